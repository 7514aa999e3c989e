/* Stand-in for OkGo's DeleteRequest (see com.lzy.okgo.OkGo). */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

public class DeleteRequest<T> extends BodyRequest<T> {
    public DeleteRequest(String url) {
        super(url, "DELETE");
    }
}
