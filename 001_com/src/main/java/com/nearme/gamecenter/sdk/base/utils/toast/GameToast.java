package com.nearme.gamecenter.sdk.base.utils.toast;

import android.widget.Toast;

/**
 * A toast made for the game's screen.
 */
public class GameToast {
    private final Toast toast;

    GameToast(Toast toast) {
        this.toast = toast;
    }

    public void show() {
        toast.show();
    }
}
