/*
 * Keeps one IWXAPI in a static field shared by all callers. register() must run before pay();
 * until then api is null and pay() throws when it reaches it.
 */
package app.common.base.module.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat app payment over the OpenSDK. register() makes the API object; pay() registers the app id
 * the prepay answer names and hands the signed order to WeChat.
 */
public class WeChatPayHelper {
    private static IWXAPI api;

    public static void register(Context context) {
        // Uses the application context, so the static field holds no activity. No app id is given
        // here; pay() registers one for each order.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
    }

    public static void pay(String appId, String partnerId, String prepayId, String packageValue,
            String nonceStr, String timeStamp, String sign) {
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        api.sendReq(req);
    }
}
