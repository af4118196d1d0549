/*
 * Hosts subclass content inside a shared dialog frame with an optional title bar, and shapes the
 * dialog window according to a numeric style. onCreate reads the style, title and hide-title flag
 * from the saved state, or else from the arguments, and passes that bundle to onLoadData.
 * onCreateView inflates the frame, with the plugin context when there is one, inserts the view
 * from onCreateLayout and wires the title bar; onViewCreated then calls onBindView. Each onStart
 * reapplies the title text and the style's size and background through initTittle before
 * onBindData. onDestroyView and onDestroy call the two release hooks.
 */
package com.nearme.gamecenter.sdk.framework.ui.fragment.subclass;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.R;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.ui.fragment.BaseDialogFragment;

public abstract class AbstractDialogFragment extends BaseDialogFragment {

    public static final String BUNDLE_KEY_DIALOG_TITTLE_STYLE = "BUNDLE_KEY_DIALOG_TITTLE_STYLE";
    public static final String BUNDLE_KEY_DIALOG_TITTLE = "BUNDLE_KEY_DIALOG_TITTLE";
    public static final String BUNDLE_KEY_BIND_FRAGMENT_PAGER_ADAPTER = "BUNDLE_KEY_BIND_FRAGMENT_PAGER_ADAPTER";
    //通过设置是否隐藏Tittle设置样式
    public static final String BUNDLE_KEY_DIALOG_HIDE_TITTLE = "BUNDLE_KEY_DIALOG_HIDE_TITTLE";
    public static final String BUNDLE_KEY_DIALOG_DEPARTURE = "BUNDLE_KEY_DIALOG_DEPARTURE";
    //带tittle的dialog
    public static final int TITTLE_STYLE_FRAGMENT_WITH_TITTLE = 0;
    //带tittle居中的的dialog
    public static final int TITTLE_STYLE_CENTER_DIALOG = 1;
    //不带tittle的dialog
    public static final int TITTLE_STYLE_FRAGMENT_WITHOUT_TITTLE = 2;
    //透明风格
    public static final int TITTLE_STYLE_FRAGMENT_TRANSPARENT = 3;
    //深色半透明全屏样式
    public static final int TITTLE_STYLE_FRAGMENT_DEEP_TRANSPARENT = 4;
    //不带tittle的宽版dialog
    public static final int TITTLE_STYLE_CENTER_DIALOG_WIDE = 5;

    /**
     * Style 6 fills the screen with a transparent window background and no title bar.
     */
    public static final int TITTLE_STYLE_CENTER_DIALOG_CENTER = 6;
    //界面全屏显示，设置状态栏颜色
    public static final int TITTLE_STYLE_FRAGMENT_STATUS_BAR = 7;
    //全屏底部显示
    public static final int NO_TITLE_STYLE_BOTTOM_DIALOG = 8;

    private static final int SOFT_KEY_BOARD_SHOW = 200;

    private static final String TAG = "AbstractDialogFragment";

    protected ImageView mBackImage;

    protected ImageView mCloseImage;

    protected TextView mTittleTv;

    protected String mTittleString;

    /**
     * Any value not handled in initTittle, including the default 0, takes the default branch,
     * which shows a back button.
     */
    protected int mTittleStyle;

    protected View mTittleView;

    protected View mContentView;

    protected View mRootView;

    /**
     * Read only in initTittleView; several styles in initTittle also hide the title bar, whatever
     * this flag says.
     */
    private boolean mHideTittle = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When a saved state is present it replaces the arguments entirely, so keys missing from
        // it are not looked up in the arguments.
        Bundle bundle = savedInstanceState;
        if (savedInstanceState == null) {
            bundle = getArguments();
        }
        if (bundle == null) {
            // With an empty bundle every lookup below falls back to its default: style 0, a null
            // title and a visible title bar.
            bundle = new Bundle();
        }
        String dialogTitleStyle = bundle.getString("dialog");
        // A digits-only string under "dialog" wins over the int key. Example: "5" gives the wide
        // style, while "-1" is not digits-only because of the minus sign, so the int key is read
        // instead. A digit string too long for an int makes parseInt throw.
        if (!TextUtils.isEmpty(dialogTitleStyle) && TextUtils.isDigitsOnly(dialogTitleStyle)) {
            mTittleStyle = Integer.parseInt(dialogTitleStyle);
        } else {
            mTittleStyle = bundle.getInt(BUNDLE_KEY_DIALOG_TITTLE_STYLE);
        }
        mTittleString = bundle.getString(BUNDLE_KEY_DIALOG_TITTLE);


