/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which no registry serves. Sharing hands the page's
 * title, text and link to the WeChat app through Android's send intent and reports it done; without WeChat
 * on the device it reports an error, as ShareSDK does.
 */
package cn.sharesdk.framework;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final String name;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        try {
            Utils.getApp().getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (listener != null) listener.onError(this, ACTION_SHARE, new Throwable("WechatClientNotExistException"));
            return;
        }
        // Sends plain text and ignores image, imageUrl, shareType and the platform name, so Wechat
        // and WechatMoments share alike, unlike ShareSDK, which sends a web page card to a chat or
        // to Moments.
        String text = params.title + (TextUtils.isEmpty(params.text) ? "" : "\n" + params.text) + "\n" + params.url;
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(WECHAT_PACKAGE)
                .putExtra(Intent.EXTRA_TEXT, text).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
        if (listener != null) listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
    }

    public static class ShareParams {
        String title;
        String text;
        String url;
        String imageUrl;
        Bitmap imageData;
        int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
