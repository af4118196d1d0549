package o_com.heytap.nearx.cloudconfig.api

import java.lang.reflect.Type
import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl
import o_com.heytap.nearx.cloudconfig.bean.CoreEntity

/**
 * Turns one stored config row into the entity a caller asked for.
 */
interface EntityConverter<In, Out> {
    fun convert(value: In): Out

    interface Factory {
        fun <T> entityConverter(type: Type, annotations: Array<out Annotation>, cloudConfig: CloudConfigCtrl): EntityConverter<CoreEntity, T>
    }

    interface ConverterFactory {
        fun createConverter(cloudConfig: CloudConfigCtrl, inType: Type, outType: Type): EntityConverter<*, *>?
    }
}
