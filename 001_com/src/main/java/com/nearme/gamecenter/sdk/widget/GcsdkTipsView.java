/*
 * Tip bar that inflates a layout holding a message TextView and a trigger TextView, and fills both
 * from XML attributes at construction. Afterwards callers can replace either text or attach a
 * click handler to the trigger.
 */
package com.nearme.gamecenter.sdk.widget;

import com.nearme.gamecenter.sdk.framework.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 提示条
 */
public class GcsdkTipsView extends FrameLayout {
    private TextView tipsTextView;
    private TextView triggerTextView;
    private String tipsText;
    private String triggerText;
    private FrameLayout rootView;

    public GcsdkTipsView(Context context) {
        this(context, null);
    }

    public GcsdkTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GcsdkTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attrs both strings stay null, and setText(null) leaves both views showing empty
        // text.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GcsdkTipsView);
            tipsText = typedArray.getString(R.styleable.GcsdkTipsView_tipsText);
            triggerText = typedArray.getString(R.styleable.GcsdkTipsView_triggerText);
            typedArray.recycle();
        }
        initViews(context);
    }

    private void initViews(Context context) {
        // attachToRoot is true, so the layout's views become children of this view and inflate
        // returns this view itself, which is why the cast to FrameLayout holds.
        rootView = (FrameLayout) LayoutInflater.from(context)
                .inflate(R.layout.layout_tips, this, true);
        tipsTextView = (TextView) findViewById(R.id.gcsdk_tips_text);
        tipsTextView.setText(tipsText);

        triggerTextView = (TextView) findViewById(R.id.gcsdk_tips_trigger);
        triggerTextView.setText(triggerText);

    }

    /**
     * Changes only the displayed text; the tipsText field keeps the attribute value.
     */
    public void setTipsText(String tipsText) {
        if (tipsTextView != null) {
            tipsTextView.setText(tipsText);
        }
    }

    public void setTipsTrigger(String triggerText) {
        if (triggerTextView != null) {
            triggerTextView.setText(triggerText);
        }
    }

    /**
     * Clicks are handled only on the trigger text, not on the whole bar.
     */
    public void setTriggerListener(View.OnClickListener onClickListener) {
        if (triggerTextView != null) {
            triggerTextView.setOnClickListener(onClickListener);
        }
    }

}
