/*
 * Full-width overlay at the bottom of the screen that serves as a hide target for the floating
 * ball, switching between a normal and a highlighted look through setHighLight. It builds its own
 * window LayoutParams instead of taking them from the caller, then inflates its layout.
 */
package com.nearme.gamecenter.sdk.operation.buoy;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.operation.R;

public class BuoyHideGuideView extends BuoyBaseView {

  private ImageView guideImage;
  private TextView guideText;

  public BuoyHideGuideView(Context context, WindowManager windowManager) {
    // Super gets null because getHideGuideLayoutParams can't run before super. mParams is set
    // right after, so it is in place before show can use it.
    super(context, windowManager, null);
    mParams = getHideGuideLayoutParams();
    initView();
  }

  private void initView() {
    mLayoutInflater.inflate(R.layout.gcsdk_buoy_hide_guide_layout, this, true);
    guideImage = findViewById(R.id.guide_img);
    guideText = findViewById(R.id.guide_text);
  }

  private WindowManager.LayoutParams getHideGuideLayoutParams() {
    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    params.x = 0;
    params.y = 0;

    // Below API 26 (O) the older TYPE_PHONE type is used. From O on, app overlays must use
    // TYPE_APPLICATION_OVERLAY.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      params.type = WindowManager.LayoutParams.TYPE_PHONE;
    } else {
      params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    }
    //设置图片格式，效果为背景透明
    params.format = PixelFormat.RGBA_8888;
    //设置Window flag
    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    // Anchored bottom-centre at full width and content height. With the flags above, the window
    // takes no focus and lets touches outside it reach the windows beneath.
    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    params.setTitle("oppo-game-sdk-buoy");
    return params;
  }


  /**
   * Must run after construction, since guideImage and guideText are set only by initView.
   */
  public void setHighLight(boolean isHighLight) {
    if (isHighLight) {
      guideImage.setBackgroundResource(R.drawable.gcsdk_buoy_hide_guide_highlight);
      guideText.setTextColor(getResources().getColor(R.color.gcsdk_color_f1b239));
    } else {
      guideImage.setBackgroundResource(R.drawable.gcsdk_buoy_hide_guide);
      guideText.setTextColor(getResources().getColor(R.color.gcsdk_color_ffffff));
    }
  }
}
