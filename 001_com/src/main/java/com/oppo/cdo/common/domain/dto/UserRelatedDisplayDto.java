/*
 * Bundles display data: a nested PetDto and SignStatusDto plus string links and an ext string,
 * under protostuff tags 11 to 16.
 */
package com.oppo.cdo.common.domain.dto;

import com.oppo.cdo.common.domain.dto.me.SignStatusDto;

import io.protostuff.Tag;
import lombok.Data;

/**
 * Lombok generates getters, setters, equals and hashCode from the fields; it skips toString
 * because one is written below.
 */
@Data
public class UserRelatedDisplayDto {

    /**
     * 我的页面宠物
     */
    @Tag(11)
    private PetDto petDto;

    /**
     * 福利中心徽章链接
     */
    @Tag(12)
    private String badgeJumpLink;

    @Tag(13)
    private String ext;

    /**
     * 一组签到状态数据
     */
    @Tag(14)
    private SignStatusDto signStatusDto;

    /**
     * 签到H5地址
     */
    @Tag(15)
    private String signH5JumpLink;

    /**互动消息一键入口*/
    @Tag(16)
    private String interactReceiveJumpLink;

    @Override
    public String toString() {
        // Nested DTOs print through their own toString.
        return "UserRelatedDisplayDto{" +
                "petDto=" + petDto +
                ", badgeJumpLink='" + badgeJumpLink + '\'' +
                ", ext='" + ext + '\'' +
                ", signStatusDto=" + signStatusDto +
                ", signH5JumpLink='" + signH5JumpLink + '\'' +
                ", interactReceiveJumpLink='" + interactReceiveJumpLink + '\'' +
                '}';
    }
}
