/*
 * Serves a protostuff-encoded sign-in index of fourteen days, twelve of them marked signed, with a
 * rule text, at the path of the sign-in index URL. It signs a player in and opens the container
 * activity on fragment tag 5. It then polls the decor view's visible texts every 20 ms for up to
 * ten seconds until the rule text shows. Finally it checks that the server got a request and that
 * the signed-day count appears as the separate texts 1 and 2.
 */
package com.nearme.gamecenter.sdk.operation.welfare.sign;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nearme.game.host.HostExample;
import com.nearme.game.service.account.SignIn;
import com.nearme.game.service.ui.activity.FragContainerActivity;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.oppo.game.sdk.domain.dto.SigninIndexDto;
import com.oppo.game.sdk.domain.dto.SigninUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The sign-in welfare page (fragment 5 in games://sdk/frag/container) for a signed-in player: it
 * loads the sign-in index from the server and shows the days already signed and the rules.
 */
@RunWith(RobolectricTestRunner.class)
public class SignWelfarePageTest {

    @Test
    public void signInIndexFromTheServerIsShown() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        SignIn.as("u-5", "player5");
        List<SigninUnit> units = new ArrayList<>();
        // Days 1 to 12 get isSignin 1 and days 13 and 14 get 0, so the page should count 12 signed
        // days.
        for (int day = 1; day <= 14; day++) {
            SigninUnit unit = new SigninUnit();
            unit.setDayNum(day);
            unit.setIsSignin(day <= 12 ? 1 : 0);
            unit.setAwardName("Award " + day);
            units.add(unit);
        }
        SigninIndexDto answer = new SigninIndexDto();
        answer.setCode("200");
        answer.setUnitList(units);
        answer.setActTextRule("Sign in every day");
        // Only the URL's path keys the served answer, so the page's request matches regardless of
        // host.
        String path = new URL(ApiUrls.SIGNIN_INDEX_URL).getPath();
        server.put(path, "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(answer, RuntimeSchema.getSchema(SigninIndexDto.class), LinkedBuffer.allocate()));

        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FragContainerActivity.class)
                .putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                .putExtra("fragment_tag", 5);
        Activity screen = Robolectric.buildActivity(FragContainerActivity.class, intent).setup().get();

        List<String> texts = HostExample.visibleTexts(screen.getWindow().getDecorView());
        long deadline = System.currentTimeMillis() + 10_000;
        while (!texts.contains("Sign in every day") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            // Texts are re-read on each pass, since a list taken before the answer arrived would
            // never change.
            texts = HostExample.visibleTexts(screen.getWindow().getDecorView());
        }
        assertFalse(server.getReceived(path).isEmpty());
        assertTrue(String.valueOf(texts), texts.contains("Sign in every day"));
        // 12 days signed: "1" and "2".
        int tens = texts.indexOf("1");
        assertTrue(String.valueOf(texts), tens >= 0 && "2".equals(texts.get(tens + 1)));
    }
}
