/*
 * Opens voucher pages by fragment route and checks what they show against voucher-scope answers
 * put on the server. answerScope puts one installed game plus any number of other games with a
 * given total. openFragmentRoute starts the container activity with the voucher as JSON under a
 * chosen extra and idles once. The detail test reads its fixed fields and follows the more row to
 * the scope fragment. The scope tests open that page directly from a VoucherDto and check the
 * joined game names and the title for totals of 2 and 100. Text that arrives later is polled for
 * by waitForText and findTextContaining.
 */
package com.nearme.gamecenter.sdk.voucher.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nearme.game.host.HostExample;
import com.nearme.game.service.ui.activity.FragContainerActivity;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.operation.welfare.kebi.VoucherGameScopeFragment;
import com.nearme.gamecenter.sdk.voucher.R;
import com.nearme.gamecenter.sdk.voucher.bean.VoucherInfoBean;
import com.oppo.game.sdk.domain.dto.voucher.VoucherDto;
import com.oppo.game.sdk.domain.dto.voucher.VoucherScopeAppInfo;
import com.oppo.game.sdk.domain.dto.voucher.VouchersScopeDto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.Arrays;
import java.util.Collections;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * A voucher's detail page and the pages of the games it can be used in, each opened as the program
 * opens a fragment route: FragContainerActivity with fragment_tag 19 and the route in
 * EXTRA_FRAGMENT_URL. The game lists come from the server's voucher-scope answer.
 */
@RunWith(RobolectricTestRunner.class)
public class VoucherDetailRouteTest {
    /**
     * Reassigned in start before each test, always to the run's shared server.
     */
    private GameCenterServer server;

    @Before
    public void start() throws Exception {
        server = GameCenterServer.shared();
        HostExample.bind();
    }

