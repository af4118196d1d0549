package com.nearme.gamecenter.sdk.redenvelope

internal object PhoneUtil {
    fun changPhoneNumber(phoneNumber: String): String {
        var str = ""
        val sb = StringBuffer()
        // Needs at least 11 characters for substring(7, 11); shorter input returns an empty
        // string, and characters after the 11th are dropped.
        if (phoneNumber.length > 10) {
            // Keep the first 3 and the digits 8-11, mask the middle four
            str = sb.append(phoneNumber.substring(0, 3))
                .append(phoneNumber.substring(3, 7).replace(phoneNumber.substring(3, 7), "****"))
                .append(phoneNumber.substring(7, 11)).toString()
        }
        return str
    }
}
