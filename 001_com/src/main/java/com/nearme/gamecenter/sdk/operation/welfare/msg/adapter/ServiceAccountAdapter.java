/*
 * Binds ServiceAccount entries into GameMsgItemView rows and reports an exposure statistic each
 * time a row is bound, so a row scrolled back into view is reported again.
 */
package com.nearme.gamecenter.sdk.operation.welfare.msg.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.ui.adapter.BaseHolderAdapter;
import com.nearme.gamecenter.sdk.operation.welfare.msg.ui.GameMsgItemView;
import com.oppo.game.sdk.domain.dto.message.game.ServiceAccount;

import java.util.HashMap;
import java.util.Map;

public class ServiceAccountAdapter extends BaseHolderAdapter<ServiceAccount> {

    public ServiceAccountAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(int viewType) {
        return new ViewHolder(new GameMsgItemView(mContext));
    }

    @Override
    public void onBindViewHolder(int position, ViewHolder holder, ViewGroup parent) {
        GameMsgItemView v = (GameMsgItemView) holder.getItemView();
        v.setData(mList.get(position));
        Map<String,String> map = new HashMap<>();
        map.put("moudel_name", "msg");
        map.put("page_name", "msg_list");
        map.put("pos", String.valueOf(position));
        // pos is the 0-based adapter position and type is the account's numeric type as text.
        map.put("type", String.valueOf(mList.get(position).getType()));
        // Read after setData, so the red-dot flag sent is the view's state for the item just
        // bound: 1 when set, 0 otherwise.
        map.put("ur_msg", v.mHasRedDot ? "1" : "0");
        StatHelper.reportMap(mContext, "100157",
                "7003", null,
                map,
                false);
    }
}
