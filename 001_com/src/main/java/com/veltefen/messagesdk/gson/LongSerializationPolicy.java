package com.veltefen.messagesdk.gson;

/**
 * Defines the expected format for a {@code long} or {@code Long} type when it is serialized.
 */
public enum LongSerializationPolicy {
    /**
     * Outputs a {@code long} as a JSON number.
     */
    DEFAULT {
    },

    /**
     * Outputs a {@code long} using its {@code String} representation.
     */
    STRING {
    };
}
