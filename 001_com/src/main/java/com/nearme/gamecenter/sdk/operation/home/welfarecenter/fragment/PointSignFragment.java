/*
 * Shows the points sign-in welfare card: title, days signed, points to gain, an HTML description
 * and a receive button. Both data streams come from the WelfareCenterViewModel obtained with the
 * plugin activity as owner in onLoadData. In onBindData, the welfare data fills the card and a
 * non-null sign-in result switches the button to received. The bind methods write to views found
 * in onBindView, so those views must be bound before the first emission arrives.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewmodel.WelfareCenterViewModel;
import com.oppo.game.sdk.domain.dto.signinpoint.SignInPointDto;
import com.oppo.game.sdk.domain.dto.welfare.SigninPointWelfareDto;
import com.belraren.imageloader.DisplayOptions;

public class PointSignFragment extends AbstractDialogFragment {

    private ImageView mPointSignIv;
    private TextView mPointSignTitleTv;
    private TextView mPointSignFinishCountTv;
    private TextView mPointSignValueTv;
    private TextView mPointSignDescTv;
    private TextView mPointSignRecieveTv;
    private WelfareCenterViewModel mWelfareCenterViewModel;
    private DisplayOptions loadImageOptions;
    /**
     * Statistics for this card, built on the first welfare emission so that exposure is logged
     * once. The click listener reuses it for click events.
     */
    private BuilderMap mMap;

    @Override
    protected void onLoadData(Bundle savedInstanceState) {
        mWelfareCenterViewModel = ViewModelFactory.of(getPlugin()).get(WelfareCenterViewModel.class);
        loadImageOptions = new DisplayOptions.Builder().setOption(true).build();
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gcsdk_wel_cent_point_sign_frag, container, false);
    }

    @Override
    protected void onBindView(View contentView) {

        mPointSignIv = contentView.findViewById(R.id.gcsdk_wel_point_sign_iv);
        mPointSignTitleTv = contentView.findViewById(R.id.gcsdk_wel_point_sign_title_tv);
        mPointSignFinishCountTv = contentView.findViewById(R.id.gcsdk_wel_point_sign_finish_count_tv);
        mPointSignValueTv = contentView.findViewById(R.id.gcsdk_wel_point_sign_value_tv);
        mPointSignDescTv = contentView.findViewById(R.id.gcsdk_wel_point_sign_desc_tv);
        mPointSignRecieveTv = contentView.findViewById(R.id.gcsdk_tv_get);

    }

    @Override
    protected void onBindData() {
        mWelfareCenterViewModel.getSigninPointWelfareData().observe(this, welfareDto -> bindWelfare(welfareDto));
        mWelfareCenterViewModel.getSignInPointData().observe(this, signInPointDto -> bindSignInPoint(signInPointDto));
    }

    private void bindWelfare(SigninPointWelfareDto welfare) {
        if (mMap == null) {
            // This card reports content_type "2" and also carries the VIP level pair.
            mMap = new BuilderMap().put_("content_id", String.valueOf(welfare.getActId())).put_("content_type", "2").put_(BuilderMap.VIP_LV_PAIR);
            StatisticsEnum.statistics(StatisticsEnum.WELFARE_CENTER_DETAIL_EXPOSED, mMap);
        }
        String title = welfare.getName();
        String finishCount = getContext().getString(R.string.gcsdk_you_sign_day_x, welfare.getSignDays());
        String value = getContext().getString(R.string.gcsdk_x_point, welfare.getAddPoints());
        // A true status means the points were already received. The button is then disabled and
        // shows the received label instead of the get label.
        boolean canClick = !welfare.getStatus();

        mPointSignTitleTv.setText(title);
        mPointSignFinishCountTv.setText(finishCount);
        mPointSignValueTv.setText(value);
        mPointSignRecieveTv.setEnabled(canClick);
        Spanned spanned = Html.fromHtml(welfare.getDescription());
        mPointSignDescTv.setText(spanned);

        if (canClick) {
            mPointSignRecieveTv.setEnabled(true);
            mPointSignRecieveTv.setText(R.string.gcsdk_get);
        } else {
            mPointSignRecieveTv.setEnabled(false);
            mPointSignRecieveTv.setText(R.string.gcsdk_ranking_received_reward);
        }

        // A click logs the detail click and sets BuilderMap's static page-id and content-id pairs
        // to this activity. It then asks the view model to receive the points. The button only
        // changes once bindSignInPoint gets a result.
        mPointSignRecieveTv.setOnClickListener(v -> {
            StatisticsEnum.statistics(StatisticsEnum.WELFARE_CENTER_DETAIL_CLICKED, mMap);
            BuilderMap.setPageIdPair(BuilderMap.SECOND_PAGE_ID_PAIR);
            BuilderMap.setContentIdPair(new BuilderMap.FieldEntry("content_id", welfare.getActId()
                    + ""));
            mWelfareCenterViewModel.receiveSignInPoint();
        });

    }

    /**
     * A null result leaves the button as it was, so it stays clickable when it was enabled.
     */
    private void bindSignInPoint(SignInPointDto signInPoint) {
        if (signInPoint == null) {
            return;
        }
        mPointSignRecieveTv.setEnabled(false);
        mPointSignRecieveTv.setText(R.string.gcsdk_ranking_received_reward);
    }


    @Override
    protected void onReleaseView() {

    }

    @Override
    protected void onReleaseData() {

    }
}
