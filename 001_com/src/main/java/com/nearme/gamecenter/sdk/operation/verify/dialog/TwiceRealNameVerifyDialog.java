/*
 * Shows the second real-name verification form as a full-width dialog anchored to the bottom of
 * the screen, with its own title, confirm and cancel buttons, and inline hints that flag an
 * invalid name or id number while the user types. onCreate binds every view, sizes the window and
 * scroll area for portrait or landscape, and wires one shared edit listener, one scroll listener
 * and one input filter on both fields. The setters for title, content and buttons act only after
 * onCreate has bound their views. show records the dialog in a static slot and sets the manager's
 * dialog state to 1; dismiss clears the slot, and the dismiss listener may then finish the hosting
 * activity.
 */
package com.nearme.gamecenter.sdk.operation.verify.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talmerel.base.inter.ICloudGameManager;
import com.nearme.gamecenter.sdk.base.logger.Logger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.base.widget.ButtonWithAnim;
import com.nearme.gamecenter.sdk.framework.ui.widget.ClearHideEditTextLayout;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.handler.VerifyHandler;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatisticsHelper;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.RealNameChecker;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.verify.RealNameVerifyManager;
import com.nearme.gamecenter.sdk.operation.verify.TwiceRealNameVerifiedActivity;

import java.util.HashMap;
import java.util.Map;

public class TwiceRealNameVerifyDialog extends Dialog {

    private LinearLayout rootView;
    private TextView contentText;
    private ScrollView scrollView;
    private ClearHideEditTextLayout nameLayout;
    private ClearHideEditTextLayout idCardLayout;
    private TextView nameHint;
    private TextView idCardHint;
    private ButtonWithAnim confirmButton;
    private ButtonWithAnim cancelButton;
    private TextView titleText;
    private ImageView maskView;
    /**
     * Set by show and cleared by dismiss; onBackPressed checks this slot rather than the current
     * object.
     */
    private static TwiceRealNameVerifyDialog instance;
    /**
     * When true and the top activity is TwiceRealNameVerifiedActivity, the back key leads to
     * exitGame instead of cancel.
     */
    private boolean cancelable = true;

    /**
     * Set through setVerifyHandler and may stay null; it is read only to supply the trace id for
     * statistics reports.
     */
    private VerifyHandler verifyHandler = null;

    public TwiceRealNameVerifyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public TwiceRealNameVerifyDialog(Context context) {
        this(context, R.style.Theme_Gcsdk_Dialog_Custom);
    }

    public void setVerifyHandler(VerifyHandler verifyHandler) {
        this.verifyHandler = verifyHandler;
    }

