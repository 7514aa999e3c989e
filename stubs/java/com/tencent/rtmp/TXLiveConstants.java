// Stand-in for LiteAV live push (com.tencent.liteav:LiteAVSDK_Professional, whose camera, native code and RTMP server can't run here).
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int PAUSE_FLAG_PAUSE_VIDEO = 1;
    public static final int PAUSE_FLAG_PAUSE_AUDIO = 2;
    public static final int PUSH_EVT_PUSH_BEGIN = 1002;
}
