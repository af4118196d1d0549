package com.nearme.gamecenter.sdk.operation.welfare.msg.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.nearme.gamecenter.sdk.operation.welfare.msg.adapter.ServiceAccountAdapter;

/**
 * Body of the message page: the list of game service accounts, one GameMsgItemView row each, with
 * their unread marks. Nothing in this build fetches the accounts yet, so the list stays empty.
 */
public class MsgGameLayout extends LinearLayout {

    private final ListView mListView;
    private final ServiceAccountAdapter mAdapter;

    public MsgGameLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mListView = new ListView(context);
        mListView.setDividerHeight(0);
        mAdapter = new ServiceAccountAdapter(context);
        mListView.setAdapter(mAdapter);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Marks every shown account read (each row lowers its own unread count) and then clears the
     * message counts.
     */
    public void cleanAllRedPoints() {
        for (int i = 0; i < mListView.getChildCount(); i++) {
            View child = mListView.getChildAt(i);
            if (child instanceof GameMsgItemView) {
                ((GameMsgItemView) child).setRead();
            }
        }
        RedDotManager.getInstance().clearMsgCounts();
    }
}
