/*
 * Parses an OkGo HTTP body into the BaseResponse type declared by a subclass's type argument.
 * convertResponse reads the subclass's generic superclass to find that type and checks that its
 * raw type is BaseResponse. It then reads the body once into a string, checks the success flag,
 * and lets fastjson map the whole body to the type. A failed response becomes an
 * IllegalStateException carrying the server message. The NO_LOGIN_001 code is handled differently:
 * it first clears the stored credentials, logs out of IM, starts login again and posts a logout
 * event, then throws.
 */
package com.rendadex.store.net;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.rendadex.store.app.StoreApplication;
import com.rendadex.store.entity.MessageEvent;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import app.login.OneClickLogin;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONObject;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public abstract void onSuccess(Response<T> response);

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        //获得泛型的基本类型Type
        Type type = ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // A plain argument such as JsonCallback<Foo> fails here, because the argument must itself
        // be generic, e.g. BaseResponse<Foo>. The argument is only available at runtime when an
        // anonymous or named subclass fixes T.
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalStateException("没有填写泛型参数");
        } else {
            //获得最外层的泛型Type
            Type rawType = ((ParameterizedType) type).getRawType();
            //获得具体类型的Type
            Type typeArgument = ((ParameterizedType) type).getActualTypeArguments()[0];

            if (response.body() == null) {
                return null;
            }

            // Only the BaseResponse envelope is parsed. Any other raw type closes the response and
            // fails.
            if (rawType != BaseResponse.class) {
                response.close();
                throw new IllegalStateException("基类错误无法解析!");
            }
            // The body can be read only once, so this same string feeds both the org.json status
            // check and the fastjson parse.
            String body = response.body().string();
            Log.e("tangle", "《URL》" + response.networkResponse().request().url());
            JSONObject status = new JSONObject(body);
            String code = status.getString("code");
            if (status.getBoolean("success")) {
                response.close();
                // Parsing with the full type fills data as the declared payload class, e.g.
                // BaseResponse<WalletDetail> yields a WalletDetail in data.
                return JSON.parseObject(body, type);
            } else if (!"NO_LOGIN_001".equals(code)) {
                JSONObject json = new JSONObject(body);
                String msg = json.getString("message");
                // An empty message falls back to a generic network-error text, so the exception
                // never carries a blank message.
                if (TextUtils.isEmpty(msg))
                    throw new IllegalStateException("网络访问异常！");
                throw new IllegalStateException(msg);
            } else {
                // not logged in: reset local state, log out of IM and notify
                StoreApplication.Companion.instance().getMSp().clearToken();
                // Together with the token cleared just above, the uid and store id are removed, so
                // OkGoUtil builds the next request without an Authorization header.
                StoreApplication.Companion.instance().getMSp().clearUid();
                StoreApplication.Companion.instance().getMSp().clearStoreId();
                logoutIM();
                OneClickLogin.checkAndLogin(StoreApplication.Companion.instance().getApplicationContext());
                EventBus.getDefault().post(new MessageEvent("com.logout_success"));
                // This is thrown after the reset so the request still fails. ErrorBackUtil matches
                // this exact text to skip its toast, so the two strings must stay identical.
                throw new IllegalStateException("登录超时，请重新登录");
            }
        }
    }

    /**
     * 退出IM
     */
    private void logoutIM() {
        // Logout runs asynchronously and only logs its outcome, so convertResponse does not wait
        // for it before throwing.
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                //登出成功
                LogUtils.e("=======腾讯IM退出成功=======");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                //登出失败
                LogUtils.e("===腾讯IM退出失败======module===" + module + "===code====" + errCode + "=====errMsg====" + errMsg);
            }
        });
    }
}
