/*
 * Shows a scrolling notice banner as a floating window over the app and decides when it appears.
 * getVouStoreRound fetches voucher-store rounds. Each future round is scheduled on the main-thread
 * handler and fires processMarquee with the voucher-store source, which shows the banner at once.
 * A bad response, an empty or used-up round list, or a round more than five minutes away falls
 * back to loadMarqueeNoticeData, whose notice is shown after a five-minute delay. Showing and
 * hiding share the isShowing flag and the content fields, and clearData sets isClose, which blocks
 * later shows until processMarquee supplies new content.
 */
package com.nearme.gamecenter.sdk.operation.notice;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.callback.ResultCallback;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.MarqueInterface;
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.impl.MarqueeNoticeRequest;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.ui.widget.AutoScrollTextView;
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.framework.utils.WindowManagerHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.request.VoucherShopRoundRequest;
import com.oppo.game.sdk.domain.dto.MarqueeNoticeDto;
import com.oppo.game.sdk.domain.dto.SdkSwitchDto;
import com.oppo.game.sdk.domain.dto.vouchershop.RoundInfo;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopRoundDTO;
import com.syterex.network.internal.NetWorkError;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide singleton, and each processMarquee call overwrites the fields below.
 */
public class MarqueeManager implements MarqueInterface {
   public static final String TAG = "MarqueeManager";

   /**
    * Created lazily in getInstance under the class lock.
    */
   private static MarqueeManager mInstance;

   /**
    * 数据来源：自动展示
    */
   public static final int             SOURCE_AUTO_SHOW           = 1;
   /**
    * 数据来源：代金券商店
    */
   public static final int             SOURCE_VOU_STORE           = 2;
   /**
    * 5分钟延迟展示
    */
   private static final int            DELAY_TIME_AUTO_SHOW       = 5 * 60 * 1000;
   /**
    * 只滚动一次时，15秒后关闭
    */
   private static final int            DELAY_TIME_ONLY_ONE_LINE   = 15 * 1000;

   private AutoScrollTextView.OnMarqueeCompleteListener marqueeCompleteListener;
   private MarqueeView mMarqueeView;
   /**
    * 0 means no source; realShowMarquee returns when it is 0 or less, and clearData resets it to
    * 0.
    */
   private int mSource = 0;

   private String mContent;
   private int mJumpType;
   private String mJumpContent;

   private RoundMarqueeRunnable marqueeRunnable;

   /**
    * Changed only by compareAndSet, so the view is added at most once per show and removed only
    * when it was added.
    */
   private AtomicBoolean isShowing = new AtomicBoolean(false);

   /**
    * Keeps the banner's vertical offset across hide and show, so a dragged banner comes back where
    * it was left; it starts at 40dp from the top.
    */
   private Point posCache = new Point();
   private WindowManager mWm;
   private WindowManager.LayoutParams mParams;
   /**
    * Set together with mWm to the system touch slop divided by 5 with integer division, and used
    * as the drag thresholds.
    */
   private float mTouchSlop;

   /**
    * The application context hosts the window view and supplies its resources.
    */
   private Context mServiceContext = SdkUtil.getApplicationContext();
   private long actId;
   /**
    * Starts true, so showMarquee does nothing until processMarquee clears it.
    */
   private boolean isClose = true;
   /**
    * Read once when the singleton is built; loadMarqueeNoticeData checks its marquee switch.
    */
   private SdkSwitchDto currSwitchDto = ServiceLocator.getService(PreloadInterface.class).getSdkSwitchDto();
   /**
    * Only the round runnables are posted here, so removeCallbacks on it does not touch the delayed
    * runnables posted on separate Handlers in processMarquee.
    */
   private MainThreadHandler handler = new MainThreadHandler();

   public static synchronized MarqueeManager getInstance() {
      if (mInstance == null) {
         mInstance = new MarqueeManager();
      }
      return mInstance;
   }

