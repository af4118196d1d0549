package com.heytap.cdo.component.b;

/**
 * A generated route init (UriAnnotationInit_*): it adds its routes to the table.
 */
public interface UriAnnotationInit {
    void init(RouteTable registry);
}
