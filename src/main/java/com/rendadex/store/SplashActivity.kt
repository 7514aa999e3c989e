/*
 * Shows the splash screen, saves the app version, and after a TimerHelper delay of 2000 either
 * shows a reminder dialog or goes straight to init. init starts the JVerification SDK. Users
 * without a token then go to one-click login, while users with one go to requestStore, which opens
 * MainActivity or SelectStoreActivity depending on the returned store state. The reminder dialog
 * reports back through LoginPageCallback: cancel closes the splash, and confirm continues to init.
 */
package com.rendadex.store

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.RequestCallback
import com.lzy.okgo.model.Response
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.business.register.SelectStoreActivity
import com.rendadex.store.entity.StoreStateIdBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import app.dialog.ProgressDialogUtils
import app.dialog.ReminderDialog
import app.login.LoginPageCallback
import app.login.OneClickLogin
import app.store.core.util.TimerHelper

class SplashActivity : BaseAppCompatActivity(), LoginPageCallback {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every request sends the version as its "appVersion" header (OkGoUtil).
        mSp.putString("appVersion", AppUtils.getAppVersionName())
        TimerHelper.getInstance().delay(2000).subscribe {
            // isReminder defaults to false, so the dialog keeps appearing until that flag is
            // stored as true.
            if (!mSp.getBoolean("isReminder", false)) {
                ReminderDialog(mContext, this).show()
            } else {
                init()
            }
        }
    }

    private fun requestStore() {
        OkGoUtil.get<BaseResponse<StoreStateIdBean>>("https://api.store.example/api/store/v1/store/select/userIdStore/uid")
            .execute(object : JsonCallback<BaseResponse<StoreStateIdBean>>() {
                override fun onError(response: Response<BaseResponse<StoreStateIdBean>>) {
                    ProgressDialogUtils.stopProgress()
                    // A failed store lookup discards the stored session (token, uid and store id)
                    // before sending the user to login.
                    mSp.clearToken()
                    mSp.clearUid()
                    mSp.clearStoreId()
                    ErrorBackUtil.onErrorMsg(response)
                    OneClickLogin.checkAndLogin(mContext)
                    finish()
                }

                override fun onSuccess(response: Response<BaseResponse<StoreStateIdBean>>) {
                    ProgressDialogUtils.stopProgress()
                    val storeBean = response.body().data
                    // The store id is saved whichever screen opens next.
                    mSp.setStoreId(storeBean.storeId)
                    // orNot true opens MainActivity; false opens SelectStoreActivity instead. In
                    // both cases the splash then finishes.
                    if (storeBean.orNot) {
                        startActivity(Intent(mContext, MainActivity::class.java))
                    } else {
                        startActivity(Intent(mContext, SelectStoreActivity::class.java))
                    }
                    finish()
                }

            })
    }

    /**
     * Cancelling the reminder dialog closes the splash without starting the SDK or the login.
     */
    override fun onCancel() {
        finish()
    }

    override fun onConfirm() {
        init()
    }

    private fun init() {
        JVerificationInterface.init(applicationContext, object : RequestCallback<String> {
            override fun onResult(code: Int, content: String?) {
                // Every result code, 8000 or not, continues to the token check, so the splash
                // screen always navigates on.
                if (TextUtils.isEmpty(mSp.token)) {
                    OneClickLogin.checkAndLogin(mContext)
                    finish()
                } else {
                    requestStore()
                }
            }
        })
    }
}
