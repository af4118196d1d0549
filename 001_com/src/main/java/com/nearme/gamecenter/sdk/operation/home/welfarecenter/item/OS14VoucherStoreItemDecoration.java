/*
 * Adds horizontal margins to a horizontal voucher list. The first item gets 12dp on the left,
 * middle items get 8dp on the left, and the last item gets 8dp on the left plus 12dp on the right.
 * itemCount is fixed when the decoration is built. With a single item, position 0 takes the first
 * branch, so it gets only the 12dp left margin.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.item;

import android.graphics.Rect;
import android.view.View;

import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;

import androidx.recyclerview.widget.RecyclerView;

public class OS14VoucherStoreItemDecoration extends RecyclerView.ItemDecoration {
    int itemCount;

    public OS14VoucherStoreItemDecoration(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);

        if (position == 0) {
            outRect.left = DensityUtil.dp2px(parent.getContext(), 12.0F);
        } else if (position == itemCount - 1) {
            outRect.left = DensityUtil.dp2px(parent.getContext(), 8.0F);
            outRect.right = DensityUtil.dp2px(parent.getContext(), 12.0F);
        } else {
            outRect.left = DensityUtil.dp2px(parent.getContext(), 8.0F);
        }
    }
}
