package com.nearme.gamecenter.sdk.pay.share.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.nearme.gamecenter.sdk.pay.R

/**
 * Why the share page could not show its content: the server's code and message. "110001" is the
 * role-share limit; [TIMEOUT_CODE] a face scan that failed or a share that timed out, after which
 * the page closes by itself.
 */
class ShareErrorReason(val code: String?, val msg: String?) : Parcelable {

    /** The share is refused for this account (role-share limit). */
    val isShareLimitCase: Boolean
        get() = code == SHARE_LIMIT_CODE

    /** The page counts down and closes by itself. */
    val isAutoExitCase: Boolean
        get() = code == TIMEOUT_CODE

    /** The code reported to statistics; "-1" when the server gave none. */
    val errorReportCode: String
        get() = if (code.isNullOrEmpty()) "-1" else code

    /** The message shown to the player: the server's, or the overtime tip when it gave none. */
    fun getErrorTipMsg(context: Context): String =
        if (msg.isNullOrEmpty()) context.getString(R.string.gcsdk_pay_share_overtime) else msg

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(msg)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "ShareErrorReason(code=$code, msg=$msg)"

    companion object {
        const val SHARE_LIMIT_CODE = "110001"
        const val TIMEOUT_CODE = "TIMEOUT"

        @JvmStatic
        fun timeout(): ShareErrorReason = ShareErrorReason(TIMEOUT_CODE, "")

        @JvmField
        val CREATOR: Parcelable.Creator<ShareErrorReason> = object : Parcelable.Creator<ShareErrorReason> {
            override fun createFromParcel(source: Parcel): ShareErrorReason =
                ShareErrorReason(source.readString(), source.readString())

            override fun newArray(size: Int): Array<ShareErrorReason?> = arrayOfNulls(size)
        }
    }
}
