/*
 * Receives the landscape state and a new size; the rotation listener passes -1 for both sizes.
 */
package com.nearme.gamecenter.sdk.operation.hangup.res;

interface OrientationCallback {
    abstract void onOrientationChanged(boolean isLanscape, int newWidth, int newHeight);
}
