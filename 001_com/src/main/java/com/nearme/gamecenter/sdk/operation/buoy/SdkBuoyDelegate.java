/*
 * Drives a buoy drawn by another component, sending show, hide, bubble and VIP-style commands
 * through an SdkBuoyMessenger it owns. BuoyManager binds the service first and calls initRedDot
 * only when binding succeeds. initRedDot subscribes to EventBus and RedDotManager, so red-dot
 * updates and upgrade events turn into bubble messages. show checks foreground state, then asks
 * canShow asynchronously and calls doShow only on a positive answer.
 */
package com.nearme.gamecenter.sdk.operation.buoy;

import android.text.TextUtils;
import android.util.SparseArray;

import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.event.EventMessage;
import com.nearme.gamecenter.sdk.base.event.EventSubscriber;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.R;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.BuoyInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.redpoint.BubbleMessageEnum;
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.nearme.gamecenter.sdk.framework.redpoint.RedPointListener;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils;
import com.nearme.gamecenter.sdk.operation.autoshow.AutoShowManager;
import com.nearme.gamecenter.sdk.operation.buoy.presenter.AssistantBuoyPresenter.ShowCallback;
import com.oppo.game.sdk.domain.dto.reddot.ReddotInfo;
import com.oppo.game.sdk.domain.dto.reddot.SDKReddotDTO;
import com.platform.usercenter.tools.ApkInfoHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于沟通sdk中悬浮球信息
 */
public class SdkBuoyDelegate implements EventSubscriber, BuoyInterface, RedPointListener {

  private static final String TAG = "SdkBuoy::SdkBuoyDelegate";
  private SdkBuoyMessenger sdkBuoyMessenger;
  /**
   * Last bubble chosen by showBubbleMessage or showMessage. Both set it before calling
   * showTheBubbleMsg, which sends it.
   */
  private BubbleMessageEnum bubbleMsg;

  public SdkBuoyDelegate() {
    sdkBuoyMessenger = new SdkBuoyMessenger();
  }

  public boolean bindBuoyComponentService() {
    return sdkBuoyMessenger.bindBuoyService();
  }

  public void initRedDot() {
    // 订阅升级提示消息
    EventBus.getInstance().register(this);
    GameLogger.logInfoObjects(TAG, "initRedDot(): registBoxListner...");
    // 红点监听
    RedDotManager.getInstance().addListener(this);
    // 拿到未读消息看是否有红点
    if (ScreenUtil.isSingleGame()) {
      AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
      // The listeners are already registered, so returning here skips only the initial pull.
      if (accountInterface == null) {
        return;
      }
      String gameToken = accountInterface.getGameToken();
      RedDotManager.getInstance().pullRedDotData(gameToken);
      onGetRedPointMessage(RedDotManager.getInstance().getRedDotList());
    }
  }

  public void canShow(final ShowCallback callback) {
    // State 1 answers false at once without querying the assistant.
    if (1 == ScreenUtil.getState()) {
      if (callback != null) {
        callback.canShow(false);
      }
      return;
    }
    UnionShowInAssistant.INSTANCE.hasShowInAssistant(hasShowInAssistant -> {
      GameLogger.logInfoObjects(TAG, "hasShowInAssistant():" + hasShowInAssistant);
      if (hasShowInAssistant) {
        AccountInterface accountInterface = ServiceLocator
            .getService(AccountInterface.class);
        boolean isSingleGame = ScreenUtil.isSingleGame();
        if (accountInterface == null) {
          // Without an account service, the answer is simply whether this is a single game, and
          // the auto-dialog check is skipped.
          callback.canShow(isSingleGame);
          return;
        }

        boolean afterCheckAutoDialog = AutoShowManager.getInstance().isAfterCheckAutoDialog();
        boolean isGameLogin = accountInterface.isGameLogin();
        GameLogger.logInfoObjects(TAG, "hasShowInAssistant():afterCheckAutoDialog:" + afterCheckAutoDialog);
        GameLogger.logInfoObjects(TAG, "hasShowInAssistant():isIsSingleGame:" + isSingleGame);
        GameLogger.logInfoObjects(TAG, "hasShowInAssistant():isGameLogin:" + isGameLogin);

        boolean res;
        // Equivalent to afterCheckAutoDialog && (isSingleGame || isGameLogin). For example, a
        // non-single game that is not logged in gets false even after the auto-dialog check.
        res = !isSingleGame && isGameLogin && afterCheckAutoDialog ||
            isSingleGame && afterCheckAutoDialog;
        GameLogger.logInfoObjects(TAG, "hasShowInAssistant():res:" + res);
        if (callback != null) {
          callback.canShow(res);
        }
      } else {
        if (callback != null) {
          callback.canShow(false);
        }
      }
    });
  }

