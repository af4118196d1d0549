/*
 * Maps an ApiRequest's requestCode to a new Processor instance. getInstance returns one shared
 * factory, created lazily through a holder class. createProcessor switches on the code and passes
 * context, appContext, request and resultHandler to the chosen constructor unchanged. Some codes
 * share a class, four depend on init state and ScreenUtil settings, and unknown codes yield null,
 * so callers must check the result before calling execute.
 */
package com.nearme.game.service.processer;

import android.content.Context;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.service.processer.plugin.TestLoadPluginProcessor;
import com.nearme.game.service.processer.impl.InitProcessor;
import com.nearme.game.service.processer.impl.LoginGuideProcessor;
import com.nearme.game.service.processer.impl.PayProcessor;
import com.nearme.game.service.processer.impl.CheckPayResultProcessor2;
import com.nearme.game.service.processer.impl.EmptyProcessor;
import com.nearme.game.service.processer.impl.ReportChildrenMonitorProcessor;
import com.nearme.game.service.processer.impl.CheckPayResultProcessor;
import com.nearme.game.service.processer.impl.PushAwardProcessor;
import com.nearme.game.service.processer.impl.GrTicketProcessor;
import com.nearme.game.service.processer.impl.AutoLoginProcessor;
import com.nearme.game.service.processer.impl.BuoyClickProcessor;
import com.nearme.game.service.processer.impl.GetVipGradeProcessor;
import com.nearme.game.service.processer.impl.GetGameVipStateProcessor;
import com.nearme.game.service.processer.impl.QrScannerJumpProcessor;
import com.nearme.game.service.processer.impl.HangupUpdateProcessor;
import com.nearme.game.service.processer.impl.HeyTapIdProcessor;
import com.nearme.game.service.processer.impl.GetGenderProcessor;
import com.nearme.game.service.processer.impl.CombineDialogSwitchProcessor;
import com.nearme.game.service.processer.impl.PluginInfoProcessor;
import com.nearme.game.service.processer.impl.SharePaymentProcessor;
import com.nearme.game.service.processer.impl.SharePaymentResultSyncProcessor;
import com.nearme.game.service.processer.impl.FaceScanSupportProcessor;
import com.nearme.game.service.processer.impl.CallPaymentCheckProcessor;
import com.nearme.game.service.processer.impl.FaceScanProcessor;
import com.nearme.game.service.processer.impl.GeneralCodeProcessor;
import com.nearme.game.service.processer.impl.StartLoginProcessor;
import com.nearme.game.service.processer.impl.GetUserInfoProcessor;
import com.nearme.game.service.processer.impl.GetTokenAndSsoidProcessor;
import com.nearme.game.service.processer.impl.ReportUserGameInfoProcessor;
import com.nearme.game.service.processer.impl.ExitProcessor;
import com.nearme.game.service.processer.impl.ExitDialogProcessor;
import com.nearme.game.service.processer.impl.LeisureSubjectProcessor;
import com.nearme.game.service.processer.impl.AgeInterfaceProcessor;
import com.nearme.game.service.processer.impl.AdultCheckProcessor;
import com.nearme.game.service.processer.impl.ModifyAgeProcessor;
import com.nearme.game.service.processer.impl.ReportPlatformStatProcessor;
import com.nearme.game.service.processer.impl.ReportParamProcessor;
import com.nearme.game.service.processer.impl.CancelRenewProcessor;
import com.nearme.game.service.processer.impl.HomeProcessor;
import com.nearme.game.service.processer.impl.ForumProcessor;
import com.nearme.game.service.processer.impl.ThreadJumpProcessor;
import com.nearme.game.service.processer.impl.JumpGCPrivilegeProcessor;
import com.nearme.game.service.processer.impl.GameRecommendProcessor;
import com.nearme.game.service.processer.impl.ContainerProcessor;
import com.nearme.game.service.processer.impl.RouterProcessor;
import com.nearme.game.service.processer.impl.account.AuthUserInfoProcessor;
import com.nearme.game.service.processer.impl.MonitorFileCheckProcessor;
import com.nearme.game.service.processer.impl.ResumePauseProcessor;
import com.nearme.game.service.processer.impl.SdkMonitorConfigProcessor;
import com.nearme.game.service.processer.impl.SendGameDataProcessor;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.ResultHandler;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;

public class ProcessorFactory {

