/*
 * Calling init registers twenty-one bindings in ServiceRegistry for the login, token, account and
 * asset-transfer layers, each pairing an interface with the class that implements it. Most entries
 * use default_service_key; a few use named keys, so one interface can carry more than one
 * implementation told apart by key. One token class is registered under two different interfaces
 * with the same named key, so the same class backs both. Every call passes true as the final flag.
 */
package com.heytap.cdo.component.generated.service;

/**
 * 注册服务实现
 */
public class ServiceInit_739f5d8ba07b42b33c5c989eced24634 {

    public static void init() {
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.oplus.entertraiment.sdk.account.login.request.ILoginRequest.class,
                "default_service_key",
                com.oplus.entertraiment.sdk.account.login.request.LoginRequest.class,
                true);
        // Asset-transfer repositories for mainland account validation, authorize info and game
        // assets are spread through this list, and each of the three has exactly one default
        // binding.
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.nearme.game.service.overseaassetstransfer.repository.MainlandAccountRepository.class,
                "default_service_key",
                com.nearme.game.service.overseaassetstransfer.repository.impl.MainlandAccountValidationRepository.class,
                true);
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.nearme.gamecenter.sdk.framework.interactive.account.IAuthUserInfoInterface.class,
                "default_service_key",
                com.nearme.game.service.account.AuthUserInfoImpl.class,
                true);
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.oplus.entertraiment.sdk.account.login.process.ILoginAndAntiAddiction.class,
                "default_service_key",
                com.oplus.entertraiment.sdk.account.login.process.LoginAndAntiAddiction.class,
                true);
        // AccountImplInterface sits in a different package tree from AccountImpl, so this
        // registration is the only link between the two visible in this code.
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.oplus.sdk.account.login.api.AccountImplInterface.class,
                "default_service_key",
                com.oplus.entertraiment.sdk.account.login.start.AccountImpl.class,
                true);
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.oplus.entertraiment.sdk.account.login.dialogs.LoginDialogsInterface.class,
                "default_service_key",
                com.oplus.entertraiment.sdk.account.login.dialogs.LoginDialogsAction.class,
                true);
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.oplus.entertraiment.sdk.account.login.start.IStartLogin.class,
                "default_service_key",
                com.oplus.entertraiment.sdk.account.login.start.StartLoginImpl.class,
                true);
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.oplus.entertraiment.sdk.account.login.process.ILoginWithPage.class,
                "default_service_key",
                com.oplus.entertraiment.sdk.account.login.process.LoginWithPage.class,
                true);
        // IToken gets two entries: this one under default_service_key and the next under a named
        // key, so a caller picks the implementation by key, for example the default key gives
        // TokenImpl.
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.oplus.entertraiment.sdk.account.login.process.IToken.class,
                "default_service_key",
                com.oplus.entertraiment.sdk.account.login.process.TokenImpl.class,
                true);
        // This named key string reappears two calls below for a token-provider interface, and both
        // bind the same token implementation class; renaming the key means editing both lines.
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.oplus.entertraiment.sdk.account.login.process.IToken.class,
                "com.key.token.oneplus.impl",
                com.oplus.entertraiment.sdk.account.login.OnePlusTokenImpl.class,
                true);
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.nearme.gamecenter.sdk.framework.interactive.account.AccountInfoProviderInterface.class,
                "default_service_key",
                com.oplus.entertraiment.sdk.account.mock.AccountInfoProviderMock.class,
                true);
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.oplus.entertraiment.sdk.account.login.oneplus.OnePlusTokenProvider.class,
                "com.key.token.oneplus.impl",
                com.oplus.entertraiment.sdk.account.login.OnePlusTokenImpl.class,
                true);
        // AccountInterface is bound to a manager class, while a second account interface at the
        // last call is bound to a helper class, both under the default key.
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.nearme.gamecenter.sdk.framework.interactive.AccountInterface.class,
                "default_service_key",
                com.nearme.game.service.account.DefaultAccountManager.class,
                true);
        // ILoginViewMessenger has no default_service_key entry here; its two implementations are
        // registered only under path-style keys, one ending in the plugin view and one in the SDK
        // view.
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.oplus.entertraiment.sdk.account.login.view.ILoginViewMessenger.class,
                "/login/login_view_in_plugin",
                com.oplus.entertraiment.sdk.account.login.view.LoginViewPluginMessenger.class,
                true);
        // The two path keys share the /login/ prefix and differ only in their final segment, which
        // is what keeps the plugin and SDK messengers apart.
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.oplus.entertraiment.sdk.account.login.view.ILoginViewMessenger.class,
                "/login/login_view_in_sdk",
                com.oplus.entertraiment.sdk.account.login.view.LoginViewSdkMessenger.class,
                true);
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.nearme.game.service.overseaassetstransfer.repository.AuthorizeInfoRepository.class,
                "default_service_key",
                com.nearme.game.service.overseaassetstransfer.repository.impl.AssetTransferAuthorizeRepository.class,
                true);
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.oplus.entertraiment.sdk.account.login.process.LoginProcessInterface.class,
                "default_service_key",
                com.oplus.entertraiment.sdk.account.login.process.LoginProcess.class,
                true);
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.nearme.game.service.overseaassetstransfer.repository.GameAssetRepository.class,
                "default_service_key",
                com.nearme.game.service.overseaassetstransfer.repository.impl.AssetsQueryRepository.class,
                true);
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.oplus.entertraiment.sdk.account.login.request.LoginNetRequestInterface.class,
                "default_service_key",
                com.oplus.entertraiment.sdk.account.login.request.LoginNetRequest.class,
                true);
        // SwitchRoleDialogInterface is the only binding in this method whose implementation sits
        // under a ui package, here a task class for the role-switch dialog.
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.nearme.gamecenter.sdk.framework.interactive.SwitchRoleDialogInterface.class,
                "default_service_key",
                com.nearme.game.service.ui.task.SwitchRoleDialogImpl.class,
                true);
        com.heytap.cdo.component.registry.ServiceRegistry.register(com.nearme.gamecenter.sdk.framework.interactive.OnePlusAccountInterface.class,
                "default_service_key",
                com.nearme.game.service.account.helper.OnePlusAccountHelper.class,
                true);
    }
}
