/*
 * Stand-in for the MSP SDK's business part of a request (outside code): the method to run, its
 * parameters as JSON with their class name, and the original parameter object.
 */
package com.heytap.msp.bean;

public class BizRequest<T> {
    private String methodName;
    private String methodParams;
    private String methodParamsClass;
    private String methodParams2;
    private String methodParamsClass2;
    private boolean silentMode;
    private T originalRequest;

    public String getMethodName() { return methodName; }
    public void setMethodName(String methodName) { this.methodName = methodName; }
    public String getMethodParams() { return methodParams; }
    public void setMethodParams(String methodParams) { this.methodParams = methodParams; }
    public String getMethodParamsClass() { return methodParamsClass; }
    public void setMethodParamsClass(String methodParamsClass) { this.methodParamsClass = methodParamsClass; }
    public String getMethodParams2() { return methodParams2; }
    public void setMethodParams2(String methodParams2) { this.methodParams2 = methodParams2; }
    public String getMethodParamsClass2() { return methodParamsClass2; }
    public void setMethodParamsClass2(String methodParamsClass2) { this.methodParamsClass2 = methodParamsClass2; }
    public boolean isSilentMode() { return silentMode; }
    public void setSilentMode(boolean silentMode) { this.silentMode = silentMode; }
    public T getOriginalRequest() { return originalRequest; }
    public void setOriginalRequest(T originalRequest) { this.originalRequest = originalRequest; }

    @Override
    public String toString() {
        return "BizRequest{method=" + methodName + ", paramsClass=" + methodParamsClass + ", silent=" + silentMode + "}";
    }
}
