/*
 * Registers one class with ServiceRegistry under UriInitInterface, using the class's fully
 * qualified name as its key and false as the final flag, when init runs.
 */
package com.heytap.cdo.component.generated.service;

/**
 * 注册服务实现
 */
public class ServiceInit_284c28de3387389a9530921d6707ac6e {

    public static void init() {
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.heytap.cdo.component.uri.UriInitInterface.class,
                "com.heytap.cdo.component.generated.UriAnnotationInit_77b8d0559fe38a6741552a7787b1c2a9",
                com.heytap.cdo.component.generated.UriAnnotationInit_77b8d0559fe38a6741552a7787b1c2a9.class,
                false);
    }
}
