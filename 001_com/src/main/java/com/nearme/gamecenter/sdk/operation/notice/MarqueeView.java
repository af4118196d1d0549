/*
 * Floating banner view that inflates a close icon, a shadow image and auto-scrolling text, and
 * holds the jump target and activity id of the notice bound to it. bindData wires a text click to
 * a jump handler and the close icon to the close path. Both paths record a cooldown timestamp and
 * ask MarqueeManager to clear and hide the banner.
 */
package com.nearme.gamecenter.sdk.operation.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nearme.gamecenter.sdk.framework.callback.ClickCallback;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.ui.widget.AutoScrollTextView;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.operation.JumpClickListener;
import com.nearme.gamecenter.sdk.operation.R;

public class MarqueeView extends RelativeLayout {

   private ImageView closeView;

   private ImageView shadowView;

   private AutoScrollTextView contentView;

   private int jumpType;
   private String jumpContent;
   private long actId;

   public MarqueeView(Context context) {
      super(context);
      // Children are inflated in the constructor, so they exist before bindData is called.
      initViews();
   }

   private void initViews() {
      LayoutInflater.from(getContext()).inflate(R.layout.gcsdk_marquee_layout, this);
      closeView = (ImageView) findViewById(R.id.tv_close);
      shadowView = (ImageView) findViewById(R.id.iv_shadow);
      contentView = (AutoScrollTextView) findViewById(R.id.tv_content);
      setMinimumHeight(DensityUtil.dip2px(getContext(), 48));
      setBackgroundResource(R.drawable.gcsdk_bg_marquee);
   }

   /** 数据绑定 **/
   public void bindData(final Context context, String content, int jumpType, String jumpContent, AutoScrollTextView.OnMarqueeCompleteListener listener, final long actId) {
      this.jumpType = jumpType;
      this.jumpContent = jumpContent;
      this.actId = actId;

      contentView.setText(content);
      contentView.setOnMarqueeCompleteListener(listener);

      contentView.setOnClickListener(new JumpClickListener(jumpType, jumpContent, context, "", "",
              "sdk_marquee", new ClickCallback() {
         @Override
         public void onClick() {
            // A jump click reports its event and then closes the banner, so following the link
            // also starts the 24-hour cooldown.
            StatHelper.reportFlag(context, "100156", "5604", String.valueOf(actId), false);
            onCloseRequested();
         }

         @Override
         public void onCancel() {

         }
      }, actId));

      closeView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            onCloseRequested();
         }
      });
   }

   private void onCloseRequested() {
      /**存储走马灯数据**/
      if(actId != 0){
         SharedPrefsHelper.getInstance().putLong(MarqueeManager.TAG + actId, System.currentTimeMillis());
      }
      // clearData sets isClose first, so a later showMarquee returns until processMarquee supplies
      // new content.
      MarqueeManager.getInstance().clearData();
      MarqueeManager.getInstance().hideMarquee();
   }

   public void startScroll(){
      contentView.startStopMarquee(true);
   }

}
