package com.heytap.cdo.component.d;

/**
 * Short name of a route interceptor: it looks at the request and answers the callback once.
 */
public interface j {
    void intercept(k request, h callback);
}
