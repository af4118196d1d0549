/*
 * Callback invoked when the app goes to the background.
 */
package com.oplus.nearx.track.internal.common

interface IGoBackGroundListener {

    fun gotoBackground()

}
