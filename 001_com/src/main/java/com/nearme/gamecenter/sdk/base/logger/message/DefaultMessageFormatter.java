/*
 * Implements MessageFormatter by handing each message and its already converted arguments,
 * unchanged, to a PlaceHolderAssembler.
 */
package com.nearme.gamecenter.sdk.base.logger.message;

import com.nearme.gamecenter.sdk.base.logger.assembler.PlaceHolderAssembler;

/**
 * Fills placeholders as PlaceHolderAssembler does.
 */
public class DefaultMessageFormatter implements MessageFormatter {
    /**
     * Created once per formatter and reused for every format call.
     */
    private final PlaceHolderAssembler assembler = new PlaceHolderAssembler();

    @Override
    public String format(String msg, String[] args) {
        return assembler.assemble(msg, args);
    }
}
