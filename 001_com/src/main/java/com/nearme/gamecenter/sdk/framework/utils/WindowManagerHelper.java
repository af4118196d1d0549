/*
 * Creates and manages floating windows through the system WindowManager. createBuoyLayoutParams
 * fills layout params for a floating buoy at a given position. It hands window type, format and
 * base flags to configureLayoutParams, which picks the type from the API level and, before API 26,
 * from getManufacturer. The add, update and remove wrappers catch failures so a rejected window
 * call does not propagate.
 */
package com.nearme.gamecenter.sdk.framework.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WindowManagerHelper {
    private static final String TAG = "WindowManagerHelper";
    /**
     * Upper-case manufacturer names that get TYPE_TOAST instead of TYPE_PHONE below API 26.
     */
    public static List<String> overlayBrands = new ArrayList<>();
    static {
        overlayBrands.add("XIAOMI");
        overlayBrands.add("HUAWEI");
    }

    public static boolean canDrawOverlays(Context context) {
        // Below API 23 the overlay permission comes with installation, so true is returned without
        // asking Settings.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static void removeViewSafely(Context context, View view) {
        try {
            getWindowManager(context).removeView(view);
        } catch (Exception e) {
            // Failures here are logged, while addViewSafely below catches them without logging.
            ExceptionLogger.log(e);
        }
    }

    public static void updateViewSafely(Context context, View view, WindowManager.LayoutParams lp) {
        WindowManager windowManager = getWindowManager(context);
        try {
            windowManager.updateViewLayout(view, lp);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    public static void addViewSafely(Context context, View view, WindowManager.LayoutParams lp) {
        try {
            WindowManagerHelper.getWindowManager(context).addView(view, lp);
        } catch (Throwable e) {
        }
    }

    public static WindowManager.LayoutParams createBuoyLayoutParams(Context context, int locationX, int locationY) {
        GameLogger.logDebug(TAG, "x = " + locationX + " y = " + locationY);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.x = locationX;
        layoutParams.y = locationY;
        // This call must come before the flag line below. configureLayoutParams assigns flags
        // outright and would clear FLAG_LAYOUT_NO_LIMITS if called later.
        configureLayoutParams(layoutParams);
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.setTitle("oppo-game-sdk-buoy");
        // From API 28 the window may extend into display cutouts on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        return layoutParams;
    }

    /**
     * Returns Build.BRAND when it matches the brand literal below, ignoring case. Otherwise it
     * returns Build.MANUFACTURER, unless that is empty or "unknown". Those cases and any exception
     * give "0".
     */
    public static String getManufacturer() {
        String manufacturer = "0";
        try {
            if (!TextUtils.isEmpty(Build.MANUFACTURER)) {
                if (Build.BRAND.equalsIgnoreCase("oppo")){
                    manufacturer = Build.BRAND;
                }else if (!Build.MANUFACTURER.equalsIgnoreCase("unknown")) {
                    manufacturer = Build.MANUFACTURER;
                }
            }
            return manufacturer;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    public static void configureLayoutParams(WindowManager.LayoutParams layoutParams) {
        String manufacturer = getManufacturer();
        // A fixed locale makes the upper-casing independent of the device's default locale, so the
        // list lookup behaves the same everywhere.
        String manufacturerUpperCase = manufacturer.toUpperCase(Locale.CHINA);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (overlayBrands.contains(manufacturerUpperCase)) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }


        layoutParams.format = PixelFormat.RGBA_8888;
        // Flags are assigned, not OR-ed, so flags set earlier on these params are dropped. These
        // two flags let touches outside the window reach windows behind it and keep the window
        // from taking key focus.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }
}
