/*
 * Creates the registry map from build keys to weak references of config controllers, and each call
 * returns a new empty concurrent map.
 */
package o_com.heytap.nearx.cloudconfig

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import o_com.heytap.nearx.cloudconfig.device.BuildKey

internal object CcMapInitializer : () -> ConcurrentHashMap<BuildKey, WeakReference<CloudConfigCtrl>> {
    override fun invoke(): ConcurrentHashMap<BuildKey, WeakReference<CloudConfigCtrl>> {
        return ConcurrentHashMap()
    }

}
