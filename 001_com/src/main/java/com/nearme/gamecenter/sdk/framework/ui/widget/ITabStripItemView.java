package com.nearme.gamecenter.sdk.framework.ui.widget;

/**
 * A tab in a sliding tab strip; the strip tells each tab whether it is the selected one.
 */
public interface ITabStripItemView {

    void selected();

    void unSelected();
}
