/*
 * Gathers device facts for the SDK: brand, model, ROM and OS versions, region, locale, network
 * type, carrier and device identifiers, mostly from Build fields and android.os.SystemProperties
 * read by reflection. Brand, region and ROM name are computed once and held in static fields, so
 * the brand checks, isIntermodalRegion and getDeviceInfo reuse the first result. Identifier
 * lookups combine DeviceIds (OUID and DUID) with the Android ID. getIMEI falls back to the Android
 * ID only below Android Q and only when neither ID is available. Most reflective reads catch their
 * exceptions and return a default such as "", "0" or "unknown" instead of throwing.
 */
package com.nearme.gamecenter.sdk.framework.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.DeviceIds;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.entity.DeviceInfoEntity;
import com.nearme.gamecenter.sdk.framework.interactive.OnePlusAccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.utils.device.AndroidIdUtil;
import com.nearme.plugin.framework.LogUtils;
import com.platform.usercenter.tools.os.SystemPropertyUtils;
import com.unioncommon.common.util.ReflectUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import o_com.heytap.usercenter.accountsdk.helper.AccountHelper;
import o_com.ixtavio.mix.ad.MixAdManager;

/**
 * 设备信息工具类
 */
public class DeviceUtil {
    /**
     * Cached result of getPhoneBrand. Null or empty means not yet computed, so a null Build.BRAND
     * is recomputed on every call.
     */
    private static String sPhoneBrand;
    /**
     * Region shared by getRegion and getRegionCurrent. It is null until the first lookup and
     * non-empty afterwards, because getRegionCurrent falls back to "cn".
     */
    private static String mRegion;
	/**
	 * Cached ro.build.display.id for getRomName. It stays "" until a lookup returns a non-empty
	 * value, so failed or empty reads are retried on the next call.
	 */
	private static String colorOsRomName="";

    private static volatile String ANDROID_ID = "";

    private static final String TAG = "DeviceUtil";


    /**
     * 系统信息
     */
    public static final String ANDROID_OS_SYSTEM_PROPERTIES = "android.os.SystemProperties";

    /**
     * Others：UNKNOWN
     */
    public static final String UNKNOWN = "unknown";

    /**
     * brand oppo
     */
    public static final String BRAND_OPPO = "OPPO";

    /**
     * brand realme
     */
    public static final String BRAND_REALME = "realme";

    /**
     * brand oneplus
     */
    public static final String BRAND_ONEPLUS = "OnePlus";

    /**
     * brand other
     */
    public static final String BRAND_OTHER = "other";

    private DeviceUtil() {

    }

