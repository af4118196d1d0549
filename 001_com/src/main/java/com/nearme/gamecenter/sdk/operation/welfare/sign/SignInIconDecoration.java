/*
 * Spaces and decorates the horizontal row of sign-in icons. getItemOffsets gives the first icon a
 * 12dp leading margin, later icons a 6dp gap, and the last icon a 12dp trailing margin, using the
 * day count passed in to find the last one. onDrawOver then draws, under each visible icon, a
 * horizontal timeline segment with a dot whose colours and size follow the holder's state, so the
 * segments join into one line across the row.
 */
package com.nearme.gamecenter.sdk.operation.welfare.sign;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;

import androidx.recyclerview.widget.RecyclerView;

public class SignInIconDecoration extends RecyclerView.ItemDecoration {

    /**
     * Must equal the adapter's item count, or the trailing margin lands on the wrong icon.
     */
    int dayCount;

    public SignInIconDecoration(int dayCount) {
        this.dayCount = dayCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        outRect.left = leftOffset(parent.getContext(), position);
        outRect.right = rightOffset(parent.getContext(), position);
    }

    private int leftOffset(Context context, int position) {
        if (position == 0) {
            return DensityUtil.dpToPx(context, 12);//边距
        } else {
            return DensityUtil.dpToPx(context, 6);
        }
    }

    private int rightOffset(Context context, int position) {
        if (position == dayCount - 1) {
            return DensityUtil.dpToPx(context, 12);//边距
        } else {

            // Gaps between icons come only from the left offset.
            return 0;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // The paints are rebuilt on every draw pass; both use a 2dp stroke with round caps.
        Paint canReceivePaint = new Paint();//可领取
        canReceivePaint.setColor(Color.parseColor("#F08222"));
        canReceivePaint.setStrokeWidth(DensityUtil.dpToPx(parent.getContext(), 2));
        canReceivePaint.setStrokeCap(Paint.Cap.ROUND);

        Paint cannotReceivePaint = new Paint();//不可领
        cannotReceivePaint.setColor(Color.parseColor("#303232"));
        cannotReceivePaint.setStrokeWidth(DensityUtil.dpToPx(parent.getContext(), 2));
        cannotReceivePaint.setStrokeCap(Paint.Cap.ROUND);


        int mChildCount = parent.getChildCount();
        for (int i = 0; i < mChildCount; i++) {
            View mChildView = parent.getChildAt(i);
            SignInIconViewHolder holder = (SignInIconViewHolder) parent.getChildViewHolder(mChildView);
            int position = parent.getChildAdapterPosition(mChildView);
            int iconState = holder.getState();
            float startLineX;
            float startLineY;
            float endLineX;
            float centerDotX;
            float centerDotY;

            startLineX = mChildView.getLeft();
            if (position != 0) {
                // Extending each segment back across the 6dp gap before it makes neighbouring
                // segments touch; the first icon's 12dp margin stays blank.
                startLineX = startLineX - leftOffset(parent.getContext(), position);
            }
            endLineX = mChildView.getRight();
            startLineY = mChildView.getBottom();
            centerDotX = (startLineX + endLineX) / 2;
            // The line and the dot sit 25dp above the icon's bottom edge.
            centerDotY = startLineY - DensityUtil.dpToPx(parent.getContext(), 25);

            // Claimed: the full segment and a 3dp dot in the can-receive paint. Claimable:
            // can-receive paint up to a 4dp centre dot, then cannot-receive paint after it. Any
            // other state: the full segment and a 3dp dot in the cannot-receive paint.
            if (iconState == 10) {//已领取
                canvas.drawLine(startLineX, centerDotY, endLineX, centerDotY, canReceivePaint);
                canvas.drawCircle(centerDotX, centerDotY, DensityUtil.dpToPx(parent.getContext(), 3), canReceivePaint);
            } else if (iconState == 20) {//可领取
                canvas.drawLine(startLineX, centerDotY, centerDotX, centerDotY, canReceivePaint);
                canvas.drawLine(centerDotX, centerDotY, endLineX, centerDotY, cannotReceivePaint);
                canvas.drawCircle(centerDotX, centerDotY, DensityUtil.dpToPx(parent.getContext(), 4), canReceivePaint);
            } else {
                canvas.drawLine(startLineX, centerDotY, endLineX, centerDotY, cannotReceivePaint);
                canvas.drawCircle(centerDotX, centerDotY, DensityUtil.dpToPx(parent.getContext(), 3), cannotReceivePaint);
            }

        }
    }
}
