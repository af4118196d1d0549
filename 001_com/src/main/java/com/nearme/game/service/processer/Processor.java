/*
 * Contract for every processor the factory builds: a single execute call.
 */
package com.nearme.game.service.processer;

public interface Processor {
    public void execute();
}
