/*
 * Tests the upgrade screen in two steps that must run in this order. First
 * GameUpgradeManager.checkUpgrade asks the server's market-app-upgrade path, and the test polls
 * shared preferences until the version named in the answer is stored. Only then is the screen
 * opened through the route and its dialog read and clicked. openAfterCheck packs that sequence for
 * the later cases, install registers packages with the Robolectric package manager, and
 * latestDialog polls for the newest dialog shown. The answer's update type decides which dialog
 * appears.
 */
package com.nearme.gamecenter.sdk.operation.home.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.nearme.game.host.HostExample;
import com.nearme.gamecenter.sdk.framework.R;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.update.game.GameUpgradeManager;
import com.nearme.gamecenter.sdk.framework.update.game.dialog.PromptUpgradeDialog;
import com.oppo.game.sdk.domain.dto.resource.AppResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.time.Duration;
import java.util.List;

import io.protostuff.LinkedBuffer;
import io.protostuff.ProtostuffIOUtil;
import io.protostuff.runtime.RuntimeSchema;
import server.GameCenterServer;

/**
 * The game upgrade screen (route games://sdk/gcsdk_game_upgrade_activity): once the entry check
 * has learnt from the server that a newer version of the game is out, the screen shows the
 * upgrade dialog with the server's description; "later" turns it into the reminder dialog. A prompt
 * upgrade shows the prompt dialog instead, whose "later" closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GameUpgradeActivityTest {

    @Test
    public void upgradeDialogShowsServerTextAndLaterShowsReminder() throws Exception {
        GameCenterServer server = GameCenterServer.shared();
        AppResp answer = new AppResp();
        answer.setCode("200");
        // Update type 1 and version 2, one above the installed version 1.
        answer.setUpdateType(1);
        answer.setVersionCode(2);
        answer.setVersionName("1.1");
        answer.setUpdateDesc("New levels and fixes");
        server.put(new URL(ApiUrls.HOST + "/sdk/market-app-upgrade").getPath(), "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(answer, RuntimeSchema.getSchema(AppResp.class), LinkedBuffer.allocate()));

        HostExample.bind();
        Application app = RuntimeEnvironment.getApplication();
        // The device: an app store that takes upgrades, and the game at version 1.
        install("com.heytap.market", 100800);
        install("com.example.game", 1);
        // Tells the manager which installed package is the game, here the one registered at
        // version 1.
        ScreenUtil.setPkgName("com.example.game");

        // The check the plug-in runs when the game is entered.
        new GameUpgradeManager().checkUpgrade(app);
        long deadline = System.currentTimeMillis() + 10_000;
        // -1 is the value for nothing stored yet. The loop waits until the stored version equals
        // the answer's 2, or until 10 seconds pass.
        while (SharedPrefsHelper.getInstance().getInt(GameUpgradeManager.Companion.getLATEST_VERSION_KEY(), -1) != 2
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        Activity screen = HostExample.openRoute("games://sdk/gcsdk_game_upgrade_activity");
        assertTrue(String.valueOf(screen), screen instanceof GameUpgradeActivity);
        Dialog dialog = null;
        deadline = System.currentTimeMillis() + 10_000;
        // The dialog appears only after the screen's own work has run, so the latest shown dialog
        // is polled for rather than read at once.
        while (dialog == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            dialog = ShadowDialog.getLatestDialog();
        }
        assertNotNull(dialog);
        List<String> texts = HostExample.visibleTexts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("New levels and fixes"));

        // The left button is "later" here: it must dismiss the upgrade dialog and show a different
        // one.
        dialog.findViewById(R.id.gcsdk_upgrade_dialog_column_left_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        Dialog reminder = ShadowDialog.getLatestDialog();
        // assertNotSame shows that a new dialog replaced the upgrade dialog, rather than the same
        // one being shown again.
        assertNotSame(dialog, reminder);
        assertTrue(reminder.isShowing());
        TextView title = reminder.findViewById(R.id.gcsdk_framework_base_upgrade_title_tv);
        assertEquals(screen.getString(R.string.gcsdk_upgrade_dialog_back_home), title.getText().toString());
    }

    @Test
    public void promptUpgradeShowsThePromptAndLaterClosesTheScreen() throws Exception {
        AppResp answer = new AppResp();
        answer.setCode("200");
        // Update type 2 with version 3: the prompt dialog appears, and its left button finishes
        // the screen.
        answer.setUpdateType(2);
        answer.setVersionCode(3);
        answer.setVersionName("1.2");
        answer.setUpdateDesc("Faster loading");
        Activity screen = openAfterCheck(answer);

        Dialog dialog = latestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof PromptUpgradeDialog);
        dialog.findViewById(R.id.gcsdk_upgrade_dialog_column_left_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    /** The server's answer may leave out the description: the dialog then shows its own. */
    @Test
    public void answerWithoutDescriptionShowsTheDefaultText() throws Exception {
        AppResp answer = new AppResp();
        answer.setCode("200");
        answer.setUpdateType(1);
        // No description is set, so the dialog must fall back to the
        // gcsdk_upgrade_dialog_force_desc string.
        answer.setVersionCode(4);
        answer.setVersionName("1.3");
        Activity screen = openAfterCheck(answer);

        List<String> texts = HostExample.visibleTexts(latestDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(screen.getString(R.string.gcsdk_upgrade_dialog_force_desc)));
    }

    /** The entry check with the server's answer for a game at version 1, then the upgrade screen. */
    private static Activity openAfterCheck(AppResp answer) throws Exception {
        GameCenterServer.shared().put(new URL(ApiUrls.HOST + "/sdk/market-app-upgrade").getPath(), "application/x-protostuff",
                ProtostuffIOUtil.toByteArray(answer, RuntimeSchema.getSchema(AppResp.class), LinkedBuffer.allocate()));
        HostExample.bind();
        install("com.heytap.market", 100800);
        install("com.example.game", 1);
        ScreenUtil.setPkgName("com.example.game");
        new GameUpgradeManager().checkUpgrade(RuntimeEnvironment.getApplication());
        long deadline = System.currentTimeMillis() + 10_000;
        // Compares against this answer's own version code (3 or 4 in the cases above), so the wait
        // ends only once this answer has been stored.
        while (SharedPrefsHelper.getInstance().getInt(GameUpgradeManager.Companion.getLATEST_VERSION_KEY(), -1) != answer.getVersionCode()
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return HostExample.openRoute("games://sdk/gcsdk_game_upgrade_activity");
    }

    /**
     * Polls for up to 10 seconds, sleeping before each idle, and fails the test if no dialog ever
     * showed. Otherwise it returns the latest dialog shown.
     */
    private static Dialog latestDialog() throws Exception {
        Dialog dialog = null;
        long deadline = System.currentTimeMillis() + 10_000;
        while (dialog == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            dialog = ShadowDialog.getLatestDialog();
        }
        assertNotNull(dialog);
        return dialog;
    }

    /**
     * Sets both the int and the long version code to the same value, so a read through either
     * gives it, and attaches enabled application info carrying the same package name.
     */
    private static void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.setLongVersionCode(versionCode);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
