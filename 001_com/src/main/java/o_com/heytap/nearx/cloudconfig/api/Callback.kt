/*
 * Reports an outcome to the caller: a result of type T, or a throwable.
 */
package o_com.heytap.nearx.cloudconfig.api

interface Callback<T> {
    fun onResult(result: T)

    fun onFailure(t: Throwable)
}
