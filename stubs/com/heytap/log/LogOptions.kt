/*
 * Stand-in for the HLog logging SDK's options (the SDK is not available here): the levels a
 * second log instance writes at.
 */
package com.heytap.log

data class LogOptions(val consoleLevel: Int = 2, val fileLevel: Int = 3)
