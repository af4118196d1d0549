/*
 * Sends the user toward the game center app's detail page when a newer version of it exists.
 * execute works only on two device brands. It asks the server for the latest version of the game
 * center package and compares it with the installed version code. On a newer version it answers
 * the caller with that version, while a second request fetches a ticket used to open the detail
 * page. Every other outcome finishes with failure.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.request.AppVersionRequest;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.network.request.LaunchAndInstallRequest;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.oaps.GcLauncherManager;
import com.nearme.gamecenter.sdk.framework.utils.DeviceUtil;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.oppo.game.sdk.domain.dto.pushresource.PushTicketDto;
import com.oppo.game.sdk.domain.dto.resource.AppResp;
import com.syterex.network.internal.NetWorkError;

import org.json.JSONException;
import org.json.JSONObject;

public class GrTicketProcessor extends AbstractProcessor {
    public GrTicketProcessor(Context context, Context appContext, ApiRequest apiRequest,
            ResultHandler resultHandler) {
        super(context, appContext, apiRequest, resultHandler);
    }

    @Override
    public void execute() {
        // Devices of neither brand fail with the unsupported-model message, and no request is
        // sent.
        if (!DeviceUtil.isOppoBrand() && !DeviceUtil.isRealmeBrand()) {
            finishWithFailure("不支持该机型");
            return;
        }
        final String gameCenterPkg = ScreenUtil.getGameCenterPkgName();
        GcSdkNetBizManager.getInstance().sendRequest(new AppVersionRequest(gameCenterPkg), new NetCallback() {
            @Override
            public void onResponse(Object obj) {
                handleAppResp((AppResp) obj);
            }

            public void handleAppResp(AppResp appResp) {
                // Success needs a non-null response, code "200" and a server version strictly
                // above the installed one. Server 900 against installed 850 succeeds, while equal
                // versions such as 900 and 900 end in failure with an empty message.
                if (appResp != null && "200".equals(appResp.getCode()) && appResp.getVersionCode() > SdkUtil.getPackageVersionCode(GrTicketProcessor.this.appContext, ScreenUtil.getGameCenterPkgName())) {
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("version_code", appResp.getVersionCode());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The ticket request is not awaited. The caller gets success right after it is
                    // sent, and the detail page opens later from its callback.
                    GcSdkNetBizManager.getInstance().sendRequest(new LaunchAndInstallRequest(ScreenUtil.getGameCenterPkgName(), gameCenterPkg, 1), new NetCallback() {
                        @Override
                        public void onErrorResponse(NetWorkError netWorkError) {
                            // An error on the ticket request still opens the detail page, just
                            // with an empty ticket.
                            GcLauncherManager.openAppDetail(BaseActivity.getTopActivity(), gameCenterPkg, "gcsdk_gr", "");
                        }

                        @Override
                        public void onResponse(Object obj) {
                            handleTicket((PushTicketDto) obj);
                        }

                        public void handleTicket(PushTicketDto pushTicketDto) {
                            String ticket = "";
                            // A null ticket response falls back to an empty ticket string.
                            if (pushTicketDto != null) {
                                ticket = pushTicketDto.getTicket();
                            }
                            GcLauncherManager.openAppDetail(BaseActivity.getTopActivity(), gameCenterPkg, "gcsdk_gr", ticket);
                        }
                    });
                    // For the example above, the success message is {"version_code":900}.
                    GrTicketProcessor.this.finishSuccessWithMessage(jSONObject.toString());
                    return;
                }
                GrTicketProcessor.this.finishWithFailure("");
            }

            @Override
            public void onErrorResponse(NetWorkError netWorkError) {
                // A failed version request ends with an empty failure message.
                GrTicketProcessor.this.finishWithFailure("");
            }
        });
    }
}
