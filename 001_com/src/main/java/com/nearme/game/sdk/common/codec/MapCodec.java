package com.nearme.game.sdk.common.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Encodes request and result parameters (a map or any serializable object) to bytes and back.
 * A null object encodes to null, and null or unreadable bytes decode to null.
 */
public final class MapCodec {

    private MapCodec() {
    }

    public static byte[] encode(Object obj) {
        if (obj == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bos)) {
            out.writeObject(obj);
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot encode " + obj.getClass().getName(), e);
        }
        return bos.toByteArray();
    }

    public static Object decode(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public static byte[] serialize(Object obj) {
        return encode(obj);
    }

    public static Object deserialize(byte[] data) {
        return decode(data);
    }
}