        mHideTittle = bundle.getBoolean(BUNDLE_KEY_DIALOG_HIDE_TITTLE);
        // Subclasses receive the same bundle that was resolved here, after the fields above are
        // set.
        onLoadData(bundle);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When a plugin context is present it is used, so the layout and its resources resolve
        // against it.
        LayoutInflater pluginInflater = LayoutInflater.from(getPlugin() == null ? getContext() : getPlugin());
        mRootView = pluginInflater.inflate(R.layout.gcsdk_framework_fragment_dialog_with_tittle_area_layout, container, false);
        mContentView = onCreateLayout(pluginInflater, container, savedInstanceState);
        initTittleView(mRootView);
        // A null content view leaves only the frame and the title bar, as in
        // AbstractForResultDialogFragment.
        if (mContentView != null) {
            ViewGroup mDialogContainer = mRootView.findViewById(R.id.gcsdk_framework_fragment_dialog_container_ll);
            mDialogContainer.addView(mContentView);
        }
        return mRootView;
    }

    private void initTittleView(View mDialogRootView) {
        mTittleView = mDialogRootView.findViewById(R.id.gcsdk_framework_fragment_dialog_tittle_area_include);
        if (mHideTittle) {
            mTittleView.setVisibility(View.GONE);
        }
        mTittleTv = mTittleView.findViewById(R.id.title_text);

        mBackImage = mTittleView.findViewById(R.id.back);
        mCloseImage = mTittleView.findViewById(R.id.close);
        // Back and close both just dismiss; initTittle decides which of them is visible for each
        // style.
        mBackImage.setOnClickListener(v -> dismiss());
        mCloseImage.setOnClickListener(v -> dismiss());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The dialog's own title has to be turned off before its content is set, so it is
        // requested as soon as the dialog is built.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    protected abstract void onLoadData(Bundle bundle);

    protected abstract View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onBindView receives the subclass's content view, not the frame, and that view can be
        // null.
        onBindView(mContentView);
    }

    protected abstract void onBindView(View mRootView);

    @Override
    public void onStart() {
        super.onStart();
        // initTittle runs in onStart because the dialog window exists by then, and it runs again
        // on every restart.
        initTittle();
        onBindData();
    }

    protected abstract void onBindData();

    protected void initTittle() {
        mTittleTv.setText(mTittleString);
        // 设置dialog布局的圆角背景
        setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.gcsdk_round_18_404040));
        // The rounded background set just above is only the base: most branches replace it, and
        // the default branch swaps in another drawable.
        switch (mTittleStyle) {
            case TITTLE_STYLE_CENTER_DIALOG:
                // Wraps the width and uses a fixed dimension for the height, then centers the
                // title text and shows only the close button.
                setDialogLayout(-2,
                        (int) getContext().getResources().getDimension(R.dimen.gcsdk_comm_dia_height_dialog));
                ViewGroup.LayoutParams params = mTittleTv.getLayoutParams();
                if (params instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_HORIZONTAL);
                }
                mBackImage.setVisibility(View.GONE);
                mCloseImage.setVisibility(View.VISIBLE);
                break;

            case TITTLE_STYLE_FRAGMENT_WITHOUT_TITTLE:
                mTittleView.setVisibility(View.GONE);
                break;

            case TITTLE_STYLE_FRAGMENT_TRANSPARENT:
                mTittleView.setVisibility(View.GONE);
                setDialogLayout(-2, -2);
                setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.gcsdk_bg_round_transparent));
                break;

            case TITTLE_STYLE_FRAGMENT_DEEP_TRANSPARENT:
                // The platform title view is hidden if the dialog window has one.
                View titleView = getDialog() == null ? null : getDialog().getWindow().getDecorView().findViewById(android
                        .R.id.title);
                if (titleView != null) {
                    titleView.setVisibility(View.GONE);
                }
                mTittleView.setVisibility(View.GONE);
                setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
                // Without a dialog or a window the method returns here, so the container gravity
                // below is never set.
                if (getDialog() == null) {
                    return;
                }
                Window window = getDialog().getWindow();
                if (window == null) {
                    return;
                }
                // The window attributes object is edited in place so the window fills the screen,
                // centered.
                WindowManager.LayoutParams params23 = window.getAttributes();
                params23.gravity = Gravity.CENTER;
                params23.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params23.height = ViewGroup.LayoutParams.MATCH_PARENT;
                // The window is made non-focusable while the immersive system UI flags are
                // applied, and focus is given back right after, so the dialog still receives
                // input.
                getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams
                        .FLAG_NOT_FOCUSABLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View
                            .SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                LinearLayout dialogContainer = mRootView.findViewById(R.id.gcsdk_framework_fragment_dialog_container_ll);
                dialogContainer.setGravity(Gravity.CENTER);

                break;

            // The title bar is shrunk to zero size as well as hidden, so it takes no room. The
            // dialog size comes from portrait or landscape dimension resources, chosen by
            // ScreenUtil.isVerticalLayout().
            case TITTLE_STYLE_CENTER_DIALOG_WIDE:
                mTittleView.setVisibility(View.GONE);
                ViewGroup.LayoutParams titleParams = mTittleView.getLayoutParams();
                titleParams.height = 0;
                titleParams.width = 0;
                mTittleView.setLayoutParams(titleParams);
                setDialogLayout((int) (ScreenUtil.isVerticalLayout() ? getContext().getResources()
                                .getDimension(R.dimen.gcsdk_combine_ver_dia_width_port) : getContext()
                                .getResources()
                                .getDimension(R.dimen.gcsdk_combine_dia_width_port)),
                        (int) (ScreenUtil.isVerticalLayout() ? getContext().getResources()
                                .getDimension(R.dimen.gcsdk_combine_ver_dia_height_port) : getContext()
                                .getResources()
                                .getDimension(R.dimen.gcsdk_combine_dia_height_port)));
                break;
            // Fills the screen, has the window draw the system bar backgrounds, and sets a light
            // status bar color with dark status icons; below the version check nothing is changed.
            case TITTLE_STYLE_FRAGMENT_STATUS_BAR:
                if (getDialog() == null) {
                    return;
                }
                if (getDialog().getWindow() == null) {
                    return;
                }
                WindowManager.LayoutParams ps = getDialog().getWindow().getAttributes();
                ps.width = ViewGroup.LayoutParams.MATCH_PARENT;
                ps.height = ViewGroup.LayoutParams.MATCH_PARENT;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    getDialog().getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getDialog().getWindow().addFlags(
                            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    //status bar color
                    getDialog().getWindow().setStatusBarColor(Color.parseColor("#fafafa"));
                    //status bar icon color change
                    getDialog().getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
                break;

            case TITTLE_STYLE_CENTER_DIALOG_CENTER:
                // The frame and the window are both set to fill the screen, and the window
                // background is cleared to transparent, so only the transparent rounded drawable
                // set below shows.
                setDialogLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Dialog dialog = getDialog();
                if (dialog != null) {
                    Window w = dialog.getWindow();
                    if (w != null) {
                        w.setGravity(Gravity.CENTER);
                        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        w.setBackgroundDrawable(new ColorDrawable(0));
                    }

                }
                mTittleView.setVisibility(View.GONE);

                setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.gcsdk_bg_round_transparent));

                break;

            case NO_TITLE_STYLE_BOTTOM_DIALOG:
                // Wraps the width, fills the height, adds the gcsdk_24_dp dimension as a bottom
                // margin and aligns the frame to the bottom center.
                setDialogLayout(-2, -1, 0, 0, 0,
                        getContext().getResources().getDimensionPixelOffset(R.dimen.gcsdk_24_dp),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                ViewGroup.LayoutParams attributes = mTittleTv.getLayoutParams();
                if (attributes instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) attributes).addRule(RelativeLayout.CENTER_HORIZONTAL);
                }
                mBackImage.setVisibility(View.GONE);
                mCloseImage.setVisibility(View.VISIBLE);
                setBackgroundDrawable(new ColorDrawable(0));
                if (getDialog() == null || getDialog().getWindow() == null) {
                    return;
                }
                WindowManager.LayoutParams windowParams = getDialog().getWindow().getAttributes();
                windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                getDialog().getWindow().setAttributes(windowParams);
                getDialog().getWindow().setGravity(Gravity.BOTTOM);
                break;

            default:
                // Taken for style 0 and any unlisted value: a different background drawable, the
                // back button shown and the close button hidden.
                setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.gcsdk_round_60_191927_right));
                mBackImage.setVisibility(View.VISIBLE);
                mCloseImage.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Uses the dialog window when there is one; when the fragment is not shown as a dialog, the
     * root view's background is set instead, and nothing happens if neither exists.
     */
    protected void setBackgroundDrawable(Drawable drawable) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(drawable);
        } else {
            if (getView() != null) {
                getView().setBackground(drawable);
            }
        }
    }

    /**
     * Same fallback as the Drawable overload, but takes a resource id.
     */
    protected void setBackgroundDrawable(int drawableId) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(drawableId);
        } else {
            if (getView() != null) {
                getView().setBackgroundResource(drawableId);
            }
        }
    }

    /**
     * Does nothing before onCreateView has built the frame. The frame gets FrameLayout params
     * centered in its parent; -2 and -1 passed by callers are the Android WRAP_CONTENT and
     * MATCH_PARENT values.
     */
    private void setDialogLayout(int width, int height) {
        if (mRootView == null) {
            return;
        }
        FrameLayout.LayoutParams params;
        params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        mRootView.setLayoutParams(params);
    }

    private void setDialogLayout(int width, int height, int leftMargin, int TopMargin, int rightMargin, int BottomMardin) {
        if (mRootView == null) {
            return;
        }
        FrameLayout.LayoutParams params;
        params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        params.setMargins(leftMargin, TopMargin, rightMargin, BottomMardin);
        mRootView.setLayoutParams(params);
    }

    /**
     * Unlike the other two overloads, this one takes the gravity from the caller instead of fixing
     * it at center.
     */
    private void setDialogLayout(int width, int height, int leftMargin, int TopMargin, int rightMargin, int BottomMardin, int gravity) {
        if (mRootView == null) {
            return;
        }
        FrameLayout.LayoutParams params;
        params = new FrameLayout.LayoutParams(width, height);
        Rect vizableRect = new Rect();
        View decorView = getPlugin() == null ? null : getPlugin().getWindow().getDecorView();
        params.setMargins(leftMargin, TopMargin, rightMargin, BottomMardin);
        params.gravity = gravity;
        mRootView.setLayoutParams(params);
    }

    @Override
    public void onDestroyView() {
        // onReleaseView runs before the superclass tears the view down, so subclasses can still
        // reach their views there.
        onReleaseView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        onReleaseData();
        super.onDestroy();
    }

    protected abstract void onReleaseView();

    protected abstract void onReleaseData();

    public void setTittle(int resId) {
        // Resolves the string through the current context, so the fragment must be attached.
        setTittle(getContext().getString(resId));
    }

    public void setTittle(CharSequence tittle) {
        // tittle must not be null, because calling toString on null throws. The string is stored
        // so the next initTittle reapplies it, and the text view is updated at once only after
        // onCreateView.
        mTittleString = tittle.toString();

        if (mTittleTv != null) {
            mTittleTv.setText(mTittleString);
        }
    }

    /**
     * Tries the color resource first; if reading it throws, it parses colorCode, which must be in
     * a form Color.parseColor accepts. If both fail, the text color stays unchanged and only debug
     * logs remain. A null textView is skipped.
     */
    protected void safeSetTextViewColor(TextView textView, int colorId, String colorCode) {
        GameLogger.logDebugValues(TAG, "safeSetTextViewColor");
        if (textView != null) {
            try {
                int color = this.getResources().getColor(colorId);
                textView.setTextColor(color);
            } catch (Exception colorResException) {
                GameLogger.logDebugValues(TAG, "setTextColor by ColorRes exception:" + colorResException);

                try {
                    textView.setTextColor(Color.parseColor(colorCode));
                } catch (Exception colorIntException) {
                    GameLogger.logDebugValues(TAG, "setTextColor by ColorInt exception:" + colorIntException);
                }
            }
        }

    }
}
