/*
 * Full-screen dialog fragment that hosts one BasePopupView supplied by the caller and reports
 * exposure and click statistics through a BuilderMap. setPopupView must run before the view is
 * bound, because onBindView adds the popup to the page layout and the popup reports its buttons
 * through buttonClickListener. Taps on the page, the popup body, the root and the close image, and
 * the back key, all go through closeOnBlankClick. Both click paths set clicked, so onDismiss
 * records a nothing-back click only when the dialog closed some other way. onDismiss then notifies
 * the optional dismiss callback and dismiss listener.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.R;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.BasePopupView;

public class SinglePopupDialogFragment extends AbstractDialogFragment {
    /**
     * Optional; onDismiss calls its onDialogShown whenever the fragment is dismissed.
     */
    protected DialogCallbacks.DismissCallback dismissCallback;
    private DialogInterface.OnDismissListener onDismissListener;

    //默认成nothing back
    private boolean clicked = false;

    /**
     * Stores the title style in the arguments bundle, which the framework keeps across fragment
     * recreation.
     */
    public static SinglePopupDialogFragment newInstance(int tittleStyle) {
        Bundle args = new Bundle();
        args.putInt("BUNDLE_KEY_DIALOG_TITTLE_STYLE", tittleStyle);
        SinglePopupDialogFragment fragment = new SinglePopupDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The rounded dark background is applied only when a title string is set.
        if (!TextUtils.isEmpty(mTittleString)) {
            setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.gcsdk_round_18_404040));
        }
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            //把状态栏和导航栏遮住
            getDialog().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getDialog().getWindow().getDecorView()
                        .setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE // 保持住layout的布局
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); // hide
            }

            // Gravity and the MATCH_PARENT size take effect only once the changed attributes are
            // written back here.
            window.setAttributes(params);
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
        // INVISIBLE hides the title for style 8 but keeps its space in the layout, unlike GONE.
        if (mTittleStyle == 8) {
            mTittleView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must be called before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.Theme_Gcsdk_Dialog_Custom);
    }


    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.nearme.gamecenter.sdk.operation.R.layout.gcsdk_single_popup_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //点击返回键监听器
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles each back press once; returning true consumes
                // it.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        closeOnBlankClick();
                        return true;
                    }
                }
                return false;
            }

        });
    }

    @Override
    protected void onBindView(View rootView) {
        LinearLayout page = rootView.findViewById(com.nearme.gamecenter.sdk.operation.R.id.gcsdk_page);
        // popupView is null unless setPopupView ran first, and addView then throws.
        page.addView(popupView);
        // Exposure is reported each time the view is bound, with whatever the builder map holds at
        // that moment.
        StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_SINGLE_DIALOG_EXPOSED, builderMap);
        // These taps close the dialog as a nothing-back click; buttons inside the popup report
        // through buttonClickListener instead.
        page.setOnClickListener(this::onLayoutClick);
        popupView.setOnClickListener(this::onPopupClick);
        getView().setOnClickListener(this::onRootClick);
        if (mCloseImage != null) {
            mCloseImage.setOnClickListener(this::onCloseClick);
        }
    }

    @Override
    protected void onBindData() {

    }

    @Override
    protected void onLoadData(Bundle bundle) {

    }

    @Override
    protected void onReleaseData() {

    }

    @Override
    protected void onReleaseView() {

    }

    private void onLayoutClick(View view) {
        closeOnBlankClick();
    }

    private void onPopupClick(View view) {
        closeOnBlankClick();
    }

    private void onRootClick(View view) {
        closeOnBlankClick();
    }

    private void onCloseClick(View view) {
        closeOnBlankClick();
    }

    private void closeOnBlankClick() {
        // Every tap outside the popup's own buttons, and the back key, is recorded as a
        // nothing-back click.
        builderMap.put_(BuilderMap.NOTHING_BACK_BUTTON_TYPE);
        StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_SINGLE_DIALOG_CLICKED, builderMap);
        // Set before dismissing so onDismiss does not report this close a second time.
        clicked = true;
        GameLogger.logDebug("SinglePopupDialogFragment", "点击空白处关闭activity");
        // The state-loss variant avoids the exception a plain dismiss throws once the host has
        // saved its state.
        dismissAllowingStateLoss();
    }

    /**
     * Replaced as given by setBuilderMap, not copied. The click type is put into it before each
     * click report.
     */
    protected BuilderMap builderMap = new BuilderMap();

    public SinglePopupDialogFragment setDismissCallback(DialogCallbacks.DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
        return this;
    }

    public SinglePopupDialogFragment setOnDismissListener(DialogInterface.OnDismissListener listener){
        this.onDismissListener = listener;
        return this;
    }

    public SinglePopupDialogFragment setBuilderMap(BuilderMap builderMap) {
        this.builderMap = builderMap;
        return this;
    }
    /**
     * Handed to the popup in setPopupView. Codes map as 0 commit, 1 close, 2 nothing-back, 3 jump
     * image, and 4 or any unknown code today-no-more. For example, a popup reporting 3 records
     * JUMP_IMAGE_TYPE, sets clicked and dismisses.
     */
    private ButtonClickListener buttonClickListener = new ButtonClickListener() {
        @Override
        public void onButtonClick(int buttonType) {
            switch (buttonType){
                case 1:
                    builderMap.put_(BuilderMap.CLOSE_BUTTON_TYPE);
                    break;
                case 0:
                    builderMap.put_(BuilderMap.COMMIT_BUTTON_TYPE);
                    break;
                case 4:
                    builderMap.put_(BuilderMap.TODAY_NO_MORE_TYPE);
                    break;
                case 3:
                    builderMap.put_(BuilderMap.JUMP_IMAGE_TYPE);
                    break;
                case 2:
                    builderMap.put_(BuilderMap.NOTHING_BACK_BUTTON_TYPE);
                    break;
                default:
                    builderMap.put_(BuilderMap.TODAY_NO_MORE_TYPE);
            }
            StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_SINGLE_DIALOG_CLICKED, builderMap);
            clicked = true;
            dismiss();
        }
    };
    private BasePopupView popupView;

    public SinglePopupDialogFragment setPopupView(BasePopupView popupView) {
        // The listener is attached before the view is stored, so the popup can report its buttons
        // as soon as it is shown.
        popupView.setDismissCall(buttonClickListener);
        this.popupView = popupView;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Covers closes that went through neither click path, such as a dismiss requested from
        // outside the fragment; these count as nothing-back.
        if (!clicked) {
            builderMap.put_(BuilderMap.NOTHING_BACK_BUTTON_TYPE);
            StatisticsEnum.statistics(StatisticsEnum.OPERATIONAL_SINGLE_DIALOG_CLICKED, builderMap);
        }
        // The dismiss callback runs before the dismiss listener, and either may be null.
        if(dismissCallback != null){
            dismissCallback.onDialogShown();
        }
        if(onDismissListener != null){
            onDismissListener.onDismiss(dialog);
        }
    }

    /**
     * Implemented by buttonClickListener here and also by VIPBirthdayAndLvUpDialogFragment; the
     * int is the button code handled in onButtonClick.
     */
    public interface ButtonClickListener {
        void onButtonClick(int type);
    }
}
