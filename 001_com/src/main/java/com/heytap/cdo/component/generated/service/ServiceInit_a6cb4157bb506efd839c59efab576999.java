/*
 * Registers one UriAnnotationInitInterface implementation with ServiceRegistry, using its fully
 * qualified class name as the key. That string literal does not follow a rename of the class, so
 * both must change together.
 */
package com.heytap.cdo.component.generated.service;

import com.heytap.cdo.component.annotation.UriAnnotationInitInterface;
import com.heytap.cdo.component.generated.UriAnnotationInit_52930249c09ff3caf459d33d633c49a5;
import com.heytap.cdo.component.registry.ServiceRegistry;

public class ServiceInit_a6cb4157bb506efd839c59efab576999 {
    public static void init(){
        ServiceRegistry.register(UriAnnotationInitInterface.class, "com.heytap.cdo.component.generated.UriAnnotationInit_52930249c09ff3caf459d33d633c49a5", UriAnnotationInit_52930249c09ff3caf459d33d633c49a5.class, false);
    }
}
