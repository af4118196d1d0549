/*
 * Turns service interfaces into dynamic proxies whose calls are parsed once into cached
 * ServiceMethod objects and then invoked with the proxy's configId. It also keeps registries for
 * each service class: its ConfigParser, its resolved configId and configType pair, and the
 * AnnotationParsers asked in registration order for parameter handlers. For a class that is
 * already present, most registries keep the first entry and ignore later ones.
 */
package o_com.heytap.nearx.cloudconfig.proxy

import o_com.heytap.common.Logger
import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl
import o_com.heytap.nearx.cloudconfig.Env
import o_com.heytap.nearx.cloudconfig.anotation.AnnotationParser
import o_com.heytap.nearx.cloudconfig.api.ConfigParser
import o_com.heytap.nearx.cloudconfig.api.FileService
import o_com.heytap.nearx.cloudconfig.api.IConfigParserRegister
import o_com.heytap.nearx.cloudconfig.impl.FileServiceImpl
import o_com.heytap.nearx.cloudconfig.util.configError
import o_com.heytap.nearx.cloudconfig.util.validateServiceInterface
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

internal class ProxyManager constructor(private val cloudConfigCtrl: CloudConfigCtrl) :
    ConfigParser, IConfigParserRegister {

    /**
     * The cache of loaded [ServiceMethod]s per interface method
     */
    private val serviceMethodCache = ConcurrentHashMap<Method, ServiceMethod<Any>    >()

    /**
     * The registered [AnnotationParser]s that create [ParameterHandler]s
     */
    private val parameterAnnotationHandlers = CopyOnWriteArrayList<AnnotationParser>()

    /**
     * The [ConfigParser] registered for each service class
     */
    private val configParserMap = ConcurrentHashMap<Class<*>, ConfigParser>()

    /**
     * The configId & configType of each service class
     */
    private val configServiceCache = ConcurrentHashMap<Class<*>, Pair<String, Int>>()

    /**
     * Built on first access and then shared, so every FileService request gets this same instance.
     */
    internal val fileService by lazy { FileServiceImpl(cloudConfigCtrl, cloudConfigCtrl.logger) }

    internal fun <T> newProxy(service: Class<T>, configId: String? = null, configType: Int = 1): T {

        validateServiceInterface(service)

        // True when service is FileService or extends it; such interfaces get the shared file
        // service, cast unchecked to T.
        return if (FileService::class.java.isAssignableFrom(service)) {
            fileService as T
        } else {
            Proxy.newProxyInstance(service.classLoader, arrayOf<Class<*>>(service),
                                   object : InvocationHandler {
                                       // Reused for parameterless methods, for which the proxy
                                       // passes null args.
                                       private val emptyArgs = arrayOfNulls<Any>(0)


                                       override fun invoke(proxy: Any, method: Method,
                                                           args: Array<Any>?): Any? {
                                           // If the method is a method from Object then defer to normal invocation.
                                           if (method.declaringClass == Any::class.java) {
                                               // equals, hashCode and toString run on this handler
                                               // object rather than through a ServiceMethod.
                                               return method.invoke(this, *(args ?: arrayOfNulls<Any>(0)))
                                           }
                                           return loadServiceMethod(
                                                   method).invoke(configId, args ?: emptyArgs as Array<Any>)

                                       }
                                   }) as T
        }
    }


    /**
     * Synchronized so that two threads calling the same method for the first time do not both
     * parse it; later calls are served from the cache.
     */
    @Synchronized
    private fun loadServiceMethod(method: Method): ServiceMethod<*> {
        var result = serviceMethodCache[method]
        if (result == null) {
            result = ServiceMethod.parseAnnotations(cloudConfigCtrl, method)
            serviceMethodCache[method] = result!!
        }
        return result
    }

    /**
     * With a custom parser, each class must give a non-null, non-empty first element from its
     * configInfo, or configError is called. A null parser maps new classes to
     * ConfigParser.DEFAULT. A class that already has a parser keeps it: registering class A with P
     * and then with Q leaves P in place.
     */
    override fun registerConfigParser(configParser: ConfigParser?, apiEnv: Env,
                                      logger: Logger, vararg clazz: Class<*>) {
        configParser?.run {
            clazz.forEach {
                val tag = configParser.configInfo(it).first
                if (tag == null || tag.isEmpty()) {
                    configError("custom configParser ${it.name} configCode must not be null or empty !!!",
                                apiEnv, logger)
                }
            }

        }
        clazz.filterNot {
            configParserMap.containsKey(it)
        }.forEach {
            configParserMap[it] = configParser ?: ConfigParser.DEFAULT
        }
    }

    /**
     * Stores the pair only for a class not yet cached, and otherwise logs the existing pair. Since
     * configInfo also fills this cache, calling configInfo first makes a later registration here a
     * no-op.
     */
    fun registerConfigInfo(service: Class<*>, configId: String, configType: Int = 0) {
        configServiceCache.takeIf {
            !it.containsKey(service)
        }?.apply {
            put(service, Pair(configId, configType))
        } ?: cloudConfigCtrl.logger.d("ProxyManager",
                       "you have already registered $service, ${configServiceCache[service]}")
    }

    /**
     * Lookup order is the cached pair, then the class's registered parser, then
     * ConfigParser.DEFAULT. The result is cached, so each class's parser is asked only once.
     */
    override fun configInfo(service: Class<*>): Pair<String, Int> {
        return if (configServiceCache.containsKey(service)) {
            configServiceCache[service]!!
        } else configParserMap[service].let {
            (it ?: ConfigParser.DEFAULT).configInfo(service).apply {
                configServiceCache[service] = this
            }
        }
    }

    /**
     * The first registered AnnotationParser that supports the annotation builds the handler; null
     * means that no registered parser supports it.
     */
    fun <H> parseParamsHandler(method: Method, p: Int, type: Type,
                               annotations: Array<Annotation>,
                               annotation: Annotation): ParameterHandler<H>? {
        return parameterAnnotationHandlers.firstOrNull {
            it.isSupport(annotation)
        }?.parseParamAnnotationHandler(cloudConfigCtrl, method, p, type,
                                       annotations, annotation)
    }


    /**
     * Duplicates are skipped by equality, so the order of first registration decides precedence in
     * parseParamsHandler.
     */
    fun registerAnnotationParser(annotationParser: AnnotationParser) {
        if (!parameterAnnotationHandlers.contains(annotationParser)) {
            parameterAnnotationHandlers.add(annotationParser)
        }
    }

    /**
     * configServiceCache and an already created fileService are left intact.
     */
    fun clear() {
        serviceMethodCache.clear()
        parameterAnnotationHandlers.clear()
        configParserMap.clear()
    }
}
