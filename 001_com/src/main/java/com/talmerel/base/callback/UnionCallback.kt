package com.talmerel.base.callback

/** Result of a union call: a code and a value. */
fun interface UnionCallback<C, V> {
    fun onResult(code: C, value: V)
}
