/*
 * Shows one welfare-center popup in a centered dialog. A caller-built BasePopupView goes into the
 * content container under an optional title, with a close button and a "don't show again"
 * checkbox. Callers chain the setters for view, title, data, activity type, listeners and
 * statistics map before showing. onViewCreated wires the views and logs an exposure event, and
 * onStart closes any instance without a popup view. Closing by the button and closing any other
 * way both reach onDismiss, and closedByButton tells them apart so the close statistic and the
 * checkbox record are written once. recordNoMoreShow stores the opt-out in shared preferences,
 * keyed by activity type.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.widget.BaseCheckBox;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.BaseDialogFragment;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.BasePopupView;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.PopupRemindSwitchListener;
import com.oppo.game.sdk.domain.dto.SigninIndexDto;
import com.oppo.game.sdk.domain.dto.rebate.RebateResp;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;

/**
 * T is the activity DTO type: recordNoMoreShow casts data according to activityType, so the object
 * given to setData must match the type given to setActivityType.
 */
public class OS14SinglePopupDialogFragment<T> extends BaseDialogFragment
        implements SinglePopupDialogFragment.ButtonClickListener {


    private BasePopupView popupView;//弹窗内容View
    private LinearLayout mainPart;//主体布局
    private TextView titleText;//标题文本框
    private ImageView closeButton;//叉号按钮
    private FrameLayout contentContainer;//摆放主体内容的容器
    private BaseCheckBox noMoreCheckBox;//“不再显示”选项
    private View scrollLine;//滚动线条
    //数据部分
    private String title;
    /**
     * Starts as an empty map so the statistics calls work even when setStatisticsMap is never
     * called; setStatisticsMap ignores null and keeps this default.
     */
    private BuilderMap statisticsMap = new BuilderMap();
    //数据相关信息
    private T data;//当前弹窗所承载的活动Dto信息
    /**
     * Chooses in recordNoMoreShow which DTO cast and preference suffix apply; the default 0
     * matches no case, so nothing is recorded.
     */
    private int activityType;//当前弹窗所承载的活动类型
    private PopupRemindSwitchListener actionListener;//“不再显示”开关监听器

    private DialogCallbacks.DismissCallback dismissCallback;//消失回调通知
    private DialogInterface.OnDismissListener dismissListener;//Dialog消失回调通知

    //区分关闭弹窗原因：是否是点了弹窗按钮来的关闭弹窗，还是因为点了空白处
    private boolean closedByButton = false;

    /**
     * Public for the framework, which recreates a shown dialog (rotation, restored process) through
     * it. Callers use newInstance and set the dialog up through the chained setters before showing;
     * a recreated instance has none of that and closes in onStart.
     */
    public OS14SinglePopupDialogFragment() {

    }


    public static OS14SinglePopupDialogFragment newInstance() {
        OS14SinglePopupDialogFragment fragment = new OS14SinglePopupDialogFragment();
        return fragment;
    }

    /**
     * Does nothing until onViewCreated has found the line; hiding uses INVISIBLE, so the line
     * keeps its space and the layout does not shift.
     */
    public void setScrollLineVisible(boolean visible){
        if(scrollLine == null){
            return;
        }
        if(visible){
            scrollLine.setVisibility(View.VISIBLE);
        }else {
            scrollLine.setVisibility(View.INVISIBLE);
        }
    }

    //判断是否为宽屏（平板等）
    private boolean isWideScreen(Context fromContext) {
        // The pixel width is converted to dp, so a 1080 px screen at density 3 gives 360 dp and
        // the phone layout, while 600 dp or more picks the wide layout.
        int screenWidth = DensityUtil.getScreenWidth(fromContext);
        int width = DensityUtil.px2dip(fromContext, screenWidth);
        return width >= 600;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog already exists when onCreateView runs, so its window is set up here: no title
        // bar, a transparent background so only the rounded layout shows, and centered.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.getDialog().getWindow().setGravity(Gravity.CENTER);

        if (isWideScreen(this.getContext())) {
            GameLogger.logInfo("OS14SinglePopupDialogFragment----isWideScreen=trueload-wideLayout");
            return LayoutInflater.from(getContext()).inflate(R.layout.gcsdk_os14_single_popup_dialog_fragment_wide, container, false);
        } else {
            GameLogger.logInfo("OS14SinglePopupDialogFragment----isWideScreen=falseload-smallLayout");
            return LayoutInflater.from(getContext()).inflate(R.layout.gcsdk_os14_single_popup_dialog_fragment, container, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        scrollLine = view.findViewById(R.id.gcsdk_os14_single_popup_scroll_line);//滚动线条
        mainPart = view.findViewById(R.id.gcsdk_os14_single_popup_main_part);//主体布局
        titleText = view.findViewById(R.id.gcsdk_os14_single_popup_title_text);//标题文本框
        closeButton = view.findViewById(R.id.gcsdk_os14_single_popup_close_button);//叉号按钮
        contentContainer = view.findViewById(R.id.gcsdk_os14_single_popup_content_view_container);//摆放主体内容的容器
        noMoreCheckBox = view.findViewById(R.id.gcsdk_os14_single_popup_no_more_checkbox);//“不再显示”选项

        super.onViewCreated(view, savedInstanceState);

        // popupView must be set before showing; only a recreated dialog lacks it. A view can have
        // only one parent, so the same popupView cannot sit in two dialogs at once.
        if (popupView != null) {
            contentContainer.addView(popupView);//将需要加载的view加载进来
        }

        if(title != null){
            titleText.setText(title);
        }
        //弹窗圆角
        view.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after layout; the provider reads mainPart's current size
                // whenever the outline is built, giving 24 dp corners, and clipToOutline cuts the
                // children to that shape.
                mainPart.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, mainPart.getWidth(), mainPart.getHeight(), DensityUtil.dip2px(view.getContext(), 24));
                    }
                });
                mainPart.setClipToOutline(true);
            }
        });

        //弹窗曝光
        StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_SINGLE_DIALOG_EXPOSED, statisticsMap);

        //设置监听关闭按钮监听器
        closeButton.setOnClickListener(this::onCloseClick);

        //设置“不再显示”监听器
        noMoreCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //开关按钮的状态变化：两个状态间切换
                int currentState = noMoreCheckBox.getState();
                // Any state below 2 counts as off here, so states 0 and 1 both switch to 2 and
                // report true, while 2 switches to 0 and reports false; the UI changes before the
                // listener hears of it.
                if(currentState < 2){
                    //先更新ui
                    noMoreCheckBox.setState(2);
                    //将状态变化通知监听器
                    if(actionListener != null){
                        //true表示开启开关
                        actionListener.onPopupRemindSwitch(true);
                    }
                }else {
                    //先更新ui
                    noMoreCheckBox.setState(0);
                    //将状态变化通知监听器
                    if(actionListener != null){
                        //false表示关闭开关
                        actionListener.onPopupRemindSwitch(false);
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // A recreated dialog has no popupView, which only its creator builds, and its screen
        // either shows the popups again or finishes, so it closes.
        if (popupView == null) {
            dismiss();
        }
    }

    //关闭按钮点击
    private void onCloseClick(View view) {
        handleClose();
    }

    private void handleClose() {
        // Logs the close-button type on the statistics map, then sets closedByButton before
        // dismiss so onDismiss neither logs a second click nor records the opt-out again.
        statisticsMap.put_(BuilderMap.CLOSE_BUTTON_TYPE);
        StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_SINGLE_DIALOG_CLICKED, statisticsMap);
        //标记是通过按钮关闭，在onDismiss中有用到
        closedByButton = true;


        if (noMoreCheckBox.isChecked()) {
            recordNoMoreShow();//记录“不再显示”
        }
        dismiss();
    }

    /////////////////////////////////////////链式编程的设置项//////////////////////////////////////////

    //设置消失的回调
    public OS14SinglePopupDialogFragment setDismissCallback(DialogCallbacks.DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
        return this;
    }

    //设置消失的监听器
    public OS14SinglePopupDialogFragment setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    //设置统计用的Map
    public OS14SinglePopupDialogFragment setStatisticsMap(BuilderMap statisticsMap) {
        if (statisticsMap != null) {
            this.statisticsMap = statisticsMap;
        }
        return this;
    }

    //设置对应的弹窗类型的View
    public OS14SinglePopupDialogFragment setPopupView(BasePopupView popupView) {
        // Null is ignored, so a later null call cannot clear a view that is already set.
        if (popupView != null) {
            this.popupView = popupView;
        }
        return this;
    }

    //设置弹窗标题
    public OS14SinglePopupDialogFragment setTitle(String title){
        this.title = title;
        return this;
    }

    //设置弹窗需要显示的数据
    public OS14SinglePopupDialogFragment setData(T data){
        this.data = data;
        return this;
    }


    //设置活动类型
    public OS14SinglePopupDialogFragment setActivityType(int activityType){
        this.activityType = activityType;
        return this;
    }

    //设置“不再显示”回调监听器
    public OS14SinglePopupDialogFragment setActionListener(PopupRemindSwitchListener listener){
        this.actionListener = listener;
        return this;
    }

    //DismissListener
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        //如果“不再显示”状态被选中，则将此数据记录下来
        if (!closedByButton && noMoreCheckBox.isChecked()) {
            recordNoMoreShow();
        }

        // Any close that did not go through the close button, such as the back key, is logged as
        // the NOTHING_BACK type.
        if(!closedByButton) {
            statisticsMap.put_(BuilderMap.NOTHING_BACK_BUTTON_TYPE);
            StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_SINGLE_DIALOG_CLICKED, statisticsMap);
        }

        // The dismiss callback is told through onDialogShown, then the plain listener, both before
        // the superclass finishes the dismissal.
        if (null != dismissCallback) {
            dismissCallback.onDialogShown();
        }
        if (null != dismissListener) {
            dismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onButtonClick(int buttonType) {
        //不用该回调:统一按钮交给该弹窗管理
    }


    //辅助方法：点击“不再显示”记录进SP
    //记录到SharedPreferences用于下次判断
    public void recordNoMoreShow() {
        // Both values stay empty for an unmatched activity type, and the empty check below then
        // returns before anything is written.
        String tagSuffix = "";
        String activityId = "";
        switch (activityType) {
            case 16://签到福利
                // Type 16 expects a SigninIndexDto, 14 a RebateResp and 15 a VoucherShopDTO; in
                // each case the activity id is read from that DTO as a string.
                activityId = String.valueOf(((SigninIndexDto) data).getActivityId());
                tagSuffix = "SIGN_WELFARE";
                break;
            case 14://返利
                activityId = String.valueOf(((RebateResp) data).getActId());
                tagSuffix = "REBATE";
                break;
            case 15://代金券
                activityId = ((VoucherShopDTO) data).getActivityId();
                tagSuffix = "VOUSTORE";
                break;
            default:
                break;
        }
        GameLogger.logDebug("OS14SinglePopupDialogFragment", "doNotShowAnyMore tagSuffix=" + tagSuffix + " activityId=" + activityId);
        // Returns before any preference write when no type matched or the id is empty.
        if(TextUtils.isEmpty(tagSuffix) || TextUtils.isEmpty(activityId)) {
            return;
        }

        //如果选择不再显示，那么刷新下不再显示的时间戳，即使选择的是同一活动
        SharedPrefsHelper.getInstance().putLong("NO_MORE_SHOW_DATE" + tagSuffix, System.currentTimeMillis());

        //判断和记录不再显示的是否是同一条活动
        if(data != null) {
            // Compares with the id stored by the previous opt-out for the same suffix before
            // overwriting it: opting out of activity A twice stores true, while A followed by B
            // stores false and leaves B as the stored id.
            boolean isSameActivity = activityId.equals(SharedPrefsHelper.getInstance().getString("NO_MORE_SHOW_ID" + tagSuffix));
            SharedPrefsHelper.getInstance().putBoolean("NO_MORE_SHOW_THIS_ACTIVITY" + tagSuffix, isSameActivity);//不再显示的是否是当前活动

            SharedPrefsHelper.getInstance().putString("NO_MORE_SHOW_ID" + tagSuffix, activityId);//记录id，下次判断
        }
    }
}
