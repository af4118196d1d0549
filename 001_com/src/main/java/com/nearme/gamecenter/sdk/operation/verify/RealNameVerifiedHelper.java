/*
 * Shows the first real-name verification dialog, then an award dialog once verification succeeds,
 * and opens a wallet app or the in-game voucher page. showRealNameDialog builds the dialog and
 * wires two buttons. Close shows a retention confirm dialog, and submit passes the entered name
 * and ID number to RealNameVerifyManager.checkIsRealName. Cancelling the dialog goes through
 * onDialogCancel to sendFailCallback, which either shows the next waiting dialog from
 * RealNameDataCache or returns a result through the Messenger. Static flags shared by all calls
 * decide whether submit clicks are ignored (sVerifyClicked) and what expo_count is reported
 * (sExpoShown).
 */
package com.nearme.gamecenter.sdk.operation.verify;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Messenger;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.gamecenter.sdk.base.R;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.widget.AwardDialog;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.handler.VerifyHandler;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.ui.dialog.RealNameVerifyType;
import com.nearme.gamecenter.sdk.framework.utils.ActivityLauncher;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.operation.verify.dialog.RealNameConfirmDialog;
import com.nearme.gamecenter.sdk.operation.verify.dialog.RealNameVerifyDialog;
import com.nearme.gamecenter.sdk.operation.verify.dialog.VerifyDialogInfo;
import com.oppo.game.sdk.domain.dto.realname.RealNameAct;
import com.oppo.game.sdk.domain.dto.realname.RealNameAuthenticationResp;
import com.oppo.game.sdk.domain.dto.realname.RealNamePopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealNameVerifiedHelper {
	/**
	 * Set to true on the first submit click; while true, later submit clicks return at once, and
	 * nothing in this class sets it back to false, so other code must clear it through
	 * setVerifyClicked.
	 */
	private static boolean sVerifyClicked;
	/**
	 * Becomes true once the close button has shown the retention dialog; later exposure reports
	 * then send expo_count 1 instead of 0.
	 */
	private static boolean sExpoShown;
	/**
	 * Shared map written only by the close-button handler; its entries persist between calls,
	 * while the submit handler and the exposure report build their own local maps with the same
	 * name.
	 */
	private static Map<String, String> extraParams = new HashMap<>();

	/**
	 * Does nothing unless context is an Activity and verifyDialogInfo is non-null; a null popup is
	 * handled as a non-forced failure, which may show a waiting dialog instead of sending a
	 * result.
	 */
	public static void showRealNameDialog(final Context context,
	                                      final VerifyDialogInfo verifyDialogInfo) {
		if (!(context instanceof Activity)) {
			return;
		}

		if (verifyDialogInfo != null) {
			final Messenger messenger = verifyDialogInfo.getMessenger();
			final RealNamePopup popup = verifyDialogInfo.getPopup();
			final int expoType = verifyDialogInfo.getType();
			if (popup == null) {
				sendFailCallback(false, context, messenger);
				return;
			}

			final VerifyHandler verifyHandler = verifyDialogInfo.getHandler();

			// Returning when a dialog instance is already showing keeps repeated calls from
			// stacking dialogs; the finishing check skips Activities that can no longer host a
			// window.
			RealNameVerifyDialog realNameVerifyDialog = RealNameVerifyDialog.getInstance();
			if (null != realNameVerifyDialog && realNameVerifyDialog.isShowing()) {
				return;
			}
			if (((Activity) context).isFinishing()) {
				return;
			}
			final RealNameVerifyDialog dialog = new RealNameVerifyDialog(context, verifyHandler);
			// The current dialog state is recorded in the cache before show so later cancel
			// handling can read it.
			RealNameDataCache.Companion.getInstance().setNowDialogState(verifyDialogInfo);
			dialog.show();
			final String title = context.getString(R.string.gcsdk_verify);
			// Only isForce == 1 makes the dialog forced; forced dialogs report
			// RESULT_REALNAME_VERIFY_EXIST_GAME on cancel instead of offering a waiting dialog.
			final boolean force = popup.getIsForce() == 1;
			dialog.setForce(force);
			dialog.setContent(Html.fromHtml(popup.getContent()));
			// Login state is read once when the dialog opens and reused by the submit and exposure
			// reports as ID_type, 1 when logged in and 2 when not.
			final boolean finalHasLogin = hasLoginToken(context);
			// The first listener belongs to the close button and the second to the submit button.
			dialog.setButtons(context.getString(R.string.gcsdk_verify_close_btn), context.getString(R.string.gcsdk_verify_btn),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							extraParams.put("is_second", String.valueOf(0));
							GameLogger.logDebug(TAG,
									"防沉迷弹框，点击关闭按钮；显示实名挽留...");
							StatHelper.reportWithTrace(context, "100151", "10006", null, false, null, extraParams
									, verifyHandler != null ? verifyHandler.getRealNameTraceId() : null);
							RealNameConfirmDialog confirmDialog =
									new RealNameConfirmDialog(context, popup);
							confirmDialog.setVerifyType(RealNameVerifyType.SYSTEM_REAL_NAME);
							confirmDialog.show();
							// dismiss, unlike cancel, does not fire the OnCancelListener, so
							// closing through this button sends no failure callback; the retention
							// dialog takes over.
							dialog.dismiss();
							setExpoShown(true);
							StatHelper.reportWithTrace(context, "100151", "10007", null, false, null, extraParams
									, verifyHandler != null ? verifyHandler.getRealNameTraceId() : null);
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							GameLogger.logDebug(TAG, "点击提交认证，sVerifyClicked:" + sVerifyClicked);
							if (sVerifyClicked) {
								return;
							}

							setVerifyClicked(true);
							Map<String, String> extraParams = new HashMap<>();
							extraParams.put("ID_type", String.valueOf(finalHasLogin ? 1 : 2));
							extraParams.put("pop_name", title);
							extraParams.put("button_type", String.valueOf(0));
							extraParams.put("is_second", String.valueOf(0));
							StatHelper.reportWithTrace(context, "100165", "10001", null, true, null, extraParams
									, verifyHandler != null ? verifyHandler.getRealNameTraceId() : null);
							// Name and ID values are read from the dialog at click time, so edits
							// made after the dialog opened are included.
							RealNameVerifyManager.getInstance().checkIsRealName(context,
									messenger, dialog.getNameValue(), dialog.getIdCardValue(), verifyHandler,
									RealNameVerifyType.SYSTEM_REAL_NAME);

						}
					});
			dialog.setTitle(title);
			// Fires on cancel events such as back press, not on the dismiss calls in the button
			// handlers.
			dialog.setOnCancelListener(di -> onDialogCancel(force, context, messenger, di));

			// Exposure report, sent after the dialog is shown; with sExpoShown true from an
			// earlier close, expo_count is 1.
			Map<String, String> extraParams = new HashMap<>();
			extraParams.put("ID_type", String.valueOf(finalHasLogin ? 1 : 2));
			extraParams.put("pop_name", title);
			extraParams.put("expo_type",String.valueOf(expoType));
			extraParams.put("expo_count",String.valueOf(sExpoShown ? 1 : 0));
			extraParams.put("is_second", String.valueOf(0));
			StatHelper.reportWithTrace(context, "100165", "10001", null, true, null, extraParams
					, verifyHandler != null ? verifyHandler.getRealNameTraceId() : null);
		}
	}

	/**
	 * A failure is reported only when the manager's current dialog state equals 1; in any other
	 * state the cancel is only logged.
	 */
	private static void onDialogCancel(boolean force, Context context, Messenger messenger, DialogInterface di) {
		GameLogger.logDebug(TAG, "onCancel：取消弹窗");
		if(RealNameVerifyManager.getInstance().getCurrentShowRealNameDialogState() == 1) {
			sendFailCallback(force, context, messenger);
		}
	}


	/**
	 * The dismiss listener reports 2 on every dismissal, including the ones made by both buttons,
	 * so pressing see-detail delivers 3 and then 2 to the callback.
	 */
	private static void showAwardDialog(
			Context ctx,
			RealNameAct realNameAct,
			String walletUrl,
			VerifyHandler handler,
			ResultCallback<Integer, String> callback
	) {
		AwardDialog dialog = new AwardDialog(ctx);
		dialog.create();
		GameLogger.logDebugValues(TAG, "showAwardDialog realNameAct = " + realNameAct.toString());
		String title = ctx.getString(com.nearme.gamecenter.sdk.operation.R.string.gcsdk_voucher_award_confirm_message, realNameAct.getAward());
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (callback != null) {
					callback.onResult(2);
				}

			}
		});
		dialog.setMessage(title)
				.setHint(ctx.getString(com.nearme.gamecenter.sdk.operation.R.string.gcsdk_check_in_my_voucher_without_center))
				.setPositiveButton(ctx.getString(R.string.gcsdk_verify_see_detail), view -> onSeeDetailClicked(callback, realNameAct, ctx, handler, walletUrl, dialog, view))
				.setNegativeButton(ctx.getString(R.string.gcsdk_global_cancel), view -> onAwardCancelClicked(realNameAct, ctx, handler, dialog, view))
				.show();

	}

	/**
	 * Reports 3, sends the button_type 3 click event, opens the wallet or voucher page, then
	 * dismisses, which adds the result 2.
	 */
	private static void onSeeDetailClicked(ResultCallback callback, RealNameAct realNameAct, Context ctx, VerifyHandler handler, String walletUrl, AwardDialog dialog, View view) {
		if (callback != null) {
			callback.onResult(3);
		}
		Map<String, String> extraParams = new HashMap<>();
		extraParams.put("ID_type", String.valueOf(1)); // 1是已登录
		extraParams.put("pop_name", realNameAct.getJumpType() + ":" + realNameAct.getAward());
		extraParams.put("button_type", String.valueOf(3));
		extraParams.put("is_second", String.valueOf(0));
		StatHelper.reportWithTrace(ctx, "100165", "10003", null, true, null, extraParams
				, handler != null ? handler.getRealNameTraceId() : null);
		jumpToWallet(ctx, realNameAct.getJumpType(), walletUrl);
		dialog.dismiss();
	}

	/**
	 * Only reports the button_type 1 click and dismisses; the callback receives 2 through the
	 * dismiss listener.
	 */
	private static void onAwardCancelClicked(RealNameAct realNameAct, Context ctx, VerifyHandler handler, AwardDialog dialog, View view) {
		Map<String, String> extraParams = new HashMap<>();
		extraParams.put("ID_type", String.valueOf(1)); // 1是已登录
		extraParams.put("pop_name", realNameAct.getJumpType() + ":" + realNameAct.getAward());
		extraParams.put("button_type", String.valueOf(1));
		extraParams.put("is_second", String.valueOf(0));
		StatHelper.reportWithTrace(ctx, "100165", "10003", null, true, null, extraParams
				, handler != null ? handler.getRealNameTraceId() : null);
		dialog.dismiss();
	}

	/**
	 * A missing account service counts as logged in; otherwise either a non-empty game/SDK token
	 * or a non-empty UC token is enough.
	 */
	private static boolean hasLoginToken(Context context) {
		final AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
		if (accountInterface == null) {
			return true;
		}
		return !TextUtils.isEmpty(accountInterface.getGameOrSdkToken()) || !TextUtils.isEmpty(accountInterface.getUCToken(context));
	}

	/**
	 * callback must be non-null because it is called without a check. The award dialog is shown
	 * only when awardPopup is 1, a RealNameAct is present and the Activity is not finishing; for
	 * example, awardPopup 0 gives onResult(2) at once.
	 */
	public static void showAwardIfNeeded(Context context, RealNameAuthenticationResp authenticationResp, ResultCallback<Integer, String> callback, VerifyHandler handler) {
		if (authenticationResp == null || authenticationResp.getRealNameAct() == null || authenticationResp.getAwardPopup() != 1) {
			callback.onResult(2);
			return;
		}
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			callback.onResult(2);
		} else {
			RealNameAct realNameAct = authenticationResp.getRealNameAct();
			showAwardDialog(context, realNameAct, authenticationResp.getWalletUrl(), handler, callback);
			Map<String, String> extraParams = new HashMap<>();
			extraParams.put("ID_type", String.valueOf(1)); // 1是已登录
			extraParams.put("pop_name", realNameAct.getTitle());
			extraParams.put("expo_type",String.valueOf(0));
			extraParams.put("is_second",String.valueOf(0));
			StatHelper.reportWithTrace(context, "100165", "10003", null, true, null, extraParams
					, handler != null ? handler.getRealNameTraceId() : null);
		}
	}

	/**
	 * jumpType 2 opens a wallet app, and any other value routes to the voucher tab of the in-SDK
	 * home page.
	 */
	public static void jumpToWallet(Context context, int jumpType, String walletUrl) {
		if (jumpType == 2) {
			String packageName = findWalletPackage(context);
			if (packageName != null) {
				try {
					Intent intent = new Intent();
					// The wallet URL, when present, is trimmed and becomes the intent data; an
					// empty or null URL leaves the intent with no data.
					if (!TextUtils.isEmpty(walletUrl)) {
						Uri uri = Uri.parse(walletUrl.trim());
						intent.setData(uri);
					}
					// Starting an Activity from a non-Activity context requires
					// FLAG_ACTIVITY_NEW_TASK.
					if (!(context instanceof Activity)) {
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					// When nothing resolves the intent and a package name was found, the intent is
					// pointed at a fixed activity class in that package; with the empty-string
					// result, no class is set and the intent launches as built.
					if (intent.resolveActivity(context.getPackageManager()) == null) {
						if (!"".equals(packageName)) {
							GameLogger.logDebug(TAG, "实名成功跳转钱包首页");
							intent.setClassName(packageName, "com.nearme.wallet.SplashActivity");
						}
					}
					ActivityLauncher.INSTANCE.launch(context, intent);
				} catch (Exception e) {
					GameLogger.logError(TAG, "实名成功跳转钱包失败");
				}
			} else {
				// null from findWalletPackage means no wallet is reachable, so the user only gets
				// a toast.
				ToastUtil.showToastById(context, R.string.gcsdk_verify_no_wallet);
			}
		} else {
			new ActivityRouteBuilder(context, "games://sdk/home").putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true).putExtra("tab", "games://sdk/home/voucher").putExtra("param_jump_page_on_back", true).start();
		}
	}

	/**
	 * Has three outcomes: the first listed package that is installed, checked in list order; an
	 * empty string when none is installed but the deep link below resolves; or null when neither
	 * holds.
	 */
	public static String findWalletPackage(Context context) {
		List<String> actualPackages = new ArrayList<>();
		actualPackages.add("com.coloros.wallet");
		actualPackages.add("com.finshell.wallet");
		for (String packageName : actualPackages) {
			if (SdkUtil.isPackageInstalled(context, packageName)) {
				GameLogger.logDebug(TAG, "钱包存在, 包名是" + packageName);
				return packageName;
			}
		}

		// This deep link is only checked for resolvability and is not launched here.
		String url = "wallet://fintech/main/web?from=1401_redpacket&url=https%3A%2F%2Fpayments.example%2Fred-packet%2FRedPacketList%2F%3Ftarget%3D_blank%26returnToWalletIndex%3Dtrue";
		Intent intent = new Intent();
		intent.setData(Uri.parse(url));

		if (intent.resolveActivity(context.getPackageManager()) != null) {
			GameLogger.logDebug(TAG, "钱包存在, 可以跳转" + url);
			return "";
		}

		return null; //未安装
	}

	/**
	 * A forced dialog reports EXIST_GAME. A non-forced one shows the next waiting dialog from the
	 * cache instead and sends nothing, and only with no waiting dialog reports CANCLE.
	 */
	private static void sendFailCallback(boolean isForce, Context context,
										 Messenger messenger) {
		GameLogger.logDebug(TAG, "sendFailCallback：取消弹窗");
		String resultType;
		if (isForce) {
			resultType = "RESULT_REALNAME_VERIFY_EXIST_GAME";
		} else {
			VerifyDialogInfo verifyDialogInfo = RealNameDataCache.Companion.getInstance().getWaitDialogState();
			if (verifyDialogInfo != null) {
				showRealNameDialog(context, verifyDialogInfo);
				return;
			}
			resultType = "RESULT_REALNAME_VERIFY_CANCLE";
		}
		RealNameVerifyManager.getInstance().sendCallback(resultType, messenger);
	}

	private static final String TAG = "RealNameVerifiedHelper";

	/**
	 * The flag setters write under the class lock.
	 */
	public static synchronized void setExpoShown(boolean isExpoShown) {
		sExpoShown = isExpoShown;
	}

	public static synchronized void setVerifyClicked(boolean isVerifyClicked) {
		sVerifyClicked = isVerifyClicked;
	}

	/**
	 * Whether the page's dialog is on screen and whether the page is active; both are reset when
	 * the page is destroyed.
	 */
	private static boolean sDialogShowing;
	private static boolean sDialogActive;

	public static synchronized void setDialogShowing(boolean dialogShowing) {
		sDialogShowing = dialogShowing;
	}

	public static synchronized void setDialogActive(boolean dialogActive) {
		sDialogActive = dialogActive;
	}
}
