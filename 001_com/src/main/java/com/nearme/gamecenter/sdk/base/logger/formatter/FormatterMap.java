package com.nearme.gamecenter.sdk.base.logger.formatter;

import com.nearme.gamecenter.sdk.base.logger.convert.Converter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Picks the converter for a log argument by its type: the first registered type the argument is
 * an instance of. Arguments of other types use String.valueOf.
 */
public class FormatterMap {
    private final Map<Class<?>, Converter<?>> converters = new LinkedHashMap<>();

    public void register(Class<?> type, Converter<?> converter) {
        converters.put(type, converter);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public String format(Object arg) {
        if (arg == null) {
            return "null";
        }
        for (Map.Entry<Class<?>, Converter<?>> entry : converters.entrySet()) {
            if (entry.getKey().isInstance(arg)) {
                return ((Converter) entry.getValue()).convert(arg);
            }
        }
        return String.valueOf(arg);
    }
}
