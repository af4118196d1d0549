/*
 * Hosts the game upgrade dialog. onCreate creates a GameUpgradeManager and registers a
 * GameUpgradeStatusReceiver for the market download broadcast action. Each onResume asks the
 * manager to show the upgrade dialog and each onPause dismisses every visible dialog, so leaving
 * and returning shows the dialog again. onDestroy unregisters the receiver and clears the
 * AutoShowManager queue.
 */
package com.nearme.gamecenter.sdk.operation.home.dialog;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.base.utils.BroadcastUtils;
import com.nearme.gamecenter.sdk.framework.R;
import com.nearme.gamecenter.sdk.framework.update.game.GameUpgradeManager;
import com.nearme.gamecenter.sdk.framework.update.game.receiver.GameUpgradeStatusReceiver;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.operation.autoshow.AutoShowManager;

public class GameUpgradeActivity extends BaseActivity {

    private BroadcastReceiver statusReceiver;
    private GameUpgradeManager upgradeController;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameLogger.logDebug("GameUpgradeActivity", "更新弹窗", new Object[0]);

        setContentView(R.layout.gcsdk_framework_base_upgrade_activity_layout);
        DensityUtil.adapt(this);

        // Without an intent the activity finishes before the manager and receiver are created.
        if (getIntent() == null) {
            finish();
            return;
        }
        upgradeController = new GameUpgradeManager();
        registerStatusReceiver();
    }

    private void registerStatusReceiver() {
        statusReceiver = new GameUpgradeStatusReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.oplus.market.download.action");
        // The receiver stays registered until onDestroy, so download status broadcasts are handled
        // even while the activity is paused.
        BroadcastUtils.register(this, statusReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameLogger.logDebug("GameUpgradeActivity", "更新弹窗resume，展示更新弹窗", new Object[0]);
        // Runs on every resume, so the dialog is shown again each time the user comes back to this
        // activity.
        showUpgradeDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameLogger.logDebug("GameUpgradeActivity", "更新弹窗pause，关闭当前弹窗", new Object[0]);
        // Dismissing on pause pairs with showing on resume, so no dialog stays attached while the
        // activity is in the background.
        upgradeController.dismissAllVisibleDialogs();
    }

    @Override
    public void finish() {
        super.finish();
    }

    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(statusReceiver);
        // The pending auto-show queue is cleared when this activity goes away, the same way
        // CombineDialogListActivity clears it.
        if (AutoShowManager.getInstance().getAutoShowQueue() != null) {
            AutoShowManager.getInstance().getAutoShowQueue().clear();
        }
    }

    /**
     * 展示更新弹窗
     */
    private void showUpgradeDialog() {
        upgradeController.showUpgradeDialog(this);
    }

}
