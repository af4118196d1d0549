package com.nearme.game.service.processer;

import android.content.Context;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.processer.plugin.TestLoadPluginProcessor;
import com.nearme.game.service.processer.impl.InitProcessor;
import com.nearme.game.service.processer.impl.LoginGuideProcessor;
import com.nearme.game.service.processer.impl.Request100087Processor;
import com.nearme.game.service.processer.impl.Request100088Processor;
import com.nearme.game.service.processer.impl.Request10000Processor;
import com.nearme.game.service.processer.impl.Request10001Processor;
import com.nearme.game.service.processer.impl.Request10002Processor;
import com.nearme.game.service.processer.impl.Request10003Processor;
import com.nearme.game.service.processer.impl.Request10006Processor;
import com.nearme.game.service.processer.impl.Request30000Processor;
import com.nearme.game.service.processer.impl.Request40003Processor;
import com.nearme.game.service.processer.impl.Request40004Processor;
import com.nearme.game.service.processer.impl.Request40006Processor;
import com.nearme.game.service.processer.impl.Request40008Processor;
import com.nearme.game.service.processer.impl.Request40009Processor;
import com.nearme.game.service.processer.impl.Request40010Processor;
import com.nearme.game.service.processer.impl.Request40045Processor;
import com.nearme.game.service.processer.impl.Request40046Processor;
import com.nearme.game.service.processer.impl.Request40100Processor;
import com.nearme.game.service.processer.impl.Request40101Processor;
import com.nearme.game.service.processer.impl.Request41001Processor;
import com.nearme.game.service.processer.impl.Request41002Processor;
import com.nearme.game.service.processer.impl.Request41003Processor;
import com.nearme.game.service.processer.impl.Request50001Processor;
import com.nearme.game.service.processer.impl.Request7003Processor;
import com.nearme.game.service.processer.impl.Request7011Processor;
import com.nearme.game.service.processer.impl.Request7012Processor;
import com.nearme.game.service.processer.impl.Request7013Processor;
import com.nearme.game.service.processer.impl.Request7015Processor;
import com.nearme.game.service.processer.impl.Request7018Processor;
import com.nearme.game.service.processer.impl.Request7020Processor;
import com.nearme.game.service.processer.impl.Request7021Processor;
import com.nearme.game.service.processer.impl.Request7022Processor;
import com.nearme.game.service.processer.impl.Request7023Processor;
import com.nearme.game.service.processer.impl.Request7025Processor;
import com.nearme.game.service.processer.impl.Request7026Processor;
import com.nearme.game.service.processer.impl.Request7028Processor;
import com.nearme.game.service.processer.impl.Request7029Processor;
import com.nearme.game.service.processer.impl.Request7030Processor;
import com.nearme.game.service.processer.impl.Request7031Processor;
import com.nearme.game.service.processer.impl.Request7032Processor;
import com.nearme.game.service.processer.impl.Request7033Processor;
import com.nearme.game.service.processer.impl.Request7034Processor;
import com.nearme.game.service.processer.impl.Request7035Processor;
import com.nearme.game.service.processer.impl.Request7036Processor;
import com.nearme.game.service.processer.impl.Request7037Processor;
import com.nearme.game.service.processer.impl.ResumePauseProcessor;
import com.nearme.game.service.processer.impl.SendGameDataProcessor;
import com.nearme.game.service.processer.impl.StartLoginProcessor;
import com.nearme.game.service.processer.impl.extra.Request41013Processor;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;

/**
 * Maps ApiRequest.requestCode to a new Processor. It returns null for unlisted codes and for gated
 * codes whose condition fails, so callers must handle null.
 */
public class ProcessorFactory {

    /**
     * The holder class is loaded, and the instance created, on the first getInstance call. The JVM
     * makes that initialization thread-safe.
     */
    private static final class InstanceHolder {
        static final ProcessorFactory instance = new ProcessorFactory();
    }

