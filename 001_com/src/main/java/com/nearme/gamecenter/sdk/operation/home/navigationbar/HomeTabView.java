/*
 * Inflates one item layout attached to this view and keeps its root TextView. On bind, it writes
 * the NavigationDto's name into that TextView and then lets BaseTabView continue. onSelected and
 * onUnselected mark the TextView selected or not and place the clicked or plain icon above the
 * text. A tab with no data shows no name and no icon.
 */
package com.nearme.gamecenter.sdk.operation.home.navigationbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.ui.tab.BaseTabView;
import com.nearme.gamecenter.sdk.operation.databinding.GcsdkItemHomeBaseTabBinding;
import com.oppo.game.sdk.domain.dto.navigation.NavigationDto;

/**
 * One tab of the welfare home's navigation bar: the tab's name over its icon. The icon and the
 * clicked icon hold a drawable resource id as text; the clicked one shows while the tab is
 * selected.
 */
public class HomeTabView extends BaseTabView<NavigationDto> {

    private TextView titleView;

    public HomeTabView(Context context) {
        super(context);
    }

    public HomeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        GcsdkItemHomeBaseTabBinding binding = GcsdkItemHomeBaseTabBinding.inflate(inflater, this, true);
        // The binding's root is itself the TextView, so titleView is both the returned view and
        // the label.
        titleView = binding.getRootView();
        return titleView;
    }

    @Override
    public void onBindData(View rootView, NavigationDto data) {
        titleView.setText(data == null ? null : data.getName());
        super.onBindData(rootView, data);
    }

    @Override
    protected void onSelected() {
        titleView.setSelected(true);
        showIcon(mData == null ? null : mData.getClickedIcon());
    }

    @Override
    protected void onUnselected() {
        titleView.setSelected(false);
        showIcon(mData == null ? null : mData.getIcon());
    }

    private void showIcon(String icon) {
        Drawable drawable = null;
        // Only an all-digit string is parsed as a resource id. An empty or non-numeric value
        // leaves drawable null, and passing null to setCompoundDrawablesWithIntrinsicBounds clears
        // the top icon.
        if (!TextUtils.isEmpty(icon) && TextUtils.isDigitsOnly(icon)) {
            drawable = getContext().getResources().getDrawable(Integer.parseInt(icon), null);
        }
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }
}
