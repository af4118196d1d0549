/*
 * Supplies a fixed table of 18 string keys and native API classes, which init() passes one pair
 * per call to b.a().a from the jsbridge package. Keys are dotted. The 14 with the vip prefix are
 * paired with classes from the info package, and the 4 with the common prefix with classes from
 * the action package.
 */
package com.nearme.gamecenter.sdk.operation.webview.nativeapi;

import com.nearme.gamecenter.sdk.framework.interactive.JsRegistryInterface;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.action.CloseApi;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.action.DialApi;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.action.OpenPageApi;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.action.ToastApi;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.info.ClipboardApi;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.info.DeviceInfoApi;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.info.HeaderInfoApi;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.info.GameIconApi;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.info.AccountInfoApi;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.info.LogApi;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.info.LaunchActivityApi;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.info.MemberPopApi;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.info.PackageVersionApi;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.info.StartActivityApi;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.info.NativePayApi;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.info.SetTitleApi;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.info.ShowLoginApi;
import com.nearme.gamecenter.sdk.operation.webview.nativeapi.info.StatisticsDcsApi;

import o_com.heytap.vip.jsbridge.b;

/**
 * Holds no state, so every init() call repeats the same 18 calls in the same order.
 */
public final class JsInterfaceRegistry implements JsRegistryInterface {
    /**
     * Each key is a literal string, and its last part does not always follow the class name:
     * vip.getClientContext pairs with DeviceInfoApi and vip.copyCode with ClipboardApi. The
     * pairing has to be read here and cannot be derived from the class.
     */
    @Override
    public void init() {
        b.a().a("vip.getToken", AccountInfoApi.class);
        b.a().a("vip.isPackageInstalled", PackageVersionApi.class);
        b.a().a("vip.getClientContext", DeviceInfoApi.class);
        b.a().a("vip.copyCode", ClipboardApi.class);
        b.a().a("vip.getHeaderJson", HeaderInfoApi.class);
        b.a().a("vip.launchActivity", LaunchActivityApi.class);
        b.a().a("vip.printLog", LogApi.class);
        b.a().a("vip.showLogin", ShowLoginApi.class);
        b.a().a("vip.startActivity", StartActivityApi.class);
        b.a().a("vip.nativePay", NativePayApi.class);
        b.a().a("vip.statisticsDCS", StatisticsDcsApi.class);
        b.a().a("vip.getLyGameIcon", GameIconApi.class);
        b.a().a("vip.memberPop", MemberPopApi.class);
        b.a().a("vip.setTitle", SetTitleApi.class);

        // In the common group, common.call pairs with DialApi and common.open with OpenPageApi;
        // adding an entry takes an import plus one more line with a key not used above.
        b.a().a("common.toast", ToastApi.class);
        b.a().a("common.open", OpenPageApi.class);
        b.a().a("common.close", CloseApi.class);
        b.a().a("common.call", DialApi.class);
    }
}
