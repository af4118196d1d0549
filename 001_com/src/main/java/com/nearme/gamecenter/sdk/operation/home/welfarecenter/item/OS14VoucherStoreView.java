/*
 * Shows the voucher shop section: a round countdown, the games a voucher applies to, a horizontal
 * voucher list and the activity description. Data reaches the view through the
 * VoucherStoreViewModel's LiveData. setData stores a value there, the observer calls refreshView,
 * and onBindData calls refreshView directly as well. refreshView first computes the offset between
 * the local and server clocks, which the countdown and the list adapter use. The observer is
 * registered in every constructor, removed on detach and registered again on attach.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.item;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.ui.widget.GcsdkRecyclerView;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.adapter.OS14VoucherStoreListAdapter;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.SimpleContentDialog;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewmodel.VoucherStoreViewModel;
import com.nearme.gamecenter.sdk.operation.widget.OS14TwoPartsCountDownTimerView;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

public class OS14VoucherStoreView extends BasePopupView<VoucherShopDTO> {
    public OS14TwoPartsCountDownTimerView countDownTimerView;
    public TextView tvGameScope;
    public GcsdkRecyclerView rvVoucherList;
    public TextView tvInstruction;
    public ViewGroup instructionArea;

    /**
     * Null until the first refresh with a non-empty voucher list.
     */
    private OS14VoucherStoreListAdapter voucherListAdapter;
    private VoucherStoreViewModel viewModel;

    /**
     * Local clock minus server clock. Adding it to a server timestamp gives local time. Example:
     * local 1,000,500 and server 1,000,000 give an offset of 500, so a server end time of
     * 1,060,000 becomes 1,060,500 locally.
     */
    private long serverTimeOffset;

    /** The window the section is shown in; the combined dialog sets 2. */
    private int windowType;

    /**
     * Kept as a field so the same instance can be removed on detach and registered again on
     * attach.
     */
    private Observer<VoucherShopDTO> voucherObserver;

    /**
     * Called from every constructor, so mActivity must already be set by the base constructor. The
     * observer is bound to the activity's lifecycle, removed when the view is detached and added
     * again when it is attached.
     */
    private void observeViewModel() {
        viewModel = ViewModelFactory.of(mActivity).get(VoucherStoreViewModel.class);
        voucherObserver = new Observer<VoucherShopDTO>() {
            @Override
            public void onChanged(VoucherShopDTO voucherShopDTO) {
                onDataChanged(voucherShopDTO);
            }

            public void onDataChanged(VoucherShopDTO data) {
                refreshView(data);
            }
        };
        // LiveData calls the observer once the activity is at least started, and then passes it
        // the latest value.
        viewModel.getLiveData().observe(mActivity, voucherObserver);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Observing again with the same observer and owner is a no-op in LiveData, so the first
        // attach after construction does not add a second observer.
        viewModel.getLiveData().observe(mActivity, voucherObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // While the view is detached, values set through setData are not drawn. When the view is
        // attached again, the new registration receives the latest value and refreshes.
        viewModel.getLiveData().removeObserver(voucherObserver);
    }

    public OS14VoucherStoreView(Context context) {
        super(context);
        observeViewModel();
    }

    public OS14VoucherStoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        observeViewModel();
    }

    public OS14VoucherStoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        observeViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View contentView = inflater.inflate(R.layout.gcsdk_os14_voucher_store_view, parent, true);
        countDownTimerView = contentView.findViewById(R.id.gcsdk_os14_voucher_store_countdown_timer);
        tvGameScope = contentView.findViewById(R.id.gcsdk_os14_voucher_store_game_scope_text);
        rvVoucherList = contentView.findViewById(R.id.gcsdk_os14_voucher_store_item_list);
        tvInstruction = contentView.findViewById(R.id.gcsdk_os14_voucher_store_instruction_text);
        instructionArea = contentView.findViewById(R.id.gcsdk_os14_voucher_store_instruction_area);
        return contentView;
    }

    @Override
    public void setData(VoucherShopDTO data) {
        // LiveData.setValue must run on the main thread. If the observer is active it is called
        // before this returns, so refreshView runs before mData is updated.
        viewModel.getLiveData().setValue(data);
        mData = data;
    }

    public void setWindowType(int windowType) {
        this.windowType = windowType;
    }

    public void refreshView(VoucherShopDTO data) {
        if (data == null) {
            return;
        }

        // Calculated again on every refresh, so each new response resets the clock offset.
        serverTimeOffset = System.currentTimeMillis() - data.getServerTime();

        refreshCountDown(data);
        bindGameScope(data);
        bindVoucherList(data);
        bindInstruction(data);
    }

    @Override
    public void onBindData(View contentView, VoucherShopDTO data) {
        refreshView(data);
    }

    private void refreshCountDown(VoucherShopDTO data) {
        if (data == null) {
            countDownTimerView.setVisibility(View.GONE);
        } else {
            countDownTimerView.setVisibility(View.VISIBLE);
            // There are three cases. A round starting after server time counts down to the start
            // and then to the end. A round already under way counts down to its end. Otherwise the
            // countdown is shown as over.
            if (data.getCurrentRoundStartTime() > data.getServerTime()) {
                startRoundStartCountDown(data.getCurrentRoundStartTime() + serverTimeOffset, data.getCurrentRoundEndTime() + serverTimeOffset);
            } else if (data.getCurrentRoundStartTime() <= data.getServerTime() && data.getCurrentRoundEndTime() > data.getServerTime()) {
                startRoundEndCountDown(data.getCurrentRoundEndTime() + serverTimeOffset);
            } else {
                showCountDownOver();
            }
        }
    }

    private void startRoundStartCountDown(long roundStartTime, long roundEndTime) {
        countDownTimerView.tvCountdownText.setText(R.string.gcsdk_home_ranking_list_start);
        countDownTimerView.setCountDownFinishCallback(new OS14TwoPartsCountDownTimerView.CountDownFinishCallback() {
            @Override
            public void onFinish() {
                // Chains the second stage. The end time was already moved to local time when this
                // stage started.
                startRoundEndCountDown(roundEndTime);
            }
        });
        // The time left is measured against the local clock, because the times passed in already
        // include serverTimeOffset.
        countDownTimerView.startCountingDown(roundStartTime - System.currentTimeMillis());
    }

    private void startRoundEndCountDown(long endTime) {
        countDownTimerView.tvCountdownText.setText(R.string.gcsdk_home_ranking_list_count_down);
        countDownTimerView.setCountDownFinishCallback(new OS14TwoPartsCountDownTimerView.CountDownFinishCallback() {
            @Override
            public void onFinish() {
                showCountDownOver();
            }
        });
        countDownTimerView.startCountingDown(endTime - System.currentTimeMillis());
    }

    private void showCountDownOver() {
        countDownTimerView.tvCountdownText.setText(R.string.gcsdk_home_count_down_over);
        // Only the label stays visible once the round is over.
        countDownTimerView.llCountdownTimeArea.setVisibility(View.GONE);
    }

    private void bindGameScope(VoucherShopDTO data) {
        if (data == null || data.getInstalledAppNames() == null || data.getInstalledAppNames().isEmpty()) {
            tvGameScope.setVisibility(View.GONE);
            return;
        }

        tvGameScope.setVisibility(View.VISIBLE);
        // One installed game shows the "current game" text with no click action. Two or more show
        // the count, and a tap opens a dialog listing the names joined by "、", for example A、B、C.
        int availableXGames = data.getInstalledAppNames().size();
        if (availableXGames == 1) {
            tvGameScope.setText(R.string.gcsdk_voucher_enable_in_current);
            // Clears a listener left by an earlier bind that had several games.
            tvGameScope.setOnClickListener(null);
        } else {
            tvGameScope.setText(mActivity.getString(R.string.gcsdk_voucher_enable_in_x, availableXGames));
            String gameNames = "";
            for (int i = 0; i < data.getInstalledAppNames().size(); i++) {
                String gameName = data.getInstalledAppNames().get(i);
                if (i != 0) {
                    gameNames += "、";
                }
                gameNames += gameName;
            }
            // The lambda needs an effectively final copy, because gameNames is reassigned in the
            // loop.
            String finalGameNames = gameNames;
            tvGameScope.setOnClickListener(view -> showGameScopeDialog(availableXGames, finalGameNames, view));
        }
    }

    private void showGameScopeDialog(int availableXGames, String gameNames, View view) {
        SimpleContentDialog dialog = new SimpleContentDialog();
        dialog.setMessage(mActivity.getString(R.string.gcsdk_voucher_enable_in_x_games, availableXGames, gameNames));
        dialog.show(mActivity.getFragmentManager(), "SimpleContentDialog");
    }

    private void bindVoucherList(VoucherShopDTO data) {
        if (data == null) {
            return;
        }

        // An empty list returns early and keeps the previous adapter and items.
        if (data.getVoucherList().isEmpty()) {
            return;
        }

        // The adapter is created from the first data's list, activity id and round times.
        // Later refreshes replace it with one built from the new list, activity id and round times.
        if (voucherListAdapter == null) {
            long roundStartTime = data.getCurrentRoundStartTime() + serverTimeOffset;
            long roundEndTime = data.getCurrentRoundEndTime() + serverTimeOffset;
            voucherListAdapter = new OS14VoucherStoreListAdapter(viewModel, data.getActivityId(), data.getVoucherList(), roundStartTime, roundEndTime);
            rvVoucherList.setAdapter(voucherListAdapter);
            rvVoucherList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            for (int i = 0; i < rvVoucherList.getItemDecorationCount(); i++) {
                rvVoucherList.removeItemDecorationAt(i);
            }
            rvVoucherList.addItemDecoration(new OS14VoucherStoreItemDecoration(data.getVoucherList().size()));
        } else {
            voucherListAdapter = new OS14VoucherStoreListAdapter(viewModel, data.getActivityId(), data.getVoucherList(), data.getCurrentRoundStartTime() + serverTimeOffset, data.getCurrentRoundEndTime() + serverTimeOffset);
            rvVoucherList.setAdapter(voucherListAdapter);
            // Notifies the adapter that was just set, so the list redraws from the new data.
            voucherListAdapter.notifyDataSetChanged();
        }
    }

    private void bindInstruction(VoucherShopDTO data) {
        // Null or empty description text hides the whole instruction area. Otherwise it is shown
        // as parsed HTML.
        if (data == null || TextUtils.isEmpty(data.getActivityDesc())) {
            instructionArea.setVisibility(View.GONE);
            return;
        }

        instructionArea.setVisibility(View.VISIBLE);
        tvInstruction.setText(Html.fromHtml(data.getActivityDesc()));
    }
}
