/*
 * Shows recharge-rebate details inside a popup. onCreateView inflates the rebate layout, clears
 * its backgrounds, sets countdown text sizes, hides the content and adds an invisible
 * NeverShowCheckBox to the bottom container. onBindData fills the countdown, the HTML rule, the
 * header picture and the award list, then reveals the content. The header picture is reshaped to a
 * 4:1 ratio after its first layout pass. onClick maps the commit button to code 0, the close icon
 * to 1 and any other view to 2 through mDismissCall.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.item;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.framework.ui.widget.CountDownLayout;
import com.nearme.gamecenter.sdk.framework.ui.widget.GcsdkRecyclerView;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.adapter.RebateAdapter;
import com.nearme.gamecenter.sdk.operation.widget.NeverShowCheckBox;
import com.oppo.game.sdk.domain.dto.rebate.RebateResp;
import com.belraren.imageloader.DisplayOptions;
import com.belraren.imageloader.RoundedCornerConfig;

import androidx.recyclerview.widget.LinearLayoutManager;

public class RebatePopupItem extends BasePopupView<RebateResp> implements View.OnClickListener {
    private CountDownLayout countDownLayout;
    private TextView ruleText;
    private View contentView;
    private GcsdkRecyclerView awardRecyclerView;
    private ImageView picImage;
    private RebateAdapter awardAdapter;

    public RebatePopupItem(Context context) {
        this(context, null);
    }

    public RebatePopupItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RebatePopupItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.gcsdk_wel_cent_charge_rebate_frag, this, true);
        // Resource 0 removes the background that the layout declares on its root.
        rootView.findViewById(R.id.gcsdk_fragment_root_view).setBackgroundResource(0);
        countDownLayout = (CountDownLayout) rootView.findViewById(R.id.gcsdk_charge_rebate_countdown_tv);
        countDownLayout.setTimeTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        countDownLayout.setUnitTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        ruleText = (TextView) rootView.findViewById(R.id.gcsdk_charge_rebate_rule_tv);
        contentView = rootView.findViewById(R.id.gcsdk_charge_rebate_content);
        contentView.setBackgroundColor(getContext().getResources().getColor(R.color.gcsdk_framework_bg_transparent));

        awardRecyclerView = (GcsdkRecyclerView) rootView.findViewById(R.id.rv_activityAward);
        picImage = rootView.findViewById(R.id.iv_pic);

        // The content stays hidden until onBindData receives non-null data.
        contentView.setVisibility(View.GONE);

        NeverShowCheckBox neverShowCheckBox = new NeverShowCheckBox(getContext());
        // INVISIBLE rather than GONE, so the checkbox still takes its space in the bottom
        // container without being seen.
        neverShowCheckBox.setVisibility(View.INVISIBLE);
        RelativeLayout cbContainer = rootView.findViewById(R.id.gcsdk_charge_rebate_bottom_container);
        cbContainer.addView(neverShowCheckBox);
        return rootView;
    }

    @Override
    public void onBindData(View rootView, final RebateResp rebateResp) {
        // With null data the method returns early and the content stays GONE.
        if (rebateResp == null) {
            return;
        }
        contentView.setVisibility(View.VISIBLE);
        countDownLayout.setCountDownTime(rebateResp.getCountDownTime());
        ruleText.setText(Html.fromHtml(rebateResp.getActRule()));
        // The picture's width is only known after layout, so resizing waits for the first global
        // layout. The listener removes itself so it runs once. For example, an 800px-wide picture
        // gets a height of 800 / 4 = 200.
        picImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                picImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = picImage.getHeight();
                ViewGroup.LayoutParams layoutParams = picImage.getLayoutParams();
                layoutParams.width = picImage.getWidth();
                layoutParams.height = picImage.getWidth() / 4;
                picImage.setLayoutParams(layoutParams);
            }
        });
        // Rounded corners of radius 10 are applied through the image loader options on each bind.
        DisplayOptions options = new DisplayOptions.Builder().setRoundedCornerConfig(new RoundedCornerConfig.RoundedCornerConfigBuilder(10.0F).build())
                .build();
        ImageLoaderHelper.getInstance().loadImage(rebateResp.getHeadPic(), picImage, options);
        setupAwardList(rebateResp);
    }

    /**
     * Each call builds a new adapter and layout manager, so binding again replaces the earlier
     * list instead of adding to it.
     */
    private void setupAwardList(RebateResp rebateResp) {
        awardAdapter = new RebateAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        awardRecyclerView.setLayoutManager(linearLayoutManager);
        awardRecyclerView.setAdapter(awardAdapter);
        awardAdapter.setData(rebateResp.getAwardList());
    }

    /**
     * Codes sent: 0 for the commit button, 1 for the close icon and 2 for any other view. Nothing
     * is sent when mDismissCall is null.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.gcsdk_commit_button) {
            if (mDismissCall != null) {
                mDismissCall.onButtonClick(0);
            }
        } else if (view.getId() == R.id.gcsdk_close_icon) {
            if (mDismissCall != null) {
                mDismissCall.onButtonClick(1);
            }
        } else {
            if (mDismissCall != null) {
                mDismissCall.onButtonClick(2);
            }
        }
    }
}
