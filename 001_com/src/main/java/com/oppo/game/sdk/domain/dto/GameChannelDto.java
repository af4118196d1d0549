/*
 * Extends ResultDto with a package name and an integer channel flag, and defines GameChannelEnum
 * with the two flag values.
 */
package com.oppo.game.sdk.domain.dto;

import com.oppo.cdo.common.domain.dto.ResultDto;

import io.protostuff.Tag;

public class GameChannelDto extends ResultDto {

    @Tag(3)
    private String pkgName;

    @Tag(4)
    private Integer gameChannelFlag;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public Integer getGameChannelFlag() {
        return gameChannelFlag;
    }

    public void setGameChannelFlag(Integer gameChannelFlag) {
        this.gameChannelFlag = gameChannelFlag;
    }

    /**
     * Supplies the codes 1 and 0 that gameChannelFlag holds; compare them with equals rather than
     * == because both sides are boxed Integers, and handle a null flag when it was never set.
     */
    public enum GameChannelEnum {
        TENCENT_GAME(1),//腾讯游戏
        NOT_TENCENT_GAME(0);//非腾讯游戏

        private final Integer gameChannel;

        GameChannelEnum(Integer gameChannel) {
            this.gameChannel = gameChannel;
        }

        public Integer getGameChannel() {
            return gameChannel;
        }
    }

}
