/*
 * Stand-in for OkGo 3.x (com.lzy.okgo), which no registry serves: a small replacement over OkHttp 3.12
 * with only the members this app calls. Every request goes to the host the code names, or, when the
 * system property store.api.base or the environment variable STORE_API_BASE holds a base URL (such as
 * http://127.0.0.1:8080), to that base with the path and query kept.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkGo {
    private static OkHttpClient client;

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
