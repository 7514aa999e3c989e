// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk, whose native library and server can't be had here).
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    private int logLevel;

    /**
     * Stored but never read, whereas the SDK uses it to set how much it logs.
     */
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
