package com.nearme.gamecenter.sdk.pay.share.helper

import android.util.Base64

/**
 * The results a share page sends back to the game when it closes.
 */
object ShareDialogHelper {

    const val CODE_SUCCESS = 1001
    const val CODE_CANCEL = 1004
    const val CODE_FAILED = 1010
    const val CODE_SHARE_LIMIT = 1011

    data class Result(val payId: String, val code: Int, val msg: String)

    /** The page closed after showing the share, or after a failure (with its reason in [msg]). */
    fun shareResult(payId: String, msg: String = ""): Result = Result(payId, CODE_FAILED, msg)

    /** Same as [shareResult]: a result with the page's own message. */
    fun buildResult(payId: String, msg: String): Result = shareResult(payId, msg)

    /** This account may not share payments (role-share limit). */
    fun limitResult(payId: String): Result = Result(payId, CODE_SHARE_LIMIT, "share limit")

    /** The share picture was made: the game gets it as Base64 PNG text, to share it on. */
    fun imageResult(payId: String, imgData: ByteArray): Result =
        Result(payId, CODE_SUCCESS, Base64.encodeToString(imgData, Base64.NO_WRAP))

    /** The player left the page. */
    fun cancelResult(payId: String): Result = Result(payId, CODE_CANCEL, "cancel")
}
