package com.heytap.cdo.component.b;

/**
 * Short name of a generated route init (UriAnnotationInit_*): it adds its routes to the table.
 */
public interface d {
    void init(RouteTable registry);
}
