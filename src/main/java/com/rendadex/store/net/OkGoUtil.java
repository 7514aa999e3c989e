/*
 * Builds OkGo DELETE, GET, POST and PUT requests that all carry the same headers: the stored app
 * version, platform ANDROID, the device's Android ID and, when a token is stored, a bearer
 * Authorization header. Each factory reads the token when it is called, so a request built after
 * JsonCallback clears it goes out without Authorization. Callers add their own parameters and
 * execute the returned request.
 */
package com.rendadex.store.net;

import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.rendadex.store.app.StoreApplication;

public class OkGoUtil {

    /**
     * T is left open so the caller's callback fixes the parsed type, e.g. a
     * JsonCallback<BaseResponse<WalletDetail>> passed to execute.
     */
    public static <T> DeleteRequest<T> delete(String url) {
        DeleteRequest<T> postRequest = new DeleteRequest<>(url);
        // The version is read from getMSp() under the key appVersion, so it is whatever value was
        // last saved there.
        postRequest.headers("appVersion", StoreApplication.Companion.instance().getMSp().getString("appVersion"));
        postRequest.headers("platform", "ANDROID");
        String mUserToken = StoreApplication.Companion.instance().getMSp().getToken();
        // An empty or absent token skips the header entirely, rather than sending "bearer " with
        // nothing after it.
        if (!TextUtils.isEmpty(mUserToken)) {
            postRequest.headers("Authorization", "bearer " + mUserToken);
        }
        postRequest.headers("device", DeviceUtils.getAndroidID());
        return postRequest;
    }

    /**
     * This uses the same header set as delete, so any header change must be repeated in all four
     * factories.
     */
    public static <T> GetRequest<T> get(String url) {
        GetRequest<T> postRequest = new GetRequest<>(url);
        postRequest.headers("appVersion", StoreApplication.Companion.instance().getMSp().getString("appVersion"));
        postRequest.headers("platform", "ANDROID");
        String mUserToken = StoreApplication.Companion.instance().getMSp().getToken();
        if (!TextUtils.isEmpty(mUserToken)) {
            postRequest.headers("Authorization", "bearer " + mUserToken);
        }
        postRequest.headers("device", DeviceUtils.getAndroidID());
        return postRequest;
    }

    /**
     * POST requests get the identical headers and token check as the other methods.
     */
    public static <T> PostRequest<T> post(String url) {
        PostRequest<T> postRequest = new PostRequest<>(url);
        postRequest.headers("appVersion", StoreApplication.Companion.instance().getMSp().getString("appVersion"));
        postRequest.headers("platform", "ANDROID");
        String mUserToken = StoreApplication.Companion.instance().getMSp().getToken();
        if (!TextUtils.isEmpty(mUserToken)) {
            postRequest.headers("Authorization", "bearer " + mUserToken);
        }
        postRequest.headers("device", DeviceUtils.getAndroidID());
        return postRequest;
    }

    /**
     * PUT requests also read the token afresh on each call, so a cleared token takes effect at
     * once.
     */
    public static <T> PutRequest<T> put(String url) {
        PutRequest<T> postRequest = new PutRequest<>(url);
        postRequest.headers("appVersion", StoreApplication.Companion.instance().getMSp().getString("appVersion"));
        postRequest.headers("platform", "ANDROID");
        String mUserToken = StoreApplication.Companion.instance().getMSp().getToken();
        if (!TextUtils.isEmpty(mUserToken)) {
            postRequest.headers("Authorization", "bearer " + mUserToken);
        }
        postRequest.headers("device", DeviceUtils.getAndroidID());
        return postRequest;
    }
}
