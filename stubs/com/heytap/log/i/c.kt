/*
 * Stand-in for the HLog logging SDK's upload callbacks (the SDK is not available here).
 */
package com.heytap.log.i

class c {
    /** Told how a log upload ended: a() success, a(error) failure. */
    interface n {
        fun a()
        fun a(error: String)
    }
}
