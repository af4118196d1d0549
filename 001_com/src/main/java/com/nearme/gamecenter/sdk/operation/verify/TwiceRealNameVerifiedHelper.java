/*
 * Shows the second ("twice") real-name verification dialog, following the first-verification flow
 * with is_second 1 and the GAME_FIELD_REAL_NAME verification type. showTwiceRealNameDialog records
 * the state in TwiceRealNameDataCache, shows the dialog and marks the twice flow as launched in
 * RealNameVerifyManager. The close button itself resets the submit guard and reports a failure
 * when the manager state is 1, since no OnCancelListener is set here. Submit passes the entered
 * name and ID to RealNameVerifyManager.checkIsRealName. The static flags and the shared
 * extraParams map persist across dialogs.
 */
package com.nearme.gamecenter.sdk.operation.verify;

import android.app.Activity;
import android.content.Context;
import android.os.Messenger;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nearme.gamecenter.sdk.base.R;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.handler.VerifyHandler;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.ui.dialog.RealNameVerifyType;
import com.nearme.gamecenter.sdk.operation.verify.dialog.RealNameConfirmDialog;
import com.nearme.gamecenter.sdk.operation.verify.dialog.TwiceRealNameVerifyDialog;
import com.nearme.gamecenter.sdk.operation.verify.dialog.VerifyDialogInfo;
import com.oppo.game.sdk.domain.dto.realname.RealNamePopup;

import java.util.HashMap;
import java.util.Map;

public class TwiceRealNameVerifiedHelper {
	private static boolean sVerifyClicked;
	private static boolean sExpoShown;
	/**
	 * Shared by the close and submit handlers, so keys put by a submit, such as ID_type, pop_name
	 * and button_type, stay in the map and are sent with later close reports.
	 */
	private static Map<String, String> extraParams = new HashMap<>();

