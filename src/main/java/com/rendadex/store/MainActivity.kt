/*
 * Hosts the app's main screen. A bottom navigation bar swaps four lazily created fragments in the
 * mFrameLay container, and the add layout leads, after a runtime permission check, to
 * QianJiActivity or to one-click login. At startup it configures Bugly, and when a uid is stored
 * it fetches a signature from the server, logs in to Tencent IM with it and posts an EventBus
 * event on success. The activity stays registered on EventBus from onCreate until onDestroy and
 * finishes itself on the close-launch and logout messages. Permission results flow through the
 * generated PermissionsDispatcher helpers into the annotated methods.
 */
package com.rendadex.store

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.car.first.CarSeriesFragment
import app.chat.conversation.CustomMessageController
import app.dialog.ConfirmDialog
import app.factory.direct.FactoryDirectFragment
import app.login.OneClickLogin
import app.mine.MineFragment
import app.permission.onRequestPermissionsResult
import app.permission.successPermissionWithPermissionCheck
import app.zalletia.ZalleTiaListFragment
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lzy.okgo.model.Response
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.business.qianji.QianJiActivity
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * app/permission/Permission.kt dispatches successPermissionWithPermissionCheck and the two-argument
 * onRequestPermissionsResult to the annotated methods below, so their names and annotation lists
 * must stay in step.
 */
@RuntimePermissions
class MainActivity : BaseAppCompatActivity() {
    /**
     * Rebuilt on every tab selection; only the listener in setupBottomNav uses it, and each branch
     * commits it before the listener returns.
     */
    private var transaction: FragmentTransaction? = null

    /**
     * 当前显示的fragment
     */
    private var currentFragment: Fragment? = null

    private var conversationFragment: CarSeriesFragment? = null


    /**
     * 车店直营
     */
    private var mineFragment: FactoryDirectFragment? = null

    /**
     * 找商品
     */
    private var profileFragment: ZalleTiaListFragment? = null

    /**
     * 我的
     */
    private var contactFragment: MineFragment? = null

    /**
     * Set only when the add layout is clicked. Because of this, the permission check run from
     * onCreate grants permissions without opening anything.
     */
    private var qianJiPending = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Pairs with the unregister in onDestroy; onMessageEvent receives events only while the
        // activity is registered.
        EventBus.getDefault().register(this)
        showAddLayout()
        // The listener must be installed before selectedItemId is set, because setting it fires
        // the listener, which adds CarSeriesFragment as the first visible tab.
        setupBottomNav()
        mBottomNav.selectedItemId = R.id.action_chat

        initBugly()

