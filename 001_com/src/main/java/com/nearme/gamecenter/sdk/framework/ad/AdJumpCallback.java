package com.nearme.gamecenter.sdk.framework.ad;

/**
 * Told by AdTrackUtil.openAd which web address the caller should open for an ad; an empty
 * address means the ad was opened otherwise (an app or a quick game) or has nothing to open.
 */
public interface AdJumpCallback {
    void onJump(String url);
}
