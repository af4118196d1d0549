package com.nearme.game.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belraren.ServiceLocator;
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.service.initialize.initprocessor.GameCenterSettingsInner;
import com.nearme.game.service.manager.PreLoadDataManager;
import com.nearme.game.service.processer.impl.InitProcessor;
import com.nearme.game.service.ui.service.ApiPluginService;
import com.nearme.gamecenter.ApiPluginServiceMessenger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.oplus.nearx.track.TrackApi;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

import collector.TrackCollector;
import server.GameCenterServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does what a game does, under Robolectric as the host: binds ApiPluginService, sends requests
 * and prints the reply its Messenger gets to each; or opens a route and prints the screen that
 * came up.
 * <pre>
 * mvn -q test -Dtest=HostExample -Dhost.code=7001,7003,7011 -Dhost.params='CLASS:{json}' -Dhost.server=FOLDER
 * mvn -q test -Dtest=HostExample -Dhost.route=games://sdk/oversea_assets_transfer
 * </pre>
 * host.code: one code or several, sent in order. host.params (sent with each code; codes that take
 * none ignore it): a plain string is sent as a String; 'map:{json}' as a HashMap; 'CLASS:{json}' as
 * that Serializable class, its fields filled from the JSON. host.server: a folder of response
 * files, served by server.GameCenterServer (the file FOLDER/sdk/x answers /sdk/x).
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    private static boolean clockRuns;
    /** The game's signing certificate (X.509, DER, base64). */
    private static final String GAME_CERTIFICATE =
            "MIIBNzCB3qADAgECAgkAtVNmkTPrt60wCgYIKoZIzj0EAwIwDzENMAsGA1UEAxMER2FtZTAgFw0yNjEyMTYwMDIwNTBaGA8yMTI2"
            + "MTEyMjAwMjA1MFowDzENMAsGA1UEAxMER2FtZTBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABLjtpYazEsgDY74wtuwkIHfMCfve"
            + "OQUbSBOnHRQzQTk93k4GIZv7NmtaM3inDGY9B56xRuZeQC03icTl2iiSWSGjITAfMB0GA1UdDgQWBBQYADfLFdM7PuuVKEtGak9J"
            + "aJ/mcDAKBggqhkjOPQQDAgNIADBFAiEA7QZ/5KkEE0vbR68Ve7ur4M6WpFHIvY7FL6wIve5uRxYCIDJutMbPbibafGe5EA8Sut18"
            + "wjjfcWV4E/Aa0GXarW/Q";

    @Test
    public void run() throws Exception {
        String route = System.getProperty("host.route", "");
        if (!route.isEmpty()) {
            Activity screen = openRoute(route);
            System.out.println("screen: " + (screen == null ? "none" : screen.getClass().getName()));
            if (screen != null) {
                System.out.println("texts: " + visibleTexts(screen.getWindow().getDecorView()));
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("dialog texts: " + visibleTexts(dialog.getWindow().getDecorView()));
                }
            }
            return;
        }
        String folder = System.getProperty("host.server", "");
        if (!folder.isEmpty()) {
            // before anything loads ApiUrls, which reads the host once
            GameCenterServer server = GameCenterServer.start(0, new File(folder));
            System.setProperty("gcsdk.server.host", server.getBaseUrl());
        }
        // on the command line the plug-in's clock runs with the wall clock while a reply is awaited,
        // as on a device (the login answers after its countdown); tests keep it still
        clockRuns = true;
        byte[] params = decodeParams(System.getProperty("host.params", ""));
        for (String code : System.getProperty("host.code", "7001").split(",")) {
            ApiResult result = send(Integer.parseInt(code.trim()), params, 10_000);
            System.out.println("reply to " + code.trim() + ": " + result);
            if ("7001".equals(code.trim())) {
                System.out.println("preload: " + awaitPreload(10_000));
            }
        }
    }

    /** Waits up to timeoutMs for the preload after init (app id and switches) and tells what it loaded. */
    public static String awaitPreload(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while ((!InitProcessor.InitStatus.isInitialized() || PreLoadDataManager.SwitchDtoStore.getSwitchDto() == null)
                && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        return "app id " + ScreenUtil.getAppId() + ", switches " + JSON.toJSONString(PreLoadDataManager.SwitchDtoStore.getSwitchDto());
    }

    /** Binds the service as a game does (create, then bind), once a run. */
    public static ApiPluginService bind() {
        // No game assistant app is installed on this host: binding to it fails, as on a device
        // without it (Robolectric would otherwise report a connection with no binder).
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("talmerel.intent.action.GameIPCService");
        // The manifest runs the plug-in in the game's ":gcsdk" process; Robolectric names its one
        // process after the package, so the host names it as the device would.
        ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().getPackageName() + ":gcsdk");
        // On a device every installed package carries its signing certificate; the host's package,
        // the game's here, is installed with one (unless a test installed its own).
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo game = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (game.signatures == null) {
            game.signatures = new Signature[]{new Signature(Base64.getDecoder().decode(GAME_CERTIFICATE))};
        }
        ServiceController<ApiPluginService> controller = Robolectric.buildService(ApiPluginService.class).create();
        ApiPluginService service = controller.get();
        ApiPluginServiceMessenger.setMPluginServiceMessenger(new Messenger(service.onBind(new Intent())));
        idle();
        return service;
    }

    /** Sends one request as a game does and waits up to timeoutMs for the reply. */
    public static ApiResult send(int requestCode, byte[] params, long timeoutMs) throws InterruptedException {
        bind();
        final List<ApiResult> replies = new ArrayList<>();
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Bundle bundle = (Bundle) msg.obj;
                replies.add((ApiResult) bundle.getSerializable("result"));
            }
        });
        ApiRequest request = new ApiRequest();
        request.seq = System.nanoTime();
        request.requestCode = requestCode;
        request.params = params;
        ApiPluginServiceMessenger.sendMsg(request, replyTo);
        long end = System.currentTimeMillis() + timeoutMs;
        while (replies.isEmpty() && System.currentTimeMillis() < end) {
            if (clockRuns) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            } else {
                idle();
            }
            Thread.sleep(20);
        }
        return replies.isEmpty() ? null : replies.get(0);
    }

    /**
     * Sends the game's init (7001) with its key, secret and package and waits until the preload
     * after the answer marks init done; returns whether it did.
     */
    public static boolean initGame(String appKey, String appSecret, String pkgName) throws Exception {
        GameCenterSettingsInner settings = new GameCenterSettingsInner();
        settings.app_key = appKey;
        settings.app_secret = appSecret;
        settings.pkgName = pkgName;
        send(7001, MapCodec.encode(settings), 10_000);
        long end = System.currentTimeMillis() + 10_000;
        while (!InitProcessor.InitStatus.isInitialized() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        return InitProcessor.InitStatus.isInitialized();
    }

    /** The tracker of the given app id, once it has started (waits up to 20 s). */
    public static TrackApi startedTracker(long appId) throws InterruptedException {
        TrackApi api = TrackApi.getInstance(appId);
        long end = System.currentTimeMillis() + 20_000;
        while (!api.isInit() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return api;
    }

    /**
     * The first event of app 20164 that the tracker uploaded to the collector and that matches,
     * flushing the tracker until one arrives (up to 30 s); null when none does.
     */
    public static JSONObject uploadedEvent(TrackCollector collector, TrackApi api, Predicate<JSONObject> match)
            throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            api.flush();
            collector.awaitUploads(1, 500);
            for (TrackCollector.Upload upload : collector.getUploads()) {
                JSONArray events = upload.path.equals("/track/20164") ? new JSONArray(upload.body) : new JSONArray();
                for (int i = 0; i < events.length(); i++) {
                    if (match.test(events.getJSONObject(i))) {
                        return events.getJSONObject(i);
                    }
                }
            }
        }
        return null;
    }

    /** Opens a route registered by the UriAnnotationInit_* classes and returns the screen it started. */
    public static Activity openRoute(String uri) throws Exception {
        bind();
        Application app = RuntimeEnvironment.getApplication();
        ServiceLocator.openUri(app, uri);
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null || started.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, started).setup().get();
        idle();
        return activity;
    }

    public static byte[] decodeParams(String text) throws ClassNotFoundException {
        if (text.isEmpty()) {
            return null;
        }
        if (text.startsWith("map:")) {
            return MapCodec.encode(JSON.parseObject(text.substring(4), HashMap.class));
        }
        int brace = text.indexOf(":{");
        if (brace > 0) {
            Class<?> type = Class.forName(text.substring(0, brace));
            return MapCodec.encode((Serializable) JSON.parseObject(text.substring(brace + 1), type));
        }
        return MapCodec.encode(text);
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /** Every TextView's text under the view, visible or not, one per line. */
    public static String allText(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(allText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The first view of the type under the view (the view itself included), or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first Button under the view that reads the given text, or null. */
    public static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
