/*
 * Stand-in for the MSP SDK's per-business agent base (outside code). execute() builds the
 * Request (header + business part), keeps the caller's callback with BaseSdkAgent, then runs the
 * method on the agent's local path, or on the remote path when the agent wants the MSP service
 * app. On the remote path, with the MSP service app installed on the device, the app carries the
 * request out as the agent's local path does (the account business through the sign-in service
 * stand-in); with no app it answers 20509 ("app not installed"), the code the plug-in treats as
 * "MSP app missing".
 */
package com.heytap.msp.sdk.base;

import android.content.Context;

import com.heytap.msp.bean.BaseRequest;
import com.heytap.msp.bean.BizRequest;
import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.bean.Request;
import com.heytap.msp.bean.Response;
import com.heytap.msp.sdk.base.callback.Callback;
import com.heytap.msp.sdk.base.common.util.JsonUtil;

import java.util.UUID;

public abstract class AbstractSdkAgent {

    protected static String originAppPackageName;

    protected abstract String getBizNo();

    protected abstract String getSdkVersion();

    protected abstract int getSdkVersionCode();

    public abstract String getOriginAppPackage();

    public abstract String getAppMinVersion();

    public abstract int getAppMinCode();

    public abstract int getModuleMinCode();

    public abstract String getModuleMinVersion();

    protected abstract <T extends Response> void executeLocal(Request request, String methodName, Class<T> responseClz);

    /**
     * Remote path: the installed MSP service app runs the method as the local path does; without
     * the app the request is answered 20509.
     */
    protected <T extends Response> void executeRemote(Request request, Class<T> responseClz) {
        if (BaseSdkAgent.getInstance().isInstallAppCustom(null) && request.getBizRequest() != null) {
            executeLocal(request, request.getBizRequest().getMethodName(), responseClz);
            return;
        }
        Response response = new Response();
        response.setCode(20509);
        response.setMessage("msp app not installed");
        BaseSdkAgent.getInstance().notifyInnerCallback(request, response);
    }

    /** Builds the business part: method name, parameters as JSON and their class name. */
    protected <R> BizRequest<R> getRemoteBizRequest(R data, String methodName) {
        BizRequest<R> bizRequest = new BizRequest<>();
        bizRequest.setMethodName(methodName);
        bizRequest.setOriginalRequest(data);
        if (data != null) {
            bizRequest.setMethodParams(data instanceof String ? (String) data : JsonUtil.beanToJson(data));
            bizRequest.setMethodParamsClass(data.getClass().getName());
        }
        return bizRequest;
    }

    protected <T extends Response, U> U parseResponse(T response, Class<U> clazz) {
        if (response == null || response.getData() == null) {
            return null;
        }
        return clazz.cast(BaseSdkAgent.parseData(response.getData(), clazz));
    }

    /** Called with each request before it runs; nothing to do in the base. */
    protected <T> void interceptorRequest(T requestBean, boolean remote) {
    }

    /** A request sent to this agent from the MSP side; the base knows no method. */
    @SuppressWarnings("unchecked")
    public <T extends Response> T processRequest(Request request) {
        return (T) Response.create(30506, "method not supported");
    }

    /** Whether requests go to the MSP service app: only when it is installed. */
    public boolean shouldUseApp() {
        return BaseSdkAgent.getInstance().isInstallAppCustom(BaseSdkAgent.getInstance().getContext());
    }

    public <T extends Response, R> void execute(String methodName, Class<T> responseClz,
                                                Callback<BizResponse<R>> callback, Class<R> dataClz) {
        execute(null, methodName, responseClz, callback, dataClz);
    }

    public <Q, T extends Response, R> void execute(Q requestBean, String methodName, Class<T> responseClz,
                                                   Callback<BizResponse<R>> callback, Class<R> dataClz) {
        boolean remote = shouldUseApp();
        interceptorRequest(requestBean, remote);
        Request request = new Request(buildBaseRequest(), getRemoteBizRequest(requestBean, methodName));
        BaseSdkAgent.getInstance().registerCallback(request, callback, dataClz);
        if (remote) {
            executeRemote(request, responseClz);
        } else {
            executeLocal(request, methodName, responseClz);
        }
    }

    private BaseRequest buildBaseRequest() {
        BaseRequest baseRequest = new BaseRequest();
        Context context = BaseSdkAgent.getInstance().getContext();
        baseRequest.setAppPackageName(context == null ? null : context.getPackageName());
        baseRequest.setTraceId(UUID.randomUUID().toString());
        baseRequest.setBizNo(getBizNo());
        baseRequest.setSdkVersion(getSdkVersion());
        baseRequest.setSdkVersionCode(getSdkVersionCode());
        return baseRequest;
    }
}
