/*
 * Declares a per-request trace decision from request header maps, plus a log scope.
 */
package com.platform.usercenter.network.trace;

import java.util.Map;

public interface ITraceController {

    boolean traceControl(Map<String, String> requestHeaderMap);

    LogScope logControl();
}
