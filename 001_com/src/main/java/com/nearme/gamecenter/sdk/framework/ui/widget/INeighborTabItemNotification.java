package com.nearme.gamecenter.sdk.framework.ui.widget;

/**
 * Told when the tab next to this one, on the given side, becomes the selected one.
 */
public interface INeighborTabItemNotification {

    void leftNeighborSelected();

    void rightNeighborSelected();

    void topNeighborSelected();

    void bottomNeighborSelected();
}
