/*
 * Checks the login pop-up screen by priming the shared server's complex-pop-up path with a
 * protostuff answer and then opening the route through the host. answerPopups builds that answer
 * either from a list of PopupDto or from a prepared ComplexPopupDto. waitForDialog polls the
 * screen's framework fragment manager for the first DialogFragment that has been added. The
 * @Before step clears the game config, so each case runs in a fresh session and the screen asks
 * the server again.
 */
package com.nearme.gamecenter.sdk.operation.home.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Looper;
import android.widget.CheckBox;

import com.nearme.game.host.HostExample;
import com.nearme.game.service.account.SignIn;
import com.nearme.gamecenter.sdk.framework.config.GameConfigUtils;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.OS14CombinePopupDialogFragment;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.OS14SinglePopupDialogFragment;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.dialog.OS14TextPopupDialogFragment;
import com.oppo.game.sdk.domain.dto.SigninIndexDto;
import com.oppo.game.sdk.domain.dto.SigninUnit;
import com.oppo.game.sdk.domain.dto.popup.ComplexPopupDto;
import com.oppo.game.sdk.domain.dto.popup.PopupDto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The login pop-ups (route games://sdk/dialog/group): the screen asks the server for the
 * high-priority and the regular pop-ups and shows them through the dialog queue, one alone or,
 * from three on, merged into the combined pop-up, which closes when its screen is recreated; the
 * sign-in pop-up's "no more reminders" box ticks.
 */
@RunWith(RobolectricTestRunner.class)
public class CombineDialogListActivityTest {

    @Before
    public void newLoginSession() {
        // The pop-up task runs once a login session: each case starts a fresh one.
        GameConfigUtils.INSTANCE.clearAllGameConfig();
    }

    @Test
    public void onePopupFromTheServerShowsAlone() throws Exception {
        // One pop-up is below the merge threshold, so it shows as the text pop-up fragment.
        answerPopups(textPopup("1", "Server notice", "Double points today"));

        Activity screen = HostExample.openRoute("games://sdk/dialog/group");
        assertTrue(String.valueOf(screen), screen instanceof CombineDialogListActivity);
        DialogFragment dialog = waitForDialog(screen);

        assertTrue(String.valueOf(dialog), dialog instanceof OS14TextPopupDialogFragment);
        List<String> texts = HostExample.visibleTexts(dialog.getDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Server notice"));
    }

    @Test
    public void threePopupsShowAsTheCombinedPopup() throws Exception {
        // Three pop-ups reach the merge threshold, so they show as one combined fragment with the
        // "combine_dialog" tag.
        answerPopups(textPopup("1", "First", "a"), textPopup("2", "Second", "b"), textPopup("3", "Third", "c"));

        Activity screen = HostExample.openRoute("games://sdk/dialog/group");
        DialogFragment dialog = waitForDialog(screen);

        assertTrue(String.valueOf(dialog), dialog instanceof OS14CombinePopupDialogFragment);
        assertEquals("combine_dialog", dialog.getTag());
    }

    @Test
    public void theCombinedPopupClosesWhenItsScreenIsRecreated() throws Exception {
        answerPopups(textPopup("1", "First", "a"), textPopup("2", "Second", "b"), textPopup("3", "Third", "c"));
        Activity screen = HostExample.openRoute("games://sdk/dialog/group");
        waitForDialog(screen);

        // as on rotation: the framework builds the shown pop-up again, without its pop-ups
        screen.recreate();
        // Idling lets the recreation finish. Every dialog shown so far, including any the
        // framework rebuilt, must be closed.
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
    }

    @Test
    public void signInPopupOffersNoMoreReminders() throws Exception {
        // The player is signed in before the answer is served and the screen opens.
        SignIn.as("u-16", "player16");
        SigninUnit day = new SigninUnit();
        day.setDayNum(1);
        day.setAwardName("Award 1");
        SigninIndexDto signIn = new SigninIndexDto();
        signIn.setCode("200");
        signIn.setActivityId(16);
        signIn.setTabName("Daily sign-in");
        signIn.setUnitList(Collections.singletonList(day));
        ComplexPopupDto answer = new ComplexPopupDto();
        // This answer carries only a sign-in index with one day and no pop-up list, so the single
        // pop-up fragment is expected.
        answer.setSigninIndexPopup(signIn);
        answerPopups(answer);

        DialogFragment dialog = waitForDialog(HostExample.openRoute("games://sdk/dialog/group"));
        assertTrue(String.valueOf(dialog), dialog instanceof OS14SinglePopupDialogFragment);
        CheckBox noMore = dialog.getDialog().findViewById(R.id.gcsdk_os14_single_popup_no_more_checkbox);
        assertEquals("Don't remind me again", noMore.getText().toString());
        noMore.performClick();
        assertTrue(noMore.isChecked());
    }

    /**
     * Wraps the given pop-ups, in order, in a ComplexPopupDto's list and serves it through the
     * overload below; with no arguments the list is empty.
     */
    private static void answerPopups(PopupDto... popups) throws Exception {
        ComplexPopupDto answer = new ComplexPopupDto();
        List<PopupDto> list = new ArrayList<>();
        for (PopupDto popup : popups) {
            list.add(popup);
        }
        answer.setPopupDtoList(list);
        answerPopups(answer);
    }

    /**
     * Sets code "200" on every answer, overwriting any code the caller set, and stores its
     * encoding under the path of ApiUrls.COMPLEX_POPUP.
     */
    private static void answerPopups(ComplexPopupDto answer) throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        answer.setCode("200");
        server.put(new URL(ApiUrls.COMPLEX_POPUP).getPath(), "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(answer, RuntimeSchema.getSchema(ComplexPopupDto.class), LinkedBuffer.allocate()));
        // No high-priority pop-up today: that path answers 404.
    }

    /**
     * Builds a pop-up of type 14 with the given id, title and content. The one-pop-up case shows
     * such a pop-up as OS14TextPopupDialogFragment.
     */
    private static PopupDto textPopup(String id, String title, String content) {
        PopupDto popup = new PopupDto();
        popup.setConfigId(id);
        popup.setPopupType(14);
        popup.setTitle(title);
        popup.setContent(content);
        return popup;
    }

    /**
     * Each round moves the clock 100 ms and runs pending fragment transactions, so a dialog
     * fragment that was just committed counts. It returns the first added DialogFragment in the
     * manager's order. After 10 seconds, assertNotNull(null) fails the test, so the trailing
     * return null is never reached.
     */
    private static DialogFragment waitForDialog(Activity screen) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            screen.getFragmentManager().executePendingTransactions();
            for (Fragment fragment : screen.getFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && fragment.isAdded()) {
                    return (DialogFragment) fragment;
                }
            }
            Thread.sleep(20);
        }
        assertNotNull("no pop-up shown", null);
        return null;
    }
}
