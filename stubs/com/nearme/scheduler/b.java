/*
 * Stand-in for the outside scheduler library: the handle of one scheduled task.
 */
package com.nearme.scheduler;

public interface b {
}
