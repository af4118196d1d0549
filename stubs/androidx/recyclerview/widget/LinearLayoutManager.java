/*
 * Stand-in for androidx.recyclerview.widget.LinearLayoutManager (library not served): places the
 * items of its RecyclerView one after another, vertically or horizontally. GridLayoutManager reuses
 * it with more than one span per line.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    int mOrientation = VERTICAL;
    /**
     * This is only stored. measureChildren always places items first to last from the top or left,
     * whereas LinearLayoutManager lays them out from the end when it is set.
     */
    boolean mReverseLayout;
    private int[] mLeft = new int[0];
    private int[] mTop = new int[0];

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        setOrientation(orientation);
        mReverseLayout = reverseLayout;
    }

    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // LinearLayoutManager reads orientation and reverseLayout from the XML attributes. This
        // stub ignores attrs and is always vertical and not reversed.
        this(context, VERTICAL, false);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        mOrientation = orientation;
        requestLayout();
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setReverseLayout(boolean reverseLayout) {
        mReverseLayout = reverseLayout;
        requestLayout();
    }

    public boolean getReverseLayout() {
        return mReverseLayout;
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    int spanCountForLayout() {
        return 1;
    }

    int spanSizeForLayout(int position) {
        return 1;
    }

    int spanIndexForLayout(int position, int spanCount) {
        return 0;
    }

    private static int childSpec(int available, int mode, int want) {
        if (want >= 0) {
            return View.MeasureSpec.makeMeasureSpec(want, View.MeasureSpec.EXACTLY);
        }
        if (mode == View.MeasureSpec.UNSPECIFIED || available <= 0) {
            return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        return View.MeasureSpec.makeMeasureSpec(available,
                want == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }

    @Override
    void measureChildren(int widthSpec, int heightSpec) {
        RecyclerView rv = mRecyclerView;
        int count = rv.getChildCount();
        mLeft = new int[count];
        mTop = new int[count];
        boolean vertical = mOrientation == VERTICAL;
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossPadding = vertical ? rv.getPaddingLeft() + rv.getPaddingRight()
                : rv.getPaddingTop() + rv.getPaddingBottom();
        int mainPadding = vertical ? rv.getPaddingTop() + rv.getPaddingBottom()
                : rv.getPaddingLeft() + rv.getPaddingRight();
        int crossMode = View.MeasureSpec.getMode(crossSpec);
        int crossAvailable = crossMode == View.MeasureSpec.UNSPECIFIED ? -1
                : Math.max(0, View.MeasureSpec.getSize(crossSpec) - crossPadding);
        int mainMode = View.MeasureSpec.getMode(mainSpec);
        int mainAvailable = mainMode == View.MeasureSpec.EXACTLY
                ? Math.max(0, View.MeasureSpec.getSize(mainSpec) - mainPadding) : -1;
        int spanCount = spanCountForLayout();
        int lineStart = 0;
        int lineSize = 0;
        int usedSpans = 0;
        int maxCross = 0;
        int lineFirst = 0;
        for (int i = 0; i < count; i++) {
            View child = rv.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // GridLayoutManager throws IllegalArgumentException when an item needs more spans than
            // spanCount. Here the size is clamped into 1..spanCount, so a span size of 5 with 3
            // spans simply fills the whole line.
            int spanSize = Math.max(1, Math.min(spanSizeForLayout(i), spanCount));
            int spanIndex = spanIndexForLayout(i, spanCount);
            if (usedSpans + spanSize > spanCount || (spanCount > 1 && spanIndex < usedSpans && i > lineFirst)) {
                lineStart += lineSize;
                lineSize = 0;
                usedSpans = 0;
                lineFirst = i;
            }
            Rect insets = rv.getItemDecorInsetsForChild(child);
            lp.mDecorInsets.set(insets);
            int crossDecor = vertical ? insets.left + insets.right + lp.leftMargin + lp.rightMargin
                    : insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
            int mainDecor = vertical ? insets.top + insets.bottom + lp.topMargin + lp.bottomMargin
                    : insets.left + insets.right + lp.leftMargin + lp.rightMargin;
            int cell = crossAvailable < 0 ? -1 : crossAvailable * spanSize / spanCount;
            int cellStart = crossAvailable < 0 ? 0 : crossAvailable * usedSpans / spanCount;
            int crossWant = vertical ? lp.width : lp.height;
            int mainWant = vertical ? lp.height : lp.width;
            int cs = childSpec(cell < 0 ? -1 : Math.max(0, cell - crossDecor),
                    cell < 0 ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY, crossWant);
            if (spanCount > 1 && crossWant == ViewGroup.LayoutParams.WRAP_CONTENT && cell >= 0) {
                cs = View.MeasureSpec.makeMeasureSpec(Math.max(0, cell - crossDecor), View.MeasureSpec.AT_MOST);
            }
            int ms = childSpec(mainAvailable < 0 ? -1 : Math.max(0, mainAvailable - mainDecor),
                    mainAvailable < 0 ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY,
                    mainWant == ViewGroup.LayoutParams.MATCH_PARENT && mainAvailable < 0
                            ? ViewGroup.LayoutParams.WRAP_CONTENT : mainWant);
            if (vertical) {
                child.measure(cs, ms);
            } else {
                child.measure(ms, cs);
            }
            int childCross = vertical ? child.getMeasuredWidth() : child.getMeasuredHeight();
            int childMain = vertical ? child.getMeasuredHeight() : child.getMeasuredWidth();
            int crossPos = cellStart + (vertical ? insets.left + lp.leftMargin : insets.top + lp.topMargin);
            int mainPos = lineStart + (vertical ? insets.top + lp.topMargin : insets.left + lp.leftMargin);
            if (vertical) {
                mLeft[i] = crossPos;
                mTop[i] = mainPos;
            } else {
                mLeft[i] = mainPos;
                mTop[i] = crossPos;
            }
            lineSize = Math.max(lineSize, childMain + mainDecor);
            maxCross = Math.max(maxCross, cellStart + childCross + crossDecor);
            usedSpans += spanSize;
        }
        int contentMain = lineStart + lineSize;
        int contentCross = crossAvailable >= 0 && crossMode == View.MeasureSpec.EXACTLY
                ? Math.max(crossAvailable, maxCross) : maxCross;
        if (vertical) {
            rv.mContentWidth = contentCross;
            rv.mContentHeight = contentMain;
        } else {
            rv.mContentWidth = contentMain;
            rv.mContentHeight = contentCross;
        }
    }

    @Override
    void layoutChildren() {
        RecyclerView rv = mRecyclerView;
        int count = Math.min(rv.getChildCount(), mLeft.length);
        for (int i = 0; i < count; i++) {
            View child = rv.getChildAt(i);
            int left = rv.getPaddingLeft() + mLeft[i];
            int top = rv.getPaddingTop() + mTop[i];
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