    public static synchronized ProcessorFactory getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The request must not be null, since it is logged and switched on. Every call builds a fresh
     * processor and nothing is cached.
     */
    public Processor createProcessor(Context context, Context appContext, ApiRequest request, ResultHandler resultHandler) {

        GameLogger.logDebug("ProcessorFactory", new Object[]{"getProcessor::request.requestCode = " + request.requestCode});


        switch (request.requestCode) {
            case 7001:
                return new InitProcessor(context, appContext, request, resultHandler);
            // Some codes share one processor. 7003 and 10004 both get Request7003Processor, which
            // receives the request and can read its code.
            case 7003:
            case 10004:
                return new Request7003Processor(context, appContext, request, resultHandler);
            // These four codes get a processor only after init, with getMode() 0 and
            // ScreenUtil.isEnabled() false. Otherwise the result is null and nothing runs.
            case 7005:
            case 7006:
            case 7016:
            case 7017:
                if (InitProcessor.InitStatus.isInitialized() &&
                        ScreenUtil.getMode() == 0 &&
                        ScreenUtil.isEnabled() == false) {
                    return new ResumePauseProcessor(context, appContext, request, resultHandler);
                }
                return null;
            // 7007 always gets StartLoginProcessor, whatever the mode.
            case 7007:
                return new StartLoginProcessor(context, appContext, request, resultHandler);
            // With getMode() 1, 7008 and 7027 get LoginGuideProcessor, while with getMode() 0 they
            // get StartLoginProcessor. 7038 always gets StartLoginProcessor, because
            // isSpecialRequest does not list it.
            case 7008:
            case 7027:
            case 7038:
                return isSpecialRequest(request) ? new LoginGuideProcessor(context, appContext, request, resultHandler) : new StartLoginProcessor(context, appContext, request, resultHandler);
            case 7011:
                return new Request7011Processor(context, appContext, request, resultHandler);
            // 40005 shares Request7012Processor with 7012.
            case 7012:
            case 40005:
                return new Request7012Processor(context, appContext, request, resultHandler);
            case 7013:
                return new Request7013Processor(context, appContext, request, resultHandler);
            // 10005 shares Request7015Processor with 7015.
            case 7015:
            case 10005:
                return new Request7015Processor(context, appContext, request, resultHandler);
            case 7018:
                return new Request7018Processor(context, appContext, request, resultHandler);
            case 7020:
                return new Request7020Processor(context, appContext, request, resultHandler);
            case 7021:
                return new Request7021Processor(context, appContext, request, resultHandler);
            case 7022:
                return new Request7022Processor(context, appContext, request, resultHandler);
            case 7023:
                return new Request7023Processor(context, appContext, request, resultHandler);
            case 7025:
                return new Request7025Processor(context, appContext, request, resultHandler);
            case 7026:
                return new Request7026Processor(context, appContext, request, resultHandler);
            case 7028:
                return new Request7028Processor(context, appContext, request, resultHandler);
            case 7029:
                return new Request7029Processor(context, appContext, request, resultHandler);
            case 7030:
                return new Request7030Processor(context, appContext, request, resultHandler);
            case 7031:
                return new Request7031Processor(context, appContext, request, resultHandler);
            case 7032:
                return new Request7032Processor(context, appContext, request, resultHandler);
            case 7033:
                return new Request7033Processor(context, appContext, request, resultHandler);
            case 7034:
                return new Request7034Processor(context, appContext, request, resultHandler);
            case 7035:
                return new Request7035Processor(context, appContext, request, resultHandler);
            case 7036:
                return new Request7036Processor(context, appContext, request, resultHandler);
            case 7037:
                return new Request7037Processor(context, appContext, request, resultHandler);
            case 10000:
                return new Request10000Processor(context, appContext, request, resultHandler);
            case 10001:
                return new Request10001Processor(context, appContext, request, resultHandler);
            case 10002:
                return new Request10002Processor(context, appContext, request, resultHandler);
            case 10003:
                return new Request10003Processor(context, appContext, request, resultHandler);
            case 10006:
                return new Request10006Processor(context, appContext, request, resultHandler);
            case 30000:
                return new Request30000Processor(context, appContext, request, resultHandler);
            // 40000 is the only code served from the plugin package.
            case 40000:
                return new TestLoadPluginProcessor(context, appContext, request, resultHandler);
            // SendGameDataProcessor gets the code as a separate argument, so one class serves both
            // 40001 and 40002.
            case 40001:
            case 40002:
                return new SendGameDataProcessor(request.requestCode, context, appContext, request, resultHandler);
            case 40003:
                return new Request40003Processor(context, appContext, request, resultHandler);
            case 40004:
                return new Request40004Processor(context, appContext, request, resultHandler);
            case 40006:
                return new Request40006Processor(context, appContext, request, resultHandler);
            case 40008:
                return new Request40008Processor(context, appContext, request, resultHandler);
            case 40009:
                return new Request40009Processor(context, appContext, request, resultHandler);
            case 40010:
                return new Request40010Processor(context, appContext, request, resultHandler);
            case 40011:
                return new Request40011Processor(context, appContext, request, resultHandler);
            case 40045:
                return new Request40045Processor(context, appContext, request, resultHandler);
            case 40046:
                return new Request40046Processor(context, appContext, request, resultHandler);
            case 40100:
                return new Request40100Processor(context, appContext, request, resultHandler);
            case 40101:
                return new Request40101Processor(context, appContext, request, resultHandler);
            case 41001:
                return new Request41001Processor(context, appContext, request, resultHandler);
            case 41002:
                return new Request41002Processor(context, appContext, request, resultHandler);
            case 41003:
                return new Request41003Processor(context, appContext, request, resultHandler);
            // 41013 is the only processor taken from the impl.extra package.
            case 41013:
                return new Request41013Processor(context, appContext, request, resultHandler);
            case 50001:
                return new Request50001Processor(context, appContext, request, resultHandler);
            case 100087:
                return new Request100087Processor(context, appContext, request, resultHandler);
            case 100088:
                return new Request100088Processor(context, appContext, request, resultHandler);
        }
        // Any code without a case, such as 7002, ends here with null.
        return null;
    }

    /**
     * This is true only when getMode() is 1 and the code is 7008 or 7027. For example, mode 1 with
     * 7038 gives false.
     */
    private boolean isSpecialRequest(ApiRequest request) {
        return (ScreenUtil.getMode() == 1) && (request.requestCode == 7008 || request.requestCode == 7027);
    }


}
