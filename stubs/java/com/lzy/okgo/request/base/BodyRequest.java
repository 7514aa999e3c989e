/* Stand-in for OkGo's BodyRequest (see com.lzy.okgo.OkGo): a JSON body, or the parameters as a form (multipart with files). */
package com.lzy.okgo.request.base;

import org.json.JSONObject;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class BodyRequest<T> extends Request<T> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private final String method;
    private final Map<String, File> files = new LinkedHashMap<>();
    private String json;

    protected BodyRequest(String url, String method) {
        super(url);
        this.method = method;
    }

    public BodyRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    public BodyRequest<T> upJson(JSONObject json) {
        return upJson(json.toString());
    }

    public BodyRequest<T> params(String key, File file) {
        if (key != null && file != null) files.put(key, file);
        return this;
    }

    @Override
    protected okhttp3.Request.Builder build(HttpUrl url) {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(JSON, json);
        } else if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> e : params.entrySet())
                for (String v : e.getValue()) multipart.addFormDataPart(e.getKey(), v);
            // Every file part is sent as application/octet-stream, whereas OkGo guesses each
            // file's media type from its name.
            for (Map.Entry<String, File> e : files.entrySet())
                multipart.addFormDataPart(e.getKey(), e.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.entrySet())
                for (String v : e.getValue()) form.add(e.getKey(), v);
            body = form.build();
        }
        return new okhttp3.Request.Builder().url(url).method(method, body);
    }
}
