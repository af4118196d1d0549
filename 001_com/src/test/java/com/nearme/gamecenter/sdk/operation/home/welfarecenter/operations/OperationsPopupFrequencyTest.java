/*
 * Checks the operations-popup frequency recorder on its own, then drives the real popup screen
 * against the local stub server. Each screen test first calls openShopAndSignIn, which registers
 * the protostuff popup answer, initializes the game, signs in an account and opens the popup
 * route. The screen tests then poll the main looper against wall-clock deadlines, because the
 * popup only appears after a network round trip. Each screen test signs in its own account, so the
 * display counts recorded by one test do not carry into the next.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nearme.game.host.HostExample;
import com.nearme.game.service.account.SignIn;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.item.OS14VoucherStoreView;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.entry.OperationsPopupsActivity;
import com.nearme.gamecenter.sdk.pay.component.activity.TokenPayActivity;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.frequency.GameAccountOperationsPopupFreqRecorder;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.operations.frequency.IOperationsPopupFrequencyRecorder;
import com.oppo.game.sdk.domain.dto.SigninIndexDto;
import com.oppo.game.sdk.domain.dto.popup.PriorityPopupDto;
import com.oppo.game.sdk.domain.dto.popup.SdkActivityPopupDto;
import com.oppo.game.sdk.domain.dto.vouchershop.SellableVoucher;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The operations popups' frequency control: each display of a config is counted per game and
 * account, a new config starts the count again, and the reminder switch is kept per config. The
 * popups themselves (route games://sdk/operations/popup) show the server's activities, two or more
 * merged in the combined popup, which comes back once when its screen is recreated.
 */
@RunWith(RobolectricTestRunner.class)
public class OperationsPopupFrequencyTest {

    /**
     * Traces one popup key through the recorder: two displays of the same config id, then a
     * display of a new config id, then a lookup under another account, and finally the separate
     * reminder-switch record.
     */
    @Test
    public void displaysAreCountedPerConfigAndAccount() {
        // SharedPrefsHelper is initialized with the application before any recorder is built in
        // this test.
        SharedPrefsHelper.init(RuntimeEnvironment.getApplication());
        GameAccountOperationsPopupFreqRecorder recorder =
                new GameAccountOperationsPopupFreqRecorder("com.example.game", "account-1");

        // Same key and same config id twice, so both the daily and the monthly counter read 2
        // below.
        recorder.recordPopupDisplayOnce("rebate", "act-7");
        recorder.recordPopupDisplayOnce("rebate", "act-7");
        IOperationsPopupFrequencyRecorder.PopupDisplayRecord record = recorder.getPopupDisplayRecord("rebate");
        assertEquals("act-7", record.getConfigId());
        assertEquals(2, record.getDailyCounts());
        assertEquals(2, record.getMonthlyCounts());

        // A new config id under the same key replaces the stored id, and the daily count starts
        // again at 1 instead of rising to 3.
        recorder.recordPopupDisplayOnce("rebate", "act-8");
        record = recorder.getPopupDisplayRecord("rebate");
        assertEquals("act-8", record.getConfigId());
        assertEquals(1, record.getDailyCounts());

        // Same game package under a different account; this account has recorded nothing under
        // rebate, so the lookup returns null rather than a zero-count record.
        GameAccountOperationsPopupFreqRecorder other =
                new GameAccountOperationsPopupFreqRecorder("com.example.game", "account-2");
        assertNull(other.getPopupDisplayRecord("rebate"));

        // The reminder switch is a separate record from the display counts, kept under its own key
        // with its config id and boolean.
        recorder.recordPopupDisplayChange("signIn", "12", true);
        IOperationsPopupFrequencyRecorder.PopupDailyReminderRecord reminder =
                recorder.getPopupDailyReminderRecord("signIn");
        assertEquals("12", reminder.getConfigId());
        assertTrue(reminder.getSwitch());
    }

    /**
     * Waits for the combined dialog fragment and finds the voucher shop view inside it. It then
     * checks the second row's buy button and that tapping it starts the token pay screen.
     */
    @Test
    public void voucherShopShowsInTheCombinedPopup() throws Exception {
        Activity screen = openShopAndSignIn("3131");
        OS14VoucherStoreView shopView = null;
        // Polls for up to 15 seconds of wall time. Each pass advances the main looper by 100 ms so
        // that posted and delayed callbacks run, then sleeps 20 ms so background threads can
        // deliver the stubbed answer.
        long deadline = System.currentTimeMillis() + 15_000;
        while (shopView == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The combined popup is found by its fragment tag, and its dialog can still be null
            // just after the fragment is added, hence the second check.
            DialogFragment combined = (DialogFragment) screen.getFragmentManager().findFragmentByTag("combine_dialog");
            if (combined != null && combined.getDialog() != null) {
                shopView = HostExample.find(combined.getDialog().getWindow().getDecorView(), OS14VoucherStoreView.class);
            }
            Thread.sleep(20);
        }
        assertTrue("no voucher shop in the combined popup", shopView != null);

        ViewGroup rows = shopView.rvVoucherList;
        // There is one row for each sellable voucher set in openShopAndSignIn: price 6, then price
        // 30.
        assertEquals(2, rows.getChildCount());
        // Row 1 is the price-30 voucher, so its button text is the price format string filled with
        // 30.
        Button buy = HostExample.find(rows.getChildAt(1), Button.class);
        assertEquals(screen.getString(com.nearme.gamecenter.sdk.operation.R.string.gcsdk_vou_store_price_pay, 30),
                buy.getText().toString());
        assertTrue(buy.isEnabled());
        // Empties the queue of started activities, so the next entry read after the click can only
        // come from the buy button.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what opening the popups started
        }
        buy.performClick();
        Intent pay = null;
        // A second poll of up to 10 seconds, until the click has started an activity.
        deadline = System.currentTimeMillis() + 10_000;
        while (pay == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertTrue("the buy button started nothing", pay != null);
        assertEquals(TokenPayActivity.class.getName(), pay.getComponent().getClassName());
    }

