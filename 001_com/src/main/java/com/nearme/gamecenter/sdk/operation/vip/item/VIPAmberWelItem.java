/*
 * Renders one VIP welfare card from an AmberWelfareDto and handles taps on its get button.
 * onCreateView finds the child views once. onBindData fills the texts, colors and background,
 * picks the button state and its click handler from the welfare status and type, and logs an
 * exposure event. A tap takes one of two paths: it routes to a game VIP link taken from the DTO's
 * ext map, or it sends a receive request with the user's game token, whose response opens a
 * success dialog chosen by award type, may mark the button received and logs a click event. The
 * exposure and click statistics share contentName and the view tag, which holds the card position,
 * and the point, gift and energy dialogs need setParentActivity to have been called.
 */
package com.nearme.gamecenter.sdk.operation.vip.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.base.widget.AwardDialog;
import com.nearme.gamecenter.sdk.framework.base_ui.BaseView;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.router.activity.ActivityRouter;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.framework.utils.UriUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.request.WelfareReceiveRequest;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.BaseReceiveDialog;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.GetEnergySucDialog;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.GetGiftSucDialog;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.GetPointSuclDialog;
import com.oppo.game.sdk.domain.dto.amber.AmberWelfareDto;
import com.oppo.game.sdk.domain.dto.welfare.VipUserWelfareRes;
import com.belraren.imageloader.DisplayOptions;
import com.belraren.imageloader.RoundedCornerConfig;

import java.util.HashMap;
import java.util.Map;

public class VIPAmberWelItem extends BaseView<AmberWelfareDto> {

    /**
     * 可领取的福利状态
     */
    public static final int WEL_GET = 1;


    /**
     *游戏vip特权卡片的默认类型
     */
    public static final int GAME_VIP = 0;

    /**
     * Welfare types compared with getWelfareType() in onBindData: VIP_WEL keeps the get button but
     * hides the corner icon, UPGRADE_WEL hides the button, its background and the icon, and any
     * value not tested there, 6 included, takes the same hidden branch with content name "3".
     */
    public static final int VIP_WEL = 1;
    public static final int UPGRADE_WEL = 2;
    public static final int VIP_REBATE_WEL = 6;

    /**
     * 内容id
     */
    public static final String CONTENT_ID = "content_id";

    /**
     * 内容类型
     */
    public static final String CONTENT_TYPE = "content_type";
    /**
     * 内容名称
     */
    public static final String CONTENT_NAME = "content_name";
    /**
     * 内容关系（福利状态 on/off）
     */
    public static final String REL_CONTENT_NAME = "rel_content_name";


    /**
     * 入口位置（列表下标，从1开始）
     */
    public static final String CONTENT_POS = "content_pos";

    /**
     * Award types reported by both the DTO and the receive response; they choose the CONTENT_TYPE
     * label in both statistics maps and, in showAwardDialog, which success dialog opens (only 1,
     * 2, 3 and 7 open one).
     */
    public static final int AWARD_TYPE_GAME_VIP = 0;
    public static final int AWARD_TYPE_CORE = 1;
    public static final int AWARD_TYPE_GIFT = 2;
    public static final int AWARD_TYPE_VOUCHER = 3;
    public static final int AWARD_TYPE_CARD_VOUCHER = 4;
    public static final int AWARD_TYPE_ENTITY = 5;
    public static final int AWARD_TYPE_CARD_PKG = 6;
    public static final int AWARD_TYPE_ENERGY = 7;

    private ImageView cornIcon;
    private ImageView getBgImage;
    private ImageView bgImage;
    private TextView valueText;
    private TextView unitText;
    private TextView unit2Text;
    private TextView hintText;
    private TextView getButton;
    /**
     * The button's text colors as inflated, kept so that a card rebound from received to
     * receivable gets its own colors back after the fixed received color was applied.
     */
    private ColorStateList getButtonTextColors;

    /**
     * Gives the fragment manager for the point, gift and energy dialogs; null until
     * setParentActivity is called, which VIPAmberWelLayout does before binding.
     */
    private BaseActivity parentActivity;

    /**
     * Statistics code chosen by welfare type in onBindData ("1" to "4"), reused by the click
     * statistics so they match the exposure event.
     */
    private String contentName;
    public VIPAmberWelItem(Context context) {
        this(context, null);
    }

