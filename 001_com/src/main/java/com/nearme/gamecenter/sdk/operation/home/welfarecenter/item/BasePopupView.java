/*
 * Abstract base for popup content views that adds a stored button-click listener to BaseView, so a
 * hosting dialog can pass in a callback that subclasses call to report which control was pressed.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.item;

import android.content.Context;
import android.util.AttributeSet;

import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.SinglePopupDialogFragment;

public abstract class BasePopupView<T> extends BaseView<T> {
    
    /**
     * Null until setDismissCall is called, so subclasses must null-check it before calling it, as
     * LimitWelfareView does.
     */
    protected SinglePopupDialogFragment.ButtonClickListener mDismissCall;
    
    public BasePopupView(Context context) {
        super(context);
    }

    public BasePopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public void setDismissCall(SinglePopupDialogFragment.ButtonClickListener mDismissCall) {
        this.mDismissCall = mDismissCall;
    }

    public SinglePopupDialogFragment.ButtonClickListener getDismissCall() {
        return mDismissCall;
    }
    
}
