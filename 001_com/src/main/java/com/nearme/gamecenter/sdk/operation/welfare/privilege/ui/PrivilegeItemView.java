/*
 * Renders one privilege assignment as a list row: onCreateView inflates the row layout into this
 * view and caches its child views, and onBindData later fills them from mData. The title's maximum
 * width grows when the VIP label or the new badge is hidden, so the title can use the room those
 * views leave. The award image is loaded through the shared image loader helper.
 */
package com.nearme.gamecenter.sdk.operation.welfare.privilege.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.privilege.AssignmentDto;
import com.belraren.imageloader.DisplayOptions;

public class PrivilegeItemView extends BaseView<AssignmentDto> {

    private TextView titleView;
    private TextView descView;
    private TextView vipDescView;
    private ImageView newIcon;
    private TextView jumpDetailView;
    private ImageView icon;

    public PrivilegeItemView(Context context) {
        this(context, null);
    }

    public PrivilegeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrivilegeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot set to true, the layout is added to this view and the returned root is
        // this view itself, which is why the lookups below can call findViewById directly.
        View root = inflater.inflate(R.layout.gcsdk_item_privilege_list, this, true);

        titleView = (TextView) findViewById(R.id.gcsdk_item_privilege_title);
        descView = (TextView) findViewById(R.id.gcsdk_item_privilege_desc);
        vipDescView = (TextView) findViewById(R.id.gcsdk_item_privilege_vip_desc);
        newIcon = (ImageView) findViewById(R.id.gcsdk_item_privilege_new);
        jumpDetailView = (TextView) findViewById(R.id.gcsdk_privilege_jump_detail);
        icon = (ImageView) findViewById(R.id.gcsdk_item_iv_privilege);
        return root;
    }

    @Override
    public void onBindData(View base, AssignmentDto item) {
        // Title max width starts at 160dp, gains 25dp without the VIP label and 13dp without the
        // new badge; for example, no VIP and an old item give 160 + 25 + 13 = 198dp, while showing
        // both keeps 160dp.
        int width = DensityUtil.dpToPx(getContext(), 160);

        int modifyNum = 0;
        if (mData.getHasVipAward() == 0) {//无vip标签
            modifyNum = DensityUtil.dpToPx(getContext(), 25);
            vipDescView.setVisibility(View.GONE);
        } else {
            vipDescView.setVisibility(View.VISIBLE);
        }
        // 86400000 ms is one day, so the new badge shows only while fewer than 24 hours have
        // passed since the start time.
        if (System.currentTimeMillis() - mData.getStartTime() < 86400000) {
            newIcon.setVisibility(View.VISIBLE);
        } else {
            modifyNum += DensityUtil.dpToPx(getContext(), 13);
            newIcon.setVisibility(View.GONE);
        }
        titleView.setMaxWidth(width + modifyNum);
        titleView.setText(mData.getName());
        descView.setText(mData.getDescription());

        ImageLoaderHelper.getInstance().loadImage(mData.getAwardImage(), icon,
                new DisplayOptions.Builder().build());
    }
}
