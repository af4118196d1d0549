/*
 * Dialog fragment showing one big-customer welfare item with a claim button. onLoadData reads the
 * item's texts, image URL, status, id, jump URL and privilege description from the argument bundle
 * and obtains the WelfareCenterViewModel; onBindView looks up the views, and onBindData fills them
 * and wires the button. The button's action depends on the status: status 1 asks the view model to
 * claim the welfare, status 5 opens the jump URL as an in-app web page or through the game center
 * launcher, and status 2 does nothing. The claim result comes back through the view model's
 * LiveData, which marks the button as claimed and shows an award dialog.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.base.widget.AwardDialog;
import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.FragManagerInterface;
import com.nearme.gamecenter.sdk.framework.oaps.GcLauncherManager;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.H5Fragment;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.HomeActivity;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.viewmodel.WelfareCenterViewModel;
import com.oppo.game.sdk.domain.dto.welfare.CertWelfareObtainRsp;
import com.belraren.imageloader.DisplayOptions;

import androidx.lifecycle.Observer;

/**
 * 大客户福利领取页面
 */

public class BigCustomersDetailsFragment extends AbstractDialogFragment {

    /**
     * Bundle keys read by onLoadData; whoever opens this fragment must fill its arguments under
     * these same keys.
     */
    public static final String WELFARE_DES1 = "welfare_des1";
    public static final String WELFARE_DES2 = "welfare_des2";
    public static final String WELFARE_IMAGE_URL = "welfare_image_url";
    public static final String CLICK_STATUS = "click_status";
    public static final String CLICK_NAME = "click_name";
    public static final String WELFARE_ID = "WelfareId";
    public static final String JUMP_URL = "jump_url";
    public static final String PRIVILEGE_DESC = "privilege_desc";
    //未领取
    private static final int CLICK_STATUS_GET = 1;
    //已领取
    private static final int CLICK_STATUS_ALREADY_GET = 2;
    /**
     * Status 5 makes the button follow the jump URL instead of sending a claim request.
     */
    private static final int CLICK_STATUS_CER = 5;
    private String welfareDes1;
    private String welfareDes2;
    private String imageUrl;
    /**
     * Stays 0 when the bundle has no click_status; no case in the click switch matches 0, so the
     * button then only records the statistics event.
     */
    private int clickStatus;
    private String clickName;
    private String welfareId;
    private String jumpUrl;
    private String privilegeDesc;
    private ImageView mVipIv;
    private TextView mVipTitleTv;
    private TextView mVipTimeTv;
    private TextView mVipAwardTv;
    private TextView mVipRuleTv;
    private WebView mVipRuleWv;
    private TextView mVipGetTv;
    private DisplayOptions loadImageOptions;

    /**
     * Looked up once in onLoadData; if that lookup throws, the field stays null.
     */
    private WelfareCenterViewModel welfareCenterViewModel;

