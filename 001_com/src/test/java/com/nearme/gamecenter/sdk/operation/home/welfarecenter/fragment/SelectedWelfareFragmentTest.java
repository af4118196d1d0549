package com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nearme.game.host.HostExample;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.operation.home.HomeActivity;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.HomeWelfareCenterListItem;
import com.oppo.game.sdk.domain.dto.navigation.NavigationDto;
import com.oppo.game.sdk.domain.dto.navigation.NavigationResp;
import com.oppo.game.sdk.domain.dto.welfare.SigninWelfareDto;
import com.oppo.game.sdk.domain.dto.welfare.WelfarePriorityResp;
import com.oppo.game.sdk.domain.dto.welfare.WelfareResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The selected-welfare tab of the welfare centre (route games://sdk/home, tab
 * games://sdk/home/selected): once the signed-in user's header has loaded, the tab asks the server
 * for the welfare and lays out the welfare list it answers.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectedWelfareFragmentTest {

    @Test
    public void welfareFromTheServerIsLaidOut() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        NavigationDto tab = new NavigationDto();
        tab.setName("Welfare");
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
        WelfarePriorityResp priority = new WelfarePriorityResp();
        priority.setTreasureBox(1);
        priority.setWelfareCenter(2);
        priority.setSecKillAct(3);
        WelfareResp welfare = new WelfareResp();
        welfare.setCode("200");
        welfare.setSigninWelfareDto(signin);
        welfare.setWelfarePriority(priority);
        server.put(new URL(ApiUrls.HOST + "/sdk/welfare").getPath(), "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(welfare, RuntimeSchema.getSchema(WelfareResp.class), LinkedBuffer.allocate()));

        Activity screen = HostExample.openRoute("games://sdk/home");
        assertTrue(String.valueOf(screen), screen instanceof HomeActivity);

        View list = null;
        long deadline = System.currentTimeMillis() + 15_000;
        while (list == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list = find(screen.getWindow().getDecorView(), HomeWelfareCenterListItem.class);
            Thread.sleep(20);
        }
        assertNotNull("no welfare list laid out", list);
    }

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
