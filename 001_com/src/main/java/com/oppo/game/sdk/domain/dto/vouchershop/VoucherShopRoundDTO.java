/*
 * Pairs one VoucherShopDTO with a list of RoundInfo entries on top of ResultDto. The two fields
 * are independent, and either may be null when not set.
 */
package com.oppo.game.sdk.domain.dto.vouchershop;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

import java.util.List;

public class VoucherShopRoundDTO extends ResultDto {
    @Tag(11)
    private VoucherShopDTO voucherShopDTO;
    @Tag(12)
    private List<RoundInfo> roundInfoList;

    public VoucherShopDTO getVoucherShopDTO() {
        return voucherShopDTO;
    }

    public void setVoucherShopDTO(VoucherShopDTO voucherShopDTO) {
        this.voucherShopDTO = voucherShopDTO;
    }

    public List<RoundInfo> getRoundInfoList() {
        return roundInfoList;
    }

    public void setRoundInfoList(List<RoundInfo> roundInfoList) {
        this.roundInfoList = roundInfoList;
    }
}
