/*
 * Spaces the items of a GridLayoutManager list in the charge rebate section. The horizontal gap is
 * split between neighbouring columns so that every column keeps the same inner width. Every row
 * after the first gets an 8dp top gap. The gap is 12dp for the two dialog view types on screens at
 * least 600dp wide, and 10dp otherwise.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.item;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class OS14ChargeRebateItemDecoration extends RecyclerView.ItemDecoration {
    private int viewType;

    public OS14ChargeRebateItemDecoration(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Returns true when the screen width, converted from px to dp, is at least 600.
     */
    private boolean isSmallScreen(Context context) {
        int screenWidth = DensityUtil.px2dp(context, DensityUtil.getScreenWidth(context));
        return screenWidth >= 600;
    }

    private int getHorizontalSpacing(Context context) {
        if (isDialogType() && isSmallScreen(context)) {
            return DensityUtil.dp2px(context, 12.0F);
        }
        return DensityUtil.dp2px(context, 10.0F);
    }

    private boolean isDialogType() {
        return viewType == OS14ChargeRebateView.TYPE_COMBINE_DIALOG || viewType == OS14ChargeRebateView.TYPE_INDIVIDUAL_DIALOG;
    }

    private int getVerticalSpacing(Context context) {
        return DensityUtil.dp2px(context, 8.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // The cast requires a GridLayoutManager. With no layout manager, only the offsets from
        // super are kept.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        int spanCount = layoutManager.getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int horizontalSpacing = getHorizontalSpacing(parent.getContext());

        // Example with spanCount 3 and a 30px gap: column 0 gets left 0 and right 20, column 1
        // gets 10 and 10, column 2 gets 20 and 0. Each pair of neighbours therefore adds up to
        // 30px.
        int column = position % spanCount;

        outRect.left = horizontalSpacing * column / spanCount;
        outRect.right = getHorizontalSpacing(parent.getContext()) * (spanCount - 1 - column) / spanCount;

        GameLogger.logDebug("OS14ChargeRebateItemDecoration", "position = " + position + " , outRect.left = "+ outRect.left/3 + " , outRect.left = " + outRect.right/3);

        // Positions 0 to spanCount-1 form the first row and get no top gap. This assumes each item
        // takes one span.
        if (position >= spanCount) {
            outRect.top = getVerticalSpacing(parent.getContext());
        }
    }
}
