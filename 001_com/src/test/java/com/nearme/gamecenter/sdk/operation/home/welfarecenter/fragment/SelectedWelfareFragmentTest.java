/*
 * Opens the welfare centre with navigation, welfare and banner answers put on the shared server,
 * and checks what the selected tab lays out. serveWelfareTab serves one navigation tab pointing at
 * the selected tab, plus the given welfare answer with a sign-in award added; each test sets its
 * own priorities, second-kill or VIP data. The tests run the main looper while walking the view
 * tree with find until the expected views appear, for up to fifteen seconds. The VIP test counts
 * /sdk/welfare requests around posted birthday-close events, before and after destroying the
 * screen.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belraren.ServiceLocator;
import com.nearme.game.host.HostExample;
import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.operation.home.HomeActivity;
import com.nearme.gamecenter.sdk.operation.home.banner.view.HomeBannerItem;
import com.nearme.gamecenter.sdk.operation.home.dialog.ChooseBirthdayActivity;
import com.nearme.gamecenter.sdk.operation.home.mine.personal.viewmodel.PersonalAccountViewModel;
import com.nearme.gamecenter.sdk.operation.home.secondkill.item.HomeSecondKillListView;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.HomeWelfareCenterListItem;
import com.oppo.game.sdk.domain.dto.banner.BannerDto;
import com.oppo.game.sdk.domain.dto.banner.BannerResp;
import com.oppo.game.sdk.domain.dto.navigation.NavigationDto;
import com.oppo.game.sdk.domain.dto.navigation.NavigationResp;
import com.oppo.game.sdk.domain.dto.vouchershop.VoucherShopDTO;
import com.oppo.game.sdk.domain.dto.welfare.SigninWelfareDto;
import com.oppo.game.sdk.domain.dto.welfare.VipUserWelfareDto;
import com.oppo.game.sdk.domain.dto.welfare.WelfarePriorityResp;
import com.oppo.game.sdk.domain.dto.welfare.WelfareResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The selected-welfare tab of the welfare centre (route games://sdk/home, tab
 * games://sdk/home/selected): once the signed-in user's header has loaded, the tab asks the server
 * for the welfare and the activity banners and lays out the welfare list (and one picture per
 * banner, a tap opening the banner's link) it answers.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectedWelfareFragmentTest {

    @Test
    public void welfareFromTheServerIsLaidOut() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        WelfarePriorityResp priority = new WelfarePriorityResp();
        // Only the priorities are set and no second-kill or box data is served, so the welfare
        // list and the banners are what this test checks.
        priority.setTreasureBox(1);
        priority.setWelfareCenter(2);
        priority.setSecKillAct(3);
        WelfareResp welfare = new WelfareResp();
        welfare.setWelfarePriority(priority);
        serveWelfareTab(welfare);

        BannerResp banners = new BannerResp("200", "");
        // Two banners, so the row must hold two pictures; the first links back to the selected
        // tab, which the tap check later reads from the intent's "tab" extra.
        banners.setBannerList(new ArrayList<>(Arrays.asList(banner("games://sdk/home/selected"), banner("oaps://gc/mall"))));
        // HOST plus the path makes a full URL; its path part is the server key.
        server.put(new URL(ApiUrls.HOST + "/sdk/banner").getPath(), "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(banners, RuntimeSchema.getSchema(BannerResp.class), LinkedBuffer.allocate()));

        Activity screen = HostExample.openRoute("games://sdk/home");
        assertTrue(String.valueOf(screen), screen instanceof HomeActivity);

        View list = null;
        ViewGroup row = null;
        long deadline = System.currentTimeMillis() + 15_000;
        // Loops until the welfare list exists and the banner row holds both pictures, or fifteen
        // seconds pass.
        while ((list == null || row == null || row.getChildCount() < 2) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list = find(screen.getWindow().getDecorView(), HomeWelfareCenterListItem.class);
            HomeBannerItem item = (HomeBannerItem) find(screen.getWindow().getDecorView(), HomeBannerItem.class);
            // The row is the banner item's first child, and stays null until the item is found.
            row = item == null ? null : (ViewGroup) item.getChildAt(0);
            Thread.sleep(20);
        }
        assertNotNull("no welfare list laid out", list);
        assertNotNull("no banner row", row);
        assertEquals(2, row.getChildCount());
        assertTrue(row.getChildAt(1) instanceof ImageView);
        // Drains every intent recorded so far, so the one read after the click comes from the
        // banner tap.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what the route opening the screen started
        }
        row.getChildAt(0).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the banner tap started nothing", started);
        assertEquals("games://sdk/home/selected", started.getStringExtra("tab"));
    }

    @Test
    public void welfareBelowTheSecondKillIsLaidOut() throws Exception {
        // A "200" second-kill answer with no items; second kill gets priority 1 and welfare 2,
        // matching the order the test name describes.
        VoucherShopDTO secKill = new VoucherShopDTO();
        secKill.setCode("200");
        WelfarePriorityResp priority = new WelfarePriorityResp();
        priority.setSecKillAct(1);
        priority.setWelfareCenter(2);
        priority.setTreasureBox(3);
        WelfareResp welfare = new WelfareResp();
        welfare.setSecKillDto(secKill);
        welfare.setWelfarePriority(priority);
        serveWelfareTab(welfare);

        Activity screen = HostExample.openRoute("games://sdk/home");
        // the header loads the account once per process; the tab waits for it on this screen
        ViewModelFactory.of((HomeActivity) screen).get(PersonalAccountViewModel.class).loadPersonalAccount();
        View list = null;
        long deadline = System.currentTimeMillis() + 15_000;
        // Waits for both the second-kill list and the welfare list to exist, up to fifteen
        // seconds.
        while ((find(screen.getWindow().getDecorView(), HomeSecondKillListView.class) == null || list == null)
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list = find(screen.getWindow().getDecorView(), HomeWelfareCenterListItem.class);
            Thread.sleep(20);
        }
        assertNotNull("no second-kill list", find(screen.getWindow().getDecorView(), HomeSecondKillListView.class));
        assertNotNull("no welfare list below the second kill", list);
    }

    /**
     * The VIP card asks for the welfare again when the birthday chooser closes saved; once its
     * screen is gone, the same close asks no more.
     */
    @Test
    public void vipCardStopsAskingForWelfareOnceItsScreenIsGone() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        WelfarePriorityResp priority = new WelfarePriorityResp();
        priority.setWelfareCenter(1);
        // One VIP welfare entry whose award text is what the wait below looks for among the
        // screen's texts.
        VipUserWelfareDto vip = new VipUserWelfareDto();
        vip.setId("9");
        vip.setClickStatus(10);
        vip.setAward("Birthday gift");
        WelfareResp welfare = new WelfareResp();
        welfare.setWelfarePriority(priority);
        welfare.setVipUserWelfareDtoList(new ArrayList<>(Collections.singletonList(vip)));
        serveWelfareTab(welfare);

        HostExample.bind();
        Application app = RuntimeEnvironment.getApplication();
        // Opening the URI only records a start, so the screen is built from the recorded intent's
        // component class; the controller is kept so the screen can be torn down later.
        ServiceLocator.openUri(app, "games://sdk/home");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<? extends Activity> home = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
        // the header loads the account once per process; the tab waits for it on this screen
        ViewModelFactory.of((HomeActivity) home.get()).get(PersonalAccountViewModel.class).loadPersonalAccount();
        long deadline = System.currentTimeMillis() + 15_000;
        while (!HostExample.allText(home.get().getWindow().getDecorView()).contains("Birthday gift")
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(HostExample.allText(home.get().getWindow().getDecorView()).contains("Birthday gift"));
        String path = new URL(ApiUrls.HOST + "/sdk/welfare").getPath();
        // Settling first lets the requests from the first layout arrive, so the count taken next
        // is a steady baseline.
        settle();
        int asked = server.getReceived(path).size();

        // A saved close (true) while the screen lives must add exactly one welfare request.
        EventBus.getInstance().post(new ChooseBirthdayActivity.CloseEvent(true));
        settle();
        assertEquals(asked + 1, server.getReceived(path).size());

        // After pause, stop and destroy, the same event must add no request, and the count stays
        // at asked + 1.
        home.pause().stop().destroy();
        EventBus.getInstance().post(new ChooseBirthdayActivity.CloseEvent(true));
        settle();
        assertEquals(asked + 1, server.getReceived(path).size());
    }

    /** Runs the main looper for a second, so that requests sent by now reach the server. */
    private static void settle() throws InterruptedException {
        // Ten rounds of 100 ms of looper time plus 100 ms of real sleep give background requests
        // about a second to reach the server.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** Serves one navigation tab, the selected welfare, and that welfare with a sign-in award. */
    private static void serveWelfareTab(WelfareResp welfare) throws Exception {
        // Each call replaces the navigation and welfare answers; it also writes code "200" and the
        // sign-in award into the caller's welfare object.
        GameCenterServer server = GameCenterServer.shared();
        NavigationDto tab = new NavigationDto();
        tab.setName("Welfare");
        // A single tab with priority 1 and the selected tab's link.
        tab.setPriority(1);
        tab.setJumpUrl("games://sdk/home/selected");
        NavigationResp navigation = new NavigationResp();
        navigation.setCode("200");
        navigation.setTabList(new ArrayList<>(Collections.singletonList(tab)));
        server.put(new URL(ApiUrls.URL_NAVIGATION).getPath(), "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(navigation, RuntimeSchema.getSchema(NavigationResp.class), LinkedBuffer.allocate()));

        SigninWelfareDto signin = new SigninWelfareDto();
        signin.setClickStatus(0);
        signin.setAwardName("Seven-day sign-in");
        welfare.setCode("200");
        welfare.setSigninWelfareDto(signin);
        server.put(new URL(ApiUrls.HOST + "/sdk/welfare").getPath(), "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(welfare, RuntimeSchema.getSchema(WelfareResp.class), LinkedBuffer.allocate()));
    }

    private static BannerDto banner(String jumpUrl) {
        BannerDto banner = new BannerDto();
        // Every banner uses the same picture address on the API host; only jumpUrl differs.
        banner.setPicUrl(ApiUrls.HOST + "/pic.png");
        banner.setJumpUrl(jumpUrl);
        return banner;
    }

    /**
     * Depth-first search in child order: returns view if it is an instance of type, otherwise the
     * first match among its descendants, or null when nothing matches.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
