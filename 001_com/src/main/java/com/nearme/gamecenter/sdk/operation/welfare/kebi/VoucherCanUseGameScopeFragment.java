/*
 * Shows one voucher in a dialog and lists the games it can be used in, loaded 100 at a time.
 * onLoadData decodes the voucher from JSON and subscribes to VoucherScopeViewModel. onBindView
 * then binds the views and requests page 0, so the view model must already exist by then. Each
 * page replaces the current-game text and appends its names to the available-games text. The
 * scroller's bottom callback asks for the next page until isEnd reports that the total is covered.
 */
package com.nearme.gamecenter.sdk.operation.welfare.kebi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.framework.utils.AltInfoJsonUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.mine.voucher.viewmodel.VoucherScopeViewModel;
import com.nearme.gamecenter.sdk.operation.myproperty.item.MyVoucherItem;
import com.nearme.gamecenter.sdk.operation.widget.ListeningScrollView;
import com.oppo.game.sdk.domain.dto.voucher.VoucherDto;
import com.oppo.game.sdk.domain.dto.voucher.VoucherScopeAppInfo;

import java.util.List;

public class VoucherCanUseGameScopeFragment extends AbstractDialogFragment implements ListeningScrollView.OnScrollStateListener{

    private MyVoucherItem mCurrentVoucherItemView;
    private TextView mVoucherScopeUsingGameTv;
    private TextView mVoucherScopeAvalibleGameTv;
    private TextView mVoucherScopeAvailableGameTitleTv;
    private ListeningScrollView mVoucherScopeScroller;
    private LinearLayout mVoucherScopeLL;

    private VoucherDto mVoucherDto;
    private VoucherScopeViewModel mViewModel;
    private int mCurrentPageIndex = 0;
    /**
     * Page size for every scope request; isEnd also uses it to count how many games the loaded
     * pages cover.
     */
    private final int NEXT_100 = 100;
    @Override
    protected void onLoadData(Bundle mReceivedData) {
        String tittle = mReceivedData.getString("KEY_CAN_USE_GAMES_TITTLE");
        String voucherDtoJson = mReceivedData.getString("KEY_VOUCHER_DTO_JSON");
        mTittleString = tittle;
        mVoucherDto = AltInfoJsonUtil.fromJson(voucherDtoJson,VoucherDto.class);
        mViewModel = ViewModelFactory.of(this).get(VoucherScopeViewModel.class);
        // Runs once per delivered page and touches views found in onBindView, so results must
        // arrive after binding.
        mViewModel.getLiveData().observe(this,dto->{
            List<VoucherScopeAppInfo> installedGames = dto.getInstalledGames();
            List<VoucherScopeAppInfo> otherAvailableGames = dto.getOtherAvailableGames();
            mVoucherScopeLL.setVisibility(View.VISIBLE);
            String installedGamesString = listData2String(installedGames);
            String otherAvailableGamesString = listData2String(otherAvailableGames);
            // If this page has no installed game names, the voucher's own app name is shown
            // instead.
            if(TextUtils.isEmpty(installedGamesString) && mVoucherDto != null){
                installedGamesString = mVoucherDto.getAppName();
            }
            mVoucherScopeUsingGameTv.setText(getPlugin().getString(R.string.gcsdk_using_game_x,installedGamesString));
            // Text already present came from earlier pages, so new names are appended after a "、"
            // separator rather than replacing it.
            String alreadySet = mVoucherScopeAvalibleGameTv.getText().toString();
            // The heading is hidden only when no page so far has added any names.
            if(TextUtils.isEmpty(alreadySet)
                    && TextUtils.isEmpty(otherAvailableGamesString)){
                mVoucherScopeAvailableGameTitleTv.setVisibility(View.GONE);
            } else {
                mVoucherScopeAvailableGameTitleTv.setVisibility(View.VISIBLE);
                // A total that fits in one 100-game page picks the other-available heading; a
                // larger total picks the other-hot heading.
                if(dto.getTotal() <= 100){
                    mVoucherScopeAvailableGameTitleTv.setText(R.string.gcsdk_other_available_game);
                }else{
                    mVoucherScopeAvailableGameTitleTv.setText(R.string.gcsdk_other_hot_game);
                }
                if(!TextUtils.isEmpty(alreadySet)) {
                    mVoucherScopeAvalibleGameTv.append("、");
                }
                mVoucherScopeAvalibleGameTv.append(otherAvailableGamesString);
            }
            // Removing the listener after the last page stops onBottom from requesting more. While
            // pages remain, it is attached only if none is set.
            if(isEnd(dto.getTotal())){
                mVoucherScopeScroller.setOnScrollStateListener(null);
            }else {
                if(mVoucherScopeScroller.getOnScrollStateListener() == null){
                    mVoucherScopeScroller.setOnScrollStateListener(this);
                }
            }
            mVoucherScopeScroller.finishLoadingMore();
        });
    }

