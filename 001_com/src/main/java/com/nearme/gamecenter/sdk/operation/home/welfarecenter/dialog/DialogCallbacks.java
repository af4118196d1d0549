package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

/**
 * Callbacks the popup dialogs report through, kept apart from DialogQueueManager so a dialog can be
 * shown without the queue.
 */
public final class DialogCallbacks {

    private DialogCallbacks() {
    }

    /**
     * Told once a popup has gone, so whoever showed it can move on to the next one.
     */
    public interface DismissCallback {
        void onDialogShown();
    }
}
