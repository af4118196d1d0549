/*
 * Hosts a text popup view in a dialog aligned to the bottom of the screen and logs its exposure
 * and close clicks. setPopupView passes this fragment to the view through setDismissCall.
 * onButtonClick logs the button type, marks closedByButton and dismisses. onStart closes an
 * instance with no popup view and otherwise sets the container margins and window gravity. After
 * the first layout, a TextPopupView gets one chance to adjust its height. onDismiss logs any close
 * not made through onButtonClick, then notifies the callback and the listener.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.BaseDialogFragment;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.BasePopupView;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.TextPopupView;

/**
 * Desc:文本弹窗容器
 *
 */
public class OS14TextPopupDialogFragment extends BaseDialogFragment implements SinglePopupDialogFragment.ButtonClickListener {

    //弹窗的父容器
    private FrameLayout container;
    private BasePopupView popupView;//容器内部要展示的内容
    private BuilderMap statisticsMap = new BuilderMap();

    private DialogCallbacks.DismissCallback dismissCallback;
    private DialogInterface.OnDismissListener dismissListener;

    //区分关闭弹窗原因：是否是点了弹窗按钮来的关闭弹窗，还是因为点了空白处
    private boolean closedByButton = false;


    // 平板和折叠屏 | 直板机竖屏
    private final int tabletWidthThreshold = 600; // 最小 tablet 宽度
    /**
     * Screens narrower than this many dp take the phone branch of adjustLayout.
     */
    private final int wideWidthThreshold = 840;   // 最小 wide 宽度

    public OS14TextPopupDialogFragment() {
    }

    public static OS14TextPopupDialogFragment newInstance() {
        OS14TextPopupDialogFragment fragment = new OS14TextPopupDialogFragment();
        return fragment;
    }


    /**
     * Returns early until onCreateView has set container. The width in dp picks a branch, and both
     * branches give 16 dp side margins, a 24 dp bottom margin and bottom gravity; at density 3
     * that is 48 px per side and 72 px at the bottom.
     */
    public void adjustLayout() {
        if (container == null) {
            return;
        }

        Context context = getContext();
        int screenWidth = DensityUtil.px2dip(context, DensityUtil.getScreenWidth(context));

        // 直板机 | 折叠屏
        int marginHorizontal;
        int gravity;

        ViewGroup.MarginLayoutParams layoutParams = null;
        try {
            // The cast is guarded: if the params are missing or are not margin params, the catch
            // leaves null and fresh wrap-content MarginLayoutParams are used.
            layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        if (layoutParams == null) {
            layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // 动态设置margin和gravity, 并更新container布局
        if (screenWidth < wideWidthThreshold) {
            // 手机模式
            marginHorizontal = DensityUtil.dip2px(getContext(), 16);
            // 垂直方向从底部向上偏移
            layoutParams.setMargins(marginHorizontal, 0, marginHorizontal, DensityUtil.dip2px(getContext(), 24));
            gravity = Gravity.BOTTOM;
        } else {
            // 铺满模式
            marginHorizontal = DensityUtil.dip2px(getContext(), 16);
            // 垂直方向从底部向上偏移
            layoutParams.setMargins(marginHorizontal, 0, marginHorizontal, DensityUtil.dip2px(getContext(), 24));
            gravity = Gravity.BOTTOM;
        }
        // Gravity is set on the dialog window rather than the container, so the whole dialog sits
        // at the bottom of the screen.
        getDialog().getWindow().setGravity(gravity);

        try {
            container.setLayoutParams(layoutParams);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A recreated dialog has no popupView, which only its creator builds, and its screen
        // either shows the popups again or finishes, so it closes.
        if (popupView == null) {
            dismiss();
            return;
        }
        // Runs in onStart, after onCreateView, so container is already set.
        adjustLayout();
    }

  
    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // The layout root must be a FrameLayout, because it is cast and kept as container for
        // adjustLayout and onViewCreated.
        View contentView = inflater.inflate(R.layout.gcsdk_os14_text_popup_dialog_fragment, container, false);
        this.container = (FrameLayout) contentView;
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return this.container;
    }

    @Override
    public void onViewCreated(@NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a popup view nothing is added or logged, and onStart then dismisses.
        if (popupView == null) {
            return;
        }
        //将需要加载的view加载进来
        container.addView(popupView);

        //适配不同尺寸手机的弹窗高度
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                //处理此次回调
                adjustDialogHeight(popupView);

                //只处理一次，移除监听
                popupView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        //弹窗曝光
        StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_SINGLE_DIALOG_EXPOSED, statisticsMap);
    }

    /////////////////////////////////////////链式编程的设置项//////////////////////////////////////////
    public OS14TextPopupDialogFragment setDismissCallback(DialogCallbacks.DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
        return this;
    }

    public OS14TextPopupDialogFragment setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * Only a TextPopupView adjusts its height; other popup views keep their laid-out size. It is
     * called once from the global layout listener, after the view is measured, and the listener
     * removes itself so later layouts do not repeat it.
     */
    public OS14TextPopupDialogFragment adjustDialogHeight(View view) {
        if (popupView instanceof TextPopupView) {
            ((TextPopupView) popupView).adjustDialogHeight(view);
        }
        return this;
    }

    //设置统计用的Map
    public OS14TextPopupDialogFragment setStatisticsMap(BuilderMap statisticsMap) {
        this.statisticsMap = statisticsMap;
        return this;
    }

    //设置对应的弹窗类型的View
    public OS14TextPopupDialogFragment setPopupView(BasePopupView popupView) {
        // popupView must not be null, because setDismissCall is called on it at once.
        this.popupView = popupView;
        popupView.setDismissCall(this);
        return this;
    }


    //DismissListener
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // A close that did not come through onButtonClick is logged as the NOTHING_BACK type.
        if(!closedByButton) {
            statisticsMap.put_(BuilderMap.NOTHING_BACK_BUTTON_TYPE);
            StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_SINGLE_DIALOG_CLICKED, statisticsMap);
        }

        if (null != dismissCallback) {
            dismissCallback.onDialogShown();
        }
        if (null != dismissListener) {
            dismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onButtonClick(int button) {

        // Button code 200 logs the NOTHING_BACK type and 100 the COMMIT type; any other code logs
        // the click with whatever type the map already holds.
        switch (button) {
            case 200:
                statisticsMap.put_(BuilderMap.NOTHING_BACK_BUTTON_TYPE);
                break;
            case 100:
                statisticsMap.put_(BuilderMap.COMMIT_BUTTON_TYPE);
                break;
            default:
                break;
        }

        StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_SINGLE_DIALOG_CLICKED, statisticsMap);

        // Set before dismiss so onDismiss skips its own click log.
        closedByButton = true;
        dismiss();
    }
}
