package com.nearme.gamecenter.sdk.operation.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.widget.Button;

import com.nearme.game.host.HostExample;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.service.ui.activity.GameExitGuiderActivity;
import com.nearme.gamecenter.ApiPluginServiceMessenger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.game.sdk.domain.dto.ExitPopupDto;
import com.oppo.game.sdk.domain.dto.card.BaseCardDto;
import com.oppo.game.sdk.domain.dto.card.GameCardDto;
import com.oppo.game.sdk.domain.dto.card.GameDto;
import com.oppo.game.sdk.domain.dto.card.PageDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * Exit with the guide (request 7015) in a single-player game: the plug-in opens its exit page with ExitGuiderDialog on it;
 * tapping the dialog's exit button closes the page and answers the game "exit game" (1001).
 */
@RunWith(RobolectricTestRunner.class)
public class GameExitActivityTest {

    private final List<ApiResult> replies = new ArrayList<>();

    @Test
    public void exitButtonAnswersTheGame() throws Exception {
        HostExample.bind();
        // No exit pop-up kept from the server (the other case of this class keeps one).
        SharedPrefsHelper.getInstance().remove("key_exit_guide");
        ActivityController<GameExitGuiderActivity> page = openExitPage();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The default banner with its two buttons.
        assertEquals("Go to Game Center", ((Button) dialog.findViewById(R.id.go_gc_btn)).getText().toString());
        assertEquals("Exit", ((Button) dialog.findViewById(R.id.exit_btn)).getText().toString());

        dialog.findViewById(R.id.exit_btn).performClick();
        assertExitAnswered(page);
    }

    @Test
    public void serverExitPopupShowsItsGames() throws Exception {
        GameCardDto card = new GameCardDto();
        card.setCode(1024);
        card.setPageId(3L);
        card.setCardId(5L);
        card.setGames(Arrays.asList(game("Star Farm"), game("Sky Race")));
        PageDto<BaseCardDto> cards = new PageDto<>();
        cards.setCardDtos(Collections.singletonList(card));
        ExitPopupDto popup = new ExitPopupDto();
        popup.setCode("200");
        popup.setId(7L);
        popup.setPageDto(cards);
        GameCenterServer.shared().put(new URL(ApiUrls.EXIT_POPUP_URL).getPath(), "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(popup, RuntimeSchema.getSchema(ExitPopupDto.class), LinkedBuffer.allocate()));
        assertTrue(HostExample.initGame("exit-key", "exit-secret", "com.example.game"));
        // The last step of the pop-up queue after sign-in (EndEmptyShower) keeps the exit pop-up.
        ExitManager.getExitContent();
        long deadline = System.currentTimeMillis() + 10_000;
        while (TextUtils.isEmpty(SharedPrefsHelper.getInstance().getString("key_exit_guide")) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        ActivityController<GameExitGuiderActivity> page = openExitPage();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = HostExample.visibleTexts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Star Farm", "Sky Race", "See more game", "Exit")));

        dialog.findViewById(R.id.old_exit_btn).performClick();
        assertExitAnswered(page);
    }

    private static GameDto game(String name) {
        GameDto game = new GameDto();
        game.setName(name);
        return game;
    }

    /** Sends 7015 as the game does and builds the page the plug-in starts, its dialog showing. */
    private ActivityController<GameExitGuiderActivity> openExitPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A single-player game, as its init settings say (isSingleGame): it has no floating ball.
        // (An online game's ball check, run when a page pauses, needs the cloud-game service
        // ICloudGameManager, which nothing registers yet.)
        ScreenUtil.setSingleGame(true);
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add((ApiResult) ((Bundle) msg.obj).getSerializable("result"));
            }
        });
        ApiRequest request = new ApiRequest();
        request.seq = 15L;
        request.requestCode = 7015;
        ApiPluginServiceMessenger.sendMsg(request, replyTo);
        Intent started = null;
        for (int i = 0; i < 250 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(started);
        assertEquals(GameExitGuiderActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<GameExitGuiderActivity> page = Robolectric.buildActivity(GameExitGuiderActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitGuiderDialog);
        assertTrue(dialog.isShowing());
        assertTrue(replies.isEmpty());
        return page;
    }

    /** The exit button closed the page and the game got "exit game" (1001) for its request. */
    private void assertExitAnswered(ActivityController<GameExitGuiderActivity> page) {
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, replies.size());
        assertEquals(1001, replies.get(0).resultCode);
        assertEquals("exit game", replies.get(0).resultMsg);
        assertEquals(15L, replies.get(0).seq);
    }
}
