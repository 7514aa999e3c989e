/*
 * Stand-in for JVerification (cn.jiguang.verifysdk.api), JIGUANG's one-click sign-in service, which no
 * registry serves and which needs a carrier SIM, an app key and JIGUANG's server. A plain stand-in that lets
 * the app's code run: init succeeds (code 8000), and a login hands back a fresh one-time login token
 * (code 6000) for the app's server to exchange, as the carrier's auth page would after the user agrees.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class JVerificationInterface {
    public static void init(Context context, final RequestCallback<String> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(8000, "init success");
            }
        });
    }

    /** Whether one-click login can run: the real check asks for a mobile data network, here any network. */
    public static boolean checkVerifyEnable(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Ignores autoFinish, shows no auth page and passes an empty operator, unlike JVerification,
     * which names the carrier.
     */
    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener) {
        final String loginToken = UUID.randomUUID().toString();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(6000, loginToken, "");
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
