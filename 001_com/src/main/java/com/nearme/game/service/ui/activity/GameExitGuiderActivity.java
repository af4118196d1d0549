/*
 * Runs the game exit flow on top of GameExitActivity and decides whether to show the exit dialog.
 * isNeedHookKill picks the path. When it returns true, the base exit dialog shows at once.
 * Otherwise UnionCardExitManager decides through a callback. That callback either shows the
 * dialog, or stores result 10005 for the caller's Messenger and closes. exitAndReport uploads play
 * time, closes all SDK activities, exits the game, and then sends a stat event.
 */
package com.nearme.game.service.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.text.TextUtils;

import com.nearme.gamecenter.MessengerHandlerUtils;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.interactive.operation.anti_indulgence.IAIndManagerInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.operation.exit.GameExitActivity;
import com.nearme.gamecenter.sdk.operation.exit.UnionCardExitManager;
import com.oppo.game.sdk.domain.dto.ExitPopupDto;
import com.belraren.codec.proto.ProtoSerializer;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GameExitGuiderActivity extends GameExitActivity {
    private static final String TAG = "GameExitGuiderActivity";
    /**
     * Read from the intent before super.onCreate, because that call can reach isNeedHookKill,
     * which depends on this flag.
     */
    private boolean isFromApiPluginService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isFromApiPluginService = getIntent().getBooleanExtra("isFromApiPluginService", false);
        // Set before super.onCreate so the base class reads the guide as off during its own setup.
        guideEnabled = false;
        super.onCreate(savedInstanceState);
        if (!isNeedHookKill()) {
            UnionCardExitManager.INSTANCE.canShowUnionExitDialog(
                    GameExitGuiderActivity.this::handleExitResult);
        } else {
            super.showExitDialog();
        }
    }

    private void handleExitResult(boolean shouldShowDialog) {
        if (shouldShowDialog) {
            super.showExitDialog();
            // The dialog is already shown, but the game may still be exited right away, depending
            // on the intent.
            finishExitIfNeeded();
        } else {
            sendExitResult();
            finish();
        }
    }

    private void sendExitResult() {
        Intent intent = getIntent();
        if (intent != null) {
            Messenger messenger = intent.getParcelableExtra("key_messager");
            // Hands the caller's Messenger, with code 10005 and the base class's requestCode and
            // seq, to MessengerHandlerUtils.
            MessengerHandlerUtils.saveMessengerInfo(10005, messenger, requestCode, seq);
        }
    }

    private void finishExitIfNeeded() {
        // The extra defaults to true, so the game exits here only when the caller explicitly sends
        // false.
        if (!getIntent().getBooleanExtra("key_extra", true)) {
            exitAndReport();
        }
    }

    @Override
    protected boolean isNeedHookKill() {
        GameLogger.logDebug(TAG, new Object[]{"isFromProcess = " + isFromApiPluginService});
        boolean isNeedWaitHook = false;
        if (SdkUtil.isFeatureEnabled()) {
            isNeedWaitHook = !isFromApiPluginService;
        }
        GameLogger.logDebug(TAG, new Object[]{"isNeedWaitHook = " + isNeedWaitHook});
        return isNeedWaitHook;
    }

    private void exitAndReport() {
        IAIndManagerInterface aiInteract =
                ServiceLocator.getService(IAIndManagerInterface.class);
        aiInteract.uploadPlayTime(this);
        // SDK screens are closed and the game exits before the report runs, so a failed report
        // cannot stop the exit.
        BaseActivity.destoryAllSdkActivities();
        exitGame();
        GameLogger.logDebug(TAG, "do exit.");
        try {
            String value = SharedPrefsHelper.getInstance().getString("key_exit_guide");
            GameLogger.logDebug(TAG, "::initData:value = " + value);
            ExitPopupDto exitPopupDto = null;
            if (!TextUtils.isEmpty(value)) {
                exitPopupDto = new ExitPopupDto();
                ProtoSerializer serializer = new ProtoSerializer();
                // ISO-8859-1 turns each char of the stored string into exactly one byte for the
                // proto deserializer.
                exitPopupDto = serializer.deserialize(value.getBytes(StandardCharsets.ISO_8859_1),
                        ExitPopupDto.class, exitPopupDto);
            }
            Map statMap = new HashMap<>();
            statMap.put("remark", "exitWithoutDialog");
            StatHelper.reportMap(this, "100158", "5801",
                    String.valueOf(exitPopupDto != null ? exitPopupDto.getId() : 0L), statMap, false);
        } catch (Exception e) {
            // A parse or report error is only logged, because the exit has already happened.
            GameLogger.logError(TAG, e);
        }
    }
}
