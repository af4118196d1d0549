/*
 * Small contract made up of a timing-state query and a per-package activity pull.
 */
package com.nearme.gamecenter.sdk.framework.interactive;

public interface AutoTaskInterface {
    boolean isStartTiming();
    
    void pullAllActivity(String pkg);
}