    /**
     * The holder class is loaded only when getInstance first reads it, so the factory is built on
     * first use and once per class loader.
     */
    private static final class InstanceHolder {
        static final ProcessorFactory instance = new ProcessorFactory();
    }

    /**
     * Every caller gets the same factory object held by InstanceHolder.
     */
    public static synchronized ProcessorFactory getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Builds a fresh processor on every call, so no processor state survives between requests; the
     * factory itself keeps no fields. request must not be null, since its code is read at once for
     * logging.
     */
    public Processor createProcessor(Context context, Context appContext, ApiRequest request, ResultHandler resultHandler) {

        // Logged before the switch, so codes that end in null still leave a trace of which code
        // was asked for.
        GameLogger.logDebug("ProcessorFactory", new Object[]{"getProcessor::request.requestCode = " + request.requestCode});


        // Each case returns directly, so there is no fall-through past a matched group and case
        // order has no effect. Example: 7011 returns a new GetUserInfoProcessor, while 7002, which
        // has no case, reaches the final return null.
        switch (request.requestCode) {
            case 7001:
                // 7001 is the only code mapped to InitProcessor, whose InitStatus also gates the
                // 7005 group below.
                return new InitProcessor(context, appContext, request, resultHandler);
            // Some codes share one processor. 7003 and 10004 both get StartLoginProcessor, which
            // receives the request and can read its code.
            case 7003:
            case 10004:
                return new StartLoginProcessor(context, appContext, request, resultHandler);
            // These four codes share one branch and, when it passes, all get ResumePauseProcessor.
            case 7005:
            case 7006:
            case 7016:
            case 7017:
                // All three conditions must hold: InitProcessor reports initialized, getMode() is
                // 0 and isEnabled() is false. Example: after init with mode 1, a 7005 request gets
                // null instead of a processor.
                if (InitProcessor.InitStatus.isInitialized() &&
                        ScreenUtil.getMode() == 0 &&
                        ScreenUtil.isEnabled() == false) {
                    return new ResumePauseProcessor(context, appContext, request, resultHandler);
                }
                // When any condition fails, these four codes get null, the same as an unknown
                // code.
                return null;
            // 7007 always gets PayProcessor, whatever the mode.
            case 7007:
                return new PayProcessor(context, appContext, request, resultHandler);
            // With getMode() 1, 7008 and 7027 get LoginGuideProcessor, while with getMode() 0 they
            // get PayProcessor. 7038 always gets PayProcessor, because
            // isSpecialRequest does not list it.
            case 7008:
            case 7027:
            case 7038:
                // isSpecialRequest is evaluated on each call, so a mode change in ScreenUtil takes
                // effect on the next request.
                return isSpecialRequest(request) ? new LoginGuideProcessor(context, appContext, request, resultHandler) : new PayProcessor(context, appContext, request, resultHandler);
            case 7011:
                return new GetUserInfoProcessor(context, appContext, request, resultHandler);
            // 40005 shares GetTokenAndSsoidProcessor with 7012.
            case 7012:
            case 40005:
                return new GetTokenAndSsoidProcessor(context, appContext, request, resultHandler);
            case 7013:
                return new ReportUserGameInfoProcessor(context, appContext, request, resultHandler);
            // 10005 shares ExitDialogProcessor with 7015.
            case 7015:
            case 10005:
                return new ExitDialogProcessor(context, appContext, request, resultHandler);
            case 7018:
                return new ExitProcessor(context, appContext, request, resultHandler);
            case 7020:
                return new LeisureSubjectProcessor(context, appContext, request, resultHandler);
            case 7021:
                return new AgeInterfaceProcessor(context, appContext, request, resultHandler);
            case 7022:
                return new AdultCheckProcessor(context, appContext, request, resultHandler);
            case 7023:
                return new ModifyAgeProcessor(context, appContext, request, resultHandler);
            case 7025:
                return new ReportPlatformStatProcessor(context, appContext, request, resultHandler);
            case 7026:
                return new ReportParamProcessor(context, appContext, request, resultHandler);
            case 7028:
                return new CancelRenewProcessor(context, appContext, request, resultHandler);
            case 7029:
                return new HomeProcessor(context, appContext, request, resultHandler);
            case 7030:
                return new ForumProcessor(context, appContext, request, resultHandler);
            case 7031:
                return new ThreadJumpProcessor(context, appContext, request, resultHandler);
            case 7032:
                return new JumpGCPrivilegeProcessor(context, appContext, request, resultHandler);
            case 7033:
                return new GameRecommendProcessor(context, appContext, request, resultHandler);
            case 7034:
                return new ContainerProcessor(context, appContext, request, resultHandler);
            case 7035:
                return new RouterProcessor(context, appContext, request, resultHandler);
            case 7036:
                // AuthUserInfoProcessor is the only mapping taken from the impl.account
                // subpackage.
                return new AuthUserInfoProcessor(context, appContext, request, resultHandler);
            case 7037:
                return new MonitorFileCheckProcessor(context, appContext, request, resultHandler);
            case 10000:
                // The 10000 to 10006 block maps each code to its own class, except 10004 and
                // 10005, which reuse StartLoginProcessor and ExitDialogProcessor above.
                return new ReportChildrenMonitorProcessor(context, appContext, request, resultHandler);
            case 10001:
                return new CheckPayResultProcessor(context, appContext, request, resultHandler);
            case 10002:
                return new PushAwardProcessor(context, appContext, request, resultHandler);
            case 10003:
                return new GrTicketProcessor(context, appContext, request, resultHandler);
            case 10006:
                return new AutoLoginProcessor(context, appContext, request, resultHandler);
            case 30000:
                return new BuoyClickProcessor(context, appContext, request, resultHandler);
            // Within 40000 to 40011 the codes map one to one, except 40001 and 40002 sharing
            // SendGameDataProcessor and 40005 sharing with 7012; 40007 has no case and gets null.
            // TestLoadPluginProcessor is the only class here taken from the plugin subpackage.
            case 40000:
                return new TestLoadPluginProcessor(context, appContext, request, resultHandler);
            case 40001:
            case 40002:
                // SendGameDataProcessor alone receives the requestCode as a separate first
                // argument, so one class serves both 40001 and 40002.
                return new SendGameDataProcessor(request.requestCode, context, appContext, request, resultHandler);
            case 40003:
                return new GetVipGradeProcessor(context, appContext, request, resultHandler);
            case 40004:
                return new GetGameVipStateProcessor(context, appContext, request, resultHandler);
            case 40006:
                return new QrScannerJumpProcessor(context, appContext, request, resultHandler);
            case 40008:
                return new HangupUpdateProcessor(context, appContext, request, resultHandler);
            case 40009:
                return new HeyTapIdProcessor(context, appContext, request, resultHandler);
            case 40010:
                return new GetGenderProcessor(context, appContext, request, resultHandler);
            case 40011:
                return new SdkMonitorConfigProcessor(context, appContext, request, resultHandler);
            case 40045:
                return new CombineDialogSwitchProcessor(context, appContext, request, resultHandler);
            case 40046:
                return new PluginInfoProcessor(context, appContext, request, resultHandler);
            case 40100:
                return new SharePaymentProcessor(context, appContext, request, resultHandler);
            case 40101:
                return new SharePaymentResultSyncProcessor(context, appContext, request, resultHandler);
            case 41001:
                return new FaceScanSupportProcessor(context, appContext, request, resultHandler);
            case 41002:
                return new CallPaymentCheckProcessor(context, appContext, request, resultHandler);
            case 41003:
                return new FaceScanProcessor(context, appContext, request, resultHandler);
            // 41013 is the only processor taken from the processer package itself.
            case 41013:
                return new UserPkgConfigProcessor(context, appContext, request, resultHandler);
            case 50001:
                return new GeneralCodeProcessor(context, appContext, request, resultHandler);
            case 100087:
                // 10001 and 100087 map to two distinct classes, CheckPayResultProcessor and
                // CheckPayResultProcessor2, so the codes are not interchangeable.
                return new CheckPayResultProcessor2(context, appContext, request, resultHandler);
            case 100088:
                // 100088 still returns a processor object, so callers get a non-null value for it.
                return new EmptyProcessor(context, appContext, request, resultHandler);
        }
        // Codes with no case end here, for example 7002, 7004 or 7009.
        return null;
    }

    /**
     * True only when getMode() is 1 and the code is 7008 or 7027; 7038, or any mode other than 1,
     * gives false. Example: code 7027 with mode 1 gives true, and with mode 0 gives false.
     */
    private boolean isSpecialRequest(ApiRequest request) {
        return (ScreenUtil.getMode() == 1) && (request.requestCode == 7008 || request.requestCode == 7027);
    }


}
