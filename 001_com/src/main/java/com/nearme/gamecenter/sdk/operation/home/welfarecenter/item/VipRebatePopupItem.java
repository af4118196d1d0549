/*
 * Builds a popup from the VIP charge-rebate layout and fills it from one RebateResp. onCreateView
 * inflates the layout into this view, keeps its pieces and hides the content block. onBindData
 * shows that block, fills the count-down, rule, VIP text, title, ring and ladder, and then gives
 * the award grid a new adapter. Nothing shows until data arrives, and a null answer leaves the
 * content hidden.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.item;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.ui.widget.CountDownLayout;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewholder.VipRebateVH;
import com.nearme.gamecenter.sdk.operation.welfare.base.adapter.SimpleRvAdapter;
import com.nearme.gamecenter.sdk.operation.widget.MaxHeightRecycleView;
import com.nearme.gamecenter.sdk.operation.widget.RankProgressCompose;
import com.oppo.game.sdk.domain.dto.rebate.RebateAward;
import com.oppo.game.sdk.domain.dto.rebate.RebateResp;
import com.oppo.game.sdk.domain.dto.rebate.VipRebateRule;

import java.util.HashMap;
import java.util.List;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * VIP charge-rebate popup: the VIP rebate content (count-down, VIP ring, price ladder, rule and
 * award grid) shown inside a combined popup.
 */
public class VipRebatePopupItem extends BasePopupView<RebateResp> {
    private CountDownLayout countDownLayout;
    private View contentView;
    private MaxHeightRecycleView awardRecyclerView;
    private TextView descText;
    private RankProgressCompose rankCompose;
    private TextView levelText;
    private TextView ruleText;
    private TextView titleText;

    public VipRebatePopupItem(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // With attach set to true, inflate returns the root it attached to, so rootView here is
        // this popup itself.
        View rootView = inflater.inflate(R.layout.gcsdk_wel_cent_vip_charge_rebate_frag, this, true);
        // Clears the layout's own background so that the combined popup's background shows
        // through.
        rootView.findViewById(R.id.gcsdk_fragment_root_view).setBackgroundResource(0);
        countDownLayout = rootView.findViewById(R.id.gcsdk_charge_rebate_countdown_tv);
        // These calls set the time digits to 14dp and the units to 16dp in code.
        countDownLayout.setTimeTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        countDownLayout.setUnitTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        contentView = rootView.findViewById(R.id.gcsdk_vip_charge_rebate_content);
        awardRecyclerView = rootView.findViewById(R.id.gcsdk_vip_charge_rebate_rv);
        descText = rootView.findViewById(R.id.gcsdk_charge_rebate_desc_tv);
        rankCompose = rootView.findViewById(R.id.gcsdk_vip_charge_rebate_rank_compose);
        levelText = rootView.findViewById(R.id.gcsdk_vip_charge_rebate_level_tv);
        ruleText = rootView.findViewById(R.id.gcsdk_vip_charge_rebate_rule_tv);
        titleText = rootView.findViewById(R.id.gcsdk_charge_rebate_title);
        // Stays hidden until onBindData gets a non-null answer.
        contentView.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onBindData(View rootView, final RebateResp rebateResp) {
        if (rebateResp == null) {
            return;
        }
        contentView.setVisibility(View.VISIBLE);
        countDownLayout.setCountDownTime(rebateResp.getCountDownTime());
        ruleText.setText(Html.fromHtml(rebateResp.getActRule()));
        levelText.setText(rebateResp.getVipDoc());
        // actType 1 picks the all-rebate title and any other value the single-rebate one; the same
        // actType is passed to each award holder below.
        titleText.setText(rebateResp.getActType() == 1
                ? R.string.gcsdk_vip_all_rebate_title2 : R.string.gcsdk_vip_single_rebate_title2);
        bindRank(rebateResp.getVipRebateMsgList());
        bindPriceLadder(rebateResp.getPriceLadder());

        // Three columns. A new layout manager and adapter are set on each bind, so binding again
        // replaces the whole grid.
        awardRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        awardRecyclerView.setAdapter(new SimpleRvAdapter<RebateAward, VipRebateVH>(rebateResp.getAwardList()) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                VipRebateVH holder = new VipRebateVH(getContext());
                // Each holder takes the actType of the answer captured in this bind.
                holder.setRebateType(rebateResp.getActType());
                return holder;
            }
        });
    }

    private void bindPriceLadder(List<Integer> ladder) {
        // A null ladder leaves the previous text in place; an empty one sets empty text.
        if (ladder == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ladder.size(); i++) {
            // Puts the unit after each step and the separator only between steps, so [6, 30] gives
            // 6可币、30可币.
            sb.append(ladder.get(i)).append("可币");
            if (i != ladder.size() - 1) {
                sb.append("、");
            }
        }
        descText.setText(sb.toString());
    }

    private void bindRank(List<VipRebateRule> rules) {
        if (rules == null) {
            return;
        }
        // There is one map per rule, in rule order; a generic array cannot be created directly, so
        // a raw HashMap array is used.
        HashMap<String, Float>[] data = new HashMap[rules.size()];
        for (int i = 0; i < rules.size(); i++) {
            int vipLevel = rules.get(i).getVipLevel();
            // VIP levels 1-3, 4-6, 7-9, 10, 11 fold into ring tiers 1..5; others are tier 0.
            float tier = vipLevel >= 1 && vipLevel <= 9 ? (vipLevel + 2) / 3
                    : vipLevel == 10 ? 4 : vipLevel == 11 ? 5 : 0;
            // Worked example: level 5 gives (5+2)/3 = 2 in integer division, which is then widened
            // to float; level 0 or 12 gives tier 0.
            HashMap<String, Float> rank = new HashMap<>();
            rank.put(RankProgressCompose.KEY_LEVEL, tier);
            // The percent arrives as a whole number and is scaled to a fraction, so 40 becomes
            // 0.4.
            rank.put(RankProgressCompose.KEY_PERCENT, rules.get(i).getPercent() / 100f);
            data[i] = rank;
        }
        // The ring gets the whole array in one call.
        rankCompose.notificationDataChangeByLevel(data);
    }
}
