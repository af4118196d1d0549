/*
 * Extends the base card with a list of GameDto entries and layout settings: style, count, row
 * width, and switches for the play button and the corner mark. Its own protostuff tags run from 51
 * to 57, above the base class's 1 to 14, so both sets share one message without collisions.
 */
package com.oppo.game.sdk.domain.dto.card;

import io.protostuff.Tag;

import java.util.List;

/**
 * 游戏卡片dto
 */
public class GameCardDto extends BaseCardDto {
    /**
     * app列表
     */
    @Tag(51)
    private List<GameDto> games;

    /**
     * 展示模式
     */
    @Tag(52)
    private Integer showStyle;

    /**
     * 展示数量
     */
    @Tag(53)
    private Integer showCount;

    /**
     * 展示开始按钮
     */
    @Tag(54)
    private Integer showPlayButton;

    /**
     * 游戏展示类型
     */
    @Tag(55)
    private Integer gameShowType;

    /**
     * 角标显示
     */
    @Tag(56)
    private Integer cornerMarkShow;

    /**
     * 行宽
     */
    @Tag(57)
    private Integer rowSize;

    public Integer getRowSize() {
        return rowSize;
    }

    public void setRowSize(Integer rowSize) {
        this.rowSize = rowSize;
    }

    public List<GameDto> getGames() {
        return games;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here and through
     * getGames.
     */
    public void setGames(List<GameDto> games) {
        this.games = games;
    }

    public Integer getShowStyle() {
        return showStyle;
    }

    public void setShowStyle(Integer showStyle) {
        this.showStyle = showStyle;
    }

    /**
     * showCount is a separate Integer and nothing here ties it to games.size(), so a count of 4
     * can sit beside a list of 10 entries.
     */
    public Integer getShowCount() {
        return showCount;
    }

    public void setShowCount(Integer showCount) {
        this.showCount = showCount;
    }

    public Integer getGameShowType() {
        return gameShowType;
    }

    public void setGameShowType(Integer gameShowType) {
        this.gameShowType = gameShowType;
    }

    public Integer getShowPlayButton() {
        return showPlayButton;
    }

    public void setShowPlayButton(Integer showPlayButton) {
        this.showPlayButton = showPlayButton;
    }

    public Integer getCornerMarkShow() {
        return cornerMarkShow;
    }

    public void setCornerMarkShow(Integer cornerMarkShow) {
        this.cornerMarkShow = cornerMarkShow;
    }

    /**
     * Prints this class's fields in tag order, then appends super.toString() right after the
     * closing brace with no separator, for example GameCardDto{games=null, ...,
     * rowSize=3}BaseCardDto{code=...}.
     */
    @Override
    public String toString() {
        return "GameCardDto{" +
                "games=" + games +
                ", showStyle=" + showStyle +
                ", showCount=" + showCount +
                ", showPlayButton=" + showPlayButton +
                ", gameShowType=" + gameShowType +
                ", cornerMarkShow=" + cornerMarkShow +
                ", rowSize=" + rowSize +
                "}" + super.toString();
    }
}
