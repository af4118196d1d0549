/*
 * Binds one TreasureBoxMsg to an explanation row: an icon chosen from the award type, the award
 * name and its detail text.
 */
package com.nearme.gamecenter.sdk.operation.home.treasurebox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.treasurebox.TreasureBoxMsg;

/**
 * 宝箱奖励说明Item
 */
public class TBDetailIntroduceView extends BaseView<TreasureBoxMsg> {

	private ImageView awardImage;
	private TextView awardTitle;
	private TextView awardDesc;

	public TBDetailIntroduceView(Context context) {
		super(context);
	}

	public TBDetailIntroduceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TBDetailIntroduceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.gcsdk_item_tb_introduce, this, true);
		awardImage = view.findViewById(R.id.gcsdk_item_tb_introduce_img);
		awardTitle = view.findViewById(R.id.gcsdk_item_tb_introduce_title);
		awardDesc = view.findViewById(R.id.gcsdk_item_tb_introduce_desc);
		return view;
	}

	@Override
	public void onBindData(View view, TreasureBoxMsg data) {
		// Only types 1 to 4 have icons. For any other value the image set by the layout is left
		// unchanged.
		switch(data.getAwardType()){
			case 1:
				awardImage.setImageResource(R.drawable.gcsdk_tb_1);
				break;
			case 2:
				awardImage.setImageResource(R.drawable.gcsdk_tb_2);
				break;
			case 3:
				awardImage.setImageResource(R.drawable.gcsdk_tb_3);
				break;
			case 4:
				awardImage.setImageResource(R.drawable.gcsdk_tb_4);
				break;
			default:
				break;
		}
		// Name and description are set whatever the award type, including types without an icon.
		awardTitle.setText(data.getAwardName());
		awardDesc.setText(data.getAwardDetailMsg());
	}
}
