/*
 * Bundles seven welfare sections (rebate, VIP, sign-in, pay guide, privilege, gift and activity)
 * into one response that also carries the code and message inherited from ResultDto. Each section
 * is an independent field with its own getter and setter and stays null unless set, so a caller
 * must check each one before use. Protostuff writes the inherited fields and these seven into one
 * message, keyed by tag number.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.ActivityDto;
import com.oppo.game.sdk.domain.dto.GiftDto;
import com.oppo.game.sdk.domain.dto.PayGuideInfoDto;
import com.oppo.game.sdk.domain.dto.SdkPrivilegeDto;

import io.protostuff.Tag;

public class WelfareDto extends ResultDto{
    /**
     * Tags here run from 41 to 47; they must not repeat any tag used by fields inherited from
     * ResultDto, since both sets share one message.
     */
    @Tag(41)
    private RebateDto rebateDto;
    @Tag(42)
    private VipUserWelfareDto vipUserWelfareDto;
    @Tag(43)
    private  SigninWelfareDto signinWelfareDto;
    @Tag(44)
    private PayGuideInfoDto payGuideInfoDto;
    @Tag(45)
    private SdkPrivilegeDto sdkPrivilegeDto;
    @Tag(46)
    private GiftDto giftDto;
    @Tag(47)
    private ActivityDto activityDto;

    public WelfareDto() {

    }

    /**
     * Passes code and msg straight to ResultDto and leaves every section null.
     */
    public WelfareDto(String code, String msg) {
        super(code, msg);
    }

    public RebateDto getRebateDto() {
        return rebateDto;
    }

    public void setRebateDto(RebateDto rebateDto) {
        this.rebateDto = rebateDto;
    }

    public VipUserWelfareDto getVipUserWelfareDto() {
        return vipUserWelfareDto;
    }

    public void setVipUserWelfareDto(VipUserWelfareDto vipUserWelfareDto) {
        this.vipUserWelfareDto = vipUserWelfareDto;
    }

    public SigninWelfareDto getSigninWelfareDto() {
        return signinWelfareDto;
    }

    public void setSigninWelfareDto(SigninWelfareDto signinWelfareDto) {
        this.signinWelfareDto = signinWelfareDto;
    }

    public PayGuideInfoDto getPayGuideInfoDto() {
        return payGuideInfoDto;
    }

    public void setPayGuideInfoDto(PayGuideInfoDto payGuideInfoDto) {
        this.payGuideInfoDto = payGuideInfoDto;
    }

    public SdkPrivilegeDto getSdkPrivilegeDto() {
        return sdkPrivilegeDto;
    }

    public void setSdkPrivilegeDto(SdkPrivilegeDto sdkPrivilegeDto) {
        this.sdkPrivilegeDto = sdkPrivilegeDto;
    }

    public GiftDto getGiftDto() {
        return giftDto;
    }

    public void setGiftDto(GiftDto giftDto) {
        this.giftDto = giftDto;
    }

    public ActivityDto getActivityDto() {
        return activityDto;
    }

    public void setActivityDto(ActivityDto activityDto) {
        this.activityDto = activityDto;
    }

    @Override
    public String toString() {
        // Prints only the seven section fields; the inherited code and message are not included,
        // unlike the toString of WelfarePriorityResp and WelfareResp.
        return "WelfareDto{" +
                "rebateDto=" + rebateDto +
                ", vipUserWelfareDto=" + vipUserWelfareDto +
                ", signinWelfareDto=" + signinWelfareDto +
                ", payGuideInfoDto=" + payGuideInfoDto +
                ", sdkPrivilegeDto=" + sdkPrivilegeDto +
                ", giftDto=" + giftDto +
                ", activityDto=" + activityDto +
                '}';
    }
}