    @Test
    public void theCombinedPopupComesBackWhenItsScreenIsRecreated() throws Exception {
        // a player of its own, as the displays are counted per account
        Activity screen = openShopAndSignIn("3132");
        // Waits only until the fragment is added, not until its dialog is built, before recreating
        // the screen.
        long deadline = System.currentTimeMillis() + 15_000;
        while (screen.getFragmentManager().findFragmentByTag("combine_dialog") == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        // as on rotation: the framework builds the shown popup again, without its activities, and
        // the new screen asks for its popups again; only the new popup, with the shop, stays up
        screen.recreate();
        List<Dialog> showing = new ArrayList<>();
        deadline = System.currentTimeMillis() + 15_000;
        // ShadowDialog keeps every dialog ever shown, including the one from the old screen, so
        // each pass rebuilds the list of dialogs that are still showing.
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            showing.clear();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    showing.add(dialog);
                }
            }
            // Stops early once exactly one dialog is showing and it holds the shop view. Otherwise
            // the loop runs to the deadline, and the asserts below report the state of the last
            // pass.
            if (showing.size() == 1 && HostExample.find(showing.get(0).getWindow().getDecorView(), OS14VoucherStoreView.class) != null) {
                break;
            }
            Thread.sleep(20);
        }
        assertEquals(1, showing.size());
        assertTrue(HostExample.find(showing.get(0).getWindow().getDecorView(), OS14VoucherStoreView.class) != null);
    }

    /**
     * Registers the stubbed priority-popup answer, initializes the example game, signs in the
     * given account and opens the popup route. It returns the screen that came up, which must be
     * OperationsPopupsActivity.
     */
    private static Activity openShopAndSignIn(String account) throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        long now = System.currentTimeMillis();
        VoucherShopDTO shop = new VoucherShopDTO();
        shop.setCode("200");
        shop.setActivityId("shop-1");
        shop.setTabName("Voucher shop");
        shop.setServerTime(now);
        // The current round runs from an hour before the server time to an hour after it, so now
        // falls inside the round.
        shop.setCurrentRoundStartTime(now - 3_600_000);
        shop.setCurrentRoundEndTime(now + 3_600_000);
        // There are two vouchers: price 6 for amount 10, and price 30 for amount 50. The buy test
        // relies on row 1 of the shop being the second entry here.
        shop.setVoucherList(new ArrayList<>(Arrays.asList(sellable(6, 10), sellable(30, 50))));
        SigninIndexDto signIn = new SigninIndexDto();
        signIn.setCode("200");
        signIn.setActivityId(7);
        signIn.setTabName("Sign in");
        SdkActivityPopupDto activities = new SdkActivityPopupDto();
        activities.setVoucherShopPopup(shop);
        activities.setSigninIndexPopup(signIn);
        PriorityPopupDto answer = new PriorityPopupDto();
        answer.setCode("200");
        answer.setSdkActivityPopupDto(activities);
        // Only the path of the API url is registered; the body is the protostuff encoding of the
        // whole PriorityPopupDto, with both activities inside.
        server.put(new URL(ApiUrls.URL_GET_OPERATIONS_POPUP_WITH_PRIORITY).getPath(), "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(answer, RuntimeSchema.getSchema(PriorityPopupDto.class), LinkedBuffer.allocate()));
        assertTrue(HostExample.initGame("popup-key", "popup-secret", "com.example.game"));
        SignIn.as(account, "popupPlayer");

        Activity screen = HostExample.openRoute("games://sdk/operations/popup");
        // The message prints whatever openRoute returned, so a failure shows which screen, or
        // null, came up instead.
        assertTrue(String.valueOf(screen), screen instanceof OperationsPopupsActivity);
        return screen;
    }

    /**
     * Builds a voucher whose config id comes from its price (price 30 gives cfg-30), with a stock
     * of 5, a per-round limit of 2 and an overall limit of 4.
     */
    private static SellableVoucher sellable(int price, int amount) {
        SellableVoucher voucher = new SellableVoucher();
        voucher.setPrice(price);
        voucher.setAmount(amount);
        voucher.setConfigId("cfg-" + price);
        voucher.setSingleRoundStock(5);
        voucher.setSingleRoundSellLimit(2);
        voucher.setAllRoundSellLimit(4);
        return voucher;
    }
}
