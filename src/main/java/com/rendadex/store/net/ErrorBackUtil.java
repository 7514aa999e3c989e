/*
 * Turns a failed request's exception into a short toast whose text depends on the exception class.
 * The first matching instanceof wins, and a null or unmatched exception shows nothing.
 */
package com.rendadex.store.net;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;


import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ErrorBackUtil {
    public static void onErrorMsg(Response response) {
        Throwable ex = response.getException();
        if (ex != null)
            ex.printStackTrace();
        if (ex instanceof UnknownHostException || ex instanceof ConnectException) {
            ToastUtils.showShort("网络请求异常，请检查您的网络");
        } else if (ex instanceof SocketTimeoutException) {
            ToastUtils.showShort("网络请求超时！");
        } else if (ex instanceof HttpException) {
            ToastUtils.showShort("服务器维护，请稍后再试！");
        } else if (ex instanceof IllegalStateException) {
            String errMsg = ex.getMessage();
            if ("登录超时，请重新登录".equals(errMsg)) {
                // no toast for a login timeout
            } else
                ToastUtils.showShort(errMsg);
        }
    }
}