        LogUtils.e("=======uid=======${mSp.uid}")
        // The IM login uses the stored uid as its user id, so the signature is fetched only when a
        // uid exists.
        if (!TextUtils.isEmpty(mSp.uid)) {
            fetchUserSig()
        }
        // Asks for the three permissions at startup; qianJiPending is still false here, so a grant
        // opens no screen.
        successPermissionWithPermissionCheck()
    }

    private fun initBugly() {
        // The custom layout is assigned before Bugly.init runs, so the upgrade dialog uses it.
        Beta.upgradeDialogLayoutId = R.layout.updata_progress_dialog
        Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", false)
    }

    private fun fetchUserSig() {
        OkGoUtil.get<BaseResponse<String>>("https://api.store.example/api/live/v1/userSig")
            .execute(object : JsonCallback<BaseResponse<String>>() {
                override fun onError(response: Response<BaseResponse<String>>) {
                    ErrorBackUtil.onErrorMsg(response)
                }

                override fun onSuccess(response: Response<BaseResponse<String>>) {
                    // The response's data string is the signature passed to TUIKit.login together
                    // with the stored uid.
                    loginTencentIm(response.body().data)
                }

            })
    }

    /**
     * Every branch follows the same steps: it creates its fragment on first use, detaches the one
     * on screen, attaches the chosen fragment if it was detached earlier or adds it to mFrameLay
     * otherwise, and commits. For example, selecting chat first adds CarSeriesFragment. Choosing
     * action_contract then detaches it and adds MineFragment. Returning to chat finds
     * CarSeriesFragment detached and attaches the same instance instead of creating a new one.
     */
    private fun setupBottomNav() {
        // A null tint list shows the menu icons in their own colours instead of the default tint.
        mBottomNav.itemIconTintList = null
        mBottomNav.setOnNavigationItemSelectedListener { item ->
            transaction = supportFragmentManager.beginTransaction()
            when (item.itemId) {
                R.id.action_chat -> {
                    if (conversationFragment == null) {
                        conversationFragment = CarSeriesFragment()
                    }
                    if (currentFragment != null) {
                        transaction?.detach(currentFragment!!)
                    }
                    currentFragment = conversationFragment
                    // A fragment detached earlier is attached again; a new one is added.
                    if (currentFragment!!.isDetached) {
                        transaction?.attach(currentFragment!!)
                    } else {
                        transaction?.add(R.id.mFrameLay, currentFragment!!)
                    }
                    transaction?.commit()
                }

                R.id.action_contract -> {
                    if (contactFragment == null) {
                        contactFragment = MineFragment()
                    }
                    if (currentFragment != null) {
                        transaction?.detach(currentFragment!!)
                    }
                    currentFragment = contactFragment
                    if (currentFragment!!.isDetached) {
                        transaction?.attach(currentFragment!!)
                    } else {
                        transaction?.add(R.id.mFrameLay, currentFragment!!)
                    }
                    transaction?.commit()
                }

                R.id.menu_car_seek -> {
                    if (profileFragment == null) {
                        profileFragment = ZalleTiaListFragment()
                    }
                    if (currentFragment != null) {
                        transaction?.detach(currentFragment!!)
                    }
                    currentFragment = profileFragment
                    if (currentFragment!!.isDetached) {
                        transaction?.attach(currentFragment!!)
                    } else {
                        transaction?.add(R.id.mFrameLay, currentFragment!!)
                    }
                    transaction?.commit()
                }

                R.id.menu_format -> {
                    if (mineFragment == null) {
                        mineFragment = FactoryDirectFragment()
                    }
                    if (currentFragment != null) {
                        transaction?.detach(currentFragment!!)
                    }
                    currentFragment = mineFragment
                    if (currentFragment!!.isDetached) {
                        transaction?.attach(currentFragment!!)
                    } else {
                        transaction?.add(R.id.mFrameLay, currentFragment!!)
                    }
                    transaction?.commit()
                }
            }
            // Returning true marks the tapped item as selected.
            return@setOnNavigationItemSelectedListener true
        }
    }

    private fun showAddLayout() {
        // The addLayout id is handled in onClick below.
        applyDelayedClick(addLayout, 300)
    }


    private fun loginTencentIm(sig: String) {
        TUIKit.login(mSp.uid, sig, object : IUIKitCallBack {
            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                LogUtils.e("=======腾讯IM登录失败========module：" + module + "errCode：" + errCode + "errMsg：" + errMsg)
            }

            override fun onSuccess(data: Any?) {
                LogUtils.e("=======腾讯IM登录成功========")
                // Other screens can subscribe to this message to learn that the IM login has
                // finished.
                EventBus.getDefault().post(MessageEvent("com.tencent_im_login"))
                //添加会话页面自定义信息 （抽取为 样式的单独工具类）
                TUIKitListenerManager.getInstance().addChatListener(CustomMessageController(mContext));
            }
        })
    }

    @NeedsPermission(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
    )
    /**
     * Runs only once all three permissions are granted. Only a request started by a click, with
     * qianJiPending true, goes further: it leads to one-click login when no token is stored, or to
     * QianJiActivity otherwise.
     */
    fun successPermission() {
        if (qianJiPending) {
            if (TextUtils.isEmpty(mSp.token)) {
                OneClickLogin.checkAndLogin(mContext)
            } else {
                startActivity(Intent(mContext, QianJiActivity::class.java))
            }
        }
    }

    @OnShowRationale(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    fun showRecord(request: PermissionRequest) {
        // Continues the request at once, so the system prompt appears again without any rationale
        // being shown first.
        request.proceed()
    }

    @OnPermissionDenied(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    fun deniedRecord() {

    }

    @OnNeverAskAgain(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    /**
     * After a permanent denial the system prompt no longer appears, so this dialog offers, through
     * PermissionDialogListener, to open the app's settings page instead.
     */
    fun neverAskRecord() {
        ConfirmDialog(
            mContext,
            "开启权限",
            "需要使用麦克风权限以及读取SD卡权限",
            "去开启",
            "拒绝",
            PermissionDialogListener
        ).show()
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The framework's handling runs first; the generated two-argument function then routes the
        // result to the annotated methods above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // NOTE: delegate the permission handling to generated function
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Both messages end this activity; any other message is ignored here.
        if ("com.close_Launch" == event.message) {
            finish()
        }
        if ("com.logout_success" == event.message) {
            finish()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.addLayout -> {
                qianJiPending = true
                successPermissionWithPermissionCheck()
            }
        }
    }

    /**
     * A stateless object, so the same listener instance serves every dialog; confirming opens this
     * app's details page in system settings.
     */
    object PermissionDialogListener : ConfirmDialog.OnConfirmListener {
        override fun onConfirm() {
            PermissionUtils.launchAppDetailsSettings()
        }
    }
}
