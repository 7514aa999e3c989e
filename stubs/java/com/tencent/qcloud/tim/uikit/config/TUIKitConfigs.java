// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI library of the Tencent IM SDK 5.1; not served here).
package com.tencent.qcloud.tim.uikit.config;

import com.tencent.imsdk.v2.V2TIMSDKConfig;

public class TUIKitConfigs {
    private static final TUIKitConfigs CONFIGS = new TUIKitConfigs();
    private final V2TIMSDKConfig sdkConfig = new V2TIMSDKConfig();

    public static TUIKitConfigs getConfigs() {
        return CONFIGS;
    }

    public V2TIMSDKConfig getSdkConfig() {
        return sdkConfig;
    }
}
