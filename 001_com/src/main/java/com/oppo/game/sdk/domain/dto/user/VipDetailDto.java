/*
 * Detailed VIP result built on ResultDto. It holds the level, user and VIP point totals, several
 * String fields, a level-rule string and a list of ActivityDto entries, each with a getter and
 * setter under @Tag 11 to 18.
 */
package com.oppo.game.sdk.domain.dto.user;

import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.ActivityDto;

import io.protostuff.Tag;

import java.util.List;

public class VipDetailDto extends ResultDto {
    @Tag(11)
    private String documents;
    @Tag(12)
    private int level;
    /**
     * The point totals are long, so values past the int limit of 2,147,483,647 still fit.
     */
    @Tag(13)
    private long userPoints;
    @Tag(14)
    private long vipPoints;
    @Tag(15)
    private String background;
    @Tag(16)
    private String badge;
    @Tag(17)
    private String levelRule;
    @Tag(18)
    private List<ActivityDto> vipActivityList;

    /**
     * Leaves every field at its default: null for the Strings and the list, and 0 for level and
     * both point totals.
     */
    public VipDetailDto() {
    }

    /**
     * Passes code and msg straight to the ResultDto constructor and sets none of the VIP fields.
     * The resulting object carries those two values with every VIP field at its default.
     */
    public VipDetailDto(String code, String msg) {
        super(code, msg);
    }

    public String getDocuments() {
        return documents;
    }

    public void setDocuments(String documents) {
        this.documents = documents;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getUserPoints() {
        return userPoints;
    }

    public void setUserPoints(long userPoints) {
        this.userPoints = userPoints;
    }

    public long getVipPoints() {
        return vipPoints;
    }

    public void setVipPoints(long vipPoints) {
        this.vipPoints = vipPoints;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getLevelRule() {
        return levelRule;
    }

    public void setLevelRule(String levelRule) {
        this.levelRule = levelRule;
    }

    public List<ActivityDto> getVipActivityList() {
        return vipActivityList;
    }

    public void setVipActivityList(List<ActivityDto> vipActivityList) {
        this.vipActivityList = vipActivityList;
    }
}
