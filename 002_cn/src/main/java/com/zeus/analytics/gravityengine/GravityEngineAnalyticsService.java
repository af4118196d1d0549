/*
 * Bridges the app's analytics callbacks to GravityEngineSDK. It reads an access token through
 * GravityEngineParamsManager, starts the SDK once the privacy policy is agreed, and turns login,
 * payment, rewarded-video, level and custom events into tracked events, super properties and user
 * properties. Startup has two phases: mInit stops a second setup, while mInitGravityEngine turns
 * true only in the initialize success callback, and nearly every reporting method returns early
 * until then. Event properties and a logged-in user id that arrive earlier are held in fields and
 * replayed from that callback. Flags kept in ZeusCache make the register event, register_version
 * and the first-payment property go out once per install.
 */
package com.zeus.analytics.gravityengine;

import android.content.Context;
import android.text.TextUtils;

import cn.belnoro.android.GEConfig;
import cn.belnoro.android.GravityEngineSDK;
import cn.belnoro.android.InitializeCallback;
import cn.belnoro.android.oaid.OaidHelper;

import com.zeus.analytics.gravityengine.core.params.GravityEngineParamsManager;
import com.zeus.analytics.impl.ifc.AnalyticsChannel;
import com.zeus.analytics.impl.ifc.AnalyticsServiceAdapter;
import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.analytics.impl.ifc.entity.AnalyticsParams;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.core.impl.DebugLogManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.LogResult;
import com.zeus.core.impl.base.OnGetOaidCallback;
import com.zeus.core.impl.base.PrivatePolicyCallback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.core.impl.utils.NumberUtils;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分析服务-引力引擎数据
 */

public class GravityEngineAnalyticsService extends AnalyticsServiceAdapter implements PrivatePolicyCallback, OnGetOaidCallback {

    private static final String TAG = GravityEngineAnalyticsService.class.getName();

    /**
     * Cache key for the device id chosen on the first setup; once stored, later launches reuse it
     * instead of choosing again.
     */
    private static final String GRAVITY_ENGINE_INIT_DEVICE_ID = "GravityEngine_Init_Device_Id";
    /**
     * Key looked up in the AnalyticsParams to get the access token that is handed to GEConfig and
     * initialize.
     */
    private static final String GRAVITY_ENGINE_ACCESS_TOKEN = "accessToken";
    /**
     * ZeusCache boolean key; once true, register_version is not sent again, even after a restart.
     */
    private static final String GRAVITY_ENGINE_REGISTER_VERSION = "GravityEngine_Register_Version";
    /**
     * ZeusCache boolean key guarding trackRegisterEvent, so it fires once per install rather than
     * once per login.
     */
    private static final String GRAVITY_ENGINE_REGISTER_EVENT = "GravityEngine_trackRegisterEvent";
    /**
     * ZeusCache long keys holding the millisecond time of the last lv_up and unlock_level events,
     * used to work out the minutes between two such events.
     */
    private static final String GRAVITY_ENGINE_LV_EVENT_DURATION = "GravityEngine_LV_Event_Duration";
    private static final String GRAVITY_ENGINE_UNLOCK_LEVEL_EVENT_DURATION = "GravityEngine_Unlock_Level_Event_Duration";
    /**
     * ZeusCache int counters, raised on each payment or rewarded-video show while the current date
     * matches the first-launch date.
     */
    private static final String GRAVITY_ENGINE_FIRST_DAY_PAY_COUNT= "GravityEngine_First_Day_Pay_Count";
    private static final String GRAVITY_ENGINE_FIRST_DAY_REWARD_AD_COUNT = "GravityEngine_First_Day_Reward_Ad_Count";
    /**
     * Event ids that customEvent(String, Map) routes to dedicated handlers, which keep only one id
     * property.
     */
    private static final String GRAVITY_ENGINE_NEW_USER_GUIDE = "new_user_guide";
    private static final String GRAVITY_ENGINE_SIGNIN_7_DAY = "signin_7_day";

    /**
     * Set by setupAndStart inside initGravityEngine and null until then, which is why reporting
     * methods check it together with mInitGravityEngine.
     */
    private GravityEngineSDK mGravityEngineSDK;
    /**
     * Filled by init and read when the privacy or OAID callback starts the SDK; stays null if the
     * params were missing.
     */
    private String mAccessToken;
    /**
     * User id from a login that arrived before initialization succeeded; the success callback
     * replays register and login with it.
     */
    private String mUserId;
    /**
     * True once setup has begun, even if initialize later fails, so setup runs at most once per
     * instance.
     */
    private boolean mInit = false;
    /**
     * True only after the initialize success callback and set back to false on failure; it gates
     * all event reporting.
     */
    private boolean mInitGravityEngine = false;
    /**
     * In-memory flag, so age and gender are sent at most once per instance, through user_setOnce.
     */
    private boolean mIsSetRealNameInfo = false;
    /**
     * Holds properties passed to setEventProperties before initialization succeeds; a later call
     * replaces the value of an equal key, and the whole buffer is merged into the launch super
     * properties.
     */
    private final Map<String, Object> mEventProperties = new HashMap<>();

