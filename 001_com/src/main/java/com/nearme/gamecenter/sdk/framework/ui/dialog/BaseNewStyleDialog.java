package com.nearme.gamecenter.sdk.framework.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.R;

/**
 * Dialog with a title, a content area that subclasses fill, and a bar of one or two buttons. The
 * frame is built when the dialog is created; then the subclass's content hook runs (initContent,
 * initContentView, onCreateContentView or setupContent, whichever it overrides).
 * <p>
 * The frame's parts carry the ids gcsdk_base_new_style_dialog_root, _title_layout,
 * _title_with_close, _content, _column_btn, _column_left_btn, _column_right_btn and
 * gcsdk_base_new_style_vertical_line.
 */
public class BaseNewStyleDialog extends BaseDialog {

    protected Context mContext;
    /**
     * The context the dialog was made with.
     */
    protected Context dialogContext;

    protected LayoutInflater mInflater;
    /**
     * Same inflater as mInflater.
     */
    protected LayoutInflater inflater;
    /**
     * Same inflater as mInflater.
     */
    protected LayoutInflater layoutInflater;

    /**
     * The whole frame.
     */
    protected ViewGroup dialogView;
    protected LinearLayout mTitleLayout;
    protected TextView mTitleTxt;

    /**
     * The content area that subclasses fill.
     */
    protected FrameLayout mContentContainer;
    /**
     * Same view as mContentContainer.
     */
    protected FrameLayout contentContainer;
    /**
     * Same view as mContentContainer.
     */
    protected FrameLayout mContentLayout;
    /**
     * Same view as mContentContainer.
     */
    protected FrameLayout contentLayout;
    /**
     * Same view as mContentContainer.
     */
    protected FrameLayout contentView;
    /**
     * Same view as mContentContainer.
     */
    protected FrameLayout contentParent;

    protected LinearLayout mButtonLayout;
    protected TextView mLeftButton;
    protected View mButtonDivider;
    /**
     * The right (or only) button.
     */
    protected TextView mConfirmBtn;
    /**
     * Same view as mConfirmBtn.
     */
    protected TextView confirmButton;

    public BaseNewStyleDialog(Context context) {
        super(context);
        init(context);
    }

    public BaseNewStyleDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public BaseNewStyleDialog(Context context, DialogType dialogType) {
        super(context, dialogType);
        init(context);
    }

