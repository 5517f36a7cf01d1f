// Stand-in for OkGo's request builder: collects tag and params, sends the call through okhttp3
// and hands the outcome to the callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private Object tag;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        this.params.putAll(params);
        return (R) this;
    }

    /** The url and method of the okhttp3 request. */
    protected abstract okhttp3.Request.Builder generateRequest();

    /**
     * Takes a callback of T or of a subtype, so that a raw {@code OkGo.get(url)} (T = Object)
     * still takes a FileCallback.
     */
    public void execute(Callback<? extends T> callback) {
        send(callback);
    }

    @SuppressWarnings("unchecked")
    private <C> void send(final Callback<C> callback) {
        callback.onStart((Request) this);
        okhttp3.Request.Builder builder = generateRequest().tag(tag);
        for (Map.Entry<String, String> header : OkGo.getInstance().getCommonHeaders().headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(mainHandler, call, callback, new Response<C>(-1, null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<C> result;
                try {
                    C body = callback.convertResponse(response);
                    // Every response goes through the converter first and any non-2xx status then
                    // becomes an error, while OkGo reports 404 and 5xx as errors without
                    // converting and hands other statuses to the converter.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    result = new Response<>(response.code(), body, null);
                } catch (Throwable e) {
                    result = new Response<>(response.code(), null, e);
                } finally {
                    response.close();
                }
                deliver(mainHandler, call, callback, result);
            }
        });
    }

    private static <T> void deliver(Handler mainHandler, final Call call, final Callback<T> callback, final Response<T> result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) return;
                if (result.isSuccessful()) callback.onSuccess(result);
                else callback.onError(result);
                callback.onFinish();
            }
        });
    }
}
