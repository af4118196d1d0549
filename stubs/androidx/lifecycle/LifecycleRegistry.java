/*
 * Stand-in for androidx.lifecycle.LifecycleRegistry (lifecycle-runtime not served): holds an owner's
 * state and brings each observer (annotated or LifecycleEventObserver, through the served
 * Lifecycling) through the events up or down to it, in the order they were added.
 */
package androidx.lifecycle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {
    private final Map<LifecycleObserver, ObserverWithState> mObserverMap = new LinkedHashMap<>();
    private State mState;
    private final WeakReference<LifecycleOwner> mLifecycleOwner;
    private int mAddingObserverCounter = 0;
    private boolean mHandlingEvent = false;
    private boolean mNewEventOccurred = false;

    public LifecycleRegistry(LifecycleOwner provider) {
        mLifecycleOwner = new WeakReference<>(provider);
        mState = State.INITIALIZED;
    }

    /**
     * Unlike LifecycleRegistry, which throws when used off the main thread unless it was made with
     * createUnsafe, no thread is checked here or in the other public methods.
     */
    public void setCurrentState(State state) {
        moveToState(state);
    }

    public void handleLifecycleEvent(Event event) {
        moveToState(event.getTargetState());
    }

    private void moveToState(State next) {
        if (mState == next) {
            return;
        }
        if (mState == State.INITIALIZED && next == State.DESTROYED) {
            throw new IllegalStateException("no event down from " + mState);
        }
        mState = next;
        if (mHandlingEvent || mAddingObserverCounter != 0) {
            mNewEventOccurred = true;
            return;
        }
        mHandlingEvent = true;
        sync();
        mHandlingEvent = false;
        if (mState == State.DESTROYED) {
            mObserverMap.clear();
        }
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        State initialState = mState == State.DESTROYED ? State.DESTROYED : State.INITIALIZED;
        ObserverWithState statefulObserver = new ObserverWithState(observer, initialState);
        if (mObserverMap.containsKey(observer)) {
            return;
        }
        mObserverMap.put(observer, statefulObserver);
        LifecycleOwner lifecycleOwner = mLifecycleOwner.get();
        if (lifecycleOwner == null) {
            return;
        }
        boolean isReentrance = mAddingObserverCounter != 0 || mHandlingEvent;
        mAddingObserverCounter++;
        // LifecycleRegistry steps a new observer only up to the lowest state still held by older
        // observers and by any observer being dispatched to. This stub lifts it straight to
        // mState, so it can get ahead of observers whose callbacks are still running.
        while (statefulObserver.mState.compareTo(mState) < 0 && mObserverMap.containsKey(observer)) {
            Event event = Event.upFrom(statefulObserver.mState);
            if (event == null) {
                throw new IllegalStateException("no event up from " + statefulObserver.mState);
            }
            statefulObserver.dispatchEvent(lifecycleOwner, event);
        }
        if (!isReentrance) {
            sync();
        }
        mAddingObserverCounter--;
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        mObserverMap.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return mState;
    }

    private void sync() {
        LifecycleOwner lifecycleOwner = mLifecycleOwner.get();
        if (lifecycleOwner == null) {
            // When the owner has been garbage collected, LifecycleRegistry throws
            // IllegalStateException here. This stub returns quietly, leaving observers at their
            // old states while mState has already moved.
            return;
        }
        do {
            mNewEventOccurred = false;
            List<Map.Entry<LifecycleObserver, ObserverWithState>> entries =
                    new ArrayList<>(mObserverMap.entrySet());
            // Moving down goes newest first, moving up oldest first.
            for (int i = entries.size() - 1; i >= 0 && !mNewEventOccurred; i--) {
                ObserverWithState observer = entries.get(i).getValue();
                while (observer.mState.compareTo(mState) > 0 && !mNewEventOccurred
                        && mObserverMap.containsKey(entries.get(i).getKey())) {
                    Event event = Event.downFrom(observer.mState);
                    if (event == null) {
                        throw new IllegalStateException("no event down from " + observer.mState);
                    }
                    observer.dispatchEvent(lifecycleOwner, event);
                }
            }
            for (int i = 0; i < entries.size() && !mNewEventOccurred; i++) {
                ObserverWithState observer = entries.get(i).getValue();
                while (observer.mState.compareTo(mState) < 0 && !mNewEventOccurred
                        && mObserverMap.containsKey(entries.get(i).getKey())) {
                    Event event = Event.upFrom(observer.mState);
                    if (event == null) {
                        throw new IllegalStateException("no event up from " + observer.mState);
                    }
                    observer.dispatchEvent(lifecycleOwner, event);
                }
            }
        } while (mNewEventOccurred);
    }

    static State min(State state1, State state2) {
        return state2 != null && state2.compareTo(state1) < 0 ? state2 : state1;
    }

    static class ObserverWithState {
        State mState;
        final LifecycleEventObserver mLifecycleObserver;

        ObserverWithState(LifecycleObserver observer, State initialState) {
            mLifecycleObserver = Lifecycling.lifecycleEventObserver(observer);
            mState = initialState;
        }

        void dispatchEvent(LifecycleOwner owner, Event event) {
            State newState = event.getTargetState();
            mState = min(mState, newState);
            mLifecycleObserver.onStateChanged(owner, event);
            mState = newState;
        }
    }
}
