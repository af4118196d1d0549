/*
 * Opens the ranking page through AutoShowManager.showTargetPager and builds whichever activity it
 * starts. The page gets either no bundle, so it must fetch the rank from the stubbed API, or the
 * rank handed over as fastjson text under the ActivityRankDto key. runningRank builds a rank whose
 * time window contains now, and its description is looked for among the visible texts. A separate
 * test drives RankingItemProgressView on its own: it seeds the previous place in shared
 * preferences and checks which arrow drawable is chosen.
 */
package com.nearme.gamecenter.sdk.operation.rankinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;

import com.nearme.game.host.HostExample;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.autoshow.AutoShowManager;
import com.nearme.gamecenter.sdk.operation.rankinglist.item.RankingItemProgressView;
import com.oppo.game.sdk.domain.dto.activityrank.ActivityRankDto;
import com.oppo.game.sdk.domain.dto.activityrank.RankRealmDto;
import com.oppo.game.sdk.domain.dto.activityrank.RankUserDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Arrays;
import java.util.List;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The ranking list (fragment 18) as the auto-show step opens it, games://sdk/frag/container, with
 * no rank handed over: the page loads the rank from the server and shows its rules.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingListPageTest {

    @Test
    public void rankFromTheServerIsShown() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        HostExample.bind();
        ScreenUtil.setPackageName("com.example.game");
        // This rank has two realms, unlike the handed-over rank in the next test.
        ActivityRankDto rank = runningRank("act-1", "Top ten win a prize");
        rank.setRealmList(Arrays.asList(realm("North"), realm("South")));
        String path = new URL(ApiUrls.URL_ACTIVITY_RANK).getPath();
        server.put(path, "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(rank, RuntimeSchema.getSchema(ActivityRankDto.class), LinkedBuffer.allocate()));

        // A null bundle means no rank is handed over, so the page must request it from the server.
        Activity screen = openRankPage(null);

        List<String> texts = HostExample.visibleTexts(screen.getWindow().getDecorView());
        long deadline = System.currentTimeMillis() + 10_000;
        // Polls on the prefix only, then asserts the full description. Texts are re-read on each
        // pass because they appear after the network answer.
        while (!String.valueOf(texts).contains("Top ten") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            texts = HostExample.visibleTexts(screen.getWindow().getDecorView());
        }
        // Exactly one request reached the rank path, so the page fetched the rank once.
        assertEquals(1, server.getReceived(path).size());
        assertTrue(String.valueOf(texts), String.valueOf(texts).contains("Top ten win a prize"));
    }

    /** A rank handed over without realms (as RankingShower hands it on) still shows its page. */
    @Test
    public void handedOverRankWithoutRealmsIsShown() throws Exception {
        GameCenterServer.shared();
        HostExample.bind();
        ScreenUtil.setPackageName("com.example.game");
        ActivityRankDto rank = runningRank("act-2", "Climb the ladder");
        Bundle handed = new Bundle();
        // The rank is serialized with fastjson and has no realm list set.
        handed.putString("ActivityRankDto", JSON.toJSONString(rank));

        Activity screen = openRankPage(handed);

        List<String> texts = HostExample.visibleTexts(screen.getWindow().getDecorView());
        // There is no polling here, because the handed-over rank is already on screen when setup
        // returns.
        assertTrue(String.valueOf(texts), String.valueOf(texts).contains("Climb the ladder"));
    }

    /** The player's rank went from 10 to 5, a better place: the progress row shows the up arrow. */
    @Test
    public void improvedRankShowsTheUpArrow() throws Exception {
        HostExample.bind();
        ActivityRankDto rank = runningRank("act-3", "Rise");
        RankUserDto player = new RankUserDto();
        player.setRoleRank(5);
        rank.setRankUser(player);
        // Seeds the stored previous place, 10, under RANKING_USER_SORT followed by the activity
        // id. The new place is 5, a lower number and therefore better, so the up arrow is
        // expected.
        SharedPrefsHelper.getInstance().putLong(RankingItemProgressView.RANKING_USER_SORT + "act-3", 10);
        // A plain activity serves only as a host for the row view.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RankingItemProgressView row = new RankingItemProgressView(screen);
        screen.setContentView(row);

        row.setData(rank);
        ImageView arrow = row.findViewById(R.id.gcsdk_item_ranking_sort_icon);
        long deadline = System.currentTimeMillis() + 10_000;
        // The arrow drawable is set after setData returns, so the loop idles the looper until it
        // appears or 10 seconds pass.
        while (arrow.getDrawable() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Compares the resource id the drawable was created from, not the pixels.
        assertEquals(R.drawable.gcsdk_ranking_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
    }

    /** A rank that started an hour ago and ends in an hour. */
    private static ActivityRankDto runningRank(String activityId, String desc) {
        ActivityRankDto rank = new ActivityRankDto();
        rank.setCode("200");
        rank.setActivityId(activityId);
        // Now minus an hour and now plus an hour, so the rank is running when the page checks it.
        rank.setRankStartTime(System.currentTimeMillis() - 3_600_000L);
        rank.setRankEndTime(System.currentTimeMillis() + 3_600_000L);
        rank.setActivityDesc(desc);
        return rank;
    }

    /** Opens the ranking page (18) as AutoShowManager starts it, with the bundle it hands on. */
    private static Activity openRankPage(Bundle handed) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 18 is the same target number the auto-show step uses; showTargetPager starts an activity
        // rather than returning a view.
        AutoShowManager.showTargetPager(app, 18, handed);
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent is taken from the shadow application and built with Robolectric into
        // a live screen of the class it names.
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
    }

    /**
     * Builds a realm that has only its name set.
     */
    private static RankRealmDto realm(String name) {
        RankRealmDto realm = new RankRealmDto();
        realm.setRealmName(name);
        return realm;
    }
}
