package com.nearme.gamecenter.sdk.operation.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.heytap.cdo.component.registry.ServiceRegistry;
import com.nearme.game.service.initialize.service.ServiceInitTask;
import com.nearme.game.service.initialize.service.task.ContextInitTask;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.repository.HomeRepository;
import com.nearme.gamecenter.sdk.operation.home.repository.HomeRepositoryInterface;
import com.oppo.game.sdk.domain.dto.navigation.NavigationDto;
import com.oppo.game.sdk.domain.dto.navigation.NavigationResp;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The welfare centre (route games://sdk/home) loads its tabs from /sdk/navigation and shows them
 * as pages, leaving out the game-space tab where that app is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void tabsFromTheServerBecomePages() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        new ContextInitTask().onServiceOnCreate(app);
        new ServiceInitTask().onServiceOnCreate(app);
        // The game that sent the request, as the service records it.
        ScreenUtil.setPackageName("com.example.game");
        // The binding the generated ServiceInit makes for the home repository.
        ServiceRegistry.register(HomeRepositoryInterface.class, "default_service_key", HomeRepository.class, true);

        NavigationResp answer = new NavigationResp();
        answer.setCode("200");
        answer.setTabList(new ArrayList<>(Arrays.asList(
                tab("Community", 2, "games://sdk/home/community"),
                tab("Settings", 3, "games://sdk/frag/game_space"),
                tab("Welfare", 1, "games://sdk/home/selected"),
                tab("Gifts", 4, "games://sdk/home/gift"))));
        server.put(new URL(ApiUrls.URL_NAVIGATION).getPath(), "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(answer, RuntimeSchema.getSchema(NavigationResp.class), LinkedBuffer.allocate()));

        HomeActivity screen = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        ViewPager pager = screen.findViewById(R.id.gcsdk_home_pager);
        long deadline = System.currentTimeMillis() + 10_000;
        while (pager.getAdapter() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // No game-space app on this host: its tab is dropped, one page per remaining tab (the
        // built-in default would give two).
        assertEquals(1, server.getReceived(new URL(ApiUrls.URL_NAVIGATION).getPath()).size());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, pager.getOffscreenPageLimit());
    }

    private static NavigationDto tab(String name, int priority, String url) {
        NavigationDto dto = new NavigationDto();
        dto.setName(name);
        dto.setPriority(priority);
        dto.setJumpUrl(url);
        return dto;
    }

}
