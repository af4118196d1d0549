package com.nearme.gamecenter.sdk.operation.home.secondkill.item;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.utils.DateUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;

/**
 * Title of a second-kill round: the activity name, the time left until the round starts (or, once
 * it runs, until it ends) counted on the server clock, and the "usable in" line
 * (R.id.gcsdk_second_kill_voucher_use_scope) its host fills. The listener hears every tick, so the
 * host can enable the vouchers once isStart() turns true.
 */
public class SecondKillCountDownTittleView extends LinearLayout {

    public interface CountDownListener {
        void onTick();
    }

    private static final long TICK_MS = 1000L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView mTitleText;
    private TextView mCountDownText;
    private TextView mUseScopeText;
    private CountDownListener mListener;
    private long mStartTime;
    private long mEndTime;
    /** Server time at the moment the data was set, and the local clock at that moment. */
    private long mServerTime;
    private long mSetAtElapsed;
    private boolean mTicking;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            updateCountDown();
            if (mListener != null) {
                mListener.onTick();
            }
            if (mTicking && now() < mEndTime) {
                mHandler.postDelayed(this, TICK_MS);
            } else {
                mTicking = false;
            }
        }
    };

    public SecondKillCountDownTittleView(Context context) {
        super(context);
        init(context);
    }

    public SecondKillCountDownTittleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mTitleText = createText(context, 16);
        mCountDownText = createText(context, 12);
        mUseScopeText = createText(context, 12);
        mUseScopeText.setId(R.id.gcsdk_second_kill_voucher_use_scope);
        mUseScopeText.setVisibility(View.GONE);
        addView(mTitleText);
        addView(mCountDownText);
        addView(mUseScopeText);
    }

    private TextView createText(Context context, int sizeDp) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        textView.setTextColor(Color.WHITE);
        return textView;
    }

    public void setData(VoucherShopDTO dto) {
        if (dto == null) {
            return;
        }
        mTitleText.setText(dto.getActivityName());
        mStartTime = dto.getCurrentRoundStartTime();
        mEndTime = dto.getCurrentRoundEndTime();
        // Without a server time the device clock stands in.
        mServerTime = dto.getServerTime() > 0 ? dto.getServerTime() : System.currentTimeMillis();
        mSetAtElapsed = SystemClock.elapsedRealtime();
        updateCountDown();
        startTicking();
    }

    public void setListener(CountDownListener listener) {
        mListener = listener;
    }

    /** True while the current round runs: its start time has passed and its end has not. */
    public boolean isStart() {
        long now = now();
        return mStartTime > 0 && now >= mStartTime && now < mEndTime;
    }

    private long now() {
        return mServerTime + (SystemClock.elapsedRealtime() - mSetAtElapsed);
    }

    private void updateCountDown() {
        long now = now();
        if (now < mStartTime) {
            mCountDownText.setText(DateUtil.formatDuration(mStartTime - now));
        } else if (now < mEndTime) {
            mCountDownText.setText(DateUtil.formatDuration(mEndTime - now));
        } else {
            mCountDownText.setText(R.string.gcsdk_home_count_down_over);
        }
    }

    private void startTicking() {
        mHandler.removeCallbacks(mTick);
        mTicking = now() < mEndTime;
        if (mTicking) {
            mHandler.postDelayed(mTick, TICK_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mEndTime > 0) {
            startTicking();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mTicking = false;
        mHandler.removeCallbacks(mTick);
    }
}
