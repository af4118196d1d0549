/*
 * Registers six URI routes with the route table passed to init. Each call maps a scheme, host and
 * path to an activity class name, and every call passes false as the last argument. The two
 * overseas asset-transfer pages use empty scheme and host with a bare path. The four login pages
 * use "games" and "sdk" with paths under /login.
 */
package com.heytap.cdo.component.generated;

import com.heytap.cdo.component.b.UriAnnotationInit;
import com.heytap.cdo.component.b.RouteTable;

/**
 * uri注解相关注册
 *
 */
public class UriAnnotationInit_2e3332ce3c1b04d2e1c4dfedd82bfd95 implements UriAnnotationInit {

    /**
     * Class names are passed as plain strings, so the compiler does not catch a renamed or moved
     * activity; each string here must be updated by hand to match.
     */
    @Override
    public void init(RouteTable registry) {

        //海外资产转移协议页
        registry.register("", "", "/oversea_assets_transfer_agreement", "com.nearme.game.service.overseaassetstransfer.activity.AssetsTransferAgreementActivity", false);
        //海外资产转移引导页
        registry.register("", "", "/oversea_assets_transfer", "com.nearme.game.service.overseaassetstransfer.activity.AssetsTransferGuideActivity", false);
        //一加登录页
        registry.register("games", "sdk", "/login/one_plus_login", "com.nearme.game.service.ui.activity.OnePlusLoginActivity", false);
        //ColorOS 登录页
        registry.register("games", "sdk", "/login/color_os_login", "com.nearme.game.service.ui.activity.LoginActivity", false);
        //登录主页
        registry.register("games", "sdk", "/login/login_page", "com.oplus.entertraiment.sdk.account.login.view.LoginMainActivity", false);
        //登录弹窗
        registry.register("games", "sdk", "/login/login_dialogs", "com.oplus.entertraiment.sdk.account.login.dialogs.DialogsActivity", false);
    }
}
