package com.nearme.gamecenter.sdk.framework.base_ui.callback;

/**
 * Told by BaseView.postData once the posted data has been bound on the main thread.
 */
public interface OnUpdateCallback {
    void onUpdate();
}
