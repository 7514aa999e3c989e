/* Stand-in for the Paymax payment SDK's result (see PaymaxSDK): a code and its description. */
package com.swwx.paymax;

public class PayResult {
    /** The stand-in's own code for a payment that was not made. */
    public static final int NOT_PAID = -1;

    private final int code;
    private final String desc;

    public PayResult(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
