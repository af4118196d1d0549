/*
 * Binds an interface method to the entity adapter that the controller picks for the method's
 * generic return type and annotations. The adapter is looked up once, at parse time, so each later
 * invoke only passes the config id, the stored parameters and the call arguments to it.
 */
package o_com.heytap.nearx.cloudconfig.proxy

import java.lang.reflect.Method

import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl
import o_com.heytap.nearx.cloudconfig.api.EntityAdapter
import o_com.heytap.nearx.cloudconfig.bean.MethodParams
import o_com.heytap.nearx.cloudconfig.util.methodError

internal class ServiceMethodInvoker<ResultT, ReturnT> private constructor(
        private val adapter: EntityAdapter<ResultT, ReturnT>,
        private val methodParams: MethodParams

) : ServiceMethod<ReturnT>() {

    companion object {
        fun <ResultT, ReturnT> parseAnnotations(ccfit: CloudConfigCtrl, method: Method, params: MethodParams): ServiceMethodInvoker<ResultT, ReturnT> {
            val adapter = createCallAdapter<ResultT, ReturnT>(ccfit, method)

            return ServiceMethodInvoker(adapter, params)
        }

        /**
         * The unchecked cast cannot check type arguments at runtime. A RuntimeException from the
         * controller's lookup is rethrown as the error methodError builds, which names the
         * method's generic return type.
         */
        private fun <ResultT, ReturnT> createCallAdapter(ctrl: CloudConfigCtrl, method: Method): EntityAdapter<ResultT, ReturnT> {
            return try {
                //noinspection unchecked
                ctrl.entityAdapter(
                        method.genericReturnType,
                        method.annotations
                ) as EntityAdapter<ResultT, ReturnT>
            } catch (e: RuntimeException) {
                throw methodError(method, e, "Unable to just call adapter for %s",
                        method.genericReturnType)
            }
        }
    }

    override fun invoke(configId: String?, args: Array<Any>): ReturnT? {
        return adapter.adapt(configId, methodParams, args)
    }

}
