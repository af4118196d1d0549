/*
 * Declares the error callback that Subscriber implements and Observable forwards failures to.
 */
package o_com.heytap.nearx.cloudconfig.observable

interface OnErrorSubscriber {
    fun onError(e: Throwable)
}
