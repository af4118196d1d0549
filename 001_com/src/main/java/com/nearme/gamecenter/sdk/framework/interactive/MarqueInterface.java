/*
 * Two-method contract to show or hide a marquee, with no arguments.
 */
package com.nearme.gamecenter.sdk.framework.interactive;

public interface MarqueInterface {

    void showMarquee();

    void hideMarquee();

}
