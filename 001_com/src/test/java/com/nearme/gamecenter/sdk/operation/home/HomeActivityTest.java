/*
 * Exercises the welfare-centre screen against the shared local server, which each test loads with
 * protostuff-encoded answers before the screen opens. The first case wires the context, service
 * and home repository by hand and builds the activity directly. The other cases go through the
 * host's game init, a sign-in and the route; openHomeWith cuts the navigation answer down to one
 * tab, so that tab's page is the one shown. waitFor polls a supplier while moving the main
 * looper's clock, because the answers arrive off the main thread. tab, voucher and account build
 * the objects the answers carry.
 */
package com.nearme.gamecenter.sdk.operation.home;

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
import android.widget.ListView;
import android.widget.TextView;

import com.heytap.cdo.component.registry.ServiceRegistry;
import com.nearme.game.host.HostExample;
import com.nearme.game.service.account.SignIn;
import com.nearme.game.service.initialize.service.ServiceInitTask;
import com.nearme.game.service.initialize.service.task.ContextInitTask;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.repository.HomeRepository;
import com.nearme.gamecenter.sdk.operation.home.repository.HomeRepositoryInterface;
import com.nearme.gamecenter.sdk.voucher.view.MyVoucherListView;
import com.nearme.gamecenter.sdk.voucher.view.VoucherUsabilityView;
import com.oppo.game.sdk.domain.dto.message.game.GameMessageDTO;
import com.oppo.game.sdk.domain.dto.message.game.ServiceAccount;
import com.oppo.game.sdk.domain.dto.navigation.NavigationDto;
import com.oppo.game.sdk.domain.dto.navigation.NavigationResp;
import com.oppo.game.sdk.domain.dto.voucher.VouInfo;
import com.oppo.game.sdk.domain.dto.voucher.VouListClassifyDto;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.Supplier;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The welfare centre (route games://sdk/home) loads its tabs from /sdk/navigation and shows them
 * as pages, leaving out the game-space tab where that app is missing; the vouchers and messages
 * tabs show what the server answers for the signed-in player.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * JUnit runs this ahead of every test, so whichever test first touches ApiUrls finds the
     * server already started.
     */
    @Before
    public void startServer() throws Exception {
        // Before ApiUrls first loads: it reads the server's address then.
        GameCenterServer.shared();
    }

    @Test
    public void tabsFromTheServerBecomePages() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        // Other tests use the same server and may already have asked this path, so the request
        // count is taken as a baseline; the later check expects exactly one more.
        int asked = server.getReceived(new URL(ApiUrls.URL_NAVIGATION).getPath()).size();
        Application app = RuntimeEnvironment.getApplication();
        // This test builds the activity directly rather than through the host's init, so it sets
        // up context and service state by hand, context first.
        new ContextInitTask().onServiceOnCreate(app);
        new ServiceInitTask().onServiceOnCreate(app);
        // The game that sent the request, as the service records it.
        ScreenUtil.setPackageName("com.example.game");
        // The binding the generated ServiceInit makes for the home repository.
        ServiceRegistry.register(HomeRepositoryInterface.class, "default_service_key", HomeRepository.class, true);

        // Four tabs, listed out of priority order (2, 3, 1, 4). One points at the game-space
        // route, so three pages are expected below.
        NavigationResp answer = new NavigationResp();
        answer.setCode("200");
        answer.setTabList(new ArrayList<>(Arrays.asList(
                tab("Community", 2, "games://sdk/home/community"),
                tab("Settings", 3, "games://sdk/frag/game_space"),
                tab("Welfare", 1, "games://sdk/home/selected"),
                tab("Gifts", 4, "games://sdk/home/gift"))));
        // The server matches requests by path only, so the answer is stored under the path part of
        // the navigation URL.
        server.put(new URL(ApiUrls.URL_NAVIGATION).getPath(), "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(answer, RuntimeSchema.getSchema(NavigationResp.class), LinkedBuffer.allocate()));

        // A plain intent is used rather than the route, and the pager has no adapter until the
        // navigation answer has been handled.
        HomeActivity screen = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        ViewPager pager = screen.findViewById(R.id.gcsdk_home_pager);
        // Polls for up to 10 seconds. Idling runs callbacks posted to the main thread, and the
        // sleep gives the background request time to finish. The loop stops as soon as the adapter
        // is set.
        long deadline = System.currentTimeMillis() + 10_000;
        while (pager.getAdapter() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // No game-space app on this host: its tab is dropped, one page per remaining tab (the
        // built-in default would give two).
        assertEquals(asked + 1, server.getReceived(new URL(ApiUrls.URL_NAVIGATION).getPath()).size());
        assertEquals(3, pager.getAdapter().getCount());
        // With three pages, a limit of 3 keeps every page alive on either side of the current one.
        assertEquals(3, pager.getOffscreenPageLimit());
    }

    @Test
    public void anEmptyTabListShowsTheDefaultTabs() throws Exception {
        // A successful answer with an empty tab list, so the screen must fall back to its built-in
        // tabs rather than show nothing.
        NavigationResp answer = new NavigationResp();
        answer.setCode("200");
        answer.setTabList(new ArrayList<>());
        serve(ApiUrls.URL_NAVIGATION, answer, NavigationResp.class);
        // Init must report success before the sign-in and the route, the same order openHomeWith
        // follows.
        assertTrue(HostExample.initGame("home-key", "home-secret", "com.example.game"));
        SignIn.as("4242", "homePlayer");
        Activity home = HostExample.openRoute("games://sdk/home");

        // The built-in welfare and community tabs; the game-space one is dropped on this host.
        ViewPager pager = waitFor(() -> {
            ViewPager found = home.findViewById(R.id.gcsdk_home_pager);
            return found != null && found.getAdapter() != null ? found : null;
        });
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void vouchersTabListsThePlayersVouchersByState() throws Exception {
        VouListClassifyDto vouchers = new VouListClassifyDto();
        vouchers.setCode("200");
        // Two vouchers in each state, with totals that match the list sizes.
        vouchers.setToBeUsedVouTotal(2);
        vouchers.setToBeUsedVouList(new ArrayList<>(Arrays.asList(voucher("5 off", 500), voucher("2.5 off", 250))));
        vouchers.setAlreadyUsedVouTotal(2);
        vouchers.setAlreadyUsedVouList(new ArrayList<>(Arrays.asList(voucher("1 off", 100), voucher("3 off", 300))));
        serve(ApiUrls.URL_GET_VOUCHER_CLASSIFY_LIST, vouchers, VouListClassifyDto.class);
        // A single vouchers tab, so the home pager's only page is the voucher list.
        Activity home = openHomeWith(tab("Vouchers", 1, "games://sdk/home/voucher"));

        // Waits until the voucher view exists and its inner pager has an adapter, which is set
        // only once the voucher answer has been bound.
        MyVoucherListView page = waitFor(() -> {
            MyVoucherListView found = HostExample.find(home.getWindow().getDecorView(), MyVoucherListView.class);
            ViewPager pager = found == null ? null : found.findViewById(com.nearme.gamecenter.sdk.voucher.R.id.vp_myVoucher);
            return pager != null && pager.getAdapter() != null ? found : null;
        });
        ViewGroup tabs = page.findViewById(com.nearme.gamecenter.sdk.voucher.R.id.tl_myVoucher);
        // Three tab views. The amount string formatted with 2 must be among their texts; both
        // totals are 2.
        assertEquals(3, tabs.getChildCount());
        assertTrue(HostExample.allText(tabs), HostExample.allText(tabs).contains(
                home.getString(com.nearme.gamecenter.sdk.voucher.R.string.gcsdk_voucher_list_amount, 2)));
        ViewPager pager = page.findViewById(com.nearme.gamecenter.sdk.voucher.R.id.vp_myVoucher);
        // Page 0 of the inner pager holds the to-be-used list, so both of those vouchers' names
        // must appear in its text.
        String toUse = HostExample.allText(HostExample.find(pager.getChildAt(0), VoucherUsabilityView.class));
        assertTrue(toUse, toUse.contains("5 off") && toUse.contains("2.5 off"));
        // Clicking the second tab view moves the inner pager to item 1.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());

        // a voucher's row opens its detail page
        HostExample.find(pager.getChildAt(0), androidx.recyclerview.widget.RecyclerView.class).getChildAt(0).performClick();
        TextView name = waitFor(() -> home.findViewById(com.nearme.gamecenter.sdk.voucher.R.id.tv_voucherTypeName));
        assertEquals("5 off", name.getText().toString());
    }

    @Test
    public void messagesTabListsTheGamesServiceAccounts() throws Exception {
        // Two service accounts, the first with 3 unread messages and the second with none.
        GameMessageDTO messages = new GameMessageDTO();
        messages.setCode("200");
        messages.setServiceAccountList(new ArrayList<>(Arrays.asList(
                account("Game notices", "Server maintenance tonight", 3),
                account("Events", "New season starts", 0))));
        serve(ApiUrls.GAME_MESSAGE_URL, messages, GameMessageDTO.class);
        Activity home = openHomeWith(tab("Messages", 1, "games://sdk/home/message"));

        ListView list = waitFor(() -> {
            ListView found = HostExample.find(home.getWindow().getDecorView(), ListView.class);
            // Waits for two rows rather than just the ListView, because rows are laid out only
            // after the answer arrives and the clock has moved on.
            return found != null && found.getChildCount() == 2 ? found : null;
        });
        String texts = HostExample.allText(list);
        // The unread count 3 is checked as text. The second account has 0 unread, so only its name
        // and last message are checked below.
        assertTrue(texts, texts.contains("Game notices") && texts.contains("Server maintenance tonight") && texts.contains("3"));
        assertTrue(texts, texts.contains("Events") && texts.contains("New season starts"));
    }

    /**
     * Encodes dto with the runtime schema of type and stores it on the shared server under the
     * URL's path, with the protostuff content type.
     */
    private static <T> void serve(String url, T dto, Class<T> type) throws Exception {
        GameCenterServer.shared().put(new URL(url).getPath(), "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(dto, RuntimeSchema.getSchema(type), LinkedBuffer.allocate()));
    }

    /** After the game's init and a sign-in, opens the welfare centre with the one tab given. */
    private static Activity openHomeWith(NavigationDto tab) throws Exception {
        NavigationResp answer = new NavigationResp();
        answer.setCode("200");
        answer.setTabList(new ArrayList<>(Collections.singletonList(tab)));
        serve(ApiUrls.URL_NAVIGATION, answer, NavigationResp.class);
        assertTrue(HostExample.initGame("home-key", "home-secret", "com.example.game"));
        SignIn.as("4242", "homePlayer");
        Activity home = HostExample.openRoute("games://sdk/home");
        assertTrue(String.valueOf(home), home instanceof HomeActivity);
        return home;
    }

    /**
     * Returns the first non-null value the supplier gives within 15 seconds. The supplier is asked
     * once before any idling, so a view already on screen returns at once. Each later round moves
     * the looper 100 ms and sleeps 20 ms for background threads. Past the deadline the test fails
     * with "not shown in time".
     */
    private static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        T found = what.get();
        while (found == null && System.currentTimeMillis() < deadline) {
            // the clock moves on, so the screen lays out its rows as a device's frames would
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            found = what.get();
        }
        assertNotNull("not shown in time", found);
        return found;
    }

    private static VouInfo voucher(String name, int amount) {
        VouInfo voucher = new VouInfo();
        voucher.setVouName(name);
        voucher.setAmount(amount);
        return voucher;
    }

    private static ServiceAccount account(String name, String lastMessage, int unread) {
        ServiceAccount account = new ServiceAccount();
        account.setName(name);
        account.setLastMsgContent(lastMessage);
        account.setUnreadCount(unread);
        // The last-message time is taken from the current clock; the assertions check only the
        // name, content and unread count.
        account.setLastMsgTime(System.currentTimeMillis());
        return account;
    }

    /**
     * The jump URL is the route that decides which page the tab shows; priority is the field the
     * first test lists out of order.
     */
    private static NavigationDto tab(String name, int priority, String url) {
        NavigationDto dto = new NavigationDto();
        dto.setName(name);
        dto.setPriority(priority);
        dto.setJumpUrl(url);
        return dto;
    }

}
