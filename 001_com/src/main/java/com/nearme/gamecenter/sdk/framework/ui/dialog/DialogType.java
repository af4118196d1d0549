/*
 * Marks a dialog as system-level, with animated, delayed dismissal, or as plain.
 */
package com.nearme.gamecenter.sdk.framework.ui.dialog;

public enum DialogType {
    SYSTEM, //系统控件弹窗
    NONSYSTEM//非系统控件弹窗
}
