package o_com.heytap.nearx.cloudconfig.impl

import android.content.Context
import java.lang.reflect.Method
import java.lang.reflect.Type
import o_com.heytap.common.Logger
import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl
import o_com.heytap.nearx.cloudconfig.DynamicAreaHost
import o_com.heytap.nearx.cloudconfig.annotation.CountryCode
import o_com.heytap.nearx.cloudconfig.anotation.AnnotationParser
import o_com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import o_com.heytap.nearx.cloudconfig.device.SystemPropertyReflect
import o_com.heytap.nearx.cloudconfig.proxy.ParameterHandler
import o_com.heytap.nearx.cloudconfig.util.hasUnresolvableType
import o_com.heytap.nearx.cloudconfig.util.parameterError
import java.util.Locale

/**
 * CountryCodeHandler，用于处理带 @CountryCode 注解的参数，写入 countryCode 键值对
 *
 */
class CountryCodeHandler<T>(
    private val cloudConfigCtrl: CloudConfigCtrl,
    private val method: Method,
    private val parameterIndex: Int,
    private val methodName: String
) : ParameterHandler<T>() {

    /**
     * Resolved once, the first time apply needs it, and then kept for this handler. The
     * controller's region code is used when it is non-empty; otherwise the system lookup in
     * getCountryCode runs. An empty result from that lookup is kept too, so later calls do not
     * retry it.
     */
    private val countryCode: String by lazy {
        cloudConfigCtrl.regionCode().takeIf { it.isNotEmpty() }
                ?: getCountryCode(cloudConfigCtrl.context, cloudConfigCtrl.logger)
    }

    override fun apply(params: EntityQueryParams, value: T?) {
        // A non-null argument whose string form is non-empty overrides the cached code; null or an
        // empty string falls back to it. For example, passing "de" gives "DE" after the next step.
        var countryCode = if (value != null && value.toString().isNotEmpty()) value.toString() else this.countryCode

        // Uppercasing with the default locale happens before the comparison, so "oc" and "Oc" also
        // become "CN". Every other value passes through uppercased.
        countryCode = countryCode.uppercase(Locale.getDefault()).run {
            if (this == "OC") return@run "CN" else this
        }

        // The key is the annotation's fieldName, received through the constructor as methodName.
        // The same code is then also written into the ext params under "countryCode".
        params.queryLike += methodName to countryCode
        params.extParam("countryCode", countryCode)
        // areaHost is copied from params.configCode, not derived from the country code, so it
        // reflects whatever configCode holds when this handler runs.
        params.extParam("areaHost", params.configCode)
    }

    companion object {
        lateinit var countryCode: Any

        val DEFAULT_PARSER = object : AnnotationParser {

            // Only CountryCode annotations are routed to parseParamAnnotationHandler by the
            // annotation parsing that uses this parser.
            override fun isSupport(annotation: Annotation): Boolean = annotation is CountryCode

            override fun <T> parseParamAnnotationHandler(
                cloudConfigCtrl: CloudConfigCtrl,
                method: Method,
                index: Int,
                type: Type,
                annotations: Array<Annotation>,
                annotation: Annotation
            ): ParameterHandler<T> {
                // Parameter types containing a type variable or wildcard are rejected with an
                // error naming the parameter index, before any handler is built.
                if (type.hasUnresolvableType()) {
                    throw method.parameterError(
                        index, "Parameter type must not include a type variable or wildcard: %s", type
                    )
                }
                return when (annotation) {
                    is CountryCode -> CountryCodeHandler(cloudConfigCtrl, method, index, annotation.fieldName)
                    else -> throw method.parameterError(index, "Parameter <areaHost> must not be null or empty", type)
                }
            }
        }

        @JvmStatic
        fun getCountryCode(context: Context, logger: Logger? = null): String {
            var countryCode = ""
            try {
                countryCode = SystemPropertyReflect.get("persist.sys.oplus.region", "")
                if (countryCode.isNotEmpty()) {
                    logger?.i("DynamicAreaHost", "==== getOplusCountryCode【$countryCode】 from UserRegionCode")
                    return countryCode
                }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getUserRegionError", e)
            }

            try {
                countryCode = SystemPropertyReflect.get(DynamicAreaHost.USER_REGION, "")
                if (countryCode.isNotEmpty()) {
                    logger?.i("DynamicAreaHost", "==== getCountryCode【$countryCode】 from UserRegionCode")
                    return countryCode
                }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getUserRegionError", e)
            }

            try {
                countryCode = SystemPropertyReflect.get("ro.oplus.pipeline.region", "")
                if (countryCode.isNotEmpty()) {
                    logger?.i("DynamicAreaHost", "==== getPICountryCode【$countryCode】 from TrackRegionCode")
                    return countryCode
                }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getTrackRegionError", e)
            }

            try {
                countryCode = SystemPropertyReflect.get(DynamicAreaHost.TRACK_REGION, "")
                if (countryCode.isNotEmpty()) {
                    logger?.i("DynamicAreaHost", "==== getCountryCode【$countryCode】 from TrackRegionCode")
                    return countryCode
                }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getTrackRegionError", e)
            }

            try {
                countryCode = SystemPropertyReflect.get("ro.vendor.oplus.regionmark", "")
                if (countryCode.isNotEmpty()) {
                    logger?.i("DynamicAreaHost", "==== getCountryCode【$countryCode】 from TrackRegionCode")
                    return countryCode
                }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getTrackRegionError", e)
            }

            try {
                // The country of the configuration locale is returned only when it is non-empty.
                // An empty country falls through to the final return.
                context.resources.configuration.locale.country.takeIf { !it.isNullOrEmpty() }?.run {
                    logger?.i("DynamicAreaHost", "==== getCountryCode【$this】 from SettingRegionCode")
                    return this
                }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getSettingRegionError", e)
            }

            // Reached only when no source gave a non-empty value, so callers receive an empty
            // string here.
            return countryCode
        }
    }
}
