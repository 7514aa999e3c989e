/* Stand-in for OkGo's GetRequest (see com.lzy.okgo.OkGo): the parameters go in the query. */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder build(HttpUrl url) {
        HttpUrl.Builder withQuery = url.newBuilder();
        for (Map.Entry<String, List<String>> e : params.entrySet())
            for (String v : e.getValue()) withQuery.addQueryParameter(e.getKey(), v);
        return new okhttp3.Request.Builder().url(withQuery.build()).get();
    }
}
