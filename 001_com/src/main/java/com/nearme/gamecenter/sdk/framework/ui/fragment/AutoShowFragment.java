/*
 * Base for plugin fragments that show either full-screen or at fixed dialog dimensions, chosen by
 * the boolean argument "auto_show". onAttach resolves mActivity, the hosting BaseActivity, either
 * directly or by reflectively asking a PluginProxyActivity for its plugin. Later steps use it for
 * dimensions, strings, inflation, closing and navigation. onViewCreated sizes and touch-guards the
 * views and then calls the initView, initViewListener and initData hooks in that order. The
 * title-bar helpers wire back to removing this fragment and close to finishing mActivity, and
 * jump2Frag adds new fragments through the FragManagerInterface service.
 */
package com.nearme.gamecenter.sdk.framework.ui.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.R;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.interactive.FragManagerInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.plugin.framework.activity.PluginProxyActivity;
import com.nearme.plugin.framework.fragment.PluginFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 自动显示
 *
 */
public class AutoShowFragment extends PluginFragment implements View.OnTouchListener {
    private static final String TAG = "AutoShowFragment";
    
    protected TextView mTitle;
    protected ImageView mBack;
    protected ImageView mClose;
    /**
     * Set in onAttach and nulled in onDestroy, so any call that runs after destruction sees null
     * here.
     */
    protected BaseActivity mActivity;
    /**
     * True unless the fragment was opened with "auto_show" set; see onCreate.
     */
    protected boolean mShowAnim = true;
    /**
     * Only released here, in onDestroy.
     */
    protected Bitmap mBackgroundBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameLogger.logDebug(TAG, "onCreate");

