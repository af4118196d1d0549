/*
 * Keeps per-session splash state in a lazily created singleton and drives two notice flows.
 * pullSplashAd requests the splash notice and, on code "200", stores it per session, loads its
 * bitmap and routes to the full-screen page, where showDialog shows FullScreenAdDialog once per
 * session. When there is no splash notice, or the request fails, it continues with preloading and,
 * if allowed, the auto-show operation data. loadOperaAd separately requests an operation notice
 * and opens OperaAdActivity for it. Both maps are keyed by ScreenUtil.getSessionKey(), so a new
 * session key sees no notice and no shown flag.
 */
package com.nearme.gamecenter.sdk.operation.notice;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.AutoShowInterface;
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.impl.NoticeRequest;
import com.nearme.gamecenter.sdk.framework.network.request.impl.SplashNoticeRequest;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.NoticeDto;
import com.oppo.game.sdk.domain.dto.SplashNoticeDto;
import com.syterex.network.internal.NetWorkError;

import java.util.HashMap;

import javax.annotation.Nullable;

public class FullScreenAdManager {
    private final String logTag = FullScreenAdManager.class.getSimpleName();
    /**
     * Created lazily inside the synchronized getInstance, so callers always go through that
     * method.
     */
    private static FullScreenAdManager instance;

    /**
     * Unlike the maps it is not keyed by session. pullSplashAd sets it, FullScreenAdDialog reads
     * it, and the dialog's onFinished clears it.
     */
    private Bitmap splashBitmap;

    // 某一个session中，splash是否展示过
    private final HashMap<String, Boolean> shownFlags = new HashMap<String, Boolean>();

    /**
     * Holds the last splash DTO received for each session key; a later response for the same key
     * replaces the earlier one.
     */
    private final HashMap<String, SplashNoticeDto> splashNotices = new HashMap<String, SplashNoticeDto>();

    private FullScreenAdManager() {

    }

    public static synchronized FullScreenAdManager getInstance() {
        if (null == instance) {
            instance = new FullScreenAdManager();
        }
        return instance;
    }

    public void setShown(boolean flag) {
        shownFlags.put(ScreenUtil.getSessionKey(), flag);
    }

    public boolean isShown() {
        // A missing entry counts as not shown, and the null check avoids unboxing a null Boolean.
        if (null != shownFlags.get(ScreenUtil.getSessionKey())) {
            return shownFlags.get(ScreenUtil.getSessionKey());
        }
        return false;
    }

    public void setSplashNotice(SplashNoticeDto dto) {
        splashNotices.put(ScreenUtil.getSessionKey(), dto);
    }

    @Nullable
    public SplashNoticeDto getSplashNotice() {
        return splashNotices.get(ScreenUtil.getSessionKey());
    }

