/*
 * Base for floating-ball views that put themselves in a window through the WindowManager and
 * LayoutParams they hold. show() sends a stat report. It adds the view only when the view has no
 * parent and isMutex finds no resumed top activity, and it records success in isShow. hide()
 * removes the view and clears the flag. Subclasses inflate into this LinearLayout with
 * mLayoutInflater and may replace mParams before show is called.
 */
package com.nearme.gamecenter.sdk.operation.buoy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.interactive.BuoyInterface;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.unioncommon.common.util.ContextHolder;

import java.util.HashMap;
import java.util.Map;

import androidx.lifecycle.Lifecycle;

/**
 * 各个悬浮球的父类
 * 必须传入WindowsManager和LayoutParams
 */
public class BuoyBaseView extends LinearLayout implements BuoyInterface {
  private static final String TAG = "BuoyBaseView";
  protected WindowManager mWindowManager;
  protected WindowManager.LayoutParams mParams;
  protected LayoutInflater mLayoutInflater;
  /**
   * Cached measured width. Zero means not yet measured, so content that measures zero wide is
   * measured again on every call.
   */
  private int contentWidth;
  /**
   * Volatile so a show or hide on one thread is seen by a check on another. It changes only after
   * addView or removeView returns without throwing.
   */
  protected volatile boolean isShow;

  public BuoyBaseView(Context context, WindowManager windowManager,
      WindowManager.LayoutParams params) {
    super(context);
    mWindowManager = windowManager;
    mParams = params;
    mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }


  protected int getContentWidth() {
    if (this.contentWidth == 0) {
      // UNSPECIFIED specs give the content's natural width, not bounded by any parent or window.
      measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
          MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
      this.contentWidth = getMeasuredWidth();
    }
    return this.contentWidth;
  }

  @Override
  public void show() {
    if (!isShow) {
      Map<String, String> statMap = new HashMap<String, String>();
      int versionCode = ApkInfoHelper.getVersionCode(getContext(), "com.oplus.games");
      // A version code of 0 is reported as -1.
      statMap.put("assistVer", String.valueOf(versionCode==0?-1:versionCode));
      StatHelper.reportMap(getContext(), "100159", "5911", "", statMap, false);
      GameLogger.logDebug(TAG, "mWindowManager.addView::" + this);
      try {
        // Adding is skipped when the view is already attached or a resumed top activity exists.
        // isShow then stays false, so a later show tries again.
        if (getParent() == null && !isMutex()) {
          mWindowManager.addView(this, mParams);
          isShow = true;
          GameLogger.logDebug(TAG, "Buoy show() succeed: isShow set to true");
        }
        UnionShowInAssistant.INSTANCE.sendShowBuoyResult(true);
      } catch (Exception e) {
        GameLogger.logError(TAG, "showView error:" + e.getMessage());
        StatHelper.reportFlag(ContextHolder.getContext(), "10007", "1000722",
            e.getCause() == null ? "":e.getCause().getMessage(),
            false);
      }
    } else {
      GameLogger.logDebug(TAG, "Buoy show() ignored: buoy has been added into window");
    }
  }

  /**
   * True only when a top BaseActivity exists and its lifecycle is RESUMED. No top activity means
   * no conflict.
   */
  private boolean isMutex() {
    final BaseActivity activity = BaseActivity.getTopActivity();
    if (activity == null) {
      return false;
    } else {
      Lifecycle lifecycle = activity.getLifecycle();
      return (Lifecycle.State.RESUMED == lifecycle.getCurrentState());
    }
  }


  @Override
  public void hide() {
    GameLogger.logDebug(TAG, "mWindowManager.removeView::" + this);
    try {
      // removeView throws when the view isn't attached. The catch logs it and isShow keeps its
      // previous value.
      mWindowManager.removeView(this);
      isShow = false;
      GameLogger.logDebug(TAG, "Buoy hide() succeed: isShow set to false");
    } catch (Throwable e) {
      GameLogger.logError(TAG, "hideView error:" + e.getMessage());
    }
  }

}
