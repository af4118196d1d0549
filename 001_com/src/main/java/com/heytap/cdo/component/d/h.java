package com.heytap.cdo.component.d;

/**
 * Short name of the callback an interceptor answers: a() lets the route go on, a(code) ends it
 * with that code (200 counts as handled).
 */
public interface h {
    void a();

    void a(int code);
}
