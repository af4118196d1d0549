package com.nearme.gamecenter.sdk.base;

/**
 * A ResultCallback for game-side requests such as login.
 */
public interface GameCallback<T, E> extends ResultCallback<T, E> {
}
