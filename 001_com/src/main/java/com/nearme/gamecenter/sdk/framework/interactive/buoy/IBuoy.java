package com.nearme.gamecenter.sdk.framework.interactive.buoy;

/**
 * The floating ball's per-game caches: drop one game's entries, or all of them.
 */
public interface IBuoy {
    void removeCurrentCacheBuoyMap(String pkg);

    void clearCacheBuoyMap();

    void removeCurrentCacheBuoyAnimatorMap(String pkg);

    void clearCacheBuoyAnimatorMap();
}
