/*
 * Shows ChooseBirthdayDialog over an empty layout. onCreate records an exposure statistic tagged
 * with the popup type and source taken from the intent extras, then creates and shows the dialog
 * once with those same values. The activity is registered on EventBus for its whole life and
 * finishes when any CloseEvent is delivered; onDestroy unregisters it and dismisses the dialog.
 */
package com.nearme.gamecenter.sdk.operation.home.dialog;

import android.os.Bundle;

import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.event.EventSubscriber;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.operation.R;

public class ChooseBirthdayActivity extends BaseActivity implements EventSubscriber {

    /**
     * Null until onCreate shows the dialog, and reset to null in onDestroy.
     */
    private ChooseBirthdayDialog dialog = null;

    /**
     * Stays 0 when the intent carries no extras, and that 0 is still passed to the dialog.
     */
    private int popupType;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameLogger.logDebug(ChooseBirthdayActivity.class.getSimpleName(), "选择生日", new Object[0]);

        setContentView(R.layout.gcsdk_base_empty_layout);
        DensityUtil.adapt(this);

        // Registration happens before the dialog is shown, so a CloseEvent posted while it is up
        // reaches subscript; it is paired with unregister in onDestroy.
        EventBus.getInstance().register(this);

        BuilderMap builderMap = new BuilderMap();
        builderMap.put_(BuilderMap.BIRTHDAY_PICKER_DIALOG_CONTENT_TYPE);

        String jumpScene = null;
        // Without extras, jumpScene stays null and the statistic is sent without popup_type and
        // popup_source.
        if (getIntent() != null && getIntent().getExtras() != null) {
            jumpScene = getIntent().getExtras().getString("jump_scene");
            popupType = getIntent().getExtras().getInt("popup_type");
            builderMap.put_("popup_type", String.valueOf(popupType));
            builderMap.put_("popup_source", jumpScene);
        }

        StatisticsEnum.statistics(StatisticsEnum.VIP_WELFARE_POPUP_DIALOG_EXPOSED, builderMap);

        // Guards against creating a second dialog for the same activity instance.
        if (dialog == null) {
            dialog = new ChooseBirthdayDialog(this);
            dialog.setPopupInfo(popupType, jumpScene);
            dialog.show();
        }
    }

    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        // Dismissing here keeps the dialog window from outliving the activity that owns it.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroy();
    }

    public void subscript(Object event) {
        // Every CloseEvent finishes the activity, whatever its finished flag says; other event
        // types are ignored.
        if (event instanceof CloseEvent) {

            finish();
        }
    }

    public static class CloseEvent {
        public boolean finished;

        public CloseEvent() {
        }

        public CloseEvent(boolean finished) {
            this.finished = finished;
        }
    }
}
