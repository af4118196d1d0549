/*
 * Registers seven routes into the supplied RouteTable during init. Two of them, the PC game pay
 * route and the pay share route, pass true as the boolean flag, and the other five pass false.
 */
package com.heytap.cdo.component.generated;

import com.heytap.cdo.component.b.UriAnnotationInit;
import com.heytap.cdo.component.b.RouteTable;

public class UriAnnotationInit_f6ec8b1306e8d8527bd74cfb835e34e4 implements UriAnnotationInit {
    @Override
    public void init(RouteTable registry) {
        // No interceptor is passed for any route here, so every call uses the five-argument form
        // of register.
        registry.register("games", "sdk", "/pay/offline_pay", "com.nearme.gamecenter.sdk.pay.component.activity.FreeOfflinePayActivity", false);
        registry.register("games", "sdk", "/pay/token_pay", "com.nearme.gamecenter.sdk.pay.component.activity.TokenPayActivity", false);
        registry.register("games", "sdk", "/gcsdk_pcgame_pay_activity", "com.nearme.gamecenter.sdk.pay.pcgame.PCPayActivity", true);
        registry.register("games", "sdk", "/face_recognition_before_pay", "com.nearme.gamecenter.sdk.pay.facerecognition.FaceScanActivity", false);
        registry.register("games", "sdk", "/face_recognition", "com.nearme.gamecenter.sdk.pay.facerecognition.FaceRecognitionGuideActivity", false);
        registry.register("games", "sdk", "/gcsdk_pay_share_activity", "com.nearme.gamecenter.sdk.pay.share.PayShareActivity", true);
        registry.register("games", "sdk", "/gcsdk_common_warn_activity", "com.nearme.gamecenter.sdk.framework.update.game.CommonWarnActivity", false);
    }
}
