/*
 * Runs one-click login. checkAndLogin tests the network first; start() opens LoginActivity and the
 * JVerification login page, and a successful answer hands its token to exchangeToken. That posts
 * the token to the login endpoint, stores the returned credentials in the app preferences, posts
 * the close event and opens the next screen. Every later step depends on the preferences being
 * written first.
 */
package app.login

import android.content.Context
import android.content.Intent
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.VerifyListener
import com.blankj.utilcode.util.ToastUtils
import com.lzy.okgo.model.Response
import com.rendadex.store.MainActivity
import com.rendadex.store.app.StoreApplication
import com.rendadex.store.business.register.LoginActivity
import com.rendadex.store.business.register.SelectStoreActivity
import com.rendadex.store.entity.LoginMsgBean
import com.rendadex.store.entity.MessageEvent
import com.rendadex.store.net.BaseResponse
import com.rendadex.store.net.ErrorBackUtil
import com.rendadex.store.net.JsonCallback
import com.rendadex.store.net.OkGoUtil
import com.rendadex.store.net.ServerUrl
import org.greenrobot.eventbus.EventBus

/**
 * One-click login through JVerification. The carrier's one-time login token is exchanged with the app's
 * server for the user's token and uid, which the preferences keep; the next screen follows from the store.
 */
object OneClickLogin {

    /**
     * Opens the login when this network can use one-click login.
     */
    @JvmStatic
    fun checkAndLogin(context: Context) {
        if (JVerificationInterface.checkVerifyEnable(context)) {
            start(context)
        } else {
            // The toast tells the user that this network does not support one-click login; nothing
            // else happens.
            ToastUtils.showShort("当前网络环境不支持一键登录")
        }
    }

    /**
     * LoginActivity stands behind the login page; it closes on "com.close_Launch" once the login is stored.
     */
    @JvmStatic
    fun start(context: Context) {
        // FLAG_ACTIVITY_NEW_TASK is needed because context need not be an activity, and starting
        // an activity from a non-activity context without it throws.
        context.startActivity(Intent(context, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        JVerificationInterface.loginAuth(context, true, VerifyListener { code, content, _ ->
            // Only 6000 carries a login token; a cancelled or failed login leaves the user logged out.
            if (code == 6000) {
                // The application context is passed on because the network answer can arrive after
                // the calling screen is gone; launching from it later also needs the NEW_TASK
                // flag.
                exchangeToken(context.applicationContext, content)
            }
        })
    }

    private fun exchangeToken(context: Context, loginToken: String) {
        OkGoUtil.post<BaseResponse<LoginMsgBean>>(ServerUrl.LOGIN_TOKEN)
            .params("loginToken", loginToken)
            .execute(object : JsonCallback<BaseResponse<LoginMsgBean>>() {
                override fun onSuccess(response: Response<BaseResponse<LoginMsgBean>>) {
                    // A success body must carry data and its user_info, since both are
                    // dereferenced directly.
                    val login = response.body().data
                    val user = login.user_info
                    val sp = StoreApplication.instance().mSp
                    // Token, uid, nickname and phone are saved before the event and the next
                    // screen, so the screens that start next can read them.
                    sp.setToken(login.access_token)
                    sp.setUid(user.userId)
                    sp.setNick(user.nickname)
                    sp.putString("phone", user.mobile)
                    // Closes the login holder and a main screen left from an earlier login.
                    EventBus.getDefault().post(MessageEvent("com.close_Launch"))
                    // As on the splash screen: with a store the main screen opens, else the store is chosen first.
                    val next = if (user.orNot) {
                        // The store ID is saved only when user.orNot is true; otherwise the stored
                        // value stays as it was.
                        sp.setStoreId(user.storeId)
                        MainActivity::class.java
                    } else {
                        SelectStoreActivity::class.java
                    }
                    context.startActivity(Intent(context, next).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }

                override fun onError(response: Response<BaseResponse<LoginMsgBean>>) {
                    // Failures go to ErrorBackUtil, and no screen opens.
                    ErrorBackUtil.onErrorMsg(response)
                }
            })
    }
}
