/*
 * Stand-in for the host's plug-in framework, which loads this plug-in into the game process and is
 * not rebuilt here. It lets the project's code run as an ordinary Android app: plug-in activities,
 * fragments, receivers and services are plain Android components.
 */
package com.nearme.plugin.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import com.heytap.cdo.component.registry.ServiceRegistry;
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils;
import com.nearme.plugin.framework.activity.PluginProxyActivity;
import com.talmerel.base.inter.GameProcessInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The game side's process and exit calls, which the host hands the plug-in when it starts the
 * plug-in's service. Here the game and the plug-in share one process: an exit finishes the
 * activities alive in it (the game's, and the plug-in's with them) and kills that process, as far
 * as the runtime allows (under Robolectric the kill is recorded and the VM goes on). The game's
 * activities are those that are not plug-in screens.
 */
public final class HostGameProcess implements GameProcessInterface {
    private static final List<Activity> ALIVE = new ArrayList<>();
    private static final List<Activity> STARTED = new ArrayList<>();
    private static final List<Activity> RESUMED = new ArrayList<>();
    private static Application watched;

    /** Hands the implementation in and follows the process's activities from now on. */
    public static synchronized void handIn(Application app) {
        if (app != null && watched != app) {
            watched = app;
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    ALIVE.add(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    STARTED.add(activity);
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    RESUMED.add(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    RESUMED.remove(activity);
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    STARTED.remove(activity);
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    ALIVE.remove(activity);
                }
            });
        }
        ServiceRegistry.register(GameProcessInterface.class, "default_service_key", HostGameProcess.class, true);
    }

    private static void endProcess() {
        for (Activity activity : new ArrayList<>(ALIVE)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        Process.killProcess(Process.myPid());
    }

    @Override
    public void exitCurrentGameProcess(Context context) {
        endProcess();
    }

    @Override
    public void exitCurrentSdkPluginProcess(Context context) {
        endProcess();
    }

    @Override
    public void callSystemExit() {
        endProcess();
    }

    @Override
    public void internalExitCurrentGame() {
        endProcess();
    }

    @Override
    public String getCurrentGameProcessName(Context context) {
        return Application.getProcessName();
    }

    @Override
    public boolean isGameForeground(Context context) {
        return !STARTED.isEmpty();
    }

    @Override
    public boolean isGameActivityForeground(Context context) {
        for (Activity activity : RESUMED) {
            if (!(activity instanceof PluginProxyActivity)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getGameMainProcessId(Context context, String packageName) {
        return ActivityUtils.getMainProcessPid(context, packageName);
    }
}
