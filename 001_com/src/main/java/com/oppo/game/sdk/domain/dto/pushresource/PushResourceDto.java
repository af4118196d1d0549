/*
 * Result object bundling a notice string, lists of PushApkGame and PushLittleGame entries, and a
 * map of PushResourceBanner values keyed by Integer, on top of the ResultDto fields.
 */
package com.oppo.game.sdk.domain.dto.pushresource;

import com.oppo.cdo.common.domain.dto.ResultDto;

import java.util.List;
import java.util.Map;

import io.protostuff.Tag;

public class PushResourceDto extends ResultDto {
    @Tag(11)
    private String notice;
    @Tag(12)
    private List<PushApkGame> apkGames;
    @Tag(13)
    private List<PushLittleGame> littleGames;
    /**
     * The map key is an Integer whose meaning this class does not fix; a Map holds only one banner
     * per key, so putting a second banner under the same key replaces the first.
     */
    @Tag(14)
    private Map<Integer, PushResourceBanner> banners;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public List<PushApkGame> getApkGames() {
        return apkGames;
    }

    public void setApkGames(List<PushApkGame> apkGames) {
        this.apkGames = apkGames;
    }

    public List<PushLittleGame> getLittleGames() {
        return littleGames;
    }

    public void setLittleGames(List<PushLittleGame> littleGames) {
        this.littleGames = littleGames;
    }

    public Map<Integer, PushResourceBanner> getBanners() {
        return banners;
    }

    public void setBanners(Map<Integer, PushResourceBanner> banners) {
        this.banners = banners;
    }
}
