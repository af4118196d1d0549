/*
 * Takes an unexpected throwable together with a message to go with it.
 */
package o_com.heytap.nearx.cloudconfig.api

interface ExceptionHandler {
    fun onUnexpectedException(msg: String, throwable: Throwable)
}
