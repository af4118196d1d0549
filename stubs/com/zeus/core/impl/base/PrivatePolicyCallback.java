/*
 * Stand-in for the aggregator SDK's privacy-consent callback (outside code).
 */
package com.zeus.core.impl.base;

public interface PrivatePolicyCallback {
    void onPrivacyPolicyAgree();
}
