/*
 * A settings screen that sends taps to back, about, a permission-settings screen, app sharing and
 * logout. onCreate sets the layout first, then the title, the permission row visibility and the
 * listeners, so every view exists before it is touched. Sharing fetches share text from the server
 * and opens a share dialog. Logout calls the server first, and only on success does it clear
 * stored login data, sign out of the IM service, start the login flow, post a logout event and
 * close the screen. Each request shows a progress dialog, and both of its callbacks stop it.
 */
package com.rendadex.store.business.my

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.rendadex.store.R
import com.rendadex.store.base.BaseAppCompatActivity
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.entity.ShareAPPBean
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.tencent.qcloud.tim.uikit.TUIKit
import com.lzy.okgo.model.Response
import app.dialog.ProgressDialogUtils
import app.dialog.ShareDialog
import app.login.OneClickLogin
import kotlinx.android.synthetic.main.activity_setting.*
import org.greenrobot.eventbus.EventBus

/**
 * 设置
 */
class SettingActivity : BaseAppCompatActivity() {

    /**
     * Holds the isShow intent extra, which initPowerView reads once.
     */
    private var showPower = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        initTitle()
        initPowerView()
        bindClicks()
    }

    /**
     * Handles the views registered through setOnClickListener in bindClicks. The share row is not
     * routed here because it has its own lambda listener.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backLayout -> {
                finish()
            }
            R.id.logoutTv -> {
                logout()
            }
            R.id.aboutLayout -> {
                startActivity(Intent(getMContext(), AboutActivity::class.java))
            }
            R.id.powerLayout -> {
                startActivity(Intent(getMContext(), SettingPowerActivity::class.java))
            }
        }
    }

    private fun initTitle() {
        titleTv.text = "设置"
    }

    private fun bindClicks() {
        setOnClickListener(powerLayout)
        setOnClickListener(backLayout)
        setOnClickListener(logoutTv)
        setOnClickListener(aboutLayout)
        shareLayout.setOnClickListener {
            requestShareInfo()
        }
    }

    /**
     * 根据 isShow 显示或隐藏权限设置入口
     */
    private fun initPowerView() {
        // A missing extra counts as false, so the permission row stays hidden unless the caller
        // passes true.
        showPower = intent.getBooleanExtra("isShow", false)
        if (showPower) {
            powerLayout.visibility = View.VISIBLE
            // aboutLine always gets the same visibility as powerLayout.
            aboutLine.visibility = View.VISIBLE
        } else {
            powerLayout.visibility = View.GONE
            aboutLine.visibility = View.GONE
        }
    }

    /**
     * 获取分享信息并弹出分享框
     */
    private fun requestShareInfo() {
        ProgressDialogUtils.startProgress()
        OkGoUtil.get<BaseResponse<ShareAPPBean>>("https://api.store.example/api/app/v1/common/appShareUrl")
                .execute(object : JsonCallback<BaseResponse<ShareAPPBean>>() {
                    override fun onError(response: Response<BaseResponse<ShareAPPBean>>) {
                        // Error display is left to ErrorBackUtil after the progress dialog is
                        // closed.
                        ProgressDialogUtils.stopProgress()
                        ErrorBackUtil.onErrorMsg(response)
                    }

                    override fun onSuccess(response: Response<BaseResponse<ShareAPPBean>>) {
                        ProgressDialogUtils.stopProgress()
                        // The friend title, group title, description and URL from the payload go
                        // straight into the dialog in that order.
                        val data = response.body().data
                        ShareDialog(
                                getMContext(),
                                data.appTitleFriend,
                                data.appTitleGroup,
                                data.appDesc,
                                data.appUrl, true).show()
                    }
                })
    }

    /**
     * 退出登录
     */
    private fun logout() {
        ProgressDialogUtils.startProgress()
        // Logout is a DELETE on the token endpoint. Nothing local is cleared until the server
        // accepts it, so a failed call leaves the stored token in place.
        OkGoUtil.delete<BaseResponse<String>>("https://api.store.example/api/auth/token/logout")
                .execute(object : JsonCallback<BaseResponse<String>>() {
                    override fun onSuccess(response: Response<BaseResponse<String>>) {
                        ProgressDialogUtils.stopProgress()
                        // The stored phone, token and saler info are wiped before checkAndLogin
                        // runs, so the login flow starts with no stored credentials.
                        mSp.clearPhone()
                        mSp.clearToken()
                        mSp.clearSalerInfo()
                        logoutIm()
                        OneClickLogin.checkAndLogin(getMContext())
                        // Any EventBus subscriber that checks for the string com.logout_success
                        // learns of the logout from this message. finish() then closes settings.
                        EventBus.getDefault().post(MessageEvent("com.logout_success"))
                        finish()
                    }

                    override fun onError(response: Response<BaseResponse<String>>) {
                        ProgressDialogUtils.stopProgress()
                        ErrorBackUtil.onErrorMsg(response)
                    }
                })
    }

    /**
     * 腾讯IM退出
     */
    private fun logoutIm() {
        // The result only goes to LogoutCallback for logging, so an IM logout failure does not
        // stop the remaining logout steps in onSuccess.
        TUIKit.logout(LogoutCallback())
    }


}
