/*
 * Limits a RecyclerView's height to maxHeight, which is read from the maxHeight attribute or set
 * through setMaxHeight.
 */
package com.nearme.gamecenter.sdk.operation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.nearme.gamecenter.sdk.operation.R;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 重新测量RecycleView 的高度，将最大高度限制住。
 */
public class MaxHeightRecycleView extends RecyclerView {
    private int maxHeight;
    public MaxHeightRecycleView(Context context) {
        this(context, null);
    }

    public MaxHeightRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public MaxHeightRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // getLayoutDimension also accepts match_parent and wrap_content. These arrive as negative
        // values and, like a missing attribute, leave the height uncapped.
        maxHeight = arr.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, 0);    //获取自定义属性

        arr.recycle();  //typedarray用完后一定要回收哦
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {

        // Integer.MIN_VALUE is the AT_MOST mode bit, so the list may be shorter than the cap but
        // never taller. The height spec from the parent is not used at all.
        int expandSpec = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, Integer.MIN_VALUE) : MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE); // MeasureSpec可表示的最大尺寸
        super.onMeasure(widthSpec, expandSpec);
    }

    /**
     * Takes effect on the next measure pass; the setter does not request a layout itself.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
