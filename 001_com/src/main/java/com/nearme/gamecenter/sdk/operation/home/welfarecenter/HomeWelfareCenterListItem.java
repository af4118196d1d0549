/*
 * Renders the home screen's welfare-center section: a title, up to two welfare cards, an optional
 * "more" link and a red dot. Card data arrives through setData or postData, and later through the
 * activity-scoped WelfareCenterViewModel's list LiveData. onCreateView registers every observer on
 * that view model. Each claim-result LiveData opens a matching success dialog (voucher, points,
 * gift or energy) or a failure toast. One second later it calls clearWelfareData. The item also
 * listens to RedDotManager from creation until onDestroy.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.base.widget.AwardDialog;
import com.nearme.gamecenter.sdk.base.widget.SansTextView;
import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.nearme.gamecenter.sdk.framework.base_ui.callback.OnUpdateCallback;
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter;
import com.nearme.gamecenter.sdk.framework.redpoint.RedPointListener;
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.HomeActivity;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.model.WelfareListResult;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.adapter.WelfareCenterAdapter;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.BaseReceiveDialog;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.GetEnergySucDialog;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.GetGiftSucDialog;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.GetPointSuclDialog;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewmodel.WelfareCenterViewModel;
import com.nearme.gamecenter.sdk.operation.welfare.base.viewholder.SimpleHolderView;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.PayGuideResultDto;
import com.oppo.game.sdk.domain.dto.SigninLotteryDto;
import com.oppo.game.sdk.domain.dto.reddot.ReddotInfo;
import com.oppo.game.sdk.domain.dto.signinpoint.SignInPointDto;
import com.oppo.game.sdk.domain.dto.welfare.CertWelfareObtainRsp;
import com.oppo.game.sdk.domain.dto.welfare.VipUserWelfareRes;
import com.oppo.game.sdk.domain.dto.welfare.WelfareResp;

import java.util.List;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HomeWelfareCenterListItem extends BaseView<WelfareListResult> implements RedPointListener {
    /**
     * Statistics key written into each claim dialog's BuilderMap. Sign-in points use "2", sign-in
     * lottery "1" and pay guide "0".
     */
    private final String contentTypeKey = "content_type";
    TextView mTvTitle;
    SansTextView mTvRightMore;
    RecyclerView mLvList;
    private WelfareCenterViewModel viewModel;
    private BaseActivity activity;
    private LinearLayout cardContainer;
    /**
     * Current card data, written by setData, postData and the welfare list observer, and read by
     * onBindData and renderCards.
     */
    private List<ResultDto> resultList;
    private View redDotView;

    public HomeWelfareCenterListItem(Context context) {
        super(context);
    }

    public HomeWelfareCenterListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeWelfareCenterListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View contentView = inflater.inflate(R.layout.gcsdk_home_title_recycle_item, this, true);
        mTvTitle = contentView.findViewById(R.id.gcsdk_home_cell_title);
        mTvRightMore = contentView.findViewById(R.id.gcsdk_home_cell_right_more);
        mLvList = contentView.findViewById(R.id.tv_gcsdk_home_cell_lv);
        cardContainer = contentView.findViewById(R.id.gcsdk_home_cell_list_container);
        // Vertical scrolling is turned off so the list never scrolls on its own inside the home
        // page.
        mLvList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        redDotView = contentView.findViewById(R.id.gcsdk_operation_tittle_reddot_new_tv);
        // The host context must be a BaseActivity, or this cast throws. The activity is also the
        // lifecycle owner for every observer below.
        activity = (BaseActivity) getContext();
        // Scoping the view model to the activity lets this item share claim results with other
        // views of the same activity.
        viewModel = ViewModelFactory.of(activity).get(WelfareCenterViewModel.class);
        // Observers are registered before the red-dot listener. The immediate onGetRedPointMessage
        // call applies the dot state already held by the manager instead of waiting for the next
        // change.
        observeData();
        RedDotManager.getInstance().addListener(this);
        onGetRedPointMessage(RedDotManager.getInstance().getRedDotList());
        return contentView;
    }


    @Override
    public void setData(WelfareListResult homeWelfareCenterList) {
        // The list is stored before delegating, so it is already set whenever onBindData reads
        // resultList.
        resultList = homeWelfareCenterList.getList();
        super.setData(homeWelfareCenterList);
    }

    @Override
    public void postData(WelfareListResult homeWelfareCenterList, OnUpdateCallback onUpdateCallback) {
        resultList = homeWelfareCenterList.getList();
        super.postData(homeWelfareCenterList, onUpdateCallback);
    }

    @Override
    public void onBindData(View v, WelfareListResult data) {
        mTvTitle.setText(getString(R.string.gcsdk_welfare_center));
        // A null result or an empty list hides the whole item and skips card and "more" setup.
        if (data == null || resultList == null || resultList.size() == 0) {
            setVisibility(GONE);
            return;
        }

        renderCards(resultList);

        // The "more" link shows only with two or more results. With 3 entries, two cards render
        // and "more" is visible; with 1 entry, one card renders and "more" is hidden.
        if (resultList != null && resultList.size() >= 2) {
            // The same map feeds both the exposure event now and the click event later, so both
            // carry the card-id and VIP-level pairs.
            BuilderMap statMap = new BuilderMap().put_(BuilderMap.WEL_CENTER_CARD_ID_PAIR).put_(BuilderMap.VIP_LV_PAIR);
            StatisticsEnum.statistics(StatisticsEnum.MORE_BUTTON_EXPOSED, statMap);
            mTvRightMore.setVisibility(VISIBLE);
            mTvRightMore.setText(getString(R.string.gcsdk_more));
            mTvRightMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsEnum.statistics(StatisticsEnum.MORE_BUTTON_CLICKED, statMap);
                    // The cast requires the item to be hosted in HomeActivity. The route opens the
                    // welfare-more page with the welfare-center title as its dialog title.
                    EventBus.getInstance().post(new ActivityRouter((HomeActivity) getContext(), "games://sdk/home/selected/welfare_more").putExtra("BUNDLE_KEY_DIALOG_TITTLE", getContext().getString(R.string.gcsdk_welfare_center)));
                }
            });

        } else {
            mTvRightMore.setVisibility(GONE);
        }
    }

    private void renderCards(List<ResultDto> resultDtos) {
        // Skips rendering while the root view is unset, for example if a list update arrives
        // before the view exists.
        if (mRootView == null) {
            return;
        }

        // Old cards are removed first, so repeated renders replace the cards instead of stacking
        // them.
        cardContainer.removeAllViews();

        if (resultDtos == null || resultDtos.size() == 0) {
            mRootView.setVisibility(GONE);
            return;
        }
        // Restores visibility that an earlier empty render may have set to GONE.
        mRootView.setVisibility(VISIBLE);
        WelfareCenterAdapter adapter = new WelfareCenterAdapter(getContext(), resultDtos);
        // Top gap between stacked cards: 6.7 dp converted to pixels for the current density.
        int vMargin = DensityUtil.dip2px(getContext(), 6.7f);
        // Show at most two cards
        for (int i = 0; i < Math.min(resultDtos.size(), 2); i++) {
            // Holders are created from the adapter with no parent and added straight to the
            // LinearLayout. The RecyclerView is not used for these cards, and each card's view
            // type comes from its position.
            SimpleHolderView holderView = adapter.onCreateHolder(null, adapter.getItemViewType(i));
            holderView.bindData(getContext(), resultDtos.get(i), i);
            cardContainer.addView(holderView.itemView);
            // Only cards after the first get the top margin. If the holder view has no layout
            // params, that card gets no margin.
            if (i != 0) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holderView.itemView.getLayoutParams();
                if (lp != null) {
                    lp.setMargins(0, vMargin, 0, 0);
                    holderView.itemView.setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * Each helper first calls removeObservers(activity), which drops every observer that the
     * activity owns on that LiveData. Creating the view again therefore does not stack duplicate
     * handlers.
     */
    private void observeData() {
        observeSignInLottery();
        observePayGuide();
        observeSignInPoint();
        observeVipWelfare();
        observeFailure();
        observeCertObtain();
        viewModel.getLiveData().removeObservers(activity);
        // Raw welfare responses are handed to the view model's handleWelfareResp and are not
        // rendered here.
        viewModel.getLiveData().observe(activity, new Observer<WelfareResp>() {
            @Override
            public void onChanged(WelfareResp welfareResp) {
                viewModel.handleWelfareResp(welfareResp);
            }
        });
        observeResultList();
    }

    private void observeCertObtain() {
        viewModel.getCertWelfareData().removeObservers(activity);
        viewModel.getCertWelfareData().observe(activity, new Observer<CertWelfareObtainRsp>() {
            @Override
            public void onChanged(CertWelfareObtainRsp rsp) {
                if (rsp == null) {
                    return;
                }
                // create() is called before the setters so the dialog's views exist when the
                // title, message and buttons are set.
                AwardDialog awardDialog = new AwardDialog(HomeWelfareCenterListItem.this.mContext);
                awardDialog.create();
                // The title names the award and the message includes its view path. "See detail"
                // routes to the voucher page, and "cancel" only dismisses.
                awardDialog.setTitle(getString(R.string.gcsdk_voucher_award_confirm_message, rsp.getAwardName())).setMessage(mContext.getString(R.string.gcsdk_check_watch, rsp.getAwardViewPath())).setPositiveButton(mContext.getString(com.nearme.gamecenter.sdk.base.R.string.gcsdk_verify_see_detail), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getInstance().postUrl("games://sdk/home/voucher");
                        awardDialog.dismiss();
                    }
                }).setNegativeButton(mContext.getString(com.nearme.gamecenter.sdk.base.R.string.gcsdk_global_cancel), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        awardDialog.dismiss();
                    }
                }).show();
                // One second after the dialog opens, clearWelfareData is called on the view model.
                // The other claim observers follow the same step.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.clearWelfareData();
                    }
                }, 1000);
            }
        });
    }

    private void observeResultList() {
        viewModel.getWelfareList().removeObservers(activity);
        viewModel.getWelfareList().observe(activity, new Observer<WelfareListResult>() {
            @Override
            public void onChanged(WelfareListResult listResult) {
                // A null result keeps the previous list, but the cards are still re-rendered from
                // it.
                if (listResult != null) {
                    resultList = listResult.getList();
                }
                renderCards(resultList);
            }
        });
    }

    private void observeFailure() {
        viewModel.getErrorData().removeObservers(activity);
        viewModel.getErrorData().observe(activity, dto -> showReceiveFailure(dto));
    }

    private void showReceiveFailure(ResultDto dto) {
        // A null value carries no failure, so no toast is shown and no clear is scheduled.
        if (dto == null) {
            return;
        }
        ToastUtil.showToast(activity, activity.getString(R.string.gcsdk_receive_welfare_fail));
        postDelayed(new Runnable() {
            @Override
            public void run() {
                viewModel.clearWelfareData();
            }
        }, 1000);
    }

    private void observeVipWelfare() {
        viewModel.getVipWelfareData().removeObservers(activity);
        viewModel.getVipWelfareData().observe(activity, new Observer<VipUserWelfareRes>() {
            @Override
            public void onChanged(VipUserWelfareRes vipUserWelfareRes) {
                if (vipUserWelfareRes == null) {
                    return;
                }

                // Every VIP award dialog starts from the content-type-temp pair. The voucher path
                // may add more pairs to this same map.
                BuilderMap statMap = new BuilderMap().put_(BuilderMap.CONTENT_TYPE_TEMP_PAIR);
                int type = vipUserWelfareRes.getAwardType();
                // Award type 1 shows points, 2 a gift, 3 a voucher and 7 energy. Any other type
                // shows nothing, but the clear below is still scheduled.
                switch (type) {
                    case 1:
                        showPointDialog(vipUserWelfareRes, statMap);
                        break;
                    case 2:
                        BaseReceiveDialog gift = BaseReceiveDialog.createDialog(statMap, GetGiftSucDialog.class);
                        // createDialog may return null; the observer then returns early and skips
                        // the scheduled clear.
                        if (gift == null) return;
                        gift.handleResult("" + vipUserWelfareRes.getAwardName());
                        gift.show(activity.getFragmentManager(), GetGiftSucDialog.class.getSimpleName());
                        break;
                    case 3:
                        showVoucherDialog(vipUserWelfareRes.getAwardName(), statMap, true);
                        break;
                    case 7:
                        showEnergyDialog(vipUserWelfareRes, statMap);
                        break;
                    default:
                        break;
                }

                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.clearWelfareData();
                    }
                }, 1000);
            }
        });
    }

    /**
     * A null or empty award name shows no dialog. With reportStat true, three events are reported
     * on statMap: exposure on show, click_type 1 for "see detail" and click_type 2 for cancel.
     */
    private void showVoucherDialog(String awardName, BuilderMap statMap, boolean reportStat) {
        if (TextUtils.isEmpty(awardName)) return;
        AwardDialog awardDialog = new AwardDialog(mContext);
        awardDialog.create();
        awardDialog.setTitle(getString(R.string.gcsdk_voucher_award_confirm_message, awardName)).setMessage(mContext.getString(R.string.gcsdk_check_in_my_voucher_without_center)).setPositiveButton(mContext.getString(com.nearme.gamecenter.sdk.base.R.string.gcsdk_verify_see_detail), new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getInstance().postUrl("games://sdk/home/voucher");
                if (reportStat) {
                    // put_ writes into the caller's map, so the click events carry every pair
                    // added before, including the exposure pair.
                    statMap.put_(BuilderMap.BIRTHDAY_AWARDED_DIALOG_CONTENT_TYPE);
                    statMap.put_("click_type", "1");
                    StatisticsEnum.statistics(StatisticsEnum.VIP_WELFARE_POPUP_DIALOG_CLICKED, statMap);
                }
                awardDialog.dismiss();
            }
        }).setNegativeButton(mContext.getString(com.nearme.gamecenter.sdk.base.R.string.gcsdk_global_cancel), new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportStat) {
                    statMap.put_(BuilderMap.BIRTHDAY_AWARDED_DIALOG_CONTENT_TYPE);
                    statMap.put_("click_type", "2");
                    StatisticsEnum.statistics(StatisticsEnum.VIP_WELFARE_POPUP_DIALOG_CLICKED, statMap);
                }
                awardDialog.dismiss();
            }
        }).show();
        // Exposure is reported after show(), and only when reportStat is true. Of the callers
        // here, only the VIP path passes true.
        if (reportStat) {
            statMap.put_(BuilderMap.BIRTHDAY_AWARDED_DIALOG_CONTENT_TYPE);
            StatisticsEnum.statistics(StatisticsEnum.VIP_WELFARE_POPUP_DIALOG_EXPOSED, statMap);
        }

    }

    private void showPointDialog(VipUserWelfareRes vipUserWelfareRes, BuilderMap statMap) {
        // If no dialog is created, nothing is shown; the caller's clear is still scheduled.
        BaseReceiveDialog point = BaseReceiveDialog.createDialog(statMap, GetPointSuclDialog.class);
        if (point == null) return;
        point.setShowsDialog(true);
        point.handleResult(vipUserWelfareRes.getAwardName());
        point.show(activity.getFragmentManager(), GetPointSuclDialog.class.getSimpleName());
    }

    private void showEnergyDialog(VipUserWelfareRes vipUserWelfareRes, BuilderMap statMap) {
        BaseReceiveDialog energy = BaseReceiveDialog.createDialog(statMap, GetEnergySucDialog.class);
        if (energy == null) return;
        energy.setShowsDialog(true);
        energy.handleResult(vipUserWelfareRes.getAwardName());
        energy.show(activity.getFragmentManager(), GetEnergySucDialog.class.getSimpleName());
    }

    private void observeSignInPoint() {
        viewModel.getSignInPointData().removeObservers(activity);
        viewModel.getSignInPointData().observe(activity, new Observer<SignInPointDto>() {
            @Override
            public void onChanged(SignInPointDto signInPointDto) {
                if (signInPointDto == null) return;
                BuilderMap statMap = new BuilderMap().put_(contentTypeKey, "2");
                // The tip is formatted from the sign-in day count and the future points, and is
                // shown under the added points.
                String mTip = getString(R.string.gcsdk_next_day2get_point_x, signInPointDto.getSignInDays(), signInPointDto.getFuturePoints());
                BaseReceiveDialog point = BaseReceiveDialog.createDialog(statMap, GetPointSuclDialog.class);
                if (point != null) {
                    point.setShowsDialog(true);
                    // The added points are turned into a String and passed with the tip.
                    point.handleResult("" + signInPointDto.getAddPoints(), mTip);
                    point.show(activity.getFragmentManager(), GetPointSuclDialog.class.getSimpleName());
                }
                // The clear is scheduled even when no dialog could be created.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.clearWelfareData();
                    }
                }, 1000);
            }
        });
    }

    private void observePayGuide() {
        viewModel.getPayGuideResultData().removeObservers(activity);
        viewModel.getPayGuideResultData().observe(activity, new Observer<PayGuideResultDto>() {
            @Override
            public void onChanged(PayGuideResultDto payGuideResultDto) {
                if (payGuideResultDto == null) return;
                BuilderMap statMap = new BuilderMap().put_(contentTypeKey, "0");
                statMap.put_("rel_content_id", payGuideResultDto.getAwardId() + "");
                // Award type 1 is a voucher and shows a dialog without click statistics. Every
                // other type shows a gift dialog with the award content.
                if (payGuideResultDto.getAwardType() == 1) {
                    statMap.put_(BuilderMap.VOU_REL_CONTENT_TYPE);
                    showVoucherDialog(payGuideResultDto.getAwardContent(), statMap, false);
                } else {
                    statMap.put_(BuilderMap.GIFT_REL_CONTENT_TYPE);
                    GetGiftSucDialog gift = (GetGiftSucDialog) BaseReceiveDialog.createDialog(statMap, GetGiftSucDialog.class);
                    gift.handleResult(payGuideResultDto.getAwardContent());
                    gift.show(activity.getFragmentManager(), GetGiftSucDialog.class.getSimpleName());
                }

                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.clearWelfareData();
                    }
                }, 1000);
            }
        });
    }

    private void observeSignInLottery() {
        viewModel.getSigninLotteryData().removeObservers(activity);
        viewModel.getSigninLotteryData().observe(activity, new Observer<SigninLotteryDto>() {
            @Override
            public void onChanged(SigninLotteryDto signinLotteryDto) {
                if (signinLotteryDto == null) return;
                BuilderMap statMap = new BuilderMap().put_(contentTypeKey, "1");
                statMap.put_("rel_content_id", signinLotteryDto.getAwardId() + "");
                // A voucher's detail name wins over the award content. With a voucher whose detail
                // name is empty, the award content is shown instead.
                if (signinLotteryDto.getAwardType() == 1) {
                    statMap.put_(BuilderMap.VOU_REL_CONTENT_TYPE);
                    if (signinLotteryDto.getVoucher() != null && !TextUtils.isEmpty(signinLotteryDto.getVoucher().getDetailName())) {
                        showVoucherDialog(signinLotteryDto.getVoucher().getDetailName(), statMap, false);
                    } else {
                        showVoucherDialog(signinLotteryDto.getAwardContent(), statMap, false);
                    }
                    GameLogger.logDebug("HomeWelfareCenterListItem", "SigninLotteryDtoLiveData onChange --- dto=" + signinLotteryDto.toString());
                } else {
                    // Non-voucher lottery awards show a gift dialog labelled with the award name,
                    // not the award content.
                    statMap.put_(BuilderMap.GIFT_REL_CONTENT_TYPE);
                    BaseReceiveDialog gift = BaseReceiveDialog.createDialog(statMap, GetGiftSucDialog.class);
                    gift.handleResult(signinLotteryDto.getAwardName());
                    gift.show(activity.getFragmentManager(), GetGiftSucDialog.class.getSimpleName());
                }
                GameLogger.logDebug("getFragmentManager()", activity.getFragmentManager());
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.clearWelfareData();
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onGetRedPointMessage(SparseArray<List<ReddotInfo>> redDotList) {

        // The passed list is not read. Visibility depends only on whether the manager reports a
        // red dot for id 4.
        if (RedDotManager.getInstance().hasRedDot(4)) {
            redDotView.setVisibility(VISIBLE);
        } else {
            redDotView.setVisibility(GONE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the manager from calling back into, and keeping a reference
        // to, this destroyed view.
        RedDotManager.getInstance().removeListener(this);
    }
}
