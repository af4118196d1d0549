/*
 * Stand-in for the HLog logging SDK's log instance (the SDK is not available here): one logger
 * with its settings.
 */
package com.heytap.log

class LogInstance(val settings: Settings?, val logger: Logger = Logger().also { it.a(settings) })
