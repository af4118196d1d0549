/*
 * Shows a post's title as one bold white 18dp line. onCreateView builds the TextView and keeps it
 * in titleView, and onBindData later fills it from the thread summary.
 */
package com.nearme.gamecenter.sdk.operation.home.community.post.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.cdo.tribe.domain.dto.ThreadSummaryDto;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;

/**
 * Title line at the top of a post detail, above the author header (PostDetailWriter).
 */
public class PostDetailHeaderTitle extends BaseView<ThreadSummaryDto> {

    private TextView titleView;

    public PostDetailHeaderTitle(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root) {
        titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        // The size is in density-independent pixels, so it scales with screen density.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        return titleView;
    }

    @Override
    public void onBindData(View view, ThreadSummaryDto dto) {
        // A null summary keeps whatever title was shown before, because the text is not cleared.
        if (dto == null) {
            return;
        }
        titleView.setText(dto.getTitle());
    }
}
