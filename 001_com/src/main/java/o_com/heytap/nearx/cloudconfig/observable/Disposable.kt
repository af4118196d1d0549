package o_com.heytap.nearx.cloudconfig.observable

/**
 * What a subscription hands back: dispose() stops further values reaching the subscriber.
 */
interface Disposable {
    fun dispose()
}
