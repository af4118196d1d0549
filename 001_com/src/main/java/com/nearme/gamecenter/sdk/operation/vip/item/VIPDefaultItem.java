/*
 * Inflates a fixed layout into itself and ignores any bound data, so every instance looks the
 * same.
 */
package com.nearme.gamecenter.sdk.operation.vip.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.operation.R;

public class VIPDefaultItem extends BaseView {

    public VIPDefaultItem(Context context) {
        super(context);
    }

    public VIPDefaultItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VIPDefaultItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup mainLayout) {
        return inflater.inflate(R.layout.gcsdk_vip_default_item, this, true);
    }

    @Override
    public void onBindData(View view, Object o) {

    }
}
