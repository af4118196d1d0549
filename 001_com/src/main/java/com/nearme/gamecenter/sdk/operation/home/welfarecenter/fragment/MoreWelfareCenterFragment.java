/*
 * Lists additional welfare entries in a vertical RecyclerView. The WelfareCenterViewModel is
 * obtained from ViewModelFactory with the plugin activity, not this fragment, as owner. onLoadData
 * creates the view model and onCreateLayout sets up the list. onBindView then observes the welfare
 * list and fills the adapter on each emission.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.model.WelfareListResult;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.adapter.WelfareCenterAdapter;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewmodel.WelfareCenterViewModel;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MoreWelfareCenterFragment extends AbstractDialogFragment {
    private RecyclerView rvMoreWelfare;
    /**
     * The latest list from the view model, replaced on every emission and never left null after
     * one.
     */
    private List mListData;
    private WelfareCenterViewModel mWelfareCenterViewModel;
    private WelfareCenterAdapter rvAdapter;

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        mWelfareCenterViewModel = ViewModelFactory.of(getPlugin()).get(WelfareCenterViewModel.class);
    }

    @Override
    public View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.gcsdk_wel_cent_more_frag, container, false);
        rvMoreWelfare = inflate.findViewById(R.id.gcsdk_rv_more_welfare);
        // The layout manager is attached here, so it is in place before the observer first sets an
        // adapter.
        rvMoreWelfare.setLayoutManager(new LinearLayoutManager(getPlugin()));

        return inflate;
    }

    @Override
    protected void onBindView(View contentView) {
        // The first emission creates the adapter and attaches it. Later emissions reuse it, swap
        // in the new list and redraw every row. A null list becomes an empty one, so the adapter
        // never receives null.
        mWelfareCenterViewModel.getWelfareList().observe(this, (WelfareListResult welfareListResult) -> {
            mListData = welfareListResult.getList();
            if (mListData == null) {
                mListData = new ArrayList();
            }

            if (rvAdapter == null) {
                rvAdapter = new WelfareCenterAdapter(getPlugin(), mListData);
                rvMoreWelfare.setAdapter(rvAdapter);
            } else {
                rvAdapter.setData(mListData);
                rvAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onBindData() {

    }

    @Override
    protected void onReleaseView() {
        GameLogger.logDebug("morefragment destry");
    }

    @Override
    protected void onReleaseData() {

    }

}
