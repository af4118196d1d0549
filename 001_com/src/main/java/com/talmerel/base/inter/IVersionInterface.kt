/*
 * Declares how to read the SDK's numeric version and version name from a Context.
 */
package com.talmerel.base.inter

import android.content.Context

interface IVersionInterface {
    fun getSdkVersion(context: Context): Int
    fun getSdkVersionName(context: Context): String
}
