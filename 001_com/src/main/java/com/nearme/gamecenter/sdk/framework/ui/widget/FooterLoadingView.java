package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Footer of a paged list: a spinner while the next rows load, or a line of text (no more rows,
 * or an error to tap for a retry).
 */
public class FooterLoadingView extends LinearLayout {

    private final ProgressBar mProgressBar;
    private final TextView mTextView;

    public FooterLoadingView(Context context) {
        this(context, null);
    }

    public FooterLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        mProgressBar = new ProgressBar(context);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        addView(mProgressBar, new LayoutParams(size, size));
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showLoading();
    }

    /**
     * Listener for taps on the footer.
     */
    public void setOCL(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void showLoading() {
        mProgressBar.setVisibility(VISIBLE);
        mTextView.setVisibility(GONE);
    }

    public void showMoreText(String text) {
        mProgressBar.setVisibility(GONE);
        mTextView.setText(text);
        mTextView.setVisibility(VISIBLE);
    }
}
