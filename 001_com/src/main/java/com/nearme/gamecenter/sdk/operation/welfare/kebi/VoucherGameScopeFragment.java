/*
 * Dialog page that lists the names of the games a voucher can be used in. onLoadData reads the
 * config id and blocked scope id from the received bundle, gets the VoucherScopeViewModel and
 * observes its LiveData. onCreateLayout inflates the binding, onBindView adds a TextView to the
 * binding's layout, and onBindData asks the view model for the scope. When a scope DTO arrives,
 * the observer joins the installed games and then the other available games into one line.
 */
package com.nearme.gamecenter.sdk.operation.welfare.kebi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.databinding.GcsdkVoucherGameScopeBinding;
import com.nearme.gamecenter.sdk.operation.home.mine.voucher.viewmodel.VoucherScopeViewModel;
import com.oppo.game.sdk.domain.dto.voucher.VoucherScopeAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog page opened from a voucher's detail ("more", route /home/voucher/detail/more): the games
 * the voucher (KEY_CONFIGID, less KEY_BLACK_SCOPEID) can be used in, installed ones first.
 */
public class VoucherGameScopeFragment extends AbstractDialogFragment {

    /**
     * Size passed with the single scope request this page makes.
     */
    private static final int PAGE_SIZE = 100;

    private String mConfigId;
    private String mBlackScopeId;
    private VoucherScopeViewModel mViewModel;
    private GcsdkVoucherGameScopeBinding mBinding;
    private TextView mGamesView;

    @Override
    protected void onLoadData(Bundle mReceivedData) {
        mTittleString = getContext().getString(R.string.gcsdk_voucher_enable_scope);
        // KEY_CONFIGID is read with get and String.valueOf, so a number stored there works as well
        // as a string (42L becomes "42"). A missing key leaves mConfigId null rather than the text
        // "null".
        Object configId = mReceivedData.get("KEY_CONFIGID");
        mConfigId = configId == null ? null : String.valueOf(configId);
        mBlackScopeId = mReceivedData.getString("KEY_BLACK_SCOPEID");
        mViewModel = ViewModelFactory.of(this).get(VoucherScopeViewModel.class);
        mViewModel.getLiveData().observe(this, dto -> {
            // Skips a null answer, and any answer that arrives before onBindView has created
            // mGamesView.
            if (dto == null || mGamesView == null) {
                return;
            }
            // Installed games go in before the other available games, so they lead the joined
            // text. Either list may be null and is then left out.
            List<VoucherScopeAppInfo> games = new ArrayList<>();
            if (dto.getInstalledGames() != null) {
                games.addAll(dto.getInstalledGames());
            }
            if (dto.getOtherAvailableGames() != null) {
                games.addAll(dto.getOtherAvailableGames());
            }
            StringBuilder names = new StringBuilder();
            for (VoucherScopeAppInfo game : games) {
                // Null entries and empty names are skipped, so no empty slot appears between
                // separators.
                if (game == null || TextUtils.isEmpty(game.getAppName())) {
                    continue;
                }
                // The separator goes only between names: A, B and C give A、B、C, with no leading or
                // trailing mark.
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(game.getAppName());
            }
            mGamesView.setText(names);
        });
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup mRoot, Bundle mReceivedData) {
        mBinding = GcsdkVoucherGameScopeBinding.inflate(inflater, mRoot, false);
        return mBinding.getRoot();
    }

    @Override
    protected void onBindView(View mView) {
        // The names view is built in code rather than in the layout, and is appended to the
        // binding's layout container.
        mGamesView = new TextView(mView.getContext());
        mBinding.layout.addView(mGamesView);
    }

    @Override
    protected void onBindData() {
        // Asks for the scope of mConfigId less mBlackScopeId, passing PAGE_SIZE (100) and 0. The
        // result comes back through the LiveData observed in onLoadData.
        mViewModel.loadScope(mConfigId, mBlackScopeId, PAGE_SIZE, 0);
    }

    @Override
    protected void onReleaseData() {
    }

    @Override
    protected void onReleaseView() {
    }
}
