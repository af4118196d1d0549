/*
 * Sends home-page welfare requests. Each is built from a token plus ScreenUtil's request
 * parameters and dispatched through the shared GcSdkNetBizManager. The banner, welfare, speaker
 * and treasure-box methods take the token and callback from the caller and pass results straight
 * back to it. The priority method reads the token from the AccountInterface service itself and
 * stores the response as JSON in shared preferences, so its result reaches other code only through
 * that stored string.
 */
package com.nearme.gamecenter.sdk.operation.home.selectedwelfare.repository.impl;

import com.nearme.gamecenter.sdk.base.json.JsonUtil;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.operation.home.request.BannerRequest;
import com.nearme.gamecenter.sdk.operation.home.request.SpeakerRequest;
import com.nearme.gamecenter.sdk.operation.home.request.TreasureBoxRequest;
import com.nearme.gamecenter.sdk.operation.home.request.WelfarePriorityRequest;
import com.nearme.gamecenter.sdk.operation.home.request.WelfareRequest;
import com.nearme.gamecenter.sdk.operation.home.selectedwelfare.repository.WelfareRepository;
import com.oppo.game.sdk.domain.dto.banner.BannerResp;
import com.oppo.game.sdk.domain.dto.speaker.SpeakerResp;
import com.oppo.game.sdk.domain.dto.treasurebox.TreasureBoxResp;
import com.oppo.game.sdk.domain.dto.welfare.WelfarePriorityResp;
import com.oppo.game.sdk.domain.dto.welfare.WelfareResp;

public class SelectedWelfareRepository implements WelfareRepository {

    /**
     * Both interface methods only dispatch the request; the response or error goes to the
     * listener.
     */
    @Override
    public void requestBannerResp(String token, DtoCallback<BannerResp> listener) {
        BannerRequest request = new BannerRequest(token, ScreenUtil.getRequestParam());
        GcSdkNetBizManager.getInstance().sendDtoRequest(request, listener);
    }

    @Override
    public void requestWelfareResp(String token, DtoCallback<WelfareResp> listener) {
        WelfareRequest request = new WelfareRequest(token, ScreenUtil.getRequestParam());
        GcSdkNetBizManager.getInstance().sendDtoRequest(request, listener);
    }

    public void requestSpeakerResp(String token, DtoCallback<SpeakerResp> listener) {
        SpeakerRequest request = new SpeakerRequest(token, ScreenUtil.getRequestParam());
        GcSdkNetBizManager.getInstance().sendDtoRequest(request, listener);
    }

    public void requestTreasureBoxResp(String token, DtoCallback<TreasureBoxResp> listener) {
        TreasureBoxRequest request = new TreasureBoxRequest(token, ScreenUtil.getRequestParam());
        GcSdkNetBizManager.getInstance().sendDtoRequest(request, listener);
    }

    public void requestWelfarePriorityResp() {
        // The token is read at call time, so it belongs to whatever account is current when the
        // request is sent.
        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);

        String token = accountInterface.getGameOrSdkOrUCToken();
        WelfarePriorityRequest request = new WelfarePriorityRequest(token, ScreenUtil.getRequestParam());
        // No callback is taken, so code that needs the priority data must read the
        // SP_KEY_DTO_JSON_STRING preference after the response arrives.
        GcSdkNetBizManager.getInstance().sendDtoRequest(request, new DtoCallback<WelfarePriorityResp>() {
            @Override
            public void onDtoResponse(WelfarePriorityResp response) {
                // 缓存数据
                saveResponse(response);
            }

            private void saveResponse(WelfarePriorityResp response) {
                SharedPrefsHelper sharedPrefsHelper = SharedPrefsHelper.getInstance();
                // Each success overwrites the earlier stored JSON with the whole response.
                sharedPrefsHelper.putString("SP_KEY_DTO_JSON_STRING", JsonUtil.toJson(response));
            }

            @Override
            public void onDtoIgnore(String code, String message) {

            }
        });
    }
}
