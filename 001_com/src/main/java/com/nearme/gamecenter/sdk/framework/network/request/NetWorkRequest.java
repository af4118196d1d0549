package com.nearme.gamecenter.sdk.framework.network.request;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.syterex.network.request.Ignore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A request to the game-centre server: the subclass names the address (getUrl) and the class its
 * answer is decoded into (getResultDtoClass). Its own non-static fields that are not marked
 * {@link Ignore} are sent as query params, under the field's name.
 */
public abstract class NetWorkRequest {

    public abstract String getUrl();

    public abstract Class<?> getResultDtoClass();

    /**
     * One extra param a subclass may add to the query; none by default (a null name is not sent).
     */
    public Pair<String, String> getParamPair() {
        return new Pair<>(null, null);
    }

    /**
     * One header a subclass asks for (e.g. the Accept type of its answer); none by default.
     */
    public Pair<String, String> getCustomHeader() {
        return null;
    }

    /**
     * getUrl() with the request's fields appended as query params; null fields are left out.
     */
    public String buildFinalUrl() {
        String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Class<?> c = getClass(); c != null && c != NetWorkRequest.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || field.isSynthetic() || field.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value != null) {
                        builder.appendQueryParameter(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return builder.build().toString();
    }
}
