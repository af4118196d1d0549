/*
 * Registers six login and asset-transfer routes into the given RouteTable. Every target is named
 * by a string and every flag is false, and no interceptor is passed, so init creates no objects.
 */
package com.heytap.cdo.component.generated;

import com.heytap.cdo.component.b.UriAnnotationInit;
import com.heytap.cdo.component.b.RouteTable;

public class UriAnnotationInit_c776a979aacd907df41e7d936a37fd9 implements UriAnnotationInit {
    // Registers scheme/host/path routes to their activity classes.
    @Override
    public void init(RouteTable handler) {
        handler.register("games","sdk","/login/color_os_login","com.nearme.game.service.ui.activity.LoginActivity",false);
        handler.register("games","sdk","/login/one_plus_login","com.nearme.game.service.ui.activity.OnePlusLoginActivity",false);
        handler.register("","","/oversea_assets_transfer","com.nearme.game.service.overseaassetstransfer.activity.AssetsTransferGuideActivity",false);
        handler.register("","","/oversea_assets_transfer_agreement","com.nearme.game.service.overseaassetstransfer.activity.AssetsTransferAgreementActivity",false);
        // These last two targets sit in a different package tree from the first four, but they are
        // registered the same way; only the string has to match the real class.
        handler.register("games","sdk","/login/login_page","com.oplus.entertraiment.sdk.account.login.view.LoginMainActivity",false);
        handler.register("games","sdk","/login/login_dialogs","com.oplus.entertraiment.sdk.account.login.dialogs.DialogsActivity",false);
    }
}
