/*
 * A TextView that drops its text size to 12dip when the text is exactly three characters long and
 * uses 14dip otherwise.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.widget.SansTextView;

public class SizeAuto23TextView extends SansTextView {

    public SizeAuto23TextView(Context context) {
        super(context);
    }

    public SizeAuto23TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeAuto23TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // Checked on every setText: "100" gets 12dip, while "99" or null gets 14dip, so a later
        // text change can switch the size back.
        if(text != null && text.length() == 3){
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        }else{
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        }
    }
}
