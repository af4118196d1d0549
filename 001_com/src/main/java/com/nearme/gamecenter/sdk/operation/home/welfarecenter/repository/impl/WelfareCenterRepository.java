/*
 * Implements the welfare-center data source as thin request builders: each method packs its
 * arguments into a request object and passes it, with the caller's callback, to the
 * GcSdkNetBizManager singleton, which delivers the response asynchronously. No state is kept
 * between calls. Most requests add the session token read from ScreenUtil at call time; the VIP,
 * big-customer and sign-in-status requests are built without it.
 */
package com.nearme.gamecenter.sdk.operation.home.welfarecenter.repository.impl;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.request.impl.SignInPointRequest;
import com.nearme.gamecenter.sdk.framework.network.request.impl.PayGuideResultRequest;
import com.nearme.gamecenter.sdk.framework.network.request.impl.RebateRequest;
import com.nearme.gamecenter.sdk.framework.network.request.impl.SignInStatusRequest;
import com.nearme.gamecenter.sdk.framework.network.request.impl.SigninLotteryRequest;
import com.nearme.gamecenter.sdk.operation.home.request.BigCustomersWelfareRequest;
import com.nearme.gamecenter.sdk.operation.home.request.VipUserWelfareRequest;
import com.nearme.gamecenter.sdk.operation.home.request.WelfareRequest;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.repository.WelfareDataSource;
import com.oppo.game.sdk.domain.dto.PayGuideResultDto;
import com.oppo.game.sdk.domain.dto.SigninLotteryDto;
import com.oppo.game.sdk.domain.dto.rebate.RebateResp;
import com.oppo.game.sdk.domain.dto.signinpoint.SignInPointDto;
import com.oppo.game.sdk.domain.dto.signinpoint.SignInStatusDto;
import com.oppo.game.sdk.domain.dto.welfare.CertWelfareObtainRsp;
import com.oppo.game.sdk.domain.dto.welfare.VipUserWelfareRes;
import com.oppo.game.sdk.domain.dto.welfare.WelfareResp;

public class WelfareCenterRepository implements WelfareDataSource {
    @Override
    public void requestWelfareResp(String gameId, DtoCallback<WelfareResp> callback) {
        WelfareRequest req = new WelfareRequest(gameId, ScreenUtil.getSessionToken());
        GcSdkNetBizManager.getInstance().sendRequest(req, callback);
    }

    @Override
    public void doReceiveVipWelfare(String gameId, int welfareId, int page, int pageSize,
                                    DtoCallback<VipUserWelfareRes> callback) {
        // No session token is passed here; the request carries only the game id, the welfare id,
        // and the page and page size used for paging.
        VipUserWelfareRequest request = new VipUserWelfareRequest(gameId, welfareId, page, pageSize);
        GcSdkNetBizManager.getInstance().sendRequest(request, callback);
    }

    @Override
    public void doReceiveBigCustomersWelfare(String gameId, int welfareId,
                                             DtoCallback<CertWelfareObtainRsp> callback) {
        // Like the VIP call, this request is built from the game id and welfare id alone.
        BigCustomersWelfareRequest request = new BigCustomersWelfareRequest(gameId, welfareId);
        GcSdkNetBizManager.getInstance().sendRequest(request, callback);
    }

    @Override
    public void doReceivePoint(String gameId, DtoCallback<SignInPointDto> callback) {
        SignInPointRequest req = new SignInPointRequest(gameId, ScreenUtil.getSessionToken());
        GcSdkNetBizManager.getInstance().sendRequest(req, callback);
    }

    @Override
    public void doSignDaily(String gameId, int type, DtoCallback<SigninLotteryDto> callback) {
        // Argument order differs from the other requests: the token comes first, then the game id
        // and the sign-in type.
        SigninLotteryRequest req = new SigninLotteryRequest(ScreenUtil.getSessionToken(),
                gameId, type);
        GcSdkNetBizManager.getInstance().sendRequest(req, callback);
    }

    @Override
    public void doReceiveLimitedTime(String gameId, int type, DtoCallback<PayGuideResultDto> callback) {
        // The second argument here is the app version from ScreenUtil, and type fills the same
        // position that TimeLimitedRepository uses for the pay channel type.
        PayGuideResultRequest request = new PayGuideResultRequest(gameId,
                ScreenUtil.getAppVersion(), ScreenUtil.getSessionToken(), type);
        GcSdkNetBizManager.getInstance().sendRequest(request, callback);
    }

    /**
     * Not part of WelfareDataSource, so callers need a WelfareCenterRepository reference to query
     * the point sign-in status; the request holds only the game id.
     */
    public void requestPointSignStatusResp(String gameId, DtoCallback<SignInStatusDto> callback) {
        SignInStatusRequest req = new SignInStatusRequest(gameId);
        GcSdkNetBizManager.getInstance().sendRequest(req, callback);
    }

    @Override
    public void requestChargeRebateReq(String gameId, DtoCallback<RebateResp> callback) {
        RebateRequest request = new RebateRequest(gameId, ScreenUtil.getSessionToken());
        GcSdkNetBizManager.getInstance().sendRequest(request, callback);
    }
}
