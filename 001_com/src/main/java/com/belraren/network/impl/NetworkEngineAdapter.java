/*
 * A component named "netengine" that wraps one NetworkClient given at construction and passes each
 * request to it. It also offers static factories for certificate configs, each giving a new
 * CertConfig with a fixed name.
 */
package com.belraren.network.impl;

import android.content.Context;

import com.belraren.Component;
import com.belraren.cache.CacheComponent;
import com.syterex.network.NetworkClient;
import com.syterex.network.cert.CertConfig;
import com.syterex.network.exception.BaseDALException;
import com.syterex.network.internal.Request;

/**
 * The "netengine" component: sends requests through the network client.
 */
public class NetworkEngineAdapter implements Component {
    private final NetworkClient client;

    public NetworkEngineAdapter(NetworkClient client) {
        this.client = client;
    }

    /**
     * No setup from the context; everything the adapter uses comes in through the constructor.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public String getName() {
        return "netengine";
    }

    /**
     * Returns the client's typed result directly; a BaseDALException from the client reaches the
     * caller unchanged.
     */
    public <T> T send(Request<T> request) throws BaseDALException {
        return client.request(request);
    }

    /**
     * Each call makes a new CertConfig named "default"; the secure and fallback factories below do
     * the same with their own names.
     */
    public static CertConfig createDefaultCertConfig(CacheComponent cache) {
        return new CertConfig("default");
    }

    public static CertConfig createSecureCertConfig(CacheComponent cache) {
        return new CertConfig("secure");
    }

    public static CertConfig createFallbackCertConfig(CacheComponent cache) {
        return new CertConfig("fallback");
    }
}
