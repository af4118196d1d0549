/*
 * Displays a single text notice: onCreateView inflates the notice layout, and onBindData puts the
 * bound string into its TextView.
 */
package com.nearme.gamecenter.sdk.operation.apprecommend.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.operation.R;

public class GRNoticeView extends BaseView<String> {

	private TextView noticeText;

	public GRNoticeView(Context context) {
		super(context);
	}

	public GRNoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GRNoticeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
		View root = inflater.inflate(R.layout.gcsdk_item_gr_notice_layout, this,
				true);
		noticeText = (TextView) root.findViewById(R.id.gcsdk_gr_notice_text);
		return root;
	}

	@Override
	public void onBindData(View convertView, String mData) {
		noticeText.setText(this.mData);
		// A TextView's marquee scrolling only runs while the view is selected, so this call is
		// needed for a marquee-styled notice to move.
		noticeText.setSelected(true);
	}

}
