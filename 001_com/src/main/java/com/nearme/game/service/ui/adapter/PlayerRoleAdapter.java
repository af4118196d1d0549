/*
 * Shows a list of GamePlayerInfo as rows of PlayerItemView, a FrameLayout holding id, name, level
 * and district text views. getView fills those fields from the player at each position, and
 * updateItemBackground then gives the last row rounded bottom corners. Data, context and inflater
 * come from BaseListAdapter's mDataList, mContext and mInflater. Each row view the adapter creates
 * is also kept in itemViews.
 */
package com.nearme.game.service.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.account.R;
import com.nearme.gamecenter.sdk.framework.ui.adapter.BaseListAdapter;
import com.oppo.game.sdk.domain.dto.asset.GamePlayerInfo;

import java.util.ArrayList;
import java.util.List;

public class PlayerRoleAdapter extends BaseListAdapter<GamePlayerInfo> {

    /**
     * Holds each PlayerItemView this adapter has created, in creation order; recycled rows are not
     * added again.
     */
    private List<PlayerItemView> itemViews;

    @Override
    public Object getItem(int position) {
        return getPlayer(position);
    }

    public PlayerRoleAdapter(Context context) {
        super(context);
        itemViews = new ArrayList<PlayerItemView>();
    }



    @Override
    public int getCount() {
        return mDataList.size();
    }

    public GamePlayerInfo getPlayer(int position) {
        return mDataList.get(position);
    }

    /**
     * nameView first gets the account name. A non-empty realm switches it to the role name and
     * fills id, level and district. Without a realm, id, level and district are cleared.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row view is built only when the list has none to recycle, and is recorded in
            // itemViews at that point.
            convertView = new PlayerItemView(mContext);
            itemViews.add((PlayerItemView) convertView);
        }
        GamePlayerInfo player = getPlayer(position);

        // 默认显示账号名
        PlayerItemView view = (PlayerItemView) convertView;
        view.nameView.setText(player.getAccountName());

        // 有区服信息时显示角色详情
        if (!TextUtils.isEmpty(player.getRealmName())) {
           view.idView.setText(player.getAccountName());
           view.nameView.setText(player.getRoleName());
           // The level is shown as its decimal string.
           view.levelView.setText(String.valueOf(player.getRoleLevel()));
           view.districtView.setText(player.getRealmName());
        } else {
           // Clearing these matters because a recycled row may still show the previous player's
           // values.
           view.idView.setText("");
           view.levelView.setText("");
           view.districtView.setText("");
        }

        updateItemBackground(view, position);

        return convertView;
    }
    /**
     * 根据item位置  修改item背景
     */
    private void updateItemBackground(PlayerItemView view, int position) {
        // 最后一项需要设置圆角
        if (position == getCount() - 1) {
            // With 3 players, only position 2 gets the rounded bottom-left id and bottom-right
            // district backgrounds; a single player's row is both first and last, so it is
            // rounded.
            view.idView.setBackground(mContext.getResources().getDrawable(R.drawable.gcsdk_bg_round_bottom_left));
            view.districtView.setBackground(mContext.getResources().getDrawable(R.drawable.gcsdk_bg_round_bottom_right));
        } else {
            // Other rows are reset to the rectangle, so a recycled former last row loses its
            // rounded corners.
            view.idView.setBackground(mContext.getResources().getDrawable(R.drawable.gcsdk_bg_rectangle_ffffff));
            view.districtView.setBackground(mContext.getResources().getDrawable(R.drawable.gcsdk_bg_rectangle_ffffff));
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class PlayerItemView extends FrameLayout {

        TextView idView;
        TextView nameView;
        TextView levelView;
        TextView districtView;


        public PlayerItemView(Context context) {
            super(context);
            // Inflates into this FrameLayout with attachToRoot true, so the FrameLayout itself is
            // the row. It uses the adapter's inherited mInflater, which the inner class can reach
            // because it is not static.
            mInflater.inflate(R.layout.gcsdk_transfer_await_role_list_item_view, this, true);
            idView = (TextView)this.findViewById(R.id.gcsdk_role_id);
            nameView = (TextView) this.findViewById(R.id.gcsdk_role_name);
            levelView = (TextView) this.findViewById(R.id.gcsdk_role_level);
            districtView = (TextView) this.findViewById(R.id.gcsdk_role_district);
        }
    }

}
