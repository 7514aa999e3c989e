// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk, whose native library and server can't be had here).
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFullInfo extends V2TIMGroupMemberInfo {
    private final String faceUrl;

    V2TIMGroupMemberFullInfo(String userID, String nickName, String faceUrl) {
        super(userID, nickName);
        this.faceUrl = faceUrl;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
