package com.nearme.gamecenter.sdk.operation.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text strip that shows its texts one at a time, sliding each new one up from below, and moves to
 * the next text every few seconds while it holds more than one. The listener hears each text as it
 * comes into view.
 */
public class VerticalTextSwitcher extends TextSwitcher {
    private static final long SWITCH_INTERVAL_MS = 3000L;
    private static final long ANIM_DURATION_MS = 300L;

    public interface OnTextSwitchListener {
        void onTextSwitch(String text);
    }

    private final List<String> data = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int currentIndex = -1;
    private OnTextSwitchListener onTextSwitchListener;

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            if (data.size() > 1) {
                showText((currentIndex + 1) % data.size());
                handler.postDelayed(this, SWITCH_INTERVAL_MS);
            }
        }
    };

    public VerticalTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> {
            TextView textView = new TextView(getContext());
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            return textView;
        });
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION_MS);
        return animation;
    }

    public void setOnTextSwitchListener(OnTextSwitchListener listener) {
        this.onTextSwitchListener = listener;
    }

    /** Replaces the texts, shows the first one and starts switching when there are several. */
    public void setData(List<String> texts) {
        handler.removeCallbacks(switchTask);
        data.clear();
        if (texts != null) {
            data.addAll(texts);
        }
        currentIndex = -1;
        if (data.isEmpty()) {
            setCurrentText("");
            return;
        }
        currentIndex = 0;
        setCurrentText(data.get(0));
        notifySwitched();
        handler.postDelayed(switchTask, SWITCH_INTERVAL_MS);
    }

    public List<String> getData() {
        return data;
    }

    /**
     * Removes the text in view and shows the one after it. Returns the removed text's position, or
     * -1 when nothing was shown.
     */
    public int removeCurrentData() {
        if (currentIndex < 0 || currentIndex >= data.size()) {
            return -1;
        }
        int removed = currentIndex;
        data.remove(removed);
        handler.removeCallbacks(switchTask);
        if (data.isEmpty()) {
            currentIndex = -1;
            setCurrentText("");
            return removed;
        }
        currentIndex = removed % data.size();
        setCurrentText(data.get(currentIndex));
        notifySwitched();
        if (data.size() > 1) {
            handler.postDelayed(switchTask, SWITCH_INTERVAL_MS);
        }
        return removed;
    }

    /** Stops switching; the view is not used again afterwards. */
    public void destroy() {
        handler.removeCallbacks(switchTask);
        onTextSwitchListener = null;
    }

    private void showText(int index) {
        currentIndex = index;
        setText(data.get(index));
        notifySwitched();
    }

    private void notifySwitched() {
        if (onTextSwitchListener != null) {
            onTextSwitchListener.onTextSwitch(data.get(currentIndex));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(switchTask);
        if (data.size() > 1) {
            handler.postDelayed(switchTask, SWITCH_INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(switchTask);
    }
}
