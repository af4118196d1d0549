package com.nearme.gamecenter.sdk.operation.verify

/**
 * Holds the last real-name state reported for the current account ("1" verified, "2" not yet, ...).
 */
class RealNameStateHolder {
    companion object {
        var state: String? = null
    }
}
