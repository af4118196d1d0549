/*
 * Callers reach a cloud-config instance through these methods: product and per-config versions,
 * notices of changes, update checks, components registered by class, services built from an
 * interface class, files and conditions.
 */
package o_com.heytap.nearx.cloudconfig.api

import android.content.Context
import o_com.heytap.nearx.cloudconfig.impl.FileServiceImpl

/**
 * What a cloud-config instance offers its callers.
 */
interface ICloudConfig {
    fun productVersion(): Pair<String, Int>

    fun configCodeVersion(configCode: String): Pair<String, Int>

    fun notifyProductUpdated(version: Int)

    fun notifyConditionDimenChanged(dimen: Int)

    fun checkUpdate(): Boolean

    fun debuggable(): Boolean

    fun <T> regComponent(clazz: Class<T>, impl: T)

    fun <T> getComponent(clazz: Class<T>): T?

    fun <T> create(service: Class<T>): T

    fun fileService(): FileServiceImpl

    fun conditions(): Map<String, String>

    fun destroy()
}