    public BaseNewStyleDialog(Context context, int theme, DialogType dialogType) {
        super(context, theme, dialogType);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        dialogContext = context;
        mInflater = LayoutInflater.from(getContext());
        inflater = mInflater;
        layoutInflater = mInflater;
        buildFrame();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * The frame's root; BaseNewStyleSystemDialog uses a MaxWidthHeightLinearLayout.
     */
    protected LinearLayout createRootLayout(Context context) {
        return new LinearLayout(context);
    }

    private void buildFrame() {
        Context context = getContext();
        LinearLayout root = createRootLayout(context);
        root.setId(R.id.gcsdk_base_new_style_dialog_root);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(24));
        root.setBackground(background);
        root.setPadding(0, dp(24), 0, dp(8));
        dialogView = root;

        mTitleLayout = new LinearLayout(context);
        mTitleLayout.setId(R.id.gcsdk_base_new_style_dialog_title_layout);
        mTitleLayout.setGravity(Gravity.CENTER);
        mTitleLayout.setPadding(dp(24), 0, dp(24), dp(12));
        mTitleTxt = new TextView(context);
        mTitleTxt.setId(R.id.gcsdk_base_new_style_dialog_title_with_close);
        mTitleTxt.setGravity(Gravity.CENTER);
        mTitleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleTxt.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleTxt.setTextColor(0xD9000000);
        mTitleLayout.addView(mTitleTxt, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTitleLayout.setVisibility(View.GONE);
        root.addView(mTitleLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mContentContainer = new FrameLayout(context);
        mContentContainer.setId(R.id.gcsdk_base_new_style_dialog_content);
        mContentContainer.setPadding(dp(24), 0, dp(24), 0);
        contentContainer = mContentContainer;
        mContentLayout = mContentContainer;
        contentLayout = mContentContainer;
        contentView = mContentContainer;
        contentParent = mContentContainer;
        root.addView(mContentContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mButtonLayout = new LinearLayout(context);
        mButtonLayout.setId(R.id.gcsdk_base_new_style_dialog_column_btn);
        mButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        mButtonLayout.setGravity(Gravity.CENTER_VERTICAL);
        mButtonLayout.setPadding(0, dp(16), 0, 0);
        mLeftButton = createButton(context, R.id.gcsdk_base_new_style_dialog_column_left_btn);
        mButtonDivider = new View(context);
        mButtonDivider.setId(R.id.gcsdk_base_new_style_vertical_line);
        mButtonDivider.setBackgroundColor(0x1F000000);
        mConfirmBtn = createButton(context, R.id.gcsdk_base_new_style_dialog_column_right_btn);
        confirmButton = mConfirmBtn;
        mButtonLayout.addView(mLeftButton, new LinearLayout.LayoutParams(0, dp(48), 1f));
        mButtonLayout.addView(mButtonDivider, new LinearLayout.LayoutParams(dp(1), dp(24)));
        mButtonLayout.addView(mConfirmBtn, new LinearLayout.LayoutParams(0, dp(48), 1f));
        mLeftButton.setVisibility(View.GONE);
        mButtonDivider.setVisibility(View.GONE);
        mButtonLayout.setVisibility(View.GONE);
        root.addView(mButtonLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initListeners();
    }

    private TextView createButton(Context context, int id) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(0xFF2DA74E);
        return button;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView, new ViewGroup.LayoutParams(dp(328), ViewGroup.LayoutParams.WRAP_CONTENT));
        initWindow();
        initContent();
        initContentView();
        onCreateContentView();
        setupContent();
    }

    /**
     * Content hook: fill the content area.
     */
    protected void initContent() {
    }

    /**
     * Content hook, as initContent.
     */
    protected void initContentView() {
    }

    /**
     * Content hook, as initContent.
     */
    protected void onCreateContentView() {
    }

    /**
     * Content hook, as initContent.
     */
    protected void setupContent() {
    }

    /**
     * Centres the dialog with a transparent window background, so the frame's rounded corners
     * show.
     */
    protected void initWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Hides the frame's button bar, for content that brings its own buttons.
     */
    protected void initButtons() {
        mButtonLayout.setVisibility(View.GONE);
    }

    /**
     * Makes each frame button dismiss the dialog until it is given a listener of its own.
     */
    protected void initListeners() {
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        mLeftButton.setOnClickListener(dismissListener);
        mConfirmBtn.setOnClickListener(dismissListener);
    }

    public void setTitleText(String title) {
        mTitleTxt.setText(title);
        mTitleLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Same as setTitleText.
     */
    public void setDialogTitle(String title) {
        setTitleText(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        setTitleText(title == null ? null : title.toString());
    }

    /**
     * Shows a single button.
     */
    public void setConfirmButton(String text, View.OnClickListener listener) {
        mLeftButton.setVisibility(View.GONE);
        mButtonDivider.setVisibility(View.GONE);
        mConfirmBtn.setText(text);
        if (listener != null) {
            mConfirmBtn.setOnClickListener(listener);
        }
        mConfirmBtn.setVisibility(View.VISIBLE);
        mButtonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Same as setConfirmButton.
     */
    public void setPositiveButton(String text, View.OnClickListener listener) {
        setConfirmButton(text, listener);
    }

    /**
     * Shows two buttons: leftText with leftListener, rightText with rightListener.
     */
    public void setButtons(String leftText, String rightText, View.OnClickListener leftListener,
            View.OnClickListener rightListener) {
        mLeftButton.setText(leftText);
        if (leftListener != null) {
            mLeftButton.setOnClickListener(leftListener);
        }
        mConfirmBtn.setText(rightText);
        if (rightListener != null) {
            mConfirmBtn.setOnClickListener(rightListener);
        }
        mLeftButton.setVisibility(View.VISIBLE);
        mButtonDivider.setVisibility(View.VISIBLE);
        mConfirmBtn.setVisibility(View.VISIBLE);
        mButtonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Which mask the dialog's window wears; 0 is the plain one. Subclasses name their own.
     */
    protected int getMaskType() {
        return 0;
    }

    /**
     * Called when the page that hosts the dialog goes away; subclasses release what they hold.
     */
    public void onDestroy() {
    }
}
