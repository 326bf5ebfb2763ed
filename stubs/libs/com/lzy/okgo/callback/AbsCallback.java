// Stand-in for the OkGo library (com.lzy.okgo.callback.AbsCallback), written from this app's calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Callback of a request. convertResponse runs on OkHttp's worker thread; the other methods run on
 * the main thread. It declares nothing else: anonymous subclasses use names of their enclosing
 * classes unqualified.
 */
public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onCacheSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
    }
}
