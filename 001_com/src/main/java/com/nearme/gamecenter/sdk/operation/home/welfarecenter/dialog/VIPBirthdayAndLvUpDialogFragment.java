/*
 * Dialog fragment for VIP birthday and level-up popups. It hosts one BasePopupView in the
 * single-popup layout and reports exposure and clicks under the VIP welfare statistics events.
 * setPopupView must run before onBindView, which adds the popup to the page and sends taps on the
 * page, the popup and the root to closeAndGetNext. Buttons inside the popup report through
 * buttonClickListener with a click_type value. onDismiss then notifies the optional dismiss
 * callback and dismiss listener in that order.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.BasePopupView;

public class VIPBirthdayAndLvUpDialogFragment extends AbstractDialogFragment {
    protected DialogCallbacks.DismissCallback dismissCallback;
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * Tag for every debug log line in this class.
     */
    String logTag = "HighPriorityPopup";


    /**
     * Always uses title style 3, written to the arguments bundle.
     */
    public static VIPBirthdayAndLvUpDialogFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("BUNDLE_KEY_DIALOG_TITTLE_STYLE", 3);
        VIPBirthdayAndLvUpDialogFragment fragment = new VIPBirthdayAndLvUpDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onLoadData(Bundle bundle) {

    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shares the single-popup layout, which provides the gcsdk_page container used below.
        return inflater.inflate(R.layout.gcsdk_single_popup_layout, container, false);
    }

    @Override
    protected void onBindView(View rootView) {
        LinearLayout page = rootView.findViewById(R.id.gcsdk_page);
        // Throws if setPopupView has not run, because popupView is then null.
        page.addView(popupView);
        GameLogger.logDebug(logTag, "VIP_WELFARE_POPUP_DIALOG_EXPOSED");
        // Exposure is logged and reported each time the view is bound.
        StatisticsEnum.statistics(StatisticsEnum.VIP_WELFARE_POPUP_DIALOG_EXPOSED, builderMap);
        // These three taps are the only ones that reach closeAndGetNext. Unlike
        // SinglePopupDialogFragment, there is no close-image or back-key handler here.
        page.setOnClickListener(this::onLayoutClick);
        popupView.setOnClickListener(this::onPopupClick);
        getView().setOnClickListener(this::onRootClick);
    }

    @Override
    protected void onBindData() {

    }

    @Override
    protected void onReleaseData() {

    }

    @Override
    protected void onReleaseView() {

    }

    private void onLayoutClick(View view) {
        closeAndGetNext();
    }

    private void onPopupClick(View view) {
        closeAndGetNext();
    }

    private void onRootClick(View view) {
        closeAndGetNext();
    }

    /**
     * Records a nothing-back click and dismisses. It loads nothing itself, so whatever follows
     * comes from the dismiss callback or listener.
     */
    private void closeAndGetNext() {
        builderMap.put_(BuilderMap.NOTHING_BACK_BUTTON_TYPE);
        GameLogger.logDebug(logTag, "VIP_WELFARE_POPUP_DIALOG_CLOSE_AND_GET_NEXT");
        StatisticsEnum.statistics(StatisticsEnum.VIP_WELFARE_POPUP_DIALOG_CLICKED, builderMap);
        // A plain dismiss, so onDismiss then runs the callbacks.
        dismiss();

    }

    /**
     * Replaced as given by setBuilderMap. The nothing-back type or a click_type is put into it
     * before each click report.
     */
    protected BuilderMap builderMap = new BuilderMap();

    public VIPBirthdayAndLvUpDialogFragment setDismissCallback(DialogCallbacks.DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
        return this;
    }

    public VIPBirthdayAndLvUpDialogFragment setOnDismissListener(DialogInterface.OnDismissListener listener){
        this.onDismissListener = listener;
        return this;
    }

    public VIPBirthdayAndLvUpDialogFragment setBuilderMap(BuilderMap builderMap) {
        this.builderMap = builderMap;
        return this;
    }

    /**
     * Maps popup button codes to click_type: 0 to "1", 1 to "3", and 2 or any other code to "4".
     * For example, a close button reporting 1 sends click_type "3" and then dismisses.
     */
    private SinglePopupDialogFragment.ButtonClickListener buttonClickListener = new SinglePopupDialogFragment.ButtonClickListener() {
        @Override
        public void onButtonClick(int buttonType) {
            switch (buttonType){
                case 0:
                    builderMap.put_("click_type", "1");
                    GameLogger.logDebug(logTag, "CLICKED::buttonType::COMMIT");
                    break;
                case 1:
                    builderMap.put_("click_type", "3");
                    GameLogger.logDebug(logTag, "CLICKED::buttonType::CLOSE");
                    break;
                case 2:
                    builderMap.put_("click_type", "4");
                    GameLogger.logDebug(logTag, "CLICKED::buttonType::NOTHING_BACKGROUND");
                    break;
                default:
                    builderMap.put_("click_type", "4");
            }
            GameLogger.logDebug(logTag, "VIP_WELFARE_POPUP_DIALOG_CLICKED");
            StatisticsEnum.statistics(StatisticsEnum.VIP_WELFARE_POPUP_DIALOG_CLICKED, builderMap);
            dismiss();
        }
    };
    private BasePopupView popupView;

    public VIPBirthdayAndLvUpDialogFragment setPopupView(BasePopupView popupView) {
        // setDismissCall takes SinglePopupDialogFragment.ButtonClickListener, which is why the
        // listener above is declared with that type.
        popupView.setDismissCall(buttonClickListener);
        this.popupView = popupView;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Unlike SinglePopupDialogFragment, nothing is reported when the dialog closes without a
        // click; each close only notifies the callback and then the listener.
        super.onDismiss(dialog);
        if(dismissCallback != null){
            dismissCallback.onDialogShown();
        }
        if(onDismissListener != null){
            onDismissListener.onDismiss(dialog);
        }
    }
}
