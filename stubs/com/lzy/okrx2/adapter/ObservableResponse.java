// Stand-in for okrx2 (com.lzy.okrx2), OkGo 3.x's RxJava 2 adapter: only the members this app calls.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;
import okhttp3.Call;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

/**
 * 订阅时在订阅线程上同步发出请求：成功 onNext + onComplete；网络失败或 HTTP 错误码 onError；
 * 取消订阅会取消 okhttp 的 Call。缓存按请求的 CacheMode 读写。
 */
public class ObservableResponse<T> implements CallAdapter<T, Observable<Response<T>>> {

    @Override
    public Observable<Response<T>> adapt(final Request<T, ?> request) {
        return Observable.create(new ObservableOnSubscribe<Response<T>>() {
            @Override
            public void subscribe(ObservableEmitter<Response<T>> emitter) {
                try {
                    run(request, emitter);
                } catch (Throwable e) {
                    emitter.tryOnError(e);
                }
            }
        });
    }

    private void run(Request<T, ?> request, ObservableEmitter<Response<T>> emitter) throws Throwable {
        CacheMode mode = request.getCacheMode();
        String key = mode == CacheMode.NO_CACHE ? null : request.getCacheKey();
        String cached = key == null ? null : CacheManager.getInstance().get(key);
        final Call call = request.newCall();
        emitter.setCancellable(new Cancellable() {
            @Override
            public void cancel() {
                call.cancel();
            }
        });
        if (mode == CacheMode.FIRST_CACHE_THEN_REQUEST && cached != null) {
            emitter.onNext(convert(request, call, cached));
        }
        String body;
        try {
            okhttp3.Response raw = call.execute();
            try {
                // Any status outside 200 to 299 fails here, whereas OkGo reports only 404 and
                // codes of 500 and above as errors and hands other codes to the converter.
                if (!raw.isSuccessful()) {
                    throw new IOException("HTTP " + raw.code() + " " + raw.message());
                }
                body = raw.body().string();
            } finally {
                raw.close();
            }
        } catch (IOException e) {
            if (mode == CacheMode.REQUEST_FAILED_READ_CACHE && cached != null && !emitter.isDisposed()) {
                emitter.onNext(convert(request, call, cached));
                emitter.onComplete();
            } else {
                emitter.tryOnError(e);
            }
            return;
        }
        if (key != null) {
            CacheManager.getInstance().put(key, body);
        }
        emitter.onNext(convert(request, call, body));
        emitter.onComplete();
    }

    /**
     * 用请求的转换器把响应文本（网络或缓存）转换成结果
     */
    private Response<T> convert(Request<T, ?> request, Call call, String body) throws Throwable {
        okhttp3.Response response = new okhttp3.Response.Builder()
                .request(call.request())
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(ResponseBody.create(null, body))
                .build();
        return new Response<>(request.getConverter().convertResponse(response));
    }
}
