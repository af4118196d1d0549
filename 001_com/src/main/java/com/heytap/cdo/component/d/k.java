package com.heytap.cdo.component.d;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Short name of a route request as interceptors see it: h() its context, i() its Uri, k() its
 * extras, b(key, default) an int extra. Every RouteRequest is one.
 */
public interface k {
    Context h();

    Uri i();

    Bundle k();

    int b(String key, int defaultValue);
}
