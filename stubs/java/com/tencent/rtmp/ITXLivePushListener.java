// Stand-in for LiteAV live push (com.tencent.liteav:LiteAVSDK_Professional, whose camera, native code and RTMP server can't run here).
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
