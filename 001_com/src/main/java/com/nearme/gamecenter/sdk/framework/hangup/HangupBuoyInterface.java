package com.nearme.gamecenter.sdk.framework.hangup;

import android.content.Context;

/**
 * The progress buoy shown while a game's resources download in the background: shown, updated,
 * removed, and told when the game goes to the background or comes back.
 */
public interface HangupBuoyInterface {
    void showProgressBuoy(Context context, String drawable);

    void removeProgressBuoy(boolean useRemoveAnim);

    BuoyState getProgressBuoyState();

    void updateProgress(int progress);

    void notifyResDownloadBuoyPause();

    void notifyResDownloadBuoyResume();

    void notifyResDownloadIntoDesktop();
}
