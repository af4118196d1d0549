package com.nearme.gamecenter.sdk.framework.callback;

/**
 * What a jump button tells its screen: it was clicked (onClick, onConfirm), the jump started
 * (onJump, onSuccess) or could not start (onJumpFailed, onFailure). The listener calls every name
 * of a stage; each does nothing unless overridden.
 */
public interface ClickCallback {
    default void onClick() {
    }

    default void onConfirm() {
    }

    default void onJump() {
    }

    default void onSuccess() {
    }

    default void onJumpFailed() {
    }

    default void onFailure() {
    }

    /** The jump was dismissed without acting (overridden by the marquee and exit pop-ups). */
    default void onCancel() {
    }
}
