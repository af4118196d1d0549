package o_com.heytap.trace

import o_com.heytap.nearx.net.IRequest
import o_com.heytap.nearx.net.IResponse

/** Wraps a dns server request so the app can trace it; returns what [action] returns. */
interface IAppTrace {
    fun trace(request: IRequest, method: String, action: () -> IResponse?): IResponse?
}
