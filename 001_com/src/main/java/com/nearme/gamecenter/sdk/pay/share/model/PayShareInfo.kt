package com.nearme.gamecenter.sdk.pay.share.model

import android.os.Parcel
import android.os.Parcelable

/**
 * What the share page shows: the pay page address (put in the QR code), how long it stays valid
 * (ms), the price in fen and the product name.
 */
class PayShareInfo(
    val url: String?,
    val expireTime: Long,
    val price: Int,
    val productName: String?
) : Parcelable {

    /** The address the QR code carries ("" when the server gave none). */
    val h5Url: String
        get() = url ?: ""

    /** The price in yuan, e.g. 650 gives "6.50". */
    val amountTxt: String
        get() = String.format("%.2f", price / 100.0)

    /** The time left to pay (ms). */
    val remainingTime: Long
        get() = expireTime

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeLong(expireTime)
        dest.writeInt(price)
        dest.writeString(productName)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayShareInfo> = object : Parcelable.Creator<PayShareInfo> {
            override fun createFromParcel(source: Parcel): PayShareInfo =
                PayShareInfo(source.readString(), source.readLong(), source.readInt(), source.readString())

            override fun newArray(size: Int): Array<PayShareInfo?> = arrayOfNulls(size)
        }
    }
}
