/*
 * Defines the callable form of a parsed service method. Its factory rejects unusable return types,
 * parses parameter metadata with MethodParams and hands both to ServiceMethodInvoker, whose result
 * becomes the concrete ServiceMethod.
 */
package o_com.heytap.nearx.cloudconfig.proxy

import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl
import o_com.heytap.nearx.cloudconfig.bean.MethodParams
import o_com.heytap.nearx.cloudconfig.util.hasUnresolvableType
import java.io.IOException
import java.lang.reflect.Method

/**
 * A parsed service interface method, invoked with a configId and the call arguments.
 */
abstract class ServiceMethod<T> {

    companion object {

        fun <T> parseAnnotations(cloudConfigCtrl: CloudConfigCtrl,
                                 method: Method): ServiceMethod<T> {
            val returnType = method.genericReturnType
            // Rejected when hasUnresolvableType flags the generic return type.
            if (hasUnresolvableType(returnType)) {
                throw IllegalArgumentException(
                        "Method "
                                + method
                                + " return type must not include a type variable or wildcard: "
                                + returnType)
            }
            // Only primitive void matches Void.TYPE; a boxed java.lang.Void return type passes
            // this check.
            if (returnType === Void.TYPE) {
                throw IllegalArgumentException(
                        method.toString() + " : Service methods cannot return void.")
            }
            val serviceParams = MethodParams.parseAnnotations(cloudConfigCtrl, method)
            return ServiceMethodInvoker.parseAnnotations<Any, T>(cloudConfigCtrl, method,
                                                         serviceParams) as ServiceMethod<T>
        }
    }

    /**
     * Called by ProxyManager's handler with the proxy's configId, which may be null, and a
     * non-null args array that is empty for parameterless methods.
     */
    @Throws(IOException::class)
    internal abstract operator fun invoke(configId: String?, args: Array<Any>): T?
}
