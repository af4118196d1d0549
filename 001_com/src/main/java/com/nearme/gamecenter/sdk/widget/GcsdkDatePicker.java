package com.nearme.gamecenter.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

/**
 * 日期选择器: the birthday dialogs read the picked year, month (0-based) and day from it.
 */
public class GcsdkDatePicker extends DatePicker {

    public GcsdkDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