    @Override
    protected void onLoadData(Bundle bundle) {
        if (welfareCenterViewModel == null) {
            try {
                // Exceptions are only printed, leaving the field null for onBindData, which calls
                // the view model without a null check.
                welfareCenterViewModel = ViewModelFactory.of(getPlugin()).get(WelfareCenterViewModel.class);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Memory caching lets the same image be shown again without another download.
        loadImageOptions = new DisplayOptions.Builder().cacheInMemory(true).build();
        welfareDes1 = bundle.getString(WELFARE_DES1);
        welfareDes2 = bundle.getString(WELFARE_DES2);
        clickStatus = bundle.getInt(CLICK_STATUS);
        clickName = bundle.getString(CLICK_NAME);
        imageUrl = bundle.getString(WELFARE_IMAGE_URL);
        welfareId = bundle.getString(WELFARE_ID);
        jumpUrl = bundle.getString(JUMP_URL);
        privilegeDesc = bundle.getString(PRIVILEGE_DESC);
    }

    @Override
    protected void onReleaseData() {

    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gcsdk_wel_cent_big_customers_details_frag, container, false);
    }

    @Override
    protected void onBindView(View layout) {
        mVipIv = layout.findViewById(R.id.gcsdk_wel_vip_iv);
        mVipTitleTv = layout.findViewById(R.id.gcsdk_wel_vip_title_tv);
        mVipTimeTv = layout.findViewById(R.id.gcsdk_wel_vip_time_tv);
        mVipAwardTv = layout.findViewById(R.id.gcsdk_wel_vip_award_tv);
        mVipRuleTv = layout.findViewById(R.id.gcsdk_wel_vip_rule_tv);
        mVipRuleWv = layout.findViewById(R.id.gcsdk_wel_vip_rule_tv_webview);
        mVipGetTv = layout.findViewById(R.id.gcsdk_tv_get);
    }

    @Override
    protected void onReleaseView() {

    }

    @Override
    protected void onBindData() {
        mVipTitleTv.setText(R.string.gcsdk_big_customers_wel_name);
        mVipTimeTv.setText(welfareDes1);
        mVipAwardTv.setText(welfareDes2);
        mVipGetTv.setText(clickName);
        // A description containing a closing paragraph tag is treated as full HTML and rendered in
        // the WebView; any other non-empty text goes through Html.fromHtml into the TextView, and
        // an empty one hides both. For example, "<p>rule</p>" uses the WebView while
        // "rule<br>more" uses the TextView.
        if (!TextUtils.isEmpty(privilegeDesc) && privilegeDesc.contains("</p>")) {
            // No base URL is given, so relative links or resources in the HTML have nothing to
            // resolve against.
            mVipRuleWv.loadDataWithBaseURL(null, privilegeDesc, "text/html", "UTF-8", null);
            mVipRuleTv.setVisibility(View.GONE);
            mVipRuleWv.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(privilegeDesc)) {
            mVipRuleTv.setText(Html.fromHtml(privilegeDesc));
            mVipRuleTv.setVisibility(View.VISIBLE);
            mVipRuleWv.setVisibility(View.GONE);
        } else {
            mVipRuleTv.setVisibility(View.GONE);
            mVipRuleWv.setVisibility(View.GONE);
        }

        ImageLoaderHelper.getImageLoader().displayImage(imageUrl, mVipIv, loadImageOptions);

        // Only status 2 disables the button and replaces clickName with the claimed label; every
        // other status keeps clickName and stays clickable.
        if (clickStatus == CLICK_STATUS_ALREADY_GET) {
            mVipGetTv.setEnabled(false);
            mVipGetTv.setText(R.string.gcsdk_got);
        } else {
            mVipGetTv.setEnabled(true);
        }

        mVipGetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //大客户领取按钮点击
                BuilderMap builderMap = new BuilderMap().put_("from", "details").put_("state", String.valueOf(clickStatus));
                //from:列表  details(详情)；state:1 未领取 2 已领取  5 大客户领取
                StatisticsEnum.statistics(StatisticsEnum.BIG_CUSTOMERS_BTN_CLICK, builderMap);
                // The event is recorded before the switch, so it is sent for every status,
                // including claimed and unknown ones.
                switch (clickStatus) {
                    // The claim does not change the button here; that happens when the view
                    // model's cert welfare LiveData changes.
                    case CLICK_STATUS_GET:
                        //领取 （掉接口）
                        welfareCenterViewModel.receiveBigCustomersWelfare(welfareId);
                        break;
                    case CLICK_STATUS_ALREADY_GET:
                        //已领取
                        break;
                    case CLICK_STATUS_CER:
                        //跳转跳转链接
                        if (!TextUtils.isEmpty(jumpUrl)) {
                            // A URL starting with http, which includes https, opens in an
                            // H5Fragment on top of HomeActivity; anything else is handed to the
                            // game center launcher.
                            if (jumpUrl.startsWith("http")) {
                                BaseActivity activity = BaseActivity.getActivityByClazzName(HomeActivity.class.getName());
                                Bundle bundle = new Bundle();
                                bundle.putString("url", jumpUrl);
                                // The web page is full screen only in portrait.
                                bundle.putBoolean("full_screen", ScreenUtil.isPortrait());
                                bundle.putInt("BUNDLE_KEY_DIALOG_TITTLE_STYLE", 2);
                                // If HomeActivity is not found or no FragManagerInterface is
                                // registered, the click does nothing.
                                if (activity != null) {
                                    FragManagerInterface fragManagerInterface = ServiceLocator.getService(FragManagerInterface.class);
                                    if (fragManagerInterface != null) {
                                        fragManagerInterface.addFragmentNewInstance(activity.getFragmentManager(),
                                                H5Fragment.class, true, bundle);
                                    }
                                }
                            } else {
                                // When the launcher is not supported, a toast asks the user to
                                // update the game center instead.
                                if (GcLauncherManager.isOapsSupported(getContext())) {
                                    GcLauncherManager.navigateWithScene(getContext(), jumpUrl, "");
                                } else {
                                    ToastUtil.showToastById(getContext(), R.string.gcsdk_please_update_gc);
                                }
                            }
                        }
                        break;
                }
            }
        });

        // Observation is tied to this fragment's lifecycle, so results stop arriving once it is
        // destroyed.
        observeReceiveBigCustomers();
    }

    private void observeReceiveBigCustomers() {
        welfareCenterViewModel.getCertWelfareData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                showCertResult((CertWelfareObtainRsp) o);
            }

            public void showCertResult(final CertWelfareObtainRsp data) {
                // The button is marked claimed even when the result is null; only the award dialog
                // needs the data. clickStatus itself is not changed, but the disabled button stops
                // further clicks.
                mVipGetTv.setEnabled(false);
                mVipGetTv.setText(R.string.gcsdk_got);
                if (data == null) {
                    return;
                }
                final AwardDialog dialog = new AwardDialog(getContext());
                dialog.create();
                // The message names the awarded item and the sub-message where to view it, both
                // filled into string resources.
                dialog.setMessage(getString(R.string.gcsdk_voucher_award_confirm_message, data.getAwardName())).
                        setSubMessage(getString(R.string.gcsdk_check_watch, data.getAwardViewPath())).setPositiveButton(
                        getString(com.nearme.gamecenter.sdk.base.R.string.gcsdk_verify_see_detail), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The detail button posts the voucher route string on the EventBus
                                // and then closes the dialog.
                                EventBus.getInstance().post("games://sdk/home/voucher");
                                dialog.dismiss();
                            }
                        }
                ).setNegativeButton(getString(com.nearme.gamecenter.sdk.base.R.string.gcsdk_global_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });
    }


}
