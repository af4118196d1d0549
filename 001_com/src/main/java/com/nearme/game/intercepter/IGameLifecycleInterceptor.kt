package com.nearme.game.intercepter

/**
 * 游戏生命周期处理,GamePlugin生命周期
 */
interface IGameLifecycleInterceptor : ICallInterceptor