    /**
     * Android Q 以下且无 OUID/DUID 时返回 AndroidID，否则返回空串
     *
     * @param context
     * @return
     */
    public static String getIMEI(Context context) {
        // Stays "" on Android Q and above, when an OUID or DUID exists, or when anything throws.
        String ret = "";
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // On the first call DeviceIds is not yet initialized, so getOuidOrDuid starts
                // initialization and returns "". A pre-Q device therefore gets the Android ID on
                // that call even if an OUID is available later.
                if (TextUtils.isEmpty(getOuidOrDuid(context))) {
                    ret = getAndroidID(context);
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return ret;
    }

    /**
     * Returns the OUID, or the DUID when the OUID is empty. It returns "" for a null context, on
     * any exception, or when DeviceIds still needed initializing.
     */
    private static String getOuidOrDuid(Context context) {
        GameLogger.logDebug(TAG, "getOuidOrDuid");
        if (context == null) {
            return "";
        }
        try {
            if (!DeviceIds.isInitialized()) {
                // Initialization is only started here and the IDs are not read in the same call,
                // so the caller sees "" this time.
                DeviceIds.init(context, null);
                return "";
            }
            String ouid = DeviceIds.getOuid();
            return TextUtils.isEmpty(ouid) ? DeviceIds.getDuid() : ouid;
        } catch (Exception e) {
            ExceptionLogger.log(e);
            return "";
        }
    }

    /**
     * 获取AndroidID
     *
     * @param context
     * @return
     */
    public static String getAndroidID(Context context) {
        return AndroidIdUtil.getAndroidId(context);
    }

    /**
     * 获取手机型号
     *
     * @return
     */
    public static String getPhoneName() {
        return StringUtil.removeWhitespace(Build.MODEL);
    }

    /**
     * 判断内容是否为空
     *
     * @param content 内容
     * @return
     */
    private static boolean isEmpty(String content) {
        // Treats the literal text "null" like null or "". For example "null" gives true, but
        // "NULL" gives false because the comparison is case-sensitive.
        return content == null || "null".equals(content) || "".equals(content);
    }

    /**
     * 获取序列号
     * @return
     */
    public static String getSerialNumber() {
        return DeviceUtil.getFormatString(Build.SERIAL);
    }
    /**
     * 截取字符串，并进行URL编码
     *
     * @param str 字符串
     * @return
     */
    public static String getFormatString(final String str) {
        String formatStr = "";
        // Null or empty input returns "" without encoding.
        if (!TextUtils.isEmpty(str)) {
            final int formatLen = 15;
            // The input is cut to 15 characters before encoding, so the encoded result can be
            // longer. A 20-character serial keeps its first 15 characters, and "A/B" encodes to
            // "A%2FB".
            if (str.length() > formatLen) {
                formatStr = str.substring(0, formatLen);
            } else {
                formatStr = str;
            }
            try {
                formatStr = URLEncoder.encode(formatStr, "UTF-8");
            } catch (Exception e) {
                GameLogger.logError("getFormatString() " + e.getMessage());
                // An encoding failure yields "" rather than the unencoded text.
                formatStr = "";
            }
        }
        return formatStr;
    }
    public static int getOSIntVersion() {
        return Build.VERSION.SDK_INT;
    }
    public static String getBuildBrand() {
        return Build.BRAND;
    }
    public static String getPhoneBrand() {
        // Once a non-empty brand is cached, every later call and each brand check returns it
        // without rereading Build or system properties.
        if (!TextUtils.isEmpty(sPhoneBrand)) {
            return sPhoneBrand;
        }

        String brand = getBuildBrand();
        GameLogger.logDebug(TAG, "getPhoneBrand::brand = " + brand);

        // Example: Build.BRAND "OPPO" with ro.product.brand.sub "realme" gives "realme". Any other
        // sub-brand keeps the raw Build.BRAND text in its original case.
        if (BRAND_OPPO.equalsIgnoreCase(brand)) {
            String subBrand = getSubBrand();
            if (BRAND_REALME.equalsIgnoreCase(subBrand)) {
                brand = subBrand;
            }
        } else if (!BRAND_REALME.equalsIgnoreCase(brand) && !BRAND_ONEPLUS.equalsIgnoreCase(brand)) {
            try {
                // 通过系统 feature 识别 OnePlus 设备
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The system-feature lookup runs only on API 24 (N) and above. Below that, the
                    // raw brand is kept.
                    if (SdkUtil.getApplicationContext().getPackageManager().hasSystemFeature("com.oneplus.mobilephone")) {
                        brand = BRAND_ONEPLUS;
                    }
                }
            } catch (Throwable throwable) {
                // Any Throwable leaves the raw brand in place, and that brand is still cached
                // below.
                throwable.printStackTrace();
            }

        }
        sPhoneBrand = brand;
        return brand;
    }
    public static boolean isThreeBrandsPhone() {
        return isOppoBrand() || isOnePlusBrand() || isRealmeBrand();
    }
    public static boolean isThreeBrandsPhoneByAccount(Context context) {
        if (!isThreeBrandsPhone()) {
            GameLogger.logInfo("isThreeBrandsPhone2,!isThreeBrandsPhone()");
            return false;
        }

        // Checks run in order: brand first, then the account app reported by the
        // OnePlusAccountInterface service, then the user-center version. The first check that
        // passes returns true.
        if (ServiceLocator.getService(OnePlusAccountInterface.class).onePlusAccountAppInstalled(context)) {
            GameLogger.logInfo("isThreeBrandsPhone2,isOnplusHOOS");
            return true;
        }

        // 检测是否支持账号类型
        int version = AccountHelper.getUserCenterVersionCode(context);

        // A version code above 0 from AccountHelper counts as account support. A code of 0 or less
        // rejects the phone even though its brand matched.
        if (version > 0) {
            GameLogger.logInfo("isThreeBrandsPhone2,ColorOS");
            return true;
        } else {
            GameLogger.logInfo("isThreeBrandsPhone2,isThreeBrandsPhone is true, but no account");
            return false;
        }
    }
    public static boolean isOppoBrand() {
        // Uses the cached brand, computing it on first use. A device whose sub-brand replaced
        // BRAND_OPPO no longer counts as that brand here.
        String brand = TextUtils.isEmpty(sPhoneBrand) ? getPhoneBrand() : sPhoneBrand;
        return BRAND_OPPO.equalsIgnoreCase(brand);
    }
    public static boolean isOnePlusBrand() {
        String brand = TextUtils.isEmpty(sPhoneBrand) ? getPhoneBrand() : sPhoneBrand;
        return BRAND_ONEPLUS.equalsIgnoreCase(brand);
    }
    public static boolean isRealmeBrand() {
        String brand = TextUtils.isEmpty(sPhoneBrand) ? getPhoneBrand() : sPhoneBrand;
        return BRAND_REALME.equalsIgnoreCase(brand);
    }
    /**
     * 读取子品牌
     *
     * @return ro.product.brand.sub
     */
    private static String getSubBrand() {
        String subBrand = "";
        try {
            // The get method is static, so the class object passed to invoke as receiver is
            // ignored.
            Class<?> systemPropertiesClass = Class.forName(ANDROID_OS_SYSTEM_PROPERTIES);
            subBrand = (String) systemPropertiesClass.getMethod("get", String.class, String.class)
                .invoke(systemPropertiesClass, "ro.product.brand.sub", "");
        } catch (Exception e) {
            // Any reflection failure is logged and the sub-brand stays "", which never matches
            // BRAND_REALME.
            ExceptionLogger.log(e);
        }
        return subBrand;
    }

