/*
 * Shows a daily sign-in activity as a three-column grid of day units, with a date-range header and
 * an HTML rules footer. Two view models come from the plugin in onLoadData and are used from
 * onBindView onward, so they must already be set by then. onBindView shows the loading state and
 * asks SignDailyVM for the sign-in index. Each index emission rebuilds the adapter and reattaches
 * the grid spacing. Tapping a unit's award button calls signDaily on the welfare model; a non-null
 * lottery result then tells SignDailyVM to advance, and the new signed index refreshes the grid. A
 * non-null SignDailyVM result shows a toast and removes this view one second later.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.widget.SansTextView;
import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.framework.ui.widget.LoadingView;
import com.nearme.gamecenter.sdk.framework.utils.DateUtil;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.secondkill.fragment.detail.GridItemDecoration;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewholder.SignDailyVH;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewmodel.SignDailyVM;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewmodel.WelfareCenterViewModel;
import com.nearme.gamecenter.sdk.operation.welfare.base.adapter.SimpleHeaderFooterRvAdapter;
import com.nearme.gamecenter.sdk.operation.welfare.base.viewholder.SimpleHolderView;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.SigninIndexDto;
import com.oppo.game.sdk.domain.dto.SigninLotteryDto;
import com.oppo.game.sdk.domain.dto.SigninUnit;

import java.util.Date;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SignDailyFragment extends AbstractDialogFragment {
    /**
     * Replaced by a new adapter on every index emission; it stays null until the first one
     * arrives, which the signed-index observer checks for.
     */
    private SimpleHeaderFooterRvAdapter<SigninUnit> mSignActAdapter;
    private RecyclerView mSignActRv;
    private WelfareCenterViewModel mWelfareCenterViewModel;
    private View mSignActContent;
    private LoadingView mSignActLoading;
    private SignDailyVM signDailyVM;
    /**
     * Created once and reused across emissions, so it must be removed before it is added again.
     */
    private GridItemDecoration decoration;


    @Override
    protected void onLoadData(Bundle bundle) {
        mWelfareCenterViewModel = ViewModelFactory.of(getPlugin()).get(WelfareCenterViewModel.class);
        signDailyVM = ViewModelFactory.of(getPlugin()).get(SignDailyVM.class);
    }

    @Override
    public View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gcsdk_wel_cent_sign_detail, container, false);
    }

    @Override
    protected void onBindView(View rootView) {

        mSignActRv = (RecyclerView) rootView.findViewById(R.id.gcsdk_sign_act_rv);
        mSignActContent = rootView.findViewById(R.id.gcsdk_sign_detail_content);
        mSignActLoading = (LoadingView) rootView.findViewById(R.id.gcsdk_sign_detail_loading);

        // Three columns per row. The span lookup reads mSignActAdapter, which is only assigned
        // just before setAdapter, so the lookup never runs while it is null.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getPlugin(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = mSignActAdapter.getItemViewType(position);
                // only content items (type 1) share a row, everything else spans all three columns
                if (type != 1) return 3;
                else
                    return 1;
            }
        });
        mSignActRv.setLayoutManager(gridLayoutManager);

        // Status 0 hides the content and shows the spinner until the first index emission switches
        // to status 1.
        setLoadingStatus(0);
        signDailyVM.requestSignDaily();
    }

    /**
     * Maps a status code to visibility: 0 means loading, -1 means failure with an empty message,
     * and any other value, such as 1, shows the content.
     */
    private void setLoadingStatus(int status) {
        switch (status) {
            case 0:
                mSignActContent.setVisibility(View.GONE);
                mSignActLoading.showLoading();
                break;
            case -1:
                mSignActContent.setVisibility(View.GONE);
                mSignActLoading.showResult("", LoadingView.RESULT_TYPE_FAILED);
                break;
            default:
                mSignActContent.setVisibility(View.VISIBLE);
                mSignActLoading.hideLoading();
        }
    }

    @Override
    protected void onBindData() {
        signDailyVM.getLiveData().observe(this, new Observer() {
            // Kept on the observer so the exposure statistic is sent only once, on the first
            // emission, with that emission's activity id.
            BuilderMap pageMap;

            @Override
            public void onChanged(Object o) {
                handleSignIndex((SigninIndexDto) o);
            }

            public void handleSignIndex(SigninIndexDto dto) {
                if (null == pageMap) {
                    pageMap = new BuilderMap().put_("content_id",
                            String.valueOf(dto.getActivityId())).put_("content_type", "1");
                    StatisticsEnum.statistics(StatisticsEnum.WELFARE_CENTER_DETAIL_EXPOSED, pageMap);
                }
                setLoadingStatus(1);
                // A fresh adapter is built over the emission's unit list; the header and footer
                // are also rebuilt from the same dto.
                mSignActAdapter = new SimpleHeaderFooterRvAdapter<SigninUnit>(dto.getUnitList()) {

                    @Override
                    public SimpleHolderView createContentHolder(ViewGroup parent, int viewType) {
                        return new SignDailyVH(getContext());
                    }

                    @Override
                    protected void bindContentItem(SimpleHolderView contentVH, final int position) {
                        // The day number is read when the item is bound and captured by the click
                        // listener, so a tap signs the day shown at bind time.
                        final int dayNum = ((SigninUnit) getItems().get(position)).getDayNum();
                        contentVH.findView(R.id.gcsdk_sign_daliy_award_get_tv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // These are static BuilderMap pairs shared across the class, not
                                // per fragment; they are set before signDaily so they already hold
                                // this activity's id when the request runs.
                                BuilderMap.setPageIdPair(BuilderMap.SECOND_PAGE_ID_PAIR);
                                BuilderMap.setContentIdPair(new BuilderMap.FieldEntry("content_id", "" + dto.getActivityId()));
                                mWelfareCenterViewModel.signDaily(dayNum);
                            }
                        });

                    }
                };
                mSignActAdapter.setHeaderView(createSignDaelyHeaderView(dto));
                mSignActAdapter.setFooterView(createSignDaelyFooterView(dto));

                // Spacing is 11dp converted to pixels. The position bound is the unit count plus
                // one; with 7 units it is 8.
                if (decoration == null) {
                    int padding = DensityUtil.dip2px(getContext(), 11);
                    decoration = new GridItemDecoration(3, padding, padding, 1, dto.getUnitList().size()+1);
                }
                // The bound is refreshed on every emission because the unit list can change size
                // between emissions.
                decoration.setMaxPosition(dto.getUnitList().size()+1);
                // Removing before adding keeps the reused decoration from being applied twice on
                // later emissions.
                mSignActRv.removeItemDecoration(decoration);
                mSignActRv.addItemDecoration(decoration);

                mSignActRv.setAdapter(mSignActAdapter);

            }
        });
        observeSignDailyVM();
        mWelfareCenterViewModel.getSigninLotteryData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleLottery((SigninLotteryDto) o);
            }

            public void handleLottery(SigninLotteryDto dto) {
                // A null lottery result is ignored. Otherwise SignDailyVM advances to the next
                // unit, and the resulting signed-index change refreshes the grid through
                // observeSignDailyVM.
                if (dto == null) return;
                signDailyVM.signNextUnit();
            }
        });
    }

    private void observeSignDailyVM() {
        signDailyVM.getSignedIndex().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleSignedIndex((Integer) o);
            }

            public void handleSignedIndex(Integer signedIndex) {
                if (signedIndex == null) return;
                // An index can arrive before the first sign-in data has created the adapter.
                if (null == mSignActAdapter) return;
                mSignActAdapter.notifyDataSetChanged();
            }
        });
        signDailyVM.getResultData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleResult((ResultDto) o);
            }

            public void handleResult(ResultDto resultDto) {

                // Any non-null result is treated as the activity being over.
                if (resultDto == null) return;

                ToastUtil.showToast(getContext(), "" + getContext().getString(R.string.gcsdk_activity_over));
                // After 1000 ms the fragment's root view is detached from its parent. Any
                // exception, such as a null view or parent once the fragment is gone, is caught
                // and printed.
                getView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (SignDailyFragment.this != null) {
                                ViewGroup vg = (ViewGroup) getView().getParent();
                                vg.removeView(getView());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000);
            }
        });


    }

    /**
     * Footer text is full width, with a 16.7dp top margin and a 3dp bottom margin, and is drawn in
     * 12dp white at half opacity. It stays empty when the dto or its rule text is null.
     */
    private View createSignDaelyFooterView(SigninIndexDto signinIndexDto) {
        SansTextView v = new SansTextView(getContext());
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marginLayoutParams.topMargin = DensityUtil.dip2px(getContext(), 16.7f);
        marginLayoutParams.bottomMargin = DensityUtil.dip2px(getContext(), 3);
        v.setLayoutParams(marginLayoutParams);
        v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        v.setAlpha(0.5f);
        v.setTextColor(0xffffffff);
        if (signinIndexDto != null) {
            if (signinIndexDto.getActTextRule() != null) {
                v.setText(Html.fromHtml(signinIndexDto.getActTextRule()));
            }
        }
        return v;
    }

    /**
     * Unlike the footer, this dereferences the dto directly, so it needs a non-null dto. The start
     * date uses chineseDateFormat and the end date uses chineseMonthDayFormat.
     */
    private View createSignDaelyHeaderView(SigninIndexDto signinIndexDto) {
        TextView tv = ((TextView) LayoutInflater.from(getContext()).inflate(R.layout.gcsdk_wel_cent_sign_detail_header, null));
        String startTime = DateUtil.chineseDateFormat.format(new Date(signinIndexDto.getActStartTime()));
        String endTime = DateUtil.chineseMonthDayFormat.format(new Date(signinIndexDto.getActEndTime()));
        tv.setText(getContext().getString(R.string.gcsdk_activity_time_x, startTime, endTime));
        return tv;
    }

    /**
     * Nothing is released here; the view fields keep their references.
     */
    @Override
    protected void onReleaseView() {

    }

    @Override
    protected void onReleaseData() {

    }
}
