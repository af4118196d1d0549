/*
 * Registers five framework fragments with ServiceRegistry under android.app.Fragment, using keys
 * under "/frag/", then three framework services under "default_service_key". One static init makes
 * all eight calls in order and keeps no state, so none of these bindings exist until it is called.
 */
package com.heytap.cdo.component.generated.service;

import android.app.Fragment;

import com.heytap.cdo.component.registry.ServiceRegistry;
import com.nearme.gamecenter.sdk.framework.cloud.CloudConfigImpl;
import com.nearme.gamecenter.sdk.framework.hangup.HangupDetection;
import com.nearme.gamecenter.sdk.framework.hangup.HangupDetectionInterface;
import com.nearme.gamecenter.sdk.framework.interactive.CloudConfigInterface;
import com.nearme.gamecenter.sdk.framework.interactive.msp.IGameDieManagerImpl;
import com.nearme.gamecenter.sdk.framework.interactive.msp.IGameDieManagerInterface;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.GameSpaceFragment;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.H5Fragment;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.HttpFragment;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.NoDataFragment;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.RiskFragment;

public class ServiceInit_b57998897d11ca4ca524b2b13f5cad06 {
    public static void init(){
        // NoDataFragment is the only entry here passing false as the last argument; the other
        // seven pass true.
        ServiceRegistry.register(Fragment.class, "/frag/no_data", NoDataFragment.class, false);
        ServiceRegistry.register(Fragment.class, "/frag/h5", H5Fragment.class, true);
        ServiceRegistry.register(Fragment.class, "/frag/http", HttpFragment.class, true);
        ServiceRegistry.register(Fragment.class, "/frag/risk", RiskFragment.class, true);
        ServiceRegistry.register(Fragment.class, "/frag/game_space", GameSpaceFragment.class, true);
        // CloudConfigInterface, HangupDetectionInterface and IGameDieManagerInterface each appear
        // once with the default key, so every type-and-key pair in this file is distinct.
        ServiceRegistry.register(CloudConfigInterface.class, "default_service_key", CloudConfigImpl.class, true);
        ServiceRegistry.register(HangupDetectionInterface.class, "default_service_key", HangupDetection.class, true);
        ServiceRegistry.register(IGameDieManagerInterface.class, "default_service_key", IGameDieManagerImpl.class, true);
    }
}
