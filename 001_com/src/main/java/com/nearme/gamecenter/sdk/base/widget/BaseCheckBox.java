package com.nearme.gamecenter.sdk.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A check box with three states: 0 unchecked, 1 partly checked, 2 checked. isChecked() is true
 * only in state 2, and setChecked moves between 0 and 2. A tap does not toggle it: its click
 * listener moves the state with setState.
 */
public class BaseCheckBox extends CheckBox {
    private int state;

    public BaseCheckBox(Context context) {
        super(context);
    }

    public BaseCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        super.setChecked(state == 2);
        refreshDrawableState();
    }

    @Override
    public void setChecked(boolean checked) {
        state = checked ? 2 : 0;
        super.setChecked(checked);
    }

    @Override
    public void toggle() {
    }
}
