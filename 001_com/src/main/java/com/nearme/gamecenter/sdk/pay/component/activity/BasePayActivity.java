/*
 * Runs one in-app payment inside an activity. It decodes the caller's order from the launch
 * intent, then runs login, network, repeat and duplicate checks. Next it asks the server whether a
 * face scan is needed, creates a server order, and hands a request string to a cashier: the MSP
 * route through MspHelper or a local pay service. Work hops between threads: onCreate starts
 * launchPayFlow in the background, startPay runs back on the main thread, order creation runs on a
 * pool thread, and each network callback continues the chain. Results reach the caller through the
 * static payCallbacks map, keyed by the caller's order id, via onPayResult, while
 * sendFailedResultWithOrder reports, ends the trace and finishes. Subclasses supply needsToken and
 * doRequestWithIntent, and EventBus messages can resume the flow after ticket verification or
 * cancel it.
 */
package com.nearme.gamecenter.sdk.pay.component.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.game.sdk.common.codec.MapCodec;
import com.nearme.game.sdk.common.model.biz.ReportParam;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.event.EventMessage;
import com.nearme.gamecenter.sdk.base.event.EventSubscriber;
import com.nearme.gamecenter.sdk.base.entity.AutoRenewPayInfoInner;
import com.nearme.gamecenter.sdk.base.entity.PayInfoInner;
import com.nearme.gamecenter.sdk.base.executor.TaskExecutor;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.base.utils.BroadcastUtils;
import com.nearme.gamecenter.sdk.base.utils.ThreadPoolHolder;
import com.nearme.gamecenter.sdk.base.widget.dialog.CommonDialog;
import com.nearme.gamecenter.sdk.base.widget.dialog.DialogBuilder;
import com.nearme.gamecenter.sdk.framework.callback.login.LoginCallback;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.OperationInterface;
import com.nearme.gamecenter.sdk.framework.interactive.PayInterface;
import com.nearme.gamecenter.sdk.framework.interactive.operation.anti_indulgence.AIndCallback;
import com.nearme.gamecenter.sdk.framework.interactive.pay.ITalmeRelPay;
import com.nearme.gamecenter.sdk.framework.interactive.pay.IPay;
import com.nearme.gamecenter.sdk.framework.interactive.pay.IPayTrace;
import com.nearme.gamecenter.sdk.framework.interactive.pay.PayBuzHelper;
import com.nearme.gamecenter.sdk.framework.interactive.pay.bean.PayTraceBean;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.router.Router;
import com.nearme.gamecenter.sdk.framework.msp.MspHelper;
import com.nearme.gamecenter.sdk.framework.network.DtoCallback;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.staticstics.StatKeyEventUtil;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.staticstics.biz.BizEventStatisticsConstants;
import com.nearme.gamecenter.sdk.framework.staticstics.network.PayStatsHelper;
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.AppInfoSerializer;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.framework.utils.AltInfoJsonUtil;
import com.nearme.gamecenter.sdk.framework.utils.ActivityUtils;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.MkTrackIdHelper;
import com.nearme.gamecenter.sdk.framework.utils.NetworkUtil;
import com.nearme.gamecenter.sdk.framework.utils.usercenter.UserCenterUtil;
import com.nearme.gamecenter.sdk.pay.R;
import com.nearme.gamecenter.sdk.pay.bean.DefaultPayChain;
import com.nearme.gamecenter.sdk.pay.bean.GamePayRequest;
import com.nearme.gamecenter.sdk.pay.bean.PayFieldSetter;
import com.nearme.gamecenter.sdk.pay.component.bean.PayExtraInfo;
import com.nearme.gamecenter.sdk.pay.component.bean.TradeTraceContext;
import com.nearme.gamecenter.sdk.pay.component.bean.TradeTraceSource;
import com.nearme.gamecenter.sdk.pay.component.handler.type.PayTypeHandler;
import com.nearme.gamecenter.sdk.pay.component.handler.type.RenewPayHandler;
import com.nearme.gamecenter.sdk.pay.component.handler.type.SinglePayHandler;
import com.nearme.gamecenter.sdk.pay.component.patch.cprepeat.CheckOrderData;
import com.nearme.gamecenter.sdk.pay.component.patch.cprepeat.RepeatCheckHelper;
import com.nearme.gamecenter.sdk.pay.component.patch.cprepeat.RepeatCheckPolicy;
import com.nearme.gamecenter.sdk.pay.component.patch.cprepeat.RepeatOrderConfig;
import com.nearme.gamecenter.sdk.pay.component.receiver.TokenPayReceiver;
import com.nearme.gamecenter.sdk.pay.component.helper.PayResultHelper;
import com.nearme.gamecenter.sdk.pay.facerecognition.FaceVerifyFailedDialog;
import com.nearme.gamecenter.sdk.pay.helper.PayHelper;
import com.nearme.gamecenter.sdk.pay.request.FirstOrderRequest;
import com.nearme.gamecenter.sdk.pay.request.GetAutoRenewPayParamsRequest;
import com.nearme.gamecenter.sdk.pay.request.GetPayParamsRequest;
import com.nearme.gamecenter.sdk.pay.request.PayLinkRequest;
import com.nearme.gamecenter.sdk.pay.request.PostFaceRecognitionRequest;
import com.nearme.gamecenter.sdk.pay.roleshare.RoleShareHelper;
import com.nearme.gamecenter.sdk.pay.helper.PayParamHelper;
import com.nearme.plugin.framework.LogUtils;
import com.oppo.game.sdk.domain.dto.OrderOptionResp;
import com.oppo.game.sdk.domain.dto.OrderResultDto;
import com.oppo.game.sdk.domain.dto.RenewOrderResultDTO;
import com.oppo.game.sdk.domain.dto.paylink.PayLinkResponse;
import com.oppo.game.sdk.domain.dto.renewal.FirstOrderResp;
import com.syterex.network.internal.NetWorkError;
import com.unioncommon.common.util.ContextHolder;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

/**
 * Abstract base for the pay screen. Subclasses decide whether a token is required and may act on
 * the intent before the shared doRequest chain runs. It subscribes to EventBus so outside events
 * can resume or cancel the flow; the two LoginCallback methods at the end are empty.
 */
public abstract class BasePayActivity extends BaseActivity implements EventSubscriber, LoginCallback {

	private static final String TAG = "BasePayActivity";
	/**
	 * Intent extra holding the PayInfoInner as bytes for MapCodec.decode; read once in
	 * parsePayInfo.
	 */
	private static final String PARAM_PAY_INFO = "param_pay_info";
	/**
	 * Intent extra read as an int with default 7008 in several places. The value 7027 selects the
	 * renew path in onCreate. The payType field is read from a different key; see parsePayInfo.
	 */
	private static final String PARAM_PAY_TYPE = "param_pay_type";
	private static final String PARAM_PAY_TRACE_ID = "PARAM_PAY_TRACE_ID";
	private static final String PARAM_WITH_GAME_PROCESS = "param_with_game_process";
	/**
	 * Shared by all instances: maps the caller's order id (payInfo.getOrder()) to the callback
	 * that onPayResult notifies. Entries are added and removed through the static helpers below,
	 * while the instance methods only read them.
	 */
	protected static Map<String, com.nearme.gamecenter.sdk.framework.callback.ResultCallback> payCallbacks =
			new HashMap<String, com.nearme.gamecenter.sdk.framework.callback.ResultCallback>();
	/**
	 * Keyed by server order id. hasStartPayCallback treats a present entry for startPayOrderId as
	 * a pending result, and checkLocalQueryPayResult hands that entry to PayResultHelper.
	 */
	protected static Map<String, TokenPayReceiver.PayResultRunnable> tokenReceivers = new HashMap<String, TokenPayReceiver.PayResultRunnable>();
	/**
	 * Login token chosen by initToken. It goes into every server request and into
	 * GamePayRequest.mToken.
	 */
	protected String token;
	/**
	 * Server order that passed all checks, set just before doPayOrCharge by the normal, auto-renew
	 * and first-order flows.
	 */
	protected OrderResultDto orderResult;
	/**
	 * Server order id recorded once a cashier launch reports success. While it is non-null, any
	 * later onResume checks for a result and closes this screen.
	 */
	protected String startPayOrderId;
	/**
	 * Filled from the upper-case literal key "PARAM_PAY_TYPE", default 0. Feeds the pay strategy,
	 * the statistics and the payType == 2 branch in normalPay.
	 */
	protected int payType;
	protected String payTraceId;
	protected PayInfoInner payInfo;
	/**
	 * Single or renew handler chosen in onCreate. isSinglePay asks it, and createPayRequest lets
	 * it fill the request.
	 */
	protected PayTypeHandler payHandler;
	/**
	 * Built in launchPayFlow on a background thread before startPay is posted, so doWork and
	 * startLaunchMspPay find it set.
	 */
	private RepeatCheckHelper duplicateChecker;
	/**
	 * Built in onCreate from the optional game-process data. getPayController falls back to a new
	 * DefaultPayChain when this is null.
	 */
	private PayChain payController;
	/**
	 * In this class it is read only in doWork, after the not-logged-in failure.
	 */
	protected boolean finishOnFail = false;
	/**
	 * Cleared in onResume while the activity is alive.
	 */
	protected boolean resultPending = false;
	/**
	 * Main-thread handler for the delayed loading view and the back-press timeout. Result handling
	 * removes both runnables.
	 */
	protected Handler handler = new MainThreadHandler();
	/**
	 * True when the launch pay type is 7027. Switches order creation to requestRenewPay and makes
	 * createPayRequest fill the auto-renew fields.
	 */
	protected boolean isRenewPay = false;
	/**
	 * Taken from the first-order response in the renew flow. createPayRequest uses it as the
	 * sign-agreement notify URL when it is non-null.
	 */
	protected String signCallbackUrl = null;
	/**
	 * Filled from the pay-link response, together with the next field. Both end up in
	 * GamePayRequest.extraInfo and stay empty when the pay-link request is ignored.
	 */
	protected String prePayAdId = "";
	protected String afterPayAdId = "";
	protected int payRetryCount = 0;
	/**
	 * Makes the first onResume, which follows onCreate, skip the result check. Every later resume
	 * schedules checkLocalQueryPayResult.
	 */
	protected boolean firstResume = true;

	/**
	 * Posted 400 ms after an order request starts, so a fast answer never shows the loading view.
	 * Order callbacks remove it.
	 */
	private final Runnable loadingRunnable = () -> showLoading();
	private final String descPrefix = "; desc->";
	private final String msgPrefix = "; MSG->";
	/**
	 * Empty until a TAG_TICKET_VERIFY event delivers a value. After that both order request
	 * builders receive it.
	 */
	private String ticketToken = "";

	/**
	 * A second put under the same order id replaces the earlier callback.
	 */
	public static void putPayCallback(String key, com.nearme.gamecenter.sdk.framework.callback.ResultCallback callback) {
		payCallbacks.put(key, callback);
	}

	public static void removePayCallback(String key) {
		if (payCallbacks.containsKey(key)) {
			payCallbacks.remove(key);
		}
	}

	/**
	 * Unknown keys give null, as a plain get would.
	 */
	public static com.nearme.gamecenter.sdk.framework.callback.ResultCallback getPayCallback(String key) {
		if (payCallbacks.containsKey(key)) {
			return payCallbacks.get(key);
		}
		return null;
	}

	/**
	 * Stores the result task for a server order id, which is later looked up by startPayOrderId.
	 */
	public static void putTokenReceiver(String key, TokenPayReceiver.PayResultRunnable runnable) {
		tokenReceivers.put(key, runnable);
	}

