/*
 * Response for one rebate activity, extending ResultDto with its own fields tagged 11 to 25. It
 * nests three other types of this package: a list of RebateAward rows, one PercentRebateDescDto
 * and a list of VipRebateRule entries. It also holds a list of integer price steps. Every getter
 * returns the stored reference and every setter stores the caller's object, so lists and nested
 * objects are shared, not copied.
 */
package com.oppo.game.sdk.domain.dto.rebate;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

import java.util.List;

public class RebateResp extends ResultDto {
    /**
     * Tags start at 11 and leave 1 to 10 unused by this class. A new field here must not reuse a
     * number already taken in this class or its superclass.
     */
    @Tag(11)
    private int actId;
    /**
     * vipStatus, percentLadderStatus and actType are plain ints. A response that never sets them
     * reads 0, and callers cannot tell that from an explicit 0.
     */
    @Tag(12)
    private int vipStatus;
    @Tag(13)
    private int percentLadderStatus;
    @Tag(14)
    private String tabName;
    @Tag(15)
    private String tips;
    @Tag(16)
    private List<RebateAward> awardList;
    @Tag(17)
    private String actRule;
    @Tag(18)
    private int actType;
    /**
     * countDownTime is a long, unlike the int fields, so values beyond the int range fit.
     */
    @Tag(19)
    private long countDownTime;
    @Tag(20)
    private String headPic;
    @Tag(21)
    private PercentRebateDescDto percentRebateDescDto;
    @Tag(22)
    private int priority;
    @Tag(23)
    private String vipDoc;
    @Tag(24)
    private List<VipRebateRule> vipRebateMsgList;
    /**
     * priceLadder holds boxed Integers, so a caller that unboxes a null element to int gets a
     * NullPointerException.
     */
    @Tag(25)
    private List<Integer> priceLadder;

    public int getActId() {
        return actId;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public int getPercentLadderStatus() {
        return percentLadderStatus;
    }

    public void setPercentLadderStatus(int percentLadderStatus) {
        this.percentLadderStatus = percentLadderStatus;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<RebateAward> getAwardList() {
        return awardList;
    }

    public void setAwardList(List<RebateAward> awardList) {
        this.awardList = awardList;
    }

    public String getActRule() {
        return actRule;
    }

    public void setActRule(String actRule) {
        this.actRule = actRule;
    }

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public PercentRebateDescDto getPercentRebateDescDto() {
        return percentRebateDescDto;
    }

    public void setPercentRebateDescDto(PercentRebateDescDto percentRebateDescDto) {
        this.percentRebateDescDto = percentRebateDescDto;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getVipDoc() {
        return vipDoc;
    }

    public void setVipDoc(String vipDoc) {
        this.vipDoc = vipDoc;
    }

    public List<VipRebateRule> getVipRebateMsgList() {
        return vipRebateMsgList;
    }

    public void setVipRebateMsgList(List<VipRebateRule> vipRebateMsgList) {
        this.vipRebateMsgList = vipRebateMsgList;
    }

    public List<Integer> getPriceLadder() {
        return priceLadder;
    }

    public void setPriceLadder(List<Integer> priceLadder) {
        this.priceLadder = priceLadder;
    }
}
