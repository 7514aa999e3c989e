package com.rendadex.store.net;

import android.text.TextUtils;

import com.rendadex.store.app.StoreApplication;

import h.p.a.l.a;
import h.p.a.l.b;
import h.p.a.l.c;
import h.p.a.l.d;

public class OkGoUtil {

    /**
     * All four builders attach the same headers; keep them in step when one changes.
     */
    public static <T> a<T> delete(String url) {
        a<T> postRequest = new a<>(url);
        postRequest.q("appVersion", StoreApplication.Companion.instance().getMSp().g("appVersion"));
        postRequest.q("platform", "ANDROID");
        String mUserToken = StoreApplication.Companion.instance().getMSp().i();
        // Authorization is sent only when a token is stored, so anonymous calls carry no empty
        // bearer header.
        if (!TextUtils.isEmpty(mUserToken)) {
            // With token "xyz" the header becomes "bearer xyz"; the lowercase scheme is sent
            // exactly as written.
            postRequest.q("Authorization", "bearer " + mUserToken);
        }
        // The device id is added on every request, logged in or not.
        postRequest.q("device", h.r.a.h.a.a());
        return postRequest;
    }

    public static <T> b<T> get(String url) {
        b<T> postRequest = new b<>(url);
        postRequest.q("appVersion", StoreApplication.Companion.instance().getMSp().g("appVersion"));
        postRequest.q("platform", "ANDROID");
        String mUserToken = StoreApplication.Companion.instance().getMSp().i();
        if (!TextUtils.isEmpty(mUserToken)) {
            postRequest.q("Authorization", "bearer " + mUserToken);
        }
        postRequest.q("device", h.r.a.h.a.a());
        return postRequest;
    }

    public static <T> c<T> post(String url) {
        c<T> postRequest = new c<>(url);
        postRequest.q("appVersion", StoreApplication.Companion.instance().getMSp().g("appVersion"));
        postRequest.q("platform", "ANDROID");
        String mUserToken = StoreApplication.Companion.instance().getMSp().i();
        if (!TextUtils.isEmpty(mUserToken)) {
            postRequest.q("Authorization", "bearer " + mUserToken);
        }
        postRequest.q("device", h.r.a.h.a.a());
        return postRequest;
    }

    public static <T> d<T> put(String url) {
        d<T> postRequest = new d<>(url);
        postRequest.q("appVersion", StoreApplication.Companion.instance().getMSp().g("appVersion"));
        postRequest.q("platform", "ANDROID");
        String mUserToken = StoreApplication.Companion.instance().getMSp().i();
        if (!TextUtils.isEmpty(mUserToken)) {
            postRequest.q("Authorization", "bearer " + mUserToken);
        }
        postRequest.q("device", h.r.a.h.a.a());
        return postRequest;
    }
}