    /**
     * total goes into the answer as given, not counted from the names, so the tests pass 2 and 100
     * to match the games they list.
     */
    private void answerScope(int total, String... otherGames) throws Exception {
        VouchersScopeDto scope = new VouchersScopeDto();
        scope.setCode("200");
        scope.setTotal(total);
        VoucherScopeAppInfo installed = new VoucherScopeAppInfo();
        installed.setAppName("Installed Game");
        // Every answer lists exactly one installed game, named Installed Game, ahead of the
        // others.
        scope.setInstalledGames(Collections.singletonList(installed));
        VoucherScopeAppInfo[] others = new VoucherScopeAppInfo[otherGames.length];
        for (int i = 0; i < otherGames.length; i++) {
            others[i] = new VoucherScopeAppInfo();
            others[i].setAppName(otherGames[i]);
        }
        // The array is wrapped as a fixed-size list, so a call with no other games gives an empty
        // list rather than null.
        scope.setOtherAvailableGames(Arrays.asList(others));
        server.put(new URL(ApiUrls.URL_VOUCHER_SCOPE).getPath(), "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(scope, RuntimeSchema.getSchema(VouchersScopeDto.class), LinkedBuffer.allocate()));
    }

    /**
     * key and json let the caller choose the extra, and both callers here use
     * KEY_VOUCHER_DTO_JSON. The single idle after setup runs work posted while starting, but later
     * network results still need polling.
     */
    private static FragContainerActivity openFragmentRoute(String route, String key, String json) {
        Intent intent = new Intent();
        intent.putExtra("fragment_tag", 19);
        intent.putExtra("EXTRA_FRAGMENT_URL", route);
        intent.putExtra(key, json);
        FragContainerActivity activity = Robolectric.buildActivity(FragContainerActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void waitForText(TextView view, String part) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        // Looks for part of the text, so a list still waiting for its last name keeps the loop
        // going; when time runs out it returns and the caller's assert reports the text.
        while (!view.getText().toString().contains(part) && System.currentTimeMillis() < deadline) {
            idle();
            Thread.sleep(20);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void detailShowsTheVoucherAndItsMoreRowOpensTheGamesItCanBeUsedIn() throws Exception {
        answerScope(2, "Other Game");
        VoucherInfoBean voucher = new VoucherInfoBean("2026-01-02 10:00:00", "2026-02-03 10:00:00", "7", "cfg-7",
                0f, "Ten off", 1, 1000, 0, 5000, "black-7", 0);
        FragContainerActivity activity = openFragmentRoute("/home/voucher/detail", "KEY_VOUCHER_DTO_JSON",
                JSON.toJSONString(voucher));

        // These fields are read with no waiting, so they must be filled while the activity starts
        // from the JSON passed in.
        assertEquals("Ten off", ((TextView) activity.findViewById(R.id.tv_voucherTypeName)).getText().toString());
        assertEquals("10", ((TextView) activity.findViewById(R.id.tv_voucherDenominationType)).getText().toString());
        assertEquals("50", ((TextView) activity.findViewById(R.id.tv_voucherUseThreshold)).getText().toString());
        assertEquals("2026/1/2 - 2026/2/3", ((TextView) activity.findViewById(R.id.tv_termOfValidity)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_watch).getVisibility());

        // The more row opens the scope fragment in the same container, and its game line joins the
        // installed game and the other game with 、 in that order.
        activity.findViewById(R.id.rtl_moreOtherUseGameRecommend).performClick();
        idle();
        Fragment shown = activity.getFragmentManager().findFragmentById(com.nearme.gamecenter.sdk.operation.R.id.gcsdk_frag_content);
        assertTrue(String.valueOf(shown), shown instanceof VoucherGameScopeFragment);
        // The names come from the server after the fragment shows, so the view tree is searched
        // repeatedly; a null result makes the assert compare against null.
        TextView games = findTextContaining(shown.getView(), "Installed Game");
        assertEquals("Installed Game、Other Game", games == null ? null : games.getText().toString());
    }

    @Test
    public void scopePageNamesTheGamesFromTheServer() throws Exception {
        answerScope(2, "Game A", "Game B");
        // Id 8 makes the scope id scope-8; the balance of 2000 is set on the voucher but not
        // checked.
        FragContainerActivity activity = openScopePage(8, "Twenty off", 2000);

        TextView available = activity.findViewById(com.nearme.gamecenter.sdk.operation.R.id.gcsdk_avalible_game);
        waitForText(available, "Game B");
        assertEquals("Game A、Game B", available.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(com.nearme.gamecenter.sdk.operation.R.id.gcsdk_voucher_scope_ll).getVisibility());
        // Fewer than a page of games: all other games are listed under the "other available" title.
        TextView title = activity.findViewById(com.nearme.gamecenter.sdk.operation.R.id.gcsdk_available_game_title);
        assertEquals(activity.getString(com.nearme.gamecenter.sdk.operation.R.string.gcsdk_other_available_game), title.getText().toString());
    }

    @Test
    public void scopePageOfExactlyOnePageListsAllOtherGames() throws Exception {
        // The names run from Game 1 to Game 100, so waiting for Game 100 waits for the last one.
        String[] others = new String[100];
        for (int i = 0; i < others.length; i++) {
            others[i] = "Game " + (i + 1);
        }
        answerScope(100, others);
        FragContainerActivity activity = openScopePage(9, "Five off", 500);

        TextView available = activity.findViewById(com.nearme.gamecenter.sdk.operation.R.id.gcsdk_avalible_game);
        waitForText(available, "Game 100");
        // 100 games fit the one page of 100: they are all the other games, not only the hot ones.
        TextView title = activity.findViewById(com.nearme.gamecenter.sdk.operation.R.id.gcsdk_available_game_title);
        assertEquals(activity.getString(com.nearme.gamecenter.sdk.operation.R.string.gcsdk_other_available_game), title.getText().toString());
    }

    /** Opens the scope page of a voucher of this game (scope id "scope-" and its id). */
    private static FragContainerActivity openScopePage(int id, String name, int balance) {
        VoucherDto voucher = new VoucherDto();
        voucher.setId(id);
        voucher.setName(name);
        voucher.setAppName("This Game");
        voucher.setScopeId("scope-" + id);
        voucher.setBalance(balance);
        return openFragmentRoute("/home/voucher/scope", "KEY_VOUCHER_DTO_JSON", JSON.toJSONString(voucher));
    }

    /**
     * The whole tree is searched again after each idle, because the text view may not exist yet
     * rather than merely lack its text; null comes back after 10 seconds.
     */
    private static TextView findTextContaining(View view, String part) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        TextView found = null;
        while (found == null && System.currentTimeMillis() < deadline) {
            idle();
            found = search(view, part);
            if (found == null) {
                Thread.sleep(20);
            }
        }
        return found;
    }

    private static TextView search(View view, String part) {
        // The search is depth-first: a TextView whose text contains part is returned before later
        // siblings are searched, and views that are neither TextView nor ViewGroup are skipped.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = search(group.getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
