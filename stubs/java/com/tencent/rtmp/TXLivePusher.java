// Stand-in for LiteAV live push (com.tencent.liteav:LiteAVSDK_Professional, whose camera, native code and RTMP server can't run here).
// Keeps the pusher's state (preview, push URL, camera, flash, filter and beauty settings, pause) and reports the
// push events a player of it expects; no picture or sound is sent anywhere.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private TXLivePushConfig config = new TXLivePushConfig();
    private ITXLivePushListener listener;
    private TXCloudVideoView preview;
    private String url;
    private boolean pushing;
    private boolean paused;
    private boolean frontCamera = true;
    private boolean flashOn;
    private int videoQuality;
    private Bitmap filter;
    private float specialRatio;
    private final int[] beauty = new int[4];

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    /**
     * Only the quality is kept; the two adjust flags, which LiteAV uses to let bitrate and
     * resolution follow the network, are ignored.
     */
    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        videoQuality = quality;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        preview = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        preview = null;
    }

    /** 0 when started; -1 for an address that is not rtmp://. */
    public int startPusher(String url) {
        if (url == null || !url.startsWith("rtmp://")) {
            return -1;
        }
        this.url = url;
        pushing = true;
        paused = false;
        // This is the only event ever sent, and onNetStatus is never called, while LiteAV reports
        // net status every few seconds during a push.
        event(TXLiveConstants.PUSH_EVT_PUSH_BEGIN);
        return 0;
    }

    public void stopPusher() {
        pushing = false;
        url = null;
    }

    public boolean isPushing() {
        return pushing;
    }

    /** While paused viewers get the config's pause image (or nothing) in place of what the flags name. */
    public void pausePusher() {
        paused = pushing;
    }

    public void resumePusher() {
        paused = false;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
        if (frontCamera) {
            flashOn = false;
        }
    }

    /** The front camera has no flash. */
    public boolean turnOnFlashLight(boolean enable) {
        if (frontCamera) {
            return false;
        }
        flashOn = enable;
        return true;
    }

    public void setFilter(Bitmap bitmap) {
        filter = bitmap;
    }

    public void setSpecialRatio(float ratio) {
        specialRatio = ratio;
    }

    public boolean setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        beauty[0] = style;
        beauty[1] = beautyLevel;
        beauty[2] = whiteningLevel;
        beauty[3] = ruddyLevel;
        return true;
    }

    private void event(final int event) {
        final ITXLivePushListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onPushEvent(event, new Bundle()));
        }
    }
}
