/*
 * A confirm dialog that reports how many coins the user received, formatted to two decimals. The
 * amount can arrive before or after the content view is built. setAmount always stores the
 * formatted text, and initContentView reads that text when it fills the two description lines. On
 * overseas builds the second line and the float image are hidden.
 */
package com.nearme.gamecenter.sdk.operation.welfare.timelimit;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.ui.dialog.BaseConfirmDialog;
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil;
import com.nearme.gamecenter.sdk.operation.R;

import java.text.DecimalFormat;

public class KeCoinDialog extends BaseConfirmDialog {

    private TextView descriptionView;
    private TextView descriptionView2;
    private ImageView floatImage;
    private String amountText;

    public KeCoinDialog(Context context) {
        super(context);
    }

    /**
     * Inflates the coin layout into the base dialog's contentLayout and binds the views. It uses
     * whatever amountText holds at that moment, so an amount set earlier appears immediately.
     */
    @Override
    protected void initContentView() {
        View v = inflater.inflate(R.layout.gcsdk_layout_timelimited_wel_kecoin, null);
        contentLayout.addView(v);
        titleView.setText(R.string.gcsdk_get_welfare_result_title);
        descriptionView = (TextView) v.findViewById(R.id.gcsdk_timelimited_kecoin_desc);
        descriptionView2 = (TextView) v.findViewById(R.id.gcsdk_timelimited_kecoin_desc2);
        floatImage = (ImageView) v.findViewById(R.id.gcsdk_float_img);

        descriptionView.setText(getContext().getString(R.string.gcsdk_timelimited_kecoin, amountText));
        descriptionView2.setText(getContext().getString(R.string.gcsdk_timelimited_kecoin2, amountText));

        // Only the first description line stays visible overseas. Both lines still get text, so a
        // later setAmount call needs no extra check.
        if (DeviceUtil.isOversea()) {
            descriptionView2.setVisibility(View.GONE);
            floatImage.setVisibility(View.GONE);
        }
    }

    public void setAmount(float oCoinAmount) {
        // The pattern requires one integer digit, so 1.5 gives "1.50" and 0.5 gives "0.50". Zero
        // gives "0.00".
        amountText = new DecimalFormat("0.00").format(oCoinAmount);
        // Both description views are null until initContentView has run. In that case only
        // amountText is kept, and initContentView shows it later.
        if (descriptionView != null && descriptionView2 != null) {
            descriptionView.setText(getContext().getString(R.string.gcsdk_timelimited_kecoin, amountText));
            descriptionView2.setText(getContext().getString(R.string.gcsdk_timelimited_kecoin2, amountText));
        }
    }
}
