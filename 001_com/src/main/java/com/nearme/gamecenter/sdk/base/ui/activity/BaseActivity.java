/*
 * Base Activity for SDK screens that runs either as a plugin inside a host proxy activity, when
 * mProxyActivity is set before onCreate, or standalone, when onCreate makes it its own proxy. A
 * static list tracks every instance from onCreate to onDestroy and backs the static top-activity
 * lookups and bulk finish methods. onCreate reads the caller's Messenger, request code and seq
 * from the launch Intent; sendResult later replies over that Messenger, and handPluginHook can
 * cancel the call. It supplies its own Lifecycle and ViewModelStore, suppresses transition
 * animations, fixes orientation and cutout insets, and wraps several framework callbacks to log
 * instead of throw.
 */
package com.nearme.gamecenter.sdk.base.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.talmerel.base.inter.IMspUnionAgentInterface;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.gamecenter.ApiPluginServiceMessenger;
import com.nearme.gamecenter.sdk.base.R;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.architecture.ActivityLifeCycleObserver;
import com.nearme.gamecenter.sdk.framework.architecture.DispatchLifeCycleFragment;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.holder.ActivityHolder;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatisticsHelper;
import com.nearme.gamecenter.sdk.framework.ui.dialog.LoadingDialog;
import com.nearme.gamecenter.sdk.framework.utils.ActivityInitHelper;
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.plugin.framework.activity.PluginActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * SDK通用Activity
 *
 */
public class BaseActivity extends PluginActivity implements LifecycleOwner, ViewModelStoreOwner {
    public static final int TYPE_LOGIN_TIP = 2;//登录提示 type
    public static final int TYPE_CHANGE_ACCOUNT = 3;//更换账号 type

    public static final int TYPE_LOGIN_FIRST = 4;

    private static final String TAG = "BaseActivity";
    /**
     * Live instances in creation order, added in onCreate and removed in onDestroy; the lookups
     * treat the last element as the top activity.
     */
    private static final List<BaseActivity> activities = new ArrayList<>();
    /**
     * When false, onResume skips both the cutout inset and the tap-to-close listener.
     */
    protected boolean mAnimActionControl = true;
    /**
     * Dialogs dismissed by releaseDialog in onDestroy; subclasses or callers of getDialogList add
     * to it so those dialogs close with the activity.
     */
    protected ArrayList<Dialog> dialogList = new ArrayList<>();
    /**
     * Created on the first showLoading and set back to null after hideLoading dismisses it.
     */
    private LoadingDialog mLoadingDia;

    /**
     * True from onCreate until onDestroy; showLoading and hideLoading act only while it is true.
     */
    public boolean isForeGround;
    /**
     * Reply channel taken from the launch Intent; nulled in onDestroy so sendResult does nothing
     * afterwards.
     */
    private Messenger messenger;
    /**
     * Echoed back in both the ApiResult and the cancel ApiRequest; 0 when the extra is missing.
     */
    protected int requestCode;
    /**
     * Call sequence number from the launch Intent; 0, the default when the extra is missing,
     * disables sendResult.
     */
    protected long seq;
    /**
     * Left inset in pixels applied in onResume on a cutout device: the reported hole width, or 80
     * when that width is 0 or less.
     */
    private int mLeftDistance;
    /**
     * Created in onCreate, or lazily by getViewModelStore; cleared in onDestroy unless the
     * activity is changing configuration.
     */
    private ViewModelStore mViewModelStore;
    /**
     * Lifecycle returned by getLifecycle; both observers added in onCreate register here.
     */
    private Lifecycle mLifeCycleRegistry = new LifecycleRegistry(this);
    /**
     * True by default; onCreate sets it false when no proxy was supplied, which also changes where
     * mContentView comes from and the default of isNeedFitDeviceHole.
     */
    protected boolean mIsPluginMode = true;
    /**
     * Host package captured in onCreate; the package-filtered destoryAllSdkActivities compares
     * against it.
     */
    private String pkgName = "";

