/*
 * Shows one gift in a dialog and lets the user redeem it with points. onLoadData obtains the
 * GameGiftViewModel and, when restoring from a saved bundle, reads the origin and gift index and
 * observes prize and point results. onCreateLayout finds the views and observes the gift list,
 * which picks the gift at the saved index and calls onBindData. onBindData fills the views, sends
 * exposure statistics, wires the redeem button to exchangePrize and refreshes the point balance.
 * dismiss reports the close and posts an event so the home gift list reloads.
 */
package com.nearme.gamecenter.sdk.operation.home.gamegift.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.gamegift.viewmodel.GameGiftViewModel;
import com.oppo.game.sdk.domain.dto.GiftDto;
import com.oppo.game.sdk.domain.dto.GiftListDto;
import com.oppo.game.sdk.domain.dto.PointDto;
import com.oppo.game.sdk.domain.dto.PrizeDto;
import com.belraren.imageloader.DisplayOptions;

import java.text.SimpleDateFormat;
import java.util.Date;

import androidx.lifecycle.Observer;

public class GiftDetailFragment extends AbstractDialogFragment {
    public static final String TAG = "GiftDetailFragment";

    /**
     * Bundle keys read in onLoadData; the value stored under the second key is used as a list
     * index into the gift list, not as an id.
     */
    public static final String GAME_SDK_JUMP_ORIGIN = "jump_origin";
    public static final String GMAE_SDK_GIFT_POSITION = "gift_id";

    private int mJumpOrigin;
    private int mGiftPosition;
    private DisplayOptions loadImageOptions;

    private TextView mPointTv, mEarnPointTv, mRedeemTv, mGiftEndTimeTv, mGiftUseTypeTv,
            mGiftDescTv, mGiftInfoTv, mGiftNameTv;

    private ImageView mGiftImgIv;

    /**
     * Formats a gift's valid time as year, month and day for the end-date text.
     */
    private SimpleDateFormat dateFormatYMD = new SimpleDateFormat("yyyy年MM月dd日");

    private GiftDto itemGiftBean;
    private BuilderMap mMap;


    private GameGiftViewModel mGameGiftViewModel;

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        // Fetched before the early return, so the view model is set even when there is no saved
        // bundle.
        mGameGiftViewModel = ViewModelFactory.of(getPlugin())
                .get(GameGiftViewModel.class);
        // Without a saved bundle the method stops here. mJumpOrigin and mGiftPosition stay 0, so
        // the first gift is shown, and neither the observers below nor loadImageOptions are set
        // up.
        if (savedInstanceState == null) {
            return;
        }
        mJumpOrigin = savedInstanceState.getInt(GAME_SDK_JUMP_ORIGIN);
        mGiftPosition = savedInstanceState.getInt(GMAE_SDK_GIFT_POSITION);
        mGameGiftViewModel.getPrizeData().observe(this, new Observer<PrizeDto>() {
            @Override
            public void onChanged(PrizeDto prizeDto) {
                handlePrize(prizeDto);
            }

            /**
             * 奖品兑换后更新按钮状态,避免重复兑换
             */
            public void handlePrize(PrizeDto prizeDto) {
                // A null prize means no exchange result yet; any non-null result disables the
                // button through changeBtnState(false).
                if (prizeDto == null) {
                    return;
                }
                changeBtnState(false);
            }
        });
        mGameGiftViewModel.getPointData().observe(this, new Observer<PointDto>() {
            @Override
            public void onChanged(PointDto pointDto) {
                handlePoint(pointDto);
            }

            public void handlePoint(PointDto point) {
                if (point == null) {
                    return;
                }
                // Appending an empty string turns the balance into text, so 120 becomes "120".
                mPointTv.setText(point.getBalance() + "");
            }
        });

