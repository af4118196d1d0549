/*
 * Wraps one shared NetworkClient behind a lazily created singleton and turns request descriptors
 * into network library requests. Callers get the instance through getInstance, and init hands a
 * weak context reference and a listener to the client. Each send, post or upload method builds a
 * BaseRequest, Request or StringRequest. It fills in the URL, result class, params, headers and
 * body, then passes the request and its callback to client.execute. The DTO variants wrap a
 * DtoCallback in a NetCallback and send successes through dispatchDto, which forwards only results
 * whose code is "200". The anonymous BaseRequest subclasses also disable themselves when
 * NetworkChecker says their URL should be skipped.
 */
package com.nearme.gamecenter.sdk.framework.network;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.talmerel.platform.cache.report.CacheReporter;
import com.talmerel.platform.cache.report.ReportCallback;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.network.checker.NetworkChecker;
import com.nearme.gamecenter.sdk.framework.network.interceptor.InterceptorChain;
import com.nearme.gamecenter.sdk.framework.network.raw.StringRequest;
import com.nearme.gamecenter.sdk.framework.network.request.BodyRequest;
import com.nearme.gamecenter.sdk.framework.network.request.JsonPostRequest;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.staticstics.network.NetErrorReporter;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.unioncommon.common.util.ContextHolder;
import com.syterex.network.AppConfig;
import com.syterex.network.body.FileBody;
import com.syterex.network.body.StringBody;
import com.syterex.network.internal.NetWorkError;
import com.syterex.network.internal.NetworkResponse;
import com.syterex.network.internal.Request;
import com.syterex.network.monitor.NetMonitor;
import com.syterex.network.internal.BaseRequest;
import com.syterex.network.request.RequestBody;
import com.syterex.transaction.LegacyTransactionCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 网络业务封装 复用单例 减少创建 优化生命周期管理
 * 记录上下文信息
 *
 */
public class GcSdkNetBizManager {
    /**
     * Created once by getInstance under the class lock and never reset afterwards.
     */
    private static GcSdkNetBizManager instance = null;
    /**
     * Shared by every request sent through this manager; the constructor sets its interceptor
     * chain and init sets its context and listener.
     */
    private NetworkClient client = new NetworkClient();
    /**
     * Weak, so the manager, held in a static field, does not stop the context passed to init from
     * being collected.
     */
    private WeakReference<Context> contextRef;

    /**
     * 获取单例
     */
    public synchronized static GcSdkNetBizManager getInstance() {
        // The report callback and network monitor are set up only on the first call; because the
        // method is synchronized, concurrent first calls cannot create two instances or register
        // twice.
        if (instance == null) {
            CacheReporter.setCallback(new ReportCallback() {
                @Override
                public void onReport(HashMap<String, String> params) {
                    // Adds the common statistics parameters to every cache report and resolves the
                    // application context when the report is made, not when the callback is
                    // created.
                    StatHelper.addCommonParams(SdkUtil.getApplicationContext().getApplicationContext(), params);
                }
            });
            instance = new GcSdkNetBizManager();
            registerNetworkListener();
        }
        // Runs on every call, not just the first, so a missing application in ContextHolder is
        // filled in as soon as it can be found.
        ensureApplication();
        return instance;
    }

    private static void registerNetworkListener() {
        // Only the two named busiName events are forwarded to NetErrorReporter; any other event
        // falls through the switch, and true is returned either way.
        NetMonitor.init(new NetMonitor.Config(2, NetMonitor.DEFAULT_TIME_LIMIT), new AppConfig.NetEventListener() {
            @Override
            public boolean onEvent(String name, String busiName, long duration, Map<String, String> params) {
                switch (busiName) {
                    case "TOO_MANY_RETRIES":
                        NetErrorReporter.INSTANCE.onTooManyRetries(params);
                        break;
                    case "RESPONSE_TIME_TOO_LONG":
                        NetErrorReporter.INSTANCE.onResponseTooLongTime(params);
                        break;
                }
                return true;
            }
        });
    }

