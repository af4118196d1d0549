/*
 * Config content is read through an EntityProvider that a Factory builds for one config from a
 * Context and that config's ConfigTrace. DEFALUT picks the implementation from the trace's
 * configType as it stands when the call is made.
 */
package o_com.heytap.nearx.cloudconfig.api

import android.content.Context
import o_com.heytap.nearx.cloudconfig.bean.ConfigTrace
import o_com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import o_com.heytap.nearx.cloudconfig.impl.EntityDBProvider
import o_com.heytap.nearx.cloudconfig.impl.EntityFileProvider
import o_com.heytap.nearx.cloudconfig.impl.EntityPluginFileProvider

/**
 * Reads the stored content of one config.
 */
interface EntityProvider<T> {
    fun hasInit(): Boolean

    fun onConfigChanged(configId: String, version: Int, moduleName: String)

    fun queryEntities(queryParams: EntityQueryParams): List<T>

    interface Factory<T> {
        fun newEntityProvider(context: Context, configTrace: ConfigTrace): EntityProvider<T>
    }

    companion object {
        /** Picks the provider by config type: 1 database, 2 file, 3 plug-in package. */
        @JvmField
        val DEFALUT: Factory<Any> = object : Factory<Any> {
            // The when yields three different provider classes, so the result is cast unchecked to
            // EntityProvider<Any>.
            @Suppress("UNCHECKED_CAST")
            override fun newEntityProvider(context: Context, configTrace: ConfigTrace): EntityProvider<Any> =
                when (configTrace.configType) {
                    2 -> EntityFileProvider(configTrace)
                    3 -> EntityPluginFileProvider(configTrace)
                    else -> EntityDBProvider(context, configTrace)
                } as EntityProvider<Any>
        }
    }
}