   /**
    * 处理走马灯：自动展示类型延迟5分钟展示，代金券商店类型立即展示
    */
   public void processMarquee(final int source, String content, int jumpType, String jumpContent, long id) {
      // The fields are written at once for every source; the delayed path writes them again when
      // it fires, because another call may have replaced them during the five minutes.
      mContent = content;
      mJumpType = jumpType;
      mJumpContent = jumpContent;
      mSource = source;
      actId = id;
      GameLogger.logDebug(TAG, "接收到走马灯展示信息::processMarquee:: source = " + source + ", mSource = " + mSource);

      // Source 1 comes from loadMarqueeNoticeData and source 2 from the round runnable; any other
      // value only hides the banner.
      if (mSource == SOURCE_AUTO_SHOW) {
         /**走马灯将在5分钟后展示**/
         GameLogger.logDebug(TAG, "走马灯将在5分钟后展示");
         // The values are kept here and written back when this runnable fires 300000 ms later,
         // so each call shows its own content. Each call posts its own runnable, and none is removed.
         final String delayContent = content;
         final int delayJumpType = jumpType;
         final String delayJumpContent = jumpContent;
         final long delayId = id;
         new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
               GameLogger.logDebug(TAG, "processMarquee:: do postDelayed.");
               // If the context is no longer valid when the delay ends, nothing is shown and the
               // fields are left as they are.
               if(ActivityUtils.isContextValid(mServiceContext)){
                  mContent = delayContent;
                  mJumpType = delayJumpType;
                  mJumpContent = delayJumpContent;
                  mSource = source;
                  actId = delayId;
                  // Clearing isClose is what lets realShowMarquee get past its gate.
                  isClose = false;
                  showMarquee();
               }
            }
         }, DELAY_TIME_AUTO_SHOW);
      }else if (mSource == SOURCE_VOU_STORE) {
         /**直接展示**/
         if(ActivityUtils.isContextValid(mServiceContext)){
            GameLogger.logDebug(TAG, "秒杀类型的走马灯立即展示");
            isClose = false;
            showMarquee();
         }
      }else {
         /**发生错误**/
         GameLogger.logDebug(TAG, "没识别到走马灯类型，隐藏走马灯");
         // The fields keep the values just passed; a source of 0 or less also blocks any later
         // show until another processMarquee call.
         hideMarquee();
      }
   }

   @Override
   public synchronized void showMarquee() {
      //处理单例下，线程安全问题
      try {
         realShowMarquee();
      }catch (Exception e){
         ExceptionLogger.log(e);
      }
   }

   private void realShowMarquee(){
      //判断是否处于一天冷却期
      long lastTime = SharedPrefsHelper.getInstance().getLong(MarqueeManager.TAG + actId);
      boolean isCooldown = (System.currentTimeMillis() - lastTime) < (24*60*60*1000);
      if(isCooldown) return;

      if (mSource <= 0) return;

      if (isClose) return;

      if (TextUtils.isEmpty(mContent) || mServiceContext == null) {
         GameLogger.logDebug(TAG, "走马灯内容为空，不展示");
         return;
      }

      // The view, listener, window manager and layout params are each built once and reused by
      // later shows.
      if (mMarqueeView == null) {
         mMarqueeView = new MarqueeView(mServiceContext);
      }

      if (marqueeCompleteListener == null) {
         marqueeCompleteListener = new AutoScrollTextView.OnMarqueeCompleteListener() {
            @Override
            public void onMarqueeComplete(boolean overLine) {
               GameLogger.logDebug(TAG, "走马灯滚动次数:: overLine = " + overLine);
               // When overLine is false the banner stays 15,000 ms longer before it is cleared and
               // hidden; when it is true it is cleared and hidden at once.
               if (!overLine) {
                  //滚动设置时间后才滚动结束，关闭走马灯
                  new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                     @Override
                     public void run() {
                        clearData();
                        hideMarquee();
                     }
                  }, DELAY_TIME_ONLY_ONE_LINE);
               } else {
                  //滚动结束，关闭走马灯
                  clearData();
                  hideMarquee();
               }
            }
         };
      }

      if (mWm == null) {
         mWm = (WindowManager) mServiceContext.getSystemService(mServiceContext.WINDOW_SERVICE);
         mTouchSlop = ViewConfiguration.get(mServiceContext).getScaledTouchSlop()/5;
      }

      if (mParams == null) {
         mParams = new WindowManager.LayoutParams();
         WindowManagerHelper.configureLayoutParams(mParams);
         // The width leaves a 40dp margin on each side; for example, if 40dp converts to 120 px, a
         // 1080 px screen gives 840 px.
         mParams.width = DensityUtil.getScreenWidth(mServiceContext) - (DensityUtil.dip2px(mServiceContext, 40) * 2);
         mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
         mParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
         // posCache.y is seeded only here; after that realHideMarquee updates it.
         posCache.y = DensityUtil.dip2px(mServiceContext, 40);
      }
      // Restores the last saved vertical position on every show.
      mParams.y = posCache.y;

      // Only the first caller between a show and a hide adds the view. The flag is reset when
      // addView fails, so a later show can try again.
      if(isShowing.compareAndSet(false, true)){
         mMarqueeView.bindData(mServiceContext, mContent, mJumpType, mJumpContent, marqueeCompleteListener, actId);
         setOnTouchLsn();
         // Reports the exposure event with actId before the view is attached.
         StatHelper.reportFlag(mMarqueeView.getContext(), "100156", "5606", String.valueOf(actId), false);
         mMarqueeView.startScroll();
         try {
            mWm.addView(mMarqueeView, mParams);
         } catch (RuntimeException e) {
            isShowing.set(false);
            throw e;
         }
         GameLogger.logDebug(TAG, "开始展示走马灯" + "mSource = " + mSource);
      }else{
         GameLogger.logDebug(TAG, "走马灯已展示，不重复展示");
      }
   }

   @Override
   public synchronized void hideMarquee() {
      try {
         realHideMarquee();
      }catch (Exception e){
         ExceptionLogger.log(e);
      }
   }

   private void realHideMarquee(){
      if(isShowing.compareAndSet(true, false)){
         // Saves the dragged position before removal. mParams is set by then, because isShowing
         // only becomes true after realShowMarquee has built it.
         posCache.y = mParams.y;
         mWm.removeView(mMarqueeView);
         GameLogger.logDebug(TAG, "hideMarquee :: hide view. mSource = " + mSource);
      }
   }

   /**
    * Leaves actId and the window untouched; each caller pairs it with hideMarquee.
    */
   public void clearData(){
      isClose = true;
      mContent = null;
      mJumpType = 0;
      mJumpContent = null;
      mSource = 0;
   }

   /**
    * One instance is reused for all rounds of the same list. index names the round it will fire
    * for, and each run shows the banner and then schedules the next round.
    */
   private class RoundMarqueeRunnable implements Runnable{
      private List<RoundInfo> rounds;
      private Context context;
      private int index;
      private ResultCallback listener;

      public RoundMarqueeRunnable(List<RoundInfo> rounds, Context context, int index, ResultCallback listener) {
         this.rounds = rounds;
         this.context = context;
         this.index = index;
         this.listener = listener;
      }

      public void reset(Context context, int index, ResultCallback listener){
         this.context = context;
         this.index = index;
         this.listener = listener;
      }

      @Override
      public void run() {
         MarqueeManager.getInstance().processMarquee(SOURCE_VOU_STORE,
                 context.getString(R.string.gcsdk_vou_store_marquee), 11, null, 0);
         GameLogger.logDebug(TAG, "processVouStoreMarquee::SHOW MARQUEE, index = " + index);
         // Removes itself before processVouStoreMarquee posts it again with index + 1 through
         // reset.
         handler.removeCallbacks(this);
         processVouStoreMarquee(rounds, context, index+1, listener);
      }
   }

   /**
    * 走马灯触摸事件
    */
   private void setOnTouchLsn() {
      if (mMarqueeView != null) {
         mMarqueeView.setOnTouchListener(new View.OnTouchListener() {
            // These values are captured at ACTION_DOWN. dx and dy above are measured from the last
            // down point.
            int downRawX;
            int downRawY;
            int startX;
            int startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
               int curRawX = (int) event.getRawX();
               int curRawY = (int) event.getRawY();

               int dx = curRawX - downRawX;
               int dy = curRawY - downRawY;
               switch (event.getAction()) {
                  case MotionEvent.ACTION_DOWN:
                     downRawX = (int) event.getRawX();
                     downRawY = (int) event.getRawY();
                     startX = mParams.x;
                     startY = mParams.y;
                     break;
                  case MotionEvent.ACTION_MOVE:

                     if (mTouchSlop <= Math.abs(dx) || mTouchSlop < Math.abs(dy)) {
                        // 来了哥们, 拖动捏.
                     }

                     // Only y follows the finger; mParams.x keeps its ACTION_DOWN value, so the x
                     // term in the next test is 0.
                     mParams.y = startY + dy;
                     // The window layout is updated only after moving at least half the slop from
                     // the start; for example, a slop of 2 gives a 1 px threshold.
                     if (mTouchSlop/2f <= Math.abs(mParams.x - startX) || mTouchSlop/2f <= Math.abs(mParams.y - startY)) {
                        updateViewLayout();
                     }
                     break;
                  case MotionEvent.ACTION_CANCEL:
                     break;
                  case MotionEvent.ACTION_UP:
                     mMarqueeView.performClick();
                     break;
                  default:
               }
               // Returning false leaves the event unconsumed, so the view's own handling still
               // runs.
               return false;
            }
         });
      }
   }

   private void updateViewLayout() {
      try {
         // The window manager throws IllegalArgumentException when the view is not attached; that
         // case is only logged at debug level.
         mWm.updateViewLayout(mMarqueeView, mParams);
      } catch (IllegalArgumentException e) {
         GameLogger.logDebug(TAG, e.getMessage());
      } catch (RuntimeException e2) {
         ExceptionLogger.log(e2);
      }
   }

   /**
    * 向服务端获取代金券商店场次信息
    **/
   public void getVouStoreRound(final Context context) {
      AccountInterface service = ServiceLocator.getService(AccountInterface.class);
      // The token is null when no account service is registered.
      String token = service != null ? service.getGameToken() : null;
      VoucherShopRoundRequest request = new VoucherShopRoundRequest(token, ScreenUtil.getGameParam());
      GcSdkNetBizManager.getInstance().sendRequest(request, new NetCallback() {
         @Override
         public void onResponse(Object dto) {
            // solveVouStoreRoundData handles a null dto. Its onSuccess does nothing, while
            // onFailure falls back to the notice banner.
            VoucherShopRoundDTO roundDTO = (VoucherShopRoundDTO) dto;
            solveVouStoreRoundData(roundDTO, new ResultCallback() {
               @Override
               public void onSuccess(int Code, String msg) {

               }

               @Override
               public void onFailure(int Code, String msg) {
                  /**失败，直接拿通知人数据展示通知人走马灯**/
                  loadMarqueeNoticeData(context);
               }
            }, context);
         }

         @Override
         public void onErrorResponse(NetWorkError error) {
            /**请求失败，直接拿通知人数据展示通知人走马灯**/
            loadMarqueeNoticeData(context);
            GameLogger.logDebug(TAG, error.getMessage());
         }
      });
   }

   /**
    * 处理代金券商店场次数据
    **/
   private void solveVouStoreRoundData(VoucherShopRoundDTO dto, ResultCallback resultCallback, Context context) {
      // The response code is compared as the string "200".
      if (dto != null && "200".equals(dto.getCode())) {
         final List<RoundInfo> roundInfoList = dto.getRoundInfoList();
         if(roundInfoList != null && roundInfoList.size() > 0){
            // onSuccess comes before scheduling; later problems in processVouStoreMarquee still
            // reach onFailure on the same callback.
            resultCallback.onSuccess(0, null);
            processVouStoreMarquee(roundInfoList, context, 0, resultCallback);
         }else {
            resultCallback.onFailure(0, null);
            GameLogger.logDebug(TAG, "roundInfoList is invalid.");
         }
      } else {
         /**失败，直接走马灯展示**/
         resultCallback.onFailure(0, null);
         GameLogger.logDebug(TAG, "dto is invalid.");
      }
   }

   public void loadMarqueeNoticeData(Context context) {
      // Returns unless the orientation value is 0, so the notice is not requested in any other
      // orientation.
      if(ScreenUtil.getOrientation() != 0) return;

      if(currSwitchDto == null || currSwitchDto.getMarqueeSwitch() ==null || !currSwitchDto.getMarqueeSwitch().getAllowAccess()){
         /**走马灯开关不允许访问，不请求走马灯信息**/
         return;
      }

      MarqueeNoticeRequest request = new MarqueeNoticeRequest(ScreenUtil.getGameParam());
      GcSdkNetBizManager.getInstance().sendRequest(request, new NetCallback() {
         @Override
         public void onResponse(Object data) {
            MarqueeNoticeDto noticeDto = (MarqueeNoticeDto) data;
            handleNotice(noticeDto);
         }

         public void handleNotice(MarqueeNoticeDto dto) {
            if (dto != null && "200".equals(dto.getCode())) {
               //走马灯处理
               MarqueeManager.getInstance().processMarquee(1, dto.getContent(), dto.getJumpType(), dto.getJumpContent(), dto.getId());
            } else {
               GameLogger.logDebug(TAG, "loadMarqueeNoticeData :: dto failed. dto = " + dto);
            }
         }

         @Override
         public void onErrorResponse(NetWorkError error) {
            GameLogger.logDebug(TAG, "loadMarqueeNoticeData :: onErrorResponse: " + error.getMessage());
         }
      });
   }

   private void processVouStoreMarquee(List<RoundInfo> roundInfoList, Context context, int index, ResultCallback resultCallback){
      // Walks the list from index. Past the end it cancels the pending runnable and falls back.
      if(index < roundInfoList.size()) {
         RoundInfo info = roundInfoList.get(index);
         if (info != null) {
            // For example, a round starting 2 minutes ahead gives 120,000 ms, which is only
            // scheduled. One starting 10 minutes ahead gives 600,000 ms, which is over 300,000, so
            // the fallback is requested and the round is still scheduled.
            long delayTime = info.getStartTime() - System.currentTimeMillis();
            if (delayTime > 0) {
               if(delayTime > DELAY_TIME_AUTO_SHOW){
                  //超过5分则，加载通知人的数据
                  resultCallback.onFailure(0, null);
               }
               /**没有过期，发起延迟执行走马灯任务**/
               if(marqueeRunnable != null && marqueeRunnable.rounds != roundInfoList){
                  handler.removeCallbacks(marqueeRunnable);
                  marqueeRunnable = null;
               }
               if(marqueeRunnable == null){
                  marqueeRunnable = new RoundMarqueeRunnable(roundInfoList, context, index, resultCallback);
               }else {
                  marqueeRunnable.reset(context, index, resultCallback);
               }
               // Removing before posting keeps at most one pending copy of the runnable on the
               // handler.
               handler.removeCallbacks(marqueeRunnable);
               handler.postDelayed(marqueeRunnable, delayTime);
               GameLogger.logDebug(TAG, "processVouStoreMarquee :: index = " + index + ", delta = " + delayTime);
               return;
            }else {
               /** 处理过期的走马灯，取下一个走马灯数据 **/
               processVouStoreMarquee(roundInfoList, context, index+1, resultCallback);
               return;
            }
         } else {
            //数据错误，请求通知人走马灯
            if(marqueeRunnable != null){
               // A null entry ends the walk, cancels the pending round and falls back to the
               // notice banner.
               handler.removeCallbacks(marqueeRunnable);
            }
            resultCallback.onFailure(0, null);
            return;
         }
      }else {
         //列表数据取完了，请求通知人走马灯
         if(marqueeRunnable != null){
            handler.removeCallbacks(marqueeRunnable);
         }
         resultCallback.onFailure(0, null);
      }
   }

}