    @Override
    public AnalyticsChannel getAnalyticsChannel() {
        return AnalyticsChannel.GRAVITYENGINE;
    }

    @Override
    public void init() {
        DebugLogManager.log(getAnalyticsChannel(), LogResult.UNKNOWN, "正在初始化...");
        Context context = ZeusSDK.getInstance().getContext();
        // Loads the params into GravityEngineParamsManager, which getAnalyticsParams reads right
        // after.
        GravityEngineParamsManager.initAnalyticsParams(context);
        AnalyticsParams analyticsParams = GravityEngineParamsManager.getAnalyticsParams();
        // Without params there is no access token, so init stops and this path never starts the
        // SDK.
        if (null == analyticsParams) {
            LogUtils.w(TAG, "[Gravity Engine analytics service init failed] params is null.");
            DebugLogManager.log(getAnalyticsChannel(), LogResult.ERROR, "引力引擎参数为空");
            return;
        }
        LogUtils.d(TAG, "[Gravity Engine analytics service init]");
        mAccessToken = analyticsParams.getString(GRAVITY_ENGINE_ACCESS_TOKEN);
        // If an OAID is already known, start now instead of waiting; with no OAID yet, the start
        // comes later from onGetOaidFinish or onPrivacyPolicyAgree.
        String oaid = ZeusSDK.getInstance().getOID();
        if (!TextUtils.isEmpty(oaid)) {
            onGetOaidFinish(oaid);
        }
    }

    @Override
    public void onPrivacyPolicyAgree() {
        // This callback and onGetOaidFinish both start the SDK only when consent is recorded;
        // whichever comes first does the work, and the mInit guard turns the other into a no-op.
        if (ZeusSDK.getInstance().isAgreePrivacyPolicy()) {
            initGravityEngine(mAccessToken);
        }
    }

    // 获取OAID回调
    @Override
    public void onGetOaidFinish(String oaid) {
        // The oaid argument is not stored; initGravityEngine and setOaid read the OAID again from
        // ZeusSDK.
        if (ZeusSDK.getInstance().isAgreePrivacyPolicy()) {
            initGravityEngine(mAccessToken);
        }
    }

