/*
 * Full-screen host activity for the exit guide. On creation it hides the navigation bar and asks
 * the OperationInterface service, found through ServiceLocator, for the exit-guide dialog.
 * exitGame marks that an exit was chosen and finishes. finish and onDestroy both dismiss the
 * dialog if it is still showing, and onDestroy reports a result with code 1001 only when exitGame
 * ran first. exitRequested and exitDialog are the state shared across these calls.
 */
package com.nearme.gamecenter.sdk.operation.exit;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.interactive.OperationInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.operation.R;

public class GameExitActivity extends BaseActivity implements ExitCallback {
    private boolean exitRequested = false;
    private Dialog exitDialog;
    protected boolean guideEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent navigation bar is only set on Lollipop and later, where the system-bar
        // background flag and setNavigationBarColor exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }

        // Requests dark status bar icons and hides the navigation bar in sticky immersive mode.
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(option);

        // The field is protected and non-final, so a subclass can set it to false to host the
        // activity without showing the dialog.
        if (guideEnabled) {
            showExitDialog();
        }
    }

    /**
     * The returned Dialog is kept so that finish and onDestroy can dismiss it.
     */
    protected void showExitDialog() {
        exitDialog = ServiceLocator.getService(OperationInterface.class).exitGameGuider(
                this,
                mProxyActivity,
                false,
                null
        );
    }

    @Override
    public void onBackPressed() {
        // Falls back to finish if the base back handling throws.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void finish() {
        try {
            // Dismissing before super.finish closes the dialog together with the activity. Errors
            // are only logged, so finishing still happens.
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
        } catch (Exception e) {
            GameLogger.logError("GameExitActivity", e);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        try {
            // Logs the same string resource resolved through three different Resources sources of
            // the proxy activity.
            GameLogger.logDebug(
                    "GameExitActivity",
                    "application. exit_game_hint = " + mProxyActivity.getApplication().getResources().getString(R.string.gcsdk_close_exit_game_dialog),
                    new Object[0]
            );
            GameLogger.logDebug(
                    "GameExitActivity",
                    "application. exit_game_hint = " + mProxyActivity.getResources().getString(R.string.gcsdk_close_exit_game_dialog),
                    new Object[0]
            );
            GameLogger.logDebug(
                    "GameExitActivity",
                    "application. exit_game_hint = " + mProxyActivity.getApplicationContext().getResources().getString(R.string.gcsdk_close_exit_game_dialog),
                    new Object[0]
            );

            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
        } catch (Exception e) {
            GameLogger.logError("GameExitActivity", e);
        }

        // exitRequested is only true after exitGame, so closing the activity any other way reports
        // no result.
        if (exitRequested) {
            sendResult("exit game", 1001);
        }
        super.onDestroy();
    }

    @Override
    public void exitGame() {
        // The flag must be set before finish so that onDestroy, which runs later, sends the exit
        // result.
        exitRequested = true;
        finish();
        GameLogger.logDebug("GameExitActivity", "do exit.", new Object[0]);
    }
}
