/* Stand-in for OkGo's AbsCallback (see com.lzy.okgo.OkGo): both results arrive on the main thread. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {
    /** Runs on OkHttp's thread; what it throws reaches onError. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        if (response.getException() != null) response.getException().printStackTrace();
    }

    /** Runs after onSuccess or onError. */
    public void onFinish() {
    }
}
