package com.nearme.gamecenter.sdk.reddot.data

/**
 * DAO of the red-dot node table ([com.nearme.gamecenter.sdk.reddot.RedDotNodeTable]).
 */
interface RdtDao
