/*
 * Hosts a queue of combined popups in a transparent, undimmed activity. onCreate claims the global
 * DialogQueueManager "popup showing" flag, or finishes at once if another host holds it. It then
 * observes the view model's three LiveData and starts loading. Either dialog list the view model
 * emits goes to DialogQueueManager.showAllPopups with dialogListener. Each time a dialog reports
 * back, the next popup is shown only while the activity is visible. The activity finishes when the
 * queue reports no dialog left or when an error result arrives, and onDestroy clears the
 * AutoShowManager queue.
 */
package com.nearme.gamecenter.sdk.operation.home.dialog;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Window;
import android.view.WindowManager;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.SdkLogger;
import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.model.CombineDialogModel;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.autoshow.AutoShowManager;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.DialogQueueManager;
import com.oppo.cdo.common.domain.dto.ResultDto;

public class CombineDialogListActivity extends BaseActivity {

    /**
     * True between onStart/onResume and onSaveInstanceState/onStop; it gates advancing the popup
     * queue.
     */
    private boolean visible;
    private CombineDialogListViewModel viewModel;

    /**
     * The same listener is handed back to showNextPopup, so each shown dialog keeps the chain
     * going through this callback.
     */
    DialogQueueManager.DialogCallback dialogListener = new DialogQueueManager.DialogCallback() {
        @Override
        public void onDialogShown() {
            SdkLogger.INSTANCE.log("CombineDialogListActivity", "onDialogDis");
            try {
                // When the activity is not visible, the queue is not advanced from here; onStart
                // and onResume only set the flag.
                if(isVisible()) {
                    DialogQueueManager.peekNextDialog();
                    DialogQueueManager.showNextPopup(CombineDialogListActivity.this, dialogListener);
                }
            } catch (Exception e) {
                // Failures while showing the next popup are logged rather than thrown out of the
                // callback.
                GameLogger.logError(CombineDialogListActivity.class.getSimpleName(), e);
            }
        }

        @Override
        public void onNoDialog() {
            SdkLogger.INSTANCE.log("CombineDialogListActivity", "onDialogTaskFinish");
            // No popup left in the queue, so the host activity closes.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkLogger.INSTANCE.log("CombineDialogListActivity", "onCreate()");
        // A transparent background and dimAmount of 0 leave only the popups visible over whatever
        // is underneath.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0;
        getWindow().setAttributes(lp);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and setNavigationBarColor exist only from API 21,
        // hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.TRANSPARENT);  //导航栏颜色全透明
        }
        setContentView(R.layout.gcsdk_dialog_list_activity);

        viewModel = ViewModelFactory.of(this).get(CombineDialogListViewModel.class);

        if (DialogQueueManager.isPopupShowing()) { //如果已有其他地方发起弹窗任务, 就结束掉本界面
            finish();
            return;
        } else { //否则设置正在发起弹窗任务标志
            DialogQueueManager.setPopupShowing(true);
        }

        // The high-priority (possibly merged) list and the regular list take the same path, so
        // each emission starts showAllPopups with that list.
        viewModel.getLiveData().observe(this, this::onDataChanged);
        viewModel.getDialogModels().observe(this, this::onDisplayModels);
        viewModel.getErrorResult().observe(this, this::onErrorResult);

        // Loading starts only after all three observers are attached.
        viewModel.loadDialogs();

        // Starts as not visible; onStart sets it to true.
        visible = false;
    }

    private void onDataChanged(SparseArray<CombineDialogModel> dialogModels) {
        showDialogs(dialogModels);
    }

    private void onDisplayModels(SparseArray<CombineDialogModel> dialogModels) {
        showDialogs(dialogModels);
    }

    private void onErrorResult(ResultDto errorResult) {
        finish();
    }

    private void showDialogs(SparseArray<CombineDialogModel> resultData) {
        SdkLogger.INSTANCE.log("CombineDialogListActivity", "resultData:" + System.currentTimeMillis());
        SdkLogger.INSTANCE.log("CombineDialogListActivity", "resultData:" + resultData);
        // A null or empty list shows nothing and leaves the activity waiting for another emission
        // or an error.
        if (resultData != null && resultData.size() > 0) {
            //获取弹窗任务列表, 使用DialogQueueManager发起弹窗
            DialogQueueManager.showAllPopups(this, resultData, dialogListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The auto-show queue is cleared however the activity ended, including the early finish
        // when another host is active.
        if(AutoShowManager.getInstance().getAutoShowQueue()!=null){
            AutoShowManager.getInstance().getAutoShowQueue().clear();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        visible = true;
    }

    protected void onResume() {
        visible = true;
        super.onResume();
    }

    protected void onSaveInstanceState(Bundle outState) {
        // From the moment state is saved the activity counts as not visible, which stops the queue
        // from advancing until onStart or onResume.
        visible = false;
        super.onSaveInstanceState(outState);
    }

    protected void onStop() {
        visible = false;
        super.onStop();
    }

    public boolean isVisible() {
        return visible;
    }
}
