/*
 * A fixed product-name title above a column, which each bind refills with the shop's regular
 * voucher list through VouStoreVoucherRows.
 */
package com.nearme.gamecenter.sdk.operation.welfare.kebi.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;

/**
 * The regular vouchers on sale in the shop, one line each.
 */
public class VouStoreItemVoucherListView extends BaseView<VoucherShopDTO> {

    private LinearLayout listLayout;

    public VouStoreItemVoucherListView(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout root = VouStoreVoucherRows.newColumn(getContext());
        TextView title = new TextView(getContext());
        title.setText(R.string.gcsdk_vou_store_product_name);
        listLayout = VouStoreVoucherRows.newColumn(getContext());
        root.addView(title);
        root.addView(listLayout);
        return root;
    }

    @Override
    public void onBindData(View rootView, VoucherShopDTO data) {
        // A null shop passes a null list, which leaves the rows cleared. fill removes old rows
        // before adding, so rebinding never duplicates them.
        VouStoreVoucherRows.fill(getContext(), listLayout, data == null ? null : data.getVoucherList());
    }
}
