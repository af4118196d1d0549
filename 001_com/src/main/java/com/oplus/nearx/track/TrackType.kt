package com.oplus.nearx.track

/**
 * 用于区分数据检测的一级分类
 */
object TrackType {
    /**
     * 用户体验指标
     */
    const val USER_EXPERIENCE_IMPROVE = 2

    /**
     * 应用稳定性提升
     */
    const val APPLICATION_STABILITY_IMPROVEMENT = 4

}
