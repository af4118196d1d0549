/*
 * Handles exit-with-dialog requests by reporting a statistics event tagged "exitWithDialog" and
 * then routing to the exit guider activity inside the plugin. The request's seq, request code and
 * messenger go along as extras. execute itself calls no finish method, so whatever answers the
 * caller happens outside this processor.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;

import com.heytap.cdo.component.router.RouterRequest;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;

import java.util.HashMap;

public class ExitDialogProcessor extends AbstractProcessor {
    public ExitDialogProcessor(Context context, Context appContext, ApiRequest apiRequest,
            ResultHandler resultHandler) {
        super(context, appContext, apiRequest, resultHandler);
    }

    @Override
    public void execute() {
        GameLogger.logDebug("ExitLoginDialogProcessor", "do exit with dialog.", new Object[0]);
        HashMap hashMap = new HashMap();
        hashMap.put("remark", "exitWithDialog");
        StatHelper.reportEvent(this.context, "100152", "5216-1", "0", hashMap, false);
        // The internal-activity flag and isFromApiPluginService are set to true on every launch
        // from here, together with the current plugin name.
        new RouterRequest(this.context, "games://sdk/exit_guider_activity").putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true).putExtra("PLUGIN_NAME", ScreenUtil.pluginName).putExtra("key_seq", this.request.seq).putExtra("key_request_code", this.request.requestCode).putExtra("key_messager", this.messenger).putExtra("isFromApiPluginService", true).start();
    }
}
