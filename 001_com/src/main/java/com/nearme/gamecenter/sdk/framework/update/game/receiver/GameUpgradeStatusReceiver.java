package com.nearme.gamecenter.sdk.framework.update.game.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.update.game.GameUpgradeManager;

/**
 * Hears the market's download-status broadcasts while the upgrade screen is open. Only the
 * game's own package counts; once the market reports it installed, no upgrade is needed any more.
 * The extras carry the names and codes the market's status query answers with
 * (see GameUpgradeManager.queryDownloadStatus).
 */
public class GameUpgradeStatusReceiver extends BroadcastReceiver {

    private static final String TAG = "GameUpgradeStatusReceiver";
    private static final String KEY_PKG_NAME = "pkgName";
    private static final String KEY_DOWNLOAD_STATUS = "downloadStatus";
    private static final int STATUS_INSTALLED = 6;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String pkgName = intent.getStringExtra(KEY_PKG_NAME);
        if (TextUtils.isEmpty(pkgName) || !pkgName.equals(ScreenUtil.getGamePackageName())) {
            return;
        }
        int status = intent.getIntExtra(KEY_DOWNLOAD_STATUS, Integer.MIN_VALUE);
        GameLogger.logDebug(TAG, "download status of " + pkgName + ": " + status);
        if (status == STATUS_INSTALLED) {
            GameUpgradeManager.Companion.setNeedUpgrade(false);
        }
    }
}
