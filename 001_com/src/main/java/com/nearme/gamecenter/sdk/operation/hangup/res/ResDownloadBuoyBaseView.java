/*
 * Base for floating buoy views shown through a WindowManager. It holds the view's layout params, a
 * window size taken at construction with the long side as width, whether the screen is in
 * landscape (game) mode, and the position last used in each mode. When enableListener() returns
 * true, the constructor builds a DisplayRotationListener whose callback feeds
 * setIsGameModeByDisplayListener; the listener is registered on attach and unregistered on detach.
 * On a mode change the old position is saved and the hook refreshOrientation() runs, so subclasses
 * must set params first, since that step reads params.x and params.y.
 */
package com.nearme.gamecenter.sdk.operation.hangup.res;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.operation.hangup.util.DisplayUtils;

public abstract class ResDownloadBuoyBaseView extends FrameLayout {

    /**
     * Sentinel that the display callback passes as width and height; the four saved positions also
     * start at -1, meaning nothing saved yet.
     */
    protected static final int LAST_REFRESH_DEFAULT_VALUE = -1;

    /**
     * Static, so every instance shares it, and each constructor resets it to false.
     */
    protected static boolean isDebugMode = false;//内测调试需要，模拟弹窗判定逻辑。上线需要确定是false
    private final int viewId = View.generateViewId();
    // 设置横竖屏兜底逻辑,当无法监听的时候采用,默认走横屏逻辑
    protected boolean mIsLandScapeMode = true;
    protected boolean isShowing;
    protected int widthInner;
    protected int heightInner;
    protected int mLastRefreshParamXInGameMode = -1;
    protected int mLastRefreshParamYInGameMode = -1;
    protected int mLastRefreshParamXInNotGameMode = -1;
    protected int mLastRefreshParamYInNotGameMode = -1;
    protected WindowManager windowManager;
    protected WindowManager.LayoutParams params;
    protected Context context;
    private DisplayRotationListener displayListenerHelper;
    private DisplayManager displayManager;


    protected ResDownloadBuoyBaseView(Context context, WindowManager windowManager) {
        super(context);
        isDebugMode = false;
        this.context = context;
        this.windowManager = windowManager;

        // enableListener() runs inside the base constructor, so an override must not depend on
        // subclass fields, which are not yet assigned at this point.
        if (enableListener()) {
            OrientationCallback callback = (mIsGameMode, width, height) -> {
                GameLogger.logDebug("ResDownloadBuoyBaseView",
                        "displayListenerHelper invoke: gameMode is " + mIsGameMode);
                // The callback's width and height are not forwarded; the sentinel is passed
                // instead, and the handler re-reads the window size itself.
                setIsGameModeByDisplayListener(mIsGameMode, LAST_REFRESH_DEFAULT_VALUE, LAST_REFRESH_DEFAULT_VALUE);
            };

            displayListenerHelper = new DisplayRotationListener(getContext().getApplicationContext(), windowManager, callback);
            displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        }

        this.widthInner = DisplayUtils.getWindowWidth(context);
        this.heightInner = DisplayUtils.getWindowHeight(context);
        // mIsLandScapeMode is still its initial true here, so width takes the longer side: a 1080
        // x 2400 window gives widthInner 2400 and heightInner 1080.
        int minSide = Math.min(this.widthInner, this.heightInner);
        int maxSide = Math.max(this.widthInner, this.heightInner);
        if (!mIsLandScapeMode) {
            this.widthInner = minSide;
            this.heightInner = maxSide;
        } else {
            this.widthInner = maxSide;
            this.heightInner = minSide;
        }
        GameLogger.logDebug("ResDownloadBuoyBaseView", "ResDownloadBuoyBaseView " + "widthInner:" + this.widthInner + " heightInner:" + this.heightInner);
    }

    protected boolean enableListener() {
        return true;
    }

    public boolean isLandScapeMode() {
        return mIsLandScapeMode;
    }

    /**
     * Any exception, for example from a view not currently added to the window manager, is caught
     * and dropped, so a position update does not reach the caller as a crash.
     */
    protected void updateWindowLayout() {
        try {
            windowManager.updateViewLayout(ResDownloadBuoyBaseView.this, params);
            if (ResDownloadBuoyBaseView.isDebugMode) {
                GameLogger.logDebug("ResDownloadBuoyBaseView", "updateWindowLayout " + "params.x" + params.x + " params.y" + params.y);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Hook called after a mode change; empty here, subclasses override it to react.
     */
    protected void refreshOrientation() {

    }

    /**
     * Ignored until the view has a parent; the incoming flag is compared with the landscape flag,
     * so game mode and landscape are one state here. Only a real change re-reads the window size,
     * keeping it as reported rather than forcing the long side into width. It then stores params.x
     * and params.y in the slot of the mode being left and switches mode.
     */
    public void setIsGameModeByDisplayListener(boolean mIsGameMode, int width, int height) {
        GameLogger.logDebug("ResDownloadBuoyBaseView", "setIsGameModeByDisplayListener " +
                "mIsGameMode:" + mIsGameMode + " width:" + width + " height:" + height);
        if (getParent() == null) {// 没有依附在显示类上
            GameLogger.logDebug("ResDownloadBuoyBaseView", "View not attached to window manager");
            return;
        }
        boolean hasChanged = mIsGameMode != this.mIsLandScapeMode; //当前维护的和切换时候的对比
        if (hasChanged) {
            this.widthInner = DisplayUtils.getWindowWidth(getContext());
            this.heightInner = DisplayUtils.getWindowHeight(getContext());
            GameLogger.logDebug("ResDownloadBuoyBaseView", "widthInner:" + widthInner + " heightInner:" + heightInner + " width(invoke):" + width + " height(invoke):" + height + " width equal" + (width == widthInner) + " height equal" + (height == heightInner)
            );
            //记录退出时候的X,Y轴位置
            if (this.mIsLandScapeMode) {
                mLastRefreshParamXInGameMode = params.x;
                mLastRefreshParamYInGameMode = params.y;
            } else {
                mLastRefreshParamXInNotGameMode = params.x;
                mLastRefreshParamYInNotGameMode = params.y;
            }
            this.mIsLandScapeMode = mIsGameMode;
            refreshOrientation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both objects exist only when enableListener() returned true at construction; a null
        // handler makes DisplayManager deliver callbacks on the calling thread's looper.
        if (displayManager != null && displayListenerHelper != null) {
            GameLogger.logDebug("ResDownloadBuoyBaseView", "onAttachedToWindow registerDisplayListener");
            displayManager.registerDisplayListener(displayListenerHelper, null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (displayManager != null && displayListenerHelper != null) {
            GameLogger.logDebug("ResDownloadBuoyBaseView", "onDetachedFromWindow unregisterDisplayListener");
            displayManager.unregisterDisplayListener(displayListenerHelper);
        }
    }

    public int getScreenWidth() {
        return widthInner;
    }

    public int getScreenHeight() {
        return heightInner;
    }


    /**
     * show and hide only flip isShowing; they do not add or remove the view from the window
     * manager.
     */
    public void show() {
        if (!isShowing) {
            isShowing = true;
        }
    }

    public void hide() {
        if (isShowing) {
            isShowing = false;
        }
    }
}
