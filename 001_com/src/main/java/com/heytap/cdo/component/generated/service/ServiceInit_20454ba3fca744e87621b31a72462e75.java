/*
 * Calling init binds three framework interfaces to implementation classes in ServiceRegistry, each
 * under default_service_key with true as the final flag.
 */
package com.heytap.cdo.component.generated.service;

/**
 * 注册服务实现
 */
public class ServiceInit_20454ba3fca744e87621b31a72462e75 {

    public static void init() {
        // The key string is the same in all three calls, so these entries are told apart only by
        // their interface type.
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface.class,
                "default_service_key",
                com.nearme.game.service.manager.PreLoadDataManager.class,
                true);
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.nearme.gamecenter.sdk.framework.interactive.IServiceBridge.class,
                "default_service_key",
                com.nearme.game.service.ipc.ServiceBridge.class,
                true);
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.nearme.gamecenter.sdk.framework.interactive.ServiceInterface.class,
                "default_service_key",
                com.nearme.game.service.impl.TalmeRelServiceImpl.class,
                true);
    }
}
