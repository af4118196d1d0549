/*
 * Shows a voucher granted by a welfare claim. The voucher section is always shown and the gift
 * section is hidden, along with a fixed hint about where to check vouchers. handleResult stores
 * the voucher text for onBindView, and getUri returns the voucher page route.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.operation.R;

/**
 * 发放福利成功弹框
 */
public class GetWelfareSucDialog extends BaseUriReceiveDialog {

    private TextView typeView;
    private TextView contentView;
    private TextView descView;
    private RelativeLayout voucherContainer;
    private RelativeLayout giftContainer;

    private String welfareContent;

    @Override
    public View createContentView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.gcsdk_layout_get_welfare_suc_dialog, null);
        typeView = (TextView) root.findViewById(R.id.gcsdk_tv_wel_type);
        contentView = (TextView) root.findViewById(R.id.gcsdk_tv_wel_content);
        descView = (TextView) root.findViewById(R.id.gcsdk_tv_wel_desc);
        voucherContainer = (RelativeLayout) root.findViewById(R.id.gcsdk_voucher_container);
        giftContainer = (RelativeLayout) root.findViewById(R.id.gcsdk_gift_container);
        return root;
    }

    @Override
    protected void onBindView(View rootView) {
        super.onBindView(rootView);
        getTitleView().setText(R.string.gcsdk_get_welfare_result_title);
        voucherContainer.setVisibility(View.VISIBLE);
        giftContainer.setVisibility(View.GONE);

        if (welfareContent != null) {
            // Removes the voucher currency text from the content, so an amount followed by that
            // text shows as the bare amount; when the content is null, the view keeps its inflated
            // text.
            contentView.setText(welfareContent.replace(contentView.getContext().getText(R.string.gcsdk_kebi_vou), ""));
        }
        descView.setText(R.string.gcsdk_check_in_my_voucher_without_center);
    }

    @Override
    String getUri() {
        return "games://sdk/home/voucher";
    }

    @Override
    public void handleResult(String... params) {
        if (params != null) {
            if (params.length > 0) {
                if (params[0] != null) {
                    welfareContent = params[0];
                }
            }
        }
    }

    @Override
    int getLeftTextRes() {
        return 0;
    }

    @Override
    int getRightTextRes() {
        return 0;
    }
}
