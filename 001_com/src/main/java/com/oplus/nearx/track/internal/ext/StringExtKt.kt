package com.oplus.nearx.track.internal.ext

import android.util.Base64

/** The UTF-8 text this Base64 string encodes. */
fun String.base64Decode(): String = String(Base64.decode(this, Base64.DEFAULT), Charsets.UTF_8)
