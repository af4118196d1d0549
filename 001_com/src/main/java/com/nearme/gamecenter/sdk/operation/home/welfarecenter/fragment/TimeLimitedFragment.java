/*
 * Shows one time-limited activity: its picture, name, date range, award text, HTML rules and a
 * receive button. Both observers read live data from the shared WelfareCenterViewModel. The info
 * data either fills the views or, when it is null or its code is not "200", adds a NoDataFragment.
 * The result data marks the award as received and records a click statistic. View fields are found
 * in onBindView and most are cleared in onReleaseView.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.NoDataFragment;
import com.nearme.gamecenter.sdk.framework.utils.DateUtil;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewmodel.WelfareCenterViewModel;
import com.belraren.imageloader.DisplayOptions;

import java.util.Date;

public class TimeLimitedFragment extends AbstractDialogFragment {
    public static final String EXT_DATA = "timelimite_data";


    private TextView mActivityTittle;
    private TextView mActivityDuration;
    private TextView mActivityRuler;
    private ImageView mWelIv;
    private TextView mAwardDescription;
    private TextView mReceive;
    private WelfareCenterViewModel mWelfareCenterViewModel;
    /**
     * Memory-cached display options, reused for every load of the activity picture.
     */
    private DisplayOptions loadImageOptions;
    /**
     * Built on the first non-null info emission; the receive-result observer reuses it for the
     * click statistic.
     */
    private BuilderMap mMap;

    @Override
    protected void onLoadData(Bundle bundle) {

        mWelfareCenterViewModel = ViewModelFactory.of(getPlugin()).get(WelfareCenterViewModel.class);
        loadImageOptions = new DisplayOptions.Builder()
                .cacheInMemory(true).build();
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.gcsdk_wel_cent_limite_time_detail, container, false);
    }

    @Override
    protected void onBindView(View rootView) {
        mWelIv = (ImageView) rootView.findViewById(R.id.gcsdk_wel_img_iv);
        mActivityTittle = (TextView) rootView.findViewById(R.id.gcsdk_wel_name_tv);
        mActivityDuration = (TextView) rootView.findViewById(R.id.gcsdk_wel_time_tv);
        mAwardDescription = (TextView) rootView.findViewById(R.id.gcsdk_wel_content_tv);
        mActivityRuler = (TextView) rootView.findViewById(R.id.gcsdk_wel_desc_tv);
        mReceive = (TextView) rootView.findViewById(R.id.gcsdk_tv_get);
    }

    @Override
    protected void onBindData() {

        mWelfareCenterViewModel.getPayGuideInfoData().observe(this, dto -> {
            // The exposure statistic is sent once per fragment, before the code check, so it also
            // fires for a response whose code is not "200".
            if (null == mMap && dto != null) {
                mMap = new BuilderMap()
                        .put_("content_id", String.valueOf(dto.getActId()))
                        .put_("content_type", "0").put_(BuilderMap.VIP_LV_PAIR);
                StatisticsEnum.statistics(StatisticsEnum.WELFARE_CENTER_DETAIL_EXPOSED, mMap);
            }


            // A null dto, or a code other than the string "200", adds a NoDataFragment tagged
            // "/frag/no_data" and leaves the views unfilled.
            if (dto == null || !"200".equals(dto.getCode())) {
                getFragmentManager().beginTransaction().add(NoDataFragment.newInstance(), "/frag/no_data").commit();

                return;
            }
            mActivityTittle.setText(dto.getActName());
            ImageLoaderHelper.getInstance().loadImage(dto.getPicUrl(), mWelIv, loadImageOptions);
            // Both ends of the range use the month-day format, unlike the sign-in header, which
            // formats the start date with the full date format.
            String startTime = DateUtil.chineseMonthDayFormat.format(new Date(dto.getActStartTime()));
            String endTime = DateUtil.chineseMonthDayFormat.format(new Date(dto.getActEndTime()));
            mActivityDuration.setText(getPlugin().getString(R.string.gcsdk_activity_time_x, startTime, endTime));
            mAwardDescription.setText(dto.getAwardContent());
            mActivityRuler.setText(Html.fromHtml(dto.getActDescription()));
            // The listener is set again on each emission and captures that emission's dto, so a
            // tap receives the current activity id.
            mReceive.setOnClickListener(view -> {
                // This writes the static BuilderMap fields directly, changing shared state for
                // every later statistic, not only this page's.
                BuilderMap.PAGE_ID_PAIR = BuilderMap.SECOND_PAGE_ID_PAIR;
                BuilderMap.CONTENT_ID_PAIR = new BuilderMap.FieldEntry("content_id", "" + dto.getActId());
                mWelfareCenterViewModel.receiveLimitedTime(dto.getActId());
            });
            // The button state mirrors isReceived: it is enabled with the "get" label, or disabled
            // with the "received" label.
            if (!dto.getIsReceived()) {
                mReceive.setEnabled(true);
                mReceive.setText(R.string.gcsdk_get);
            } else {
                mReceive.setEnabled(false);
                mReceive.setText(R.string.gcsdk_wel_entry_received);
            }
        });
        // Any non-null result marks the award as received and disables the button, so it cannot be
        // tapped again while this view is shown.
        mWelfareCenterViewModel.getPayGuideResultData().observe(this, dto -> {
            if (dto == null) return;
            StatisticsEnum.statistics(StatisticsEnum.WELFARE_CENTER_DETAIL_CLICKED, mMap);
            mReceive.setEnabled(false);
            mReceive.setText(R.string.gcsdk_wel_entry_received);
        });


    }


    @Override
    protected void onReleaseView() {
        // The text views are dropped here; the image view and the view model stay referenced.
        mActivityTittle = null;
        mActivityDuration = null;
        mActivityRuler = null;
        mAwardDescription = null;
        mReceive = null;
    }

    @Override
    protected void onReleaseData() {

    }


}