    private void initGravityEngine(String accessToken) {
        final Context context = ZeusSDK.getInstance().getContext();
        // Guards against a second start from the privacy and OAID callbacks. mInit is set before
        // the asynchronous initialize, so a failed initialize is not retried.
        if (mInit) {
            return;
        }
        // Only the main process starts the SDK. In other processes mInitGravityEngine stays false,
        // and the reporting methods drop every event.
        if (!AppUtils.isMainProcess(context)) {
            return;
        }
        mInit = true;
        LogUtils.i(TAG, "[Gravity Engine sdk init]");
        GEConfig config = GEConfig.getInstance(context, accessToken);
        mGravityEngineSDK = GravityEngineSDK.setupAndStart(config);
        if (ZeusSDK.getInstance().isDebugMode()) {
            config.setMode(GEConfig.ModeEnum.DEBUG);
        }
        // Hands the OAID to OaidHelper before auto-tracking and initialize run.
        setOaid();
        // Turns on SDK-side tracking of install, start, end and crash, so this class makes no
        // calls for those events.
        List<GravityEngineSDK.AutoTrackEventType> typeList = new ArrayList<>();
        typeList.add(GravityEngineSDK.AutoTrackEventType.APP_INSTALL);
        typeList.add(GravityEngineSDK.AutoTrackEventType.APP_START);
        typeList.add(GravityEngineSDK.AutoTrackEventType.APP_END);
        typeList.add(GravityEngineSDK.AutoTrackEventType.APP_CRASH);
        mGravityEngineSDK.enableAutoTrack(typeList);
        String androidId = ZeusSDK.getInstance().getAID();
        String oaid = ZeusSDK.getInstance().getOID();
        // A stored id wins. Otherwise the OAID is used, or the Android id when no OAID is known,
        // and that pick is saved. Example: a first launch without an OAID saves the Android id,
        // and a later launch that has an OAID still sends that Android id.
        String deviceId = ZeusCache.getInstance().getString(GRAVITY_ENGINE_INIT_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            if (!TextUtils.isEmpty(oaid)) {
                deviceId = oaid;
            } else {
                deviceId = androidId;
            }
            ZeusCache.getInstance().saveString(GRAVITY_ENGINE_INIT_DEVICE_ID, deviceId);
        }
        LogUtils.i(TAG, "[Gravity Engine sdk init] deviceId=" + deviceId);
        // The same deviceId fills both id arguments, followed by the channel name; the callback
        // below runs when the SDK reports the result.
        mGravityEngineSDK.initialize(accessToken, deviceId, deviceId, ZeusSDK.getInstance().getChannelName(), new InitializeCallback() {
            @Override
            public void onSuccess(final JSONObject responseJson, final JSONObject initializeBody) {
                LogUtils.i(TAG, "[Gravity Engine sdk init success] " + responseJson);
                // From here on, every method that checks mInitGravityEngine reports its events.
                mInitGravityEngine = true;
                DebugLogManager.log(getAnalyticsChannel(), LogResult.OK, "初始化完成");
                // The launch work runs in a Runnable handed to ZeusSDK.post rather than inline in
                // the SDK callback.
                ZeusSDK.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // Sends age and gender now if real-name certification finished before
                        // initialization did.
                        setRealNameInfo();
                        long activateTime = ZeusSDK.getInstance().getFirstLaunchedTime();
                        long currentTimeMillis = DateUtils.getCurrentTimeMillis();
                        // 2 marks a user whose first-launch date differs from today and 1 a user
                        // who first launched today, judged by equal getDateOfYearMonthDay values.
                        // Example: a first launch yesterday gives new_user 2.
                        int isNewUser = 2;
                        if (DateUtils.getDateOfYearMonthDay(currentTimeMillis) == DateUtils.getDateOfYearMonthDay(activateTime)) {
                            isNewUser = 1;
                        }
                        int sameGroupDay = DateUtils.getSameGroupDay(activateTime, currentTimeMillis);
                        // These become super properties, so game_launch and the later events carry
                        // date, user age group, app version and channel.
                        JSONObject properties = new JSONObject();
                        try {
                            properties.put("current_date", DateUtils.getDateOfYearMonthDay(currentTimeMillis));
                            properties.put("new_user", isNewUser); // 新用户, 不固定
                            properties.put("same_group_day", sameGroupDay); // 距离用户注册多少日，不固定
                            properties.put("app_version", AppUtils.getAppVersionName(context));
                            properties.put("app_version_code", AppUtils.getAppVersionCode(context));
                            properties.put("channel", ZeusSDK.getInstance().getChannelName());
                            properties.put("channel_tag", ZeusSDK.getInstance().getChannelNameTag());
                            // Buffered setEventProperties values are put last, so a buffered key
                            // overrides a default above; for example, a buffered channel replaces
                            // the ZeusSDK channel name.
                            if (mEventProperties.size() > 0) {
                                for (Map.Entry<String, Object> entry : mEventProperties.entrySet()) {
                                    String key = entry.getKey();
                                    Object value = entry.getValue();
                                    properties.put(key, value);
                                    // A buffered version key also records register_version, which
                                    // goes through here because mInitGravityEngine is already
                                    // true.
                                    if (key.equals("version")) {
                                        setFirstRegisterVersion(String.valueOf(value));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mGravityEngineSDK.setSuperProperties(properties);
                        // game_launch is tracked after setSuperProperties, so it is sent with
                        // those properties already set.
                        mGravityEngineSDK.track("game_launch");
                        // Replays a login that arrived before initialization. mUserId is not
                        // cleared, so only this replay uses it; later logins pass their own id.
                        if (!TextUtils.isEmpty(mUserId)) {
                            register(mUserId);
                            login(mUserId);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String errorMsg, JSONObject initializeBody) {
                LogUtils.e(TAG, "[Gravity Engine sdk init failed] " + errorMsg);
                // A failed initialize leaves events disabled, and because mInit stays true nothing
                // starts the SDK again in this instance.
                mInitGravityEngine = false;
                DebugLogManager.log(getAnalyticsChannel(), LogResult.ERROR, "初始化失败");
            }
        }, false);
    }

    /**
     * Called from many entry points so that OaidHelper gets the OAID once ZeusSDK knows it;
     * nothing is passed while the OAID is empty.
     */
    private void setOaid() {
        String oaid = ZeusSDK.getInstance().getOID();
        if (!TextUtils.isEmpty(oaid)) {
            OaidHelper.setOaid(ZeusSDK.getInstance().getContext(), oaid);
        }
    }

    private void setRealNameInfo() {
        // Runs only after initialization succeeded and the user is real-name certified.
        // Initialization, most event methods and sdkEvent all call it, so the first call at which
        // both conditions hold sends the data.
        boolean isRealNameCertification = ZeusSDK.getInstance().isRealNameCertification();
        if (mInitGravityEngine && isRealNameCertification) {
            if (null != mGravityEngineSDK && !mIsSetRealNameInfo) {
                int age = ZeusSDK.getInstance().getPlayerAge();
                int gender = ZeusSDK.getInstance().getPlayerGender();
                JSONObject jsonObject = new JSONObject();
                try {
                    // Gender code mapping: 1 gives male, 2 gives female, and any other value gives
                    // unknown; for example, 0 gives unknown.
                    jsonObject.put("gender", gender == 1 ? "male" : (gender == 2 ? "female" : "unknown"));
                    jsonObject.put("age", age);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mGravityEngineSDK.user_setOnce(jsonObject);
                // The flag is set even if a put threw, since the JSONException is only printed.
                mIsSetRealNameInfo = true;
            }
        }
    }

    private void setFirstRegisterVersion(String version) {
        // Sends register_version through user_setOnce the first time per install, then saves the
        // cache flag. It does nothing before initialization succeeds, which is why buffered
        // versions are handled again in the success callback.
        if (mInitGravityEngine && null != mGravityEngineSDK) {
            boolean hasSetRegisterVersion = ZeusCache.getInstance().getBoolean(GRAVITY_ENGINE_REGISTER_VERSION);
            if (!hasSetRegisterVersion) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("register_version", version);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mGravityEngineSDK.user_setOnce(jsonObject);
                ZeusCache.getInstance().saveBoolean(GRAVITY_ENGINE_REGISTER_VERSION, true);
            }
        }
    }

    @Override
    public void setEventProperties(Map<String, Object> eventProperties) {
        LogUtils.d(TAG, "[Gravity Engine analytics setEventProperties] " + eventProperties);
        // With the SDK ready, the map goes straight into super properties; before that it is only
        // buffered in mEventProperties and merged at launch.
        if (mInitGravityEngine && null != mGravityEngineSDK) {
            JSONObject properties = new JSONObject();
            try {
                for (Map.Entry<String, Object> entry : eventProperties.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    properties.put(key, value);
                    if (key.equals("version")) {
                        setFirstRegisterVersion(String.valueOf(value));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mGravityEngineSDK.setSuperProperties(properties);
        } else {
            // Buffering copies the entries one by one; a later call with the same key replaces the
            // earlier value.
            for (Map.Entry<String, Object> entry : eventProperties.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                mEventProperties.put(key, value);
            }
        }
    }

    @Override
    public void loginEvent(LoginEvent loginEvent) {
        // setOaid runs for every login event, before the event name is checked.
        setOaid();
        // Only login_success is acted on, and the user id comes from ZeusSDK, not from the event.
        if (loginEvent != null && "login_success".equals(loginEvent.getEvent())) {
            LogUtils.d(TAG, "[Gravity Engine analytics loginEvent] " + loginEvent);
            String userId = String.valueOf(ZeusSDK.getInstance().getAppUserId());
            LogUtils.d(TAG, "[Gravity Engine analytics loginEvent] userId=" + userId);
            // Before initialization the id is parked in mUserId for the success callback to
            // replay, and nothing is reported now.
            if (!mInitGravityEngine) {
                mUserId = userId;
                LogUtils.e(TAG, "[Gravity Engine analytics loginEvent] is not init");
                return;
            }
            setRealNameInfo();
            // register sends the one-time register event, then login tracks login with user_id on
            // every successful login.
            register(userId);
            login(userId);
        }
    }

    private void register(String userId) {
        if (mInitGravityEngine && null != mGravityEngineSDK) {
            // Persisted flag: trackRegisterEvent fires on the first login after initialization on
            // an install and never again, even for a different user id.
            boolean isTrackRegisterEvent = ZeusCache.getInstance().getBoolean(GRAVITY_ENGINE_REGISTER_EVENT);
            if (!isTrackRegisterEvent) {
                LogUtils.d(TAG, "[Gravity Engine analytics trackRegisterEvent] ");
                mGravityEngineSDK.trackRegisterEvent();
                ZeusCache.getInstance().saveBoolean(GRAVITY_ENGINE_REGISTER_EVENT, true);
            }
        }
    }

    private void login(String userId) {
        if (mInitGravityEngine && null != mGravityEngineSDK) {
            LogUtils.d(TAG, "[Gravity Engine analytics login] " + userId);
            JSONObject properties = new JSONObject();
            try {
                properties.put("user_id", userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // user_id is set as a super property and is also sent with the login event itself.
            mGravityEngineSDK.setSuperProperties(properties);
            mGravityEngineSDK.track("login", properties);
        }
    }

    @Override
    public void payEvent(PayEvent payEvent) {
        // Payments before initialization are dropped, not buffered.
        if (!mInitGravityEngine || null == mGravityEngineSDK) {
            return;
        }
        if (null == payEvent) {
            return;
        }
        setOaid();
        setRealNameInfo();
        // Only channel_pay_success is reported; other pay events only trigger setOaid and
        // setRealNameInfo.
        if ("channel_pay_success".equals(payEvent.getPayEvent())) {
            LogUtils.i(TAG, "[Gravity Engine analytics payEvent] " + payEvent);
            ZeusSDK.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    long activateTime = ZeusSDK.getInstance().getFirstLaunchedTime();
                    long currentTimeMillis = DateUtils.getCurrentTimeMillis();
                    // isNewUser is 1 when the first launch and now give equal
                    // getDateOfYearMonthDay values, and 0 otherwise.
                    int isNewUser = 0;
                    if (DateUtils.getDateOfYearMonthDay(currentTimeMillis) == DateUtils.getDateOfYearMonthDay(activateTime)) {
                        isNewUser = 1;
                    }
                    int sameGroupDay = DateUtils.getSameGroupDay(activateTime, currentTimeMillis);
                    // first_pay_same_group_day is sent once per install, guarded by the
                    // GravityEngine_first_iap cache flag as well as by user_setOnce.
                    boolean hasSetFirstIap = ZeusCache.getInstance().getBoolean("GravityEngine_first_iap");
                    if (!hasSetFirstIap) {
                        JSONObject userProperties = new JSONObject();
                        try {
                            userProperties.put("first_pay_same_group_day", sameGroupDay); // 距离用户注册多少日，不固定
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mGravityEngineSDK.user_setOnce(userProperties);
                        ZeusCache.getInstance().saveBoolean("GravityEngine_first_iap", true);
                    }
                    JSONObject userProperties = new JSONObject();
                    // On the first-launch date, each payment raises the cached count and sends it
                    // with user_set, replacing the earlier value. Example: a cached 2 becomes 3,
                    // is saved and is sent as 3. On later dates the counter stays where it is and
                    // an empty object goes to user_set.
                    if (isNewUser == 1) {
                        try {
                            int firstDayPayCount = ZeusCache.getInstance().getInt(GRAVITY_ENGINE_FIRST_DAY_PAY_COUNT);
                            firstDayPayCount++;
                            userProperties.put("first_day_pay_count", firstDayPayCount); // 首日付费次数，不固定
                            ZeusCache.getInstance().saveInt(GRAVITY_ENGINE_FIRST_DAY_PAY_COUNT, firstDayPayCount);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    mGravityEngineSDK.user_set(userProperties);
                    // The price goes unchanged into $pay_amount, the currency is fixed to CNY, and
                    // the product name serves as both $pay_reason and product_name.
                    int price = payEvent.getPrice();
                    String payType = "CNY";
                    String payOrderId = payEvent.getZeusOrderId();
                    String payReason = payEvent.getProductName();
                    String payMethod = payEvent.getPayPlatform();
                    String productId = payEvent.getProductId();
                    String productName = payEvent.getProductName();
                    String productDesc = payEvent.getProductDesc();
                    String productType = payEvent.getProductCategory();
                    // An empty category or pay scene is replaced by a fixed placeholder, so
                    // product_type and product_activity are never empty.
                    productType = TextUtils.isEmpty(productType) ? "无" : productType;
                    String productActivity = payEvent.getPayScene();
                    productActivity = TextUtils.isEmpty(productActivity) ? "无" : productActivity;
                    JSONObject properties = new JSONObject();
                    try {
                        properties.put("$pay_amount", price);
                        properties.put("$pay_type", payType);
                        properties.put("$order_id", payOrderId);
                        properties.put("$pay_reason", payReason);
                        properties.put("$pay_method", payMethod);
                        properties.put("product_id", productId);
                        properties.put("product_name", productName);
                        properties.put("product_desc", productDesc);
                        properties.put("product_type", productType);
                        properties.put("product_activity", productActivity);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mGravityEngineSDK.track("$PayEvent", properties);
                    // flush follows track so that the payment is pushed out straight away.
                    mGravityEngineSDK.flush();
                }
            });
        }
    }

    @Override
    public void adEvent(AdEvent adEvent) {
        if (!mInitGravityEngine || null == mGravityEngineSDK) {
            return;
        }
        if (null == adEvent) {
            return;
        }
        // Only video ads go on, and after setRealNameInfo only show_ad events are tracked.
        if (!"video".equals(adEvent.getAdType())) {
            return;
        }
        setRealNameInfo();
        if ("show_ad".equals(adEvent.getAdEvent())) {
            LogUtils.d(TAG, "[Gravity Engine analytics adEvent] " + adEvent);
            ZeusSDK.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    long activateTime = ZeusSDK.getInstance().getFirstLaunchedTime();
                    long currentTimeMillis = DateUtils.getCurrentTimeMillis();
                    int isNewUser = 0;
                    if (DateUtils.getDateOfYearMonthDay(currentTimeMillis) == DateUtils.getDateOfYearMonthDay(activateTime)) {
                        isNewUser = 1;
                    }
                    int sameGroupDay = DateUtils.getSameGroupDay(activateTime, currentTimeMillis);
                    JSONObject userProperties = new JSONObject();
                    // Same first-day counting as in payEvent, but for rewarded-video shows and
                    // under its own cache key.
                    if (isNewUser == 1) { // 判定为新增用户，首日次日条件实时检测
                        try {
                            int firstDayPayRewardAdCount = ZeusCache.getInstance().getInt(GRAVITY_ENGINE_FIRST_DAY_REWARD_AD_COUNT);
                            firstDayPayRewardAdCount++;
                            userProperties.put("first_day_reward_ad_count", firstDayPayRewardAdCount); // 首日看激励广告次数，不固定
                            ZeusCache.getInstance().saveInt(GRAVITY_ENGINE_FIRST_DAY_REWARD_AD_COUNT, firstDayPayRewardAdCount);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    mGravityEngineSDK.user_set(userProperties);
                    // The ad platform name, lowercased with its first two characters cut off; for
                    // example, "XYabc" becomes "abc". It is also the fallback network type.
                    String adThrough = adEvent.getAdPlat().toLowerCase(Locale.ROOT).substring(2);
                    String adnType = adEvent.getAdSourcePlat();
                    // A missing source platform falls back to adThrough, and a missing source
                    // position id falls back to the placement id.
                    adnType = TextUtils.isEmpty(adnType) ? adThrough : adnType;
                    String adPosId = adEvent.getAdPosId();
                    String adSourcePosId = adEvent.getAdSourcePosId();
                    adSourcePosId = TextUtils.isEmpty(adSourcePosId) ? adPosId : adSourcePosId;
                    JSONObject properties = new JSONObject();
                    try {
                        properties.put("$ad_through", adThrough);
                        properties.put("$ad_placement_id", adPosId);
                        properties.put("$ad_source_id", adSourcePosId);
                        // Every reported ad is typed reward, because only video show events pass
                        // the earlier checks.
                        properties.put("$ad_type", "reward");
                        properties.put("$adn_type", adnType);
                        properties.put("$ecpm", adEvent.getEcpm());
                        properties.put("ad_scene_id", adEvent.getAdScene());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mGravityEngineSDK.track("$AdShow", properties);
                    mGravityEngineSDK.flush();
                }
            });
        }
    }

    @Override
    public void onUserLv(int userLv) {
        // lv is set as a super property right away, before the lv_up event is built in the posted
        // Runnable.
        if (mInitGravityEngine && null != mGravityEngineSDK) {
            setOaid();
            setRealNameInfo();
            LogUtils.d(TAG, "[Gravity Engine analytics onUserLv] " + userLv);
            JSONObject properties = new JSONObject();
            try {
                properties.put("lv", userLv);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mGravityEngineSDK.setSuperProperties(properties);
            ZeusSDK.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    long activateTime = ZeusSDK.getInstance().getFirstLaunchedTime();
                    long currentTimeMillis = DateUtils.getCurrentTimeMillis();
                    int lv_duration = 0;
                    // lv_duration is the whole minutes since the previous lv_up, read from the
                    // cache; it is 0 on the first one or when the clock went back. Example: last
                    // at 10:00:00 and now 10:25:30 gives 1,530,000 ms, which is 25 minutes.
                    long lastLvEventTime = ZeusCache.getInstance().getLong(GRAVITY_ENGINE_LV_EVENT_DURATION);
                    if (lastLvEventTime > 0 && currentTimeMillis > 0 && currentTimeMillis > lastLvEventTime) {
                        lv_duration = (int) ((currentTimeMillis - lastLvEventTime) / 1000 / 60);
                    }
                    // Saved on each call, so the next duration is measured from this event.
                    ZeusCache.getInstance().saveLong(GRAVITY_ENGINE_LV_EVENT_DURATION, currentTimeMillis);
                    // 计算相对激活时长
                    int activate_duration = 0;
                    // activate_duration is the whole minutes since first launch, or 0 if the
                    // first-launch time is unknown or later than now.
                    if (activateTime > 0 && currentTimeMillis >= activateTime) {
                        activate_duration = (int) ((currentTimeMillis - activateTime) / 1000 / 60);
                    }
                    JSONObject properties = new JSONObject();
                    try {
                        properties.put("lv", userLv);
                        properties.put("lv_duration", lv_duration);
                        properties.put("activate_duration", activate_duration);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mGravityEngineSDK.track("lv_up", properties);
                }
            });
        }
    }

    @Override
    public void onUnlockLevel(String level) {
        if (mInitGravityEngine && null != mGravityEngineSDK) {
            setOaid();
            setRealNameInfo();
            LogUtils.d(TAG, "[Gravity Engine analytics onUnlockLevel] " + level);
            // Non-numeric level names are dropped before anything is tracked, so the isNumber
            // ternaries below only see numeric strings.
            if (!NumberUtils.isNumber(level)) {
                return;
            }
            ZeusSDK.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    long activateTime = ZeusSDK.getInstance().getFirstLaunchedTime();
                    long currentTimeMillis = DateUtils.getCurrentTimeMillis();
                    int isNewUser = 0;
                    if (DateUtils.getDateOfYearMonthDay(currentTimeMillis) == DateUtils.getDateOfYearMonthDay(activateTime)) {
                        isNewUser = 1;
                    }
                    // first_day_level is overwritten through user_set on each unlock during the
                    // first-launch date, so it holds the last level unlocked that day.
                    JSONObject userProperties = new JSONObject();
                    if (isNewUser == 1) {
                        try {
                            userProperties.put("first_day_level", NumberUtils.isNumber(level) ? NumberUtils.parseInt(level) : level); // 首日关卡，实时检测
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    mGravityEngineSDK.user_set(userProperties);
                    // unlock_level_id becomes a super property as well as a property of this
                    // event.
                    JSONObject unlockLevelSuperProperties = new JSONObject();
                    try {
                        unlockLevelSuperProperties.put("unlock_level_id", NumberUtils.isNumber(level) ? NumberUtils.parseInt(level) : level);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mGravityEngineSDK.setSuperProperties(unlockLevelSuperProperties);
                    int level_duration = 0;
                    // level_duration has its own cache key, so unlock timing is separate from
                    // lv_up timing, and it uses the same minute arithmetic.
                    long unlockLevelEventTime = ZeusCache.getInstance().getLong(GRAVITY_ENGINE_UNLOCK_LEVEL_EVENT_DURATION);
                    if (unlockLevelEventTime > 0 && currentTimeMillis > 0 && currentTimeMillis > unlockLevelEventTime) {
                        level_duration = (int) ((currentTimeMillis - unlockLevelEventTime) / 1000 / 60);
                    }
                    ZeusCache.getInstance().saveLong(GRAVITY_ENGINE_UNLOCK_LEVEL_EVENT_DURATION, currentTimeMillis);
                    // 计算相对激活时长
                    int activate_duration = 0;
                    if (activateTime > 0 && currentTimeMillis >= activateTime) {
                        activate_duration = (int) ((currentTimeMillis - activateTime) / 1000 / 60);
                    }
                    JSONObject properties = new JSONObject();
                    try {
                        properties.put("unlock_level_id", NumberUtils.isNumber(level) ? NumberUtils.parseInt(level) : level);
                        properties.put("level_duration", level_duration);
                        properties.put("activate_duration", activate_duration);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mGravityEngineSDK.track("unlock_level", properties);
                }
            });
        }
    }

    @Override
    public void onLevelStart(final String level, String levelType, int seq) {
        if (mInitGravityEngine && null != mGravityEngineSDK) {
            setOaid();
            setRealNameInfo();
            LogUtils.d(TAG, "[Gravity Engine analytics onLevelStart] " + level);
            if (!NumberUtils.isNumber(level)) {
                return;
            }
            ZeusSDK.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // A level start always reports level_duration 0; fail and finish report the
                    // duration passed in.
                    JSONObject levelEventSuperProperties = new JSONObject();
                    try {
                        levelEventSuperProperties.put("level_id", NumberUtils.isNumber(level) ? NumberUtils.parseInt(level) : level); // 关卡ID
                        levelEventSuperProperties.put("level_event", "level_start"); // 关卡事件
                        levelEventSuperProperties.put("level_duration", 0); // 关卡时长
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Start, fail and finish share the main_level event id and differ only in
                    // level_event.
                    mGravityEngineSDK.track("main_level", levelEventSuperProperties);
                }
            });
        }
    }

    @Override
    public void onLevelGiveUp(String level, String levelType, int seq, long levelTime) {
        LogUtils.d(TAG, "[Gravity Engine analytics onLevelGiveUp] " + level);
        // A give-up is reported exactly like a failure, with level_event set to level_failed.
        onLevelFailed(level, levelType, seq, levelTime);
    }

    @Override
    public void onLevelFailed(final String level, String levelType, int seq, final long levelTime) {
        if (mInitGravityEngine && null != mGravityEngineSDK) {
            setOaid();
            setRealNameInfo();
            LogUtils.d(TAG, "[Gravity Engine analytics onLevelFailed] " + level);
            if (!NumberUtils.isNumber(level)) {
                return;
            }
            ZeusSDK.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    JSONObject levelEventSuperProperties = new JSONObject();
                    try {
                        levelEventSuperProperties.put("level_id", NumberUtils.isNumber(level) ? NumberUtils.parseInt(level) : level); // 关卡ID
                        levelEventSuperProperties.put("level_event", "level_failed"); // 关卡事件
                        // levelTime is taken as milliseconds and truncated to whole minutes; for
                        // example, 150000 gives 2.
                        levelEventSuperProperties.put("level_duration", (int) (levelTime / 1000 / 60)); // 关卡时长
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mGravityEngineSDK.track("main_level", levelEventSuperProperties);
                }
            });
        }
    }

    @Override
    public void onLevelFinish(final String level, String levelType, int seq, final long levelTime) {
        if (mInitGravityEngine && null != mGravityEngineSDK) {
            setOaid();
            setRealNameInfo();
            LogUtils.d(TAG, "[Gravity Engine analytics onLevelFinish] " + level);
            if (!NumberUtils.isNumber(level)) {
                return;
            }
            ZeusSDK.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    JSONObject levelEventSuperProperties = new JSONObject();
                    try {
                        levelEventSuperProperties.put("level_id", NumberUtils.isNumber(level) ? NumberUtils.parseInt(level) : level); // 关卡ID
                        levelEventSuperProperties.put("level_event", "level_finish"); // 关卡事件
                        levelEventSuperProperties.put("level_duration", (int) (levelTime / 1000 / 60)); // 关卡时长
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mGravityEngineSDK.track("main_level", levelEventSuperProperties);
                }
            });
        }
    }

    @Override
    public void customEvent(final String eventId) {
        if (mInitGravityEngine && null != mGravityEngineSDK) {
            setOaid();
            setRealNameInfo();
            LogUtils.d(TAG, "[Gravity Engine analytics customEvent] " + eventId);
            // An event with an empty id is ignored; any other id is tracked without properties.
            if (!TextUtils.isEmpty(eventId)) {
                mGravityEngineSDK.track(eventId);
            }
        }
    }

    @Override
    public void customEventObject(String eventId, Map<String, Object> properties) {
        if (mInitGravityEngine && null != mGravityEngineSDK) {
            setOaid();
            setRealNameInfo();
            LogUtils.d(TAG, "[Gravity Engine analytics customEventObject] " + eventId);
            if (!TextUtils.isEmpty(eventId)) {
                JSONObject jsonObject = new JSONObject();
                // Entries with an empty key or a null value are skipped, and a null map sends the
                // event with an empty property object.
                if (null != properties) {
                    for (Map.Entry<String, Object> entry : properties.entrySet()) {
                        String key = entry.getKey();
                        Object value = entry.getValue();
                        if (!TextUtils.isEmpty(key) && null != value) {
                            try {
                                jsonObject.put(key, value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                LogUtils.d(TAG, "[Gravity Engine analytics customEventObject] " + jsonObject.toString());
                mGravityEngineSDK.track(eventId, jsonObject);
            }
        }
    }

    @Override
    public void customEvent(String eventId, Map<String, String> properties) {
        if (mInitGravityEngine && null != mGravityEngineSDK) {
            setOaid();
            setRealNameInfo();
            LogUtils.d(TAG, "[Gravity Engine analytics customEvent] " + eventId + ", params=" + properties);
            // The two special ids are routed only when properties is non-null; with a null map
            // they fall to the generic branch and go out with no properties.
            if (GRAVITY_ENGINE_NEW_USER_GUIDE.equals(eventId) && properties != null) {
                newUserGuideEvent(eventId, properties);
            } else if (GRAVITY_ENGINE_SIGNIN_7_DAY.equals(eventId) && properties != null) {
                signIn7DayEvent(eventId, properties);
            } else {
                JSONObject jsonObject = new JSONObject();
                if (null != properties) {
                    for (Map.Entry<String, String> entry : properties.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        // The generic path drops entries whose key or value is empty and sends the
                        // rest as strings.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            try {
                                jsonObject.put(key, value);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                LogUtils.d(TAG, "[Gravity Engine analytics customEvent] " + jsonObject.toString());
                mGravityEngineSDK.track(eventId, jsonObject);
            }
        }
    }

    private void newUserGuideEvent(String eventId, Map<String, String> properties) {
        // Only guide_id is sent under new_user_guide, and other map entries are dropped; nothing
        // is tracked when guide_id is missing or empty.
        String guideId = properties.get("guide_id");
        if (!TextUtils.isEmpty(guideId)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("guide_id", guideId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.d(TAG, "[Gravity Engine analytics newUserGuideEvent] guide_id=" + guideId);
            mGravityEngineSDK.track(GRAVITY_ENGINE_NEW_USER_GUIDE, jsonObject);
        }
    }

    private void signIn7DayEvent(String eventId, Map<String, String> properties) {
        // Only signin_id is sent under signin_7_day, and other map entries are dropped; nothing is
        // tracked when signin_id is missing or empty.
        String signinId = properties.get("signin_id");
        if (!TextUtils.isEmpty(signinId)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("signin_id", signinId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.d(TAG, "[Gravity Engine analytics signIn7DayEvent] signin_id=" + signinId);
            mGravityEngineSDK.track(GRAVITY_ENGINE_SIGNIN_7_DAY, jsonObject);
        }
    }

    @Override
    public void sdkEvent(String func) {
        // A real-name success triggers the age and gender upload. Before initialization this call
        // does nothing, and the success callback sends the data instead.
        if ("real_name_certification_success".equals(func)) {
            setRealNameInfo();
        }
    }

    @Override
    public void destroy() {

    }
}
