package o_com.heytap.nearx.cloudconfig.anotation

import java.lang.reflect.Method
import java.lang.reflect.Type
import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl
import o_com.heytap.nearx.cloudconfig.proxy.ParameterHandler

/**
 * description : 注解支持接口，增加注解必须实现此接口，并提供对应注解的具体实现
 */
interface AnnotationParser {
    /**
     * description: check if is the support the annotation
     * <p>
     *     if you create a parser for "@CountryCode", just
     *     return (annotation instanceof CountryCode);
     * <p/>
     *
     * @param  annotation for each parameter
     * @return true if parse the annotation
     */
    fun isSupport(annotation: Annotation): Boolean

    /**
     * description: Creates a ParameterHandler to refer to the annotation
     * <p>
     *
     * @param cloudConfigCtrl invoker
     * @param method          in each parameter @{Param} method
     * @param p               each parameter's index
     * @param annotation      parameter's annotation used to refer ParameterHandler
     * @return the parameter handler
     */
    fun <T> parseParamAnnotationHandler(
        cloudConfigCtrl: CloudConfigCtrl,
        method: Method,
        p: Int,
        type: Type,
        annotations: Array<Annotation>,
        annotation: Annotation
    ): ParameterHandler<T>
}
