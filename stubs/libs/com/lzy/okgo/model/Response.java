// Stand-in for the OkGo library (com.lzy.okgo.model.Response), written from this app's calls.
package com.lzy.okgo.model;

import okhttp3.Call;

/**
 * What a callback receives: the converted body, or the exception of a failed request, and the
 * OkHttp call it came from.
 */
public class Response<T> {

    private final T body;
    private final Call rawCall;
    private final Throwable exception;

    public Response(T body, Call rawCall, Throwable exception) {
        this.body = body;
        this.rawCall = rawCall;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Call getRawCall() {
        return rawCall;
    }

    public Throwable getException() {
        return exception;
    }
}
