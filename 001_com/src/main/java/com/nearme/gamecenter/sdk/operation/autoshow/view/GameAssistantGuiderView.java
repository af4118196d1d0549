/*
 * Floating guide overlay that inflates a landscape or portrait layout and image set. It swaps the
 * guide image every 2.4 seconds on the main thread. It removes itself from the window when either
 * clickable child is tapped or when a home broadcast arrives. Each detach unregisters the
 * receiver, cancels the image loop and tells the auto-show queue to show its next item.
 */
package com.nearme.gamecenter.sdk.operation.autoshow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AutoShowInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.utils.WindowManagerHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.verify.broadcast.HomeWatchReceiver;

/**
 * 游戏助手浮标引导
 */

public final class GameAssistantGuiderView extends FrameLayout implements View.OnClickListener {

    public static final int DELAY_MILLIS = 2400; // 2.4秒

    private final int[] imageResIds;
    private final ImageView guiderImage;
    private final MainThreadHandler handler;
    /**
     * Starts at 1, so the first swap shows the second drawable. With three images the order is 1,
     * 2, 0, 1, and with two it is 1, 0, 1.
     */
    private int imageIndex = 1;
    private HomeWatchReceiver homeWatchReceiver;

    public GameAssistantGuiderView(Context context) {
        super(context);
        if (!ScreenUtil.isPortrait()) {
            LayoutInflater.from(context).inflate(R.layout.gcsdk_operation_land_assistant_buoy_guider_layout, this);
            imageResIds = new int[]{
                    R.drawable.gcsdk_land_assistant_guider,
                    R.drawable.gcsdk_land_assistant_guider2
            };
        } else {
            LayoutInflater.from(context).inflate(R.layout.gcsdk_operation_assistant_buoy_guider_layout, this);
            imageResIds = new int[]{
                    R.drawable.gcsdk_assistant_guider,
                    R.drawable.gcsdk_assistant_guider2,
                    R.drawable.gcsdk_assistant_guider3
            };
        }
        guiderImage = findViewById(R.id.gcsdk_guider_info_iv);
        handler = new MainThreadHandler();
        // The runnable posts itself again after each swap, so the loop runs until
        // removeCallbacksAndMessages clears it on detach.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                guiderImage.setImageResource(getNextImgRes());
                // 循环
                handler.postDelayed(this, DELAY_MILLIS);
            }
        }, DELAY_MILLIS);
        findViewById(R.id.gcsdk_guider_buoy_iv).setOnClickListener(this);
        findViewById(R.id.gcsdk_guider_get_tv).setOnClickListener(this);
    }

    private int getNextImgRes() {
        // Wraps around lazily: the index is reset only when the next read would run past the end,
        // then it is read and increased by one.
        if (imageIndex >= imageResIds.length) {
            imageIndex = 0;
        }
        return imageResIds[imageIndex++];
    }

    @Override
    public void onClick(View v) {
        WindowManagerHelper.removeViewSafely(getContext(), this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver is built once and registered again on each attach, so one instance is
        // reused if the view is reattached.
        if (homeWatchReceiver == null) {
            homeWatchReceiver = new HomeWatchReceiver(s -> onHomeWatch(s));
        }
        HomeWatchReceiver.register(getContext(), homeWatchReceiver);
    }

    private void onHomeWatch(String s) {
        // 移除弹窗
        WindowManagerHelper.removeViewSafely(getContext(), this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // An unregister failure is only logged, so the handler cleanup and the queue advance below
        // still run.
        try {
            HomeWatchReceiver.unregister(getContext(), homeWatchReceiver);
        } catch (Exception e) {
            GameLogger.logError("GameAssistantGuiderView", e);
        }
        handler.removeCallbacksAndMessages(null);
        // Runs on every detach, whether the view was removed by a click or by the home broadcast.
        ServiceLocator.get(AutoShowInterface.class).next();
    }
}