        loadImageOptions = new DisplayOptions.Builder().setCacheInMemory(true).build();
    }

    /**
     * 更改按钮的状态,避免重复兑换相同数据
     */
    private void changeBtnState(boolean enable) {
        mRedeemTv.setEnabled(enable);
        if (enable) {
            mRedeemTv.setText(R.string.gcsdk_tv_get);
        } else {
            mRedeemTv.setText(R.string.gcsdk_tv_get_already);
        }
        // Being out of stock overrides the enable flag: with getRemain() at 0 and enable true, the
        // button still ends up disabled with the gcsdk_adding_count text. A null itemGiftBean
        // skips this check.
        if (itemGiftBean != null && itemGiftBean.getRemain() < 1) {
            mRedeemTv.setEnabled(false);
            mRedeemTv.setText(R.string.gcsdk_adding_count);
        }
    }


    @Override
    protected View onCreateLayout(LayoutInflater inflater,
                                  ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gcsdk_gift_detail_frag, container, false);

        mPointTv = (TextView) view.findViewById(R.id.gcsdk_my_point_tv);
        mEarnPointTv = (TextView) view.findViewById(R.id.gcsdk_earn_points_tv);
        mGiftImgIv = (ImageView) view.findViewById(R.id.gcsdk_iv_ava);
        mRedeemTv = (TextView) view.findViewById(R.id.gcsdk_tv_get);
        mGiftDescTv = (TextView) view.findViewById(R.id.gcsdk_gift_desc_tv);
        mGiftNameTv = (TextView) view.findViewById(R.id.gcsdk_gift_name_tv);
        mGiftEndTimeTv = (TextView) view.findViewById(R.id.gcsdk_gift_end_time_tv);
        mGiftInfoTv = (TextView) view.findViewById(R.id.gcsdk_gift_info);
        mGiftUseTypeTv = (TextView) view.findViewById(R.id.gcsdk_gift_use_type);

        // Both click handlers open a routed page with the same jump_scene and goback parameters;
        // the earn-points view and the balance view differ only in the target route.
        mEarnPointTv.setOnClickListener(v -> {
            ActivityRouteBuilder routeBuilder = new ActivityRouteBuilder(getPlugin(), "oaps://gc/task/pf");
            routeBuilder.addParam("jump_scene", "/home/selected/gift/detail")
                    .addParam("goback", "1")
                    .start();
        });

        mPointTv.setOnClickListener(v -> {
            ActivityRouteBuilder routeBuilder = new ActivityRouteBuilder(getPlugin(), "oaps://gc/mall?p=3&f=4");
            routeBuilder.addParam("jump_scene", "/home/selected/gift/detail")
                    .addParam("goback", "1")
                    .start();
        });

        // Each non-null gift list picks the gift at mGiftPosition and rebinds the dialog; for
        // example, position 2 shows the third gift.
        mGameGiftViewModel.getLiveData().observe(this, new Observer<GiftListDto>() {
            @Override
            public void onChanged(GiftListDto giftListDto) {
                handleGiftList(giftListDto);
            }

            public void handleGiftList(GiftListDto gift) {
                if (gift == null || gift.getGifts() == null) {
                    return;
                }
                itemGiftBean = gift.getGifts().get(mGiftPosition);
                onBindData();
                GameLogger.logDebug(TAG, new Object[]{"GiftDetailFragment onChanged itemGiftBean=" + itemGiftBean.getContent()});
            }
        });
        return view;
    }

    @Override
    protected void onBindView(View view) {

    }

    @Override
    protected void onBindData() {
        if (itemGiftBean == null) {
            return;
        }
        // Statistics fields passed in the arguments are reused, otherwise a fresh map is made; the
        // fixed module, card, page, content type and entry fields are then added to it.
        if(getArguments() != null){
            mMap = (BuilderMap) getArguments().getSerializable("STATISTICS_EXTRA_FIELD_MAP");
        }
        if(null == mMap){
            mMap = new BuilderMap();
        }
        mMap.put_(BuilderMap.SELECTED_MODULE_ID_PAIR)
                .put_(BuilderMap.GIFT_PRE_CARD_ID_PAIR)
                .put_("page_id", mJumpOrigin + "")
                .put_("content_type", "gift")
                .put_("enterMod","quansou");

        //礼包弹窗曝光
        StatisticsEnum.statistics(StatisticsEnum.GIFT_DETAIL_EXPOSED, mMap);

        // Records the click with act_id 1, stores a page id pair with a null value and this gift's
        // id as the content id pair, then asks the view model to exchange the gift.
        mRedeemTv.setOnClickListener(v -> {
            if (itemGiftBean == null) {
                return;
            }
            StatisticsEnum.statistics(StatisticsEnum.GIFT_DETAIL_CLICKED, mMap.put_("act_id", "1"));
            BuilderMap.setPageIdPair(new BuilderMap.FieldEntry("page_id",null));
            BuilderMap.setContentIdPair(new BuilderMap.FieldEntry("content_id", itemGiftBean.getId() + ""));
            // The callback only reports the outcome: result 0 with code 200 on success, or result
            // 1 with the given code and message on failure. Button state after a redeem is changed
            // by the prize observer from onLoadData, not here.
            mGameGiftViewModel.exchangePrize(itemGiftBean.getId(), new GameGiftViewModel.PrizeCallback() {
                @Override
                public void onSuccess(String msg) {
                    StatisticsEnum.statistics(StatisticsEnum.GIFT_CARD_EXCHANGED_RESULT, new BuilderMap()
                            .put_(BuilderMap.SECOND_PAGE_DETAIL_ID_PAIR)
                            .put_("content_id", itemGiftBean.getId() + "")
                            .put_("result", "0")
                            .put_("code", "200")
                            .put_("msg", getContext().getString(R.string.gcsdk_receive_success))
                            .put_("enterMod","quansou")
                    );
                }

                @Override
                public void onFailure(String code, String msg) {
                    StatisticsEnum.statistics(StatisticsEnum.GIFT_CARD_EXCHANGED_RESULT, new BuilderMap()
                            .put_(BuilderMap.SECOND_PAGE_DETAIL_ID_PAIR)
                            .put_("content_id", itemGiftBean.getId() + "")
                            .put_("result", "1")
                            .put_("code", code)
                            .put_("msg", msg)
                            .put_("enterMod","quansou")
                    );
                }
            });
        });
        // Shows any balance already held in the view model before the refresh below replaces it.
        PointDto pointDto = mGameGiftViewModel.getPointData().getValue();
        if (pointDto != null) {
            mPointTv.setText(pointDto.getBalance() + "");
        }
        ImageLoaderHelper.getInstance().loadImage(itemGiftBean.getUrl(), mGiftImgIv, loadImageOptions);

        // A getCanExchange() value of 1 enables the button and any other value disables it;
        // changeBtnState may still disable it when nothing remains.
        changeBtnState(itemGiftBean.getCanExchange() == 1);
        mGiftNameTv.setText(itemGiftBean.getName());
        // The description fills its two placeholders with the remaining count and the price in
        // that order, for example remain 5 and price 100.
        mGiftDescTv.setText(getContext().getString(
                R.string.gcsdk_remain_x_price_x,
                itemGiftBean.getRemain(),
                itemGiftBean.getPrice()));


        // getValidTime() is treated as milliseconds since the epoch and formatted with
        // dateFormatYMD.
        mGiftEndTimeTv.setText(getContext().getString(R.string.gcsdk_end_date_x,
                dateFormatYMD.format(new Date(itemGiftBean.getValidTime()))));

        mGiftInfoTv.setText(itemGiftBean.getContent());

        mGiftUseTypeTv.setText(itemGiftBean.getInstructions());
        //更新我的积分
        mGameGiftViewModel.refreshPoint();
        mGameGiftViewModel.getPointData().observe(this, new Observer<PointDto>() {
            @Override
            public void onChanged(PointDto pointDto) {
                handlePoint(pointDto);
            }

            public void handlePoint(PointDto point) {
                mPointTv.setText(point.getBalance() + "");
            }
        });
    }

    @Override
    protected void onReleaseView() {

    }

    @Override
    protected void onReleaseData() {

    }

    /**
     * 关闭弹窗
     */
    @Override
    public void dismiss() {
        // The base dismiss runs first. The close is then counted as act_id 2 on the same
        // statistics map, which is created here if onBindData never ran.
        super.dismiss();
        if(null == mMap){
            mMap = new BuilderMap();
        }
        StatisticsEnum.statistics(StatisticsEnum.GIFT_DETAIL_CLICKED, mMap.put_("act_id", "2"));
        //发消息刷新礼包列表
        EventBus.getInstance().post("refresh_home_gift_list");
    }
}
