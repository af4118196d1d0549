/*
 * Gathers ten welfare sections into one response on top of the code and message from ResultDto:
 * rebate, pay guide, sign-in, a list of VIP entries, privilege, sign-in points, treasure box,
 * seckill, entry priorities and certification. Each section is a separate field with a plain
 * getter and setter and stays null until set, so callers must check each before reading it. The
 * priorities section is a WelfarePriorityResp, itself a ResultDto, so it carries its own code and
 * message inside this one.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.PayGuideInfoDto;
import com.oppo.game.sdk.domain.dto.SdkPrivilegeDto;
import com.oppo.game.sdk.domain.dto.treasurebox.TreasureBoxResp;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;

import io.protostuff.Tag;

import java.util.List;

public class WelfareResp extends ResultDto {
    /**
     * Tags 11 to 20 must not repeat any tag of the inherited ResultDto fields, since protostuff
     * places both sets in the same message.
     */
    @Tag(11)
    private NewRebateDto newRebateDto;
    @Tag(12)
    private PayGuideInfoDto payGuideInfoDto;
    @Tag(13)
    private SigninWelfareDto signinWelfareDto;
    /**
     * Unlike WelfareDto, which holds one VipUserWelfareDto, this holds a list, stored and returned
     * as the same reference.
     */
    @Tag(14)
    private List<VipUserWelfareDto> vipUserWelfareDtoList;
    @Tag(15)
    private SdkPrivilegeDto sdkPrivilegeDto;
    @Tag(16)
    private SigninPointWelfareDto signinPointWelfareDto;
    @Tag(17)
    private TreasureBoxResp treasureBoxDto;
    @Tag(18)
    private VoucherShopDTO secKillDto;
    // 渠道入口优先级
    @Tag(19)
    private WelfarePriorityResp welfarePriority;
    /**
     * The nested WelfarePriorityResp has its own code and message, so a reader may find one status
     * on this object and another inside that field.
     */
    @Tag(20)
    private CertificationWelfareDto certificationWelfareDto;

    public WelfareResp() {
    }

    /**
     * Sets only the inherited code and message; every section stays null.
     */
    public WelfareResp(String code, String message) {
        super(code, message);
    }

    public NewRebateDto getNewRebateDto() {
        return newRebateDto;
    }

    public void setNewRebateDto(NewRebateDto newRebateDto) {
        this.newRebateDto = newRebateDto;
    }

    public PayGuideInfoDto getPayGuideInfoDto() {
        return payGuideInfoDto;
    }

    public void setPayGuideInfoDto(PayGuideInfoDto payGuideInfoDto) {
        this.payGuideInfoDto = payGuideInfoDto;
    }

    public SigninWelfareDto getSigninWelfareDto() {
        return signinWelfareDto;
    }

    public void setSigninWelfareDto(SigninWelfareDto signinWelfareDto) {
        this.signinWelfareDto = signinWelfareDto;
    }

    public List<VipUserWelfareDto> getVipUserWelfareDtoList() {
        return vipUserWelfareDtoList;
    }

    public void setVipUserWelfareDtoList(List<VipUserWelfareDto> vipUserWelfareDtoList) {
        this.vipUserWelfareDtoList = vipUserWelfareDtoList;
    }

    public SdkPrivilegeDto getSdkPrivilegeDto() {
        return sdkPrivilegeDto;
    }

    public void setSdkPrivilegeDto(SdkPrivilegeDto sdkPrivilegeDto) {
        this.sdkPrivilegeDto = sdkPrivilegeDto;
    }

    public SigninPointWelfareDto getSigninPointWelfareDto() {
        return signinPointWelfareDto;
    }

    public void setSigninPointWelfareDto(SigninPointWelfareDto signinPointWelfareDto) {
        this.signinPointWelfareDto = signinPointWelfareDto;
    }

    public TreasureBoxResp getTreasureBoxDto() {
        return treasureBoxDto;
    }

    public void setTreasureBoxDto(TreasureBoxResp treasureBoxDto) {
        this.treasureBoxDto = treasureBoxDto;
    }

    public VoucherShopDTO getSecKillDto() {
        return secKillDto;
    }

    public void setSecKillDto(VoucherShopDTO secKillDto) {
        this.secKillDto = secKillDto;
    }

    public WelfarePriorityResp getWelfarePriority() {
        return welfarePriority;
    }

    public void setWelfarePriority(WelfarePriorityResp welfarePriority) {
        this.welfarePriority = welfarePriority;
    }

    public CertificationWelfareDto getCertificationWelfareDto() {
        return certificationWelfareDto;
    }

    public void setCertificationWelfareDto(CertificationWelfareDto certificationWelfareDto) {
        this.certificationWelfareDto = certificationWelfareDto;
    }

    @Override
    public String toString() {
        // Each section is printed through its own toString, null ones as the word null, and the
        // ResultDto text from super.toString() is appended at the end.
        return "WelfareResp{" +
                "newRebateDto=" + newRebateDto +
                ", payGuideInfoDto=" + payGuideInfoDto +
                ", signinWelfareDto=" + signinWelfareDto +
                ", vipUserWelfareDtoList=" + vipUserWelfareDtoList +
                ", sdkPrivilegeDto=" + sdkPrivilegeDto +
                ", signinPointWelfareDto=" + signinPointWelfareDto +
                ", treasureBoxDto=" + treasureBoxDto +
                ", secKillDto=" + secKillDto +
                ", welfarePriority=" + welfarePriority +
                ", certificationWelfareDto=" + certificationWelfareDto +
                "} " + super.toString();
    }
}