        // getArguments() is null when no bundle was supplied, and a missing key reads as false, so
        // both cases keep the animated default.
        if (getArguments() != null && getArguments().getBoolean("auto_show")) {
            mShowAnim = false;
        }
    }
    
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both casts require FrameLayout.LayoutParams, so the layout must contain
        // gcsdk_fragment_root_view and both views must sit in FrameLayouts. Each view then takes
        // the dialog width and height and centres itself. The inner background is removed so the
        // outer drawable shows, and the outer view consumes touches.
        if (getArguments() != null && getArguments().getBoolean("auto_show")) {
            final View root = view.findViewById(R.id.gcsdk_fragment_root_view);
            FrameLayout.LayoutParams rootLp = (FrameLayout.LayoutParams) root.getLayoutParams();
            rootLp.width = (int) mActivity.getResources().getDimension(R.dimen.gcsdk_comm_dia_width_dialog);
            rootLp.height = (int) mActivity.getResources().getDimension(R.dimen.gcsdk_comm_dia_height_dialog);
            rootLp.gravity = Gravity.CENTER;

            FrameLayout.LayoutParams vlp = (FrameLayout.LayoutParams) view.getLayoutParams();
            vlp.width = (int) mActivity.getResources().getDimension(R.dimen.gcsdk_comm_dia_width_dialog);
            vlp.height = (int) mActivity.getResources().getDimension(R.dimen.gcsdk_comm_dia_height_dialog);
            vlp.gravity = Gravity.CENTER;

            root.setBackgroundResource(0);

            setUpDialogBackground(view);
            view.setOnTouchListener(this);
        } else {
            // An empty click listener makes the view clickable, so taps on it are consumed instead
            // of falling through to views beneath it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        // Looked up again for both modes; when present, every touch inside it stops at onTouch.
        View root = view.findViewById(R.id.gcsdk_fragment_root_view);
        if (root != null) {
            root.setOnTouchListener(this);
        }

        // The hooks run after the layout adjustments and in this order, so initView already sees
        // the final layout params.
        initView(view);
        initViewListener(view);
        initData(view);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, final int nextAnim) {
        GameLogger.logDebug(TAG, "onCreateAnimator");
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    /**
     * When the feature switch is off, the activity is cast straight to BaseActivity. Otherwise, or
     * when the switch throws, only a PluginProxyActivity host is used. Its getPlugin result is
     * kept if it is a BaseActivity; any other host leaves mActivity unchanged.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
        try {
            if (!SdkUtil.isFeatureEnabled()) {
                mActivity = (BaseActivity) activity;
                return;
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
        
        if ((Object) activity instanceof PluginProxyActivity) {
            Object cls = null;

            try {
                // getPlugin is looked up reflectively; a missing method or a failing call is
                // logged and mActivity keeps its previous value.
                Method fun = PluginProxyActivity.class.getDeclaredMethod("getPlugin");
                cls = fun.invoke(activity);
                if (cls instanceof BaseActivity) {
                    mActivity = (BaseActivity) cls;
                }
            } catch (NoSuchMethodException e) {
                ExceptionLogger.logException(e);
            } catch (IllegalArgumentException e) {
                ExceptionLogger.logException(e);
            } catch (IllegalAccessException e) {
                ExceptionLogger.logException(e);
            } catch (InvocationTargetException e) {
                ExceptionLogger.logException(e);
            }
        }
    }

    /**
     * Same resolution as the Activity overload; whichever overload runs later sets mActivity last.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            if (!SdkUtil.isFeatureEnabled()) {
                mActivity = (BaseActivity) context;
                return;
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }

        if ((Object) context instanceof PluginProxyActivity) {
            Object cls = null;

            // The reflective failures handled here are the same as in the Activity overload: each
            // is logged and leaves mActivity as it was.
            try {
                Method fun = PluginProxyActivity.class.getDeclaredMethod("getPlugin");
                cls = fun.invoke(context);
                if (cls instanceof BaseActivity) {
                    mActivity = (BaseActivity) cls;
                }
            } catch (NoSuchMethodException e) {
                ExceptionLogger.logException(e);
            } catch (IllegalArgumentException e) {
                ExceptionLogger.logException(e);
            } catch (IllegalAccessException e) {
                ExceptionLogger.logException(e);
            } catch (InvocationTargetException e) {
                ExceptionLogger.logException(e);
            }
        }
    }

    /**
     * Falls back to the host activity's resources when the superclass lookup throws; the result
     * stays an empty string if mActivity is null.
     */
    @Override
    public String getString_(int resId, Object... formatArgs) {
        String str = "";
        try {
            str = super.getString_(resId, formatArgs);
        } catch (Exception e) {
            if (mActivity != null) {
                str = mActivity.getString(resId, formatArgs);
            }
        }
        return str;
    }

    /*
     * super.getString_ 出错时改从 mActivity 取字符串
     */
    @Override
    public String getString_(int resId) {
        String str = "";
        try {
            str = super.getString_(resId);
        } catch (Exception e) {
            if (mActivity != null) {
                str = mActivity.getString(resId);
            }
        }
        return str;
    }

    /**
     * Prefers mActivity's inflater, then the attached activity's. If that throws, for example
     * because getActivity() returned null, it falls back to the fragment's own
     * getLayoutInflater().
     */
    protected LayoutInflater _getLayoutInflater() {
        LayoutInflater inflater = null;
        try {
            if (mActivity != null) {
                inflater = mActivity.getLayoutInflater();
            } else {
                inflater = getActivity().getLayoutInflater();
            }
        } catch (Exception e) {
            inflater = getLayoutInflater();
        }
        return inflater;
    }

    protected void initData(View contentsView) {
    }

    /**
     * Empty hooks for subclasses, called in order initView, initViewListener, initData at the end
     * of onViewCreated.
     */
    protected void initView(View contentsView) {

    }

    protected void initViewListener(View contentsView) {
    }

    /**
     * The title goes through getString_, so a failed resource lookup yields the mActivity fallback
     * or an empty title.
     */
    protected void initTitleArea(View contentsView, int titleResId, boolean hasBack,
            boolean hasClose) {
        initTitleArea(contentsView, getString_(titleResId), hasBack, hasClose);
    }

    /**
     * The layout must contain views with the ids title_text, back and close.
     */
    protected void initTitleArea(View contentsView, String titleText, boolean hasBack,
            boolean hasClose) {
        mTitle = (TextView) contentsView.findViewById(R.id.title_text);
        mTitle.setText(titleText);

        setUpTitleAreaBtn(contentsView, hasBack, hasClose);
    }

    private void setUpTitleAreaBtn(View contentsView, boolean hasBack, boolean hasClose) {
        mBack = (ImageView) contentsView.findViewById(R.id.back);
        mClose = (ImageView) contentsView.findViewById(R.id.close);
        // Without a back button the title is centred horizontally, but only when its parent is a
        // RelativeLayout.
        if (!hasBack) {
            mBack.setVisibility(View.GONE);
            ViewGroup.LayoutParams paramsTitle = mTitle.getLayoutParams();

            if (paramsTitle instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) paramsTitle).addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
        } else {
            mBack.setVisibility(View.VISIBLE);
            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back removes only this fragment from its manager, leaving the host activity
                    // and other fragments in place.
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.remove(AutoShowFragment.this);
                    ft.commit();
                }
            });
        }

        if (!hasClose) {
            mClose.setVisibility(View.GONE);
        } else {
            mClose.setVisibility(View.VISIBLE);
            mClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close finishes the whole host activity, not just this fragment.
                    mActivity.finish();
                }
            });
        }
    }

    /**
     * Called only in "auto_show" mode, on the outer fragment view; subclasses can override it to
     * change that background.
     */
    protected void setUpDialogBackground(View contentView) {
        contentView.setBackgroundResource(R.drawable.gcsdk_round_18_191927);
    }
    
    /**
     * Silently dropped once mActivity is null, for example after onDestroy.
     */
    protected void sendResult(String url, int resultCode) {
        if (mActivity != null) {
            mActivity.sendResult(url, resultCode);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBackgroundBitmap = null;
        mActivity = null;
    }

    public void jump2Frag(Class fragClz) {
        FragManagerInterface inter = ServiceLocator.getService(FragManagerInterface.class);
        if (inter != null && mActivity != null) {
            // Adds a new instance of fragClz to mActivity's fragment manager, passing true and no
            // bundle. It does nothing if the service is not registered or mActivity is null.
            inter.addFragmentNewInstance(mActivity.getFragmentManager(), fragClz, true, null);
        }
    }

    /**
     * Same as the one-argument form, but hands bundle to the new fragment.
     */
    public void jump2Frag(Class fragClz, Bundle bundle) {
        FragManagerInterface inter = ServiceLocator.getService(FragManagerInterface.class);
        if (inter != null && mActivity != null) {
            inter.addFragmentNewInstance(mActivity.getFragmentManager(), fragClz, true, bundle);
        }
    }

}
