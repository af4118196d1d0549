package com.belraren.codec.proto;

import com.belraren.serialize.impl.DtoSerializer;

/**
 * Protostuff serializer of stored DTOs.
 */
public class ProtoSerializer extends DtoSerializer {
}
