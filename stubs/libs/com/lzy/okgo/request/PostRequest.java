// Stand-in for the OkGo library (com.lzy.okgo.request.PostRequest), written from this app's calls.
package com.lzy.okgo.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * A form POST sent through OkGo's OkHttpClient. The last good raw body of each cache key (default:
 * the url) is kept in the SharedPreferences file "okgo_cache" and used as the cache mode says.
 */
public class PostRequest<T> {

    private final String url;
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private Object tag;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private String cacheKey;

    public PostRequest(String url) {
        this.url = url;
        this.cacheKey = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public PostRequest<T> cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public PostRequest<T> params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public void execute(final AbsCallback<T> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        final Call call = OkGo.getInstance().getOkHttpClient()
                .newCall(new Request.Builder().url(url).post(form.build()).build());
        final Handler main = new Handler(Looper.getMainLooper());
        if (cacheMode != CacheMode.FIRST_CACHE_THEN_REQUEST) {
            enqueue(call, callback, main);
            return;
        }
        // The cached body is converted off the main thread too, and delivered before the request starts.
        OkGo.getInstance().getOkHttpClient().dispatcher().executorService().execute(new Runnable() {
            @Override
            public void run() {
                final Response<T> cached = readCache(call, callback);
                if (cached != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCacheSuccess(cached);
                        }
                    });
                }
                enqueue(call, callback, main);
            }
        });
    }

    /**
     * Sends the request; the body is converted on OkHttp's worker thread, and onSuccess or onError
     * runs on the main thread.
     */
    private void enqueue(final Call call, final AbsCallback<T> callback, final Handler main) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(call, e, callback, main);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) {
                T body;
                try {
                    ResponseBody raw = response.body();
                    String text = raw.string();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    body = callback.convertResponse(response.newBuilder()
                            .body(ResponseBody.create(raw.contentType(), text)).build());
                    if (cacheMode != CacheMode.NO_CACHE) {
                        cache().edit().putString(cacheKey, text).apply();
                    }
                } catch (Throwable t) {
                    fail(call, t, callback, main);
                    return;
                }
                final Response<T> result = new Response<T>(body, call, null);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }
        });
    }

    /**
     * onError on the main thread; with REQUEST_FAILED_READ_CACHE the cached body, if any, goes to
     * onCacheSuccess in its place.
     */
    private void fail(Call call, Throwable t, final AbsCallback<T> callback, Handler main) {
        final Response<T> cached = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE ? readCache(call, callback) : null;
        final Response<T> error = new Response<T>(null, call, t);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (cached != null) {
                    callback.onCacheSuccess(cached);
                } else {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * The cached body converted by the callback, from a response rebuilt around it; null when
     * nothing is cached or the conversion fails.
     */
    private Response<T> readCache(Call call, AbsCallback<T> callback) {
        String text = cache().getString(cacheKey, null);
        if (text == null) {
            return null;
        }
        try {
            okhttp3.Response response = new okhttp3.Response.Builder().request(call.request())
                    .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(null, text)).build();
            return new Response<T>(callback.convertResponse(response), call, null);
        } catch (Throwable t) {
            return null;
        }
    }

    private SharedPreferences cache() {
        return OkGo.getInstance().getContext().getSharedPreferences("okgo_cache", Context.MODE_PRIVATE);
    }
}
