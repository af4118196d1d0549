/*
 * Reuses the reload dialog with upgrade wording: it runs the parent's loading and binding first,
 * then replaces the title, confirm text and content text.
 */
package com.nearme.gamecenter.sdk.operation.home.dialog;

import android.os.Bundle;
import android.view.View;

import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil;
import com.nearme.gamecenter.sdk.operation.R;

public class UpgradeGameCenterDialog extends ReloadGameCenterDialog {

    private static final String TAG = "UpgradeGameCenterDialog";


    @Override
    protected void onLoadData(Bundle bundle) {
        super.onLoadData(bundle);
        // Runs after super so this title replaces the one the parent set.
        mTittleString = getPlugin().getString(R.string.gcsdk_reload_upgrade_game_center_title);
    }

    @Override
    protected void onBindView(View root) {
        super.onBindView(root);
        mRightBtn.setText(R.string.gcsdk_reload_upgrade_game_center_confirm_text);

        // Keeps the parent's device check, so the content text still matches the confirm branch.
        tv_content.setText(DeviceUtil.isOppoOrRealmeOrOnPlus() ?
                R.string.gcsdk_reload_upgrade_game_center_content : R.string.gcsdk_reload_upgrade_game_center_to_h5_content);
    }
}
