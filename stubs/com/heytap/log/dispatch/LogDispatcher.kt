/*
 * Stand-in for the HLog logging SDK's dispatcher (the SDK is not available here): hands each line
 * to the printer it was given.
 */
package com.heytap.log.dispatch

import com.heytap.log.LogPrinter

class LogDispatcher(private val printer: LogPrinter) : LogPrinter by printer
