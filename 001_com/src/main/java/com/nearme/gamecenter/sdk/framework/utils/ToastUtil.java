/*
 * Routes toasts through one path. Messages are moved onto the main thread when needed, and empty
 * messages are dropped with a log. Plugin contexts are swapped for the application context, and
 * the device brand decides between the platform Toast and GameToast. showCustomToast builds a
 * separately styled platform toast on the calling thread.
 */
package com.nearme.gamecenter.sdk.framework.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.utils.toast.GameToast;
import com.nearme.gamecenter.sdk.base.utils.toast.GameToastFactory;
import com.nearme.gamecenter.sdk.base.widget.SansTextView;
import com.nearme.gamecenter.sdk.framework.R;
import com.nearme.plugin.framework.PluginContext;

/**
 * Toast在插件和游戏内的显示策略可能会不一样，这个类用于统一所有的Toast调用
 */
public class ToastUtil {
    public static GameToast createToast(Context context, String message, int duration) {
        // The GameToast is built from the application context, not the caller's context.
        return GameToastFactory.makeText(context.getApplicationContext(), message, duration);
    }

    /**
     * Show a toast. if message is empty, do nothing.
     */
    public static void showToastById(Context context, int resId) {
        showToastByIdWithDuration(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message) {
        showToastSafely(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToastByIdWithDuration(Context context, int resId, int duration) {
        try {
            // A missing resource id throws inside the try and is only logged, so no toast appears.
            showToastSafely(context, context.getString(resId), duration);
        } catch (Exception e) {
            GameLogger.logError("ToastUtil", "showToast error", e);
        }
    }

    public static void showToastSafely(final Context context, final String message, final int duration) {
        // On the main thread the toast is shown directly. From any other thread the work is posted
        // to a MainThreadHandler, so the toast appears later and this call returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToastNow(context, message, duration);
        } else {
            MainThreadHandler handler = new MainThreadHandler();
            handler.post(() -> postShowToast(context, message, duration));
        }
    }

    private static void postShowToast(Context context, String message, int duration) {
        showToastNow(context, message, duration);
    }

    private static void showToastNow(Context context, String message, int duration) {
        if (TextUtils.isEmpty(message)) {
            GameLogger.logError("ToastUtil", "message is empty");
            return;
        }
        // A plugin context is replaced with SdkUtil's application context before either toast kind
        // is built.
        if (context instanceof PluginContext) {
            context = SdkUtil.getApplicationContext();
        }
        // OPPO、一加、realme 机型使用系统原生Toast
        if (DeviceUtil.isOnePlusBrand() || DeviceUtil.isOppoBrand() || DeviceUtil.isRealmeBrand()) {
            Toast.makeText(context, message, duration).show();
        } else {
            // Devices outside the three brand checks use GameToast, whose failures are caught and
            // logged. The platform Toast branch above has no such catch.
            try {
                createToast(context, message, duration).show();
            } catch (Throwable e) {
                GameLogger.logError("ToastUtil", "realShowToast error", e);
            }
        }
    }

    /**
     * 展示自定义样式给用户看的Toast
     * @param context 上下文
     * @param msg 消息
     * @param duration 展示持续时间
     */
    public static void showCustomToast(Context context, String msg, int duration) {
        // Nothing here moves work to the main thread, so the caller must already be on a thread
        // with a Looper.
        Toast toast = new Toast(context);
        TextView textview = new SansTextView(context);
        textview.setText(msg);
        textview.setPadding(dpToPx(context,16), dpToPx(context,16), dpToPx(context,16),
            dpToPx(context,16));
        textview.setBackground(context.getDrawable(R.drawable.gcsdk_toast_white));
        textview.setElevation(20.0f);
        // Context.getColor exists from API 23; older versions parse a literal ARGB colour instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textview.setTextColor(context.getColor(R.color.gcsdk_color_d9000000));
        } else {
            textview.setTextColor(Color.parseColor("#d9000000"));
        }
        textview.setTextSize(14);
        textview.setTypeface(Typeface.DEFAULT_BOLD);
        toast.setView(textview);
        toast.setDuration(duration);
        toast.show();
    }

    private static int dpToPx(Context context, float dp) {
        // Uses scaledDensity, so the padding also grows with the user's font scale. For example,
        // 16 at scaledDensity 3 gives 48 px, truncated toward zero.
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (dp * density);
    }
}
