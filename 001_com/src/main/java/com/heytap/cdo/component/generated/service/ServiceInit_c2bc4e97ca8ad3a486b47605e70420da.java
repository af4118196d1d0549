/*
 * Binds NoticeRedDotRepository to NoticeRedDotDataSource under "default_service_key" with true,
 * through a single static init call that keeps no state.
 */
package com.heytap.cdo.component.generated.service;

import com.heytap.cdo.component.registry.ServiceRegistry;
import com.nearme.gamecenter.sdk.reddot.repository.NoticeRedDotRepository;
import com.nearme.gamecenter.sdk.reddot.repository.NoticeRedDotDataSource;

public class ServiceInit_c2bc4e97ca8ad3a486b47605e70420da {
    public static void init(){
        ServiceRegistry.register(NoticeRedDotDataSource.class, "default_service_key", NoticeRedDotRepository.class, true);
    }
}
