package com.nearme.gamecenter.sdk.framework.base_ui.loading;

/**
 * A FullLoader that covers the whole screen or page.
 */
public interface FullScreenLoader extends FullLoader {
}
