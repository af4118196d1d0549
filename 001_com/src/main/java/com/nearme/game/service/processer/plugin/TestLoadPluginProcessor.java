/*
 * Starts the plugin test screen with an explicit intent. The target class name comes from the
 * registered IMspUnionAgentInterface. The intent carries the plugin name, request sequence,
 * request code and messenger, so the screen can reply. Any Exception, including a missing agent
 * service, is turned into a failure result with the exception details. No success result is sent
 * here.
 */
package com.nearme.game.service.processer.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talmerel.base.inter.IMspUnionAgentInterface;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.processer.AbstractProcessor;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.nearme.plugin.framework.LogUtils;

/**
 * 跳转到插件测试界面
 */
public class TestLoadPluginProcessor extends AbstractProcessor {

    public TestLoadPluginProcessor(Context plugin, Context context, ApiRequest mRequest, ResultHandler handler) {
        super(plugin, context, mRequest, handler);
    }

    @Override
    public void execute() {
        try {
            Intent intent = new Intent();
            intent.putExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true);

            intent.putExtra("PLUGIN_NAME", ScreenUtil.pluginName);

            IMspUnionAgentInterface agent = ServiceLocator.getService(IMspUnionAgentInterface.class);
            String className = agent.getTestPluginActivityUrl();
            // The class name is resolved against this context's package, so the activity must
            // belong to that package.
            intent.setClassName(context, className);

            intent.putExtra("key_seq", request.seq);
            intent.putExtra("key_request_code", request.requestCode);
            intent.putExtra("key_messager", messenger);
            // From non-activity
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            GameLogger.logDebug("TestLoadPluginProcessor",
                    new Object[]{"doStartTestLoadPluginActivity: plugin = " + context});
            context.startActivity(intent);
        } catch (Exception e) {
            finishWithFailure("跳转到plugin测试界面失败：" + LogUtils.getExceptionInfo(e));
        }
    }
}
