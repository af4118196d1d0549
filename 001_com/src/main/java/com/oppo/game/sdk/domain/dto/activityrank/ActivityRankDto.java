/*
 * Describes a ranking activity: its id, description, picture, start and end times, one user's
 * ranking entry, the realms taking part and the award tiers. These are added to the inherited
 * result under tags 11 to 18. The nested lists and user entry are separate DTOs in this package
 * and stay null unless the sender fills them.
 */
package com.oppo.game.sdk.domain.dto.activityrank;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

import java.util.List;

public class ActivityRankDto extends ResultDto {
    /**
     * End time is tag 11 and start time is tag 14; tag numbers, not field order, fix the encoding.
     * Nothing checks that the start precedes the end.
     */
    @Tag(11)
    private long rankEndTime;
    @Tag(12)
    private RankUserDto rankUser;
    /**
     * A String here, while SigninIndexDto keeps its activity id as an int, so the two are not
     * interchangeable.
     */
    @Tag(13)
    private String activityId;
    @Tag(14)
    private long rankStartTime;
    @Tag(15)
    private List<RankRealmDto> realmList;
    @Tag(16)
    private String activityDesc;
    @Tag(17)
    private String activityPic;
    @Tag(18)
    private List<RankActAwardDto> rankAwardList;

    public long getRankEndTime() {
        return rankEndTime;
    }

    public void setRankEndTime(long rankEndTime) {
        this.rankEndTime = rankEndTime;
    }

    public RankUserDto getRankUser() {
        return rankUser;
    }

    public void setRankUser(RankUserDto rankUser) {
        this.rankUser = rankUser;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public long getRankStartTime() {
        return rankStartTime;
    }

    public void setRankStartTime(long rankStartTime) {
        this.rankStartTime = rankStartTime;
    }

    public List<RankRealmDto> getRealmList() {
        return realmList;
    }

    public void setRealmList(List<RankRealmDto> realmList) {
        this.realmList = realmList;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public String getActivityPic() {
        return activityPic;
    }

    public void setActivityPic(String activityPic) {
        this.activityPic = activityPic;
    }

    public List<RankActAwardDto> getRankAwardList() {
        return rankAwardList;
    }

    public void setRankAwardList(List<RankActAwardDto> rankAwardList) {
        this.rankAwardList = rankAwardList;
    }
}
