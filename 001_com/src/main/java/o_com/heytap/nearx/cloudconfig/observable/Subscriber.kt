package o_com.heytap.nearx.cloudconfig.observable

/**
 * A subscriber with both callbacks, for callers written in Java.
 */
abstract class Subscriber<T> : (T) -> Unit, OnErrorSubscriber {
    override fun onError(e: Throwable) {
    }
}
