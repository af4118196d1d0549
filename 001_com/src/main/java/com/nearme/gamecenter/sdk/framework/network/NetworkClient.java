/*
 * Each execute overload wraps its callback in an Outcome and hands it to run. run sends the
 * request on a shared pool of daemon threads, checks the status, decodes the body, lets the
 * listener see a ResultDto code, and then posts success or failure through mainHandler. Every
 * delivered outcome, including the immediate failure of a disabled request, goes through
 * mainHandler, so callbacks run on the main thread. setup may be called at any time and affects
 * answers decoded after it.
 */
package com.nearme.gamecenter.sdk.framework.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nearme.gamecenter.sdk.framework.network.interceptor.InterceptorChain;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.syterex.network.internal.BaseRequest;
import com.syterex.network.internal.NetWorkError;
import com.syterex.network.internal.NetworkResponse;
import com.syterex.network.internal.Request;
import com.syterex.transaction.LegacyTransactionCallback;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the framework's requests off the main thread through com.syterex.network and hands each
 * result or error to its callback on the main thread. An answer with a status outside 200-299 is
 * an error. A decoded ResultDto's code is shown to the listener first, which may act on it (e.g.
 * open the risk page); the callback still gets the result.
 */
public class NetworkClient {

    /**
     * Sees each decoded answer's code; returns true when it has handled that code.
     */
    public interface Listener {
        /**
         * Called on the pool thread, after decoding and before the result is posted, and only for
         * a BaseRequest whose decoded result is a ResultDto.
         */
        boolean intercept(BaseRequest<?> req, String code);
    }

    /**
     * One pool shared by all clients; a cached pool starts threads as needed and reuses idle ones.
     * Threads are named gc-network-1, gc-network-2 and so on, and are daemons so they do not keep
     * the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "gc-network-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    private final com.syterex.network.NetworkClient engine = new com.syterex.network.NetworkClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile WeakReference<Context> contextRef;
    /**
     * Volatile because setup may run on a different thread from the pool threads that read it. run
     * copies it to a local once, so the null check and the call use the same value.
     */
    private volatile Listener listener;
    private volatile InterceptorChain interceptorChain;

    public void setup(WeakReference<Context> contextRef, Listener listener) {
        this.contextRef = contextRef;
        this.listener = listener;
    }

    public void setInterceptorChain(InterceptorChain interceptorChain) {
        this.interceptorChain = interceptorChain;
    }

    public <T> void execute(final Request<T> request, final NetCallback<T> callback) {
        run(request, new Outcome<T>() {
            @Override
            public void success(int statusCode, T result) {
                if (callback != null) {
                    callback.onResponse(result);
                }
            }

            @Override
            public void failure(NetWorkError error) {
                if (callback != null) {
                    callback.onErrorResponse(error);
                }
            }
        });
    }

    public <T> void execute(final Request<T> request, final LegacyTransactionCallback<T> callback) {
        run(request, new Outcome<T>() {
            @Override
            public void success(int statusCode, T result) {
                if (callback != null) {
                    // The legacy callback gets the request method, a fixed 0 and the HTTP status.
                    // On failure the third value is the error's code.
                    callback.onResult(request.getMethod(), 0, statusCode, result);
                }
            }

            @Override
            public void failure(NetWorkError error) {
                if (callback != null) {
                    callback.onError(request.getMethod(), 0, error.getErrorCode(), error);
                }
            }
        });
    }

    private interface Outcome<T> {
        void success(int statusCode, T result);

        void failure(NetWorkError error);
    }

    private <T> void run(final Request<T> request, final Outcome<T> outcome) {
        // A null request is dropped, and no callback is ever called for it.
        if (request == null) {
            return;
        }
        if (!request.isEnabled()) {
            // A disabled request is not sent. It fails with code -1, still posted to the main
            // thread, so the callback never runs inside execute.
            deliverFailure(outcome, new NetWorkError(-1, "request not enabled: " + request.getUrl()));
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final NetworkResponse response;
                try {
                    response = engine.execute(request);
                } catch (Throwable e) {
                    deliverFailure(outcome, new NetWorkError(e));
                    return;
                }
                // Checked before decoding, so parseNetworkResponse only sees 2xx answers; a 304,
                // for example, goes to failure.
                if (response.statusCode < 200 || response.statusCode >= 300) {
                    deliverFailure(outcome, new NetWorkError(response));
                    return;
                }
                final T result;
                try {
                    result = request.parseNetworkResponse(response);
                } catch (Throwable e) {
                    deliverFailure(outcome, new NetWorkError(e));
                    return;
                }
                Listener l = listener;
                if (l != null && request instanceof BaseRequest && result instanceof ResultDto) {
                    l.intercept((BaseRequest<?>) request, ((ResultDto) result).getCode());
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        outcome.success(response.statusCode, result);
                    }
                });
            }
        });
    }

    /**
     * Used for every failure, whether it arises on the calling thread (a disabled request) or on a
     * pool thread.
     */
    private <T> void deliverFailure(final Outcome<T> outcome, final NetWorkError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                outcome.failure(error);
            }
        });
    }
}
