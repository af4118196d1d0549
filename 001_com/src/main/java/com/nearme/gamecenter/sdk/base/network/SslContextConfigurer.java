/*
 * Implements SslHelper.configure by passing the client and the SSL context unchanged to the static
 * o_a.a call.
 */
package com.nearme.gamecenter.sdk.base.network;

import com.syterex.network.ssl.SslHelper;

import javax.net.ssl.SSLContext;

import o_android.net.o_a;

/**
 * 设置ssl
 */
public class SslContextConfigurer implements SslHelper {

    @Override
    public void configure(final o_a client, final SSLContext context) {
        o_a.a(client, context);
    }
}
