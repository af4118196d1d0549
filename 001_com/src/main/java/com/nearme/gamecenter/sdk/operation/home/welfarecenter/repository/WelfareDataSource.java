package com.nearme.gamecenter.sdk.operation.home.welfarecenter.repository;

import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.oppo.game.sdk.domain.dto.PayGuideResultDto;
import com.oppo.game.sdk.domain.dto.SigninLotteryDto;
import com.oppo.game.sdk.domain.dto.rebate.RebateResp;
import com.oppo.game.sdk.domain.dto.signinpoint.SignInPointDto;
import com.oppo.game.sdk.domain.dto.welfare.CertWelfareObtainRsp;
import com.oppo.game.sdk.domain.dto.welfare.VipUserWelfareRes;
import com.oppo.game.sdk.domain.dto.welfare.WelfareResp;

/**
 * Welfare-center calls. Each method is asynchronous and reports its result only through the
 * supplied callback.
 */
public interface WelfareDataSource {

	/**
	 * The current account's token, which the view models pass as the first argument of these calls
	 * ("" when no account service is registered).
	 */
	static String getGameOrSdkOrUCToken() {
		AccountInterface account = ServiceLocator.get(AccountInterface.class);
		return account == null ? "" : account.getGameOrSdkOrUCToken();
	}

	/**
	 * Whether a user is logged in; the receive calls are not sent without one.
	 */
	static boolean isLogin() {
		AccountInterface account = ServiceLocator.get(AccountInterface.class);
		return account != null && account.isLogin();
	}

	public void requestWelfareResp(String gameId, DtoCallback<WelfareResp> callback);

	public void doReceiveVipWelfare(String gameId, int welfareId, int page, int pageSize, DtoCallback<VipUserWelfareRes> callback);

	public void doReceiveBigCustomersWelfare(String gameId, int welfareId, DtoCallback<CertWelfareObtainRsp> callback);

	public void doReceivePoint(String gameId, DtoCallback<SignInPointDto> callback);

	public void doSignDaily(String gameId, int type, DtoCallback<SigninLotteryDto> callback);

	/**
	 * In WelfareCenterRepository, type fills the slot that TimeLimitedRepository fills with
	 * payChannelType.
	 */
	public void doReceiveLimitedTime(String gameId, int type, DtoCallback<PayGuideResultDto> callback);

	public void requestChargeRebateReq(String gameId, DtoCallback<RebateResp> callback);
}
