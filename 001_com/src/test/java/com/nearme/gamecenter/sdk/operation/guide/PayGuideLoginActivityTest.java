package com.nearme.gamecenter.sdk.operation.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.service.initialize.initprocessor.GameCenterSettingsInner;
import com.nearme.game.service.initialize.service.ServiceInitTask;
import com.nearme.game.service.initialize.service.task.ContextInitTask;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.framework.R;
import com.nearme.gamecenter.sdk.pay.PayRun;
import com.nearme.gamecenter.sdk.pay.component.activity.FreeOfflinePayActivity;
import com.nearme.gamecenter.sdk.pay.component.activity.TokenPayActivity;
import com.oppo.game.sdk.domain.dto.user.GameAccountsDto;
import com.oppo.game.sdk.domain.dto.user.UserDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The pay login guide as LoginGuideProcessor opens it for an expired login (dialog type 4): the
 * renew dialog shows, and its login button answers 1 and closes the page. And the guide's pay
 * from the start.
 */
@RunWith(RobolectricTestRunner.class)
public class PayGuideLoginActivityTest {

    /** The plug-in service's start steps: its context, then the service and route bindings. */
    private static void startPlugin(android.content.Context app) {
        new ContextInitTask().onServiceOnCreate(app);
        new ServiceInitTask().onServiceOnCreate(app);
    }

    @Test
    public void renewLoginAnswersOne() {
        startPlugin(RuntimeEnvironment.getApplication());
        final List<Integer> answers = new ArrayList<>();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayGuideLoginActivity.class)
                .putExtra("login_guide_dialog_type", 4)
                .putExtra("PARAM_PAY_TYPE", 7008);

        PayGuideLoginActivity activity = Robolectric.buildActivity(PayGuideLoginActivity.class, intent).setup().get();
        PayGuideLoginActivity.setCallback(new ResultCallback<Integer, String>() {
            @Override
            public void onSuccess(Integer result) {
                answers.add(result);
            }

            @Override
            public void onFailure(String error) {
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View login = dialog.findViewById(R.id.gcsdk_base_new_style_dialog_column_right_btn);
        login.performClick();

        assertEquals(1, answers.size());
        assertEquals(Integer.valueOf(1), answers.get(0));
        assertTrue(activity.isFinishing());
    }

    /**
     * From the start, a single game whose player is not signed in pays (7008): LoginGuideProcessor
     * opens the guide; its login refreshes the token from the sign-in service, the server gives the
     * game account for it, and the token pay screen alone, with its pay trace, carries the pay to
     * the payment stand-in, whose unpaid answer fails it.
     */
    @Test
    public void guideLoginPaysThroughOnePayScreen() throws Exception {
        PayRun.online();
        GameCenterSettingsInner settings = new GameCenterSettingsInner();
        settings.app_key = "guide-key";
        settings.app_secret = "guide-secret";
        settings.pkgName = "com.example.single";
        settings.isSingleGame = true;
        HostExample.send(7001, MapCodec.encode(settings), 10_000);
        PayRun.servePreOrder("gc-7110");
        UserDto user = new UserDto();
        user.setUserId("7110");
        user.setUserName("player7110");
        GameAccountsDto accounts = new GameAccountsDto();
        accounts.setCode("200");
        accounts.setUserDto(user);
        accounts.setTicket("ticket-7110");
        PayRun.serve("/sdk/game-accounts", accounts);

        PayRun run = PayRun.pay(7008, PayRun.order(new PayInfoInner("cp-7110", "attach", 600)), screen -> {
            if (screen instanceof PayGuideLoginActivity) {
                ShadowDialog.getLatestDialog().findViewById(R.id.gcsdk_base_new_style_dialog_column_right_btn).performClick();
            }
        });

        List<String> payScreens = new ArrayList<>(run.screens);
        payScreens.retainAll(Arrays.asList(TokenPayActivity.class.getName(), FreeOfflinePayActivity.class.getName()));
        assertEquals(PayGuideLoginActivity.class.getName(), run.screens.get(0));
        assertEquals(Arrays.asList(TokenPayActivity.class.getName()), payScreens);
        assertEquals(run.replies + " " + run.screens, Arrays.asList("pay:false"), run.handled);
        assertEquals("1010 Pay failed", run.last());
    }
}
