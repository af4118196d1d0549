/*
 * A singleton () -> Unit whose invoke returns at once without side effects.
 */
package com.heytap.httpdns.dns

internal object DnsCombineLogicLambda4 : () -> Unit {
    // no-op callback
    override fun invoke() {
    }
}
