/*
 * Declares an empty public class with no fields or methods.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

public class NestedScrollView {
}