    private static void ensureApplication() {
        // Fills the holder only when it is empty, so an application set elsewhere is never
        // overwritten; if findApplication returns null, the holder stays empty and the check
        // repeats on the next getInstance.
        if (ContextHolder.getApplication() == null) {
            ContextHolder.setApplication(findApplication());
        }
    }

    private static Application findApplication() {
        Application application = null;
        try {
            // Tries the hidden ActivityThread.currentApplication first; any failure, such as a
            // missing method or denied access, is swallowed and the AppGlobals route is tried
            // next.
            Class<?> activityThredClass = Class.forName("android.app.ActivityThread");
            Method method = activityThredClass.getDeclaredMethod("currentApplication");
            method.setAccessible(true);
            application = (Application) method.invoke(null);
        } catch (Throwable ignored) {
        }

        if (application != null) {
            return application;
        }

        try {
            Class<?> globalsClass = Class.forName("android.app.AppGlobals");
            Method method = globalsClass.getDeclaredMethod("getInitialApplication");
            method.setAccessible(true);
            application = (Application) method.invoke(null);
        } catch (Throwable ignored) {
        }

        // May be null when both reflective lookups fail or return nothing.
        return application;
    }

    public void init(Context context, NetworkClient.Listener listener) {
        // Each call replaces the stored reference and sets up the client again with the new
        // listener.
        contextRef = new WeakReference<>(context);
        if (client != null) {
            client.setup(contextRef, listener);
        }
    }


    private GcSdkNetBizManager() {
        // Gives the shared client an interceptor chain built with no extra configuration before
        // any request can be executed through it.
        client.setInterceptorChain(InterceptorChain.create().build());
    }


    public <T> void sendRequest(final NetWorkRequest request, NetCallback<T> callback) {
        // Same as sendRequestWithHeaders with no extra params and no headers.
        sendRequestWithParams(request, null, callback);
    }


    /**
     * The form some callers use for sendDtoRequest.
     */
    public <T> void sendRequest(final NetWorkRequest request, DtoCallback<T> callback) {
        sendDtoRequest(request, callback);
    }

    /**
     * The form some callers use for sendDtoRequest.
     */
    public <T> void requestDto(final NetWorkRequest request, DtoCallback<T> callback) {
        sendDtoRequest(request, callback);
    }

    /**
     * Body request with headers whose answer goes through the ResultDto code check.
     */
    public <T> void requestDtoWithHeaders(final BodyRequest request, final DtoCallback<T> callback, Map<String, String> headers) {
        // Headers are copied into a new HashMap, so later changes by the caller do not reach the
        // request; params stay null, so only the descriptor's own param pair is sent.
        sendBodyRequestWithHeaders(request, new NetCallback<T>() {
            @Override
            public void onResponse(T t) {
                dispatchDto(t, callback);
            }

            @Override
            public void onErrorResponse(NetWorkError volleyError) {
                // The error code is turned into a string by concatenation, so a code of 404
                // reaches the callback as "404".
                callback.onDtoIgnore(volleyError.getErrorCode() + "", volleyError.getMessage());
            }
        }, null, headers == null ? null : new HashMap<>(headers));
    }

    /**
     * The form some callers use for sendBodyRequestWithHeaders; note headers come before params.
     */
    public <T> void request(final BodyRequest request, NetCallback<T> callback, Map<String, String> headers, Map<String, String> params) {
        // Both maps are copied into HashMaps, with null left as null, to fit the HashMap
        // parameters of sendBodyRequestWithHeaders.
        sendBodyRequestWithHeaders(request, callback, params == null ? null : new HashMap<>(params), headers == null ? null : new HashMap<>(headers));
    }

    public <T> void sendRequestWithParams(final NetWorkRequest request, HashMap<String, String> params, final NetCallback<T> callback) {
        sendRequestWithHeaders(request, params, null, callback);
    }

