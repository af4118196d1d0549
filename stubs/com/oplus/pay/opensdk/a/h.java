/*
 * Stand-in for the payment open SDK's callback holder (outside code): a_2 receives the result of a
 * cashier check.
 */
package com.oplus.pay.opensdk.a;

import com.oplus.pay.opensdk.utils.Resource;

public class h {
    public interface a_2<T> {
        void a(Resource<T> resource);
    }
}
