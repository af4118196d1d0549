/*
 * Registers a single UriAnnotationInitInterface implementation, keyed by its own fully qualified
 * class name with false as the last argument. Renaming or moving the class requires updating the
 * key literal too.
 */
package com.heytap.cdo.component.generated.service;

import com.heytap.cdo.component.annotation.UriAnnotationInitInterface;
import com.heytap.cdo.component.generated.UriAnnotationInit_1b0448cf20e80b5f766f8102d004c9fc;
import com.heytap.cdo.component.registry.ServiceRegistry;

public class ServiceInit_aa358542384e481c0a68dbd6c99bb3ae {
    public static void init(){
        ServiceRegistry.register(UriAnnotationInitInterface.class, "com.heytap.cdo.component.generated.UriAnnotationInit_1b0448cf20e80b5f766f8102d004c9fc", UriAnnotationInit_1b0448cf20e80b5f766f8102d004c9fc.class, false);
    }
}