    /**
     * @param request  请求包装 包括请求url 请求返回dto类等
     * @param params   请求参数
     * @param headers  请求头
     * @param callback 返回dto处理的回调
     * @param <T>
     */
    public <T> void sendRequestWithHeaders(final NetWorkRequest request, HashMap<String, String> params, HashMap<String, String> headers, final NetCallback<T> callback) {
        // The URL comes from buildFinalUrl; the subclass adds error reporting around parsing and
        // the skip check.
        BaseRequest<T> baseRequest = new BaseRequest<T>(0, request.buildFinalUrl()) {
            @Override
            public T parseNetworkResponse(NetworkResponse response) {
                T result = null;
                try {
                    // The parse error is reported and then rethrown, so the failure still
                    // propagates to whoever called parseNetworkResponse.
                    result = super.parseNetworkResponse(response);
                } catch (Throwable e) {
                    logParseError(response, e);
                    throw e;
                }
                return result;
            }

            private void logParseError(NetworkResponse response, Throwable e) {
                // Reports only failures whose message contains this text; the raw body is decoded
                // with the platform default charset and sent together with the expected result
                // class name.
                if (e.getMessage() != null && e.getMessage().contains("clazz new instance error")) {
                    try {
                        byte[] buffer = response.getData();
                        Class<?> clazz = request.getResultDtoClass();
                        if (buffer != null && clazz != null) {
                            StatHelper.reportAccount(null, "1020", "data = [" + new String(buffer) + "] clazzName = " + clazz.getName());
                        }
                    } catch (Exception sub) {
                        StatHelper.reportThrowable(null, sub);
                    }
                }
            }

            @Override
            public boolean isEnabled() {
                // A URL that NetworkChecker marks for skipping disables the request; otherwise the
                // base class decides.
                if (NetworkChecker.shouldSkip(getUrl())) {
                    return false;
                }
                return super.isEnabled();
            }
        };
        // Params and headers must be applied before execute hands the request to the client.
        applyRequestParams(request, params, headers, baseRequest);
        client.execute(baseRequest, callback);
    }

    private <T> void applyRequestParams(NetWorkRequest request, HashMap<String, String> params, HashMap<String, String> headers, BaseRequest<T> baseRequest) {
        // Unchecked cast: the descriptor's result class decides what the callback receives, and
        // because of erasure a mismatch with T only shows up where the result is used.
        baseRequest.setResultClass((Class<T>) request.getResultDtoClass());
        // The descriptor's own param pair is always added first, followed by any extra params in
        // map iteration order.
        baseRequest.addParam(request.getParamPair().first, request.getParamPair().second);
        if (params != null) {
            Set<Map.Entry<String, String>> sets = params.entrySet();
            for (Map.Entry<String, String> entry : sets) {
                baseRequest.addParam(entry.getKey(), entry.getValue());
            }
        }
        // Headers are merged into the request's own header map, so a header given here replaces
        // one of the same name already there.
        if (null != headers && headers.size() > 0) {
            Map<String, String> headerMap = baseRequest.getHeaders();
            headerMap.putAll(headers);
        }
    }

    public <T> void sendBodyRequest(final BodyRequest request, NetCallback<T> callback) {
        sendBodyRequestWithParams(request, callback, null);
    }

    public <T> void sendBodyRequestWithParams(final BodyRequest request, NetCallback<T> callback, HashMap<String, String> headers) {
        sendBodyRequestWithHeaders(request, callback, null, headers);
    }

    public <T> void sendBodyRequestWithHeaders(final BodyRequest request, NetCallback<T> callback, HashMap<String, String> params, HashMap<String, String> headers) {
        // Body requests use getUrl directly, not buildFinalUrl as the non-body path does.
        BaseRequest<T> baseRequest = new BaseRequest<T>(1, request.getUrl()) {
            @Override
            public boolean isEnabled() {
                if (NetworkChecker.shouldSkip(getUrl())) {
                    return false;
                }
                return super.isEnabled();
            }
        };
        baseRequest.setResultClass((Class<T>) request.getResultDtoClass());
        Object t = request.getBody();
        // A null body leaves the request without a body and skips the log line; a non-null body is
        // also serialized with fastjson just for logging.
        if (t != null) {
            baseRequest.setRequestBody(new RequestBody(t));
            GameLogger.logInfo("GCNetwork", ":PostRequest:{}{}", t.getClass().getSimpleName(), JSON.toJSONString(t));
        }
        // Same param and header handling as applyRequestParams, done inline here.
        baseRequest.addParam(request.getParamPair().first, request.getParamPair().second);
        if (params != null) {
            Set<Map.Entry<String, String>> sets = params.entrySet();
            for (Map.Entry<String, String> entry : sets) {
                baseRequest.addParam(entry.getKey(), entry.getValue());
            }
        }
        if (null != headers && headers.size() > 0) {
            Map<String, String> headerMap = baseRequest.getHeaders();
            headerMap.putAll(headers);
        }
        client.execute(baseRequest, callback);
    }

