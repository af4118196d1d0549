/*
 * A confirm dialog meant to show a gift redeem code. setGiftCode writes the code into contentText
 * when that view exists and otherwise stores it in pendingGiftCode.
 */
package com.nearme.gamecenter.sdk.operation.welfare.timelimit;

import android.content.Context;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.ui.dialog.BaseConfirmDialog;

public class GiftCodeDialog extends BaseConfirmDialog {

    private TextView contentText;

    private String pendingGiftCode;

    public GiftCodeDialog(Context context) {
        super(context);
    }

    @Override
    protected void initContentView() {
    }

    /**
     * Whether contentText is null decides where the code goes, so calling this before or after the
     * content view exists gives different targets.
     */
    public void setGiftCode(String giftCode) {
        if (contentText == null) {
            pendingGiftCode = giftCode;
        } else {
            contentText.setText(giftCode);
        }
    }
}
