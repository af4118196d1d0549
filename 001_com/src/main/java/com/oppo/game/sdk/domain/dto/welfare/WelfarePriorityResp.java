/*
 * Carries three int priority values alongside the code and message from ResultDto, and is nested
 * inside WelfareResp as its welfarePriority field.
 */
package com.oppo.game.sdk.domain.dto.welfare;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

public class WelfarePriorityResp extends ResultDto {
    // 福利中心
    @Tag(11)
    private int welfareCenter;
    // 宝箱
    @Tag(12)
    private int treasureBox;
    //秒杀活动
    @Tag(13)
    private int secKillAct;

    public WelfarePriorityResp() {
    }

    public WelfarePriorityResp(String code, String message) {
        super(code, message);
    }

    public int getWelfareCenter() {
        return welfareCenter;
    }

    public void setWelfareCenter(int welfareCenter) {
        this.welfareCenter = welfareCenter;
    }

    public int getTreasureBox() {
        return treasureBox;
    }

    public void setTreasureBox(int treasureBox) {
        this.treasureBox = treasureBox;
    }

    public int getSecKillAct() {
        return secKillAct;
    }

    public void setSecKillAct(int secKillAct) {
        this.secKillAct = secKillAct;
    }

    @Override
    public String toString() {
        // Appends super.toString() after the closing brace, so the output reads like
        // WelfarePriorityResp{welfareCenter=1, treasureBox=0, secKillAct=2} followed by the
        // ResultDto text.
        return "WelfarePriorityResp{" +
                "welfareCenter=" + welfareCenter +
                ", treasureBox=" + treasureBox +
                ", secKillAct=" + secKillAct +
                "} " + super.toString();
    }
}
