/*
 * Adds nine routes to the given RouteTable in a single init call, each naming its activity class
 * as a string and passing false as the flag. None of them passes an interceptor. As with the other
 * route tables, a moved or renamed activity class is not caught by the compiler.
 */
package com.heytap.cdo.component.generated;

import com.heytap.cdo.component.b.UriAnnotationInit;
import com.heytap.cdo.component.b.RouteTable;

public class UriAnnotationInit_d4c58f79a43f959c9e1e113434dddd74 implements UriAnnotationInit {
    @Override
    public void init(RouteTable registry) {
        registry.register("games", "sdk", "/oversea_assets_transfer", "com.nearme.game.service.overseaassetstransfer.activity.AssetsTransferGuideActivity", false);
        registry.register("games", "sdk", "/oversea_assets_transfer_agreement", "com.nearme.game.service.overseaassetstransfer.activity.AssetsTransferAgreementActivity", false);
        registry.register("games", "sdk", "/login/color_os_login", "com.nearme.game.service.ui.activity.LoginActivity", false);
        registry.register("games", "sdk", "/login/one_plus_login", "com.nearme.game.service.ui.activity.OnePlusLoginActivity", false);
        // Unlike the other eight entries, this one passes empty strings as the first two
        // arguments.
        registry.register("", "", "/gcsdk_game_auth", "com.oplus.entertraiment.sdk.account.login.view.GameAuthActivity", false);
        registry.register("games", "sdk", "/gcsdk_game_role_share_force_stop_dialog", "com.nearme.game.service.manager.roleshare.RoleShareForceStopDialogActivity", false);
        registry.register("games", "sdk", "/login/login_dialogs", "com.oplus.entertraiment.sdk.account.login.dialogs.DialogsActivity", false);
        registry.register("games", "sdk", "/login/login_page", "com.oplus.entertraiment.sdk.account.login.view.LoginMainActivity", false);
        registry.register("games", "sdk", "/login/login_closed_ecology", "com.oplus.entertraiment.sdk.account.login.view.LoginClosedEcologyActivity", false);
    }
}
