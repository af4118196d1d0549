/*
 * Renders the home screen's gift card: a title, at most three gift rows, and a "more" link once
 * more than three gifts exist. setViewModel watches the view model's gift list, prize and error
 * live data, with the host activity as owner, and passes the list to setData. A row's button runs
 * exchangeGift, which reports statistics and calls exchangePrize. A prize result then opens a
 * redeem-code dialog and redraws the rows, and an error shows a toast; both clear the view model's
 * data one second later. The view registers on the EventBus in onCreateView and unregisters in
 * onDestroy.
 */
package com.nearme.gamecenter.sdk.operation.home.gamegift.view;

import android.app.FragmentManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.event.EventSubscriber;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.base.widget.SansTextView;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.HomeActivity;
import com.nearme.gamecenter.sdk.operation.home.gamegift.GiftResultDto;
import com.nearme.gamecenter.sdk.operation.home.gamegift.view.vh.HomeGiftVH;
import com.nearme.gamecenter.sdk.operation.home.gamegift.viewmodel.GameGiftViewModel;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.BaseReceiveDialog;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.GCRedeemCodeDialog;
import com.nearme.gamecenter.sdk.operation.welfare.base.adapter.SimpleRvAdapter;
import com.nearme.gamecenter.sdk.operation.welfare.base.viewholder.SimpleHolderView;
import com.oppo.game.sdk.domain.dto.GiftDto;
import com.oppo.game.sdk.domain.dto.GiftListDto;
import com.oppo.game.sdk.domain.dto.PrizeDto;