    /**
     * ctx is used for the screen size and popup checks, while appCtx starts the full-screen route
     * and the preload.
     */
    public void pullSplashAd(final Context ctx, final Context appCtx) {
        String model = Build.MODEL;
        String screen = DensityUtil.getScreenResolution(ctx);
        String session = ScreenUtil.getSessionKey();
        // If the device model, screen resolution or session key is empty, no request is sent and
        // the method goes straight on to preloading.
        if (TextUtils.isEmpty(model) || TextUtils.isEmpty(screen) || TextUtils.isEmpty(session)) {
            GameLogger.logDebug(FullScreenAdManager.class.getSimpleName(), "pullFullScreenAdData :: params are error.");
            preloadNext(appCtx);
            return;
        }

        GcSdkNetBizManager.getInstance().sendRequest(new SplashNoticeRequest(model, screen, session), new NetCallback() {
            @Override
            public void onResponse(Object response) {
                handleSplashNotice((SplashNoticeDto) response);
            }

            private void handleSplashNotice(SplashNoticeDto dto) {
                // Only code "200" counts as a notice; a null DTO or any other code takes the same
                // path as a network error.
                if (dto != null && "200".equalsIgnoreCase(dto.getCode())) {
                    setSplashNotice(dto);
                    // The DTO is read back through the session map, so the bitmap is only loaded
                    // when the notice was stored under the current key.
                    if (null != getSplashNotice() && !TextUtils.isEmpty(getSplashNotice().getUrl())) {
                        // 同步图片加载
                        splashBitmap = ImageLoaderHelper.getInstance().loadBitmap(getSplashNotice().getUrl());
                    }
                    GameLogger.logDebug(logTag, dto.getName());
                    // Preloading is not started here; the dialog's onFinished starts it once the
                    // notice is dismissed.
                    openFullScreenAd(appCtx);
                } else {
                    preloadNext(appCtx);

                    // These gates are checked again inside pullAutoShowData.
                    if (ScreenUtil.isAutoShowEnabled()) {
                        if (ActivityUtils.canShowPopup(ctx)) {
                            pullAutoShowData(ctx, appCtx);
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(NetWorkError error) {
                GameLogger.logDebug(logTag, error.getMessage());
                preloadNext(appCtx);

                if (ScreenUtil.isAutoShowEnabled()) {
                    if (ActivityUtils.canShowPopup(ctx)) {
                        pullAutoShowData(ctx, appCtx);
                    }
                }
            }
        });
    }

    /**
     * Quietly does nothing if no PreloadInterface is registered.
     */
    private void preloadNext(Context ctx) {
        PreloadInterface service = ServiceLocator.getService(PreloadInterface.class);
        if (null != service) {
            service.justEnterGame(ctx);
        }
    }

    // 启动公告
    private void pullAutoShowData(Context ctx, Context appCtx) {
        // Repeats the gates the callers already checked, so a direct call has to pass the same
        // auto-show and popup conditions.
        if (ScreenUtil.isAutoShowEnabled()) {
            if (ActivityUtils.canShowPopup(ctx)) {

                AutoShowInterface service = ServiceLocator.getService(AutoShowInterface.class);
                if (service != null) {
                    service.pullOperationAdData();
                }
            }
        }
    }

    /**
     * Reopens a notice that was already shown in this session. Clearing the flag first lets
     * openFullScreenAd pass its isShown check; for example, the flag is true after showDialog,
     * becomes false here, and showDialog sets it true again after the next show.
     */
    public void showIfReady(Context ctx) {
        // 在此页面已经弹出了过大屏公告
        if (isShown()) {
            setShown(false);
            openFullScreenAd(ctx);
        }
    }

    public void openFullScreenAd(Context context) {

        // Does nothing while the current session is flagged as shown or has no stored notice.
        if (isShown() || null == getSplashNotice()) {
            GameLogger.logDebug(logTag, "正在展示过大屏公告或dto为null");
            return;
        }

        new ActivityRouteBuilder(context, "games://sdk/full_screen_ad")
                .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                .start();
    }

    public void showDialog(final Activity activity) {
        // Uses the same guard as openFullScreenAd, so at most one dialog is shown per session
        // until something resets the flag.
        if (isShown() || null == getSplashNotice()) {
            return;
        }

        FullScreenAdDialog dialog = new FullScreenAdDialog(activity, getSplashNotice());
        dialog.show();

        // Set only after show() returns, so the flag marks a dialog that has actually been shown.
        setShown(true);
    }

    public Bitmap getBitmap() {
        return splashBitmap;
    }

    public void clearBitmap() {
        splashBitmap = null;
    }

    public void loadOperaAd(final Context context, final String toastMsg, final boolean autoShow) {
        AccountInterface accountService = ServiceLocator.getService(AccountInterface.class);
        // If no account service is registered, the request is sent with an empty token instead of
        // failing.
        String token = accountService != null ? accountService.getGameToken() : "";

        GcSdkNetBizManager.getInstance().sendRequest(new NoticeRequest(ScreenUtil.getSessionKey(), token, 7),
                new NetCallback() {
                    @Override
                    public void onResponse(Object response) {
                        handleNotice((NoticeDto) response);
                    }

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        String errorStr = error != null ? error.getMessage() : "unknown.";
                        // A failed request always shows the generic network toast; toastMsg is
                        // only used when the response arrives but no popup is shown.
                        ToastUtil.showToastById(context, R.string.toast_network_error);
                        GameLogger.logDebug(logTag, "load OperaAdActivity->failed:" + errorStr);
                    }

                    private void handleNotice(NoticeDto dto) {
                        // All four conditions must hold: a DTO exists, its code is "200", it asks
                        // for a popup, and popups are currently allowed.
                        if (dto != null && "200".equalsIgnoreCase(dto.getCode()) && dto.isPopup()
                                && ActivityUtils.canShowPopup(context.getApplicationContext())) {
                            // Replaces the server name with a localized title before it is passed
                            // on as the page title.
                            dto.setName(context.getString(R.string.gcsdk_ad_title));
                            // A type of 2 hides the title bar. showBottomHint and nextOperation
                            // are both true, so destroying the Activity later asks
                            // AutoShowInterface for the next operation.
                            OperaAdActivity.start(context, dto.getDetailUrl(), dto.getName(), 2 == dto.getType(),
                                    dto.getJumpContent(), dto.getJumpType(), dto.getId(),
                                    true, true,
                                    autoShow);
                            StatHelper.reportFlag(context, "100156", "5607", String.valueOf(dto.getId()), false);
                            GameLogger.logDebug(logTag, "load OperaAdActivity->success");
                        } else {
                            GameLogger.logDebug(logTag, "load OperaAdActivity->do not show.");

                            if (!TextUtils.isEmpty(toastMsg)) {
                                ToastUtil.showToast(context, toastMsg);
                            }
                        }
                    }
                });
    }

}
