/*
 * Backs the plain message list: each MsgTipDto becomes a row showing its title and creation time.
 * Tapping a row opens MsgDetailFragment with the message content in a Bundle and reports a
 * statistic event carrying the message id. getView recycles rows through a ViewHolder stored in
 * the view's tag, so the findViewById lookups run only when a new ItemContainer is built.
 */
package com.nearme.gamecenter.sdk.operation.welfare.msg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.interactive.FragManagerInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.ui.adapter.BaseListAdapter;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.MsgTipDto;

public class MsgListAdapter extends BaseListAdapter<MsgTipDto> {

    public MsgListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled convertView already carries its holder in the tag, so the lookups are
        // skipped. A new row gets its holder attached once here.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = new ItemContainer(mContext);
            holder.rootView = (LinearLayout)convertView.findViewById(R.id.msg_item_root);
            holder.descView = (TextView) convertView.findViewById(R.id.msg_desc);
            holder.timeView = (TextView) convertView.findViewById(R.id.msg_time);
            convertView.setTag(holder);
        }
        MsgTipDto msg = mList.get(position);
        bindItem(holder, msg);
        return convertView;
    }

    private class ItemContainer extends FrameLayout {

        public ItemContainer(Context context) {
            super(context);
            // Inflating with attachToRoot true puts the item layout inside this FrameLayout, which
            // is why getView can find the children directly on the container.
            mInflater.inflate(R.layout.gcsdk_msg_list_item_layout, this, true);
        }
    }

    private static class ViewHolder {

        LinearLayout rootView;
        TextView descView;
        TextView timeView;
    }

    /**
     * Binding is skipped for a null item. The click listener captures this msg, so each rebind of
     * a recycled row replaces it with one for the current item.
     */
    private void bindItem(ViewHolder holder, final MsgTipDto msg) {
        if (msg != null) {
            holder.descView.setText(msg.getTitle());
            holder.timeView.setText(msg.getCreateTime());
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigation needs an activity's FragmentManager, so nothing happens when the
                    // context is not a BaseActivity. If no FragManagerInterface service is
                    // registered, the detail screen is not opened but the statistic is still sent.
                    if (mContext instanceof BaseActivity) {
                        Bundle bundle = new Bundle();
                        bundle.putString(MsgDetailFragment.CONTENT_KEY, msg.getContent());
                        FragManagerInterface fragmentManager =
                            ServiceLocator.getService(FragManagerInterface.class);
                        if (fragmentManager != null) {
                            fragmentManager.addFragment(((BaseActivity) mContext).getFragmentManager(),
                                MsgDetailFragment.class, true, bundle);
                        }
                        StatHelper.reportFlag(mContext, "100157",
                                "5706", String
                                        .valueOf(msg.getId()),
                                false);
                    }
                }
            });

        }
    }

}
