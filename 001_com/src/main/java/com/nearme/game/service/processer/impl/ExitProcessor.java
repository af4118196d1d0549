/*
 * Handles a plain exit. It uploads play time through the anti-indulgence service, destroys all SDK
 * activities, answers the caller with success, and then reports a statistics event tagged
 * "exitWithoutDialog". That event carries the id of the cached exit popup when one can be read
 * from shared preferences, and 0 otherwise.
 */
package com.nearme.game.service.processer.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.nearme.gamecenter.sdk.framework.interactive.operation.anti_indulgence.IAIndManagerInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.oppo.game.sdk.domain.dto.ExitPopupDto;
import com.belraren.serialize.impl.DtoSerializer;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ExitProcessor extends AbstractProcessor {
    public ExitProcessor(Context context, Context appContext, ApiRequest apiRequest,
            ResultHandler resultHandler) {
        super(context, appContext, apiRequest, resultHandler);
    }

    @Override
    public void execute() {
        ServiceLocator.getService(IAIndManagerInterface.class).uploadPlayTime(this.context);
        BaseActivity.destoryAllSdkActivities();
        // Success is sent before the reporting block, so anything that fails while reading the
        // popup or reporting cannot change the caller's result.
        finishSuccess();
        GameLogger.logDebug("ExitProcessor", "do exit.", new Object[0]);
        try {
            String value = SharedPrefsHelper.getInstance().getString("key_exit_guide");
            GameLogger.logDebug("ExitProcessor", "::initData:value = " + value, new Object[0]);
            ExitPopupDto exitPopupDto = null;
            if (!TextUtils.isEmpty(value)) {
                // The cached string is turned back into bytes with ISO-8859-1, which maps each
                // char from 0 to 255 to exactly one byte. DtoSerializer then rebuilds the
                // ExitPopupDto from those bytes.
                exitPopupDto = new DtoSerializer().deserialize(value.getBytes(StandardCharsets.ISO_8859_1), ExitPopupDto.class, new ExitPopupDto());
            }
            Map map = new HashMap();
            map.put("remark", "exitWithoutDialog");
            StatHelper.reportEvent(this.context, "100158", "5801", String.valueOf(exitPopupDto != null ? exitPopupDto.getId() : 0L), map, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
