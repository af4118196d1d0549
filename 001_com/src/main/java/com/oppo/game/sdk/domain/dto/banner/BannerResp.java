/*
 * Carries a list of BannerDto on top of the status code and message that ResultDto holds.
 * Protostuff writes the list under tag 11, so that number must stay as it is for peers that
 * already read this message.
 */
package com.oppo.game.sdk.domain.dto.banner;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

import java.util.List;

/**
 * oppo游戏盒子对外dto
 */
public class BannerResp extends ResultDto {


    /**
     * 具体dto
     */
    @Tag(11)
    private List<BannerDto> bannerList;

    public BannerResp() {
    }

    public BannerResp(String code, String msg) {
        super(code, msg);
    }

    public List<BannerDto> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerDto> bannerList) {
        this.bannerList = bannerList;
    }

    @Override
    public String toString() {
        return "BannerResp{" +
                "bannerList=" + bannerList +
                "} " + super.toString();
    }
}
