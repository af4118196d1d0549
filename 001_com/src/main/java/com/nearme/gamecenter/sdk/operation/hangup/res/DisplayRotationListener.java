/*
 * Reports screen orientation to an OrientationCallback whenever the display manager signals a
 * display change. Each change triggers two callbacks. The first runs at once and uses the default
 * display's rotation. The second runs 200 ms later on the main thread and uses the resource
 * configuration's orientation. Both callbacks pass -1 for width and height. Extra size logging
 * runs only when debugEnabled is true.
 */
package com.nearme.gamecenter.sdk.operation.hangup.res;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.operation.hangup.util.DisplayUtils;

class DisplayRotationListener implements DisplayManager.DisplayListener {
    WindowManager windowManager;
    private boolean debugEnabled = false;
    Context context;
    OrientationCallback orientationCallback;
    /**
     * Bound to the main looper, so the delayed second check runs on the main thread whichever
     * thread delivers display events.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    DisplayRotationListener(Context mContext, WindowManager windowManager, OrientationCallback callback) {
        context = mContext;
        this.windowManager = windowManager;
        orientationCallback = callback;
    }

    @Override
    public void onDisplayAdded(int displayId) {
    }

    @Override
    public void onDisplayRemoved(int displayId) {
    }

    @Override
    public void onDisplayChanged(int displayId) {
        // Only the default display is read, whatever displayId changed.
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return;
        }

        int rotation = display.getRotation();

        // Rotations 90 and 270 count as landscape, and 0 and 180 as portrait; for example,
        // ROTATION_270 gives true.
        boolean isLandscape = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        orientationCallback.onOrientationChanged(isLandscape, -1, -1); //回调立即执行下的屏幕信息
        //延迟200ms后再按系统配置回调一次屏幕方向
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean realLandscape = false;
                // The delayed pass trusts Configuration.orientation, which can disagree with the
                // rotation-based answer; callers end up with this second value. Delayed runs are
                // never cancelled, so rapid changes queue one run each.
                Configuration configuration = context.getResources().getConfiguration();
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) { //如果是横屏
                    realLandscape = true;
                }
                orientationCallback.onOrientationChanged(realLandscape, -1, -1);

                if(debugEnabled) {
                    String orientationDesc = realLandscape ? "--" : "|";
                    int windowHeight = DisplayUtils.getWindowHeight(context);
                    int windowWidth = DisplayUtils.getWindowWidth(context);
                    GameLogger.logDebug("MyDisplayListener", "orientation:" + orientationDesc + " width:" + windowWidth + " height:" + windowHeight);
                }
            }
        }, 200);
        // Logs the display's real pixel size and rotation class alongside the immediate callback.
        if(debugEnabled) {
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            switch (rotation) {
                case Surface.ROTATION_90:
                case Surface.ROTATION_270:
                    GameLogger.logDebug("MyDisplayListener","DisplayListener --(dg:0" + ") width:" + width + " height:" + height);
                    break;
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    GameLogger.logDebug("MyDisplayListener","DisplayListener |(dg:0" + ") width:" + width + " height:" + height);
                    break;
            }
        }
    }
}
