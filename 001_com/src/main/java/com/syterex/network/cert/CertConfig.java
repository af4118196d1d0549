package com.syterex.network.cert;

/**
 * Certificate settings a client listener hands to the network client. This replacement trusts the
 * platform's default trust store, so the values are only kept.
 */
public class CertConfig {
    private final String name;

    public CertConfig(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
