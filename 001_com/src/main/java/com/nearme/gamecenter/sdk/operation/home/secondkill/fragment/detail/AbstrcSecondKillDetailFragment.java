/*
 * Base for the current-round and next-round voucher pages. A subclass only answers isCurrentScene,
 * and that answer chooses both the page id (1 or 2) and which voucher shop LiveData of
 * SecondKillViewModel to observe. The first non-empty emission fills the countdown header and the
 * usable-scope text, then builds a three-column grid: header, one cell for each voucher, and a
 * rule footer. Later emissions are ignored. The header's countdown listener refreshes the whole
 * adapter, so each voucher's enabled state follows mCountDownTittleView.isStart().
 */
package com.nearme.gamecenter.sdk.operation.home.secondkill.fragment.detail;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.widget.SansTextView;
import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.adapter.recyclerview.HeaderFooterAdapter;
import com.nearme.gamecenter.sdk.framework.ui.fragment.AbstractFragment;
import com.nearme.gamecenter.sdk.framework.utils.CollectionUtils;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.secondkill.item.SecondKillCountDownTittleView;
import com.nearme.gamecenter.sdk.operation.home.secondkill.item.SecondKillVoucherView;
import com.nearme.gamecenter.sdk.operation.home.secondkill.viewmodel.SecondKillViewModel;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.SimpleContentDialog;
import com.oppo.game.sdk.domain.dto.vouchershop.SellableVoucher;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstrcSecondKillDetailFragment extends AbstractFragment {

    /**
     * Number of voucher cells in each grid row. Header and footer rows span all of these columns.
     */
    public static final int MAX_COUNT_EACH_ROW = 3;
    private SecondKillViewModel mSecondKillViewModel;
    private RecyclerView mRecyclerView;
    private SecondKillCountDownTittleView mCountDownTittleView;
    private HeaderFooterAdapter<SellableVoucher> mHeaderFooterAdapter;

    private GridItemDecoration decoration;
    private int mPageId;
    /**
     * Set on the first emission that has vouchers, and never reset while this fragment instance
     * lives.
     */
    private boolean isAlreadyLoadData;

    @Override
    protected void onLoadData(Bundle bundle) {
        mSecondKillViewModel = ViewModelFactory.of(getPlugin()).get(SecondKillViewModel.class);
    }

    protected abstract boolean isCurrentScene();

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.gcsdk_second_kill_voucher_cur_frag, container, false);
        mCountDownTittleView = new SecondKillCountDownTittleView(getPlugin());
        // The same page id goes to exposure statistics, to each SecondKillVoucherView and to
        // purchaseVoucher.
        mPageId = isCurrentScene() ? 1 : 2; // 表示是当前还是下一轮
        return root;
    }

    @Override
    protected void onBindView(View view) {

        mRecyclerView = (RecyclerView) view.findViewById(R.id.gcsdk_operation_home_activity_seckill_rv);
        // Gives the list a plain grid before data arrives. initListView later replaces it with one
        // that has a span lookup.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getPlugin(), MAX_COUNT_EACH_ROW));

    }

    /**
     * isCurrentScene picks the LiveData: the mutable voucher shop for the current round, the plain
     * voucher shop for the next round.
     */
    @Override
    protected void onBindData() {

        (isCurrentScene() ? mSecondKillViewModel.getMutableVoucherShopData()
                : mSecondKillViewModel.getVoucherShopData()).observe(this, voucherShopDTO -> {
            // A null or empty shop or voucher list only logs a warning. isAlreadyLoadData stays
            // false, so a later emission with vouchers still builds the page.
            if (CollectionUtils.isEmpty(voucherShopDTO) || CollectionUtils.isEmpty(voucherShopDTO.getVoucherList())) {
                GameLogger.logWarn("秒杀可币券列表为空");
                return;
            }
            if (this.isAlreadyLoadData) {
                return;
            }
            this.isAlreadyLoadData = true;
            mCountDownTittleView.setData(voucherShopDTO);

            // The scope text lives inside the countdown header, so setData must run before this
            // lookup.
            TextView textView = (TextView) mCountDownTittleView.findViewById(R.id.gcsdk_second_kill_voucher_use_scope);
            if (!CollectionUtils.isEmpty(voucherShopDTO.getInstalledAppNames())) {
                textView.setVisibility(View.VISIBLE);
                int maxNum = voucherShopDTO.getInstalledAppNames().size();
                // One installed game shows a fixed text with no icon and no click. With more
                // games, the count goes into the text, and tapping opens a dialog listing them.
                // Example: names A, B and C give a count of 3 and the list "A、B、C".
                if (maxNum == 1) {
                    textView.setText(R.string.gcsdk_voucher_enable_in_current);
                } else {
                    textView.setText(getPlugin().getString(R.string.gcsdk_voucher_enable_in_x, maxNum));
                    Drawable right = getPlugin().getResources().getDrawable(R.drawable.gcsdk_voucher_using_tips);
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds are
                    // set to its minimum size first.
                    right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                    textView.setCompoundDrawables(null, null, right, null);
                    StringBuilder names = new StringBuilder();
                    for (int i = 0; i < voucherShopDTO.getInstalledAppNames().size(); i++) {
                        String name = voucherShopDTO.getInstalledAppNames().get(i);
                        if (i != 0) {
                            names.append("、");
                        }
                        names.append(name);
                    }
                    // The joined names and maxNum are captured once, so the dialog shows the list
                    // as it was at bind time.
                    final String namesText = names.toString();
                    textView.setOnClickListener(v -> {
                        SimpleContentDialog dialog = new SimpleContentDialog();
                        String content = getPlugin().getString(
                                R.string.gcsdk_voucher_enable_in_x_games, maxNum, namesText);
                        dialog.setMessage(content);
                        dialog.show(getPlugin().getFragmentManager(), "SimpleContentDialog");
                    });
                }
            } else {
                textView.setVisibility(View.GONE);
            }

            initListView(voucherShopDTO);

        });
    }

    /**
     * Reports an exposure each time the pager makes this page visible, so switching back and forth
     * counts every visit.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {//统计
            StatisticsEnum.statistics(StatisticsEnum.SECKILL_DETAIL_EXPOSED, new BuilderMap()
                    .put_("page_id", String.valueOf(mPageId)));
        }
    }

    private void initListView(VoucherShopDTO voucherShopDTO) {
        // Adapter items are the voucher list in order. Each cell gets the page id and activity id,
        // and a click buys that voucher through the view model, passing its list position.
        mHeaderFooterAdapter = new HeaderFooterAdapter<SellableVoucher>(voucherShopDTO.getVoucherList()) {
            @Override
            public View createItemView(LayoutInflater inflater, ViewGroup parent) {
                return new SecondKillVoucherView(parent.getContext(), mPageId
                        , voucherShopDTO.getActivityId());
            }

            @Override
            public void bindItemView(final View holder, final SellableVoucher data, final int position) {
                SecondKillVoucherView view = (SecondKillVoucherView) holder;
                view.onBindData(view, data);
                view.setOnClickListener(v -> onVoucherClick(voucherShopDTO, data, position, v));
                // Cells are disabled until the countdown reports a start. The listener set below
                // calls notifyDataSetChanged, which rebinds every cell and updates this flag.
                holder.setEnabled(mCountDownTittleView.isStart());
            }

            private void onVoucherClick(VoucherShopDTO voucherShopDTO, SellableVoucher data, int position, View v) {
                mSecondKillViewModel.purchaseVoucher(getContext(), voucherShopDTO.getActivityId(), data, mPageId, position);
            }
        };
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), MAX_COUNT_EACH_ROW);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only view type 1 takes a single cell; every other type spans all three columns.
                int type = mHeaderFooterAdapter.getItemViewType(position);
                if (type != 1) {
                    return MAX_COUNT_EACH_ROW;
                } else {
                    return 1;
                }
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mCountDownTittleView.setPadding(0, DensityUtil.dp2px(getContext(), 26.7f), 0,
                DensityUtil.dp2px(getContext(), 21.7f));
        mCountDownTittleView.setListener(() -> {
            mHeaderFooterAdapter.notifyDataSetChanged();
        });
        mHeaderFooterAdapter.addHeaderView(mCountDownTittleView);
        SansTextView textView = createRuleTextView(voucherShopDTO);
        mHeaderFooterAdapter.addFooterView(textView);

        // The decoration is reused, and it is removed before being added, so a second call to
        // initListView does not add its offsets twice.
        if (decoration == null) {
            // startPos 1 skips the header at adapter position 0, so voucher cells count rows and
            // columns from the first voucher.
            decoration = new GridItemDecoration(MAX_COUNT_EACH_ROW, DensityUtil.dp2px(getContext(), 11f),
                    DensityUtil.dp2px(getContext(), 11f), 1, 20);
        }
        // Recomputed for the current list: with 5 vouchers, the upper bound is 6, and positions
        // above 6 get no offsets.
        decoration.setMaxPosition(voucherShopDTO.getVoucherList().size() + 1);
        mRecyclerView.removeItemDecoration(decoration);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(mHeaderFooterAdapter);
    }

    /**
     * Builds the full-width footer that shows the activity description, parsed as HTML, as dimmed
     * white 12dp text.
     */
    private SansTextView createRuleTextView(VoucherShopDTO voucherShopDTO) {
        SansTextView textView = new SansTextView(getContext());
        ViewGroup.MarginLayoutParams ruleParam = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        ruleParam.topMargin = DensityUtil.dp2px(getContext(), 16.7f);
        textView.setLayoutParams(ruleParam);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setAlpha(0.5f);
        textView.setTextColor(Color.WHITE);
        textView.setText(Html.fromHtml(voucherShopDTO.getActivityDesc()));
        return textView;
    }

    @Override
    protected void onReleaseView() {
        mRecyclerView = null;
    }

    @Override
    protected void onReleaseData() {
        mSecondKillViewModel = null;
    }
}
