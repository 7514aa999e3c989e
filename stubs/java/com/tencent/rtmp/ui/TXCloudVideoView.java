// Stand-in for LiteAV live push (com.tencent.liteav:LiteAVSDK_Professional, whose camera, native code and RTMP server can't run here).
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The camera preview's place on screen; with no camera it stays a plain dark frame. */
public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF202124);
    }
}