    /**
     * True once the loaded pages reach total: with total 250, page 1 covers 200 and is not the
     * end, while page 2 covers 300 and is.
     */
    private boolean isEnd(int total){
        return (mCurrentPageIndex + 1) * NEXT_100 >= total;
    }


    /**
     * Joins app names with "、"; null or empty input gives an empty string.
     */
    private String listData2String(List<VoucherScopeAppInfo> data){
        if(data == null || data.size() < 1){
            return "";
        }

        StringBuilder ss = new StringBuilder();
        for(VoucherScopeAppInfo mVoucherScopeAppInfo : data) {
            if(ss.length() > 0) {
                ss.append("、");
            }
            ss.append(mVoucherScopeAppInfo.getAppName());
        }
        return ss.toString();
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup mRoot, Bundle mReceivedData) {
        return inflater.inflate(R.layout.gcsdk_show_voucher_can_use_game_scope, mRoot, false);
    }

    @Override
    protected void onBindView(View mView) {
        mCurrentVoucherItemView = mView.findViewById(R.id.gcsdk_show_voucher);
        mVoucherScopeLL = mView.findViewById(R.id.gcsdk_voucher_scope_ll);
        mVoucherScopeUsingGameTv = mView.findViewById(R.id.gcsdk_using_game);
        mVoucherScopeAvailableGameTitleTv = mView.findViewById(R.id.gcsdk_available_game_title);
        mVoucherScopeAvalibleGameTv = mView.findViewById(R.id.gcsdk_avalible_game);
        mVoucherScopeScroller = mView.findViewById(R.id.gcsdk_voucher_scope_scroller);
        setUpView(mView);
        mCurrentVoucherItemView.findViewById(R.id.gcsdk_voucher_limit_more).setVisibility(View.GONE);

        if (mVoucherDto != null) {
            // Sends an exposure event keyed by the voucher id, only when a voucher was decoded.
            StatisticsEnum.statistics(StatisticsEnum.MY_VOUCHER_DETAILS_EXPOSED,new BuilderMap().put_("content_id", mVoucherDto.getId() + ""));
        }
    }

    /**
     * The scope container stays hidden until the first page arrives; without a voucher nothing is
     * shown or loaded.
     */
    private void setUpView(View mView) {
        mVoucherScopeLL.setVisibility(View.GONE);
        mCurrentVoucherItemView.setOnClickListener(null);
        if (mVoucherDto != null) {
            mCurrentVoucherItemView.setData(mVoucherDto);
            mViewModel.loadScope(mVoucherDto.getScopeId(), mVoucherDto.getBlackScopeId(),NEXT_100,0);
        }
    }

    @Override
    protected void onBindData() {

    }

    @Override
    protected void onReleaseData() {

    }

    @Override
    protected void onReleaseView() {

    }


    public void onTop() {

    }

    @Override
    public void onBottom() {
        // Pre-increments the page index so the request asks for the page after the last one
        // loaded.
        if(mVoucherDto != null) {
            mViewModel.loadScope(mVoucherDto.getScopeId(), mVoucherDto.getBlackScopeId(), NEXT_100, ++mCurrentPageIndex);
        }
    }
}
