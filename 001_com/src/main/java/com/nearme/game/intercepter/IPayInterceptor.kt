package com.nearme.game.intercepter

/**
 * 游戏支付相关
 */
interface IPayInterceptor : ICallInterceptor
