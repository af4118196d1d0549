package com.heytap.cdo.component.generated;

import com.heytap.cdo.component.b.d;
import com.heytap.cdo.component.b.j;

public class UriAnnotationInit_c776a979aacd907df41e7d936a37fd9 implements d {
    // Registers scheme/host/path routes to their activity classes.
    @Override
    public void init(j handler) {
        // Four of these routes use "games","sdk" and two use empty strings. Each target is a
        // class-name string the compiler does not check, so it has to match the activity's fully
        // qualified name exactly.
        handler.a("games","sdk","/login/color_os_login","com.nearme.game.service.ui.activity.LoginActivity",false);
        handler.a("games","sdk","/login/one_plus_login","com.nearme.game.service.ui.activity.OnePlusLoginActivity",false);
        handler.a("","","/oversea_assets_transfer","com.nearme.game.service.overseaassetstransfer.activity.AssetsTransferGuideActivity",false);
        handler.a("","","/oversea_assets_transfer_agreement","com.nearme.game.service.overseaassetstransfer.activity.AssetsTransferAgreementActivity",false);
        handler.a("games","sdk","/login/login_page","com.oplus.entertraiment.sdk.account.login.view.LoginMainActivity",false);
        handler.a("games","sdk","/login/login_dialogs","com.oplus.entertraiment.sdk.account.login.dialogs.DialogsActivity",false);
    }
}
