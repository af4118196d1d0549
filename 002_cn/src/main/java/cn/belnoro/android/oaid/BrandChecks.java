/*
 * Works out the device maker from Build fields and system properties, so that a caller can choose
 * a vendor id provider. Most checks compare one fixed name, ignoring case, with either the
 * manufacturer or the brand field. One check looks at two system properties, read through
 * reflection. Another checks whether a given package is installed.
 */
package cn.belnoro.android.oaid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 设备厂商判断，供 OaidFactory 选择 OAID 提供类。
 */
public final class BrandChecks {

    private BrandChecks() {
    }

    private static boolean isMaker(String name) {
        // Either field is enough to match, so one device can pass more than one check, for example
        // when its manufacturer and brand name different makers; a null field simply fails to
        // match.
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isPrimaryVendor() {
        return isMaker("HUAWEI");
    }

    public static boolean isPrimaryVendorSubBrand() {
        return isMaker("HONOR");
    }

    public static boolean isReflectionVendor() {
        return isMaker("XIAOMI");
    }

    public static boolean isReflectionVendorSubBrand() {
        return isMaker("REDMI");
    }

    public static boolean isReflectionVendorOtherBrand() {
        return isMaker("BLACKSHARK");
    }

    public static boolean isVivo() {
        return isMaker("VIVO");
    }

    public static boolean isOppo() {
        return isMaker("OPPO");
    }

    public static boolean isOppoSubBrand() {
        // True for either of two names, and each name is tried against both fields.
        return isMaker("ONEPLUS") || isMaker("REALME");
    }

    public static boolean isMeizu() {
        return isMaker("MEIZU");
    }

    public static boolean isSamsung() {
        return isMaker("SAMSUNG");
    }

    public static boolean isNubia() {
        return isMaker("NUBIA");
    }

    public static boolean isAsus() {
        return isMaker("ASUS");
    }

    public static boolean isLenovo() {
        return isMaker("LENOVO");
    }

    public static boolean isLenovoSubBrand() {
        return isMaker("MOTOROLA");
    }

    /**
     * Makers that serve the id through the shared alliance service (ZTE and the Freeme / SSUI
     * systems).
     */
    public static boolean isOtherVendor() {
        // A non-empty value in either property marks the device, whatever its maker; absent
        // properties read as empty and do not count.
        return isMaker("ZTE")
                || !TextUtils.isEmpty(getSystemProperty("ro.build.freeme.label", ""))
                || !TextUtils.isEmpty(getSystemProperty("ro.ssui.product", ""));
    }

    /**
     * Coolpad is recognised by its id service package being installed.
     */
    public static boolean isCoolpad(Context context) {
        // A null context cannot query packages, so it counts as not installed.
        if (context == null) {
            return false;
        }
        try {
            // Flag 0 asks for no extra package details; the only thing that matters is whether the
            // lookup throws.
            context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Reads a system property; gives defValue when it is absent or can't be read.
     */
    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String key, String defValue) {
        String value = null;
        try {
            // SystemProperties is hidden from the public SDK, so it is looked up and called by
            // reflection; any failure leaves value null.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            value = (String) get.invoke(null, key, defValue);
        } catch (Throwable ignored) {
        }
        // A null result and an empty string both fall back to defValue.
        return TextUtils.isEmpty(value) ? defValue : value;
    }
}