    /**
     * 支持被各模块以插件的形式启动
     */
    @Override
    public void preOnCreate() {
        GameLogger.logDebug(TAG, "preOnCreate");
        super.preOnCreate();
        // The theme is applied to mProxyActivity, the hosting activity, not to this object.
        mProxyActivity.setTheme(android.R.style.Theme_Light_NoTitleBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No proxy was set before onCreate, so the activity runs standalone: it becomes its own
        // proxy and plugin mode is turned off; this must precede every use of mProxyActivity
        // below.
        if (mProxyActivity == null) {
            mProxyActivity = this;
            mIsPluginMode = false;
        }
        ActivityInitHelper.instance.init(this);


        // With the feature switch on, an invalid proxy is reported and the activity finished;
        // onCreate still runs to the end, so it is registered like any other instance.
        if (SdkUtil.isFeatureEnabled() && !ActivityUtils.isActivityValid(mProxyActivity)) {
            // 上报
            StatisticsHelper.reportFlag(mProxyActivity, "100150", "5006", "", false);

            // finish自己
            finish();
        }

        pkgName = ScreenUtil.getPkgName();
        ActivityHolder.setCurrentActivity(this);
        super.onCreate(savedInstanceState);

        activities.add(this);
        isForeGround = true;

        // Missing extras leave messenger null and requestCode and seq at 0, which makes sendResult
        // a no-op.
        Intent i = getIntent();
        if (i != null) {
            messenger = i.getParcelableExtra("key_messager");
            requestCode = i.getIntExtra("key_request_code", 0);
            seq = i.getLongExtra("key_seq", 0);
        }
        // Must follow the extras read, since the cancel request it may send carries requestCode
        // and seq to that messenger.
        handPluginHook();

        // A fresh store on every onCreate replaces any store getViewModelStore created earlier.
        mViewModelStore = new ViewModelStore();
        DispatchLifeCycleFragment.attach(this);

        getLifecycle().addObserver(new ActivityLifeCycleObserver(getClass()));

        // Passing 0, 0 removes the enter transition; failures are logged so creation continues.
        try {
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }

        fillActivityOrientation();
        DensityUtil.initActivity(this);
        // 透明导航栏背景
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
        try {
            GameLogger.logDebug(TAG, "onCreate::" + "activityName = " + this.toString());
        } catch (Exception e) {
            GameLogger.logError(TAG,e);
        }
        mLifeCycleRegistry.addObserver(new BuoyMutexLifeCircle(this));

    }

    private void handPluginHook() {
        // When a subclass's isNeedHookKill returns true, the call is cancelled: releaseRes runs,
        // the activity finishes, and an ApiRequest with the original requestCode and seq and null
        // params goes to the caller's messenger.
        if (isNeedHookKill()) {
            /** 通知插件代理取消这次调用 */
            ApiRequest request = new ApiRequest();
            request.requestCode = requestCode;
            request.params = null;
            request.seq = seq;
            releaseRes();
            finish();
            ApiPluginServiceMessenger.sendMsg(request, messenger);
        }
    }

    //根据屏幕方向填充activity方向
    private void fillActivityOrientation() {
        try {
            // Locks to portrait when ScreenUtil reports portrait, otherwise to sensor landscape,
            // which still allows both landscape rotations; subclasses turn this off through
            // needAdjust.
            if (needAdjust()) {
                if (ScreenUtil.isPortrait()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    /**
     * 是否根据屏幕方向调整activity方向
     */
    protected boolean needAdjust() {
        return true;
    }


    @Override
    protected void onStart() {
        super.onStart();
        if (mProxyActivity != null && mProxyActivity.getWindow() != null) {
            mProxyActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //  添加对于页面刘海屏机型的适配（不影响全屏）
        if (mContentView != null && mAnimActionControl) {
            // Only landscape at ROTATION_90 is handled; ROTATION_270 and portrait get no inset.
            if (DensityUtil.hasDeviceHole(mProxyActivity) && !ScreenUtil.isPortrait()
                    && getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_90) {
                // A reported hole width of 120 gives a 120 px inset; a width of 0 or less falls
                // back to 80.
                if (DensityUtil.getDeviceHoleWidth() > 0) {
                    mLeftDistance = DensityUtil.getDeviceHoleWidth();
                } else {
                    mLeftDistance = 80;
                }


                // Fit mode gives the parent of the content view, or the content view itself when
                // it has no parent, a left margin; existing layout params must be
                // MarginLayoutParams or the cast throws. Otherwise the content view gets left
                // padding, which also resets its other paddings to 0.
                if (isNeedFitDeviceHole()) {
                    View view = mContentView.getParent() != null ? (View) mContentView.getParent() : mContentView;
                    if (view.getLayoutParams() != null) {
                        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = mLeftDistance;
                    } else {
                        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.leftMargin = mLeftDistance;
                        view.setLayoutParams(layoutParams);
                    }
                } else {
                    mContentView.setPadding(mLeftDistance, 0, 0, 0);
                }
            }


            mContentView.setOnClickListener(v -> {  // 点击空白处
                // Tapping the content view itself, not a child that handles clicks, closes the
                // screen; with an exit animation, finish waits 200 ms so it can play.
                int time = activityOutAnim() ? 200 : 0;// 有出场动画时延时200毫秒再finish
                mContentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, time);
            });
        }
    }

    /**
     * 重载此方法，然后返回true 内容区域布局需要适配时
     */
    protected boolean isNeedFitDeviceHole() {
        // Defaults to true in plugin mode and false standalone.
        return mIsPluginMode;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Removes the transition for the launched activity; failures are logged.
        try {
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    /**
     * 设置对话框为弹框
     */
    protected void setDialogScreenMode(int dialogId) {
        // The view must exist in the current layout, or getLayoutParams throws
        // NullPointerException; width and height come from the common dialog dimension resources.
        View view = findViewById(dialogId);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) getResources().getDimension(R.dimen.gcsdk_comm_dia_width);
        params.height = (int) getResources().getDimension(R.dimen.gcsdk_comm_dia_height);
        view.setLayoutParams(params);
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Standalone, mContentView is the framework content frame; in plugin mode it is left as
        // already set.
        if (!mIsPluginMode) {
            mContentView = findViewById(android.R.id.content);
        }
        // Hook for an enter animation, run after each layout is set; empty here.
        activityInAnim();
    }

    //是否有出场动画，针对后台activity去掉动画时，延时finish
    protected boolean activityOutAnim() {
        // The default false makes the tap-to-close finish with no delay.
        return false;
    }

    protected void activityInAnim() {

    }

    @Override
    public void finish() {
        try {
            // Suppresses the exit transition before finishing; failures are logged so finish still
            // happens.
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: leave the foreground and the static list first so lookups stop returning
        // this instance, drop the messenger, release fragment and input-method references, then
        // close the loading dialog and tracked dialogs before the framework destroy.
        isForeGround = false;
        activities.remove(this);
        messenger = null;
        releaseFragments();
        fixInputMethodManagerLeak();

        // Kept across a configuration change; otherwise its ViewModels are cleared.
        if (mViewModelStore != null && !isChangingConfigurations()) {
            mViewModelStore.clear();
        }

        if (mLoadingDia != null && mLoadingDia.isShowing()) {
            mLoadingDia.dismiss();
        }
        releaseDialog();
        super.onDestroy();
    }

    private void releaseDialog() {
        try {
            // A dismiss that throws is logged and stops the remaining dismissals; the list itself
            // is not emptied.
            if (!dialogList.isEmpty()) {
                for (Dialog dialog : dialogList) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    private void releaseFragments() {
        FragmentManager fmMgr = getFragmentManager();
        Class clazz = fmMgr.getClass();
        try {
            // Reflection on the FragmentManager's private mAdded list; clearing it drops
            // references to added fragments. If the field is missing or not an ArrayList, nothing
            // happens and any Throwable is swallowed.
            Field field = clazz.getDeclaredField("mAdded");
            field.setAccessible(true);
            Object arrayListObject = field.get(fmMgr);


            if (arrayListObject != null && arrayListObject instanceof ArrayList) {
                ((ArrayList) arrayListObject).clear();
            }
        } catch (Throwable t) {

        }
    }

    /// 由于IMM的原因导致Activity内存泄露

    /**
     * 由于IMM内部持有的mCurRootView导致
     */
    private void fixInputMethodManagerLeak() {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mgr != null) {
            Class clazz = mgr.getClass();
            try {
                // Only when the input method manager's private mCurRootView belongs to this proxy
                // is it cleared and windowDismissed called with this window's token, so the
                // manager stops referencing the destroyed window; any reflection failure is
                // ignored.
                Field mCurRootViewField = clazz.getDeclaredField("mCurRootView");
                mCurRootViewField.setAccessible(true);
                Object mCurRootViewObj = mCurRootViewField.get(mgr);
                if (mCurRootViewObj != null && mCurRootViewObj instanceof View) {
                    if (((View) mCurRootViewObj).getContext() == mProxyActivity) {
                        mCurRootViewField.set(mgr, null);
                        // 2. call windowDismissed
                        Method windowDismiss = clazz.getDeclaredMethod("windowDismissed", IBinder.class);
                        windowDismiss.setAccessible(true);
                        windowDismiss.invoke(mgr, getWindow().getDecorView().getWindowToken());
                    }
                }
            } catch (Throwable t) {

            }
        }
    }

    protected void showLoading() {
        // The dialog is built once and reused; it shows only while the activity is in the
        // foreground, and a second call while it is showing does nothing.
        if (mLoadingDia == null) {
            mLoadingDia = new LoadingDialog(this);
        }
        if (isForeGround && !mLoadingDia.isShowing()) {
            mLoadingDia.show();
        }
    }

    protected void hideLoading() {
        // Skipped once the activity is finishing or destroyed; onDestroy then dismisses the dialog
        // itself.
        if (isForeGround && !isFinishing()) {
            if (mLoadingDia != null && mLoadingDia.isShowing()) {
                // dismiss can throw IllegalArgumentException when the dialog's window is already
                // detached; the finally still drops the reference so the next showLoading builds a
                // new dialog.
                try {
                    mLoadingDia.dismiss();
                } catch (IllegalArgumentException e) {
                    ExceptionLogger.logException(e);
                } finally {
                    mLoadingDia = null;
                }
            }
        }
    }

    /**
     * Hook run by handPluginHook just before a cancelled activity finishes; empty here.
     */
    protected void releaseRes() {

    }

    public void sendResult(String result, int resultCode) {
        // Replies only when a messenger and a nonzero seq came with the launch Intent. The
        // ApiResult travels in a Bundle set as Message.obj, since a Messenger across processes
        // only carries a Parcelable obj; the what and arg fields stay 0. A RemoteException, as
        // when the receiver's process is gone, is logged.
        if (messenger != null && seq != 0) {
            ApiResult apiResult = new ApiResult();
            apiResult.seq = seq;
            apiResult.requestCode = requestCode;
            apiResult.resultCode = resultCode;
            apiResult.resultMsg = result;
            final Message message = Message.obtain();
            final Bundle bundle = new Bundle();
            bundle.putSerializable("result", apiResult);
            message.obj = bundle;

            try {
                messenger.send(message);
            } catch (RemoteException e) {
                ExceptionLogger.logException(e);
            }
        }
    }

    public static Activity getTopAnyActivity() {
        Activity activity = null;
        // Only the most recent instance is checked: if it is finishing, earlier live instances are
        // not tried and the answer comes from the IMspUnionAgentInterface service instead.
        if (activities.isEmpty()) {
            activity = null;
        } else {
            activity = activities.get(activities.size() - 1);
        }
        if (activity == null || activity.isFinishing()) {
            activity = null;
        }
        if (activity == null) {
            IMspUnionAgentInterface iMspUnionAgentInterface = ServiceLocator.getService(IMspUnionAgentInterface.class);
            activity = iMspUnionAgentInterface.getTopCurrentActivity();
        }
        return activity;
    }

    public static BaseActivity getTopBaseActivity() {
        // Same top-of-list check with no fallback: null when the list is empty or its last
        // instance is finishing.
        if (!activities.isEmpty()) {
            BaseActivity activity = activities.get(activities.size() - 1);
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            return activity;
        }
        return null;
    }

    /**
     * Like getTopAnyActivity, but the fallback is kept only if it is a BaseActivity. Otherwise it
     * returns null.
     */
    public static BaseActivity getTopActivity() {
        BaseActivity activity = null;
        if (activities.isEmpty()) {
            activity = null;
        } else {
            activity = activities.get(activities.size() - 1);
        }
        if (activity == null || activity.isFinishing()) {
            activity = null;
        }
        if (activity == null) {
            IMspUnionAgentInterface iMspUnionAgentInterface = ServiceLocator.getService(IMspUnionAgentInterface.class);
            Activity currentActivity = iMspUnionAgentInterface.getTopCurrentActivity();
            // A fallback that is not a BaseActivity is dropped, leaving null.
            if (currentActivity instanceof BaseActivity) {
                activity = (BaseActivity) currentActivity;
            }
        }
        return activity;
    }

    public static BaseActivity getActivityByClazzName(String clazzName) {
        BaseActivity ret = null;
        if (activities != null && activities.size() != 0 && !TextUtils.isEmpty(clazzName)) {
            // The loop does not stop at a match, so among several live instances of the class the
            // most recently created wins; the name must be the full binary name from getName, such
            // as a.b.Outer$Inner for a nested class.
            for (BaseActivity activity : activities) {
                if (!activity.isFinishing() && clazzName.equals(activity.getClass().getName())) {
                    ret = activity;
                }
            }
        }

        return ret;
    }

    public Activity getProxyActivity() {
        return mProxyActivity;
    }

    public List<BaseActivity> getActivityList() {
        // Returns the shared static list itself, so changes made through it alter the registry all
        // instances use.
        return activities;
    }

    /**
     * The list onDestroy dismisses; adding a dialog here ties it to this activity's lifetime.
     */
    public ArrayList<Dialog> getDialogList() {
        return dialogList;
    }

    public static void destoryAllSdkActivities() {
        try {
            // finish is requested on each instance not already finishing; an exception, such as a
            // ConcurrentModificationException if the list changes mid-loop, is logged and ends the
            // loop.
            for (Activity activity : activities) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    public static void destoryAllSdkActivities(String pkgName) {
        try {
            // A null or empty package name finishes nothing; otherwise only instances whose
            // onCreate captured that package are finished.
            if (!TextUtils.isEmpty(pkgName)) {
                for (BaseActivity activity : activities) {
                    if (pkgName.equals(activity.pkgName) && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    protected boolean isNeedHookKill() {
        // Subclasses return true to have handPluginHook cancel the call during onCreate.
        return false;
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifeCycleRegistry;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        // Checks the proxy's Application, which standalone is this activity itself; calling before
        // the activity is attached throws.
        if (mProxyActivity.getApplication() == null) {
            throw new IllegalStateException("Your activity is not yet attached to the "
                    + "Application instance. You can't request ViewModel before onCreate call.");
        }
        if (mViewModelStore == null) {
            mViewModelStore = new ViewModelStore();
        }
        return mViewModelStore;
    }

    @Override
    public void setRequestedOrientation(int i) {
        try {
            // Some platform versions throw IllegalStateException when a translucent activity
            // requests a fixed orientation; the error is logged and the request dropped.
            super.setRequestedOrientation(i);
        }catch (Exception e){
            GameLogger.logError(TAG, "setRequestedOrientation:", e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the following framework callbacks share one pattern: a Throwable from the super
        // call is logged with its message only, and the boolean ones then return false.
        try {
            return super.onKeyDown(keyCode, event);
        } catch (Throwable e){
            GameLogger.logError(TAG,
                    ("access onKeyDown occur error:" + e.getMessage()));
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            super.onActivityResult(requestCode, resultCode, intent);
        } catch (Throwable e){
            GameLogger.logError(TAG,
                    ("access onActivityResult occur error:" + e.getMessage()));
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        try {
            return super.onKeyUp(keyCode, event);
        } catch (Throwable e){
            GameLogger.logError(TAG,
                    ("access onKeyUp occur error:" + e.getMessage()));
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Throwable e){
            GameLogger.logError(TAG,
                    ("access onBackPressed occur error:" + e.getMessage()));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        try {
            super.onWindowFocusChanged(hasFocus);
        } catch (Throwable e){
            GameLogger.logError(TAG,
                    ("access onWindowFocusChanged occur error:" + e.getMessage()));
        }
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        try {
            // On failure this returns null, so callers must tolerate a null inflater.
            return super.getLayoutInflater();
        } catch (Throwable e){
            GameLogger.logError(TAG,
                    ("access getLayoutInflater occur error:" + e.getMessage()));
        }
        return null;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            return super.onCreateOptionsMenu(menu);
        } catch (Throwable e){
            GameLogger.logError(TAG,
                    ("access onCreateOptionsMenu occur error:" + e.getMessage()));
        }
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            return super.onPrepareOptionsMenu(menu);
        } catch (Throwable e){
            GameLogger.logError(TAG,
                    ("access onPrepareOptionsMenu occur error:" + e.getMessage()));
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            return super.onOptionsItemSelected(item);
        } catch (Throwable e){
            GameLogger.logError(TAG,
                    ("access onOptionsItemSelected occur error:" + e.getMessage()));
        }
        return false;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        try {
            return super.onMenuItemSelected(featureId, item);
        } catch (Throwable e){
            GameLogger.logError(TAG,
                    ("access onMenuItemSelected occur error:" + e.getMessage()));
        }
        return false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Throwable e){
            GameLogger.logError(TAG,
                    ("access onRestoreInstanceState occur error:" + e.getMessage()));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
        } catch (Throwable e){
            GameLogger.logError(TAG,
                    ("access onSaveInstanceState occur error:" + e.getMessage()));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Logs at debug level on every touch event, before dispatch.
        GameLogger.logDebug(TAG, new Object[]{"access dispatchTouchEvent"});
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Throwable e){
            GameLogger.logError(TAG,
                    ("access dispatchTouchEvent occur error:" + e.getMessage()));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (Throwable e){
            GameLogger.logError(TAG,
                    ("access onTouchEvent occur error:" + e.getMessage()));
        }
        return false;
    }

    @Override
    public void onUserInteraction() {
        try {
            super.onUserInteraction();
        } catch (Throwable e){
            GameLogger.logError(TAG,
                    ("access onUserInteraction occur error:" + e.getMessage()));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Throwable e){
            GameLogger.logError(TAG,
                    ("access onRequestPermissionsResult occur error:" + e.getMessage()));
        }
    }

    /**
     * Empty hook in this class.
     */
    protected void finishByBackgroundDelayIfMergeModel() {


    }


    /**
     * 自定义 handler，弱引用 context，避免内存引用
     */
    public static class WeakContextHandler extends Handler {
        /**
         * Held weakly so pending messages do not keep the context alive; get() returns null once
         * it is collected, so users must check it.
         */
        public WeakReference<Context> contextRef;

        /**
         * The implicit no-argument Handler constructor binds to the creating thread's Looper,
         * which must exist or construction throws.
         */
        public WeakContextHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }
    }

    /**
     * The same handler under the name some screens use.
     */
    public static class WeakHandler extends WeakContextHandler {
        public WeakHandler(Context context) {
            super(context);
        }
    }

}
