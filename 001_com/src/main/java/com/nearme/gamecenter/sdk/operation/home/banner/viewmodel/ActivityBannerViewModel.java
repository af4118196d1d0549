/*
 * Requests banner data with the current account token and publishes the result through the
 * inherited liveData. A response publishes the BannerResp, and an ignored request publishes null.
 */
package com.nearme.gamecenter.sdk.operation.home.banner.viewmodel;

import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;

import com.nearme.gamecenter.sdk.framework.architecture.BaseViewModel;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.nearme.gamecenter.sdk.operation.home.selectedwelfare.repository.WelfareRepository;
import com.oppo.game.sdk.domain.dto.banner.BannerResp;

public class ActivityBannerViewModel extends BaseViewModel<BannerResp> {
    protected final AccountInterface account = ServiceLocator.get(AccountInterface.class);


    private final WelfareRepository bannerRepository = ServiceLocator.getService(WelfareRepository.class);


    public void loadBanner() {
        // If no account service is registered, the request is still sent, with an empty token.
        String token = "";
        if (account != null) {
            token = account.getGameOrSdkOrUCToken();
        }
        WelfareRepository repository = bannerRepository;
        // With no registered repository, nothing is requested and liveData keeps its previous
        // value.
        if (repository == null) {
            return;
        }
        repository.requestBannerResp(token, new DtoCallback() {
            @Override
            public void onDtoResponse(Object data) {
                handleBanner((BannerResp) data);
            }

            public void handleBanner(BannerResp data) {
                liveData.setValue(data);
            }

            @Override
            public void onDtoIgnore(String ignoreCode, String msg) {
                liveData.setValue(null);
            }
        });
    }
}
