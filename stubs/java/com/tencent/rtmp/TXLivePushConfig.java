// Stand-in for LiteAV live push (com.tencent.liteav:LiteAVSDK_Professional, whose camera, native code and RTMP server can't run here).
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    Bitmap pauseImg;
    int pauseTime = 300;
    int pauseFps = 5;
    int pauseFlag = TXLiveConstants.PAUSE_FLAG_PAUSE_VIDEO;

    /**
     * Stored only here; LiteAV streams this image while paused.
     */
    public void setPauseImg(Bitmap bitmap) {
        pauseImg = bitmap;
    }

    public void setPauseImg(int time, int fps) {
        pauseTime = time;
        pauseFps = fps;
    }

    public void setPauseFlag(int flag) {
        pauseFlag = flag;
    }
}
