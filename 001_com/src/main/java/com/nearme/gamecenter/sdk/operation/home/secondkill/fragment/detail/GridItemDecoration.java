/*
 * Adds spacing to grid items whose adapter position lies between startPosition and maxPosition,
 * both inclusive. Each item in that range gets horizontalSpacing on its right. Items past the
 * first row of the range also get verticalSpacing above them. Rows and columns count from
 * startPosition, so items before it, such as a header, do not shift the grid math.
 */
package com.nearme.gamecenter.sdk.operation.home.secondkill.fragment.detail;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private int startPosition;
    /**
     * A negative value switches off the upper bound in getItemOffsets.
     */
    private int maxPosition = -1;
    private final String logTag = "GridItemDecoration";

    public GridItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.startPosition = 0;
        this.maxPosition = Integer.MAX_VALUE;
    }

    /**
     * 构造器
     *
     * @param spanCount
     * @param horizontalSpacing
     * @param verticalSpacing
     * @param startPos          开始位置索引
     * @param maxPos            最大位置索引
     */
    public GridItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing
            , int startPos, int maxPos) {
        this(spanCount, horizontalSpacing, verticalSpacing);
        this.startPosition = startPos;
        this.maxPosition = maxPos;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        // 处理不在范围内的Item
        if (maxPosition > -1 && position > maxPosition
                || position < startPosition) {
            return;
        }
        final int selfPosition = position - startPosition;
        final int columnIndex = selfPosition % spanCount;
        outRect.right = horizontalSpacing;

        Log.e(logTag, "position:" + selfPosition
                + "    columnIndex: " + columnIndex
                + "    left,right ->" + outRect.left
                + "," + outRect.right);
        if (selfPosition >= spanCount) {
            // 同一列的元素添加上方的内间距
            // 第0-spanCount-1个元素是第一行，无须添加上方的内间距
            outRect.top = verticalSpacing;
        }

    }

    /**
     * It can change after the decoration is attached, and it applies the next time offsets are
     * computed.
     */
    public void setMaxPosition(int maxPosition) {
        this.maxPosition = maxPosition;
    }
}
