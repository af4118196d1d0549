/*
 * Shows the first real-name verification form as a dialog, with a name field and an id-card field
 * inside a scroll view beneath a content text that can hold clickable links. setupContent binds
 * the views, attaches one shared edit listener and one scroll listener, and installs the same
 * input filter on both fields. show records the dialog in a static slot and sets the manager's
 * dialog state to 1, and dismiss clears that slot and detaches the scroll listener. The back key
 * and onDestroy read this shared state to choose between exiting the game, cancelling, or
 * finishing the hosting activity.
 */
package com.nearme.gamecenter.sdk.operation.verify.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talmerel.base.inter.ICloudGameManager;
import com.nearme.gamecenter.sdk.base.logger.Logger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.ui.widget.ClearHideEditTextLayout;
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.handler.VerifyHandler;
import com.nearme.gamecenter.sdk.framework.staticstics.StatisticsHelper;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.ui.dialog.BaseNewStyleDialog;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.verify.RealNameVerifiedActivity;
import com.nearme.gamecenter.sdk.operation.verify.RealNameVerifiedHelper;
import com.nearme.gamecenter.sdk.operation.verify.RealNameVerifyManager;

import java.util.HashMap;
import java.util.Map;

public class RealNameVerifyDialog extends BaseNewStyleDialog {

    private TextView contentText;
    private ScrollView scrollView;
    private ClearHideEditTextLayout nameLayout;
    private ClearHideEditTextLayout idCardLayout;
    private ImageView maskView;
    /**
     * Set by show and cleared by dismiss, so it is non-null only while a dialog of this class is
     * shown; onBackPressed checks this slot rather than the current object.
     */
    private static RealNameVerifyDialog instance;
    /**
     * When true and the top activity is RealNameVerifiedActivity, the back key leads to exitGame
     * instead of cancel.
     */
    private boolean cancelable = true;

    private VerifyHandler verifyHandler = null;

    public RealNameVerifyDialog(Context context, VerifyHandler verifyHandler) {
        super(context);
        this.verifyHandler = verifyHandler;
    }

