/*
 * Opens the SDK's operation screens in one of two ways: it routes an activity request to a
 * fragment container page, or it adds Fragment instances to a FragmentManager. getFragClass maps
 * integer tags to fragment classes. Every addFragment overload ends in the one that takes a
 * container id, which reuses a fragment already registered under the class name or makes a new one
 * by reflection. It then commits through safelyCommitFT. Failures are printed and swallowed, so
 * callers get no signal.
 */
package com.nearme.gamecenter.sdk.operation;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.FragManagerInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.oaps.GcLauncherManager;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.operation.rankinglist.RankingHomeFragment;
import com.nearme.gamecenter.sdk.operation.welfare.kebi.KebiVoucherListFragment;
import com.nearme.gamecenter.sdk.operation.welfare.kebi.VouStoreFragment;
import com.nearme.gamecenter.sdk.operation.welfare.msg.MsgListFragment;
import com.nearme.gamecenter.sdk.operation.welfare.msg.fragment.MsgMainFragment;
import com.nearme.gamecenter.sdk.operation.welfare.privilege.fragment.PrivilegeFragment;
import com.nearme.gamecenter.sdk.operation.welfare.sign.SignWelfareFragment;
import com.nearme.gamecenter.sdk.operation.welfare.timelimit.FlipCardWelfareFragment;
import com.nearme.gamecenter.sdk.operation.welfare.timelimit.TimeLimitedWelfareFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PluginFragManager implements FragManagerInterface {

    private static final String TAG = "PluginFragManager";

    /**
     * Returns what ServiceLocator holds for FragManagerInterface; the cast throws
     * ClassCastException if another implementation is registered there.
     */
    public static PluginFragManager getInstance() {
        return (PluginFragManager) ServiceLocator.get(FragManagerInterface.class);
    }

    /**
     * Launches the container activity with the tag as an extra; the tag is not checked against
     * getFragClass, so unknown tags still start it.
     */
    @Override
    public void newFragment(int tag) {
        startActivity(tag, null);
    }

    @Override
    public void newFragment(int tag, Bundle bundle) {
        startActivity(tag, bundle);
    }

    /**
     * Unknown tags map to a null class, which the final overload only logs.
     */
    @Override
    public void addFragment(FragmentManager fgmgr, int tag, boolean addToBackStack) {
        addFragment(fgmgr, getFragClass(tag), addToBackStack, null);
    }

    @Override
    public void addFragment(FragmentManager fgmgr, int tag, boolean addToBackStack, Bundle bundle) {
        addFragment(fgmgr, getFragClass(tag), addToBackStack, bundle);
    }

    @Override
    public void addFragment(FragmentManager fgmgr, Class aClass, boolean addToBackStack) {
        addFragment(fgmgr, aClass, addToBackStack, null);
    }

    /**
     * Overloads without a container id always place the fragment in gcsdk_frag_content.
     */
    @Override
    public void addFragment(FragmentManager fgmgr, Class aClass, boolean addToBackStack, Bundle bundle) {
        addFragment(fgmgr, aClass, R.id.gcsdk_frag_content, addToBackStack, bundle);
    }

    @Override
    public void addFragmentNewInstance(FragmentManager fgmgr, Class aClass, boolean addToBackStack, Bundle bundle) {
        try {
            if (aClass != null) {
                // Passing null skips the lookup by tag, so each call makes a new instance and the
                // same class can be added twice under one tag.
                Fragment fragment = createFragmentByTag(null, aClass);
                if (fragment != null && !fragment.isAdded()) {
                    if (bundle != null) {
                        fragment.setArguments(bundle);
                    }
                    FragmentTransaction ft = fgmgr.beginTransaction();
                    // The class name is the tag, which is how getOrCreateFragmentByTag finds it
                    // again.
                    ft.add(R.id.gcsdk_frag_content, fragment, aClass.getName());
                    if (addToBackStack) {
                        ft.addToBackStack(null);
                    }
                    safelyCommitFT(fgmgr, ft);
                }
            } else {
                GameLogger.logDebug(TAG, "aClass = null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addFragment(FragmentManager fgmgr, Class aClass, int containerId, boolean addToBackStack, Bundle bundle) {
        try {
            if (aClass != null) {
                // Reuses a fragment registered under the class name, so a second call for an
                // attached class does nothing.
                Fragment fragment = getOrCreateFragmentByTag(fgmgr, aClass);
                if (fragment != null && !fragment.isAdded()) {
                    if (bundle != null) {
                        fragment.setArguments(bundle);
                    }
                    FragmentTransaction ft = fgmgr.beginTransaction();
                    ft.add(containerId, fragment, aClass.getName());
                    if (addToBackStack) {
                        ft.addToBackStack(null);
                    }
                    safelyCommitFT(fgmgr, ft);
                }
            } else {
                GameLogger.logDebug(TAG, "aClass = null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns currfragment if given; otherwise it calls the class's no-argument constructor.
     * Abstract classes, missing or inaccessible constructors and classes that are not
     * android.app.Fragment all yield null, which callers treat as nothing to add.
     */
    private Fragment createFragmentByTag(Fragment currfragment, Class clazz) {
        Fragment fragment = currfragment;
        if (fragment == null) {
            try {
                Object oj = clazz.newInstance();
                if (oj instanceof Fragment) {
                    fragment = (Fragment) oj;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fragment;
    }

    private Fragment getOrCreateFragmentByTag(FragmentManager fgmgr, Class clazz) {
        Fragment fragment = fgmgr.findFragmentByTag(clazz.getName());
        return createFragmentByTag(fragment, clazz);
    }

    /**
     * Maps tags to classes, e.g. 5 gives SignWelfareFragment and 18 RankingHomeFragment; any other
     * value, such as 8, returns null.
     */
    public Class getFragClass(int fragId) {
        Class clazz = null;
        switch (fragId) {
            case 11:
                clazz = TimeLimitedWelfareFragment.class;
                break;
            case 10:
                clazz = FlipCardWelfareFragment.class;
                break;
            case 5:
                clazz = SignWelfareFragment.class;
                break;
            case 6:
                clazz = KebiVoucherListFragment.class;
                break;
            case 7:
                // Tag 7 depends on the installed Game Center version code: 7599 yields
                // MsgListFragment, 7600 or higher MsgMainFragment.
                if (GcLauncherManager.getGameCenterVersionCode(SdkUtil.getApplicationContext()) < 7600) {
                    clazz = MsgListFragment.class;
                } else {
                    clazz = MsgMainFragment.class;
                }
                break;
            case 16:
                clazz = PrivilegeFragment.class;
                break;
            case 15:
                clazz = VouStoreFragment.class;
                break;
            case 18:
                clazz = RankingHomeFragment.class;
                break;
            default:
                break;
        }
        return clazz;
    }

    private void startActivity(int type, Bundle bundle) {
        ActivityRouteBuilder abb =
                new ActivityRouteBuilder(SdkUtil.getApplicationContext(), "games://sdk/frag/container")
                        .withParam("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                        .withParam("fragment_tag", type);
        if (bundle != null) {
            abb.withBundle(bundle);
        }
        // The route starts from the application context, not an Activity, so the new-task flag is
        // needed for the launch.
        abb.withParam("com.heytap.cdo.component.activity.flags", (Object) Integer.valueOf(Intent.FLAG_ACTIVITY_NEW_TASK))
                .navigate();
    }

     /**
      * Calls the manager's public noteStateNotSaved through reflection, if its runtime class has
      * one, so that a commit after state was saved is less likely to throw. Each reflection
      * failure is printed and the commit still runs.
      */
     private void safelyCommitFT(FragmentManager fm, FragmentTransaction ft) {
        String str = "noteStateNotSaved";
        try {
            Method m = fm.getClass().getMethod(str);
            m.invoke(fm);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // commit only schedules the transaction; an IllegalStateException here is printed, not
            // thrown.
            ft.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
