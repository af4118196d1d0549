package com.nearme.game.sdk.common.codec;

/**
 * Decodes a single request parameter; it uses the same encoding as MapCodec.
 */
public final class ParamCodec {

    private ParamCodec() {
    }

    public static Object decode(byte[] data) {
        return MapCodec.decode(data);
    }
}
