/*
 * Two-method contract to show or hide something, with no arguments and no results.
 */
package com.nearme.gamecenter.sdk.framework.interactive;

public interface BuoyInterface {
    void show();

    void hide();
}
