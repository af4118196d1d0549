/*
 * Bridges a framework Activity into an androidx LifecycleRegistry. attach() adds one tagged,
 * view-less fragment, and each of the fragment's lifecycle callbacks pushes the matching event
 * into the activity's registry. Activities that are not LifecycleOwners, or whose lifecycle is not
 * a LifecycleRegistry, get no events.
 */
package com.nearme.gamecenter.sdk.framework.architecture;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * A view-less fragment added to a screen that owns a LifecycleRegistry: it hands the screen's
 * create, start, resume, pause, stop and destroy on to that registry, so the screen's observers
 * follow it.
 */
@SuppressWarnings("deprecation")
public class DispatchLifeCycleFragment extends Fragment {
    private static final String TAG = "gcsdk.lifecycle.dispatch";

    public static void attach(Activity activity) {
        if (!(activity instanceof LifecycleOwner)) {
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        // Looked up by tag so a second attach() adds no duplicate fragment.
        if (manager.findFragmentByTag(TAG) == null) {
            manager.beginTransaction().add(new DispatchLifeCycleFragment(), TAG).commit();
            // Runs the commit now, so a following attach() already finds the fragment by tag
            // instead of adding a second one.
            manager.executePendingTransactions();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ON_CREATE is sent from the fragment's activity-created stage, after the activity's
        // onCreate has run.
        dispatch(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        dispatch(Lifecycle.Event.ON_START);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatch(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatch(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatch(Lifecycle.Event.ON_STOP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispatch(Lifecycle.Event.ON_DESTROY);
    }

    private void dispatch(Lifecycle.Event event) {
        Activity activity = getActivity();
        if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            // Only a LifecycleRegistry takes events pushed from outside; any other Lifecycle is
            // skipped.
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
            }
        }
    }
}
