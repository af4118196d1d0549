/*
 * Provides a shared frame for two-button dialogs. Subclasses supply the button texts, click
 * listeners and a content view, and onCreateLayout inflates a common layout, wires both buttons
 * and inserts that content. Each button click first reports a statistics event from a map handed
 * in through createDialog's arguments, then runs the subclass listener. Event names switch between
 * the gift-exchange and receive variants depending on whether the instance is a
 * GCRedeemCodeDialog. The window is sized to wrap content when the dialog starts.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.operation.R;

public abstract class BaseReceiveDialog extends AbstractDialogFragment {
    /**
     * Each of these hooks is called once from onCreateLayout, after the common layout has been
     * inflated.
     */
    abstract int getLeftTextRes();
    abstract int getRightTextRes();
    /**
     * Subclasses return true to remove both the left button and its divider line.
     */
    public boolean isLeftButtonHidden() {
        return false;
    }
    abstract View.OnClickListener createLeftListener();
    abstract View.OnClickListener createRightListener();
    public abstract View createContentView();
    public abstract void handleResult(String... args);

    private int leftTextRes;
    private int rightTextRes;
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;
    private TextView titleView;
    private TextView leftButton;
    private TextView rightButton;
    private FrameLayout contentLayout;
    /**
     * Selects between gift-exchange and receive statistics events and is set in onLoadData.
     */
    private boolean isGiftExchange = false;
    /**
     * Shared by both button handlers, which add their keys to it before each click report.
     */
    private BuilderMap statisticsMap;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle is applied in onCreate so it takes effect before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.Theme_Gcsdk_Dialog_Custom);
        mTittleStyle = 2;
        RedDotManager.getInstance().removeRedDot(4);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Window attributes are changed after super.onStart, when the dialog and its window exist.
        // Either null check skips the sizing.
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
        }
    }

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        // Marks the instance so that the exposure and click events use the gift-exchange names.
        if (this instanceof GCRedeemCodeDialog) {
            isGiftExchange = true;
        }

        // The map is read under the same key that createDialog stores. The VIP level and content
        // id pairs are always added, the page id only when its text is non-empty, and then one
        // exposure event is sent.
        if (savedInstanceState != null) {
            statisticsMap = (BuilderMap) savedInstanceState.getSerializable("STATISTICS_EXTRA_FIELD_MAP");
            statisticsMap.put_(BuilderMap.VIP_LV_PAIR);
            if (BuilderMap.PAGE_ID_PAIR != null && !TextUtils.isEmpty(BuilderMap.PAGE_ID_PAIR.second)) {
                statisticsMap.put_(BuilderMap.PAGE_ID_PAIR);
            }
            statisticsMap.put_(BuilderMap.CONTENT_ID_PAIR);
            StatisticsEnum.statistics((isGiftExchange ? StatisticsEnum.GIFT_EXCHANGE_DIALOG_EXPOSED :
                            StatisticsEnum.RECEIVE_DIALOG_EXPOSED),
                    statisticsMap);
        }

    }

    @Override
    protected void onBindData() {

    }

    /**
     * Builds a dialog by reflection, so the class needs an accessible no-argument constructor. Any
     * failure prints the trace and returns null, so callers must check the result. The statistics
     * map goes into the arguments under the key that onLoadData reads.
     */
    public static BaseReceiveDialog createDialog(BuilderMap statisticsMap, Class<? extends BaseReceiveDialog> dialogClass) {
        BaseReceiveDialog dialog;
        try {
            dialog = dialogClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        Bundle args = new Bundle();
        args.putSerializable("STATISTICS_EXTRA_FIELD_MAP", statisticsMap);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void onBindView(View rootView) {
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gcsdk_base_recive_dialog, container, true);
        RedDotManager.getInstance().removeRedDot(3);
        contentLayout = view.findViewById(R.id.gcsdk_base_new_style_dialog_content);
        titleView = view.findViewById(R.id.gcsdk_base_new_style_dialog_title_with_close);
        leftButton = view.findViewById(R.id.gcsdk_base_new_style_dialog_column_left_btn);
        rightButton = view.findViewById(R.id.gcsdk_base_new_style_dialog_column_right_btn);

        // Texts are fetched and the styling hooks run on the inflated buttons before the click
        // listeners are created and attached.
        leftTextRes = getLeftTextRes();
        rightTextRes = getRightTextRes();
        styleLeftButton(leftButton);
        styleRightButton(rightButton);
        leftClickListener = createLeftListener();
        rightClickListener = createRightListener();
        // Left clicks tag button_type 1 and act_id 2, and right clicks tag button_type 0 and
        // act_id 1. Each click reports the click event, then calls the subclass listener if one
        // was returned.
        leftButton.setOnClickListener(v -> {
            statisticsMap.put_("button_type", "1");//button_type1 左侧按钮
            StatisticsEnum.statistics(isGiftExchange ?
                            StatisticsEnum.GIFT_EXCHANGE_DIALOG_CLICKED :
                            StatisticsEnum.RECEIVE_DIALOG_CLICKED,
                    statisticsMap.put_("act_id", "2"));
            if (leftClickListener != null) {
                leftClickListener.onClick(v);
            }
        });
        rightButton.setOnClickListener(v -> {
            statisticsMap.put_("button_type", "0");//button_type 0
            StatisticsEnum.statistics((isGiftExchange ? StatisticsEnum.GIFT_EXCHANGE_DIALOG_CLICKED :
                            StatisticsEnum.RECEIVE_DIALOG_CLICKED),
                    statisticsMap.put_("act_id", "1"));
            if (rightClickListener != null) {
                rightClickListener.onClick(v);
            }
        });
        // A zero resource id keeps the layout's own button text.
        if (rightTextRes != 0) {
            rightButton.setText(rightTextRes);
        }
        if (leftTextRes != 0) {
            leftButton.setText(leftTextRes);
        }
        if (isLeftButtonHidden()) {
            leftButton.setVisibility(View.GONE);
            View line = view.findViewById(R.id.gcsdk_base_new_style_vertical_line);
            line.setVisibility(View.GONE);
        }
        // createContentView runs here, so any subclass field it sets is ready before either button
        // can be clicked.
        contentLayout.addView(createContentView());

        return view;
    }

    /**
     * Returns null until onCreateLayout has run.
     */
    public TextView getTitleView() {
        return titleView;
    }

    @Override
    protected void onReleaseData() {

    }

    @Override
    protected void onReleaseView() {

    }

    /**
     * Empty by default; subclasses override these to restyle a button before its text is applied.
     */
    protected void styleLeftButton(TextView leftButton) {

    }

    protected void styleRightButton(TextView rightButton) {

    }
}
