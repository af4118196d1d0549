/*
 * Shows the remaining seckill rounds in a three-column grid. onLoadData gets the shared
 * SecondKillViewModel, and onBindView finds the RecyclerView. onBindData observes getRoundInfos
 * and builds a new SecondKillMoreRoundAdapter and layout manager for each emission. Each time the
 * pager shows the page, it reports page id 3, the same id the host dialog uses for its round tab.
 */
package com.nearme.gamecenter.sdk.operation.home.secondkill.fragment.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.AbstractFragment;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.secondkill.adapter.SecondKillMoreRoundAdapter;
import com.nearme.gamecenter.sdk.operation.home.secondkill.viewmodel.SecondKillViewModel;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SecondKillMoreTimeVoucherFragment extends AbstractFragment {

    private RecyclerView mRecyclerView;
    private SecondKillViewModel mSecondKillViewModel;

    @Override
    protected void onLoadData(Bundle bundle) {
        mSecondKillViewModel = ViewModelFactory.of(getPlugin()).get(SecondKillViewModel.class);
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.gcsdk_second_kill_more_time_voucher_frag, container, false);
        return root;
    }

    @Override
    protected void onBindView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.gcsdk_operation_home_seckill_more_round_rv);
    }

    @Override
    protected void onBindData() {
        // Each emission replaces both the adapter and the layout manager, so the grid always shows
        // the latest round list.
        mSecondKillViewModel.getRoundInfos().observe(this, result -> {
            SecondKillMoreRoundAdapter adapter = new SecondKillMoreRoundAdapter(result);
            final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = adapter.getItemViewType(position);
                    // View type 0 spans all three columns; every other type fills one cell.
                    if (type == 0) {
                        return 3;
                    } else {
                        return 1;
                    }
                }
            });
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reports an exposure on every visit, not just the first.
        if (isVisibleToUser) {//统计
            StatisticsEnum.statistics(StatisticsEnum.SECKILL_DETAIL_EXPOSED, new BuilderMap()
                    .put_("page_id", "3"));
        }
    }

    @Override
    protected void onReleaseView() {

    }

    @Override
    protected void onReleaseData() {

    }
}
