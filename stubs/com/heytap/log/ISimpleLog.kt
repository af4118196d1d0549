/*
 * Stand-in for the HLog logging SDK's simple log (the SDK is not available here): a() verbose,
 * b() debug, c() info, d() warn, e() error.
 */
package com.heytap.log

interface ISimpleLog {
    fun a(tag: String, msg: String)
    fun b(tag: String, msg: String)
    fun c(tag: String, msg: String)
    fun d(tag: String, msg: String)
    fun e(tag: String, msg: String)
}
