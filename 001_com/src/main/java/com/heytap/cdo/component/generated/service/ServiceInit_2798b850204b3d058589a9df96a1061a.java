/*
 * Binds five framework fragments under android.app.Fragment with "/frag/..." path keys, and one
 * CloudConfigInterface implementation under default_service_key, all through static
 * ServiceRegistry.register calls. Only the no-data fragment passes false as the last argument.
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

public class ServiceInit_2798b850204b3d058589a9df96a1061a {
    // Registers service implementations by interface and key.
    public static void init(){
        ServiceRegistry.register(Fragment.class,"/frag/no_data",NoDataFragment.class,false);
        ServiceRegistry.register(Fragment.class,"/frag/h5",H5Fragment.class,true);
        ServiceRegistry.register(Fragment.class,"/frag/http",HttpFragment.class,true);
        ServiceRegistry.register(Fragment.class,"/frag/risk",RiskFragment.class,true);
        ServiceRegistry.register(Fragment.class,"/frag/game_space",GameSpaceFragment.class,true);
        // CloudConfigImpl is the one entry keyed by an interface rather than Fragment. Its key is
        // the same default_service_key literal the other service initializer uses for its
        // single-implementation types.
        ServiceRegistry.register(CloudConfigInterface.class,"default_service_key",CloudConfigImpl.class,true);
    }
}
