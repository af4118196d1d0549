/*
 * Declares an empty interface with no members, usable only as a type.
 */
package o_com.heytap.httpdns.webkit.extension.api

interface RedirectFollowUpHandler
