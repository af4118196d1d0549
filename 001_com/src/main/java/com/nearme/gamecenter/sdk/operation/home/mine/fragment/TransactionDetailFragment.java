/*
 * Reads the order id from the arguments and builds a scrolling vertical list as the root.
 * onBindData sends one SingleOrderRequest through GcSdkNetBizManager, and the answer appends one
 * text row per non-empty field. mContent is created in onCreateLayout and holds the rows, so it
 * must exist before the response lands. A failed request is only logged and leaves the page empty.
 */
package com.nearme.gamecenter.sdk.operation.home.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.impl.SingleOrderRequest;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.welfare.SingleOrderResultDto;
import com.syterex.network.internal.NetWorkError;

/**
 * Detail of one order, opened from the transaction list with ORDER_ID: asks the server for the
 * order and lists its fields.
 */
public class TransactionDetailFragment extends AbstractDialogFragment {

    private static final String TAG = "TransactionDetailFragment";
    /**
     * Taken from the ORDER_ID argument, and null if the caller left it out; it is passed to
     * SingleOrderRequest as is.
     */
    private String mOrderId;
    private LinearLayout mContent;

    @Override
    protected void onLoadData(Bundle bundle) {
        mOrderId = bundle.getString("ORDER_ID");
        mTittleString = getContext().getString(R.string.gcsdk_all_transaction);
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        mContent = new LinearLayout(getContext());
        mContent.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mContent);
        return scrollView;
    }

    @Override
    protected void onBindView(View rootView) {
    }

    @Override
    protected void onBindData() {
        // Prefers the game token and falls back to the SDK token, as the transaction list does.
        AccountInterface ai = ServiceLocator.getService(AccountInterface.class);
        // Stays null when no AccountInterface is registered, and the request is then built with a
        // null token.
        String token = null;
        if (ai != null) {
            token = ai.getGameToken();
            if (TextUtils.isEmpty(token)) {
                token = ai.getSdkToken();
            }
        }
        GcSdkNetBizManager.getInstance().sendRequest(new SingleOrderRequest(token, mOrderId), new NetCallback() {
            @Override
            public void onResponse(Object response) {
                SingleOrderResultDto dto = (SingleOrderResultDto) response;
                // getContext() is null once the fragment has left its host, so no rows are built
                // for a page that is gone; a null DTO adds nothing.
                if (dto == null || getContext() == null) {
                    return;
                }
                addRow(dto.getAppName());
                addRow(dto.getItemName());
                // String.valueOf never yields an empty string, so this row is always added, even
                // for a price of 0.
                addRow(String.valueOf(dto.getItemPrice()));
                addRow(dto.getPaymentWay());
                addRow(dto.getOrderId());
                addRow(dto.getOrderMsg());
                // Checked because calling toString on a missing pay time would throw; without it,
                // the row is left out.
                if (dto.getPayTime() != null) {
                    addRow(dto.getPayTime().toString());
                }
            }

            @Override
            public void onErrorResponse(NetWorkError error) {
                GameLogger.logDebug(TAG, "order detail failed: " + error);
            }
        });
    }

    /**
     * Rows appear in call order, and null or empty text is skipped, so a missing field leaves no
     * blank line.
     */
    private void addRow(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView row = new TextView(getContext());
        row.setText(text);
        mContent.addView(row);
    }

    @Override
    protected void onReleaseView() {
    }

    @Override
    protected void onReleaseData() {
    }
}
