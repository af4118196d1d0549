/*
 * Supplies hardcoded config bytes by reading a whole named file from the app's assets.
 */
package o_com.heytap.nearx.cloudconfig

import android.content.Context
import o_com.heytap.nearx.cloudconfig.api.IHardcodeSources

internal class AssetHardcodeSource(private val asset: String, private val context: Context) :
    IHardcodeSources {
    /**
     * Each call opens and reads the asset again.
     */
    override fun sourceBytes(): ByteArray {
        val inputStream = context.assets.open(asset)
        val bytes = inputStream.readBytes()
        inputStream.close()
        return bytes
    }
}
