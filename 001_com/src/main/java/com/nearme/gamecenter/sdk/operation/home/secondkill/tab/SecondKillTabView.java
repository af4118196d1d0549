/*
 * Tab header for the second-kill page that shows a string title and marks the selected tab by
 * colour. onCreateView inflates the layout and keeps the title view, which onBindData and the
 * selection callbacks then use.
 */
package com.nearme.gamecenter.sdk.operation.home.secondkill.tab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.ui.tab.BaseTabView;
import com.nearme.gamecenter.sdk.operation.R;

public class SecondKillTabView extends BaseTabView<String> {

    private TextView titleView;

    public SecondKillTabView(Context context) {
        super(context);
    }

    public SecondKillTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecondKillTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onBindData(View itemView, String data) {
        super.onBindData(itemView, data);
        // Runs after the base bind and shows mData as the title; titleView must already be set, so
        // onCreateView has to run before this.
        titleView.setText(mData);
    }

    @Override
    protected void onUnselected() {
        // Unselected tabs use plain white; onSelected swaps in the theme colour.
        titleView.setTextColor(Color.WHITE);
    }

    @Override
    protected void onSelected() {
        titleView.setTextColor(getContext().getResources().getColor(R.color.gcsdk_framework_main_theme));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot set to true, inflate returns this view itself, so the layout becomes
        // this tab's content.
        View view = inflater.inflate(R.layout.gcsdk_operation_home_seckill_tab_layout, this, true);

        titleView = view.findViewById(R.id.gcsdk_operation_home_second_kill_tab_tv);
        return view;
    }
}
