package com.nearme.gamecenter.sdk.reddot.repository;

/**
 *
 * 数据仓库
 *
 */
public interface NoticeRedDotDataSource {

}