	public static void removeTokenReceiver(String key) {
		tokenReceivers.remove(key);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any other value, including a missing extra (default 7008), takes the single-pay path.
		isRenewPay = getIntent().getIntExtra(PARAM_PAY_TYPE, 7008) == 7027;
		GameLogger.debugFormat(TAG, "::onCreate:isOversea = " + DeviceUtil.isOversea() + ":mIsRenewPay=" + isRenewPay);
		if (!isRenewPay) {
			payHandler = new SinglePayHandler(this);
		} else {
			payHandler = new RenewPayHandler(this);
		}

		// Besides returning the order, parsePayInfo sets payTraceId and payType, so the trace
		// logging below must come after it. It returns null, after reporting and finishing, when
		// the intent or payload is missing or the amount is zero or less.
		payInfo = parsePayInfo(getIntent());

		PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "onCreate() mPayType:" + payType + ",mIsRenewPay:" + isRenewPay);
		PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "---payInfo:" + payInfo);


		outputTraceLog();

		// Built before the null check, so the controller exists even on the early-return paths.
		createPayController();

		// Each null case in parsePayInfo has already sent a failed result and called finish, so
		// nothing is left to do.
		if (payInfo == null) {
			return;
		}

		//角色共享账号禁止支付
		AccountInterface mAccountInterface = ServiceLocator.get(AccountInterface.class);
		// A shared role account cannot pay. The dialog's confirm button sends code 1010 and
		// finishes. This return comes before EventBus registration, so that path never subscribes.
		if (mAccountInterface != null
				&& mAccountInterface.getAltInfo() != null
				&& mAccountInterface.getAltInfo().isSharedAccountId()) {
			PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "client role share pay limit");
			showRoleShareNotSupportDialog(this);
			return;
		}

		// Unregistered in onDestroy. subscript needs it for ticket verification, customer-service
		// and close events.
		EventBus.getInstance().register(this);


		Map<String, String> mapParam = new HashMap<String, String>();
		mapParam.put("pay_traceId", payTraceId);
		StatHelper.reportEvent(this, "100153", "5316", "", mapParam, false);

		StatHelper.reportBizEvent(
				BizEventStatisticsConstants.PAY_REQUEST_ORDER_LAUNCH_ACTIVITY,
				payTraceId, null,
				payInfo, null,
				null,
				true);

		// launchPayFlow builds the repeat checker off the main thread and then posts startPay
		// back, so onCreate returns without waiting.
		TaskExecutor.INSTANCE.runAsync(() -> {
			this.launchPayFlow();
		});

	}

	private void launchPayFlow() {
		// Must complete before startPay, because doWork and startLaunchMspPay both call into
		// duplicateChecker.
		initRepeatChecker();
		TaskExecutor.INSTANCE.runOnMainThread(() -> {
			startPay();
		});
	}

	private void startPay() {
		PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "startPay()");

		// Without an operation service the real-name and anti-addiction check is skipped and
		// doWork runs at once.
		OperationInterface operationService = ServiceLocator.get(OperationInterface.class);
		if (operationService == null) {
			doWork();
			return;
		}
		PayParamHelper.INSTANCE.mark("checkAIndPay", payInfo.getOrder());
		// The result decides the flow. true continues into doWork. false reports filter reason 4
		// and fails with the visitor-limit message, which also finishes the screen.
		operationService.checkAIndPay(this, payInfo, payTraceId, new AIndCallback() {
			@Override
			public void onResult(boolean checkResult) {
				if (checkResult) {
					PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "-->实名校验与防沉迷校验成功,checkResult:" + true);
					doWork();
				} else {
					PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "-->实名校验失败or防沉迷规则限制支付");
					StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_REQUEST_ORDER_FILTER_EXCEPTION,
							payTraceId, null,
							payInfo, "4",
							"实名校验失败or防沉迷规则限制支付",
							true);
					sendFailedResultWithOrder(getString(R.string.gcsdk_visitor_pay_limit),
							"0x14:" + "id->5316" + descPrefix + getString(R.string.gcsdk_visitor_pay_limit), null);
				}
			}
		});
	}

	/**
	 * Builds the checker with the default config and policy, initialises it, then attaches the
	 * listener that logs and reports duplicate pairs.
	 */
	private void initRepeatChecker() {
		(duplicateChecker = new RepeatCheckHelper(
				new RepeatOrderConfig(),
				RepeatCheckPolicy.DEFAULT)).init();
		duplicateChecker.setOnDuplicateListener(this::onDuplicateOrders);
	}

	/**
	 * Only logs and reports both records with filter reason 10; it does not stop the payment
	 * itself.
	 */
	private void onDuplicateOrders(CheckOrderData data1, CheckOrderData data2) {
		String message = "duplicate orders occurred during payment.. ";
		message += data1;
		message += data2;
		PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, message);
		StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_REQUEST_ORDER_FILTER_EXCEPTION,
				payTraceId, null,
				payInfo, "10",
				message,
				true);
	}

	/**
	 * With game-process data the composite chain holds GameProcessPayChain and then
	 * DefaultPayChain, in that order. Without it only DefaultPayChain is used.
	 */
	private void createPayController() {
		PayInterface.DataWithGameProcess payChainData = getPayChainData(getIntent());
		if (payChainData == null) {
			PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "createPayController(),payChainData == null");
			payController = new DefaultPayChain();
		} else {
			PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "createPayController(),payChainData=" + payChainData);
			GameLogger.info(TAG, "createPayController(),pkg="
					+ payChainData.pkgName);
			payController = new CompositePayChain.Builder().add(new GameProcessPayChain(payChainData)).add(new DefaultPayChain()).build();
		}
	}

	public PayChain getPayController() {
		PayChain controller = payController;
		// Fallback when no controller has been created yet
		return controller == null ? new DefaultPayChain() : controller;
	}

	/**
	 * A missing extra or JSON that fails to parse both give null. Parse errors are logged and not
	 * rethrown.
	 */
	private PayInterface.DataWithGameProcess getPayChainData(Intent intent) {
		if (intent == null) {
			return null;
		}
		try {
			return AltInfoJsonUtil.fromJson(intent.getStringExtra(PARAM_WITH_GAME_PROCESS),
					PayInterface.DataWithGameProcess.class);
		} catch (Throwable e) {
			ExceptionLogger.log(e);
		}
		return null;

	}

	/**
	 * Only FaceVerifyFailedDialog instances are refreshed and re-laid out; other dialogs in the
	 * list are left alone.
	 */
	private void notifyFaceDialogs(List<Dialog> dialogs) {
		for (Dialog dialog : dialogs) {
			if (dialog instanceof FaceVerifyFailedDialog) {
				FaceVerifyFailedDialog failedDialog = (FaceVerifyFailedDialog) dialog;
				failedDialog.refresh();
				failedDialog.adjustLayout();
			}
		}
	}

	@Override
	protected void onResume() {
		GameLogger.debugFormat(TAG, "onResume");
		if (ActivityUtils.isActivityAlive(this)) {
			if (resultPending) {
				resultPending = false;
			}
		}
		// Runs before super.onResume so open face-verification dialogs are refreshed when the
		// screen comes back.
		notifyFaceDialogs(getDialogList());
		super.onResume();
		hideLoading();
		// On returns from the cashier (every resume after the first), waits one second and then
		// decides whether to check the result and close.
		if (!firstResume) {
			new MainThreadHandler().postDelayed(() -> checkLocalQueryPayResult(), 1000L);
		}
		firstResume = false;
	}


	/**
	 * Does nothing until a successful launch has set startPayOrderId. After that, a pending result
	 * starts PayResultHelper's check with the stored task for that order, and the screen finishes
	 * either way.
	 */
	private void checkLocalQueryPayResult() {
		GameLogger.infoFormat(TAG, "checkLocalQueryPayResult() mStartPayOrderId:" + startPayOrderId);
		if (startPayOrderId != null) {
			if (hasPendingResult()) {
				StatHelper.reportBizEvent(
						BizEventStatisticsConstants.PAY_RESULT_EVENT_START_CHECK_RESULT_TASK,
						payTraceId, null,
						payInfo,
						"0",
						"order = " + startPayOrderId,
						true);
				PayResultHelper.Companion.checkPayResult(payInfo.getOrder(), tokenReceivers.get(startPayOrderId));
			}
			finish();
		}
	}

	/**
	 * True when a task is stored for startPayOrderId, or when the local-cache conditions below all
	 * hold.
	 */
	private boolean hasPendingResult() {
		return hasLocalPayCache() || hasStartPayCallback();
	}

	/**
	 * Whether a pay result task was registered for the started order.
	 */
	private boolean hasStartPayCallback() {
		Runnable runnable = tokenReceivers.get(startPayOrderId);
		return runnable != null;
	}

	/**
	 * All conditions must hold: a non-empty caller order, a registered callback for it,
	 * single-game mode and a game SDK version of at least 210. Example: version 209 gives false
	 * even with a callback present.
	 */
	private boolean hasLocalPayCache() {
		return payInfo != null && !TextUtils.isEmpty(payInfo.getOrder()) && payCallbacks.get(payInfo.getOrder()) != null
				&& ScreenUtil.isSingleGame() && ScreenUtil.getGameSdkVersion() >= 210;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * The guards run in order: token, network, one-second repeat, then duplicate order. The first
	 * failure sends a result and stops; only when all pass does startDoPayRequest run.
	 */
	private void doWork() {
		PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "doWork() executed..");
		//验证token
		if (!initToken()) {
			PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "initToken() return false.. " + " 支付时未登陆");
			StatHelper.reportBizEvent(
					BizEventStatisticsConstants.PAY_REQUEST_ORDER_FILTER_EXCEPTION,
					payTraceId, null,
					payInfo,
					"5",
					"支付时未登陆",
					true);
			sendFailedResultWithOrder(getString(R.string.gcsdk_account_unlogin_toast),
					"0x07:" + "id->5316" + descPrefix + getString(R.string.gcsdk_account_unlogin_toast) + ";msg->1",
					null);
			// sendFailedResultWithOrder has already called finish. The override returns early once
			// isFinishing is true, so this call adds nothing.
			if (!finishOnFail) {
				finish();
			}
			return;
		}

		if (!NetworkUtil.isNetworkAvailable(this)) {
			PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "无网络");
			Map<String, String> parmas = new HashMap<String, String>();
			parmas.put("pay_type", String.valueOf(payType));
			StatHelper.reportBizEvent(
					BizEventStatisticsConstants.PAY_REQUEST_ORDER_FILTER_EXCEPTION,
					payTraceId, null,
					payInfo, "6",
					"无网络，不支持支付",
					true);
			sendFailedResultWithOrder(getString(R.string.gcsdk_network_error_and_wait),
					"0x03:" + "id->5309" + descPrefix + getString(R.string.gcsdk_network_error_and_wait) + "; msg->" + "没有可用网络",
					payInfo.getOrder());
			return;
		}

		// lastPayRequestTime belongs to this instance, so only repeat requests on this same
		// activity within one second are caught.
		if (checkRedundantRequest(payInfo)) {
			sendFailedResult("msg -> redundant request in a second", payInfo.getOrder());
			return;
		}

		// The check data carries the current time. Whether two records count as duplicates is
		// decided by RepeatCheckPolicy.DEFAULT inside the helper.
		if (duplicateChecker.isDuplicate(buildCheckOrderData())) {
			PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "duplicate orders occurred during payment..");
			sendFailedResult("msg -> duplicate orders occurred during payment", payInfo.getOrder());
			return;
		}
		startDoPayRequest();
	}

	/**
	 * Combines the caller order, the trace id from IPay, the product name, an account key and the
	 * role id. The account key is altid + "#" + uid with nulls turned into empty strings; for
	 * example, altid "a1" and a null uid give "a1#". Requires the IPay and AccountInterface
	 * services and their alt and login info to be non-null.
	 */
	private CheckOrderData buildCheckOrderData() {
		IPay pay = ServiceLocator.get(IPay.class);
		String traceId = pay.getPayTraceId();
		AccountInterface accountService = ServiceLocator.get(AccountInterface.class);
		String altid = accountService.getAltInfo().getAltid();
		if (altid == null) {
			altid = "";
		}
		String uid = accountService.getGameLoginInfo().getUid();
		if (uid == null) {
			uid = "";
		}
		String account = altid + "#" + uid;
		String roleId = getPayController().getRoleId(this);
		CheckOrderData checkOrderData = new CheckOrderData(
				payInfo.getOrder(),
				traceId,
				payInfo.getProductName(),
				account,
				roleId,
				System.currentTimeMillis()
		);
		return checkOrderData;
	}

	/**
	 * Call order: the onBeforePayRequest hook, then the subclass's doRequestWithIntent, then the
	 * shared doRequest chain, all with the same intent.
	 */
	protected void startDoPayRequest() {
		PayParamHelper.INSTANCE.mark("startDoPayRequest", payInfo.getOrder());
		Intent intent = getIntent();
		onBeforePayRequest();
		doRequestWithIntent(payInfo, intent);
		doRequest(payInfo, intent);
	}

	/**
	 * Called with the decoded order and the launch intent before doRequest starts the face check
	 * and the order request.
	 */
	protected abstract void doRequestWithIntent(PayInfoInner payIfno, Intent intent);

	protected void onBeforePayRequest() {
	}

	/**
	 * Takes the game-or-SDK token first. If the subclass needs no token it returns true whatever
	 * that token is. Otherwise, in single-game mode only, it falls back to the token that also
	 * accepts the user-center source, then to the repair token. It returns true only for a
	 * non-empty result. With no account service it returns true and token keeps its old value.
	 */
	protected boolean initToken() {
		AccountInterface accountService = ServiceLocator.get(AccountInterface.class);
		if (accountService != null) {
			token = accountService.getGameOrSdkToken();
			if (!needsToken()) {
				return true;
			}
			if (TextUtils.isEmpty(token) && ScreenUtil.isSingleGame()) {
				token = accountService.getGameOrSdkOrUCToken();
			}

			if (TextUtils.isEmpty(token) && ScreenUtil.isSingleGame()) {
				token = accountService.getRepairToken(this);
			}
			return !TextUtils.isEmpty(token);
		}
		return true;
	}

	protected abstract boolean needsToken();

	protected boolean isSinglePay() {
		return payHandler.isSinglePay();
	}

	/**
	 * Decodes the order payload and, as side effects, sets this.payInfo, payTraceId and payType. A
	 * missing intent, a null decode or an amount at or below zero each report a filter reason and
	 * send a failed result, which finishes the activity.
	 */
	private PayInfoInner parsePayInfo(Intent intent) {
		PayInfoInner payInfo = null;
		if (intent != null) {
			byte[] payInfoBytes = intent.getByteArrayExtra(PARAM_PAY_INFO);
			// Also assigned to the field, so when the amount check fails, onPayResult can still
			// find the caller's callback by order id before this method returns null.
			payInfo = this.payInfo = (PayInfoInner) MapCodec.decode(payInfoBytes);
			payTraceId = intent.getStringExtra(PARAM_PAY_TRACE_ID);
			// Upper-case key, unlike the value of PARAM_PAY_TYPE. A missing extra gives 0.
			payType = intent.getIntExtra("PARAM_PAY_TYPE", 0);
			if (payInfo != null) {
				// An amount of zero or less is reported and the activity finishes; onCreate gets null
				// and goes no further.
				if (payInfo.getAmount() <= 0) {
					PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "payInfo.getAmount() <= 0");
					Map<String, String> parmas = new HashMap<String, String>();
					parmas.put("pay_type", String.valueOf(payType));
					StatHelper.reportBizEvent(
							BizEventStatisticsConstants.PAY_REQUEST_ORDER_FILTER_EXCEPTION,
							payTraceId, null,
							payInfo, "3",
							getString(R.string.gcsdk_pay_failed_amount_invalid),
							true);
					sendFailedResultWithOrder(getString(R.string.gcsdk_pay_failed_amount_invalid),
							"0x10:" + "id->5316" + descPrefix + getString(R.string.gcsdk_pay_failed_amount_invalid) + "; msg->" + "payInfo.amount <= 0 -> ProductName = " + payInfo.getProductName(),
							payInfo.getOrder());
					return null;
				}
			} else {
				PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "payInfo is null");
				String errorMsg = "payInfo is null";
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("pay_type", String.valueOf(payType));
				StatHelper.reportBizEvent(
						BizEventStatisticsConstants.PAY_REQUEST_ORDER_FILTER_EXCEPTION,
						payTraceId, parmas,
						payInfo, "1",
						errorMsg,
						true);
				// With no payload the caller's order is unknown, so onPayResult finds no callback.
				// Only the report, the trace end and finish take effect.
				sendFailedResult("0x10:" + "id->5316" + "; msg->" + errorMsg, "");
			}

		} else {
			PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "intent is null");
			String errorMsg = "intent is null";
			Map<String, String> parmas = new HashMap<String, String>();
			parmas.put("pay_type", String.valueOf(payType));
			StatHelper.reportBizEvent(
					BizEventStatisticsConstants.PAY_REQUEST_ORDER_FILTER_EXCEPTION,
					null, parmas,
					null, "1",
					errorMsg,
					true);
			// payTraceId has not been read on this path, so the report carries a null trace id. As
			// with a null payload, no caller callback can be reached.
			sendFailedResult("0x10:" + "id->5316" + "; msg->" + errorMsg, "");
		}
		return payInfo;
	}

	/**
	 * Logs the trace bean for payTraceId when the trace service has one. Called at creation and
	 * again just before the cashier launch.
	 */
	private void outputTraceLog() {
		IPayTrace payTrace = ServiceLocator.get(IPayTrace.class);
		if (payTrace != null) {
			PayTraceBean traceBean = payTrace.findTraceBean(payTraceId);
			if (traceBean != null) {
				PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "outputTraceLog() ->" + traceBean);
			} else {
				PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "outputTraceLog() -> traceBean is null");
			}
		}
	}


	/**
	 * An empty product name is only reported (reason 11). The flow still goes on to the
	 * description fix, the product report and the face check.
	 */
	protected void doRequest(PayInfoInner payInfo, Intent intent) {
		PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "doRequest() executed..");
		if (TextUtils.isEmpty(payInfo.getProductName())) {
			Map<String, String> parmas = new HashMap<String, String>();
			parmas.put("productName", payInfo.getProductName());
			parmas.put("productDesc", payInfo.getProductDesc());
			parmas.put("cpOrder", payInfo.getOrder());
			parmas.put("payInfo", AppInfoSerializer.serialize(payInfo));
			PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "product name is empty");
			StatHelper.reportBizEvent(
					BizEventStatisticsConstants.PAY_REQUEST_ORDER_FILTER_EXCEPTION,
					payTraceId, parmas,
					payInfo, "11",
					"product name is empty",
					true);
		}

		adjustProductDesc(payInfo);

		reportProductInfo(payInfo);

		// Reads the launch pay type again, default 7008. It is used as the request type for the
		// rest of the chain.
		int reqType = intent.getIntExtra(PARAM_PAY_TYPE, 7008);
		doFaceRecognition(reqType, payInfo);
	}

	/**
	 * Fills an empty description with a fixed placeholder and cuts longer ones to their first 120
	 * chars; a 150-char text keeps chars 0 to 119. This mutates the shared payInfo, so every later
	 * request sees the adjusted text.
	 */
	private void adjustProductDesc(PayInfoInner payInfo) {
		if (TextUtils.isEmpty(payInfo.getProductDesc())) {
			PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "product desc is empty");
			payInfo.setProductDesc("product desc:");
		}
		if (payInfo.getProductDesc().length() > 120) {
			String newDesc = payInfo.getProductDesc().substring(0, (120));
			payInfo.setProductDesc(newDesc);
			PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "product desc is too long,newDesc:" + newDesc);
		}
	}

	/**
	 * If serialising or reading the trace throws, the same key event is sent with the error
	 * message and payInfo.toString instead. Without a trace service both versions are sent as
	 * "-1".
	 */
	private void reportProductInfo(PayInfoInner payInfo) {
		try {
			Map<String, String> maps = new HashMap<String, String>();
			maps.put("productInfo", JSONObject.toJSONString(payInfo));
			IPayTrace payTrace = getPayTrace();
			String mspVersion = "-1";
			String appVersion = "-1";
			if (payTrace != null) {
				mspVersion = payTrace.getMspAppVersion();
				appVersion = payTrace.getPayAppVersion();
			}
			maps.put("pay_traceId", payTraceId);
			maps.put("pay_msp_version", mspVersion);
			maps.put("pay_app_version", appVersion);
			maps.put("pay_msg", "doRequest() reportProductInfo");
			StatKeyEventUtil.onKeyEvent(this, "10007", "2050003", maps);
		} catch (Throwable th) {
			GameLogger.error(TAG, "reportProductInfo error.. " + th.getMessage());
			Map<String, String> maps = new HashMap<String, String>();
			maps.put("pay_msg", th.getMessage());
			maps.put("productInfo", payInfo.toString());
			StatKeyEventUtil.onKeyEvent(this, "10007", "2050003", maps);
		}
	}

	//用户人脸识别
	private void doFaceRecognition(final int reqType, final PayInfoInner payInfo) {
		// Builds the pay field set once (key from buildPayParams, role id and device info) and
		// reuses it for every later request. The face-check request goes out with the trace id
		// header. Either answer continues to processRequest unless a face scan is started.
		PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "doFaceRecognition() executed..");
		PayParamHelper.INSTANCE.mark("doFaceRecognition", payInfo.getOrder());
		StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_ORDER_BY_FACE_RECOGNITION_VERIFY,
				payTraceId, null, payInfo, null, null, true);

		// The same key is sent in the face request and later becomes GamePayRequest.mPackageName
		// and the trace source.
		final String key = getPayController().buildPayParams(payTraceId, payInfo);
		final String value = getPayController().getRoleId(this);
		final String extra = getPayController().getDeviceInfo();

		final PayFieldSetter fieldSetter = new PayFieldSetter().setKey(key)
				.setValue(value)
				.setExtra(extra);

		PostFaceRecognitionRequest faceRecognitionRequest = new PostFaceRecognitionRequest(token,
				key, 1);

		Map<String, String> headers = new HashMap<String, String>();
		headers.put("TRACE_ID", payTraceId);

		DtoCallback callback = new DtoCallback() {

			@Override
			public void onDtoResponse(Object o) {
				OrderOptionResp orderOptionResp = (OrderOptionResp) o;
				handleFaceResponse(orderOptionResp);
			}

			// A face scan starts only when the server asks for one and the user-center app passes
			// both the version check (82400, 8240000) and the face-support check. In that case the
			// chain stops here; subscript continues it when a TAG_TICKET_VERIFY event arrives.
			private void handleFaceResponse(OrderOptionResp orderOptionResp) {
				PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "-->doFaceRecognition_onDtoResponse");
				boolean isUserCenter_8_24 = UserCenterUtil.isVersionSupported(getApplicationContext(), 82400, 8240000);
				boolean isUserCenterSupportFaceRecognition = UserCenterUtil.isSupportFaceRecognition(getApplicationContext());
				Map<String, String> params = new HashMap<String, String>();
				params.put("isNeedFaceScan", Boolean.toString(orderOptionResp.isNeedFaceScan()));
				params.put("isMyOPPO_8_24", Boolean.toString(isUserCenter_8_24));
				params.put("isMyOPPOSupportFaceRecognition", Boolean.toString(isUserCenterSupportFaceRecognition));
				StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_ORDER_BY_FACE_RECOGNITION_VERIFY_SUCCESS,
						payTraceId, params, payInfo, null, null, true);
				if (orderOptionResp.isNeedFaceScan() && isUserCenter_8_24 && isUserCenterSupportFaceRecognition) {
					PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "-->NeedFaceScan && isMyAcme_8_24");
					// 展示人脸识别
					ServiceLocator.navigate(BasePayActivity.this,
							"games://sdk/face_recognition");
				} else {
					processRequest(reqType, payInfo, fieldSetter);
				}
			}

			// A failed or ignored face check does not block payment. It reports the failure and
			// proceeds with the same field set.
			@Override
			public void onDtoIgnore(String code, String msg) {
				PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "-->doFaceRecognition_onDtoIgnore");
				StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_ORDER_BY_FACE_RECOGNITION_VERIFY_FAIL,
						payTraceId, null, payInfo, null, null, true);
				processRequest(reqType, payInfo, fieldSetter);
			}
		};
		GcSdkNetBizManager.getInstance().requestDtoWithHeaders(faceRecognitionRequest, callback, headers);
	}

	/**
	 * Request type 7007 skips order creation and calls doPayOrCharge with no server order. Every
	 * other type first creates an order, renew or single, and shows loading if nothing answers
	 * within 400 ms.
	 */
	private void processRequest(int reqType, PayInfoInner payInfo, PayFieldSetter fieldSetter) {
		PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "processRequest() executed.." + " mIsRenewPay:" + isRenewPay + ",payReqType:" + reqType);
		//支付请求开始打点
		StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_ORDER_PAY_EVENT_CODE_START,
				payTraceId, null, payInfo, null, null, true);
		if (7007 != reqType) {
			if (isRenewPay) {
				requestRenewPay(reqType, payInfo, fieldSetter);
			} else {
				//common single pay
				requestOrder(reqType, payInfo, fieldSetter);
			}

			handler.postDelayed(loadingRunnable, 400L);
			// Logs a masked marker rather than the token itself: "***:" when a token exists,
			// "empty:" otherwise, followed by the caller's order.
			String productName = !TextUtils.isEmpty(token) ? "***:" + payInfo.getOrder() : "empty:" + payInfo.getOrder();
			StatHelper.reportCommonData(this, new ReportParam("100153",
							"5309",
							0,
							productName,
							payTraceId),
					reqType);
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("pay_traceId", payTraceId);
			StatHelper.report(this, "100153", "5315", "", false);
			StatHelper.reportBizEvent(
					BizEventStatisticsConstants.PAY_ORDER_BY_CHARGE,
					payTraceId, null,
					payInfo,
					null,
					"订单充值",
					true);
			doPayOrCharge(7007, payInfo, null, fieldSetter);
		}
	}

	/**
	 * Either outcome continues to realRequestOrder. A failed track-id fetch passes an empty id
	 * instead of stopping the order.
	 */
	private void requestMKTrackId(int reqType, PayInfoInner payInfo, PayFieldSetter fieldSetter) {
		PayParamHelper.INSTANCE.mark("requestMKTrackId", payInfo.getOrder());
		Map<String, String> params = new HashMap<String, String>();
		params.put("pay_type", String.valueOf(payType));
		StatHelper.reportBizEvent(
				BizEventStatisticsConstants.PAY_ORDER_BY_NORMAL_MK_TRACK_ID,
				payTraceId,
				null,
				payInfo,
				null,
				null,
				true
		);
		GameLogger.debugFormat(TAG, "requestMKTrackId,payReqType = " + reqType);
		MkTrackIdHelper.requestTrackId(this, new ResultCallback() {
			@Override
			public void onSuccess(Object result) {
				String mkTrackId = (String) result;
				Map<String, String> params = new HashMap<String, String>();
				params.put("pay_traceId", payTraceId);
				StatHelper.reportEvent(BasePayActivity.this, "100153", "5318", MkTrackIdHelper.trackId, params, false);
				realRequestOrder(reqType, payInfo, mkTrackId, fieldSetter);
			}

			@Override
			public void onFailure(Object result) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("pay_traceId", payTraceId);
				StatHelper.reportEvent(BasePayActivity.this, "100153", "5318", "", params, false);
				realRequestOrder(reqType, payInfo, "", fieldSetter);
			}
		});
	}

	/**
	 * Fetches ad ids for before and after payment. Success stores them, an ignored response keeps
	 * the previous values, and both go on to requestMKTrackId with the same field set.
	 */
	private void requestPayLink(int payReqType, PayInfoInner payInfo, PayFieldSetter fieldSetter) {
		PayParamHelper.INSTANCE.mark("requestPayLink", payInfo.getOrder());
		StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_ORDER_BY_NORMAL_LINK,
				payTraceId, null, payInfo, null, null, true);
		PayLinkRequest payLinkRequest = new PayLinkRequest(token, fieldSetter.key, payInfo.getAmount());
		DtoCallback callback = new DtoCallback() {
			@Override
			public void onDtoResponse(Object o) {
				PayLinkResponse response = (PayLinkResponse) o;

				GameLogger.debugFormat(TAG, "afterPayAdId = " + response.getAfterPayAdId() +
						",prePayAdId = " + response.getPrePayAdId());
				prePayAdId = response.getPrePayAdId();
				afterPayAdId = response.getAfterPayAdId();

				requestMKTrackId(payReqType, payInfo, fieldSetter);
			}

			@Override
			public void onDtoIgnore(String code, String msg) {
				requestMKTrackId(payReqType, payInfo, fieldSetter);
			}
		};
		GcSdkNetBizManager.getInstance().requestDto(payLinkRequest, callback);
	}

	/**
	 * Statistics errors are caught so they never stop the order. An AutoRenewPayInfoInner with
	 * sign pay type 7 skips the pay-link step; every other order fetches the pay-link ads first.
	 */
	private void requestOrder(int reqType, PayInfoInner payInfo, PayFieldSetter fieldSetter) {
		try {
			Map<String, String> parmas = new HashMap<String, String>();
			parmas.put("pay_traceId", payTraceId);
			StatHelper.reportEvent(this, "100153", "5317",
					"" + SdkUtil.getEnvInfo(ContextHolder.getContext()), parmas, false);
			StatHelper.reportBizEvent(
					BizEventStatisticsConstants.PAY_ORDER_BY_NORMAL,
					payTraceId, null,
					payInfo,
					null,
					null,
					true);
		} catch (Exception e) {
			GameLogger.errorThrowable(TAG, e);
		}
		if ((payInfo instanceof AutoRenewPayInfoInner) &&
				((AutoRenewPayInfoInner) payInfo).getSignPayType() == 7) {
			GameLogger.debugFormat(TAG,"requestOrder_requestMKTrackId");
			requestMKTrackId(reqType, payInfo, fieldSetter);
		} else {
			GameLogger.debugFormat(TAG,"requestOrder_requestPayLink");
			requestPayLink(reqType, payInfo, fieldSetter);
		}
	}

	/**
	 * Moves order creation onto a pool thread, so the request builders and the network call in
	 * requestOrderByType run off the main thread.
	 */
	private void realRequestOrder(final int reqType, final PayInfoInner payInfo, final String mkTrackId,
			final PayFieldSetter fieldSetter) {
		PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "realRequestOrder() executed..");
		StatHelper.reportBizEvent(
				BizEventStatisticsConstants.PAY_ORDER_BY_NORMAL_REQUEST_ORDERID,
				payTraceId, null,
				payInfo, null,
				null,
				true);
		ThreadPoolHolder.getExecutor().execute(() -> requestOrderDispatch(reqType, payInfo, mkTrackId, fieldSetter));

	}

	private void requestOrderDispatch(int reqType, PayInfoInner payInfo, String mkTrackId,
			PayFieldSetter fieldSetter) {
		requestOrderByType(reqType, payInfo, mkTrackId, fieldSetter);
	}

	/**
	 * Request type 7038 uses the auto-renew order API and any other type the normal one. Both
	 * receive the charge type from PayHelper.getPayStrategy, and the order type is reported after
	 * the request has been sent.
	 */
	private void requestOrderByType(int reqType, PayInfoInner payInfo, String mkTrackId, PayFieldSetter fieldSetter) {
		int chargeType = PayHelper.INSTANCE.getPayStrategy(payInfo, reqType, payType);
		if (reqType == 7038) {
			autoRenewPay(reqType, payInfo, mkTrackId, chargeType, fieldSetter);
			StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_ORDER_TYPE,
					payTraceId, null,
					payInfo, "auto_renew",
					null, true);
		} else {
			normalPay(reqType, payInfo, mkTrackId, chargeType, fieldSetter);
			StatHelper.reportBizEvent(
					BizEventStatisticsConstants.PAY_ORDER_TYPE,
					payTraceId, null,
					payInfo,
					"common",
					null,
					true);
		}
	}

	/**
	 * The response is converted to an OrderResultDto and then checked: a code other than "200"
	 * fails, an empty order id fails, and otherwise the order is saved and doPayOrCharge runs.
	 */
	private void autoRenewPay(int reqType, PayInfoInner payInfo, String mkTrackId, int chargeType, PayFieldSetter fieldSetter) {
		PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "autoRenewPay() executed..");
		PayParamHelper.INSTANCE.mark("GetAutoRenewPayParamsRequest", payInfo.getOrder());
		final GetAutoRenewPayParamsRequest request = new GetAutoRenewPayParamsRequest(this, token, payInfo, payType,
				chargeType, mkTrackId, ticketToken, fieldSetter);
		final Map<String, String> maps = new HashMap<String, String>();
		maps.put("pay_request_account", request.getRequestAccount());
		maps.put("pay_game_package", request.getGamePackage());
		NetCallback callback = new NetCallback() {
			@Override
			public void onResponse(Object o) {
				RenewOrderResultDTO renewOrderResultDTO = (RenewOrderResultDTO) o;
				handleRenewResult(renewOrderResultDTO);
			}

			@Override
			public void onErrorResponse(NetWorkError error) {
				String str = null;
				if (error != null) {
					// Code and message are joined without a separator; for example, 500 and
					// "timeout" give "500timeout". A null error leaves the text "onErrorResponse"
					// in the report.
					str = error.getResponseCode() + error.getMessage();
				}
				StatHelper.reportBizEvent(
						BizEventStatisticsConstants.PAY_ORDER_BY_NORMAL_REQUEST_ORDERID_FAIL,
						payTraceId, maps,
						payInfo, "1",
						"下单接口失败",
						true);
				sendFailedResultWithOrder(getString(R.string.gcsdk_network_error_and_wait),
						"0x03:" + "id->5309" + descPrefix + getString(R.string.gcsdk_network_error_and_wait) + msgPrefix + (TextUtils.isEmpty(str) ? "onErrorResponse" : str),
						payInfo.getOrder());
			}

			private void handleRenewResult(RenewOrderResultDTO result) {
				if (result == null) {
					StatHelper.reportBizEvent(
							BizEventStatisticsConstants.PAY_ORDER_BY_NORMAL_REQUEST_ORDERID_FAIL,
							payTraceId, maps,
							payInfo, "2",
							"下单接口返回数据为null",
							true);
					sendFailedResult("0x04:" + "id->5309", payInfo.getOrder());
				} else {
					OrderResultDto orderResult = convertRenewResult(result);
					// Stops the pending loading indicator once a non-null response has arrived.
					handler.removeCallbacks(loadingRunnable);
					try {
						Map<String, String> parmas = new HashMap<String, String>();
						parmas.put("pay_traceId", payTraceId);
						StatHelper.reportEvent(BasePayActivity.this, "100153", "1000706",
								JSONObject.toJSONString(orderResult).replaceAll(",", "#"), parmas, false);
						StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_ORDER_BY_NORMAL_REQUEST_ORDERID_RESULT,
								payTraceId, maps, payInfo, null, JSONObject
										.toJSONString(orderResult).replaceAll(",", "#"), true);
					} catch (Exception e) {
						StatHelper.reportWithMap(BasePayActivity.this, "100153",
								"5319", false, "", null, true);
						StatHelper.reportBizEvent(
								BizEventStatisticsConstants.PAY_ORDER_BY_NORMAL_REQUEST_ORDERID_FAIL,
								payTraceId, maps,
								payInfo, "3",
								"下单接口返回数据json解析异常",
								true);
					}

					// Codes 1006 and 100001 with a message, and 50009, are reported with their own
					// reasons. Any other non-200 code is reported as code-msg. All of them show
					// the server message and end in a 0x05 failure carrying the code.
					if (!"200".equals(orderResult.getCode())) {
						String errorMsg;
						if (("1006".equals(orderResult.getCode()) || "100001".equals(orderResult.getCode())) && !TextUtils.isEmpty(orderResult.getMsg())) {
							errorMsg = orderResult.getMsg();
							StatHelper.reportBizEvent(
									BizEventStatisticsConstants.PAY_ORDER_BY_NORMAL_REQUEST_ORDERID_FAIL,
									payTraceId, maps,
									payInfo, "5",
									"下单资源受限(code = 1006 || code = 100001)",
									true);
						} else if (TextUtils.equals("50009", orderResult.getCode())) {
							errorMsg = orderResult.getMsg();
							StatHelper.reportBizEvent(
									BizEventStatisticsConstants.PAY_ORDER_BY_NORMAL_REQUEST_ORDERID_FAIL,
									payTraceId, maps,
									payInfo, "8",
									orderResult.getMsg(),
									true);
						} else {
							errorMsg = orderResult.getMsg();
							StatHelper.reportBizEvent(
									BizEventStatisticsConstants.PAY_ORDER_BY_NORMAL_REQUEST_ORDERID_FAIL,
									payTraceId, maps,
									payInfo, "9",
									orderResult.getCode() + "-" + orderResult.getMsg(),
									true);
						}
						ToastUtil.showToastSafely(BasePayActivity.this, errorMsg, 0);
						sendFailedResult("0x05:" + "id->5309" + " resultCode->" + orderResult.getCode(), payInfo.getOrder());
					} else if (TextUtils.isEmpty(orderResult.getOrderId())) {
						StatHelper.reportBizEvent(
								BizEventStatisticsConstants.PAY_ORDER_BY_NORMAL_REQUEST_ORDERID_FAIL,
								payTraceId, maps,
								payInfo, "4",
								"下单订单号为null",
								true);
						sendFailedResult("0x06:" + "id->5309", payInfo.getOrder());
					} else {

						BasePayActivity.this.orderResult = orderResult;

						// Stores the server order id under "cpOrder-" plus the caller's order in
						// shared preferences.
						if (payInfo != null && orderResult != null) {
							SharedPrefsHelper.getInstance().putString(
									"cpOrder-" + payInfo.getOrder(), orderResult.getOrderId());
						}
						StatHelper.reportBizEvent(
								BizEventStatisticsConstants.PAY_ORDER_BY_NORMAL_REQUEST_ORDERID_SUCCESS,
								payTraceId, maps,
								payInfo, null,
								"下单成功，准备充值",
								true);
						doPayOrCharge(reqType, payInfo, orderResult, fieldSetter);
					}
				}
			}

			// Copies only code, message, order id, callback URL, channel, game name and pre-pay
			// token. The sign and charge plugin type keep the DTO's defaults.
			private OrderResultDto convertRenewResult(RenewOrderResultDTO renewOrderResultDTO) {
				OrderResultDto orderResult = new OrderResultDto();
				orderResult.setCode(renewOrderResultDTO.getCode());
				orderResult.setMsg(renewOrderResultDTO.getMsg());
				orderResult.setOrderId(renewOrderResultDTO.getOrderId());
				orderResult.setCallBackUrl(renewOrderResultDTO.getCallBackUrl());
				orderResult.setChannel(renewOrderResultDTO.getChannel());
				orderResult.setGameName(renewOrderResultDTO.getGameName());
				orderResult.setPrePayToken(renewOrderResultDTO.getPayPreToken());
				return orderResult;
			}
		};
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("event", "SecKill");
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("TRACE_ID", payTraceId);
		GcSdkNetBizManager.getInstance().request(request, callback, headers, parmas);
	}

	/**
	 * Runs on the pool thread started by realRequestOrder. The success path matches autoRenewPay
	 * and also records the server channel as the partner id on the trace bean. For payType 2,
	 * failures are handled differently.
	 */
	private void normalPay(int reqType, PayInfoInner payInfo, String mkTrackId, int chargeType, PayFieldSetter fieldSetter) {
		PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "normalPay() " + Thread.currentThread().getName() + "," + Thread.currentThread().getId());
		PayParamHelper.INSTANCE.mark("GetPayParamsRequest", payInfo.getOrder());
		final GetPayParamsRequest request = new GetPayParamsRequest(this, token, payInfo, payType, chargeType, mkTrackId, ticketToken,
				fieldSetter);
		final Map<String, String> maps = new HashMap<String, String>();
		maps.put("pay_request_account", request.getRequestAccount());
		maps.put("pay_check_account", request.getCheckAccount());
		maps.put("pay_game_package", request.getGamePackage());
		NetCallback callback = new NetCallback() {
			@Override
			public void onResponse(Object o) {
				OrderResultDto orderResult = (OrderResultDto) o;
				handleOrderResult(orderResult);
			}

			@Override
			public void onErrorResponse(NetWorkError error) {
				Map<String, String> subMaps = new HashMap<String, String>();
				String errorMsg = null;
				if (error != null) {
					errorMsg = error.getResponseCode() + error.getMessage();
					subMaps.put("errorMsg", errorMsg);
				}
				subMaps.putAll(maps);
				StatHelper.reportBizEvent(
						BizEventStatisticsConstants.PAY_ORDER_BY_NORMAL_REQUEST_ORDERID_FAIL,
						payTraceId, subMaps,
						payInfo, "1",
						"下单接口失败",
						true);
				sendFailedResultWithOrder(getString(R.string.gcsdk_network_error_and_wait),
						"0x03:" + "id->5309" + descPrefix + getString(R.string.gcsdk_network_error_and_wait) + msgPrefix + (TextUtils.isEmpty(errorMsg) ? "onErrorResponse" : errorMsg),
						payInfo.getOrder());
			}

			private void handleOrderResult(OrderResultDto result) {
				// Removed before any check, so the loading view never appears after a response of
				// any kind.
				handler.removeCallbacks(loadingRunnable);
				if (result == null) {
					StatHelper.reportBizEvent(
							BizEventStatisticsConstants.PAY_ORDER_BY_NORMAL_REQUEST_ORDERID_FAIL,
							payTraceId, maps,
							payInfo, "2",
							"下单接口返回数据为null",
							true);
					sendFailedResult("0x04:" + "id->5309", payInfo.getOrder());
				} else {
					try {
						Map<String, String> parmas = new HashMap<String, String>();
						parmas.put("pay_traceId", payTraceId);
						StatHelper.reportEvent(BasePayActivity.this, "100153", "1000706",
								JSONObject.toJSONString(result).replaceAll(",", "#"), parmas, false);
						StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_ORDER_BY_NORMAL_REQUEST_ORDERID_RESULT,
								payTraceId, maps, payInfo, null, JSONObject
										.toJSONString(result).replaceAll(",", "#"), true);
					} catch (Exception e) {
						StatHelper.reportWithMap(BasePayActivity.this, "100153",
								"5319", false, "", null, true);
						StatHelper.reportBizEvent(
								BizEventStatisticsConstants.PAY_ORDER_BY_NORMAL_REQUEST_ORDERID_FAIL,
								payTraceId, maps,
								payInfo, "3",
								"下单接口返回数据json解析异常",
								true);
					}

					if (!"200".equals(result.getCode())) {
						// For payType 2 the caller is told directly through onPayResult with the
						// server code, and the screen finishes without the generic 1010 failure. A
						// code that is not a number falls back to 210; for example, "E12" gives
						// 210.
						if (payType == 2) {
							if (TextUtils.equals("50009", result.getCode())) {
								ToastUtil.showToastSafely(BasePayActivity.this, result.getMsg(), 0);
								// "50009" parses to 50009, which onPayResult passes to onFailed
								// with the server message.
								onPayResult(Integer.parseInt(result.getCode()), result.getMsg());
								StatHelper.reportBizEvent(
										BizEventStatisticsConstants.PAY_ORDER_BY_NORMAL_REQUEST_ORDERID_FAIL,
										payTraceId, maps,
										payInfo, "8",
										result.getMsg() + "(可币)",
										true);
							} else if (TextUtils.equals("40006", result.getCode())) {
								ToastUtil.showToastByIdWithDuration(BasePayActivity.this, R.string.gcsdk_pay_voucher_all_sold, 0);
								// 210 reaches onFailed with the sold-out text; the toast shows the
								// same string.
								onPayResult(210, getString(R.string.gcsdk_pay_voucher_all_sold));
								StatHelper.reportBizEvent(
										BizEventStatisticsConstants.PAY_ORDER_BY_NORMAL_REQUEST_ORDERID_FAIL,
										payTraceId, maps,
										payInfo, "6",
										"当前商品已抢光(可币)",
										true);
							} else {
								ToastUtil.showToastSafely(BasePayActivity.this, result.getMsg(), 0);
								int code = 210;
								try {
									code = Integer.parseInt(result.getCode());
								} catch (Exception e) {
									ExceptionLogger.log(e);
								}
								onPayResult(code, result.getMsg());
								StatHelper.reportBizEvent(
										BizEventStatisticsConstants.PAY_ORDER_BY_NORMAL_REQUEST_ORDERID_FAIL,
										payTraceId, maps,
										payInfo, "7",
										result.getCode() + "-" + result.getMsg(),
										true);
							}
							finish();
							return;
						}
						String errorMsg;
						if (("1006".equals(result.getCode()) || "100001".equals(result.getCode())) && !TextUtils.isEmpty(result.getMsg())) {
							errorMsg = result.getMsg();
							StatHelper.reportBizEvent(
									BizEventStatisticsConstants.PAY_ORDER_BY_NORMAL_REQUEST_ORDERID_FAIL,
									payTraceId, maps,
									payInfo, "5",
									"下单资源受限(code = 1006 || code = 100001)",
									true);
						} else if (TextUtils.equals("50009", result.getCode())) {
							errorMsg = result.getMsg();
							StatHelper.reportBizEvent(
									BizEventStatisticsConstants.PAY_ORDER_BY_NORMAL_REQUEST_ORDERID_FAIL,
									payTraceId, maps,
									payInfo, "8",
									result.getMsg(),
									true);
						} else if (TextUtils.equals("110001", result.getCode())) {
							// Code 110001 shows the shared-role dialog and returns without a toast
							// or failure result here. The dialog's confirm button later sends 1010
							// and finishes.
							showRoleShareNotSupportDialog(BasePayActivity.this);
							return;

						} else {
							errorMsg = result.getMsg();
							StatHelper.reportBizEvent(
									BizEventStatisticsConstants.PAY_ORDER_BY_NORMAL_REQUEST_ORDERID_FAIL,
									payTraceId, maps,
									payInfo, "9",
									result.getCode() + "-" + result.getMsg(),
									true);
						}
						ToastUtil.showToastSafely(BasePayActivity.this, errorMsg, 0);
						sendFailedResult("0x05:" + "id->5309" + " resultCode->" + result.getCode(), payInfo.getOrder());
					} else if (TextUtils.isEmpty(result.getOrderId())) {
						StatHelper.reportBizEvent(
								BizEventStatisticsConstants.PAY_ORDER_BY_NORMAL_REQUEST_ORDERID_FAIL,
								payTraceId, maps,
								payInfo, "4",
								"下单订单号为null",
								true);
						sendFailedResult("0x06:" + "id->5309", payInfo.getOrder());
					} else {
						// Kept on the activity field and also passed on, so both doPayOrCharge and
						// later code see the same order.
						orderResult = result;

						if (payInfo != null && orderResult != null) {
							SharedPrefsHelper.getInstance().putString(
									"cpOrder-" + payInfo.getOrder(), orderResult.getOrderId());
						}

						IPayTrace payTrace = ServiceLocator.get(IPayTrace.class);
						if (payTrace != null) {
							PayTraceBean traceBean = payTrace.findTraceBean(payTraceId);
							if (traceBean != null) {
								traceBean.setPartnerId(result.getChannel());
							}
						}

						StatHelper.reportBizEvent(
								BizEventStatisticsConstants.PAY_ORDER_BY_NORMAL_REQUEST_ORDERID_SUCCESS,
								payTraceId, maps,
								payInfo, null,
								"下单成功，准备充值",
								true);
						doPayOrCharge(reqType, payInfo, orderResult, fieldSetter);
					}
				}
			}
		};
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("event", "SecKill");
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("TRACE_ID", payTraceId);
		GcSdkNetBizManager.getInstance().request(request, callback, headers, parmas);
	}

	/**
	 * Used when isRenewPay is true. It builds the renew extra, requests a first order and, on
	 * success, copies the response into orderResult and keeps signCallbackUrl for createPayRequest
	 * before doPayOrCharge.
	 */
	@Deprecated
	private void requestRenewPay(int reqType, PayInfoInner payInfo, PayFieldSetter fieldSetter) {
		PayParamHelper.INSTANCE.mark("requestRenewPay", payInfo.getOrder());
		StatHelper.reportBizEvent(
				BizEventStatisticsConstants.PAY_ORDER_BY_RENEW_REQUEST_ORDERID,
				payTraceId, null,
				payInfo, null,
				null,
				true);

		int chargeType = PayHelper.INSTANCE.getPayStrategy(payInfo, reqType, payType);

		final String payParams = PayParamHelper.buildRenewExtra(payTraceId, payInfo);

		FirstOrderRequest firstOrderRequest = new FirstOrderRequest(this, token, payInfo, payType, chargeType,
				payParams);
		NetCallback callback = new NetCallback() {

			@Override
			public void onResponse(Object o) {
				FirstOrderResp firstOrderResp = (FirstOrderResp) o;
				handleFirstOrderResult(firstOrderResp);
			}

			@Override
			public void onErrorResponse(NetWorkError error) {
				String str = null;
				if (error != null) {
					str = error.getResponseCode() + error.getMessage();
				}
				StatHelper.reportBizEvent(
						BizEventStatisticsConstants.PAY_ORDER_BY_RENEW_REQUEST_ORDERID_FAIL,
						payTraceId, null,
						payInfo, "1",
						"签约下单接口失败",
						true);
				sendFailedResultWithOrder(getString(R.string.gcsdk_network_error_and_wait),
						"0x03:" + "id->5309" + descPrefix + getString(R.string.gcsdk_network_error_and_wait) + msgPrefix + (TextUtils.isEmpty(str) ? "onErrorResponse" : str),
						payInfo.getOrder());
			}

			private void handleFirstOrderResult(FirstOrderResp firstOrderResp) {
				handler.removeCallbacks(loadingRunnable);
				if (firstOrderResp == null) {
					StatHelper.reportBizEvent(
							BizEventStatisticsConstants.PAY_ORDER_BY_RENEW_REQUEST_ORDERID_FAIL,
							payTraceId, null,
							payInfo, "2",
							"接口返回数据为null",
							true);
					sendFailedResult("0x04:" + "id->5309", payInfo.getOrder());
				} else {
					try {
						StatHelper.reportWithMap(BasePayActivity.this, "100153",
								"5319", true, JSONObject
										.toJSONString(firstOrderResp), null, true);
						StatHelper.reportBizEvent(
								BizEventStatisticsConstants.PAY_ORDER_BY_RENEW_REQUEST_ORDERID_SUCCESS,
								payTraceId, null,
								payInfo, null,
								JSONObject.toJSONString(firstOrderResp),
								true);
					} catch (Exception e) {
						StatHelper.reportWithMap(BasePayActivity.this, "100153",
								"5319", false, "", null, true);
						StatHelper.reportBizEvent(
								BizEventStatisticsConstants.PAY_ORDER_BY_RENEW_REQUEST_ORDERID_FAIL,
								payTraceId, null,
								payInfo, "3",
								"接口返回数据json解析异常",
								true);
					}
					processFirstOrder(firstOrderResp);
				}
			}

			private void processFirstOrder(FirstOrderResp firstOrderResp) {
				if (!"200".equals(firstOrderResp.getCode())) {
					String errorMsg;
					// Unlike the normal order paths, an unrecognised non-200 code here shows a
					// fixed service-error text rather than the server message.
					if (("1006".equals(firstOrderResp.getCode()) || "100001".equals(firstOrderResp.getCode())) && !TextUtils.isEmpty(firstOrderResp.getMsg())) {
						errorMsg = firstOrderResp.getMsg();
						StatHelper.reportBizEvent(
								BizEventStatisticsConstants.PAY_ORDER_BY_RENEW_REQUEST_ORDERID_FAIL,
								payTraceId, null,
								payInfo, "5",
								"下单资源受限(code = 1006 || code = 100001)",
								true);
					} else if (TextUtils.equals("50009", firstOrderResp.getCode())) {
						errorMsg = firstOrderResp.getMsg();
						StatHelper.reportBizEvent(
								BizEventStatisticsConstants.PAY_ORDER_BY_RENEW_REQUEST_ORDERID_FAIL,
								payTraceId, null,
								payInfo, "7",
								firstOrderResp.getMsg(),
								true);
					} else {
						errorMsg = "服务返回异常";
						StatHelper.reportBizEvent(
								BizEventStatisticsConstants.PAY_ORDER_BY_RENEW_REQUEST_ORDERID_FAIL,
								payTraceId, null,
								payInfo, "6",
								"服务返回异常",
								true);
					}
					ToastUtil.showToastSafely(BasePayActivity.this, errorMsg, 0);
					sendFailedResult("0x05:" + "id->5309" + " resultCode->" + firstOrderResp.getCode(), payInfo.getOrder());
					return;
				} else if (TextUtils.isEmpty(firstOrderResp.getOrderId())) {
					StatHelper.reportBizEvent(
							BizEventStatisticsConstants.PAY_ORDER_BY_RENEW_REQUEST_ORDERID_FAIL,
							payTraceId, null,
							payInfo, "4",
							"下单订单号为null",
							true);
					sendFailedResult("0x06:" + "id->5309", payInfo.getOrder());
					return;
				} else {
					// This branch requires code "200", so Integer.valueOf gives 200 for the
					// report.
					StatHelper.reportCommonData(BasePayActivity.this,
							new ReportParam("renew_pay", firstOrderResp.getOrderId(), Integer.valueOf(firstOrderResp.getCode()),
									"renew pay -> gc order:" + firstOrderResp.getOrderId()), payType);
					// A fresh DTO is filled from the first-order response; no pre-pay token is
					// copied into it.
					orderResult = new OrderResultDto();
					orderResult.setOrderId(firstOrderResp.getOrderId());
					orderResult.setSign(firstOrderResp.getSign());
					orderResult.setGameName(firstOrderResp.getGameName());
					orderResult.setChannel(firstOrderResp.getChannel());
					orderResult.setCallBackUrl(firstOrderResp.getPayCallbackUrl());
					orderResult.setCode(firstOrderResp.getCode());
					orderResult.setMsg(firstOrderResp.getMsg());
					signCallbackUrl = firstOrderResp.getSignCallbackUrl();
					doPayOrCharge(reqType, payInfo, orderResult, fieldSetter);
				}
			}

		};
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("TRACE_ID", payTraceId);
		GcSdkNetBizManager.getInstance().request(firstOrderRequest, callback, headers, null);
	}

	/**
	 * True only for a non-null result with a non-empty pre-pay token. The 7007 path passes null
	 * and so never counts as a pre-order.
	 */
	private boolean isPreOrder(OrderResultDto orderResult) {
		return !(orderResult == null || TextUtils.isEmpty(orderResult.getPrePayToken()));
	}

	/**
	 * Updates the trace with the server order id (empty when orderResult is null) and the
	 * pre-order flag, then builds the request string: PayHelper's pre-order parameters for
	 * pre-orders, or a JSON-serialised GamePayRequest otherwise. Any exception while preparing or
	 * launching ends in a 0x08 failure with the server order id, or an empty id when there is
	 * none.
	 */
	protected void doPayOrCharge(int reqType, PayInfoInner payInfo, OrderResultDto orderResult,
			PayFieldSetter fieldSetter) {
		final boolean isPreOrder = isPreOrder(orderResult);
		String orderId = getOrderId(orderResult);

		IPayTrace payTrace = getPayTrace();
		if (payTrace != null) {
			payTrace.updatePayOrderInfo(payTraceId, orderId, isPreOrder);
		}

		PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "doPayOrCharge() " + Thread.currentThread().getName() + "," + Thread.currentThread().getId());
		outputTraceLog();
		String payRequestStr;
		if (isPreOrder) {
			StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_ORDER_BY_NORMAL_REQUEST_ORDERID_ORDER_TYPE,
					payTraceId, null,
					payInfo, "1",
					"预下单流程",
					true);
			payRequestStr = PayHelper.INSTANCE.getPreOrderParam(this, token, reqType, payInfo, orderResult,
					isPreOrder, payTraceId, fieldSetter);
			PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "PreOrder case,payRequestStr:" + payRequestStr);
		} else {
			StatHelper.reportBizEvent(BizEventStatisticsConstants.PAY_ORDER_BY_NORMAL_REQUEST_ORDERID_ORDER_TYPE,
					payTraceId, null,
					payInfo, "0",
					"非预下单流程",
					true);
			payRequestStr = JSONObject.toJSONString(createPayRequest(reqType, payInfo, orderResult, isPreOrder, fieldSetter));
			PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "not PreOrder case,payRequestStr:" + payRequestStr);
		}

		try {
			ensureFlavorRegion();
			startLaunchMspPay(payInfo, orderResult, payRequestStr);
		} catch (Exception e) {
			handler.removeCallbacks(backPressRunnable);
			hideLoading();
			ExceptionLogger.log(e);
			StatHelper.reportThrowable(this, e);
			String errMsg = LogUtils.getExceptionInfo(e);
			PayBuzHelper.INSTANCE.printPayTraceErrorLog(payTraceId, TAG, "拉起收银台异常:error =" + errMsg);
			// Compares the extracted exception text with the message ensureFlavorRegion throws, to
			// choose the reported method flag "1" or "0".
			String payMethod = TextUtils.equals(errMsg, "PAY_SDK_FLAVOR_REGION value is null") ? "1" : "0";
			StatHelper.reportBizEvent(
					BizEventStatisticsConstants.PAY_ORDER_BY_CHARGE_EXCEPTION,
					payTraceId, null,
					payInfo, payMethod,
					"拉起收银台异常,error = " + errMsg,
					true);
			doStatics(payInfo, orderResult, false);

			sendFailedResult("0x08:" + "id->5302" + "; msg->" + errMsg, orderResult == null ? "" : orderResult.getOrderId());
		}
	}

	private String getOrderId(OrderResultDto orderResult) {
		String orderId = "";
		if (orderResult != null) {
			orderId = orderResult.getOrderId();
		}
		return orderId;
	}

	/**
	 * Reads this app's meta-data and, when PAY_SDK_FLAVOR_REGION is empty, puts "CN" into that
	 * Bundle. A missing own package becomes a RuntimeException, which doPayOrCharge catches.
	 */
	private void ensureFlavorRegion() {
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData == null) {
				info.metaData = new Bundle();
			}
			if (TextUtils.isEmpty(info.metaData.getString("PAY_SDK_FLAVOR_REGION"))) {
				info.metaData.putString("PAY_SDK_FLAVOR_REGION", "CN");
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("PAY_SDK_FLAVOR_REGION value is null");
		}
	}

	/**
	 * Registers the result receiver before launching, then records the order with the duplicate
	 * checker. If MspHelper.pay returns false, the local pay service is used instead. Both routes
	 * report through callCounterResult.
	 */
	private void startLaunchMspPay(final PayInfoInner payInfo, final OrderResultDto orderResult, final String payRequestStr) {
		final BroadcastReceiver receiver = createPayReceiver(orderResult, payInfo);
		final boolean isPreOrder = isPreOrder(orderResult);
		PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "startLaunchMspPayActivity() isPreOrder = " + isPreOrder + ", payRequestStr = " + payRequestStr);

		// Recorded before the launch outcome is known, with a new timestamp from
		// buildCheckOrderData.
		duplicateChecker.record(buildCheckOrderData());
		if (!MspHelper.pay(payInfo, payTraceId, payRequestStr, isPreOrder, new ResultCallback() {
			@Override
			public void onSuccess(Object result) {
				Boolean succ = (Boolean) result;
				PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "调起支付收银台结果：" + succ);
				callCounterResult(payInfo, orderResult, payRequestStr, succ, receiver);
			}

			@Override
			public void onFailure(Object result) {
				String errInfo = (String) result;
				PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "调起支付收银台失败(onFailed)：" + errInfo);
				callCounterResult(payInfo, orderResult, payRequestStr, false, receiver);
			}
		})) {
			doLocalPay(payInfo, orderResult, payRequestStr, receiver);
		} else {
			// The MSP route took the launch. Loading is hidden now, and the outcome arrives later
			// through the callback above.
			hideLoading();
			StatHelper.reportBizEvent(
					BizEventStatisticsConstants.PAY_ORDER_BY_CHARGE_PAY_MSP,
					payTraceId, null,
					payInfo, null,
					"走msp支付",
					true);
		}
	}

	/**
	 * The local pay runs inside whatever ITalmeRelPay.doLocalPay schedules. Any exception there
	 * counts as a failed launch.
	 */
	private void doLocalPay(final PayInfoInner payInfo, final OrderResultDto orderResult, final String payRequestStr,
			final BroadcastReceiver receiver) {
		// Requires the ITalmeRelPay service to be registered; doLocalPaySdk runs whenever that
		// service runs the lambda.
		final ITalmeRelPay talmeRelPay = ServiceLocator.get(ITalmeRelPay.class);
		talmeRelPay.doLocalPay(() -> doLocalPaySdk(payInfo, talmeRelPay, orderResult, payRequestStr, receiver));
	}

	private void doLocalPaySdk(PayInfoInner payInfo, ITalmeRelPay talmeRelPay, OrderResultDto orderResult, String payRequestStr, BroadcastReceiver receiver) {
		StatHelper.reportBizEvent(
				BizEventStatisticsConstants.PAY_ORDER_BY_CHARGE_PAY_LOCAL,
				payTraceId, null,
				payInfo, null,
				"走本地安全支付",
				true);
		// Starts true and is cleared only by an exception. The finally block reports the outcome
		// either way.
		boolean paySuccess = true;
		try {
			talmeRelPay.doLocalSkdPay(this, isPreOrder(orderResult), payRequestStr);
		} catch (Exception e) {
			LogUtils.error(TAG, LogUtils.getExceptionInfo(e));
			paySuccess = false;
		} finally {
			GameLogger.debugFormat(TAG, "doPayOrCharge start plugin :: paySuccess = "
					+ paySuccess);
			callCounterResult(payInfo, orderResult, payRequestStr, paySuccess, receiver);
		}
	}

	/**
	 * On success it records startPayOrderId, adds a result-check task with the caller's callback
	 * and calls registerPayResultReceiver, which may report success at once. On failure it
	 * unregisters the receiver made in startLaunchMspPay and sends a 0x09 failure with the request
	 * fields dumped. Both end in doStatics.
	 */
	private void callCounterResult(PayInfoInner payInfo, OrderResultDto orderResult,
			String payRequestStr, boolean paySuccess, BroadcastReceiver receiver) {
		PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "callCounterResult() executed.." + " orderId:" + payInfo.getOrder() + ",paySuccess:" + paySuccess);
		handler.removeCallbacks(backPressRunnable);
		hideLoading();

		// Which cashier ran is read from MspHelper.payInProgress rather than passed in: "0" for
		// MSP, "1" for local.
		boolean msp = MspHelper.payInProgress;
		String payMethod = msp ? "0" : "1";

		if (paySuccess) {
			String callStr = "";
			try {
				callStr = JSONObject.toJSONString(orderResult);
			} catch (Exception e) {
				ExceptionLogger.log(e);
			}
			String msg = msp ? "msp拉起收银台支付成功" : "拉起本地安全支付成功";
			StatHelper.reportBizEvent(
					BizEventStatisticsConstants.PAY_ORDER_BY_CHARGE_PAY_PLUGIN_SUCCESS,
					payTraceId, null,
					payInfo, payMethod,
					msg,
					true);
			String orderId = orderResult != null ? orderResult.getOrderId() : null;
			// The amount is divided by 100 for the report; 600 becomes 6.0.
			StatHelper.reportOrderAmount(this, orderId, payInfo.getOrder(), payInfo.getAmount() / 100.0, payTraceId, callStr);
			if (payInfo.isPcGameOrder()) {
				PayStatsHelper.INSTANCE.reportPcGameOrder(this, payInfo, orderId);
			}
			// Setting this is what lets the next onResume check the result and close the screen.
			startPayOrderId = orderId;

			PayResultHelper.Companion.addCheckResultRunnable(payTraceId, payInfo.getOrder(), startPayOrderId, payCallbacks.get(payInfo.getOrder()));

			registerPayResultReceiver(orderResult, payInfo);

		} else {
			unregisterResultReceiver(receiver);
			// Falls back to the caller's order id when there is no server order, as on the 7007
			// path.
			String orderId = orderResult != null ? orderResult.getOrderId() : payInfo.getOrder();
			Object params = "";
			try {
				params = JSONObject.parse(payRequestStr);
			} catch (Exception e) {
				ExceptionLogger.log(e);
			}
			// Only the public fields of the parsed object, or of the empty string if parsing
			// failed, are listed.
			String paramDetails = dumpObjectFields(params);
			if (!msp) {
				getString(R.string.gcsdk_pay_failed_params_invalid);
			}
			String msg = msp ? "msp拉起收银台支付失败" : "拉起本地安全支付失败";

			StatHelper.reportBizEvent(
					BizEventStatisticsConstants.PAY_ORDER_BY_CHARGE_PAY_PLUGIN_FAIL,
					payTraceId, null,
					payInfo, payMethod,
					msg,
					true);
			sendFailedResultWithOrder(msg, "0x09:" + "id->5302" + descPrefix + msg + "; msg->" + " params->" + paramDetails, orderId);

		}

		doStatics(payInfo, orderResult, paySuccess);
	}

	/**
	 * Reports charge result "0" for success and "1" for failure, together with the pre-pay token.
	 * Any error is logged and never reaches the caller.
	 */
	private void doStatics(PayInfoInner payInfo, OrderResultDto orderResult, boolean paySuccess) {
		try {
			Intent intent = getIntent();
			int originPayType = intent.getIntExtra(PARAM_PAY_TYPE, 7008);
			PayHelper.INSTANCE.getType(orderResult != null ? orderResult.getChargePluginType() : 0, payInfo, originPayType, payType);
			String preToken = getPrePayToken(orderResult);
			Map<String, String> parmas = new HashMap<String, String>();
			parmas.put("preToken", preToken);
			StatHelper.reportBizEvent(
					BizEventStatisticsConstants.PAY_ORDER_BY_CHARGE_RESULT,
					payTraceId, parmas,
					payInfo, paySuccess ? "0" : "1",
					BizEventStatisticsConstants.PAY_ORDER_BY_CHARGE_RESULT.mDesc,
					true);
		} catch (Exception e) {
			GameLogger.errorThrowable(TAG, e);
		}
	}

	private String getPrePayToken(OrderResultDto orderResult) {
		String preToken = "";
		if (orderResult != null) {
			preToken = orderResult.getPrePayToken();
		}
		return preToken;
	}

	/**
	 * A null receiver is ignored, and an exception from unregistering is logged rather than
	 * thrown.
	 */
	private void unregisterResultReceiver(BroadcastReceiver payResultReceiver) {
		if (payResultReceiver != null) {
			try {
				getApplicationContext().unregisterReceiver(payResultReceiver);
			} catch (Exception e) {
				ExceptionLogger.log(e);
			}
		}
	}

	/**
	 * Requires a caller order with a registered callback. In single-game mode with SDK version 210
	 * or higher it only reports and leaves the result to the receiver. Otherwise it reports
	 * success code 10010201 at once, with the server order id as the message.
	 */
	private void registerPayResultReceiver(OrderResultDto orderResult, PayInfoInner payInfo) {
		if (!(payInfo == null || TextUtils.isEmpty(payInfo.getOrder()) || payCallbacks.get(payInfo.getOrder()) == null)) {
			String orderId = orderResult != null ? orderResult.getOrderId() : null;
			if (ScreenUtil.isSingleGame() && ScreenUtil.getGameSdkVersion() >= 210) {
				StatHelper.reportBizEvent(
						BizEventStatisticsConstants.PAY_RESULT_EVENT_SINGLE_GAME_START_PLUGIN,
						payTraceId, null,
						payInfo, String.valueOf(ScreenUtil.getGameSdkVersion()),
						null,
						true);
				GameLogger.debug(TAG, "register protected pay receiver.");
			} else {
				// onPayResult passes 10010201 to onSuccess.
				onPayResult(10010201, orderId);
			}
		} else {
			try {
				// Wrapped because payInfo may be null on this branch, and reading its order would
				// then throw.
				GameLogger.debug(TAG, "registerPayResultReceiver() return...  payInfo = " + payInfo + ",cpOrder is null = " + TextUtils.isEmpty(payInfo.getOrder()) + ",ResultCallback = " + payCallbacks.get(payInfo.getOrder()));
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The TokenPayReceiver gets what it needs to settle the order, including the duplicate
	 * checker. It listens for the two pay response actions on the application context, so it stays
	 * registered until unregisterResultReceiver or other code removes it.
	 */
	private BroadcastReceiver createPayReceiver(OrderResultDto orderResult, PayInfoInner payInfo) {
		Intent intent = getIntent();
		int originPayType = intent.getIntExtra(PARAM_PAY_TYPE, 7008);
		TokenPayReceiver payReceiver = new TokenPayReceiver(this, payInfo, payTraceId, payType,
				orderResult != null ? orderResult.getOrderId() : null, originPayType,
				orderResult != null ? orderResult.getChargePluginType() : 0, duplicateChecker);
		IntentFilter filter = new IntentFilter();
		filter.addAction("nearme.pay.response");
		filter.addAction("nearme.plugin.aciton.notify.cp_sms_pay");

		BroadcastUtils.registerReceiver(getApplicationContext(), payReceiver, filter);
		return payReceiver;
	}

	/**
	 * Fills a GamePayRequest for the non-pre-order path. The amount is divided by 100, so 1999
	 * gives 19.99. For every request type except 7007, the partner, source, order, notify URL and
	 * sign come from orderResult, which must then be non-null.
	 */
	protected GamePayRequest createPayRequest(int reqType, PayInfoInner payInfo, OrderResultDto orderResult,
			boolean isPreOrder, PayFieldSetter fieldSetter) {
		PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "createPayOrChargeReqParam()" +
				"  payReqType:" + reqType + ",payInfo:" + payInfo + ",isPreOrder:" + isPreOrder + ",gcOrder:" + getOrderId(orderResult));
		GamePayRequest request = new GamePayRequest();
		request.mAmount = payInfo.getAmount() / 100.0;
		request.mCurrencyName = "可币";
		request.mExchangeRatio = 1.0F;
		request.mProductDesc = payInfo.getProductDesc();
		request.mProductName = payInfo.getProductName();
		request.mPackageName = fieldSetter.key;
		request.mAttach = payInfo.getAttach();
		request.mCount = 1;
		request.mTagKey = ScreenUtil.getTagKey();
		request.mAppVersion = String.valueOf(SdkUtil.getGameAppVersionCode(this));

		PayHelper.INSTANCE.setSwitchPayParams(payInfo, request);
		GameLogger.debugFormat(TAG, "mCountryCode = " + request.mCountryCode + ",mCurrencyCode = " + request.mCurrencyCode);
		request.mGameSdkVersion = ScreenUtil.getGameSdkVersion();
		request.mToken = token;

		// With no pay-link data both ids are empty, giving {"speakerID":"","bannerID":""}.
		request.extraInfo = "{" + "\"speakerID\":\"" + prePayAdId + "\",\"bannerID\":\"" + afterPayAdId + "\"}";

		try {
			TradeTraceContext traceContext = new TradeTraceContext(payTraceId, new TradeTraceSource(
					orderResult != null ? orderResult.getChannel() : null, fieldSetter.key));
			PayExtraInfo payExtra = new PayExtraInfo(traceContext);
			request.expandInfo = JSONObject.toJSONString(payExtra);
		} catch (Throwable e) {
			GameLogger.errorFormat(TAG, "create PayExtraInfo error," + e.getMessage());
		}

		GameLogger.debugFormat(TAG, "token = " + (TextUtils.isEmpty(token) ? "" : "***") + "appType = " + ScreenUtil.getAppType());

		request.mIsSinglePay = isSinglePay();
		// Runs after the common fields, so the single or renew handler can override them.
		// mChargeLimit and mType are set after it.
		payHandler.fillRequest(request, payInfo);
		request.mChargeLimit = 0.01F;
		request.mType = PayHelper.INSTANCE.getType(orderResult != null ? orderResult.getChargePluginType() : 0, payInfo, reqType, payType);

		String test_url = "http://gamecenter.example:8080/gamecenter/callback_test_url";

		if (7007 != reqType) {
			PayHelper.INSTANCE.setPayChannel(payInfo, request);
			request.mPartnerId = orderResult.getChannel();
			// An empty game name falls back to a fixed source label.
			request.mSource = TextUtils.isEmpty(orderResult.getGameName()) ? "Acme游戏" : orderResult.getGameName();
			request.mPartnerOrder = orderResult.getOrderId();
			request.mNotifyUrl = orderResult.getCallBackUrl();
			request.mSign = orderResult.getSign();
		} else {
			request.mPartnerId = "YOUR_PARTNER_ID";
			request.mSource = "游戏中心";
			request.mNotifyUrl = test_url;
		}

		// Renew orders override the currency name, type and auto-renew flag, and take
		// orderResult's id for the renewal extra, so orderResult must be set here too.
		if (isRenewPay) {
			request.mCurrencyName = "人民币";
			request.mAutoRenew = 1;
			request.mType = 1;
			request.signAgreementNotifyUrl = signCallbackUrl != null ? signCallbackUrl : test_url;
			request.renewalExtra = PayHelper.INSTANCE.createRenewalExtraJson(payInfo.getmWithholdProcudtId(), null, orderResult.getOrderId(), fieldSetter);
		}

		// The token is blanked only in the copy sent to statistics and restored in finally, so the
		// returned request keeps it even if reporting throws.
		String reqToken = request.mToken;
		try {
			Map<String, String> maps = new HashMap<String, String>();
			maps.put("pay_pre_order", String.valueOf(isPreOrder));
			request.mToken = null;
			maps.put("payRequest", JSONObject.toJSONString(request));
			StatKeyEventUtil.onKeyEvent(this, "10007", "2050000", maps);
		} catch (Exception exception) {
			GameLogger.errorThrowable(TAG, exception);
		} finally {
			request.mToken = reqToken;
		}
		return request;
	}

	/**
	 * Uses getFields, so only public fields, including inherited ones, are listed as name:value
	 * pairs inside brackets. A field that cannot be read is logged and skipped.
	 */
	protected String dumpObjectFields(Object object) {
		StringBuilder builder = new StringBuilder("[");
		for (Field f : object.getClass().getFields()) {
			f.setAccessible(true);
			try {
				builder.append(f.getName()).append(":").append(f.get(object)).append("  ");
			} catch (Exception e) {
				ExceptionLogger.log(e);
			}
		}

		return builder.append("]").toString();
	}

	/**
	 * 调用支付收银台时回调的支付结果
	 */
	public void onPayResult(int code, String msg) {
		// Looks up the callback by the caller's order id. With no payInfo, no order or no
		// registered callback, the result is dropped.
		if (payCallbacks == null) {
			return;
		}
		if (payInfo == null || TextUtils.isEmpty(payInfo.getOrder())) {
			return;
		}
		com.nearme.gamecenter.sdk.framework.callback.ResultCallback callback = payCallbacks.get(payInfo.getOrder());
		if (callback != null) {
			// 10010201 and 1001 go to onSuccess. 1004 goes to onFailed with the cancel string in
			// place of msg. Every other code goes to onFailed with msg as given.
			if (code == 10010201) {
				callback.onSuccess(code, msg);
			} else if (1001 != code) {
				if (code == 1004) {
					callback.onFailed(code, getString(R.string.gcsdk_pay_cancel));
				} else {
					callback.onFailed(code, msg);
				}
			} else {
				callback.onSuccess(code, msg);
			}
		}
	}

	/**
	 * A null msg makes the user-facing text the generic pay-failed string.
	 */
	protected void sendFailedResult(String reportMsg, String orderId) {
		sendFailedResultWithOrder(null, reportMsg, orderId);
	}

	/**
	 * Reports code 1010 to the caller, ends the pay trace, sends reportMsg to statistics and
	 * finishes the screen.
	 */
	protected void sendFailedResultWithOrder(String msg, String reportMsg, String orderId) {
		GameLogger.infoFormat(TAG, "sendFailedResult() executed.. orderId:" + orderId + ",message:" + msg + ",reportMsg:" + reportMsg);
		int code = 1010;
		String message = TextUtils.isEmpty(msg) ? getString(R.string.gcsdk_pay_failed) : msg;
		onPayResult(code, message);

		IPayTrace payTrace = getPayTrace();
		if (payTrace != null) {
			payTrace.endPayTrace(payTraceId);
		}
		StatHelper.reportCommonData(this,
				new ReportParam("pay_result", orderId, code, reportMsg), payType);
		finish();
	}

	@Override
	public void finish() {
		// Guarded so the many failure and cancel paths can call finish more than once; only the
		// first call hides loading and finishes.
		if (!isFinishing()) {
			hideLoading();
			GameLogger.debugFormat(TAG, "finish()");
			super.finish();
		}
	}

	/**
	 * Starts at zero, so the first check on an instance passes: the current time is far more than
	 * 1000 ms past zero.
	 */
	private long lastPayRequestTime = 0L;

	/**
	 * Passes and stamps the time when at least 1000 ms have passed since the last pass; otherwise
	 * it reports reason 2 and returns true. Example: a pass at t, then a call at t+400, is
	 * rejected, and the stamp stays at t.
	 */
	protected boolean checkRedundantRequest(PayInfoInner payInfo) {
		long time = System.currentTimeMillis();
		long temp = time - lastPayRequestTime;
		if (temp >= 1000) {
			lastPayRequestTime = System.currentTimeMillis();
			return false;
		} else {
			StatHelper.reportCommonData(this,
					new ReportParam("pay_result", payInfo.getOrder(), 1010,
							"0x11:" + "id->5301"), payType);
			PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "redundant request in a second!! duringTime = " + temp);
			StatHelper.reportBizEvent(
					BizEventStatisticsConstants.PAY_REQUEST_ORDER_FILTER_EXCEPTION,
					payTraceId, null,
					payInfo, "2",
					"redundant request in a second!!!",
					true);
			return true;
		}
	}

	/**
	 * Fires 5 s after back is pressed unless a cashier result or launch error removes it first.
	 * Then it reports cancel 1004 and finishes.
	 */
	private final Runnable backPressRunnable = new Runnable() {
		@Override
		public void run() {
			GameLogger.debug(TAG, "onBackPressed() 调用了...");
			hideLoading();
			StatHelper.reportBizEvent(
					BizEventStatisticsConstants.PAY_RESULT_EVENT_RECEIVE_PAY_CANCEL,
					payTraceId, null,
					payInfo,
					"1",
					getString(R.string.gcsdk_pay_cancel),
					true);
			onPayResult(1004, getString(R.string.gcsdk_pay_cancel));
			finish();
		}
	};

	@Override
	public void onBackPressed() {
		// Schedules the cancel timeout before handing back to the default handling.
		handler.postDelayed(backPressRunnable, 5000L);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);
	}

	@Override
	public void subscript(Object data) {
		GameLogger.debug(TAG, "subscript()  data = " + data);
		if (data instanceof EventMessage) {
			EventMessage eventMessage = (EventMessage) data;
			if ("TAG_TICKET_VERIFY".equals(eventMessage.getKey())) {
				// The event data must be a String.
				ticketToken = (String) eventMessage.getData();
				Intent intent = getIntent();
				int reqType = intent.getIntExtra(PARAM_PAY_TYPE, 7008);

				String key = getPayController().buildPayParams(payTraceId, payInfo);
				String value = getPayController().getRoleId(this);
				String extra = getPayController().getDeviceInfo();

				final PayFieldSetter fieldSetter = new PayFieldSetter().setKey(key)
						.setValue(value)
						.setExtra(extra);
				processRequest(reqType, payInfo, fieldSetter);
			} else if ("TAG_SHOW_CUSTOMER_SERVICE_POP".equals(eventMessage.getKey())) {
				// Its button reports cancel 1004 and finishes.
				FaceVerifyFailedDialog dialog = new FaceVerifyFailedDialog(this);
				dialog.setOnDialogClickListener(() -> onCustomerServicePopClosed());
				dialog.show();
			} else if ("TAG_CLOSE_ACTION".equals(eventMessage.getKey())) {
				StatHelper.reportBizEvent(
						BizEventStatisticsConstants.PAY_RESULT_EVENT_RECEIVE_PAY_CANCEL_CLOSE_ACTION,
						payTraceId, null,
						payInfo, null,
						getString(R.string.gcsdk_pay_cancel),
						true);
				onPayResult(1004, getString(R.string.gcsdk_pay_cancel));
				finish();
			}
		} else if ("close_pay_activity".equals(data)) {
			finish();
		}
	}

	/**
	 * Same cancel result as TAG_CLOSE_ACTION, with its own statistics event.
	 */
	private void onCustomerServicePopClosed() {
		StatHelper.reportBizEvent(
				BizEventStatisticsConstants.PAY_RESULT_EVENT_RECEIVE_PAY_CANCEL_SHOW_CUSTOMER_SERVICE_POP,
				payTraceId, null,
				payInfo, null,
				getString(R.string.gcsdk_pay_cancel),
				true);
		onPayResult(1004, getString(R.string.gcsdk_pay_cancel));
		finish();
	}

	/**
	 * Kept so the confirm handler can dismiss the dialog it belongs to.
	 */
	private CommonDialog roleShareDialog = null;

	/**
	 * A non-cancelable, single-button dialog. Only its confirm button ends the flow, with code
	 * 1010 and the title as the message.
	 */
	private void showRoleShareNotSupportDialog(Context context) {
		PayBuzHelper.INSTANCE.printPayTraceLog(payTraceId, TAG, "showRoleShareNotSupportPay()");

		final String title = context.getString(R.string.gcsdk_role_share_not_support_pay_title);
		final String text = context.getString(R.string.gcsdk_role_share_not_support_pay_tips_content);
		final String button = context.getString(R.string.gcsdk_role_share_not_support_pay_button_confirm);
		DialogBuilder builder = new DialogBuilder(context);
		builder.setShowTitle(true);
		builder.setTitle(title);
		builder.setContent(text);
		builder.setPositiveButton(button, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameLogger.debug(TAG, "showRoleShareNotSupportPay onClick");
				if (roleShareDialog != null) {
					roleShareDialog.dismiss();
				}
				onPayResult(1010, title);
				finish();
			}
		});
		builder.setCancelable(false);
		builder.setCanceledOnTouchOutside(false);
		builder.setSingleButton(true);
		(roleShareDialog = builder.build()).show();
		RoleShareHelper.INSTANCE.onNotSupportDialogShown(payInfo);
	}

	private IPayTrace getPayTrace() {
		return ServiceLocator.get(IPayTrace.class);
	}

	/**
	 * Required by LoginCallback; it does nothing here, and neither does onFailure below.
	 */
	@Override
	public void onSuccess(String result) {
	}

	@Override
	public void onFailure(String result) {
	}

}