    @Override
    protected void setupContent() {
        View v = inflater.inflate(R.layout.gcsdk_os14_real_name_verify_dialog_content, contentParent);
        contentText = v.findViewById(R.id.gcsdk_real_name_verify_dialog_content_tv);
        scrollView = v.findViewById(R.id.scrollView);
        nameLayout = v.findViewById(R.id.gcsdk_real_name_verify_dialog_name_et);
        idCardLayout = v.findViewById(R.id.gcsdk_real_name_verify_dialog_idcard_et);
        maskView = findViewById(R.id.mask_view);

        contentText.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setOnDismissListener(null);

        nameLayout.setEditTextChangeListener(editListener);
        idCardLayout.setEditTextChangeListener(editListener);

        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

        // Both clear buttons start hidden; the edit listener shows each one only once its field
        // holds text.
        hideClearButtons();

        // One filter array is shared by both fields, and setFilters replaces any filters they
        // already had, such as a maximum length from the layout.
        InputFilter[] filters = new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return filterNewlines(source, start, end, dest, dstart, dend);
            }
        }};

        nameLayout.getEditText().setFilters(filters);
        idCardLayout.getEditText().setFilters(filters);
    }

    /**
     * Returns an empty string to drop an insertion that is exactly one space or one newline, and
     * null to keep the source as typed; a paste such as "a b" equals neither and passes unchanged.
     */
    private static CharSequence filterNewlines(CharSequence source, int start, int end, Spanned dest,
                                               int dstart, int dend) {

        if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
            return "";
        }
        return null;
    }

    /**
     * Runs after either field changes, with that field passed as layout. An empty name scrolls to
     * the top and an empty id number to the bottom, and each clear button is visible only while
     * its field holds text. A statistics event tagged is_second 0 is sent only when the changed
     * field reports no earlier update and still has focus, using a separate event id for each
     * field.
     */
    private ClearHideEditTextLayout.OnEditTextChangeListener editListener = new ClearHideEditTextLayout.OnEditTextChangeListener(){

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
            uploadMap.put("is_second", String.valueOf(0));
            if (layout != null && !layout.getHasUpdate()) {
                if (layout == nameLayout && layout.getEditText() != null && layout.getEditText().hasFocus()) {
                    StatisticsHelper.reportWithTrace(context, "100151", "10011", null, false, null,
                            uploadMap, verifyHandler != null ? verifyHandler.getRealNameTraceId() : null);

                }
                if (layout == idCardLayout && layout.getEditText() != null && layout.getEditText().hasFocus()) {
                    StatisticsHelper.reportWithTrace(context, "100151", "10012", null, false, null,
                            uploadMap, verifyHandler != null ? verifyHandler.getRealNameTraceId() : null);
                }
            }
        }
    };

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
     * Defers the scroll to a later pass of the calling thread's looper, after layout has measured
     * the child; new Handler() needs that thread to have a Looper.
     */
    public void postScrollToBottom() {
        new Handler().post(() -> scrollToBottom());
    }

    private void scrollToBottom() {
        if (scrollView != null && scrollView.getChildAt(0) != null) {
            // This is the offset at which the bottom of the content is visible: a child measured
            // at 900 px in a 600 px scroll view gives 300, and a 400 px child gives -200, which is
            // clamped to 0.
            int offset = scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getHeight();
            if (offset < 0) {
                offset = 0;
            }
            scrollView.scrollTo(0, offset);
        }
    }

    /**
     * Does nothing until setupContent has bound contentText; the link movement method makes
     * clickable spans in content respond to taps, and any failure is only logged.
     */
    public void setContent(Spanned content) {
        if (contentText != null) {
            try {
                contentText.setText(content);
                contentText.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Exception e) {
                Logger.debugThrowable("RealNameVerifyDialog", e);
            }
        }
    }

    /**
     * Returns an empty string before setupContent has run, so the edit listener treats a missing
     * field as empty.
     */
    public String getNameValue() {
        if(nameLayout == null){
            return "";
        }
        return nameLayout.getEditValue();
    }

    public String getIdCardValue(){
        if(idCardLayout == null){
            return "";
        }
        return idCardLayout.getEditValue();
    }

    /**
     * Shows the mask once the content has scrolled at least 15 px down, and makes it invisible
     * (still taking space) nearer the top.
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

    @Override
    protected int getMaskType() {
        return 8;
    }

    @Override
    public void show() {
        super.show();
        setInstance(this);
        RealNameVerifyManager.getInstance().setCurrentShowRealNameDialogState(1);
    }

    @Override
    public void dismiss() {
        // The static slot is cleared and the verify-clicked flag reset before the window goes, and
        // the scroll listener is removed so the view tree stops calling into this dialog.
        setInstance(null);
        RealNameVerifiedHelper.setVerifyClicked(false);
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.dismiss();
    }

    private static synchronized void setInstance(RealNameVerifyDialog dialog) {
        instance = dialog;
    }

    public static RealNameVerifyDialog getInstance() {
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
    public void onIdNumberEmpty() {
        if (scrollView != null) {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
        if (idCardLayout != null && idCardLayout.getEditText() != null) {
            idCardLayout.getEditText().requestFocus();
        }
    }

    /**
     * Exits the game only when the top activity is RealNameVerifiedActivity, a dialog is
     * registered in the static slot and its flag is true; every other case just cancels this
     * dialog.
     */
    @Override
    public void onBackPressed() {
        Logger.debugFormat("RealNameVerifyDialog", "实名认证弹窗,按下了返回键");
        Activity activity = BaseActivity.getTopActivity();
        if (activity instanceof RealNameVerifiedActivity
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
        if (cloudGameManager.isCurrentCloudGame(context) && activity != null) {
            cloudGameManager.showExitDialog(activity);
        } else {
            RealNameVerifyManager.getInstance().exitGameGuider();
        }
    }

    /**
     * Dismisses first so the static slot is cleared, then finishes the hosting activity if the
     * manager still reports state 1 and that activity is not already finishing.
     */
    @Override
    public void onDestroy() {
        if (isShowing()) {
            dismiss();
        }
        if (RealNameVerifyManager.getInstance().getCurrentShowRealNameDialogState() == 1
                && context instanceof Activity
                && !((Activity) context).isFinishing()) {
            ((Activity) context).finish();
        }
    }
}
