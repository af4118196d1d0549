/*
 * Argument helpers that never throw: checkArgument only logs an IllegalArgumentException built
 * from the message, and checkArgumentInRange clamps a Long into a closed range, logging at debug
 * level when it adjusts the value.
 */
package com.oplus.nearx.track.internal.utils

internal object Preconditions {

    private const val TAG = "Preconditions"

    /**
     * Logs an IllegalArgumentException with the given message when the expression is false.
     */
    fun checkArgument(expression: Boolean, errorMessage: Any) {
        if (!expression) {
            val e = IllegalArgumentException(errorMessage.toString())
            getLogger().e(
                TAG,
                e.localizedMessage,
                e
            )
        }
    }

    /**
     * Clamps the value into the range from lower to upper
     */
    fun checkArgumentInRange(value: Long, lower: Long, upper: Long, valueName: String): Long {
        // Bounds are inclusive: with lower 0 and upper 100, a value of 150 returns 100, -5 returns
        // 0, and 100 itself passes unchanged.
        when {
            value < lower -> {
                getLogger().d(
                    TAG,
                    "$valueName is out of range of [$lower, $upper](too low), return $lower"
                )
                return lower
            }
            value > upper -> {
                getLogger().d(
                    TAG,
                    "$valueName is out of range of [$lower, $upper](too high), return $upper"
                )
                return upper
            }
            else -> return value
        }
    }
}