	public static void showTwiceRealNameDialog(final Context context,
	                                           final VerifyDialogInfo verifyDialogInfo) {
		// Logs the stack of every call so the caller that started the second verification can be
		// traced.
		GameLogger.logErrorValues(TAG, "开始二次实名认证 showRealNameDialog "+Log.getStackTraceString(new Throwable()));
		if (!(context instanceof Activity)) {
			return;
		}

		if (verifyDialogInfo != null) {
			final Messenger messenger = verifyDialogInfo.getMessenger();
			final RealNamePopup popup = verifyDialogInfo.getPopup();
			final int expoType = verifyDialogInfo.getType();
			// A null popup is handled as a non-forced failure, which shows a waiting dialog when
			// one is cached or else reports CANCLE.
			if (popup == null) {
				sendFailCallback(false, context, messenger);
				return;
			}

			final VerifyHandler verifyHandler = verifyDialogInfo.getHandler();

			TwiceRealNameVerifyDialog twiceRealNameVerifyDialog =
					TwiceRealNameVerifyDialog.getInstance();
			// Returning when an instance is already showing keeps dialogs from stacking; finishing
			// Activities are skipped as well.
			if (null != twiceRealNameVerifyDialog && twiceRealNameVerifyDialog.isShowing()) {
				return;
			}
			if (((Activity) context).isFinishing()) {
				return;
			}

			final TwiceRealNameVerifyDialog dialog = new TwiceRealNameVerifyDialog(context);
			dialog.setVerifyHandler(verifyHandler);
			TwiceRealNameDataCache.Companion.getInstance().setNowDialogState(verifyDialogInfo);
			dialog.show();
			// The launched flag is set only after show, so it stays false when any earlier guard
			// returns.
			RealNameVerifyManager.setTwiceRealNameLaunched(true);
			final String title = context.getString(R.string.gcsdk_verify);
			final boolean force = popup.getIsForce() == 1;
			dialog.setForce(force);
			dialog.setContent(Html.fromHtml(popup.getContent()));
			final boolean finalHasLogin = hasLoginToken(context);
			// Unlike the first-verification helper, this button path also sends the failure
			// result, because no cancel listener is registered on this dialog.
			dialog.setCancelListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					extraParams.put("is_second", String.valueOf(1));
					GameLogger.logDebug(TAG,
							"防沉迷弹框，点击关闭按钮；显示实名挽留...");
					StatHelper.reportWithTrace(context, "100151", "10006", null, false, null, extraParams
							, verifyHandler != null ? verifyHandler.getRealNameTraceId() : null);
					RealNameConfirmDialog confirmDialog =
							new RealNameConfirmDialog(context, popup);
					confirmDialog.setVerifyType(RealNameVerifyType.GAME_FIELD_REAL_NAME);
					confirmDialog.show();
					dialog.dismiss();
					setExpoShown(true);
					StatHelper.reportWithTrace(context, "100151", "10007", null, false, null, extraParams
							, verifyHandler != null ? verifyHandler.getRealNameTraceId() : null);

					// Clearing the guard lets the submit button work again on the next dialog.
					setVerifyClicked(false);
					GameLogger.logDebug(TAG, "onCancel：取消弹窗");
					// Only manager state 1 produces a failure callback; for example, with force
					// true and state 1 the result is RESULT_REALNAME_VERIFY_EXIST_GAME.
					if (RealNameVerifyManager.getInstance().getCurrentShowRealNameDialogState() == 1) {
						sendFailCallback(force, context, messenger);
					}
				}
			});

			dialog.setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GameLogger.logDebug(TAG, "点击提交二次实名认证，sVerifyClicked:" + sVerifyClicked);
					if (sVerifyClicked) {
						return;
					}
					// The flag blocks repeat clicks until it is cleared again.
					setVerifyClicked(true);

					// These puts go into the shared field map, not a local one, so their values
					// remain for later close-button reports.
					extraParams.put("ID_type", String.valueOf(finalHasLogin ? 1 : 2));
					extraParams.put("pop_name", title);
					extraParams.put("button_type", String.valueOf(0));
					extraParams.put("is_second", String.valueOf(1));
					StatHelper.reportWithTrace(context, "100165", "10001", null, true, null, extraParams
							, verifyHandler != null ? verifyHandler.getRealNameTraceId() : null);
					RealNameVerifyManager.getInstance().checkIsRealName(context,
							messenger, dialog.getNameValue(), dialog.getIdCardValue(), verifyHandler,
							RealNameVerifyType.GAME_FIELD_REAL_NAME);
				}
			});
			dialog.setTitle(title);

			// This local map shadows the shared field, so exposure keys such as expo_type are not
			// left in the shared map.
			Map<String, String> extraParams = new HashMap<>();
			extraParams.put("ID_type", String.valueOf(finalHasLogin ? 1 : 2));
			extraParams.put("pop_name", title);
			extraParams.put("expo_type",String.valueOf(expoType));
			extraParams.put("expo_count",String.valueOf(sExpoShown ? 1 : 0));
			extraParams.put("is_second", String.valueOf(1));
			StatHelper.reportWithTrace(context, "100165", "10001", null, true, null, extraParams
					, verifyHandler != null ? verifyHandler.getRealNameTraceId() : null);
		}
	}


	/**
	 * A missing account service counts as logged in; otherwise either non-empty token is enough.
	 */
	private static boolean hasLoginToken(Context context) {
		AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
		if (accountInterface == null) {
			return true;
		}
		return !TextUtils.isEmpty(accountInterface.getGameOrSdkToken())
				|| !TextUtils.isEmpty(accountInterface.getUCToken(context));
	}


	/**
	 * A forced dialog reports EXIST_GAME. A non-forced one shows the next waiting dialog from
	 * TwiceRealNameDataCache and sends nothing, and only with no waiting dialog reports CANCLE.
	 */
	private static void sendFailCallback(boolean isForce, Context context,
	                                     Messenger messenger) {
		GameLogger.logDebug(TAG, "sendFailCallback：取消弹窗");
		String resultType;
		if (isForce) {
			resultType = "RESULT_REALNAME_VERIFY_EXIST_GAME";
		} else {
			VerifyDialogInfo verifyDialogInfo = TwiceRealNameDataCache.Companion.getInstance().getWaitDialogState();
			if (verifyDialogInfo != null) {
				showTwiceRealNameDialog(context, verifyDialogInfo);
				return;
			}
			resultType = "RESULT_REALNAME_VERIFY_CANCLE";
		}
		RealNameVerifyManager.getInstance().sendCallback(resultType, messenger);
	}

	private static final String TAG = "TwiceRealNameVerifiedHelper";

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
