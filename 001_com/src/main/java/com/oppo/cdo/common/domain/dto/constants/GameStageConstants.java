package com.oppo.cdo.common.domain.dto.constants;

/**
 * <p>游戏内测阶段信息</p>
 */
public class GameStageConstants {

    /**
     * 游戏内测阶段key
     */
    public static final String GAME_STAGE = "gameStage";

    /**
     * 游戏属于可预约的阿尔法内测游戏
     */
    public static final String ALPHA_BOOKING_GAME = "1";

    /**
     * 游戏属于不可预约的阿尔法内测游戏
     */
    public static final String ALPHA_NOT_BOOKING_GAME = "2";
}