    /**
     * Wraps the DtoCallback so that transport errors go to onDtoIgnore with the error code and
     * message, and successes go through dispatchDto's code check.
     */
    public <T> void sendDtoRequest(final NetWorkRequest request, final DtoCallback<T> callback) {
        NetCallback<T> netCallback = new NetCallback<T>() {
            @Override
            public void onResponse(T t) {
                dispatchDto(t, callback);
            }

            @Override
            public void onErrorResponse(NetWorkError volleyError) {
                callback.onDtoIgnore(volleyError.getErrorCode() + "", volleyError.getMessage());
            }
        };
        sendRequestWithParams(request, null, netCallback);
    }

    /**
     * Same wrapping as sendDtoRequest, with extra params and no headers.
     */
    public <T> void sendDtoRequestWithParams(final NetWorkRequest request, HashMap<String, String> params, final DtoCallback<T> callback) {
        NetCallback<T> netCallback = new NetCallback<T>() {
            @Override
            public void onResponse(T t) {
                dispatchDto(t, callback);
            }

            @Override
            public void onErrorResponse(NetWorkError volleyError) {
                callback.onDtoIgnore(volleyError.getErrorCode() + "", volleyError.getMessage());
            }
        };
        sendRequestWithHeaders(request, params, null, netCallback);
    }

    public <T> void sendDtoBodyRequest(final BodyRequest request, final DtoCallback<T> callback) {
        sendDtoBodyRequestWithParams(request, callback, null);
    }

    /**
     * Same wrapping for body requests; params are passed through and no headers are set.
     */
    public <T> void sendDtoBodyRequestWithParams(final BodyRequest request, final DtoCallback<T> callback, HashMap<String, String> params) {
        NetCallback<T> netCallback = new NetCallback<T>() {
            @Override
            public void onResponse(T t) {
                dispatchDto(t, callback);
            }

            @Override
            public void onErrorResponse(NetWorkError volleyError) {
                callback.onDtoIgnore(volleyError.getErrorCode() + "", volleyError.getMessage());
            }
        };
        sendBodyRequestWithHeaders(request, netCallback, params, null);
    }


    public void sendRawGet(final NetWorkRequest request, NetCallback<String> callback) {
        // The callback receives a String; no result class and not even the descriptor's param pair
        // are applied, so only the final URL is used.
        StringRequest baseRequest = new StringRequest(0, request.buildFinalUrl(), callback);
        client.execute(baseRequest, callback);
    }

    public <T> void postObject(final T t, final LegacyTransactionCallback<Boolean> callback) {
        // Posts to the fixed object URL; the result is true only for status 200 and false for any
        // other status or a null response.
        BaseRequest<Boolean> baseRequest = new BaseRequest<Boolean>(1, ApiUrls.OBJECT_POST_URL) {
            @Override
            public Boolean parseNetworkResponse(NetworkResponse response) {
                if (response == null) {
                    return false;
                }
                return response.statusCode == 200;
            }

            @Override
            public boolean isEnabled() {
                if (NetworkChecker.shouldSkip(getUrl())) {
                    return false;
                }
                return super.isEnabled();
            }
        };
        // The object is wrapped as the request body and sent as binary, with no params or headers
        // added.
        baseRequest.setRequestBody(new RequestBody(t));
        baseRequest.setBinaryBody(true);
        client.execute(baseRequest, callback);
    }

