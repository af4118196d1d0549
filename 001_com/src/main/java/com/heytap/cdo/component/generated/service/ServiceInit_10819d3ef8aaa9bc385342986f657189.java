/*
 * Registers one class with ServiceRegistry as an implementation of UriInitInterface, keyed by that
 * class's own fully qualified name and passing false as the final flag.
 */
package com.heytap.cdo.component.generated.service;

/**
 * 注册服务实现
 */
public class ServiceInit_10819d3ef8aaa9bc385342986f657189 {

    public static void init() {
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.heytap.cdo.component.uri.UriInitInterface.class,
                "com.heytap.cdo.component.generated.UriAnnotationInit_1493b87ac5c5a81ca80c128b7f40c4ea",
                com.heytap.cdo.component.generated.UriAnnotationInit_1493b87ac5c5a81ca80c128b7f40c4ea.class,
                false);
    }
}
