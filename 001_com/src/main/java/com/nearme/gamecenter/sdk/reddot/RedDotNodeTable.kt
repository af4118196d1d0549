package com.nearme.gamecenter.sdk.reddot

/**
 * One stored red-dot node: the table that [RedDotDatabase] holds.
 */
class RedDotNodeTable