import java.util.List;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HomeGiftListItem extends BaseView<GiftListDto> implements EventSubscriber {

    TextView mTvTitle;
    SansTextView mTvRightMore;
    RecyclerView mLvList;

    /**
     * The list the current adapter was built from; onBindData compares it by reference, and
     * getGiftAt reads it for exchanges.
     */
    private List<GiftDto> giftList;
    private RecyclerView.Adapter adapter;
    private GameGiftViewModel viewModel;
    /**
     * Set in onCreateView and used as lifecycle owner in setViewModel, so onCreateView must run
     * before setViewModel.
     */
    private BaseActivity activity;

    public HomeGiftListItem(Context context) {
        super(context);
    }

    public HomeGiftListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeGiftListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // A card exposure is recorded each time the view is created, not each time data is bound.
        StatisticsEnum.statistics(StatisticsEnum.GIFT_CARD_EXPOSED);
        View view = inflater.inflate(R.layout.gcsdk_home_title_recycle_item, this, true);
        mTvTitle = view.findViewById(R.id.gcsdk_home_cell_title);
        mTvRightMore = view.findViewById(R.id.gcsdk_home_cell_right_more);
        mLvList = view.findViewById(R.id.tv_gcsdk_home_cell_lv);
        // The list never scrolls on its own; its rows are capped at three by getItemCount below.
        mLvList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The view must sit in a BaseActivity; any other context makes this cast throw.
        activity = (BaseActivity) getContext();

        EventBus.getInstance().register(this);

        return view;
    }

    @Override
    public void onBindData(View rootView, final GiftListDto data) {
        // A null or empty gift list hides the whole card and skips everything below, leaving the
        // adapter and the more link as they were.
        if (data == null || data.getGifts() == null || data.getGifts().size() == 0) {
            mRootView.setVisibility(GONE);
            return;
        }
        mRootView.setVisibility(VISIBLE);
        mTvTitle.setText(getString(R.string.gcsdk_game_gift));

        if (mData != null) {
            List<GiftDto> gifts = mData.getGifts();
            // A new adapter is built when none exists or the list reference changed; the same list
            // again only redraws rows.
            if (adapter == null || gifts != giftList) {
                giftList = gifts;
                adapter = new SimpleRvAdapter(giftList) {

                    @Override
                    public void bindItem(SimpleHolderView holderView, final int position) {
                        HomeGiftVH indexHolderView = (HomeGiftVH) holderView;
                        super.bindItem(indexHolderView, position);
                        // Guards positions past the end of the list before giftList is read.
                        if (position < giftList.size()) {
                            // Before setViewModel supplies a view model, rows are still shown but
                            // no exchange listener is set here.
                            if (viewModel != null) {
                                indexHolderView.getButton().setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        exchangeGift(position);
                                    }
                                });
                            }

                            // Exposure is reported once per gift id, tagged with the main page id
                            // pair.
                            getStatistics().reportEnumOnce(StatisticsEnum.ONE_GIFT_EXPOSED, new BuilderMap()
                                    .put_(BuilderMap.MAIN_PAGE_ID_PAIR)
                                    .put_("content_id", String.valueOf(giftList.get(position).getId())),
                                    String.valueOf(giftList.get(position).getId()));
                        }
                    }

                    // the home card shows at most three gifts
                    @Override
                    public int getItemCount() {
                        return Math.min(super.getItemCount(), 3);
                    }

                    @Override
                    public HomeGiftVH onCreateViewHolder(ViewGroup parent, int viewType) {
                        // page_id "0" marks exposures as coming from the home card, against "1" in
                        // the full list.
                        StatisticsEnum.addMapField(new BuilderMap.FieldEntry("page_id", "0"), StatisticsEnum.ONE_GIFT_EXPOSED);
                        return new HomeGiftVH(HomeGiftListItem.this.getContext(), 0);
                    }
                };
                mLvList.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        // e.g. four gifts show three rows plus the more link; exactly three gifts hide the link.
        if (giftList != null && giftList.size() > 3) {
            // The same map goes with both the exposure event and the later click event.
            final BuilderMap pageMap = new BuilderMap().put_(BuilderMap.GIFT_CARD_ID_PAIR);
            StatisticsEnum.statistics(StatisticsEnum.GIFT_MORE_EXPOSED, pageMap);
            mTvRightMore.setVisibility(VISIBLE);
            mTvRightMore.setText(getString(R.string.gcsdk_more));
            mTvRightMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsEnum.statistics(StatisticsEnum.GIFT_MORE_CLICKED, pageMap);
                    // Navigation is posted on the EventBus as an ActivityRouter for the gift_more
                    // route, placed in gcsdk_frag_content with the card title as the dialog title;
                    // the cast needs a HomeActivity context.
                    EventBus.getInstance().post(new ActivityRouter((HomeActivity) getContext(), "games://sdk/home/selected/gift/gift_more").setContainerId(R.id.gcsdk_frag_content)
                            .putExtra("BUNDLE_KEY_DIALOG_TITTLE", getString(R.string.gcsdk_game_gift)));
                }
            });
        } else {
            mTvRightMore.setVisibility(GONE);
        }
    }

    private void exchangeGift(final int position) {
        // Going through getGiftAt turns a position outside the current list into an early return
        // instead of an exception.
        final GiftDto gift = getGiftAt(position);
        if (gift == null) {
            return;
        }

        StatisticsEnum.statistics(StatisticsEnum.GIFT_CARD_EXCHANGED,
                new BuilderMap()
                        .put_(BuilderMap.MAIN_PAGE_ID_PAIR)
                        .put_("content_id", String.valueOf(gift.getId())));
        BuilderMap.setPageIdPair(BuilderMap.MAIN_PAGE_ID_PAIR);
        BuilderMap.setPageIdPair(new BuilderMap.FieldEntry("content_id", gift.getId() + ""));
        // The callbacks only report statistics; the dialog and toast come from the prize and error
        // observers in setViewModel.
        viewModel.exchangePrize(gift.getId(), new GameGiftViewModel.PrizeCallback() {
            @Override
            public void onSuccess(String msg) {
                getGiftAt(position);
                if (gift == null) {
                    return;
                }
                StatisticsEnum.statistics(StatisticsEnum.GIFT_CARD_EXCHANGED_RESULT,
                    new BuilderMap()
                        .put_(BuilderMap.MAIN_PAGE_ID_PAIR)
                        .put_("content_id", String.valueOf(gift.getId()))
                        .put_("result", "0")
                        .put_("code", "200")
                        .put_("msg", getString(R.string.gcsdk_receive_success))
                );
            }

            @Override
            public void onFailure(String code, String msg) {
                // The gift is read again at the same position, so if the list changed in between,
                // the reported id is whatever gift now sits there, and nothing is reported if the
                // position is gone.
                final GiftDto currentGift = getGiftAt(position);
                if (currentGift == null) {
                    return;
                }
                StatisticsEnum.statistics(StatisticsEnum.GIFT_CARD_EXCHANGED_RESULT,
                    new BuilderMap()
                        .put_(BuilderMap.MAIN_PAGE_ID_PAIR)
                        .put_("content_id", String.valueOf(currentGift.getId()))
                        .put_("result", "1")
                        .put_("code", code)
                        .put_("msg", msg)
                );
            }
        });
    }

    private GiftDto getGiftAt(int position) {
        // With three gifts, positions 0 to 2 return a gift, while -1 or 3 return null.
        if (giftList == null || position < 0 || position >= giftList.size()) {
            return null;
        }
        return giftList.get(position);
    }


    public void setViewModel(LifecycleOwner lifecycleOwner, GameGiftViewModel viewModel) {
        super.setViewModel(lifecycleOwner, viewModel);
        this.viewModel = viewModel;
        // removeObservers with the activity as owner drops every observer that activity holds on
        // this live data, so repeated setViewModel calls leave just the one added next.
        viewModel.getLiveData().removeObservers(activity);
        viewModel.getLiveData().observe(activity, new Observer<GiftListDto>() {
            @Override
            public void onChanged(GiftListDto giftListDto) {
                setData(giftListDto);
            }
        });
        viewModel.getPrizeData().removeObservers(activity);
        viewModel.getPrizeData().observe(activity, new Observer<PrizeDto>() {
            @Override
            public void onChanged(PrizeDto prizeDto) {
                // A null prize is ignored, so no dialog opens and no delayed clear is scheduled.
                if (prizeDto == null) {
                    return;
                }
                showRedeemDialog(prizeDto);
                adapter.notifyDataSetChanged();
                // The clear runs one second later through this view's own message queue.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HomeGiftListItem.this.viewModel.clearData();
                    }
                }, 1000);
            }
        });
        viewModel.getErrorData().removeObservers(activity);
        viewModel.getErrorData().observe(activity, new Observer<GiftResultDto>() {
            @Override
            public void onChanged(GiftResultDto giftResultDto) {
                if (giftResultDto == null) {
                    return;
                }
                // The toast needs a HomeActivity context; any exception, including a failed cast,
                // is printed, and the delayed clear below still runs.
                try {
                    ToastUtil.showToast((HomeActivity) getContext(), giftResultDto.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HomeGiftListItem.this.viewModel.clearData();
                    }
                }, 1000);
            }
        });
    }


    private void showRedeemDialog(PrizeDto prizeDto) {
        HomeActivity activity = (HomeActivity) getContext();
        // The dialog is shown through the platform FragmentManager of the hosting HomeActivity.
        FragmentManager fm = activity.getFragmentManager();
        GCRedeemCodeDialog dialog = (GCRedeemCodeDialog) BaseReceiveDialog.createDialog(new BuilderMap(), GCRedeemCodeDialog.class);
        // The instructions and the redemption code are handed over before show, so the dialog has
        // them when it opens.
        dialog.handleResult(prizeDto.getInstructions(), prizeDto.getRedemptionCode());
        dialog.show(fm, "GCRedeemCodeDialog");
    }

    @Override
    public void subscript(Object data) {
        // Only the exact string refresh_home_gift_list causes a redraw, and only once an adapter
        // exists; any other event is ignored.
        if ("refresh_home_gift_list".equals(data) && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreateView, so a destroyed card stops receiving refresh
        // events.
        EventBus.getInstance().unregister(this);
    }
}