    public void uploadFile(final File file, LegacyTransactionCallback<File> callback) {
        // Delegates with the fixed upload URL and method code 1, the same code the body-request
        // paths pass.
        uploadFileWithMeta(file, ApiUrls.FILE_UPLOAD_URL, 1, callback);
    }

    public void uploadFileWithMeta(final File file, String url, int method, LegacyTransactionCallback<File> callback) {
        String fileUrl = url;
        GameLogger.logInfo("GcSdkNetBizManager", new Object[]{"uploadFile:" + fileUrl});
        Request<File> baseRequest = new Request<File>(method, fileUrl) {
            @Override
            public File parseNetworkResponse(NetworkResponse response) {
                // The response is closed before the status check, so its body is never read; the
                // status alone decides the result: the uploaded file on 200, null otherwise,
                // including a null response.
                if (response != null) {
                    int statusCode = response.statusCode;
                    response.close();
                    if (200 == statusCode) {
                        return file;
                    }
                }
                return null;
            }
        };

        // 添加上传的文件
        FileBody f = new FileBody("text/plain;", file);
        // The file body is labelled "text/plain;" whatever the file's type and is sent as binary.
        baseRequest.setRequestBody(f);
        baseRequest.setBinaryBody(true);

        client.execute(baseRequest, callback);
    }


    public void postJson(String json, NetCallback<String> callback) {
        // The request JSON and the target URL are logged under the UpdateManager tag, and the JSON
        // is logged again at debug level.
        GameLogger.logInfo("UpdateManager", new Object[]{"request:" + json});
        String postUrl = ApiUrls.UPDATE_POST_URL;
        GameLogger.logInfo("UpdateManager", new Object[]{"postUrl:" + postUrl});
        Request<String> baseRequest = new JsonPostRequest(1, postUrl, callback);
        GameLogger.logDebug("GcSdkNetBizManager", json, new Object[0]);
        // The JSON string is sent as is, not as binary, with a UTF-8 JSON content type; no params
        // or headers are added.
        StringBody f = new StringBody("application/json; charset=UTF-8", json);
        baseRequest.setRequestBody(f);
        baseRequest.setBinaryBody(false);

        client.execute(baseRequest, callback);
    }


    public void postBodyJson(BodyRequest body, NetCallback<String> callback) {
        // Serializes the descriptor's body with fastjson and posts it to the descriptor's URL;
        // unlike sendBodyRequestWithHeaders, no result class is set and the callback gets a
        // String.
        Request<String> baseRequest = new JsonPostRequest(1, body.getUrl(), callback);
        StringBody f = new StringBody("application/json; charset=UTF-8", JSON.toJSONString(body.getBody()));
        baseRequest.setRequestBody(f);
        baseRequest.setBinaryBody(false);

        client.execute(baseRequest, callback);
    }


    private <T> void dispatchDto(T t, DtoCallback<T> callback) {
        // Codes are compared as strings, so a code of "200" calls onDtoResponse with the whole
        // DTO, and a code such as "500" calls onDtoIgnore("500", msg).
        if (t instanceof ResultDto) {
            GameLogger.logDebug("GcSdkNetBizManager", new Object[]{"t is oppo ResultDto"});
            ResultDto oldDto = (ResultDto) (t);
            if ("200".equals(oldDto.getCode())) {
                callback.onDtoResponse(t);
            } else {
                callback.onDtoIgnore(oldDto.getCode(), oldDto.getMsg());
            }
        } else if (t instanceof com.oppo.cdo.common.domain.dto.ResultDto) {
            GameLogger.logDebug("GcSdkNetBizManager", new Object[]{"t is heytap ResultDto"});
            com.oppo.cdo.common.domain.dto.ResultDto newDto = (com.oppo.cdo.common.domain.dto.ResultDto) (t);
            if ("200".equals(newDto.getCode())) {
                callback.onDtoResponse(t);
            } else {
                callback.onDtoIgnore(newDto.getCode(), newDto.getMsg());
            }
        } else {
            // A result that is not a ResultDto, including null, is only logged; neither
            // DtoCallback method is called.
            GameLogger.logDebug("t is not ResultDto");
        }
    }
}
