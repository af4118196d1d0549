/*
 * Calling init records seven interface-to-implementation bindings in ServiceRegistry, covering
 * pay, game lifecycle and API-call interceptors plus plugin, upgrade, real-name and assistant
 * services. Every call uses default_service_key and true as the final flag, so each interface gets
 * a single binding here.
 */
package com.heytap.cdo.component.generated.service;

/**
 * 注册服务实现
 */
public class ServiceInit_39f3b1492b638799356d3416e084041f {

    public static void init() {
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.nearme.game.intercepter.IPayInterceptor.class,
                "default_service_key",
                com.nearme.game.intercepter.PayInterceptor.class,
                true);
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.nearme.game.intercepter.IGameLifecycleInterceptor.class,
                "default_service_key",
                com.nearme.game.intercepter.GameLifecycleInterceptor.class,
                true);
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.nearme.gamecenter.sdk.framework.interactive.IPluginService.class,
                "default_service_key",
                com.nearme.game.impl.PluginServiceImpl.class,
                true);
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.nearme.game.intercepter.ICallInterceptor.class,
                "default_service_key",
                com.nearme.game.intercepter.ApiCallInterceptors.class,
                true);
        // The two callback interfaces below, for upgrade and real-name, are bound like the
        // services: each to one implementing class under the default key.
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.game.inter.upgrade.MspUpgradeCallback.class,
                "default_service_key",
                com.nearme.game.msp.MspUpgradeImpl.class,
                true);
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.game.inter.realname.RealNameCallback.class,
                "default_service_key",
                com.nearme.game.impl.RealNameImpl.class,
                true);
        // The assistant service interface comes from a separate package tree from the others but
        // is registered the same way.
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.talmerel.base.inter.AssistantServiceInterface.class,
                "default_service_key",
                com.nearme.game.assistant.PluginAssistantServiceImpl.class,
                true);
    }
}
