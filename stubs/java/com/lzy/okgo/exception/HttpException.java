/* Stand-in for OkGo's HttpException (see com.lzy.okgo.OkGo): the server answered with an HTTP error status. */
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {
    public HttpException(okhttp3.Response response) {
        super("HTTP " + response.code() + " " + response.message());
    }
}