    public static String getCarrier() {

        return "";
    }

    public static String getCarrierOperator(Context context) {
        // The context must be non-null.
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = manager.getSimState();
        // Any SIM state other than READY returns "", so only a ready SIM reports its operator
        // name.
        if (TelephonyManager.SIM_STATE_READY != simState) {
            return "";
        }
        return manager.getSimOperatorName();
    }

    public static String getColorOsVersion() {
		String reflectStr = "0";
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class, String.class);
			// The second property is read only when the first is absent and returns the UNKNOWN
			// default. When both are absent, the result is "unknown".
			reflectStr = (String) (get.invoke(c, "ro.build.version.opporom", UNKNOWN));
			if (UNKNOWN.equals(reflectStr)) {
				reflectStr = (String) (get.invoke(c, "ro.build.version.oplusrom", UNKNOWN));
			}
		} catch (ClassNotFoundException e) {
            ExceptionLogger.log(e);
		} catch (IllegalAccessException e) {
            ExceptionLogger.log(e);
		} catch (IllegalArgumentException e) {
            ExceptionLogger.log(e);
		} catch (InvocationTargetException e) {
            ExceptionLogger.log(e);
		} catch (NoSuchMethodException e) {
            ExceptionLogger.log(e);
		}
		// Unlike getMobileRomVersion, a null or empty value is mapped to "0", so this method never
		// returns null or empty.
		if (!TextUtils.isEmpty(reflectStr)) {
			return reflectStr;
		}
		return "0";
	}

    /**
     * 获取ROM 版本显示 内容
     * @return
     */
    public static String getRomBuildDisplay() {
        // Takes the first non-empty value among three properties, in this order, and uses
        // Build.DISPLAY when all three are empty.
        String displayId = SystemPropertyUtils.get("ro.build.time.fix", "");
        if (TextUtils.isEmpty(displayId)) {
            displayId = SystemPropertyUtils.get("sys.build.display.full_id", "");
        }
        if (TextUtils.isEmpty(displayId)) {
            displayId = SystemPropertyUtils.get("ro.build.display.id", "");
        }
        return TextUtils.isEmpty(displayId) ? Build.DISPLAY : displayId;
    }
    /**
     * 获取手机ROM版本
     *
     * @return
     */
    public static String getMobileRomVersion() {
        // Same lookup as getColorOsVersion, but the raw value is returned. It can be "unknown"
        // when both keys are absent, and stays "0" if reflection fails.
        String reflectStr = "0";
        try {
            Class<?> c = Class.forName(ANDROID_OS_SYSTEM_PROPERTIES);
            Method get = c.getMethod("get", String.class, String.class);
            reflectStr = (String) (get.invoke(c, "ro.build.version.opporom", UNKNOWN));
            if (UNKNOWN.equals(reflectStr)) {
                reflectStr = (String) (get.invoke(c, "ro.build.version.oplusrom", UNKNOWN));
            }
        } catch (ClassNotFoundException e) {
            ExceptionLogger.log(e);
        } catch (IllegalAccessException e) {
            ExceptionLogger.log(e);
        } catch (IllegalArgumentException e) {
            ExceptionLogger.log(e);
        } catch (InvocationTargetException e) {
            ExceptionLogger.log(e);
        } catch (NoSuchMethodException e) {
            ExceptionLogger.log(e);
        }
        return reflectStr;
    }

    public static String getMacAddress(Context context) {
        return "";
    }
    public static String getOSName() {
        return Build.VERSION.RELEASE;
    }

	public static String getRomName(){
        // The property is queried only while the cached value is empty. After one non-empty read,
        // later calls skip reflection.
        if (TextUtils.isEmpty(colorOsRomName)) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class, String.class);
                colorOsRomName = (String) (get.invoke(c, "ro.build.display.id", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		return colorOsRomName;
	}
    public static String getRegion() {
        // getRegionCurrent assigns mRegion itself and never leaves it empty, so this lookup runs
        // only once.
        if (mRegion == null) {
            mRegion = getRegionCurrent();
        }

        return mRegion;
    }
    public static String getLanguageLocale(Context context){
        // Keeps only the first two underscore-separated parts of the locale text. For example
        // "zh_CN_#Hans" becomes "zh_CN", while "en" and "en_US" are returned unchanged.
        String lan = context.getResources().getConfiguration().locale.toString();

        if (!TextUtils.isEmpty(lan)) {
            String[] lans = lan.split("_");
            if (lans != null) {
                if (lans.length > 1) {
                    lan = lans[0] + "_" + lans[1];
                }
            }
        }
        return lan;
    }
    /**
     * 获取当前网络类型
     * @param context
     * @return
     */
    public static String getNetType(Context context) {
        // A "none" network type is reported as null. Any other value comes from a second call to
        // getNetType.
        if ("none".equals(MixAdManager.getInstance().getNetType(context))) {
            return null;
        } else {
            return MixAdManager.getInstance().getNetType(context);
        }
    }
    public static boolean isOversea() {
        return false;
    }

    /**
     * Sources are tried in order: two region system properties, then the last dash-separated part
     * of persist.sys.locale, then the default Locale's country. "cn" is the final fallback.
     */
    public static String getRegionCurrent() {

        try {
            mRegion = getSystemProperties("persist.sys.oppo.region", null);
            if (TextUtils.isEmpty(mRegion)) {
                mRegion = getSystemProperties("ro.product.locale.region", null);
            }
            if (TextUtils.isEmpty(mRegion)) {
                String language = "";
                String localeValue = getSystemProperties("persist.sys.locale", null);
                if (localeValue != null) {
                    // Example: "en-US" gives region "US" and language "en". A value without a
                    // dash, such as "en", yields "en" for both.
                    String args[] = localeValue.split("-");
                    // 获取国家（地区）信息
                    if (args != null && args.length > 0) {
                        mRegion = args[args.length - 1];
                        language = args[0];
                    }
                    Locale locale = new Locale(language, mRegion);
                    // Replaces the process-wide default Locale, which the getDefault fallback
                    // below then reads. For example, an empty persist.sys.locale splits to one
                    // empty part, installs an empty Locale, and the region ends as "cn".
                    Locale.setDefault(locale);
                }
            }
            if (TextUtils.isEmpty(mRegion)) {
                mRegion = Locale.getDefault().getCountry();
                GameLogger.logDebug(TAG, "Locale.getDefault()::mRegion = " + mRegion);
            }
        } catch (Exception e) {
            LogUtils.error(TAG, LogUtils.getExceptionInfo(e));
            // A failure discards any partial value. The finally block then sets "cn", so this
            // method never returns null or empty.
            mRegion = null;
        } finally {
            if (TextUtils.isEmpty(mRegion)) {
                mRegion = "cn";
            }
        }
        GameLogger.logDebug(TAG, "当前地区：" + mRegion);
        return mRegion;
    }

    public static String getSystemProperties(String key, String defaultValue) {
        Class<?> clazz = ReflectUtil.classForName("android.os.SystemProperties");
        // Calls the static SystemProperties.get(key, defaultValue) through ReflectUtil, and the
        // cast expects a String or null result.
        return (String) ReflectUtil.invokeStatic(clazz, "get", new Class[]{String.class, String.class}, new Object[]{key, defaultValue});
    }

    public static boolean isPackageInstalledAndEnable(Context context, String packageName) {
        boolean isEnable = false;
        try {
            // A missing package throws NameNotFoundException, which the empty catch turns into
            // false like any other error.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            // An installed but disabled application also gives false.
            if (packageInfo != null && packageInfo.applicationInfo != null &&  packageInfo.applicationInfo.enabled) {
                isEnable = true;
            }
        } catch (Exception e){}
        return isEnable;
    }

    private static Set<String> intermodalRegions;
    public static boolean isIntermodalRegion() {
        if (intermodalRegions == null) {
            intermodalRegions = new HashSet<>();
            intermodalRegions.add("CN");
            intermodalRegions.add("OC");
            intermodalRegions.add("IN");
            intermodalRegions.add("MY");
            intermodalRegions.add("ID");
            intermodalRegions.add("VN");
            intermodalRegions.add("TW");
            intermodalRegions.add("TH");
            intermodalRegions.add("PH");
        }
        // The region is upper-cased with Locale.ROOT, so the "cn" fallback matches "CN" whatever
        // the default locale is.
        return intermodalRegions.contains(getRegion().toUpperCase(Locale.ROOT));
    }

    /**
     * 设备信息是否来自本设备
     *
     * @param context
     * @param deviceInfo
     * @return
     */
    public static boolean isMyDevice(Context context, String deviceInfo) {
        boolean isMyDevice = false;
        // An empty deviceInfo never matches, which also keeps an empty getIMEI result from
        // counting as a match.
        if (!TextUtils.isEmpty(deviceInfo)) {
            // Compares against four identifiers in order. The getIMEI call can also start
            // DeviceIds initialization as a side effect.
            if (deviceInfo.equals(DeviceUtil.getIMEI(context))
                || deviceInfo.equals(DeviceIds.getDuid())
                || deviceInfo.equals(DeviceIds.getOuid())
                || deviceInfo.equals(DeviceUtil.getAndroidID(context))) {
                isMyDevice = true;
            }
        }

        return isMyDevice;
    }
    public static boolean isOppoOrRealmeOrOnPlus() {
        return isOnePlusBrand() || isRealmeBrand() || isOppoBrand();
    }

    public static DeviceInfoEntity getDeviceInfo(boolean checkOnePlusAccountByAction, boolean checkOnePlusAccountByAppName, boolean checkOnePlusAccountEnable, String userAppVersion) {
        DeviceInfoEntity deviceInfoEntity = new DeviceInfoEntity();
        deviceInfoEntity.brand = DeviceUtil.getPhoneBrand();
        deviceInfoEntity.model = DeviceUtil.getPhoneName();
        // The imei field comes from ScreenUtil.getImei, not from getIMEI in this class. The three
        // check flags and userAppVersion are copied in unchanged.
        deviceInfoEntity.imei = ScreenUtil.getImei();
        deviceInfoEntity.ouid = DeviceIds.getOuid();
        deviceInfoEntity.duid = DeviceIds.getDuid();
        deviceInfoEntity.systemVersionName = Build.VERSION.RELEASE;
        deviceInfoEntity.systemVersionDisplay = Build.DISPLAY;
        deviceInfoEntity.systemID = Build.ID;
        deviceInfoEntity.androidVersion = Build.VERSION.SDK_INT;
        deviceInfoEntity.userAppVersion = userAppVersion;
        deviceInfoEntity.checkOnePlusAccountByAction = checkOnePlusAccountByAction;
        deviceInfoEntity.checkOnePlusAccountByAppName = checkOnePlusAccountByAppName;
        deviceInfoEntity.checkOnePlusAccountEnable = checkOnePlusAccountEnable;
        return deviceInfoEntity;
    }

    public static boolean isOnePlusH2O(Context context) {
        // This is the same service check that isThreeBrandsPhoneByAccount runs before it asks for
        // the user-center version.
        return ServiceLocator.getService(OnePlusAccountInterface.class).onePlusAccountAppInstalled(context);
    }

    public static int getUserCenterVersionCode(Context context) {
        return AccountHelper.getUserCenterVersionCode(context);
    }
}
