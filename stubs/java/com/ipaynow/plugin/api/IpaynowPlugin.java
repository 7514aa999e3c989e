/*
 * Stand-in for the iPaynow payment plugin (com.ipaynow.plugin), a vendor-supplied library that no
 * registry serves and whose payment server can't be reached here. Only the members this app
 * calls. A payment is never made: pay() answers "not paid" (respCode "01"), unless a test's own
 * call has set the next result with setNextResult().
 */
package com.ipaynow.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public class IpaynowPlugin {
    private static final IpaynowPlugin INSTANCE = new IpaynowPlugin();
    private static ResponseParams nextResult;
    private ReceivePayResult receiver;

    public static IpaynowPlugin getInstance() {
        return INSTANCE;
    }

    /** For tests: the result the next pay() call reports, once. */
    public static void setNextResult(ResponseParams result) {
        nextResult = result;
    }

    public IpaynowPlugin init(Context context) {
        return this;
    }

    /** The real plugin checks the device before paying; there is nothing to check here. */
    public IpaynowPlugin unCkeckEnvironment() {
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    /** Reports the outcome to the receiver on the main thread, as the real flow returns later. */
    public void pay(String orderInfo) {
        ResponseParams result = nextResult;
        nextResult = null;
        if (result == null) {
            result = new ResponseParams();
            result.respCode = "01";
            result.respMsg = "未支付：支付服务不可用";
        }
        final ResponseParams answer = result;
        final ReceivePayResult target = receiver;
        if (target != null) new Handler(Looper.getMainLooper()).post(() -> target.onIpaynowTransResult(answer));
    }
}
