/*
 * A full-area error panel that shows an icon and a message for a failed request. It consumes every
 * touch on itself, so views beneath it cannot be reached while it is shown. showResult makes it
 * visible and picks the icon by type. The two listener setters let callers react to taps on the
 * message area or on a separate link.
 */
package com.nearme.gamecenter.sdk.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.R;

public class RequestErrorView extends RelativeLayout {

    /**
     * Type codes for showResult: built-in icons for no network and for failure, or a
     * caller-supplied drawable for custom.
     */
    public static final int RESULT_TYPE_NO_NET = 1;
    public static final int RESULT_TYPE_FAILED = 2;
    public static final int RESULT_TYPE_CUSTOM = 3;

    private ViewGroup mRoot;
    private LinearLayout mResultRL;
    private ImageView mResultImg;
    private TextView mResultDescTxt;

    public RequestErrorView(Context context) {
        this(context, null);
    }

    public RequestErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, inflate returns this view itself, so mRoot and this are the same
        // object.
        mRoot = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.gcsdk_request_error_view, this, true);
        mResultRL = (LinearLayout) mRoot.findViewById(R.id.gcsdk_request_error_ll);
        // Returning true consumes every touch, which keeps taps from reaching views under the
        // panel; onTouchEvent below does the same.
        mRoot.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public void showResult(String text, int type, int... resources) {
        mRoot.setVisibility(View.VISIBLE);
        mResultRL.setVisibility(View.VISIBLE);
        mResultImg = (ImageView) mResultRL.findViewById(R.id.gcsdk_request_error_icon);
        mResultDescTxt = (TextView) mResultRL.findViewById(R.id.gcsdk_request_error_desc);
        // RESULT_TYPE_CUSTOM reads resources[0], so it needs at least one drawable id; any other
        // type value keeps the current icon and only changes the text.
        if (type == RESULT_TYPE_FAILED) {
            mResultImg.setImageResource(R.drawable.gcsdk_loading_failed);
        } else if (type == RESULT_TYPE_NO_NET) {
            mResultImg.setImageResource(R.drawable.gcsdk_loading_no_network);
        } else if (type == RESULT_TYPE_CUSTOM) {
            mResultImg.setImageResource(resources[0]);
        }
        mResultDescTxt.setText(text);
    }

    public void setResultClickListener(OnClickListener listener) {
        if (mResultRL != null) {
            mResultRL.setOnClickListener(listener);
        }
    }

    public void setCheckMoreOnClickListener(String label, OnClickListener listener) {
        // Makes the link visible and gives it its label and listener in one call.
        TextView checkMoreTxt = (TextView) mResultRL.findViewById(R.id.gcsdk_jump_to_show_more);
        checkMoreTxt.setVisibility(View.VISIBLE);
        checkMoreTxt.setText(label);
        checkMoreTxt.setOnClickListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
