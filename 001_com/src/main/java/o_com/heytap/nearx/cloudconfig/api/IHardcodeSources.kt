package o_com.heytap.nearx.cloudconfig.api

/**
 * A config package shipped with the app, read before the first check-update.
 */
interface IHardcodeSources {
    fun sourceBytes(): ByteArray
}
