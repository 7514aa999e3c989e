/* Stand-in for the Paymax payment SDK's result callback (see PaymaxSDK). */
package com.swwx.paymax;

public interface PaymaxCallback {
    void onPayFinished(PayResult payResult);
}
