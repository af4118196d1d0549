/*
 * Adds a list of ranked roles to the inherited result; the list is stored by reference and is null
 * until set.
 */
package com.oppo.game.sdk.domain.dto.activityrank;

import com.oppo.cdo.common.domain.dto.ResultDto;
import io.protostuff.Tag;

import java.util.List;

public class RoleRankListDto extends ResultDto {
    @Tag(11)
    private List<RankRoleDto> rankRoleList;

    public List<RankRoleDto> getRankRoleList() {
        return rankRoleList;
    }

    public void setRankRoleList(List<RankRoleDto> rankRoleList) {
        this.rankRoleList = rankRoleList;
    }
}
