/*
 * Stand-in for androidx.recyclerview.widget.GridLayoutManager (library not served): lines of
 * spanCount equal cells; a SpanSizeLookup lets an item take several cells of its line.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class GridLayoutManager extends LinearLayoutManager {
    private static final int DEFAULT_SPAN_COUNT = -1;

    int mSpanCount = DEFAULT_SPAN_COUNT;
    SpanSizeLookup mSpanSizeLookup = new DefaultSpanSizeLookup();

    public GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // GridLayoutManager reads the span count from the XML attributes. This stub ignores attrs
        // and always starts with one span.
        setSpanCount(1);
    }

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        setSpanCount(spanCount);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setSpanCount(spanCount);
    }

    public void setSpanCount(int spanCount) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        mSpanCount = spanCount;
        requestLayout();
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
    }

    @Override
    int spanCountForLayout() {
        return mSpanCount;
    }

    @Override
    int spanSizeForLayout(int position) {
        return mSpanSizeLookup.getSpanSize(position);
    }

    @Override
    int spanIndexForLayout(int position, int spanCount) {
        return mSpanSizeLookup.getSpanIndex(position, spanCount);
    }

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);

        /** Cell index of the item in its line, counting the span sizes before it. */
        public int getSpanIndex(int position, int spanCount) {
            int spanSize = getSpanSize(position);
            if (spanSize >= spanCount) {
                return 0;
            }
            int span = 0;
            for (int i = 0; i < position; i++) {
                int size = Math.min(getSpanSize(i), spanCount);
                span += size;
                if (span == spanCount) {
                    span = 0;
                } else if (span > spanCount) {
                    span = size;
                }
            }
            return span + spanSize <= spanCount ? span : 0;
        }
    }

    public static final class DefaultSpanSizeLookup extends SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }

        @Override
        public int getSpanIndex(int position, int spanCount) {
            return position % spanCount;
        }
    }
}
