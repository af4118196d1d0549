/*
 * Combines several PayChain sources behind one PayChain. Each of the three lookups asks the chains
 * in turn and stops at the first non-empty string. The Builder collects the chains, and build
 * hands the composite its own copy of the list. With no chains, every lookup returns the empty
 * string.
 */
package com.nearme.gamecenter.sdk.pay.component.activity;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks its chains in the order they were added; the first non-empty answer wins, "" if none.
 */
public class CompositePayChain implements PayChain {

    private final List<PayChain> chains;

    /**
     * Private, so a composite can only be made through Builder.
     */
    private CompositePayChain(List<PayChain> chains) {
        this.chains = chains;
    }

    @Override
    public String buildPayParams(String orderId, PayInfoInner payInfo) {
        // A null or empty answer passes to the next chain. With chains answering "" then "a", the
        // result is "a".
        for (PayChain chain : chains) {
            String value = chain.buildPayParams(orderId, payInfo);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    @Override
    public String getDeviceInfo() {
        for (PayChain chain : chains) {
            String value = chain.getDeviceInfo();
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    @Override
    public String getRoleId(Context context) {
        for (PayChain chain : chains) {
            String value = chain.getRoleId(context);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    public static class Builder {
        private final List<PayChain> chains = new ArrayList<>();

        public Builder add(PayChain chain) {
            chains.add(chain);
            return this;
        }

        public CompositePayChain build() {
            // A copy, so chains added to the builder after build do not change a composite already
            // built.
            return new CompositePayChain(new ArrayList<>(chains));
        }
    }
}
