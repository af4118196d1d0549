/*
 * Singleton queue that shows high-priority popups in an Activity one after another. addPopups
 * appends popup DTOs, and showPopup pops the head, picks the portrait or landscape image URL, and
 * either loads that image to show it in a VIPBirthdayAndLvUpDialogFragment or skips it. nextAction
 * then handles the rest: remaining entries are processed straight away, and when the queue runs
 * out with nothing shown, the caller's dismiss listener is called with a null dialog. Failed or
 * cancelled image loads fall back to the same path. Level-up popups report step 4 to the current
 * game config whether or not they are shown.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.home.popup.PopupType;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.VipLevelUpPopupView;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.VipLevelUpPopupViewCloudConfig;
import com.oppo.game.sdk.domain.dto.popup.PopupDto;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public class PopupManager {
    /**
     * Created lazily by the first getInstance call and then reused, so the queue it holds lasts
     * across callers and Activities.
     */
    private static PopupManager instance;
    /**
     * Null until addPopups first runs, and set back to null by nextAction once it empties; size
     * treats null as zero.
     */
    private Deque<PopupDto> popupQueue;
    private final String TAG = "HighPriorityPopup";

    public static PopupManager getInstance() {
        if (instance == null) {
            instance = new PopupManager();
        }
        return instance;
    }

    public void showPopup(final Activity context, final DialogInterface.OnDismissListener onDismissListener) {
        if (popupQueue == null || popupQueue.size() < 1) {
            return;
        }
        boolean isDialogShow = false;
        // pop removes the head, so each popup is attempted at most once, even if its image later
        // fails to load.
        PopupDto popupDto = popupQueue.pop();

        if (popupDto != null) {
            GameLogger.logDebug(TAG, "level up");
            String url;
            // Portrait uses the vertical URL and landscape the horizontal one; an empty URL for
            // the current orientation makes the popup be skipped.
            if (ScreenUtil.isPortrait()) {
                url = popupDto.getVerticalUrl();
            } else {
                url = popupDto.getHorizontalUrl();
            }
            if (VipLevelUpPopupViewCloudConfig.shouldSkipPopUp(popupDto) || TextUtils.isEmpty(url)) {
                GameLogger.logDebug(TAG, "LevelUp popup imageUrl is null, show next dialog.");
            } else {
                isDialogShow = true;
                // isDialogShow only records that an image load was started; the dialog itself
                // appears later, in the loader callback.
                showLevelUpPopup(context, onDismissListener, popupDto, url);
            }

            //VIP升级弹窗请求圆满结束（有弹窗或无弹窗，都算）
            if (popupDto.getPopupType() == PopupType.TPYE_UP_LV) {
                reportStep(4);
            }
        }
        nextAction(context, onDismissListener, isDialogShow);
    }

    private void nextAction(Activity context, DialogInterface.OnDismissListener onDismissListener, Boolean isDialogShow) {
        int popupQueueSize = popupQueue.size();
        GameLogger.logDebug(TAG, "nextAction()  isDialogShow:" + isDialogShow, "popupQueueSize:" + popupQueueSize);
        // The size is read after the pop. Remaining entries are processed at once rather than
        // after the shown dialog closes. With an empty queue the listener is called here only if
        // nothing was started, because a started dialog is handed the listener itself.
        if (isDialogShow && popupQueueSize == 0) {
            popupQueue = null;
        } else if (!isDialogShow && popupQueueSize == 0) {
            popupQueue = null;
            dismissDialog(false, onDismissListener);
        } else {
            // Each remaining popup adds one level of recursion through showPopup.
            showPopup(context, onDismissListener);
        }
    }

    private void dismissDialog(Boolean isDialogShow, DialogInterface.OnDismissListener listener) {
        GameLogger.logDebug(TAG, "dismissDialog()  ");
        // Every caller in this class passes false, so the listener is always notified.
        if (isDialogShow) {
            return;
        }
        // The listener gets null because no DialogInterface exists for a popup that was never
        // shown.
        listener.onDismiss(null);
    }

    private static synchronized void reportStep(int step) {
        GameConfigUtils.INSTANCE.getCurrentGameConfigBean().setPopupStep(step);
    }

    private void showLevelUpPopup(final Activity context, final DialogInterface.OnDismissListener onDismissListener, final PopupDto dto, final String url) {
        ImageLoaderHelper.loadImage(url, new ImageLoaderHelper.LoadingListener() {


            @Override
            public void onLoadingStarted(String s, ImageView imageView) {
                GameLogger.logDebug(TAG, "LevelUp popup image loading start!");
            }

            @Override
            public void onLoadingFailed(String s, ImageView imageView, String failReason) {
                GameLogger.logDebug(TAG, "LevelUp popup image loading failed, show next dialog.");
                showNext();
            }

            @Override
            public void onLoadingCancelled(String s, ImageView imageView) {
                GameLogger.logDebug(TAG, "LevelUp popup image loading cancelled, show next dialog.");
                showNext();
            }

            private void showNext() {
                // If nextAction has already emptied the queue and set it to null, size returns 0
                // and the listener is notified, so the sequence still ends.
                if (size() > 0) {
                    showPopup(context, onDismissListener);
                } else {
                    dismissDialog(false, onDismissListener);
                }
            }

            @Override
            public void onLoadingComplete(String s, ImageView imageView, Bitmap bitmap) {
                // Any Throwable from building or showing the view is logged and swallowed, and the
                // dismiss listener is then not called.
                try {
                    showView(bitmap);
                } catch(Throwable t) {
                    ExceptionLogger.log(t);
                }
            }

            private void showView(Bitmap bitmap) {
                if (context == null) {
                    GameLogger.logError(TAG, "ctx is null!");
                    return;
                }
                GameLogger.logDebug(TAG, "LevelUp popup image loading complete!");
                final VipLevelUpPopupView view = new VipLevelUpPopupView(context, bitmap);
                view.setData(dto);
                BuilderMap builderMap = new BuilderMap();
                builderMap.put_("content_id", "0");
                try {
                    // If reading the level throws, vip_lv falls back to -1, so the statistics map
                    // still has the key.
                    builderMap.put_("vip_lv", String.valueOf(dto.getVipLevel()));
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                    GameLogger.logDebug(TAG, "VIP等级类型转换失败，已将VIP等级填写为-1");
                    builderMap.put_("vip_lv", "-1");
                }
                GameLogger.logDebug(TAG, "LEVEL_VIP_UPDATE_POPUP");

                //判断是否结束
                if (context.isFinishing() || context.isDestroyed()) {
                    return;
                }

                VIPBirthdayAndLvUpDialogFragment vipBirthdayAndLvUpDialogFragment = VIPBirthdayAndLvUpDialogFragment.newInstance()
                        .setBuilderMap(builderMap)
                        .setOnDismissListener(onDismissListener)
                        .setPopupView(view);
                // The tag carries the VIP level, for example vip_level_up5 for level 5.
                vipBirthdayAndLvUpDialogFragment.show(context.getFragmentManager(), "vip_level_up" + dto.getVipLevel());
            }
        });
    }

    public void addPopups(List<PopupDto> popupList) {
        if (popupQueue == null) {
            popupQueue = new ArrayDeque<>();
        }
        // New entries go behind any still queued, so they are shown after them; ArrayDeque rejects
        // null elements.
        popupQueue.addAll(popupList);
    }

    public int size() {
        return popupQueue == null ? 0 : popupQueue.size();
    }

}
