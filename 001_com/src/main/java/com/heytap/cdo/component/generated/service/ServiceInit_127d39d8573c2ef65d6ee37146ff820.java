/*
 * Registers implementation classes with ServiceRegistry under an interface type and a string key.
 * Unlike the route table, it passes class literals, so every implementation is a compile-time
 * reference. Five Fragment subclasses are keyed by "/frag/" paths, and one CloudConfigInterface
 * implementation uses "default_service_key". Only the no-data fragment passes false as the final
 * flag.
 */
package com.heytap.cdo.component.generated.service;

import android.app.Fragment;

import com.heytap.cdo.component.registry.ServiceRegistry;
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigImpl;
import com.nearme.gamecenter.sdk.framework.interactive.CloudConfigInterface;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.GameSpaceFragment;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.H5Fragment;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.HttpFragment;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.NoDataFragment;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.RiskFragment;

/**
 * Generated init that registers fragment and service implementations with {@link ServiceRegistry}.
 */
public class ServiceInit_127d39d8573c2ef65d6ee37146ff820 {
    public static void init() {
        ServiceRegistry.register(Fragment.class, "/frag/no_data", NoDataFragment.class, false);
        ServiceRegistry.register(Fragment.class, "/frag/http", HttpFragment.class, true);
        ServiceRegistry.register(Fragment.class, "/frag/h5", H5Fragment.class, true);
        ServiceRegistry.register(Fragment.class, "/frag/risk", RiskFragment.class, true);
        ServiceRegistry.register(Fragment.class, "/frag/game_space", GameSpaceFragment.class, true);
        // The only entry whose interface type is not Fragment, so its key needs to be unique only
        // among CloudConfigInterface registrations.
        ServiceRegistry.register(CloudConfigInterface.class, "default_service_key", CloudConfigImpl.class, true);
    }
}
