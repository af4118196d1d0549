/*
 * Describes one promotional activity: its id, name, int type code, start and end times as strings,
 * and rule and range text, plus several optional lists of details. The nested ActTypeEnum names
 * type codes 1 to 3. The detail fields sit in groups: timeLimitWelfareAward holds ActAwardVouInfo
 * entries; rebateType goes with rebateAwardLadders, rebateVipDoc and vipRebateMsgList;
 * signUnitInfos stands alone. ActVouQueryDto carries a list of these objects. No field carries
 * @Tag, and list fields are stored and returned by reference.
 */
package com.oppo.game.sdk.domain.dto.voucher;

import com.oppo.game.sdk.domain.dto.rebate.VipRebateRule;

import java.util.List;

public class ActVouInfo {

    private long actId;
    private String actName;
    /**
     * This is a plain int rather than ActTypeEnum, so any value can be stored. getType() on a
     * constant gives the matching number; for example, REBATE.getType() returns 2.
     */
    private int actType;
    private String actStartTime;
    private String actEndTime;
    private String actRule;
    private String actRange;
    private List<ActAwardVouInfo> timeLimitWelfareAward;
    /**
     * Unlike actType, this is a boxed Integer, so it can be null when no rebate type is set;
     * unboxing it into an int would then throw NullPointerException.
     */
    private Integer rebateType;
    private List<RebateAwardLadder> rebateAwardLadders;
    private String rebateVipDoc;
    private List<VipRebateRule> vipRebateMsgList;
    private List<SignUnitInfo> signUnitInfos;

    public long getActId() {
        return actId;
    }

    public void setActId(long actId) {
        this.actId = actId;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public String getActStartTime() {
        return actStartTime;
    }

    public void setActStartTime(String actStartTime) {
        this.actStartTime = actStartTime;
    }

    public String getActEndTime() {
        return actEndTime;
    }

    public void setActEndTime(String actEndTime) {
        this.actEndTime = actEndTime;
    }

    public String getActRule() {
        return actRule;
    }

    public void setActRule(String actRule) {
        this.actRule = actRule;
    }

    public String getActRange() {
        return actRange;
    }

    public void setActRange(String actRange) {
        this.actRange = actRange;
    }

    public List<ActAwardVouInfo> getTimeLimitWelfareAward() {
        return timeLimitWelfareAward;
    }

    public void setTimeLimitWelfareAward(List<ActAwardVouInfo> timeLimitWelfareAward) {
        this.timeLimitWelfareAward = timeLimitWelfareAward;
    }

    public Integer getRebateType() {
        return rebateType;
    }

    public void setRebateType(Integer rebateType) {
        this.rebateType = rebateType;
    }

    public List<RebateAwardLadder> getRebateAwardLadders() {
        return rebateAwardLadders;
    }

    public void setRebateAwardLadders(List<RebateAwardLadder> rebateAwardLadders) {
        this.rebateAwardLadders = rebateAwardLadders;
    }

    public List<SignUnitInfo> getSignUnitInfos() {
        return signUnitInfos;
    }

    public void setSignUnitInfos(List<SignUnitInfo> signUnitInfos) {
        this.signUnitInfos = signUnitInfos;
    }

    public String getRebateVipDoc() {
        return rebateVipDoc;
    }

    public void setRebateVipDoc(String rebateVipDoc) {
        this.rebateVipDoc = rebateVipDoc;
    }

    public List<VipRebateRule> getVipRebateMsgList() {
        return vipRebateMsgList;
    }

    public void setVipRebateMsgList(List<VipRebateRule> vipRebateMsgList) {
        this.vipRebateMsgList = vipRebateMsgList;
    }

    /**
     * Prints every field, including the nested lists, whose elements print through their own
     * toString, such as RebateAwardLadder's.
     */
    @Override
    public String toString() {
        return "ActVouInfo{" +
                "actId=" + actId +
                ", actName='" + actName + '\'' +
                ", actType=" + actType +
                ", actStartTime='" + actStartTime + '\'' +
                ", actEndTime='" + actEndTime + '\'' +
                ", actRule='" + actRule + '\'' +
                ", actRange='" + actRange + '\'' +
                ", timeLimitWelfareAward=" + timeLimitWelfareAward +
                ", rebateType=" + rebateType +
                ", rebateAwardLadders=" + rebateAwardLadders +
                ", rebateVipDoc='" + rebateVipDoc + '\'' +
                ", vipRebateMsgList=" + vipRebateMsgList +
                ", signUnitInfos=" + signUnitInfos +
                '}';
    }

    /**
     * Maps activity kinds to the int codes stored in actType. Nothing here converts an int back to
     * a constant, so a lookup must loop over values() and compare getType(). Each code comes from
     * the constructor argument, not from the ordinal, so reordering the constants keeps their
     * codes.
     */
    public static enum ActTypeEnum{

        TIME_LIMIT_WELFARE(1),
        REBATE(2),
        SIGN(3)
        ;

        private final int type;

        ActTypeEnum(int type) {
            this.type = type;
        }

        public int getType(){
            return this.type;
        }

    }
}