    public VIPAmberWelItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VIPAmberWelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup mainLayout) {
        // Inflating with attachToRoot true returns this view itself, so the lookups below search
        // this item's own children.
        View itemView = inflater.inflate(R.layout.gcsdk_vip_amber_wel_item, this, true);
        cornIcon = itemView.findViewById(R.id.gcsdk_vip_amber_wel_corn_icon);
        bgImage = itemView.findViewById(R.id.gcsdk_item_vip_privilege_wel_bg);
        valueText = itemView.findViewById(R.id.gcsdk_item_vip_privilege_wel_value);
        unitText = itemView.findViewById(R.id.gcsdk_item_vip_privilege_wel_unit);
        unit2Text = itemView.findViewById(R.id.gcsdk_item_vip_privilege_wel_unit2);
        hintText = itemView.findViewById(R.id.gcsdk_item_vip_privilege_wel_hint);
        getButton = itemView.findViewById(R.id.gcsdk_item_vip_privilege_wel_get);
        getBgImage = itemView.findViewById(R.id.gcsdk_item_vip_privilege_wel_get_bg);
        // Read before any bind changes the color, so it holds the layout's original colors.
        getButtonTextColors = getButton.getTextColors();
        getButton.setOnClickListener(this::receiveWelfare);
        return itemView;
    }

    @Override
    public void onBindData(View view, AmberWelfareDto welfareDto) {
        // Exposure statistics filled during binding and sent at the end; award types without a
        // case here, voucher (3) among them, are logged as their number, e.g. "5".
        Map<String, String>loger=new HashMap<>();
        switch (welfareDto.getAwardType()){
            case VIPAmberWelItem.AWARD_TYPE_ENERGY :
                loger.put(CONTENT_TYPE,"能量值energy");
                break;
            case VIPAmberWelItem.AWARD_TYPE_CARD_PKG :
                loger.put(CONTENT_TYPE,"可币券/券包vou");
                break;
            case VIPAmberWelItem.AWARD_TYPE_GIFT :
                loger.put(CONTENT_TYPE,"礼包gift");
                break;
            case VIPAmberWelItem.AWARD_TYPE_GAME_VIP :
                loger.put(CONTENT_TYPE,"广告ad");
                break;
                default:
                    loger.put(CONTENT_TYPE,welfareDto.getAwardType()+"");
        }

        // Background picture from the DTO, drawn with a rounded-corner setting of 6.67.
        DisplayOptions options = new DisplayOptions.Builder().setRoundedCornerConfig(new RoundedCornerConfig.RoundedCornerConfigBuilder(6.67F).build()).build();
        ImageLoaderHelper.getInstance().loadImage(welfareDto.getWelfareBgPic(), bgImage, options);
        // All four texts use the same server color string, so if it is missing or unparsable every
        // call fails alike, the exception is swallowed and the texts keep their current colors.
        try {
            valueText.setTextColor(Color.parseColor(welfareDto.getFontColor()));
            unitText.setTextColor(Color.parseColor(welfareDto.getFontColor()));
            unit2Text.setTextColor(Color.parseColor(welfareDto.getFontColor()));
            hintText.setTextColor(Color.parseColor(welfareDto.getFontColor()));
        } catch (Throwable e) {
        }
        unit2Text.setText(welfareDto.getWelfareCurrency());
        valueText.setText(welfareDto.getWelfareValue());
        unitText.setText(welfareDto.getWelfareSuffix());
        hintText.setText(welfareDto.getWelfareDesc());

        // Reset to the receive handler on every bind because the game VIP branch below replaces
        // it; without this, a card rebound to another type would still open the link.
        getButton.setOnClickListener(this::receiveWelfare);
        // Any status other than WEL_GET counts as received. setClickable(false) must follow the
        // setOnClickListener call above, because setting a listener makes a view clickable again.
        if (welfareDto.getWelfareStatus() != WEL_GET) {
            getButton.setClickable(false);
            getButton.setText(R.string.gcsdk_wel_entry_received);
            getButton.setTextColor(Color.parseColor("#26000000"));
            loger.put(REL_CONTENT_NAME,"off");
        } else {
            getButton.setClickable(true);
            getButton.setText(R.string.gcsdk_get);
            // Restores the colors saved in onCreateView, undoing an earlier received state.
            getButton.setTextColor(getButtonTextColors);
            loger.put(REL_CONTENT_NAME,"on");
        }

        // Type sets visibility and content name: 0 gives "4" with icon, button and the link
        // handler; 1 gives "1" with the button; 2 gives "2" and any other type "3", both without a
        // button, so those cards offer no receive tap.
        if (welfareDto.getWelfareType() == GAME_VIP) {
            cornIcon.setVisibility(VISIBLE);
            getButton.setVisibility(VISIBLE);
            getBgImage.setVisibility(VISIBLE);
            contentName="4";
            getButton.setOnClickListener(this::openVipWelfareUrl);
        } else if (welfareDto.getWelfareType() == VIP_WEL) {
            cornIcon.setVisibility(GONE);
            getButton.setVisibility(VISIBLE);
            getBgImage.setVisibility(VISIBLE);
            contentName="1";
        } else if (welfareDto.getWelfareType() == UPGRADE_WEL) {
            contentName="2";
            cornIcon.setVisibility(GONE);
            getButton.setVisibility(GONE);
            getBgImage.setVisibility(GONE);
        } else {
            contentName="3";
            cornIcon.setVisibility(GONE);
            getButton.setVisibility(GONE);
            getBgImage.setVisibility(GONE);
        }
        loger.put(CONTENT_NAME, contentName);
        // Position is the tag that VIPAmberWelLayout sets to index + 1 before binding, so the
        // third card logs "3"; an untagged item logs "null".
        loger.put(CONTENT_POS, getTag()+"");
        loger.put(BuilderMap.VIP_LV_PAIR.first, BuilderMap.VIP_LV_PAIR.second);
        StatisticsEnum.statistics(StatisticsEnum.VIP_AMBER_WELFARE_CARD_EXPOSED, loger);

    }


    public void setParentActivity(BaseActivity parentActivity) {
        this.parentActivity = parentActivity;
    }

    /**
     * Game VIP tap: it needs a non-empty HeyTapGameVipUrl entry in the DTO's ext map; otherwise
     * the tap does nothing and no statistic is sent.
     */
    private void openVipWelfareUrl(View view) {
        Map<String, String> pathExt = mData.getExt();
        if (pathExt != null) {
            String heyTapGameVipUrl = pathExt.get("HeyTapGameVipUrl");
            if (!TextUtils.isEmpty(heyTapGameVipUrl)) {
                // The link gets an enterMod query parameter plus scene, module and page extras,
                // and is handed to the event bus to route.
                ActivityRouter activityRouter = new ActivityRouter(mActivity, UriUtil.appendQueryParam(heyTapGameVipUrl, "enterMod", "Welfare2_2"));
                activityRouter.putString("jump_scene", "/home");
                activityRouter.putString("module_id", "0");
                activityRouter.putString("page_id", "102");
                EventBus.getInstance().postRoute(activityRouter);

                // Sent only after the route is posted, always with type ad and state on.
                Map<String, String> loger = new HashMap<>();
                loger.put(CONTENT_TYPE,"广告ad");
                loger.put(CONTENT_NAME, contentName);
                loger.put(CONTENT_POS, getTag()+"");
                loger.put(REL_CONTENT_NAME, "on");
                loger.put(BuilderMap.VIP_LV_PAIR.first, BuilderMap.VIP_LV_PAIR.second);
                loger.put(CONTENT_ID, mData.getWelfareId()+"");
                StatisticsEnum.statistics(StatisticsEnum.VIP_AMBER_WELFARE_CARD_GET_CLICK, loger);
            }
        }
    }

    /**
     * Receive tap: it does nothing when no AccountInterface is registered or the game token is
     * empty; otherwise it sends a request keyed by the welfare, model and level ids of the bound
     * DTO.
     */
    private void receiveWelfare(View view) {
        AccountInterface loginInterface = ServiceLocator.getService(AccountInterface.class);
        if (loginInterface == null) {
            return;
        }
        String token = loginInterface.getGameToken();
        if (!TextUtils.isEmpty(token)) {
            WelfareReceiveRequest request = new WelfareReceiveRequest(token, mData.getWelfareId(), mData.getWelfareModelId(), mData.getWelfareLevelId());
            GcSdkNetBizManager.getInstance().sendDtoRequest(request, new DtoCallback() {
                @Override
                public void onDtoIgnore(String s, String s1) {
                    ToastUtil.showToast(SdkUtil.getApplicationContext(), VIPAmberWelItem.this.getContext().getString(R.string.toast_network_error));
                }

                @Override
                public void onDtoResponse(Object o) {
                    VipUserWelfareRes welfareRes = (VipUserWelfareRes) o;
                    Map<String, String> loger = buildReceiveStatistics(welfareRes);
                    StatisticsEnum.statistics(StatisticsEnum.VIP_AMBER_WELFARE_CARD_GET_CLICK, loger);
                }
            });
        }
    }

    /**
     * Builds the receive click statistics and, as a side effect, acts on the result: code "200"
     * shows the award dialog and updates the button, and any other code toasts the server message
     * and leaves REL_CONTENT_NAME unset.
     */
    private Map<String, String> buildReceiveStatistics(VipUserWelfareRes welfareRes) {
        Map<String, String> loger = new HashMap<>();
        // Unlike the exposure switch, voucher (3) shares the vou label with card package (6).
        switch (mData.getAwardType()){
            case VIPAmberWelItem.AWARD_TYPE_ENERGY :
                loger.put(CONTENT_TYPE,"能量值energy");
                break;
            case VIPAmberWelItem.AWARD_TYPE_VOUCHER :
            case VIPAmberWelItem.AWARD_TYPE_CARD_PKG :
                loger.put(CONTENT_TYPE,"可币券/券包vou");
                break;
            case VIPAmberWelItem.AWARD_TYPE_GIFT :
                loger.put(CONTENT_TYPE,"礼包gift");
                break;
            case VIPAmberWelItem.AWARD_TYPE_GAME_VIP :
                loger.put(CONTENT_TYPE,"广告ad");
                break;
            default:
                loger.put(CONTENT_TYPE,mData.getAwardType()+"");
        }
        loger.put(CONTENT_NAME, contentName);
        loger.put(CONTENT_POS, getTag()+"");
        if ("200".equals(welfareRes.getCode())) {
            showAwardDialog(welfareRes);

            // A returned status of WEL_GET leaves the button active; any other value switches it
            // to the received text and color and disables it.
            if (welfareRes.getStatus() != WEL_GET) {
                loger.put(REL_CONTENT_NAME, "off");
                getButton.setText(R.string.gcsdk_wel_entry_received);
                getButton.setTextColor(Color.parseColor("#26000000"));
                getButton.setClickable(false);
            } else {
                loger.put(REL_CONTENT_NAME, "on");
            }
        } else {
            ToastUtil.showToast(SdkUtil.getApplicationContext(), welfareRes.getMsg());
        }
        loger.put(BuilderMap.VIP_LV_PAIR.first, BuilderMap.VIP_LV_PAIR.second);
        // Voucher and card package clicks log the returned award name as CONTENT_ID; all other
        // types log the welfare id.
        if (AWARD_TYPE_CARD_PKG==mData.getAwardType()||AWARD_TYPE_VOUCHER==mData.getAwardType()) {
            loger.put(CONTENT_ID, welfareRes.getAwardName());
        }else {
            loger.put(CONTENT_ID, mData.getWelfareId()+"");
        }
        return loger;
    }

    /**
     * Chooses the success dialog from the response's award type: 1 opens GetPointSuclDialog, 2
     * GetGiftSucDialog, 3 the voucher AwardDialog, 7 GetEnergySucDialog, and any other type shows
     * nothing. When createDialog returns null, no dialog is shown.
     */
    private void showAwardDialog(VipUserWelfareRes res) {
        BaseReceiveDialog baseReceiveFragment = null;
        switch (res.getAwardType()) {
            case AWARD_TYPE_CORE:

                baseReceiveFragment = BaseReceiveDialog.createDialog(new BuilderMap(), GetPointSuclDialog.class);
                if (baseReceiveFragment != null) {
                    baseReceiveFragment.setShowsDialog(true);
                    baseReceiveFragment.handleResult(res.getAwardName());
                    baseReceiveFragment.show(parentActivity.getFragmentManager(), GetPointSuclDialog.class.getSimpleName());
                }
                break;
            //2：礼包
            case AWARD_TYPE_GIFT:

                baseReceiveFragment = BaseReceiveDialog.createDialog(new BuilderMap(), GetGiftSucDialog.class);
                if (baseReceiveFragment == null) {
                    return;
                }
                // String concatenation turns a null award name into "null" here, unlike the other
                // two dialogs.
                baseReceiveFragment.handleResult(res.getAwardName() + "");
                baseReceiveFragment.show(parentActivity.getFragmentManager(), GetGiftSucDialog.class.getSimpleName());
                break;
            //3：代金券
            case AWARD_TYPE_VOUCHER:
                showVoucherDialog(res.getAwardName());
                break;
            //7：能量值
            case AWARD_TYPE_ENERGY:
                baseReceiveFragment = BaseReceiveDialog.createDialog(new BuilderMap(), GetEnergySucDialog.class);
                if (baseReceiveFragment != null) {
                    baseReceiveFragment.setShowsDialog(true);
                    baseReceiveFragment.handleResult(res.getAwardName());
                    baseReceiveFragment.show(parentActivity.getFragmentManager(), GetEnergySucDialog.class.getSimpleName());
                }
                break;
        }
    }

    /**
     * Uses an AwardDialog on mContext rather than a fragment, so it needs no parentActivity.
     * create() runs before the setters, the title embeds the award name, and both buttons dismiss
     * the dialog, the positive one after posting the voucher page URI.
     */
    private void showVoucherDialog(String valueName) {
        AwardDialog awardDialog = new AwardDialog(mContext);
        awardDialog.create();
        awardDialog
                .withTitle(getString(R.string.gcsdk_voucher_award_confirm_message, valueName))
                .withMessage(mContext.getString(R.string.gcsdk_check_in_my_voucher_without_center))
                .withPositiveButton(mContext.getString(com.nearme.gamecenter.sdk.base.R.string.gcsdk_verify_see_detail),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                EventBus.getInstance().postUri("games://sdk/home/voucher");
                                awardDialog.dismiss();
                            }
                        })
                .withNegativeButton(mContext.getString(com.nearme.gamecenter.sdk.base.R.string.gcsdk_global_cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                awardDialog.dismiss();
                            }
                        }).show();


    }
}
