/*
 * A vertical LinearLayout that holds one ListView backed by a ServiceAccountAdapter. The
 * constructor builds the list and at once sends a GameMessageRequest with the game token and
 * package name. A successful answer hands the service account list to the adapter; a failed one
 * changes nothing. cleanAllRedPoints walks the list's current child rows, marks each
 * GameMsgItemView read, then clears the counts in RedDotManager.
 */
package com.nearme.gamecenter.sdk.operation.welfare.msg.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.impl.GameMessageRequest;
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.nearme.gamecenter.sdk.operation.welfare.msg.adapter.ServiceAccountAdapter;
import com.oppo.game.sdk.domain.dto.message.game.GameMessageDTO;
import com.syterex.network.internal.NetWorkError;

/**
 * Body of the message page: the list of game service accounts, one GameMsgItemView row each, with
 * their unread marks, as the server answers them for this game and the signed-in player.
 */
public class MsgGameLayout extends LinearLayout {

    private final ListView mListView;
    private final ServiceAccountAdapter mAdapter;

    public MsgGameLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Fills its parent in both directions by default.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mListView = new ListView(context);
        // Divider height 0 hides the separator between rows.
        mListView.setDividerHeight(0);
        mAdapter = new ServiceAccountAdapter(context);
        mListView.setAdapter(mAdapter);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // One request goes out each time the layout is constructed; this class sends no other.
        requestServiceAccounts();
    }

    private void requestServiceAccounts() {
        String token = null;
        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
        if (accountInterface != null) {
            // Without an account service, the token stays null and the request is still sent.
            token = accountInterface.getGameToken();
        }
        GcSdkNetBizManager.getInstance().sendRequest(new GameMessageRequest(token, ScreenUtil.getPackageName()),
                new NetCallback<GameMessageDTO>() {
                    @Override
                    public void onResponse(GameMessageDTO dto) {
                        // A null DTO leaves the adapter as it was. The account list itself may be
                        // null and is passed to the adapter as is.
                        if (dto != null) {
                            mAdapter.setData(dto.getServiceAccountList());
                        }
                    }

                    // Errors are ignored, so the list keeps what it showed: empty on the first
                    // load.
                    @Override
                    public void onErrorResponse(NetWorkError error) {
                    }
                });
    }

    /**
     * Marks every shown account read (each row lowers its own unread count) and then clears the
     * message counts.
     */
    public void cleanAllRedPoints() {
        // Only the rows the ListView currently holds as children are visited, not every adapter
        // item.
        for (int i = 0; i < mListView.getChildCount(); i++) {
            View child = mListView.getChildAt(i);
            if (child instanceof GameMsgItemView) {
                ((GameMsgItemView) child).setRead();
            }
        }
        // Runs after the loop, so the counts are cleared even when the list has no rows yet.
        RedDotManager.getInstance().clearMsgCounts();
    }
}