    /**
     * Runs when the dialog is first created, by show or create; every view field is null before
     * this, which is why the public setters and getters check for null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gcsdk_os14_twice_real_name_verify_dialog);
        // Touching outside the window does not cancel the form, but the back key still reaches
        // onBackPressed.
        setCanceledOnTouchOutside(false);
        rootView = findViewById(R.id.verify_root_view);
        contentText = findViewById(R.id.gcsdk_real_name_verify_dialog_content_tv);
        nameLayout = findViewById(R.id.gcsdk_real_name_verify_dialog_name_et);
        idCardLayout = findViewById(R.id.gcsdk_real_name_verify_dialog_idcard_et);
        nameHint = findViewById(R.id.tv_enterRightName);
        idCardHint = findViewById(R.id.tv_enterRightId);
        confirmButton = findViewById(R.id.real_name_confirm);
        cancelButton = findViewById(R.id.real_name_cancel);
        titleText = findViewById(R.id.tv_title);
        scrollView = findViewById(R.id.scrollView);
        maskView = findViewById(R.id.mask_view);
        // The window is sized only after the views are bound, because adjustLayout also resizes
        // rootView and scrollView.
        setWindowWidth();
        adjustLayout();
        contentText.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Every dismissal, whatever its cause, ends in exitIfNeeded.
        setOnDismissListener(this::onDismissed);

        hideClearButtons();

        nameLayout.setEditTextChangeListener(editListener);
        idCardLayout.setEditTextChangeListener(editListener);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);


        InputFilter[] filters = new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return filterNewlines(source, start, end, dest, dstart, dend);
            }
        }};

        nameLayout.getEditText().setFilters(filters);
        idCardLayout.getEditText().setFilters(filters);
    }

    private void onDismissed(DialogInterface dialog) {
        exitIfNeeded();
    }

    /**
     * Returns an empty string to drop an insertion that is exactly one space or one newline, and
     * null to keep the source; multi-character pastes pass unchanged.
     */
    private static CharSequence filterNewlines(CharSequence source, int start, int end, Spanned dest,
                                               int dstart, int dend) {

        if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
            return "";
        }
        return null;
    }

    /**
     * 隐藏一键删除按钮
     */
    private void hideClearButtons() {
        if (nameLayout.getHideBtn() != null) {
            nameLayout.getHideBtn().setVisibility(View.GONE);
        }
        if (nameLayout.getClearBtn() != null) {
            nameLayout.getClearBtn().setVisibility(View.GONE);
        }


        if (idCardLayout.getHideBtn() != null) {
            idCardLayout.getHideBtn().setVisibility(View.GONE);
        }
        if (idCardLayout.getClearBtn() != null) {
            idCardLayout.getClearBtn().setVisibility(View.GONE);
        }
    }

    /**
     * Widens the window to the full screen width; adjustLayout then insets the content with
     * margins.
     */
    private void setWindowWidth() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    /**
     * Anchors the window to the bottom and gives rootView 16 dp side margins and a 24 dp bottom
     * margin. If its layout params are not margin params, the failed cast is logged and fresh
     * match-parent by wrap-content params are used instead. The minimum height of rootView and the
     * fixed height of the scroll view come from separate portrait and landscape dimension
     * resources. An error while applying them is logged, and the steps after it are skipped.
     */
    private void adjustLayout() {
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }

        ViewGroup.MarginLayoutParams params = null;
        try {
            params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int margin = DensityUtil.dpToPx(getContext(), 16.0F);
        params.setMargins(margin, 0, margin, DensityUtil.dpToPx(getContext(), 24.0F));
        try {
            rootView.setLayoutParams(params);
            ViewGroup.LayoutParams sp = scrollView.getLayoutParams();
            if (ScreenUtil.isPortrait()) {
                Logger.debug("TwiceRealNameVerifyDialog", new Object[]{"竖屏二次实名"});
                rootView.setMinimumHeight(getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.gcsdk_twice_realname_dialog_min_height_portrait));
                sp.height = getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.gcsdk_twice_realname_dialog_scroll_height_portrait);
            } else {
                Logger.debug("TwiceRealNameVerifyDialog", new Object[]{"横屏二次实名"});
                rootView.setMinimumHeight(getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.gcsdk_twice_realname_dialog_min_height_land));
                sp.height = getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.gcsdk_twice_realname_dialog_scroll_height_land);
            }
            scrollView.setLayoutParams(sp);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * This overload takes a String, so a String argument resolves here and fills the layout's
     * title view rather than the window title; it does nothing before onCreate.
     */
    public void setTitle(String titleSt) {
        if (titleText != null) {
            titleText.setText(titleSt);
        }
    }

    /**
     * A null listener, or a call made before onCreate, leaves the button's current listener in
     * place; the same holds for setCancelListener.
     */
    public void setConfirmListener(View.OnClickListener click) {
        if (confirmButton != null && click != null) {
            confirmButton.setOnClickListener(click);
        }
    }

    public void setCancelListener(View.OnClickListener click) {
        if (cancelButton != null && click != null) {
            cancelButton.setOnClickListener(click);
        }
    }


    /**
     * Runs after either field changes. It scrolls and toggles the clear buttons by emptiness,
     * sends the statistics events tagged is_second 1, and then validates the fields.
     */
    private ClearHideEditTextLayout.OnEditTextChangeListener editListener = new ClearHideEditTextLayout.OnEditTextChangeListener() {

        @Override
        public void onEditTextChange(ClearHideEditTextLayout layout) {
            if (TextUtils.isEmpty(getNameValue())) {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                nameLayout.getClearBtn().setVisibility(View.GONE);
            } else {
                nameLayout.getClearBtn().setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(getIdCardValue())) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                idCardLayout.getClearBtn().setVisibility(View.GONE);
            } else {
                idCardLayout.getClearBtn().setVisibility(View.VISIBLE);
            }

            Map<String, String> uploadMap = new HashMap<>();
            uploadMap.put("is_second", String.valueOf(1));
            // Only a field that has reported no earlier update and still holds focus is reported,
            // so a change to a field without focus sends nothing.
            if (layout != null && !layout.getHasUpdate()) {
                if (layout == nameLayout && layout.getEditText() != null && layout.getEditText().hasFocus()) {
                    StatisticsHelper.reportWithTrace(getContext(), "100151", "10011", null, false, null,
                            uploadMap, verifyHandler != null ? verifyHandler.getRealNameTraceId() : null);

                }
                if (layout == idCardLayout && layout.getEditText() != null && layout.getEditText().hasFocus()) {
                    StatisticsHelper.reportWithTrace(getContext(), "100151", "10012", null, false, null,
                            uploadMap, verifyHandler != null ? verifyHandler.getRealNameTraceId() : null);
                }
            }

            // Each hint is updated only while its field is non-empty, so clearing a field leaves
            // its hint as it was after the last non-empty value.
            if (!TextUtils.isEmpty(getNameValue())) {
                if (!RealNameChecker.checker.isValidName(getNameValue())) {
                    nameHint.setVisibility(View.VISIBLE);
                } else {
                    nameHint.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(getIdCardValue())) {
                if (!RealNameChecker.checker.isValidIdCard(getIdCardValue())) {
                    idCardHint.setVisibility(View.VISIBLE);
                } else {
                    idCardHint.setVisibility(View.GONE);
                }
            }
        }

    };

    /**
     * Defers the scroll until after layout on the calling thread's looper, which new Handler()
     * requires to exist.
     */
    public void postScrollToBottom() {
        new Handler().post(() -> scrollToBottom());
    }

    private void scrollToBottom() {
        if (scrollView != null && scrollView.getChildAt(0) != null) {
            // A 900 px child in a 600 px scroll view gives an offset of 300; a 400 px child gives
            // -200, which is clamped to 0 so the view never scrolls above the top.
            int offset = scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getHeight();
            if (offset < 0) {
                offset = 0;
            }
            scrollView.scrollTo(0, offset);
        }
    }

    /**
     * Does nothing before onCreate; the link movement method makes clickable spans tappable, and
     * any failure is only logged.
     */
    public void setContent(Spanned content) {
        if (contentText != null) {
            try {
                contentText.setText(content);
                contentText.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Exception e) {
                Logger.debugThrowable("TwiceRealNameVerifyDialog", e);
            }
        }
    }

    /**
     * Returns an empty string before onCreate has bound the field, so callers and the edit
     * listener see a missing field as empty.
     */
    public String getNameValue() {
        if (nameLayout == null) {
            return "";
        }
        return nameLayout.getEditValue();
    }

    public String getIdCardValue() {
        if (idCardLayout == null) {
            return "";
        }
        return idCardLayout.getEditValue();
    }

    /**
     * Shows the mask once the content has scrolled at least 15 px down, and makes it invisible
     * nearer the top.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {

        @Override
        public void onScrollChanged() {
            int scrollY = scrollView.getScrollY();
            if (scrollY >= 15) {
                maskView.setVisibility(View.VISIBLE);
            } else {
                maskView.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * The static slot and manager state 1 are set only after super.show returns, which has also
     * run onCreate on first show.
     */
    @Override
    public void show() {
        super.show();
        setInstance(this);
        RealNameVerifyManager.getInstance().setCurrentShowRealNameDialogState(1);
    }

    /**
     * All three steps share one try: an exception from any of them is logged, and the steps after
     * it, including super.dismiss, are skipped.
     */
    @Override
    public void dismiss() {
        try {
            scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            setInstance(null);
            super.dismiss();
        } catch (Exception e) {
            Logger.error("TwiceRealNameVerifyDialog", new Object[]{"dismiss error " + e.getMessage()});
        }
    }

    private static synchronized void setInstance(TwiceRealNameVerifyDialog dialog) {
        instance = dialog;
    }

    public static TwiceRealNameVerifyDialog getInstance() {
        return instance;
    }

    public boolean isBackCancelable() {
        return cancelable;
    }

    public void setBackCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean getCancelable() {
        return cancelable;
    }

    /**
     * Stores force as the back-cancelable flag, so setForce(true) lets the back key exit the game
     * under the conditions in onBackPressed.
     */
    public void setForce(boolean force) {
        setBackCancelable(force);
    }

    /**
     * The id number was left empty: scrolls down to its field and puts the cursor there.
     */
    public void handleEmptyIdNumber() {
        if (scrollView != null) {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
        if (idCardLayout != null && idCardLayout.getEditText() != null) {
            idCardLayout.getEditText().requestFocus();
        }
    }

    /**
     * Exits the game only when the top activity is TwiceRealNameVerifiedActivity, a dialog is
     * registered and its flag is true; every other case cancels this dialog, which then triggers
     * the dismiss listener.
     */
    @Override
    public void onBackPressed() {
        Logger.debugFormat("TwiceRealNameVerifyDialog", "二次实名认证弹窗,按下了返回键");
        Activity activity = BaseActivity.getTopActivity();
        if (activity instanceof TwiceRealNameVerifiedActivity
                && instance != null
                && instance.isBackCancelable()) {
            exitGame();
        } else {
            cancel();
        }
    }

    /**
     * For a cloud game with a live top activity, the cloud game manager shows its own exit dialog;
     * otherwise the verify manager's exit guide runs.
     */
    private void exitGame() {
        ICloudGameManager cloudGameManager = ServiceLocator.getService(ICloudGameManager.class);
        BaseActivity activity = BaseActivity.getTopActivity();
        if (cloudGameManager.isCurrentCloudGame(getContext()) && activity != null) {
            cloudGameManager.showExitDialog(activity);
        } else {
            RealNameVerifyManager.getInstance().exitGameGuider();
        }
    }

    /**
     * When reached from the dismiss listener, the window has already been dismissed, so only the
     * second check matters: the hosting activity is finished if the manager still reports state 1
     * and that activity is not already finishing.
     */
    private void exitIfNeeded() {
        if (isShowing()) {
            dismiss();
        }
        if (RealNameVerifyManager.getInstance().getCurrentShowRealNameDialogState() == 1
                && getContext() instanceof Activity
                && !((Activity) getContext()).isFinishing()) {
            ((Activity) getContext()).finish();
        }
    }
}
