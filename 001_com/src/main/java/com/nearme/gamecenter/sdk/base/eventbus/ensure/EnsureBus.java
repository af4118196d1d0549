package com.nearme.gamecenter.sdk.base.eventbus.ensure;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the screens that are registered while shown.
 */
public final class EnsureBus {
    private static final EnsureBus INSTANCE = new EnsureBus();
    private final List<IEnsureBusScript> scripts = new CopyOnWriteArrayList<>();

    private EnsureBus() {
    }

    public static EnsureBus getInstance() {
        return INSTANCE;
    }

    public void register(IEnsureBusScript script) {
        if (script != null && !scripts.contains(script)) {
            scripts.add(script);
        }
    }

    public void unregister(IEnsureBusScript script) {
        scripts.remove(script);
    }
}
