package com.nearme.gamecenter.sdk.framework.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.NetWorkRequest;
import com.nearme.gamecenter.sdk.framework.quickgame.QgJumpCallback;
import com.nearme.gamecenter.sdk.framework.quickgame.QgJumper;
import com.nearme.gamecenter.sdk.framework.utils.ActivityLauncher;
import com.oppo.game.sdk.domain.dto.ad.AdResDto;
import com.oppo.game.sdk.domain.dto.ad.AdTrack;
import com.syterex.network.internal.NetWorkError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An ad's tracking: picks the addresses of one event type out of the ad's tracks and calls each
 * of them once (a plain GET whose answer is not read).
 */
public final class AdTrackUtil {

    private static final String TAG = "AdTrackUtil";

    private AdTrackUtil() {
    }

    /** The tracking addresses of the given event type, in order; empty when there are none. */
    public static String[] getTrackUrls(AdTrack[] tracks, int type) {
        List<String> urls = new ArrayList<>();
        if (tracks != null) {
            for (AdTrack track : tracks) {
                if (track != null && track.getType() == type && track.getUrls() != null) {
                    for (String url : track.getUrls()) {
                        if (!TextUtils.isEmpty(url)) {
                            urls.add(url);
                        }
                    }
                }
            }
        }
        return urls.toArray(new String[0]);
    }

    public static String[] parseTracks(AdTrack[] tracks, int type) {
        return getTrackUrls(tracks, type);
    }

    /** Calls each address; params, when given, are added to each as query parameters. */
    public static void reportTracks(Context context, String[] urls, Map<String, String> params) {
        if (urls == null) {
            return;
        }
        for (final String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            NetWorkRequest request = new NetWorkRequest() {
                @Override
                public String getUrl() {
                    return url;
                }

                @Override
                public Class<?> getResultDtoClass() {
                    return String.class;
                }

                @Override
                public String buildFinalUrl() {
                    if (params == null || params.isEmpty()) {
                        return url;
                    }
                    android.net.Uri.Builder builder = android.net.Uri.parse(url).buildUpon();
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        builder.appendQueryParameter(e.getKey(), e.getValue());
                    }
                    return builder.build().toString();
                }
            };
            GcSdkNetBizManager.getInstance().sendRawGet(request, new NetCallback<String>() {
                @Override
                public void onResponse(String response) {
                    GameLogger.logDebug(TAG, "track reported: " + url);
                }

                @Override
                public void onErrorResponse(NetWorkError error) {
                    GameLogger.logDebug(TAG, "track failed: " + url);
                }
            });
        }
    }

    /**
     * Opens an ad: its quick game when it has one (with origin and secret), else its jump address.
     * A web address goes to the callback for the caller to show; any other address (a deep link)
     * is opened in the ad's app, and when no app takes it the backup address goes to the callback.
     * The callback gets "" when the ad was opened otherwise or there is nothing to open.
     */
    public static void openAd(Activity activity, AdResDto ad, AdJumpCallback callback) {
        if (activity == null || ad == null) {
            jump(callback, "");
            return;
        }
        if (!TextUtils.isEmpty(ad.getAdInstantUrl()) && !TextUtils.isEmpty(ad.getOrigin())
                && !TextUtils.isEmpty(ad.getSecret())) {
            QgJumper.launchQuickGame(activity, ad.getAdInstantUrl(), ad.getOrigin(), ad.getSecret(), new QgJumpCallback() {
                @Override
                public void onSuccess(int code, String msg) {
                    jump(callback, "");
                }

                @Override
                public void onFailure(int code, String msg) {
                    openJumpUrl(activity, ad, callback);
                }
            });
            return;
        }
        openJumpUrl(activity, ad, callback);
    }

    private static void openJumpUrl(Activity activity, AdResDto ad, AdJumpCallback callback) {
        String url = ad.getAdJumpUrl();
        if (TextUtils.isEmpty(url) || isWebUrl(url)) {
            jump(callback, TextUtils.isEmpty(url) ? ad.getAdBackupUrl() : url);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!TextUtils.isEmpty(ad.getAdPkgName())) {
            intent.setPackage(ad.getAdPkgName());
        }
        if (intent.resolveActivity(activity.getPackageManager()) != null && ActivityLauncher.launch(activity, intent)) {
            jump(callback, "");
        } else {
            GameLogger.logDebug(TAG, "no app opens " + url + ", backup: " + ad.getAdBackupUrl());
            jump(callback, ad.getAdBackupUrl());
        }
    }

    private static boolean isWebUrl(String url) {
        String lower = url.toLowerCase(java.util.Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    private static void jump(AdJumpCallback callback, String url) {
        if (callback != null) {
            callback.onJump(url == null ? "" : url);
        }
    }
}
