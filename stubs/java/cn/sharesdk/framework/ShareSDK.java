/*
 * Stand-in for ShareSDK (cn.sharesdk, MobSDK), which no registry serves and which needs a Mob app key and the
 * WeChat app. A plain stand-in that lets the app's code run: see Platform.share.
 */
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
