/*
 * A platform Fragment bridged to androidx: a LifecycleRegistry receives each lifecycle event after
 * the matching superclass callback, and a ViewModelStore lives from onCreate until detach.
 * onCreateView inflates through onCreateLayout. Its LayoutInflater is built on the plugin activity
 * when one is found, otherwise on the application context that getContext returns.
 */
package com.nearme.gamecenter.sdk.framework.ui.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.plugin.framework.activity.PluginProxyActivity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public abstract class BaseFragment extends Fragment implements LifecycleOwner,ViewModelStoreOwner {

    /**
     * Shared no-op listener; setting it makes each fragment root clickable, so taps stop there
     * instead of reaching views behind.
     */
    private static final View.OnClickListener EMPTY = v -> {};
    private ViewModelStore mViewModelStore;
    private LifecycleRegistry mLifeCycleRegistry;
    
    public BaseFragment() {
       // Built in the constructor so observers can register before onCreate.
       mLifeCycleRegistry  = new LifecycleRegistry(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModelStore = new ViewModelStore();
        mLifeCycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflating from the plugin activity uses that activity's resources and theme; the
        // application context is the fallback when no BaseActivity host is found.
        return onCreateLayout(LayoutInflater.from(getPlugin() == null ? getContext() : getPlugin()),
                container,
                savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(EMPTY);
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifeCycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    /**
     * The default null means the fragment has no view, and onViewCreated is then not called;
     * subclasses override this to build their layout.
     */
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public Context getContext() {
        // Returns the application context, never the host activity, so code that needs an activity
        // should use getPlugin or getActivity.
        return SdkUtil.getApplicationContext();
    }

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
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLifeCycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public void onDetach() {
        // The store is cleared but kept, so getViewModelStore after detach returns this same
        // emptied store rather than a new one.
        if (mViewModelStore != null) {
            mViewModelStore.clear();
        }
        super.onDetach();
    }

    @Override
    public ViewModelStore getViewModelStore() {
        // Created lazily when asked for before onCreate; onCreate then replaces it.
        if (mViewModelStore == null) {
            mViewModelStore = new ViewModelStore();
        }
        return mViewModelStore;
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifeCycleRegistry;
    }
}
