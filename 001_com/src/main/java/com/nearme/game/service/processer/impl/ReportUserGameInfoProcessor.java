/*
 * Sends the player's game info to a network report endpoint, but only after three checks in order:
 * the request and its params are present, an account service is logged in, and the decoded
 * parameters build a valid request. Each exit first records a statistics event with a code and
 * message and then finishes through the base processor. If the request body (without its token)
 * equals what was last cached for the account's alt id, the call finishes successfully with no
 * network traffic. After a reply with code "200", the body is cached under that alt id, so an
 * identical later report is skipped.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.game.sdk.common.codec.ParamCodec;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.json.JsonUtil;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.request.impl.PlayerInfoReportRequest;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.ExpiringStringCache;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.request.PlayerInfoRequest;
import com.syterex.network.internal.NetWorkError;

import java.util.HashMap;
import java.util.Map;

public class ReportUserGameInfoProcessor extends AbstractProcessor {
    public ReportUserGameInfoProcessor(Context context, Context appContext,
                                       ApiRequest request, ResultHandler resultHandler) {
        super(context, appContext, request, resultHandler);
    }

    @Override
    public void execute() {
        reportUserGameInfo();
    }

    private void reportUserGameInfo() {
        // This map is shared by every failure path and by the network callbacks. Each failure
        // writes "code" and "msg" into it before reporting. The pre-send report and the success
        // report pass null instead.
        Map<String, String> params = new HashMap<>();
        // A missing request or missing params is reported as "n201" and fails before any service
        // lookup.
        if (request == null || request.params == null) {
            String msg = context.getString(R.string.gcsdk_parameter_error);
            params.put("code", "n201");
            params.put("msg", msg);
            StatHelper.reportWithProcess(context, "100152", "5230", null,
                    false, msg, params, true, 6);
            finishWithFailure(msg);
            return;
        }
        final AccountInterface accountManager = ServiceLocator.get(AccountInterface.class);
        // A missing account service counts the same as not being logged in ("n202").
        if (accountManager == null || !accountManager.isGameLogin()) {
            String msg = context.getString(R.string.gcsdk_not_login);
            params.put("code", "n202");
            params.put("msg", msg);
            StatHelper.reportWithProcess(context, "100152", "5230", null,
                    false, msg, params, true, 6);
            finishWithFailure(msg);
            return;
        }
        // This local variable shadows the field. From here on, `request` is the network request,
        // `this.request` is the incoming API request, and the anonymous callback captures this
        // local.
        final PlayerInfoReportRequest request = createResult(this.request);
        // createResult returns null on any decode or validation problem. That case is reported as
        // "n203".
        if (request == null) {
            String msg = context.getString(R.string.gcsdk_report_info_parameter_illegal);
            params.put("code", "n203");
            params.put("msg", msg);
            StatHelper.reportWithProcess(context, "100152", "5230", null,
                    false, msg, params, true, 6);
            finishWithFailure(msg);
            return;
        }

        // 与缓存的上报信息一致时不再重复上报
        if (isTokenCacheMatched(request.getBody())) {
            // A cache hit is reported with success true and code "n204", and it finishes with
            // plain success instead of a server message.
            String notReportLoadingFinishKey = context.getString(R.string.gcsdk_report_user_game_info_success);
            params.put("code", "n204");
            params.put("msg", notReportLoadingFinishKey);
            StatHelper.reportWithProcess(context, "100152", "5230", null,
                    true, notReportLoadingFinishKey, params, true, 6);
            finishSuccess();
            return;
        }

        // The body text is reported before sending. This is the only report on this path whose
        // parameter map is null.
        StatHelper.reportWithProcess(context, "100152", "5230", null,
                true, request.getBody().toString(), null, true, 6);
        GcSdkNetBizManager.getInstance().sendBodyRequest(request, new NetCallback() {
            @Override
            public void onResponse(Object data) {
                handleResult((ResultDto) data);
            }

            @Override
            public void onErrorResponse(NetWorkError error) {
                String msg = null;
                // A null error, or one with an empty message, falls back to the localized error
                // string. Either way the failure is reported as "n1011".
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    msg = error.getMessage();
                } else {
                    msg = context.getString(R.string.gcsdk_report_user_game_info_error);
                }
                params.put("code", "n1011");
                params.put("msg", msg);
                StatHelper.reportWithProcess(context, "100152", "5231", null,
                        false, msg, params, true, 7);
                finishWithFailure(msg);
            }

            public void handleResult(ResultDto result) {
                // The code comparison ignores case, and a null result goes to the failure branch.
                if (result != null && "200".equalsIgnoreCase(result.getCode())) {
                    StatHelper.reportWithProcess(context, "100152", "5231", null,
                            true, result.getMsg(), null, true, 7);
                    // The caller is told of success first. Only then is the cache written, and
                    // writing it changes the body's token and login time.
                    finishSuccessWithMessage(result.getMsg());
                    saveTokenCache(request.getBody());
                } else {
                    String msg = null;
                    if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                        msg = result.getMsg();
                    } else {
                        msg = context.getString(R.string.gcsdk_report_user_game_info_error);
                    }
                    params.put("code", "n1011");
                    params.put("msg", msg);
                    StatHelper.reportWithProcess(context, "100152", "5231", null,
                            false, msg, params, true, 7);
                    finishWithFailure(msg);
                }
            }
        });
    }

    /**
     * The grade is parsed to an int before the emptiness checks. A grade like "abc" throws
     * NumberFormatException, which is caught here, so null is returned and the caller reports
     * "n203". All five string fields must be non-empty, or null is returned. The ext map is passed
     * through unchecked.
     */
    private PlayerInfoReportRequest createResult(ApiRequest parameter) {
        PlayerInfoReportRequest request = null;
        try {
            ReportUserGameInfoParam reportParam = (ReportUserGameInfoParam) ParamCodec.decode(parameter.params);
            String game_id = reportParam.getGameId();
            String role = reportParam.getService();
            String character_id = reportParam.getRole();
            int level = Integer.parseInt(reportParam.getGrade());
            String server_id = reportParam.getRealmId();
            String vip = reportParam.getChapter();
            if (!TextUtils.isEmpty(game_id)
                    && !TextUtils.isEmpty(character_id)
                    && !TextUtils.isEmpty(server_id)
                    && !TextUtils.isEmpty(role)
                    && !TextUtils.isEmpty(vip)) {
                Map<String, Number> ext = reportParam.getExt();
                AccountInterface am = ServiceLocator.get(AccountInterface.class);
                // When no account service is found, the token is the empty string rather than
                // null.
                String mToken = am != null ? am.getGameToken() : "";
                request = new PlayerInfoReportRequest(mToken, game_id, character_id, level, server_id,
                        role, vip, ext);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return request;
    }


    /**
     * 缓存本次上报的信息（不含token）
     */
    private void saveTokenCache(PlayerInfoRequest request) {
        AccountInterface am = ServiceLocator.get(AccountInterface.class);
        if (am == null) {
            return;
        }
        // The cache is keyed by the account's alt id. With an empty alt id nothing is stored, and
        // isTokenCacheMatched then never matches, so every report goes out.
        String altId = am.getAltInfo().getAltid();
        if (TextUtils.isEmpty(altId)) {
            return;
        }
        // The token is cleared so the cached JSON holds no token. The login time is set to the
        // save time, which isTokenCacheMatched later copies back before comparing.
        request.setToken(null);
        request.setRoleLoginTime(System.currentTimeMillis());
        // Any value under the same alt id in SharedPrefsHelper is removed before the expiring
        // cache is written.
        SharedPrefsHelper.getInstance().remove(altId);
        new ExpiringStringCache().put(altId, JsonUtil.toJson(request));
    }

    /**
     * 判断缓存的上报信息是否与当前请求（不含token）一致
     */
    private boolean isTokenCacheMatched(PlayerInfoRequest request) {
        AccountInterface am = ServiceLocator.get(AccountInterface.class);
        if (am == null) {
            return false;
        }
        boolean matched = false;
        String altId = am.getAltInfo().getAltid();
        if (TextUtils.isEmpty(altId)) {
            return false;
        }

        // A missing, expired or empty stored value means no match, so the report is sent.
        String valueStr = new ExpiringStringCache().get(altId);
        if (!TextUtils.isEmpty(valueStr)) {
            // The token is cleared only for serializing and is then set from the account service,
            // not back to the value it held. The body sent afterwards carries the current game
            // token. The stored body's save time is taken for the comparison only.
            request.setToken(null);
            long roleLoginTime = request.getRoleLoginTime();
            // The stored JSON is parsed only to take its save time. Copying that time in lets the
            // match depend only on the other fields.
            PlayerInfoRequest saved = JsonUtil.fromJson(valueStr, PlayerInfoRequest.class);
            request.setRoleLoginTime(saved.getRoleLoginTime());
            // The match is exact string equality of the two JSON texts. For example, if only the
            // level differs, say 10 stored and 11 now, the texts differ and the report is sent.
            matched = valueStr.equals(JsonUtil.toJson(request));
            request.setRoleLoginTime(roleLoginTime);
            request.setToken(am.getGameToken());
        }
        return matched;
    }
}
