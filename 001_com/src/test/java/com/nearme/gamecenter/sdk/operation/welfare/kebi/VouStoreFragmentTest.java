/*
 * Three Robolectric tests of the voucher store pages, each first preparing the shared server, the
 * SDK app context and the service locator. The first serialises a shop with two sellable vouchers
 * to JSON, passes it as the VoucherShopDTO argument of a VouStoreFragment hosted in a plain
 * BaseActivity, and polls until the home layout fills. The other two add a VouStoreFragment_v2 to
 * a BaseActivity and bind a shop listing two installed apps: once after the views exist but before
 * start, and once after full setup. Both check the text counting the apps, and the first of them
 * clicks the root layout and expects the fragment removed.
 */
package com.nearme.gamecenter.sdk.operation.welfare.kebi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;

import com.nearme.game.host.HostExample;
import com.alibaba.fastjson.JSON;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.GameFrameworkConfig;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment.VouStoreFragment_v2;
import com.oppo.game.sdk.domain.dto.vouchershop.SellableVoucher;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import server.GameCenterServer;

/**
 * The voucher store page, given the shop in its arguments: the round request finds no round, and
 * the page builds header, voucher list, floating container and activity time from the shop. The
 * store dialog (VouStoreFragment_v2) closes on a tap outside its content, and may start before its
 * shop is bound.
 */
@RunWith(RobolectricTestRunner.class)
public class VouStoreFragmentTest {

    @Test
    public void shopFromArgumentsIsShown() throws Exception {
        GameCenterServer.shared();
        SdkUtil.setAppContext(RuntimeEnvironment.getApplication());
        ServiceLocator.init(RuntimeEnvironment.getApplication());

        VoucherShopDTO shop = new VoucherShopDTO();
        shop.setCode("200");
        shop.setActivityName("act");
        // A round start one minute before now and an end one hour after it place the current time
        // inside the round.
        shop.setServerTime(System.currentTimeMillis());
        shop.setCurrentRoundStartTime(System.currentTimeMillis() - 60_000L);
        shop.setCurrentRoundEndTime(System.currentTimeMillis() + 3_600_000L);
        SellableVoucher a = new SellableVoucher();
        a.setAmount(500);
        a.setPrice(300);
        SellableVoucher b = new SellableVoucher();
        b.setAmount(1000);
        b.setPrice(700);
        shop.setVoucherList(Arrays.asList(a, b));

        Bundle args = new Bundle();
        // The fragment gets its shop as a fastjson string under the VoucherShopDTO key, so the DTO
        // is serialised here rather than passed as an object.
        args.putString("VoucherShopDTO", JSON.toJSONString(shop));
        VouStoreFragment fragment = new VouStoreFragment();
        fragment.setArguments(args);

        // Hosted straight in a BaseActivity (the framework's non-plug-in mode), not under the
        // host's proxy activity.
        GameFrameworkConfig.IN_GAME_PLUGIN_MODEL = false;
        // The flag is static and shared by every test in the run, so the finally block restores it
        // to true even when a check fails; without that, later tests would run in non-plug-in
        // mode.
        try {
            showAndCheck(fragment);
        } finally {
            GameFrameworkConfig.IN_GAME_PLUGIN_MODEL = true;
        }
    }

    @Test
    public void aTapOutsideTheContentClosesTheStoreDialog() throws Exception {
        GameCenterServer.shared();
        SdkUtil.setAppContext(RuntimeEnvironment.getApplication());
        ServiceLocator.init(RuntimeEnvironment.getApplication());
        ScreenUtil.setPackageName("com.example.game");
        VoucherShopDTO shop = new VoucherShopDTO();
        shop.setCode("200");
        shop.setTabName("Voucher shop");
        shop.setActivityDesc("desc");
        shop.setServerTime(System.currentTimeMillis());
        shop.setCurrentRoundStartTime(System.currentTimeMillis() - 60_000L);
        shop.setCurrentRoundEndTime(System.currentTimeMillis() + 3_600_000L);
        // These two names are what the expected text "Voucher enable in x: 2" counts.
        shop.setInstalledAppNames(Arrays.asList("Game A", "Game B"));

        // The shop is bound once the views exist, before the dialog starts.
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).create();
        BaseActivity activity = controller.get();
        VouStoreFragment_v2 fragment = new VouStoreFragment_v2();
        // Executing the pending transaction at once creates the fragment's view while the activity
        // is only created, so the bind below has views to fill.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment, "vou2").commit();
        activity.getFragmentManager().executePendingTransactions();
        fragment.bindVoucherShop(shop);
        // Start and resume come only after the bind, which is the order this test is about.
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HostExample.allText(fragment.getView()).contains("Voucher enable in x: 2"));

        // a tap outside the content closes the dialog
        fragment.getView().findViewById(R.id.gcsdk_vou_store_root_fl).performClick();
        activity.getFragmentManager().executePendingTransactions();
        assertFalse(fragment.isAdded());
    }

    @Test
    public void theStoreDialogStartsBeforeItsShopIsBound() throws Exception {
        GameCenterServer.shared();
        SdkUtil.setAppContext(RuntimeEnvironment.getApplication());
        ServiceLocator.init(RuntimeEnvironment.getApplication());
        ScreenUtil.setPackageName("com.example.game");
        VoucherShopDTO shop = new VoucherShopDTO();
        shop.setTabName("Voucher shop");
        shop.setActivityDesc("desc");
        shop.setInstalledAppNames(Arrays.asList("Game A", "Game B"));

        // shown first, with no shop yet: the start binds nothing
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        VouStoreFragment_v2 fragment = new VouStoreFragment_v2();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment, "vou2").commit();
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        // Binding after the activity is set up and the fragment attached must fill the views
        // straight away, with no looper idle between the bind and the check.
        fragment.bindVoucherShop(shop);
        assertTrue(HostExample.allText(fragment.getView()).contains("Voucher enable in x: 2"));
    }

    /**
     * Hosts the fragment in a fully set-up BaseActivity and polls up to 100 times, 100 ms apart
     * (about ten seconds), until the home layout gains children, since the page fills it only
     * after loading.
     */
    private static void showAndCheck(VouStoreFragment fragment) throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment, "vou").commit();
        activity.getFragmentManager().executePendingTransactions();

        LinearLayout content = null;
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The layout is looked up again on each pass. If the loop runs out, the count check
            // below fails on an empty layout with a clear message.
            content = fragment.getView().findViewById(R.id.gcsdk_vou_store_home_ll);
            if (content.getChildCount() > 0) {
                break;
            }
            Thread.sleep(100);
        }
        // header, regular voucher list, floating container, activity time (no special list)
        assertEquals(4, content.getChildCount());
        String text = HostExample.allText(content.getChildAt(1));
        // The amounts 500 and 1000 of the two sellable vouchers must both show in the list; the
        // prices 300 and 700 are not checked.
        assertTrue(text, text.contains("500") && text.contains("1000"));
        assertTrue(HostExample.allText(content.getChildAt(0)).contains("act"));
    }

}
