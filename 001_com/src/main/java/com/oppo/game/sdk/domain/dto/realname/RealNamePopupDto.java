/*
 * Result object grouping a VisitorModeMsg and three RealNamePopup settings, named auto, advise and
 * cp, on top of the ResultDto fields.
 */
package com.oppo.game.sdk.domain.dto.realname;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

public class RealNamePopupDto extends ResultDto {
    @Tag(11)
    private VisitorModeMsg visitorModeMsg;
    /**
     * The three popups share one class but are independent fields, so any one can be null while
     * the others are set; check each before use.
     */
    @Tag(12)
    private RealNamePopup autoPopup;
    @Tag(13)
    private RealNamePopup advisePopup;
    @Tag(14)
    private RealNamePopup cpPopup;

    public VisitorModeMsg getVisitorModeMsg() {
        return visitorModeMsg;
    }

    public void setVisitorModeMsg(VisitorModeMsg visitorModeMsg) {
        this.visitorModeMsg = visitorModeMsg;
    }

    public RealNamePopup getAutoPopup() {
        return autoPopup;
    }

    public void setAutoPopup(RealNamePopup autoPopup) {
        this.autoPopup = autoPopup;
    }

    public RealNamePopup getAdvisePopup() {
        return advisePopup;
    }

    public void setAdvisePopup(RealNamePopup advisePopup) {
        this.advisePopup = advisePopup;
    }

    public RealNamePopup getCpPopup() {
        return cpPopup;
    }

    public void setCpPopup(RealNamePopup cpPopup) {
        this.cpPopup = cpPopup;
    }
}
