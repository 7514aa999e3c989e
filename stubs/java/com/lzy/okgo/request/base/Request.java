/* Stand-in for OkGo's request base (see com.lzy.okgo.OkGo): headers, parameters and an asynchronous execute. */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;

public abstract class Request<T> {
    protected final String url;
    protected final Headers.Builder headers = new Headers.Builder();
    protected final Map<String, List<String>> params = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    /** A null value is left out, as OkGo does. */
    public Request<T> headers(String key, String value) {
        if (key != null && value != null) headers.set(key, value);
        return this;
    }

    public Request<T> params(String key, String value, boolean... isReplace) {
        if (key != null && value != null) {
            if (isReplace.length == 0 || isReplace[0]) params.remove(key);
            List<String> values = params.get(key);
            if (values == null) params.put(key, values = new ArrayList<>());
            values.add(value);
        }
        return this;
    }

    public Request<T> params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public Request<T> params(String key, boolean value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public Request<T> params(Map<String, String> values, boolean... isReplace) {
        if (values != null) for (Map.Entry<String, String> e : values.entrySet()) params(e.getKey(), e.getValue(), isReplace);
        return this;
    }

    /** The request's method and body; a GET puts the parameters in the query instead. */
    protected abstract okhttp3.Request.Builder build(HttpUrl url);

    public void execute(final AbsCallback<T> callback) {
        okhttp3.Request request = build(resolve(url)).headers(headers.build()).build();
        OkGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.<T>error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                // Every status outside 2xx goes to onError here, whereas OkGo 3.x sends only 404
                // and 5xx there and passes other statuses, such as 401, to convertResponse.
                if (!response.isSuccessful()) {
                    response.close();
                    deliver(callback, Response.<T>error(new HttpException(response)));
                    return;
                }
                try {
                    deliver(callback, Response.success(callback.convertResponse(response)));
                } catch (Throwable t) {
                    deliver(callback, Response.<T>error(t));
                }
            }
        });
    }

    private void deliver(final AbsCallback<T> callback, final Response<T> response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) callback.onSuccess(response);
                else callback.onError(response);
                callback.onFinish();
            }
        });
    }

    /** The URL the code names, moved to the base URL of this machine's setting when there is one. */
    static HttpUrl resolve(String url) {
        HttpUrl named = HttpUrl.get(url);
        String base = System.getProperty("store.api.base", System.getenv("STORE_API_BASE"));
        if (base == null || base.isEmpty()) return named;
        HttpUrl to = HttpUrl.get(base);
        // Only the scheme, host and port are taken from the base; any path in the base is dropped.
        return named.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
    }
}
