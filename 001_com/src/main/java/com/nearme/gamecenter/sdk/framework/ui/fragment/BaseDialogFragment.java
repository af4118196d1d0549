/*
 * A platform DialogFragment that also acts as an androidx LifecycleOwner and ViewModelStoreOwner,
 * forwarding its lifecycle callbacks to a LifecycleRegistry after the superclass runs. onStart
 * dims the window behind the dialog, and getPlugin finds the BaseActivity behind either a plugin
 * proxy or a plain host. show and dismiss log the exceptions they catch instead of throwing. The
 * ViewModelStore is created in onCreate and cleared on detach.
 */
package com.nearme.gamecenter.sdk.framework.ui.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.plugin.framework.activity.PluginProxyActivity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public class BaseDialogFragment extends DialogFragment implements LifecycleOwner, ViewModelStoreOwner {

    private static final String TAG = "BaseDialogFragment";
    private ViewModelStore mViewModelStore;
    private LifecycleRegistry mLifeCycleRegistry;
    /**
     * Shared no-op listener; setting it makes the content view clickable, so taps on it are
     * consumed.
     */
    private static final View.OnClickListener EMPTY = v -> {};

    public BaseDialogFragment() {
        // Created in the constructor so getLifecycle() is usable before onCreate.
        mLifeCycleRegistry = new LifecycleRegistry(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh store on each onCreate; it replaces any store that getViewModelStore created
        // lazily before this point.
        mViewModelStore = new ViewModelStore();
        mLifeCycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(EMPTY);
    }

    @Override
    public void onStart() {
        super.onStart();
        changeDialogMask();
    }

    /**
     * 设置对话框背后的半透明遮罩
     */
    private void changeDialogMask() {
        // getDialog() is null when the fragment is not shown as a dialog. In that case neither the
        // dim nor the ON_START event is applied, because both sit after these checks.
        Dialog dialog = getDialog();
        if (dialog == null) {
            GameLogger.logError(TAG, "changeDialogMask() dialog == null");
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            GameLogger.logError(TAG, "changeDialogMask() window == null");
            return;
        }
        mLifeCycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        WindowManager.LayoutParams params = window.getAttributes();
        // A dimAmount of 0.5 darkens the content behind the window by half; FLAG_DIM_BEHIND is
        // what makes the window manager apply it.
        params.dimAmount = 0.5f;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifeCycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        super.onPause();
        mLifeCycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onStop() {
        super.onStop();
        mLifeCycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    public Context getContext() {
        return SdkUtil.getApplicationContext();
    }

    /**
     * Returns the plugin behind a PluginProxyActivity, the host itself when it is a BaseActivity,
     * or null when neither matches, including when detached.
     */
    public BaseActivity getPlugin() {
        if ((Object) getActivity() instanceof PluginProxyActivity) {
            PluginProxyActivity activity = (PluginProxyActivity) (Object) getActivity();
            return (BaseActivity) activity.getPlugin();
        } else if (getActivity() instanceof BaseActivity) {
            return (BaseActivity) getActivity();
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Dismisses before the superclass teardown; the overridden dismiss logs any failure, so
        // destruction continues.
        dismiss();
        super.onDestroy();
        mLifeCycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public void onDetach() {
        // Clears the held ViewModels before super.onDetach runs.
        if (mViewModelStore != null) {
            mViewModelStore.clear();
        }
        super.onDetach();
    }

    @Override
    public ViewModelStore getViewModelStore() {
        if (mViewModelStore == null) {
            mViewModelStore = new ViewModelStore();
        }
        return mViewModelStore;
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifeCycleRegistry;
    }

    /**
     * Returns -1 in place of the transaction id when showing throws.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (Exception e) {
            GameLogger.logWarn(TAG,e);
            return -1;
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            super.show(fragmentManager, tag);
        } catch (Exception e) {
            GameLogger.logWarn(TAG,e);
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }
}
