/*
 * Reports whether a game needs payment, with the amount, app icon and name, a tip text, a paid
 * state, and a failure code and message. These sit on top of the inherited result type.
 */
package com.oppo.game.sdk.domain.dto;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

public class PayLockDto extends ResultDto {
    /**
     * gameNeedPay and isPayed (tag 17) are ints rather than booleans, so callers compare them
     * against codes, and an unset value reads as 0.
     */
    @Tag(11)
    private int gameNeedPay;
    /**
     * failCode and failMsg (tag 18) describe the same failure but are set separately; nothing here
     * keeps them consistent.
     */
    @Tag(12)
    private int failCode;
    /**
     * A plain int with no unit stated, and nothing here bounds it or rejects negative values.
     */
    @Tag(13)
    private int amount;
    @Tag(14)
    private String icon;
    @Tag(15)
    private String appName;
    @Tag(16)
    private String tips;
    @Tag(17)
    private int isPayed;
    @Tag(18)
    private String failMsg;

    public int getGameNeedPay() {
        return gameNeedPay;
    }

    public void setGameNeedPay(int gameNeedPay) {
        this.gameNeedPay = gameNeedPay;
    }

    public int getFailCode() {
        return failCode;
    }

    public void setFailCode(int failCode) {
        this.failCode = failCode;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getIsPayed() {
        return isPayed;
    }

    public void setIsPayed(int isPayed) {
        this.isPayed = isPayed;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }
}
