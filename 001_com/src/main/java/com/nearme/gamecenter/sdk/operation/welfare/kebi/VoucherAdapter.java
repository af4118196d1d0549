/*
 * Binds a list of VoucherDto records into reusable voucher rows for a list view. getView recycles
 * each row's VoucherItemView together with a ViewHolder stored as its tag. bindItem then fills the
 * cached child views from the voucher's type, amounts, scope and validity dates, and amounts pass
 * through formatAmount as integer hundredths. Rows for vouchers not limited to a single app get a
 * click handler. It packs the voucher into a VoucherInfoBean and routes to the detail screen
 * inside the hosting activity.
 */
package com.nearme.gamecenter.sdk.operation.welfare.kebi;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter;
import com.nearme.gamecenter.sdk.framework.ui.adapter.BaseListAdapter;
import com.nearme.gamecenter.sdk.framework.utils.AltInfoJsonUtil;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.StringUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.VipLevelUtils;
import com.nearme.gamecenter.sdk.voucher.bean.VoucherInfoBean;
import com.oppo.game.sdk.domain.dto.voucher.VoucherDto;

public class VoucherAdapter extends BaseListAdapter<VoucherDto> {

    public VoucherAdapter(Context mContext) {
        super(mContext);
    }



    /**
     * Get a View that displays the data at the specified position in the data
     * set. A recycled view is reused together with its view holder, otherwise
     * a new item view is created.
     *
     * @param position    The position of the item within the adapter's data set of the item
     *                    whose view we want.
     * @param convertView The old view to reuse, if possible.
     * @param parent      The parent that this view will eventually be attached to.
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its ViewHolder as a tag, so the findViewById lookups run
        // only once per created row.
        View ret;
        ViewHolder holder;
        if (convertView != null) {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        } else {
            ret = new VoucherItemView(mContext);
            holder = new ViewHolder();
            holder.itemRoot = ret.findViewById(R.id.item_root);
            holder.priceNum = ret.findViewById(R.id.price_num);
            holder.priceUnit = ret.findViewById(R.id.price_unit);
            holder.conditionMaxFree = ret.findViewById(R.id.condition_max_free);
            holder.activityName = ret.findViewById(R.id.activity_name);
            holder.validDate = ret.findViewById(R.id.valid_date);
            holder.conditionConsumeNum = ret.findViewById(R.id.condition_consume_num);
            holder.conditionGame = ret.findViewById(R.id.condition_game);
            holder.divider = ret.findViewById(R.id.divider);

            // The tag must be set here because the reuse branch above casts getTag() straight back
            // to ViewHolder.
            ret.setTag(holder);
        }
        // Binding runs for new and recycled rows alike, so bindItem has to reset any state a
        // previous voucher may have left on the row.
        bindItem(holder, mDataList.get(position));
        return ret;
    }

    /**
     * Each branch sets the same views to a defined state, such as conditionMaxFree shown or gone
     * and the click listener set or cleared, because recycled rows still hold the previous
     * voucher's values. A null item leaves the row unchanged.
     */
    private void bindItem(ViewHolder holder, final VoucherDto item) {
        if (item != null) {

            // Types 1 and 8 show the no-threshold text; every other type shows the minimum spend,
            // so a minConsume of 1000 reads as "10".
            if (item.getType() == 1 || item.getType() == 8) {
                holder.conditionConsumeNum.setText(mContext.getString(R.string.gcsdk_kebi_quan_no_threshold));
            } else {
                holder.conditionConsumeNum.setText(mContext
                        .getString(R.string.gcsdk_kebi_quan_discount_use_judge, formatAmount(item.getMinConsume())));
            }

            // 券金额或折扣
            if (item.getType() == 5) {
                // 折扣券
                holder.priceNum.setText(String.valueOf(item.getVouDiscount() * 10.0F));
                // The discount figure set just above is vouDiscount times ten, so 0.8 reads as
                // "8.0", followed by the discount unit instead of the currency unit.
                holder.priceUnit.setText(mContext.getString(R.string.gcsdk_kebi_discount_unit));
                holder.conditionMaxFree.setVisibility(View.VISIBLE);
                // Only discount vouchers show a cap, built from the maximum counteract divided by
                // 100.
                holder.conditionMaxFree.setText(mContext.getString(R.string.gcsdk_kebi_quan_discount_desc,
                        item.getMaxCounteract() / 100));

                holder.activityName.setText(mContext.getString(R.string.gcsdk_kebi_quan_act_name, item.getName()));
            } else {
                holder.conditionMaxFree.setVisibility(View.GONE);

                // 其它券
                holder.priceNum.setText(formatAmount(item.getBalance()));
                // Other types show their balance through formatAmount, so 550 reads as "5.5",
                // followed by the currency unit.
                holder.priceUnit.setText(mContext.getString(R.string.gcsdk_kebi_unit));
                holder.activityName.setText(mContext.getString(R.string.gcsdk_kebi_quan_get_way, item.getName()));
            }
            // Background, price colours and divider colour all derive from the type, so each type
            // keeps one consistent look.
            holder.itemRoot.setBackgroundResource(VipLevelUtils.getVoucherBg(item.getType()));
            holder.priceNum.setTextColor(VipLevelUtils.getVoucherTextColor(mContext, item.getType()));
            holder.priceUnit.setTextColor(VipLevelUtils.getVoucherTextColor(mContext, item.getType()));
            int dividerColor = VipLevelUtils.getVoucherDividerColor(mContext, item.getType());
            holder.divider.setBackgroundColor(mContext.getResources().getColor(dividerColor));

            // 适用游戏
            if (item.isSingleAppScope()) {
                holder.conditionGame.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.conditionGame.setText("");
                holder.itemRoot.setOnClickListener(null);
            } else {
                holder.conditionGame.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gcsdk_more, 0);
                holder.conditionGame.setText(R.string.gcsdk_kebi_quan_all_game_can_use_exclude_some);
                holder.itemRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // item is final, so the listener opens the voucher bound at this moment.
                        openVoucherDetail(mContext.getString(R.string.gcsdk_voucher_detail),item);
                    }
                });
            }

            String start = StringUtil.formatChineseDate(item.getEffectiveTime());
            String end = StringUtil.formatChineseDate(item.getExpireTime());
            String tmp = start + '-' + end;

            holder.validDate.setText(mContext.getString(R.string.gcsdk_kebi_quan_expire_tips_content, tmp));
        }
    }

    /**
     * mContext must be a BaseActivity: it is cast to Activity for the router and to BaseActivity
     * to forward the dialog title style from its launching intent, defaulting to 0.
     */
    private void openVoucherDetail(String title, VoucherDto voucherDto) {
        if (voucherDto == null) {
            return;
        }
        VoucherInfoBean item = new VoucherInfoBean(voucherDto.getEffectiveTime(),
                voucherDto.getExpireTime(),
                String.valueOf(voucherDto.getId()),
                voucherDto.getConfigId(),
                voucherDto.getVouDiscount(),
                voucherDto.getName(),
                voucherDto.getType(),
                voucherDto.getBalance(),
                voucherDto.getMaxCounteract(),
                voucherDto.getMinConsume(),
                voucherDto.getBlackScopeId(),
                0);
        new ActivityRouter((Activity) mContext,"/home/voucher/detail")
                .withContainer(R.id.gcsdk_frag_content)
                .withExtra("KEY_VOUCHER_DTO_JSON", AltInfoJsonUtil.toJson(item))
                .withExtra("BUNDLE_KEY_DIALOG_TITTLE_STYLE",
                    ((BaseActivity)mContext).getIntent().getIntExtra("BUNDLE_KEY_DIALOG_TITTLE_STYLE", 0))
                .navigate();
    }

    /**
     * Converts hundredths to display text: 0 gives "0", 500 divides evenly and gives "5", and 550
     * falls through to the double division and gives "5.5".
     */
    private String formatAmount(int balance) {
        return balance == 0 ? String.valueOf(0) : balance % 100 == 0 ? String.valueOf(balance / 100) : String.valueOf(
                (double) balance / 100);
    }

    /**
     * Returns false if the specified item is not a selectable (clickable) item.
     *
     * @param position The list view's position to determine whether the corresponding
     *                 view is selectable.
     * @return True if the corresponding item at the specified position is selectable.
     */
    @Override
    public boolean isEnabled(int position) {
        // Returning false keeps the list view from treating rows as selectable; clicks are handled
        // by the itemRoot listener set in bindItem.
        return false;
    }


    private static class ViewHolder {
        LinearLayout itemRoot;
        TextView priceNum;
        TextView priceUnit;
        TextView conditionMaxFree;
        TextView activityName;
        TextView validDate;
        TextView conditionConsumeNum;
        TextView conditionGame;
        ImageView divider;
    }

    /**
     * Non-static so it can use the adapter's mInflater and mContext. It inflates the item layout
     * into itself and adds 16dp side padding and 13dp top padding.
     */
    private class VoucherItemView extends FrameLayout {

        public VoucherItemView(Context context) {
            super(context);

            mInflater.inflate(R.layout.gcsdk_kebivouchers_list_item_layout, this, true);
            setPadding(DensityUtil.dpToPx(mContext, 16),
                    DensityUtil.dpToPx(mContext, 13),
                    DensityUtil.dpToPx(mContext, 16), 0);
        }

    }
}
