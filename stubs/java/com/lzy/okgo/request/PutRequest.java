/* Stand-in for OkGo's PutRequest (see com.lzy.okgo.OkGo). */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

public class PutRequest<T> extends BodyRequest<T> {
    public PutRequest(String url) {
        super(url, "PUT");
    }
}
