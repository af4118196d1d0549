package com.nearme.gamecenter.sdk.operation.home.secondkill.model;

import com.oppo.game.sdk.domain.dto.vouchershop.RoundInfo;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;

import java.util.List;

/**
 * What the second-kill page shows, gathered from its two requests: the current round, the next
 * round and the later rounds. A part the server did not send stays null.
 */
public class SecondKillResult {

    private RoundInfo voucherShop;
    private RoundInfo nextVoucherShop;
    private List<RoundInfo> roundInfos;

    /**
     * The round a voucher shop answer belongs to, which starts at the shop's current round start.
     */
    public static RoundInfo fromDto(VoucherShopDTO dto) {
        RoundInfo round = new RoundInfo();
        round.setStartTime(dto.getCurrentRoundStartTime());
        return round;
    }

    public RoundInfo getVoucherShop() {
        return voucherShop;
    }

    public RoundInfo getNextVoucherShop() {
        return nextVoucherShop;
    }

    public List<RoundInfo> getRoundInfos() {
        return roundInfos;
    }

    public void setVoucherShop(RoundInfo voucherShop) {
        this.voucherShop = voucherShop;
    }

    public void setNextVoucherShop(RoundInfo nextVoucherShop) {
        this.nextVoucherShop = nextVoucherShop;
    }

    public void setRoundInfos(List<RoundInfo> roundInfos) {
        this.roundInfos = roundInfos;
    }
}
