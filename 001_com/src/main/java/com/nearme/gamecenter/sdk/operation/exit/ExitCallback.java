/*
 * Single-method callback that GameExitActivity implements to finish the activity and report a game
 * exit.
 */
package com.nearme.gamecenter.sdk.operation.exit;

interface ExitCallback {
    void exitGame();
}
