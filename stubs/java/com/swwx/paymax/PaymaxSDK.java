/*
 * Stand-in for the Paymax payment SDK (com.swwx.paymax), a vendor-supplied library that no
 * registry serves and whose payment server can't be reached here. Only the members this app
 * calls. A payment is never made: every call answers "not paid", unless a test's own call has
 * set the next result with setNextResult().
 */
package com.swwx.paymax;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PaymaxSDK {
    private static PayResult nextResult;

    /** For tests: the result the next payWithAliToken() call reports, once. */
    public static void setNextResult(PayResult result) {
        nextResult = result;
    }

    /** Reports the outcome to the callback on the main thread, as the real flow returns later. */
    public static void payWithAliToken(String token, Activity activity, PaymaxCallback callback) {
        final PayResult result = nextResult != null ? nextResult
                : new PayResult(PayResult.NOT_PAID, "未支付：支付服务不可用");
        nextResult = null;
        new Handler(Looper.getMainLooper()).post(() -> callback.onPayFinished(result));
    }
}
