/*
 * An ImageView that clips its drawing to a rectangle with a separate radius for each corner. The
 * radii come from the roundImageView attributes at construction or from resetRids later. onDraw
 * rebuilds a clip path from the view's current size on every draw, then lets ImageView paint
 * inside it.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nearme.gamecenter.sdk.base.R;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;

public class RoundedImageView extends ImageView {

	/**
	 * Eight values, an x and a y radius for each corner, in the order Path.addRoundRect reads
	 * them: top-left, top-right, bottom-right, bottom-left.
	 */
	private float[] rids = { 15.0f, 15.0f, 15.0f, 15.0f, 15.0f, 15.0f, 15.0f,
			15.0f };
	private RectF mRectF;
	private Path mPath;

	public RoundedImageView(Context context) {
		super(context);
		initView(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		float radius = 0.0f;
		float ltRadius = 0.0f;
		float rtRadius = 0.0f;
		float rbRadius = 0.0f;
		float lbRadius = 0.0f;
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.roundImageView);
			radius = typedArray.getDimensionPixelSize(
					R.styleable.roundImageView_radius, 0);
			ltRadius = typedArray.getDimensionPixelSize(
					R.styleable.roundImageView_ltRadius, 0);
			rtRadius = typedArray.getDimensionPixelSize(
					R.styleable.roundImageView_rtRadius, 0);
			rbRadius = typedArray.getDimensionPixelSize(
					R.styleable.roundImageView_rbRadius, 0);
			lbRadius = typedArray.getDimensionPixelSize(
					R.styleable.roundImageView_lbRadius, 0);
			typedArray.recycle();
		}
		// Every corner starts at radius (0 when no attributes are given), then each corner
		// attribute that is not 0 overrides its pair; radius 8 with ltRadius 12 gives {12, 12, 8,
		// 8, 8, 8, 8, 8}.
		for (int i = 0; i < rids.length; i++) {
			rids[i] = radius;
		}
		if (ltRadius != 0) {
			rids[0] = ltRadius;
			rids[1] = ltRadius;
		}
		if (rtRadius != 0) {
			rids[2] = rtRadius;
			rids[3] = rtRadius;
		}
		if (rbRadius != 0) {
			rids[4] = rbRadius;
			rids[5] = rbRadius;
		}
		if (lbRadius != 0) {
			rids[6] = lbRadius;
			rids[7] = lbRadius;
		}
		mRectF = new RectF(0, 0, 0, 0);
	}

	public void resetRids(float r) {
		for (int i = 0; i < rids.length; i++) {
			rids[i] = r;
		}
		invalidate();
	}

	/**
	 * Keeps the caller's array itself, so later changes to it show on the next draw; addRoundRect
	 * needs at least eight values.
	 */
	public void resetRids(float[] r) {
		rids = r;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mPath == null) {
			mPath = new Path();
		}
		// The path is built once and then reset and refilled on each draw, so size changes are
		// picked up without extra handling.
		mPath.reset();
		int w = this.getWidth();
		int h = this.getHeight();
		mRectF.left = 0;
		mRectF.top = 0;
		mRectF.right = w;
		mRectF.bottom = h;
		mPath.addRoundRect(mRectF, rids, Path.Direction.CW);
		// If clipping throws, the error is logged and the image is drawn without the rounded clip.
		try {
			canvas.clipPath(mPath);
		} catch (Exception e) {
			ExceptionLogger.log(e);
		}
		super.onDraw(canvas);
	}

}