  @Override
  public void subscript(Object object) {
    GameLogger.logDebugObjects(TAG, "subscript");
    if (object instanceof EventMessage) {
      EventMessage msg = (EventMessage) object;
      if ("show_red_dot_message".equals(msg.getKey())) {
        // The value is cast to int, so this key must carry an integer. Only id 313 triggers the
        // toast.
        int msgId = (int) msg.getValue();
        if (msgId == 313) {
          // 升级成功，toast提示
          new MainThreadHandler().post(() -> {
            final String toastText = SdkUtil.getApplicationContext().getResources()
                .getString(
                    R.string.gcsdk_upgrade_success_toast);
            StatHelper.reportWithMap(SdkUtil.getApplicationContext(), "100166", "108", true,
                null, null, true);
            showMessage(toastText);
          });
        }
      }
    }
  }

  /**
   * 获取到未读消息监听.
   *
   * @param data 未读消息
   */
  @Override
  public void onGetRedPointMessage(SparseArray<List<ReddotInfo>> data) {
    // The data argument is not read. The DTO and the red-dot state both come from RedDotManager.
    SDKReddotDTO dto = RedDotManager.getInstance().loadRedDotDto();

    // VIP style is sent when red dot 8 is set or the DTO has any vipDay entries. A null vipDay
    // counts as none.
    boolean hasSvipData = dto.getVipDay() != null && dto.getVipDay().size() > 0 ? true : false;
    if (RedDotManager.getInstance().hasRedDot(8) || hasSvipData) {
      sdkBuoyMessenger.sendVipStyleAppearance();
    }
    showBubbleMessage();
  }

  private void showBubbleMessage() {
    // Nothing is sent when no red dot is present, and bubbleMsg keeps its previous value.
    if (RedDotManager.getInstance().hasAnyRedDot()) {
      bubbleMsg = RedDotManager.getInstance().nextBubbleMessage();
      showTheBubbleMsg();
    }
  }

  public void showMessage(String bubbleMessage) {
    // The text is mapped to a BubbleMessageEnum. If that gives null or an empty message, nothing
    // is sent.
    bubbleMsg = BubbleMessageEnum.getInstance(bubbleMessage);
    showTheBubbleMsg();
  }

  private void showTheBubbleMsg() {
    if (bubbleMsg != null && !TextUtils.isEmpty(bubbleMsg.getMessage())) {
      sdkBuoyMessenger.sendBubbleMessage(bubbleMsg.getMessage());
      GameLogger.logDebug(TAG, "onGetRedPointMessage::bubbleMsg = " + bubbleMsg);
    }
  }

  @Override
  public void show() {
    // An app in the background gets a hide command, with its stat, instead of a show.
    if (!ActivityUtils.isAppForeground(SdkUtil.getApplicationContext())) {
      hide();
      return;
    }
    canShow((canShow) -> {
      if (canShow) {
        doShow();
      }
    });
  }

  @Override
  public void hide() {
    // There is no shown flag here, so the command and the stat go out on every call.
    sdkBuoyMessenger.sendHideCommand();
    StatHelper.reportFlag(SdkUtil.getApplicationContext(), "100159", "5910", "",
        false);

  }

  private void doShow() {
    // The show stat follows the command. A version code of 0 is reported as -1.
    sdkBuoyMessenger.sendShowCommand();
    // 埋点
    Map<String, String> statMap = new HashMap<String, String>();
    int versionCode = ApkInfoHelper.getVersionCode(SdkUtil.getApplicationContext(), "com.oplus.games");
    statMap.put("assistVer", String.valueOf(versionCode==0?-1:versionCode));
    StatHelper.reportMap(SdkUtil.getApplicationContext(), "100159", "5911", "", statMap, false);
  }


}
