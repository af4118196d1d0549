/*
 * Fetches the "sdkMonitorConfig" cloud config and returns it to the caller as a JSON string,
 * racing the fetch against a 2-second timeout. execute posts onTimeout to the main looper and then
 * subscribes to the config observable. The subscriber's value and error callbacks and onTimeout
 * each check and set the volatile responded flag before finishing. SdkMonitorConfig holds the
 * field defaults and FieldIndex positions of the cloud entity. toJson renames three of its fields
 * with a "black" prefix.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.cloud.core.UnionCloudConfigCtrl;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;

import o_com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import o_com.heytap.nearx.cloudconfig.anotation.FieldIndex;
import o_com.heytap.nearx.cloudconfig.observable.Observable;
import o_com.heytap.nearx.cloudconfig.observable.Subscriber;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkMonitorConfigProcessor extends AbstractProcessor {
    private static final String TAG = "SdkMonitorConfigProcessor";

    // 超时回调与云控回调只有先到的一个会返回结果
    private volatile boolean responded = false;

    public SdkMonitorConfigProcessor(Context context, Context appContext, ApiRequest request, ResultHandler resultHandler) {
        super(context, appContext, request, resultHandler);
    }


    @Override
    public void execute() {
        GameLogger.logInfo(TAG,"processRequest");
        CloudConfigCtrl cloudConfigCtrl = UnionCloudConfigCtrl.INSTANCE.getCloudCtrl();

        // The timeout is armed before subscribing, so it runs on the main thread 2000 ms later,
        // whether or not the config arrives.
        new Handler(Looper.getMainLooper()).postDelayed(this::onTimeout, 2000L);

        cloudConfigCtrl.create(SdkMonitorConfigService.class, "sdkMonitorConfig", 1)
                .getConfig()
                .subscribe(new Subscriber<SdkMonitorConfig>() {
                    @Override
                    public Unit invoke(SdkMonitorConfig sdkMonitorConfig) {
                        GameLogger.logInfo(TAG,"result:" + sdkMonitorConfig);
                        // Deliveries after the first result are only logged and never sent.
                        if (!responded) {
                            responded = true;
                            try {
                                JSONObject jsonObject = toJson(sdkMonitorConfig);
                                finishSuccessWithMessage(jsonObject.toString());
                            } catch (JSONException errJson) {
                                GameLogger.logInfo(TAG,"invoke err:" + errJson);
                                // If the config cannot be turned into JSON, the request ends with
                                // code -500 instead of a partial object.
                                finishWithResult(-500, "err");
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!responded) {
                            responded = true;
                            // The error text is "onError:" followed by the throwable's toString.
                            finishWithResult(-500, "onError:" + throwable);
                        }
                    }
                });

    }



    /**
     * If a cloud callback has already answered, this does nothing.
     */
    private void onTimeout() {
        if (!responded) {
            responded = true;
            finishWithResult(-500, "timeout ");
        }
    }

    /**
     * The keys androidVersion, mspVersion and pluginVersion are renamed to blackAndroidVersion,
     * blackMspVersion and blackPluginVersion; the other five keys keep their field names. All
     * values are strings.
     */
    private static JSONObject toJson(SdkMonitorConfig sdkMonitorConfig) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("enable", sdkMonitorConfig.enable);
        jsonObject.put("blackRequestCode", sdkMonitorConfig.blackRequestCode);
        jsonObject.put("blackModel", sdkMonitorConfig.blackModel);
        jsonObject.put("blackAndroidVersion", sdkMonitorConfig.androidVersion);
        jsonObject.put("blackMspVersion", sdkMonitorConfig.mspVersion);
        jsonObject.put("blackPluginVersion", sdkMonitorConfig.pluginVersion);
        jsonObject.put("blackPkg", sdkMonitorConfig.blackPkg);
        jsonObject.put("speed", sdkMonitorConfig.speed);
        return jsonObject;
    }


    /**
     * The field initializers give a fresh instance enable "1" and empty strings for the rest.
     * FieldIndex numbers the fields 1 to 8 in declaration order.
     */
    public static class SdkMonitorConfig {

        @FieldIndex(index = 1)
        public String enable = "1";

        @FieldIndex(index = 2)
        public String blackRequestCode = "";

        @FieldIndex(index = 3)
        public String blackModel = "";

        @FieldIndex(index = 4)
        public String androidVersion = "";

        @FieldIndex(index = 5)
        public String mspVersion = "";

        @FieldIndex(index = 6)
        public String pluginVersion = "";

        @FieldIndex(index = 7)
        public String blackPkg = "";

        @FieldIndex(index = 8)
        public String speed = "";

        @Override
        public String toString() {
            return "SdkMonitorConfig{" +
                    "enable='" + enable + '\'' +
                    ", blackRequestCode='" + blackRequestCode + '\'' +
                    ", blackModel='" + blackModel + '\'' +
                    ", androidVersion='" + androidVersion + '\'' +
                    ", mspVersion='" + mspVersion + '\'' +
                    ", pluginVersion='" + pluginVersion + '\'' +
                    ", blackPkg='" + blackPkg + '\'' +
                    ", speed='" + speed + '\'' +
                    '}';
        }
    }


    /**
     * CloudConfigCtrl.create builds an implementation of this interface, and execute subscribes to
     * the Observable that getConfig returns.
     */
    public interface SdkMonitorConfigService {
        Observable<SdkMonitorConfig> getConfig();
    }

}
