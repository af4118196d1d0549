package com.nearme.game.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.gameservice.IGameCallback;
import com.nearme.game.host.HostExample;
import com.nearme.game.service.ui.service.ApiPluginService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * With the game assistant installed, the plug-in service binds it when it is created, and the
 * game's init (7001) tells the bound assistant once that init succeeded.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantInitSuccessTest {

    /** The assistant's service as this process sees it: records the init successes it is told. */
    static class Assistant extends GameInterfaceAdapter.Stub {
        final List<String> initSuccesses = new ArrayList<>();

        @Override public void initSuccess(String pkgName) { initSuccesses.add(pkgName); }
        @Override public void loginSuccess(String pkgName) { }
        @Override public void invoke(int type, byte[] params) { }
        @Override public byte[] invokeWithResult(int type, byte[] params) { return new byte[0]; }
        @Override public void registerGameCallback(String pkgName, IGameCallback callback) { }
        @Override public void unregisterGameCallback(String pkgName, IGameCallback callback) { }
        @Override public void openAssistantHome() { }
    }

    @Test
    public void boundAssistantIsToldOnceThatInitSucceeded() throws Exception {
        Assistant assistant = new Assistant();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("talmerel.intent.action.GameIPCService").setPackage("com.oplus.games"),
                new ComponentName("com.oplus.games", "GameIPCService"), assistant);
        // The game's process starts the plug-in service before it sends anything.
        Robolectric.buildService(ApiPluginService.class).create();

        assertTrue(HostExample.initGame("assistant-key", "assistant-secret", "com.example.game"));

        assertEquals(1, assistant.initSuccesses.size());
    }
}
