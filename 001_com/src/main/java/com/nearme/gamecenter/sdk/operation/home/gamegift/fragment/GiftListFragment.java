/*
 * Shows the full gift list in a dialog fragment, backed by a GameGiftViewModel taken from
 * ViewModelFactory for the plugin. onCreateLayout inflates the fragment layout and a separate
 * points header. onBindView finds the list and header widgets and wires the header's two links.
 * onLoadData assigns the view model, watches prize and point data and asks for the balance.
 * onBindData watches the gift list and builds the adapter, so it depends on onLoadData having run
 * first. Exchange taps go through the view model's exchangePrize and are reported to statistics
 * under the second page id pair.
 */
package com.nearme.gamecenter.sdk.operation.home.gamegift.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.gamegift.view.vh.HomeGiftVH;
import com.nearme.gamecenter.sdk.operation.home.gamegift.viewmodel.GameGiftViewModel;
import com.nearme.gamecenter.sdk.operation.welfare.base.adapter.SimpleHeaderFooterRvAdapter;
import com.nearme.gamecenter.sdk.operation.welfare.base.viewholder.SimpleHolderView;
import com.oppo.game.sdk.domain.dto.GiftDto;

import java.util.List;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GiftListFragment extends AbstractDialogFragment {
    private TextView mEarnPointTv;
    private LinearLayout mPointLinear;
    private View mTitleView;
    private TextView mPointTv;
    private RecyclerView mVoucherRv;
    /**
     * Built over mListData in onBindData and reused until a list with a different reference
     * arrives.
     */
    private SimpleHeaderFooterRvAdapter<GiftDto> mVoucherAdapter;
    /**
     * Latest gift list from the view model; the adapter's bind and click code reads this field at
     * the time it runs, not a copy taken when the adapter was built.
     */
    private List<GiftDto> mListData;
    private GameGiftViewModel mGameGiftViewModel;

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        // Marks the shared page id as the secondary page for statistics recorded while this list
        // is open.
        BuilderMap.setPageIdPair(BuilderMap.SECOND_PAGE_ID_PAIR);
        // Assigned here and read in onBindData, so this method has to run before onBindData.
        mGameGiftViewModel = ViewModelFactory.of(getPlugin()).get(GameGiftViewModel.class);
        // A prize result only redraws the existing rows; the list itself is replaced by the gift
        // list observer in onBindData.
        mGameGiftViewModel.getPrizeData().observe(this, prizeDto -> {
            if (mVoucherAdapter != null && prizeDto != null) {
                mVoucherAdapter.notifyDataSetChanged();
            }
        });
        // A missing point value or a header not yet bound is skipped; otherwise the balance is
        // turned into text by string concatenation, e.g. 120 becomes "120".
        mGameGiftViewModel.getPointData().observe(this, pointDto -> {
            if (mPointTv != null && pointDto != null) {
                mPointTv.setText(pointDto.getBalance() + "");
            }
        });
        // The balance arrives later through the point observer above, not as a return value.
        mGameGiftViewModel.refreshPoint();
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gcsdk_gift_list_frag, container, false);
        // The header comes from a second layout; container only supplies layout params because
        // attachToRoot is false. It is padded 10dp on top and 19dp at the bottom, converted to
        // pixels for the plugin's density.
        mTitleView = inflater.inflate(R.layout.gcsdk_my_point_ceil, container, false);
        mTitleView.setPadding(0, DensityUtil.dip2px(getPlugin(), 10.0F), 0, DensityUtil.dip2px(getPlugin(), 19.0F));
        return view;
    }

    @Override
    protected void onBindView(View view) {
        mVoucherRv = view.findViewById(R.id.gcsdk_gift_list_voucher_rv);
        mVoucherRv.setLayoutManager(new LinearLayoutManager(getPlugin()));
        // The header stays hidden, but its children are still looked up below so the balance and
        // both links work if it is ever shown.
        mTitleView.setVisibility(View.GONE);
        mPointLinear = mTitleView.findViewById(R.id.gcsdk_gift_my_point_linear);
        mPointTv = mTitleView.findViewById(R.id.gcsdk_my_point_tv);
        mEarnPointTv = mTitleView.findViewById(R.id.gcsdk_earn_points_tv);
        mEarnPointTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the task page through the router, tagging the origin with jump_scene and
                // passing goback "1".
                new ActivityRouteBuilder(getPlugin(), "oaps://gc/task/pf")
                        .putExtra("jump_scene", "/home/selected/gift/gift_more")
                        .putExtra("goback", "1")
                        .start();
            }
        });

        // Tapping the balance row opens the mall page with the same jump_scene and goback extras
        // as the earn-points link.
        mPointLinear.setOnClickListener(v -> {
            new ActivityRouteBuilder(getPlugin(), "oaps://gc/mall?p=3&f=4")
                    .putExtra("jump_scene", "/home/selected/gift/gift_more")
                    .putExtra("goback", "1")
                    .start();
        });
    }

    @Override
    protected void onBindData() {
        // The adapter is built from the list emitted and rebuilt whenever a different list
        // arrives. Re-emitting the same list only calls notifyDataSetChanged.
        mGameGiftViewModel.getLiveData().observe(this, giftListDto -> {
            GameLogger.logDebug("更新giftListDto {} ", giftListDto);
            // The old reference is kept so the check below compares identity, not contents: an
            // equal but newly built list still gets a new adapter.
            List<GiftDto> previousList = mListData;
            mListData = giftListDto.getGifts();
            if (mVoucherAdapter == null || previousList != mListData) {
                mVoucherAdapter = new SimpleHeaderFooterRvAdapter<GiftDto>(mListData) {
                    @Override
                    public SimpleHolderView createContentHolder(ViewGroup parent, int viewType) {
                        // Each new holder adds page_id "1" to the exposure event's fields, telling
                        // exposures from this list apart from the home card, which uses "0".
                        StatisticsEnum.addMapField(new BuilderMap.FieldEntry("page_id", "1"), StatisticsEnum.ONE_GIFT_EXPOSED);
                        return new HomeGiftVH(getPlugin(), 1);
                    }

                    @Override
                    protected void bindContentItem(SimpleHolderView holderView, final int index) {
                        // The cast holds because createContentHolder only ever returns a
                        // HomeGiftVH.
                        HomeGiftVH giftVH = (HomeGiftVH) holderView;
                        // A new listener is set on every bind, so a recycled holder always acts on
                        // the index it was last bound to.
                        giftVH.getButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StatisticsEnum.statistics(StatisticsEnum.GIFT_CARD_EXCHANGED,
                                    new BuilderMap()
                                        .put_(BuilderMap.SECOND_PAGE_ID_PAIR)
                                        .put_("content_id", String.valueOf(mListData.get(index).getId())));
                                if (mListData == null) {
                                    return;
                                }
                                // Stores the tapped gift's id as the shared content id before the
                                // exchange request starts.
                                BuilderMap.setContentIdPair(new BuilderMap.FieldEntry("content_id", String.valueOf(mListData.get(index).getId())));
                                // The callbacks only report the outcome to statistics; redrawing
                                // after a prize is left to the prize observer in onLoadData.
                                mGameGiftViewModel.exchangePrize(mListData.get(index).getId(), new GameGiftViewModel.PrizeCallback() {
                                    @Override
                                    public void onSuccess(String msg) {
                                        // Success is logged as result "0" with code "200" and the
                                        // localized success text; failure below logs result "1"
                                        // with the code and message the callback receives.
                                        StatisticsEnum.statistics(StatisticsEnum.GIFT_CARD_EXCHANGED_RESULT,
                                            new BuilderMap()
                                                .put_(BuilderMap.SECOND_PAGE_ID_PAIR)
                                                .put_("content_id", String.valueOf(mListData.get(index).getId()))
                                                .put_("result", "0")
                                                .put_("code", "200")
                                                .put_("msg", getContext().getString(R.string.gcsdk_receive_success)));
                                    }

                                    @Override
                                    public void onFailure(String code, String msg) {
                                        StatisticsEnum.statistics(StatisticsEnum.GIFT_CARD_EXCHANGED_RESULT,
                                            new BuilderMap()
                                                .put_(BuilderMap.SECOND_PAGE_ID_PAIR)
                                                .put_("content_id", String.valueOf(mListData.get(index).getId()))
                                                .put_("result", "1")
                                                .put_("code", code)
                                                .put_("msg", msg));
                                    }
                                });
                            }
                        });
                        // The gift id is passed both as content_id and as the final argument of
                        // reportEnumOnce.
                        getStatistics().reportEnumOnce(StatisticsEnum.ONE_GIFT_EXPOSED,
                            new BuilderMap()
                                .put_("content_id", String.valueOf(mListData.get(index).getId())),
                            String.valueOf(mListData.get(index).getId()));
                        // The holder fills in the row's own content after the click listener and
                        // the exposure report are set up.
                        holderView.bindData(holderView.getContext(), mListData.get(index), index);
                    }
                };
                mVoucherRv.setAdapter(mVoucherAdapter);
            } else {
                mVoucherAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onReleaseView() {

    }

    @Override
    protected void onReleaseData() {

    }
}
