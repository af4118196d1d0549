/*
 * Spaces the items of a grid RecyclerView. Columns get equal gaps between them and none at the
 * outer edges, and every row after the first gets verticalSpacing above it.
 */
package com.nearme.gamecenter.sdk.voucher.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration{

    private final String TAG = "GridSpaceItemDecoration";

    private int spanCount;
    private int verticalSpacing; // 垂直间隔
    private int spacing; // 左右间隔

    public GridSpaceItemDecoration(int spanCount, int verticalSpacing, int spacing) {
        this.spanCount = spanCount;
        this.verticalSpacing = verticalSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        int spacing = this.spacing;

        // Splits each gap between neighbours. With spacing 30 and spanCount 3, columns 0, 1 and 2
        // get left/right of 0/20, 10/10 and 20/0, so each inner gap is 30 and the edges are 0.
        // Integer division can leave a pixel of rounding, and spanCount must be non-zero or % and
        // / throw ArithmeticException.
        outRect.left = spacing * column / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;

        // The first spanCount positions form the top row, so they get no top offset.
        if (position >= spanCount) {
            outRect.top = verticalSpacing;
        }
    }
}
