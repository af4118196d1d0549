package o_com.heytap.nearx.cloudconfig.observable

/**
 * Run for each new subscriber: it may push a current value to [subscriber] at once.
 */
fun interface OnSubscribe<T> {
    fun call(subscriber: (T) -> Unit)
}
