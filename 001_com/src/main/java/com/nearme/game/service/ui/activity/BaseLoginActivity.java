/*
 * Runs the login page that an SDK client starts with a reply Messenger in its intent, and sends a
 * result back to every saved Messenger. onCreate asks a switch callback whether to use this page;
 * if not, the Messenger goes to AccountImplInterface, otherwise onLoginCreate binds the views and
 * AccountStarter chooses between continuing, an immediate success or a failure. On the continue
 * path a subclass obtains a token and calls prepareLoginDialog, then startTokenLogin fetches the
 * game accounts, onAccountsLoaded shows the account panel and checkRiskAndLogin ends in
 * waitOnLoginSuccess, which queues a delayed step and fills the progress bar. Results pass through
 * sendLoginResult, the real-name and anti-indulgence checks and finishLoginJob, and reach the
 * caller through sendResult. The static Messenger list, the seq map and the static flags are
 * shared by every instance and survive a single page.
 */
package com.nearme.game.service.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talmerel.base.inter.IMspUnionAgentInterface;
import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.nearme.aidl.UserEntity;
import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.service.account.AccountReporter;
import com.nearme.game.service.account.AccountStarter;
import com.nearme.game.service.account.DefaultAccountManager;
import com.nearme.game.service.account.helper.LoginAccountHelper;
import com.nearme.game.service.account.helper.OnePlusAccountHelper;
import com.nearme.game.service.account.helper.uc.UcHelper;
import com.nearme.game.service.account.helper.uc.UcOperationReceiver;
import com.nearme.game.service.manager.AutoLoginManager;
import com.nearme.game.service.overseaassetstransfer.dialog.AccountBlockDialog;
import com.nearme.game.service.overseaassetstransfer.helper.OverSeaBusHelper;
import com.nearme.game.service.ui.dialog.RoleSwitchCallback;
import com.nearme.game.service.ui.dialog.SwitchAccountDialog;
import com.nearme.game.service.ui.dialog.SwitchRoleDialog;
import com.nearme.game.service.ui.dialog.TipDialog;
import com.nearme.game.service.ui.loader.GameAccountRequester;
import com.nearme.game.service.ui.loader.LatestAccountLoader;
import com.nearme.gamecenter.sdk.account.R;
import com.nearme.gamecenter.sdk.base.BaseConfig;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.basic.GameException;
import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.event.EventSubscriber;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.framework.ad.AdTrackUtil;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.nearme.gamecenter.sdk.framework.interactive.IServiceBridge;
import com.nearme.gamecenter.sdk.framework.interactive.OperationInterface;
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface;
import com.nearme.gamecenter.sdk.framework.interactive.RealNameVerifyInterface;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AccountInfo;
import com.nearme.gamecenter.sdk.framework.interactive.account.bean.AltInfo;
import com.nearme.gamecenter.sdk.framework.interactive.operation.anti_indulgence.IAIndManagerInterface;
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.RealNameVerifyResult;
import com.nearme.gamecenter.sdk.framework.interactive.operation.verify.handler.VerifyHandler;
import com.nearme.gamecenter.sdk.framework.interactive.realname.IRealNameChannelInterface;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.impl.AdResRequest;
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.staticstics.StatKeyEventUtil;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.dialog.BaseDialog;
import com.nearme.gamecenter.sdk.framework.utils.CollectionUtils;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.framework.utils.StatusCheck;
import com.nearme.gamecenter.sdk.framework.utils.SystemTimeUtil;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.framework.webview.common.WebViewHelper;
import com.oplus.entertraiment.sdk.account.login.callback.BooleanCallback;
import com.oppo.game.sdk.domain.dto.SwitchItem;
import com.oppo.game.sdk.domain.dto.ad.AdResDto;
import com.oppo.game.sdk.domain.dto.request.PlayerInfoRequest;
import com.oppo.game.sdk.domain.dto.user.GameAccountMsgDto;
import com.oppo.game.sdk.domain.dto.user.GameAccountsDto;
import com.oppo.game.sdk.domain.dto.user.LatestGameAccountsDto;
import com.unioncommon.common.util.ContextHolder;
import com.belraren.imageloader.DisplayOptions;
import com.belraren.imageloader.RoundedCornerConfig;
import com.syterex.network.internal.NetWorkError;

import com.oplus.sdk.account.login.api.AccountImplInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public abstract class BaseLoginActivity extends BaseActivity implements EventSubscriber {
    /**
     * Login state steps: resetLoginState moves undefined to initial, and the next onResume calls
     * onRetryLogin and moves to active; LoginResultHandler reads the value to choose between a
     * silent reset and an error report.
     */
    protected static int stateUndefined = -1;
    protected static int stateInitial = 0;
    protected static int stateActive = 1;
    /**
     * Static, so Messengers saved by one page instance are still notified by a later instance;
     * saveMessenger adds without duplicates and sendResult empties the list after dispatching.
     */
    private static List<Messenger> notifyMessengers = new ArrayList<>();
    /**
     * Cleared by finish, onDestroy and the redirect in onLoginCreate, and read through
     * isLoginActive; the code here never sets it to true.
     */
    protected static boolean sLoginActiviRunning = false;
    /**
     * While true, the ssoid success callback in checkRiskAndLogin stops without continuing the
     * login; onRoleSwitched and both LoginResultHandler callbacks set it back to false.
     */
    private static boolean mIsSwitchingAccount = false;
    /**
     * Static guard for fetchRedPoints, so the red-dot pull happens at most once until
     * setRedPointDataReq(false) is called again, even across page instances.
     */
    private static boolean mIsRedPointDataReq = false;
    /**
     * Holds the seq that came with each saved Messenger, for resolveSeq to fall back on when the
     * instance seq is 0; sendResult clears it along with the list.
     */
    private static ConcurrentHashMap<Messenger, Long> messengerSeqMap = new ConcurrentHashMap<>();
    private TextView mNameTV;
    private ImageView mAdImg;
    private TipDialog mLoginTipDlg;
    private OverSeaBusHelper mOverSeaBusHelper;
    /**
     * Set in onLoginCreate and used by finish to keep the page up for at least one second; when
     * onLoginCreate never runs it stays 0, so the elapsed time is huge and finish closes at once.
     */
    private long onCreateTime;
    /**
     * Also acts as a one-shot marker for the country lookup in prepareLoginDialog: the first
     * outcome clears it, and onDestroy clears it too, so a late callback does not start a token
     * login.
     */
    protected ResultCallback<String, GameException> mGetRegionCallback;
    protected Bitmap backgroundBitmap;
    /**
     * Built in handleLoginResultWithAlt, posted by waitOnLoginSuccess, removed when the switch
     * button is clicked and nulled in onDestroy.
     */
    protected Runnable mDelayLoginCallback;
    protected int mPendingResult;
    protected String extraInfo;
    /**
     * Set by startTokenLogin and passed to the anti-indulgence start and to
     * IServiceBridge.loginSuccess in completeLogin, so it is only meaningful after a token login
     * has begun.
     */
    protected String mLoginToken;
    protected LinearLayout mInfoRL;
    protected TextView mGreetingsTV;
    protected Button mSwitchIdBtn;
    protected ProgressBar mBar;
    protected ValueAnimator progressAnim;
    protected final String SUCCESS_CODE;
    protected final String SUCCESS_CODE_NEW;
    /**
     * Delays picked by waitOnLoginSuccess: the longer one when the account has more than one role,
     * the shorter one otherwise.
     */
    protected long SWITCH_ID_BTN_VISIBLE_DURATION_I;
    protected long SWITCH_ID_BTN_VISIBLE_DURATION_II;
    /**
     * Progress value the first bar animation stops at, and the minimum the bar is raised to when
     * the switch button appears.
     */
    protected int SWITCH_ID_BTN_VISIBLE_PROGRESS;
    public int mLoginTimeout;
    /**
     * Limits the retry with the current UcHelper token in handleAccountsResponse to once per page
     * instance.
     */
    protected boolean retriedUcLogin;
    /**
     * Nulled in onDestroy, which is why every use checks it for null first.
     */
    protected Handler mHandler = new MainThreadHandler();
    /**
     * The callback holds only a weak reference to the page, and the handler built from it is what
     * the real-name pages report back to; releaseRes clears that reference.
     */
    protected final VerifyResultCallback mRealNameVerifyCallback = new VerifyResultCallback(this);
    protected VerifyHandler mRealNameVerifyHandler = new VerifyHandler(this.mRealNameVerifyCallback);
    /**
     * Lets completeLogin run its body only once per instance, even if it is reached again.
     */
    protected volatile boolean mIsFirstCallVerifyRealName = true;
    private int state;

    /**
     * Sets the codes, delays, progress target and timeout per instance, and starts the login state
     * at undefined.
     */
    public BaseLoginActivity() {
        this.SUCCESS_CODE = "200";
        this.SUCCESS_CODE_NEW = "1005";
        this.SWITCH_ID_BTN_VISIBLE_DURATION_I = 3000L;
        this.SWITCH_ID_BTN_VISIBLE_DURATION_II = 2000L;
        this.SWITCH_ID_BTN_VISIBLE_PROGRESS = 33;
        this.mLoginTimeout = 1000;
        this.retriedUcLogin = false;
        this.state = stateUndefined;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The views are only bound in onLoginCreate, after the switch callback returns true. Until
        // then every view field is null. When the switch is off, the messenger is handed to
        // AccountImplInterface and this page closes without any UI.
        super.onCreate(bundle);
        // Reports the page start before the switch result is known, so it is sent even when the
        // page closes without UI.
        StatHelper.setLoggedIn(true);
        StatHelper.reportWithProcess(this, "100152", "5242", null, true, "", null, true, -2);
        LoginAccountHelper.checkOldActivitySwitch(new BooleanCallback<Boolean>() {
            @Override
            public void onResult(Boolean bool) {
                GameLogger.logDebug("BaseLoginActivity", "LOGIN_ACTIVITY_SWITCH:" + bool);
                if (!bool.booleanValue()) {
                    StatHelper.reportWithProcess(BaseLoginActivity.this, "100152", "5251", null, true, "", null, true, -2);
                    Messenger messenger = (Messenger) BaseLoginActivity.this.getIntent().getParcelableExtra("key_messager");
                    ServiceLocator.getService(AccountImplInterface.class).startLogin(SdkUtil.getApplicationContext(), messenger);
                    BaseLoginActivity.this.finish();
                    return;
                }
                BaseLoginActivity.this.onLoginCreate();
            }
        });
    }

    /**
     * Sets up the page once the switch allows it. The layout must be set before initViews looks up
     * views, and the EventBus registration lets subscript receive the relogin event. progressAnim
     * is created after the views so the animation methods can drive mBar. The page then either
     * hands off to the alternate login route or lets AccountStarter decide how to go on.
     */
    private void onLoginCreate() {
        GameLogger.logDebug("BaseLoginActivity", "onLoginCreate");
        this.onCreateTime = System.currentTimeMillis();
        this.mOverSeaBusHelper = new OverSeaBusHelper();
        setContentView(R.layout.gcsdk_activity_main);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        EventBus.getDefault().register(this);
        initViews();
        setupLayout();
        this.progressAnim = new ValueAnimator();
        // Only the exact LoginActivity subclass is redirected, and only when the account-app check
        // passes. The Messenger is saved in the static list first, so a later sendResult from any
        // instance can still answer it. The route starts after 500 ms and only if
        // getActivityByClazzName finds nothing under the login activity name. super.finish skips
        // the one-second minimum in this class's finish, which is why the two flags that finish
        // would clear are cleared here by hand.
        if ((this instanceof LoginActivity) && OnePlusAccountHelper.hasOnePlusAccountApp(this)) {
            GameLogger.logInfo("BaseLoginActivity", "changeToOnePlusLoginActivity");
            final Messenger messenger = (Messenger) getIntent().getParcelableExtra("key_messager");
            final long longExtra = getIntent().getLongExtra("key_seq", 0L);
            saveMessenger(longExtra, messenger);
            if (BaseActivity.getActivityByClazzName(DefaultAccountManager.getLoginActivityName(this)) == null) {
                new MainThreadHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseLoginActivity.this.startOnePlusLogin(longExtra, messenger);
                    }
                }, 500L);
            }
            StatHelper.reportWithProcess(this, "100152", "5243", null, true, "", null, true, -2);
            super.finish();
            setLoginActive(false);
            LoginAccountHelper.setRealNameFlag(false);
            return;
        }
        // The trace id is stored before any login step, so reportRealNameInfo and the real-name
        // pages can use the same id later.
        this.mRealNameVerifyHandler.setRealNameTraceId(StatHelper.getTraceId());
        AccountStarter.start(this, new AccountStarter.AccountCheckCallback() {
            @Override
            public void onGoOnLogin() {
                GameLogger.logDebug("BaseLoginActivity", "goOnLogin:" + BaseLoginActivity.this.getIntent().toString());
                StatHelper.reportWithProcess(BaseLoginActivity.this, "100152", "5216", null, true, "", null, true, 0);
                Messenger messenger = (Messenger) BaseLoginActivity.this.getIntent().getParcelableExtra("key_messager");
                BaseLoginActivity.saveMessenger(BaseLoginActivity.this.getIntent().getLongExtra("key_seq", 0L), messenger);
                BaseLoginActivity.this.checkTimeDelay();
            }

            @Override
            public void onLoginSuccess(String str, int i) {
                StatHelper.reportWithProcess(BaseLoginActivity.this, "100152", "5216", null, true, "", null, true, 0);
                Messenger messenger = (Messenger) BaseLoginActivity.this.getIntent().getParcelableExtra("key_messager");
                List<Messenger> arrayList = new ArrayList<>();
                arrayList.add(messenger);
                BaseLoginActivity.this.dispatchMessengers(str, i, arrayList);
                new HashMap<String, String>().put("gc89", "RETURN_LOGIN_INFO_WHEN_START_CHECK");
                StatHelper.reportWithProcess(BaseLoginActivity.this, "100152", "5244", null, true, "", null, true, -2);
                HashMap<String, String> reportParams = new HashMap<>();
                reportParams.put("gc89", "LOGIN_SUCCESS_DIRECT");
                AccountReporter.reportLoginResult(BaseLoginActivity.this, true, str, BaseLoginActivity.this instanceof OnePlusLoginActivity, null, reportParams, 5);
                BaseLoginActivity.this.reportRealNameInfo();
                BaseLoginActivity.this.finish();
            }

            @Override
            public void onLoginFailure(BaseLoginActivity baseLoginActivity) {
                StatHelper.reportWithProcess(BaseLoginActivity.this, "100152", "5245", null, true, "", null, true, -2);
                Messenger messenger = (Messenger) BaseLoginActivity.this.getIntent().getParcelableExtra("key_messager");
                BaseLoginActivity.saveMessenger(BaseLoginActivity.this.getIntent().getLongExtra("key_seq", 0L), messenger);
                BaseLoginActivity.this.finish();
            }
        });
    }

    /**
     * Starts the alternate login page through the router, passing on the seq, the request code and
     * the Messenger so that page can answer the original caller, and asks it to start login on its
     * own.
     */
    private void startOnePlusLogin(long seq, Messenger messenger) {
        new ActivityRouteBuilder(this, "games://sdk/login/one_plus_login")
                .withParam("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", true)
                .withParam("key_start_login_page_auto", true)
                .withParam("key_seq", seq)
                .withParam("key_request_code", this.requestCode)
                .withParam("key_messager", messenger)
                .start();
    }

    /**
     * Clears the weak reference before the base release, so a real-name result that arrives
     * afterwards is dropped.
     */
    @Override
    protected void releaseRes() {
        this.mRealNameVerifyCallback.releaseActivity();
        super.releaseRes();
    }

    @Override
    protected boolean isNeedHookKill() {
        GameLogger.logDebug("BaseLoginActivity", "isNeedHookKill...");
        return true;
    }

    /**
     * A null Messenger is ignored. The map is always updated, so the latest seq wins, while the
     * list gets no duplicate: saving one Messenger with seq 5 and then 7 leaves one list entry and
     * the value 7. Exceptions are swallowed.
     */
    public static void saveMessenger(long j, Messenger messenger) {
        GameLogger.logDebug("BaseLoginActivity", "saveNotifyMessenger: seq + " + j + " + messenger + " + messenger);
        if (messenger == null) {
            return;
        }
        try {
            messengerSeqMap.put(messenger, Long.valueOf(j));
            if (!notifyMessengers.contains(messenger)) {
                notifyMessengers.add(messenger);
            }
            GameLogger.logInfo("BaseLoginActivity", "saveNotifyMessenger");
        } catch (Exception e) {
        }
    }

    /**
     * The delay is 3000 ms for the test package and 0 otherwise; even at 0 the step is posted, so
     * checkAndStartLogin runs on a later pass of the main loop, after the AccountStarter callback
     * has returned. For the test package the delayed startLoginNow then reports an init failure.
     */
    private void checkTimeDelay() {
        int i = 0;
        if (isTestPackage()) {
            i = 3000;
        }
        new BaseActivity.WeakHandler(this).postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseLoginActivity.this.delayLogin();
            }
        }, i);
    }

    private void delayLogin() {
        checkAndStartLogin();
    }

    /**
     * mAnimActionControl is reset before the base onResume runs. Only the first resume after
     * resetLoginState, when the state is initial, triggers onRetryLogin; the state then becomes
     * active, so later resumes do not retry.
     */
    @Override
    protected void onResume() {
        this.mAnimActionControl = false;
        super.onResume();
        if (this.state == stateInitial) {
            onRetryLogin();
            this.state = stateActive;
        }
    }

    /**
     * The back key is consumed so the user cannot leave the page mid-login; other keys go to the
     * base class.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * Requires the layout set in onLoginCreate; every view field stays null until this runs.
     */
    private void initViews() {
        this.mInfoRL = (LinearLayout) findViewById(R.id.gcsdk_activity_main_id_info_rl);
        this.mGreetingsTV = (TextView) findViewById(R.id.gcsdk_activity_main_greetings_txt);
        this.mNameTV = (TextView) findViewById(R.id.gcsdk_activity_main_name_txt);
        this.mSwitchIdBtn = (Button) findViewById(R.id.gcsdk_activity_main_change_id_btn);
        this.mAdImg = (ImageView) findViewById(R.id.gcsdk_activity_main_ad_img);
        this.mBar = (ProgressBar) findViewById(R.id.gcsdk_activity_main_login_progressbar);
        this.mSwitchIdBtn.setText(R.string.gcsdk_switch);
        setRoundOutline();
    }

    /**
     * The outline is worked out from the view's current size each time it is asked for, with a 29
     * dp corner radius, and clipping makes the panel's children follow the rounded shape.
     */
    private void setRoundOutline() {
        this.mInfoRL.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), (float) DensityUtil.dpToPx(BaseLoginActivity.this, 29.0f));
            }
        });
        this.mInfoRL.setClipToOutline(true);
    }

    /**
     * Requests the exit-page ad for this package. The version code comes from the first market
     * package and, when that gives 0 or less, from the second. The response is parsed into
     * AdResDto, and the image shows only for code "200" with a non-empty picture URL; the tracks
     * are reported after loading starts. On a large screen the info panel is moved down to 96 dp
     * from the top. A network error is only logged.
     */
    public void loadExitAd() {
        String packageName = ScreenUtil.getPackageName();
        int versionCode = SdkUtil.getPackageVersionCode(this, "com.oppo.market");
        if (versionCode <= 0) {
            versionCode = SdkUtil.getPackageVersionCode(this, "com.heytap.market");
        }
        GameLogger.logDebug("BaseLoginActivity", "pkgName = " + packageName + " AD_LOCATION_EXIT_PAGE = 2 mkVersion = " + versionCode);
        AdResRequest adResRequest = new AdResRequest(packageName, "1", versionCode);
        GcSdkNetBizManager.getInstance().sendRawGet(adResRequest, new NetCallback() {
            @Override
            public void onResponse(Object obj) {
                handleAdResponse((String) obj);
            }

            public void handleAdResponse(String str) {
                AdResDto adResDto = com.alibaba.fastjson.JSON.parseObject(str, AdResDto.class);
                if (adResDto != null && "200".equals(adResDto.getCode())) {
                    String adPicUrl = adResDto.getAdPicUrl();
                    if (TextUtils.isEmpty(adPicUrl)) {
                        return;
                    }
                    StatHelper.reportWithProcess(BaseLoginActivity.this, "100152", "5214", null, false, null, null, false, 4);
                    BaseLoginActivity.this.mAdImg.setVisibility(View.VISIBLE);
                    RoundedCornerConfig roundedCornerConfig = new RoundedCornerConfig.RoundedCornerConfigBuilder(10.0f).build();
                    DisplayOptions build = new DisplayOptions.Builder().setRoundedCorner(roundedCornerConfig).setCacheOnDisk(true).build();
                    ImageLoaderHelper.getInstance().loadImage(adPicUrl, BaseLoginActivity.this.mAdImg, build);
                    String[] tracks = AdTrackUtil.parseTracks(adResDto.getAdTracks(), 1);
                    AdTrackUtil.reportTracks(BaseLoginActivity.this, tracks, null);
                    if (ScreenUtil.isLargeScreen()) {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) BaseLoginActivity.this.mInfoRL.getLayoutParams();
                        layoutParams.topMargin = DensityUtil.dpToPx(BaseLoginActivity.this, 96.0f);
                        BaseLoginActivity.this.mInfoRL.setLayoutParams(layoutParams);
                    }
                }
            }

            @Override
            public void onErrorResponse(NetWorkError netWorkError) {
                GameLogger.logInfo("BaseLoginActivity", "saveNotifyMessenger");
            }
        });
    }

    /**
     * Only runs with a matching role and outside login mode. Role info parsed locally from the alt
     * id is used first and animates right away. Otherwise the name view is hidden and the latest
     * accounts are loaded; a row is used when its account id equals the alt id and both role and
     * realm names are non-empty, and each such row starts the animation. A response code other
     * than "200" or BaseConfig.altSuccessCode shows nothing, and a network failure shows a toast.
     */
    private void resolveRoleName(AccountInfo accountInfo, ArrayList<AltInfo> arrayList, String str) {
        final AltInfo findMatchingAlt = LoginAccountHelper.findMatchingAlt(accountInfo, arrayList);
        if (findMatchingAlt != null && !ScreenUtil.isLoginMode()) {
            GameLogger.logDebug("BaseLoginActivity", "role.getAltid() = " + findMatchingAlt.getAltid());
            PlayerInfoRequest parsePlayerInfo = LoginAccountHelper.parsePlayerInfo(findMatchingAlt.getAltid());
            if (parsePlayerInfo != null) {
                showRoleNameAnimation(parsePlayerInfo.getRoleName());
                return;
            }
            this.mNameTV.setVisibility(View.INVISIBLE);
            new LatestAccountLoader(this).load(str, new ResultCallback<LatestGameAccountsDto, NetWorkError>() {
                @Override
                public void onSuccess(LatestGameAccountsDto latestGameAccountsDto) {
                    handleLatestAccounts(latestGameAccountsDto);
                }

                public void handleLatestAccounts(LatestGameAccountsDto latestGameAccountsDto) {
                    if ("200".equalsIgnoreCase(latestGameAccountsDto.getCode()) || BaseConfig.altSuccessCode.equalsIgnoreCase(latestGameAccountsDto.getCode())) {
                        List<GameAccountMsgDto> accountMsgDtoList = latestGameAccountsDto.getAccountMsgDtoList();
                        if (accountMsgDtoList != null && accountMsgDtoList.size() > 0) {
                            for (GameAccountMsgDto gameAccountMsgDto : accountMsgDtoList) {
                                if (!TextUtils.isEmpty(findMatchingAlt.getAltid()) && findMatchingAlt.getAltid().equals(gameAccountMsgDto.getAccountId()) && !(TextUtils.isEmpty(gameAccountMsgDto.getRoleName()) || TextUtils.isEmpty(gameAccountMsgDto.getRealmName()))) {
                                    BaseLoginActivity.this.showRoleNameAnimation(gameAccountMsgDto.getRoleName());
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(NetWorkError netWorkError) {
                    ToastUtil.showToast(BaseLoginActivity.this, BaseLoginActivity.this.getString(R.string.gcsdk_net_error_warn));
                }
            });
        }
    }

    /**
     * Moves the name and greeting views up together by the 9 dp dimension over 500 ms after a 500
     * ms delay; the offset is negated, so a dimension of 27 px gives translationY from 0 to -27.
     * The name text is set and shown in onAnimationStart, so it appears only when the motion
     * begins.
     */
    private void showRoleNameAnimation(final String str) {
        GameLogger.logInfo("BaseLoginActivity", "showGameIdName:" + str);
        PathInterpolator pathInterpolator = new PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f);
        int dimensionPixelSize = 0 - getResources().getDimensionPixelSize(R.dimen.gcsdk_9_dp);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.mNameTV, "translationY", new float[]{0.0f, (float) dimensionPixelSize});
        ofFloat.setDuration(500);
        ofFloat.setStartDelay(500);
        ofFloat.setInterpolator(pathInterpolator);
        ofFloat.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                BaseLoginActivity.this.mNameTV.setVisibility(View.VISIBLE);
                BaseLoginActivity.this.mNameTV.setText(BaseLoginActivity.this.getString(R.string.gcsdk_curr_game_id, str));
            }
        });
        ofFloat.start();
        ObjectAnimator greetingsAnimator = ObjectAnimator.ofFloat(this.mGreetingsTV, "translationY", new float[]{0.0f, (float) dimensionPixelSize});
        greetingsAnimator.setDuration(500);
        greetingsAnimator.setStartDelay(500);
        greetingsAnimator.setInterpolator(pathInterpolator);
        greetingsAnimator.start();
    }

    /**
     * Sets the switch button first, then shows the panel, loads the exit ad only when the preload
     * service's exit-popup switch allows it, and fills the greeting with the matched role's
     * display name or, with no match, the username. The click listener captures these same
     * arguments for the switch dialogs.
     */
    private void showLoginInfo(final Activity activity, final AccountInfo accountInfo, final ArrayList<AltInfo> arrayList, final String str) {
        GameLogger.logInfo("BaseLoginActivity", "showLoginInfo()");
        updateSwitchButtonVisibility();
        this.mInfoRL.setVisibility(View.VISIBLE);
        StatHelper.builder.append("ShowAutoLoginDia--");
        AltInfo findMatchingAlt = LoginAccountHelper.findMatchingAlt(accountInfo, arrayList);
        PreloadInterface preloadInterface = ServiceLocator.getService(PreloadInterface.class);
        if (!(preloadInterface == null || preloadInterface.getSdkSwitchDto() == null)) {
            SwitchItem exitPopupAdSwitch = preloadInterface.getSdkSwitchDto().getExitPopupAdSwitch();
            if (exitPopupAdSwitch != null && exitPopupAdSwitch.getAllowAccess()) {
                loadExitAd();
            }
        }
        this.mGreetingsTV.setMaxWidth(DensityUtil.dpToPx(this, 141.0f));
        if (findMatchingAlt != null) {
            resolveRoleName(accountInfo, arrayList, str);
            this.mGreetingsTV.setText(getString(R.string.gcsdk_game_id, LoginAccountHelper.resolveDisplayName(accountInfo, findMatchingAlt)));
        } else {
            this.mNameTV.setVisibility(View.INVISIBLE);
            this.mGreetingsTV.setText(getString(R.string.gcsdk_game_id, accountInfo.getUsername()));
        }
        this.mSwitchIdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSwitchIdClicked(activity, accountInfo, arrayList, str, view);
            }
        });
        this.mGreetingsTV.requestLayout();
    }

    /**
     * Opens the account dialog in switch-account mode and the role dialog otherwise, hides the
     * panel, and removes the pending delayed step so the login does not continue while the dialog
     * is open; choosing a role goes back through onRoleSwitched, which builds a new delayed step.
     */
    private void onSwitchIdClicked(Activity activity, AccountInfo accountInfo, ArrayList<AltInfo> arrayList, String str, View view) {
        GameLogger.logInfo("BaseLoginActivity", "mSwitchIdBtn().onclick");
        if (ScreenUtil.isSwitchAccountMode()) {
            showSwitchAccountDialog(activity, accountInfo);
        } else {
            showSwitchRoleDialog(activity, accountInfo, arrayList, str);
        }
        this.mInfoRL.setVisibility(View.INVISIBLE);
        if (this.mHandler != null) {
            this.mHandler.removeCallbacks(this.mDelayLoginCallback);
        }
    }

    private boolean isTestPackage() {
        return ScreenUtil.getPackageName().equalsIgnoreCase("com.nearme.test");
    }

    /**
     * With the placeholder app key a warning dialog is built, and login continues only when that
     * dialog is dismissed. Outside the foreground the dialog is not shown, so this path does not
     * reach startLoginNow.
     */
    private void checkAndStartLogin() {
        // Compared with the exact placeholder key; any other key, including an empty one, goes
        // straight to startLoginNow.
        if (ScreenUtil.getAppKey().equals("YOUR_APP_KEY")) {
            Dialog create = new AlertDialog.Builder(this).setTitle(R.string.gcsdk_warning).setMessage(R.string.gcsdk_warning_content).setNegativeButton(R.string.gcsdk_global_queding, null).create();
            create.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    try {
                        BaseLoginActivity.this.startLoginNow();
                    } catch (Exception e) {
                        GameLogger.logDebug("BaseLoginActivity", e);
                    }
                }
            });
            if (this.isForeGround) {
                create.show();
            }
        } else {
            startLoginNow();
        }
    }

    /**
     * Returns true only after it has set the real-name flag, so an override can call it and go on
     * only then. The test package gets an init-failure result with code 1010 that includes the
     * process id. If the flag is already set, the page reports and finishes instead; finish,
     * onDestroy and the tip-dialog confirm clear the flag again.
     */
    protected boolean startLoginNow() {
        GameLogger.logDebug("BaseLoginActivity", "startLoginNow");
        if (isTestPackage()) {
            GameLogger.logDebug("BaseLoginActivity", "isCurrentInitFailed");
            SdkUtil.initDeviceAndVersionInfo(this);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("err", "0x000101");
            sendLoginResult(false, 1010, getString(R.string.gcsdk_init_failed) + "--pid is" + android.os.Process.myPid(), "0x02", hashMap, 1);
            return false;
        }
        if (LoginAccountHelper.isRealNameVerified()) {
            GameLogger.logDebug("BaseLoginActivity", "已经启动登录，不重复启动");
            StatHelper.reportWithProcess(this, "100152", "5246", null, true, "", null, true, 1);
            finish();
            return false;
        }
        LoginAccountHelper.setRealNameFlag(true);
        return true;
    }

    protected void handleLoginResult(String str, AccountInfo accountInfo, ArrayList<AltInfo> arrayList) {
        handleLoginResultWithAlt(str, accountInfo, arrayList, null);
    }

    /**
     * When no alt is given, the matching alt is looked up. accountInfo must not be null, since
     * both setLoginAccount and getUid read it. The account is stored, the panel shown, the rule
     * flag reset and the delayed red-dot step built. More than one role picks the longer wait: 2
     * alts give 3000 ms, 1 or none give 2000 ms.
     */
    protected void handleLoginResultWithAlt(final String str, final AccountInfo accountInfo, final ArrayList<AltInfo> arrayList, AltInfo altInfo) {
        setLoginAccount(accountInfo, arrayList, altInfo == null ? LoginAccountHelper.findMatchingAlt(accountInfo, arrayList) : altInfo, str);
        showLoginInfo(this, accountInfo, arrayList, str);
        IAIndManagerInterface iAIndManagerInterface = ServiceLocator.getService(IAIndManagerInterface.class);
        if (iAIndManagerInterface != null) {
            iAIndManagerInterface.setHadRule(false);
        }
        this.mDelayLoginCallback = new Runnable() {
            @Override
            public void run() {
                GameLogger.logDebug("BaseLoginActivity", "delayR onLoginSuccess:" + str);
                BaseLoginActivity.this.fetchRedPoints(accountInfo, arrayList, LoginAccountHelper.findMatchingAlt(accountInfo, arrayList), str);
            }
        };
        boolean severalRoles = false;
        if (arrayList != null && arrayList.size() > 1) {
            severalRoles = true;
        }
        checkRiskAndLogin(accountInfo.getUid(), severalRoles);
    }

    /**
     * removeCallbacksAndMessages(null) drops every runnable pending on mHandler, not only an
     * earlier delayed step, so just one continuation stays queued. The bar animation is timed to
     * the same delay, so it reaches 100 when the step runs.
     */
    public void waitOnLoginSuccess(boolean z) {
        GameLogger.logDebug("BaseLoginActivity", "waitOnLoginSuccess:" + z);
        if (this.mHandler != null) {
            long j;
            if (z) {
                j = this.SWITCH_ID_BTN_VISIBLE_DURATION_I;
            } else {
                j = this.SWITCH_ID_BTN_VISIBLE_DURATION_II;
            }
            if (this.mHandler != null) {
                this.mHandler.removeCallbacksAndMessages(null);
                this.mHandler.postDelayed(this.mDelayLoginCallback, j);
            }
            try {
                animateProgress(j);
            } catch (Exception e) {
                GameLogger.logWarn("BaseLoginActivity", e);
            }
        }
    }

    /**
     * Animates from the bar's current value to 100: from 33 with a 2000 ms delay the bar climbs 67
     * points over two seconds. A running animation is cancelled first so two do not fight over
     * mBar.
     */
    protected void animateProgress(long j) {
        if (this.progressAnim != null) {
            if (this.progressAnim.isRunning()) {
                this.progressAnim.cancel();
            }
            int progress = this.mBar.getProgress();
            this.progressAnim.setIntValues(new int[]{progress, 100});
            this.progressAnim.setDuration(j);
            this.progressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    BaseLoginActivity.this.mBar.setProgress(((Integer) valueAnimator.getAnimatedValue()).intValue());
                }
            });
            this.progressAnim.start();
        }
    }

    /**
     * Does nothing when no OperationInterface is registered. The callback is wrapped in
     * SingleShotCallback, so only the first success is acted on. If the anti-indulgence token
     * cannot be used, the login-failed message goes out with the resultCode passed in, the login
     * status is reset and the page closes; otherwise the success result is sent. A failure is only
     * logged, and no result is sent from here.
     */
    private void checkAntiIndulgence(final String resultMsg, final int resultCode, String failedReason, HashMap<String, String> hashMap, int step) {
        final OperationInterface operationInterface = ServiceLocator.getService(OperationInterface.class);
        if (operationInterface != null) {
            GameLogger.logInfo("BaseLoginActivity", "checkAInd:" + LoginAccountHelper.getAge());
            operationInterface.antiIndulgenceStart(this, this.mLoginToken, LoginAccountHelper.getAge(), this.mRealNameVerifyHandler, new SingleShotCallback(new ResultCallback<String, String>() {
                private final String current_client_time = "current_client_time";
                private final String current_server_time = "current_server_time";

                @Override
                public void onSuccess(String data) {
                    GameLogger.logDebug("BaseLoginActivity", "checkAInd onSuccess:" + data);
                    boolean isAIndTokenCanNotUse = operationInterface.isAIndTokenCanNotUse(BaseLoginActivity.this, true);
                    GameLogger.logDebug("BaseLoginActivity", "是否不返回登录态 aIndTokenCanNotUse = " + isAIndTokenCanNotUse);
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put(this.current_client_time, String.valueOf(System.currentTimeMillis()));
                    // The server time is estimated as local time plus SystemTimeUtil.sDeltaTime.
                    // For example, a local time of 1,000,000 and a delta of 1,500 give 1,001,500.
                    hashMap.put(this.current_server_time, String.valueOf(System.currentTimeMillis() + SystemTimeUtil.sDeltaTime));
                    if (isAIndTokenCanNotUse) {
                        BaseLoginActivity.this.sendResult(BaseLoginActivity.this.getResources().getString(R.string.gcsdk_login_failed), resultCode);
                        DefaultAccountManager.getInstance().resetLoginStatus();
                        BaseLoginActivity.this.finish();
                        StatKeyEventUtil.onKeyEvent(BaseLoginActivity.this, "10007", "2040001", hashMap);
                        return;
                    }
                    BaseLoginActivity.this.sendLoginSuccessResult(resultMsg, resultCode);
                    StatKeyEventUtil.onKeyEvent(BaseLoginActivity.this, "10007", "2040000", hashMap);
                }

                @Override
                public void onFailure(String error) {
                    GameLogger.logDebug("BaseLoginActivity", "checkAInd onFailed:" + error);
                }
            }));
        }
    }

    /**
     * finishLoginJob with success sends the result and closes the page; the pay-lock and activity
     * preloads are then started with the current game token.
     */
    private void sendLoginSuccessResult(String str, int i) {
        finishLoginJob(true, i, str, null, null, 5);
        PreloadInterface preloadInterface = ServiceLocator.getService(PreloadInterface.class);
        if (preloadInterface != null) {
            preloadInterface.loadPayLockData(DefaultAccountManager.getInstance().getGameToken(), SdkUtil.getApplicationContext(), true);
            preloadInterface.loadPullAllActivity(DefaultAccountManager.getInstance().getGameToken());
            GameLogger.logDebug("BaseLoginActivity", "sendLoginSuccessResult and loadPayLockData");
        }
    }

    /**
     * When the page is not in the foreground the dialog is not shown, and the login is ended
     * through onLoginError with code 1004 instead.
     */
    private void showSwitchRoleDialog(Activity activity, final AccountInfo accountInfo, final ArrayList<AltInfo> arrayList, final String str) {
        GameLogger.logInfo("BaseLoginActivity", "showSwitchRoleDia()");
        SwitchRoleDialog switchRoleDialog = new SwitchRoleDialog(activity, accountInfo, str);
        switchRoleDialog.setStartGameListener(altInfo -> onRoleSwitched(str, accountInfo, arrayList, altInfo));
        attachDialog(switchRoleDialog);
        StatHelper.builder.append("ShowSwitchRoleDia--");
        if (this.isForeGround) {
            switchRoleDialog.show();
        } else {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("err", "0x000102");
            onLoginError(1004, getString(R.string.gcsdk_global_cancel), "0x11", hashMap, 4);
        }
    }

    /**
     * Clears the switching flag so the ssoid check in checkRiskAndLogin can continue, then re-runs
     * the result handling with the role the user picked.
     */
    private void onRoleSwitched(String str, AccountInfo accountInfo, ArrayList<AltInfo> arrayList, AltInfo altInfo) {
        GameLogger.logInfo("BaseLoginActivity", "showSwitchRoleDia().setSwitchRoleCallback");
        setSwitchingAccount(false);
        handleLoginResultWithAlt(str, accountInfo, arrayList, altInfo);
    }

    /**
     * Unlike the role dialog, this one is shown whether or not the page is in the foreground.
     */
    private void showSwitchAccountDialog(Activity activity, AccountInfo accountInfo) {
        SwitchAccountDialog switchAccountDialog = new SwitchAccountDialog(activity, accountInfo);
        attachDialog(switchAccountDialog);
        switchAccountDialog.showDialog();
        StatHelper.builder.append("showSwitchAccountDia--");
    }

    /**
     * Without an AccountInterface the token login starts at once. Otherwise the field is assigned
     * inside the call's argument, before getUserCountry runs, so even a callback made during the
     * call sees it set. Either outcome starts the login only while the field is non-null and then
     * clears it, so only the first outcome counts and one after onDestroy does nothing.
     */
    protected void prepareLoginDialog(final String token, final String username) {
        GameLogger.logDebug("BaseLoginActivity", "prepare2ShowLoginDia() " + username);
        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
        if (accountInterface == null) {
            startTokenLogin(token, username);
        } else {
            accountInterface.getUserCountry(this.mGetRegionCallback = new ResultCallback<String, GameException>() {
                @Override
                public void onSuccess(String data) {
                    handleCountrySuccess(data);
                }

                @Override
                public void onFailure(GameException gameException) {
                    handleCountryFailure(gameException);
                }

                public void handleCountrySuccess(String data) {
                    GameLogger.logDebug("BaseLoginActivity", "onSuccess:hasRequestLogin->" + (BaseLoginActivity.this.mGetRegionCallback == null) + ";data->" + data);
                    if (BaseLoginActivity.this.mGetRegionCallback != null) {
                        BaseLoginActivity.this.startTokenLogin(token, username);
                        BaseLoginActivity.this.mGetRegionCallback = null;
                    }
                }

                public void handleCountryFailure(GameException gameException) {
                    GameLogger.logDebug("BaseLoginActivity", "onFailed:hasRequestLogin->" + (BaseLoginActivity.this.mGetRegionCallback == null) + ";err->" + gameException.getMessage());
                    if (BaseLoginActivity.this.mGetRegionCallback != null) {
                        BaseLoginActivity.this.startTokenLogin(token, username);
                        BaseLoginActivity.this.mGetRegionCallback = null;
                    }
                }
            });
        }
    }

    /**
     * Stores the token, starts the bar from 0 to 33 and requests the game accounts for the token.
     */
    protected void startTokenLogin(final String token, final String username) {
        GameLogger.logDebug("BaseLoginActivity", "login::username = " + username + ", login::token = ***");
        this.mLoginToken = token;
        startProgressAnimation();
        GameAccountRequester.requestAccounts(token, new NetCallback() {
            @Override
            public void onResponse(Object obj) {
                handleAccountsResponse((GameAccountsDto) obj);
            }

            public void handleAccountsResponse(GameAccountsDto gameAccountsDto) {
                HashMap<String, String> hashMap = BaseLoginActivity.this.buildLogMap(gameAccountsDto);
                // Response codes: "200" continues the login; "403", "421" (only with a user
                // object) and "424" open the status dialog as types 1, 2 and 5; "422" shows the
                // transferring message; "425" and "423" open the error dialog as types 3 and 4;
                // "428" opens the block dialog; anything else, including a null response, falls
                // through to the retry or failure below.
                if (gameAccountsDto != null && "200".equals(gameAccountsDto.getCode())) {
                    BaseLoginActivity.this.onAccountsLoaded(gameAccountsDto, token, hashMap);
                } else if (gameAccountsDto != null && "403".equals(gameAccountsDto.getCode())) {
                    BaseLoginActivity.this.showAccountStatusDialog(1, gameAccountsDto, token);
                } else if (gameAccountsDto != null && gameAccountsDto.getUserDto() != null && "421".equals(gameAccountsDto.getCode())) {
                    BaseLoginActivity.this.showAccountStatusDialog(2, gameAccountsDto, token);
                } else if (gameAccountsDto != null && "422".equals(gameAccountsDto.getCode())) {
                    BaseLoginActivity.this.showDialogMessage(gameAccountsDto.getMsg());
                } else if (gameAccountsDto != null && "425".equals(gameAccountsDto.getCode())) {
                    BaseLoginActivity.this.showErrorDialog(3, username, token, gameAccountsDto.getMsg());
                } else if (gameAccountsDto != null && "423".equals(gameAccountsDto.getCode())) {
                    BaseLoginActivity.this.showErrorDialog(4, username, token, gameAccountsDto.getMsg());
                } else if (gameAccountsDto != null && "424".equals(gameAccountsDto.getCode())) {
                    BaseLoginActivity.this.showAccountStatusDialog(5, gameAccountsDto, token);
                } else if (gameAccountsDto != null && "428".equals(gameAccountsDto.getCode())) {
                    BaseLoginActivity.this.showAccountBlockDialog(gameAccountsDto);
                } else {
                    // Retry once with the token of the logged-in UC account when it matches the requested user.
                    if (!BaseLoginActivity.this.retriedUcLogin && LoginAccountHelper.isLoginFlag()) {
                        String currentUcToken = DefaultAccountManager.getInstance().getCurrentUcToken();
                        String ucAccountName = UcHelper.getUcAccountName(BaseLoginActivity.this);
                        if (!TextUtils.isEmpty(ucAccountName) && ucAccountName.equalsIgnoreCase(username) && !TextUtils.isEmpty(currentUcToken)) {
                            BaseLoginActivity.this.retriedUcLogin = true;
                            hashMap.put("retry", "true");
                            BaseLoginActivity.this.trackLoginState(false, hashMap);
                            BaseLoginActivity.this.prepareLoginDialog(currentUcToken, username);
                            return;
                        }
                    }
                    // The server message is shown when non-empty, else the default hint. The
                    // reported reason reads, for code "500" and message "x" with no accounts,
                    // "errorCode:500 errorMsg:x fileList is null:true"; a null response is
                    // reported as code "0x0002001".
                    String defaultMsg = BaseLoginActivity.this.getString(R.string.gcsdk_token_expired_relog_hint);
                    String reason;
                    if (gameAccountsDto != null) {
                        BaseLoginActivity.this.trackLoginState(false, hashMap);
                        String showMsg = !TextUtils.isEmpty(gameAccountsDto.getMsg()) ? gameAccountsDto.getMsg() : defaultMsg;
                        reason = "errorCode:" + gameAccountsDto.getCode() + " errorMsg:" + gameAccountsDto.getMsg() + " fileList is null:" + (gameAccountsDto.getGameAccounts() == null);
                        BaseLoginActivity.this.showLoginError(username, showMsg, gameAccountsDto.getCode(), gameAccountsDto.getMsg(), true);
                    } else {
                        BaseLoginActivity.this.trackLoginState(false, hashMap);
                        BaseLoginActivity.this.showLoginError(username, defaultMsg, "0x0002001", "dto is null", false);
                        reason = "CompleteUserInfoDto is null";
                    }
                    AccountReporter.reportFailure(BaseLoginActivity.this, reason, 4, hashMap);
                }
            }

            @Override
            public void onErrorResponse(NetWorkError netWorkError) {
                String message;
                if (netWorkError != null) {
                    message = netWorkError.getMessage() + netWorkError.getResponseCode();
                } else {
                    message = "unkown.";
                }
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("code", "n1011");
                hashMap.put("msg", message);
                BaseLoginActivity.this.trackLoginState(false, hashMap);
                HashMap errorMap = new HashMap();
                errorMap.put("err", Integer.valueOf(1011));
                BaseLoginActivity.this.onLoginError(1011, BaseLoginActivity.this.getString(R.string.gcsdk_net_error_log_error), "0x08", errorMap, 4);
                AccountReporter.reportFailure(BaseLoginActivity.this, "NetWorkError:" + message, 4, hashMap);
            }
        });
    }

    /**
     * Builds a mutable map that later code adds to: the response code and message, or "n1012" and
     * "dto is null" for a null response, plus retry set to false.
     */
    protected HashMap<String, String> buildLogMap(GameAccountsDto gameAccountsDto) {
        HashMap<String, String> hashMap = new HashMap<>();
        String msgKey = "msg";
        String codeKey = "code";
        if (gameAccountsDto == null) {
            hashMap.put(codeKey, "n1012");
        } else {
            hashMap.put(codeKey, gameAccountsDto.getCode());
        }
        if (gameAccountsDto == null) {
            hashMap.put(msgKey, "dto is null");
        } else {
            hashMap.put(msgKey, gameAccountsDto.getMsg());
        }
        hashMap.put("retry", "false");
        return hashMap;
    }

    /**
     * The response must carry a user object, since its real-name status, age and twice-auth flag
     * are read. The stat report is sent only when Build.BRAND matches neither of the two listed
     * brands, with a different event in the test environment. Channel, ad id and ticket are copied
     * onto the account only when one was built, and the auth status is stored before
     * handleLoginResult runs.
     */
    protected void onAccountsLoaded(GameAccountsDto gameAccountsDto, String str, Map<String, String> map) {
        LoginAccountHelper.handleGameAccounts(gameAccountsDto);
        if (!(Build.BRAND.equalsIgnoreCase("ONEPLUS") || Build.BRAND.equalsIgnoreCase("OPPO"))) {
            if (BaseConfig.isTestEnv()) {
                StatHelper.reportWithProcess(this, "100152", "5213", null, false, null, null, true, 4);
            } else {
                StatHelper.reportWithProcess(this, "100152", "5211", null, false, null, null, true, 4);
            }
        }
        AccountInfo buildAccountInfo = LoginAccountHelper.buildAccountInfo(gameAccountsDto);
        ArrayList<AltInfo> buildAltInfoList = LoginAccountHelper.buildAltInfoList(gameAccountsDto);
        if (buildAccountInfo != null) {
            buildAccountInfo.setChannel(gameAccountsDto.getChannel());
            buildAccountInfo.setAdID(gameAccountsDto.getAdId());
            buildAccountInfo.setTicket(gameAccountsDto.getTicket());
        }
        LoginAccountHelper.setAuthStatus(gameAccountsDto.getUserDto().getRealNameStatus());
        handleLoginResult(str, buildAccountInfo, buildAltInfoList);
        LoginAccountHelper.updateAge(gameAccountsDto.getUserDto().getAge(), true);
        LoginAccountHelper.setTwiceRealNameAuth(gameAccountsDto.getUserDto().getTwiceRealNameAuth() != null ? gameAccountsDto.getUserDto().getTwiceRealNameAuth().booleanValue() : false);
        trackLoginState(true, map);
    }

    /**
     * Only the left button is wired here, and it exits the process; nothing happens without the
     * helper from onLoginCreate.
     */
    protected void showErrorDialog(int closeId, String transferCode, String transferInfo, String msg) {
        if (this.mOverSeaBusHelper != null) {
            this.mOverSeaBusHelper.showAuthorizationDialog(this, closeId, transferCode, transferInfo, msg, new OverSeaBusHelper.LeftClickListener() {
                @Override
                public void onLeftClick(int which) {
                    SdkUtil.exitProcess(BaseLoginActivity.this, BaseLoginActivity.this.getProxyActivity());
                }
            });
        }
    }

    /**
     * A left click with value 5 continues the login with the same response and a fresh log map,
     * any other left click exits the process, and confirm starts onRetryLogin.
     */
    protected void showAccountStatusDialog(int i, final GameAccountsDto gameAccountsDto, final String str) {
        if (this.mOverSeaBusHelper != null) {
            this.mOverSeaBusHelper.showSwitchCountDialog(this, i, gameAccountsDto, new OverSeaBusHelper.SwitchCountCallback() {
                @Override
                public void onLeftClick(int which) {
                    if (which == 5) {
                        BaseLoginActivity.this.onAccountsLoaded(gameAccountsDto, str, BaseLoginActivity.this.buildLogMap(gameAccountsDto));
                    } else {
                        SdkUtil.exitProcess(BaseLoginActivity.this, BaseLoginActivity.this.getProxyActivity());
                    }
                }

                @Override
                public void onConfirm() {
                    BaseLoginActivity.this.onRetryLogin();
                }
            });
        }
    }

    /**
     * Shows the block dialog and records the response code and message under the block statistic.
     */
    protected void showAccountBlockDialog(GameAccountsDto gameAccountsDto) {
        GameLogger.logInfo("BaseLoginActivity", "showAccountBlockDialog");
        new AccountBlockDialog(this, gameAccountsDto).show();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("code", gameAccountsDto.getCode());
        hashMap.put("msg", gameAccountsDto.getMsg());
        StatisticsEnum.statistics(StatisticsEnum.LOGIN_BLOCK_MINOR_REFUND, hashMap);
    }

    /**
     * Only moves undefined to initial, so a second call, or one after onResume made the state
     * active, changes nothing.
     */
    protected void resetLoginState() {
        if (this.state == stateUndefined) {
            this.state = stateInitial;
        }
    }

    protected void showDialogMessage(String str) {
        if (this.mOverSeaBusHelper != null) {
            this.mOverSeaBusHelper.showTransferringDialog(this, str);
        }
    }

    /**
     * Writes "getid_state" into the caller's own map, so the caller's later reporting also carries
     * it.
     */
    protected void trackLoginState(boolean z, Map<String, String> map) {
        map.put("getid_state", z ? "1" : "0");
        StatHelper.reportWithProcess(this, "100152", "5232", null, false, null, map, true, 4);
    }

    /**
     * Every path ends in waitOnLoginSuccess except a successful ssoid lookup while an account
     * switch is under way. A shown switch-account dialog flag is consumed first. If the risk
     * dialog was already required or turned off in preferences, the login goes straight on.
     * Otherwise: no UcHelper app installed continues at once; installed but not logged in marks
     * the risk dialog, shows it unless the page is finishing, and continues; logged in compares
     * the server ssoid with the account uid, and a mismatch shows the risk dialog before
     * continuing. A failed lookup just continues.
     */
    protected void checkRiskAndLogin(final String str, final boolean z) {
        if (SwitchAccountDialog.isDialogShown()) {
            SwitchAccountDialog.setDialogShown(false);
            waitOnLoginSuccess(z);
            return;
        }
        if (!DefaultAccountManager.getInstance().haveToShowRiskDialog() && !SharedPrefsHelper.getInstance().getBoolean("SP_NOT_SHOW_ACCOUNT_RISK_DIALOG")) {
            if (!UcHelper.isUcInstalled(this)) {
                StatHelper.reportWithProcess(this, "100152", "5223", null, false, "", null, true, 4);
                waitOnLoginSuccess(z);
                return;
            }
            if (!UcHelper.isUcLoggedIn(this)) {
                StatHelper.reportWithProcess(this, "100152", "5220", null, false, "", null, true, 4);
                GameLogger.logDebug("BaseLoginActivity", "UC未登录, 弹出账号风险弹窗");
                DefaultAccountManager.getInstance().setHaveToShowRiskDialog(true);
                if (!BaseDialog.isContextFinishing(this)) {
                    UcOperationReceiver.showRiskDialog(this);
                }
                waitOnLoginSuccess(z);
            } else {
                final String ucSsoid = UcHelper.getUcSsoid(this);
                DefaultAccountManager.getInstance().getSsoidFromServer(ucSsoid, new ResultCallback<String, String>() {
                    @Override
                    public void onSuccess(String ssoid) {
                        if (BaseLoginActivity.mIsSwitchingAccount) {
                            GameLogger.logDebug("BaseLoginActivity", "切换账号中，拦截登录继续执行");
                            return;
                        }
                        GameLogger.logDebug("BaseLoginActivity", "ucSsoid = " + ssoid + ":loginSsoid = " + str);
                        if (!TextUtils.isEmpty(ssoid) && ssoid.equals(str)) {
                            BaseLoginActivity.this.waitOnLoginSuccess(z);
                        } else {
                            GameLogger.logDebug("BaseLoginActivity", "ssoid不一致, 弹出账号风险弹窗");
                            StatHelper.reportWithProcess(BaseLoginActivity.this, "100152", "5219", null, false, ucSsoid, null, true, 4);
                            DefaultAccountManager.getInstance().setHaveToShowRiskDialog(true);
                            if (!BaseDialog.isContextFinishing(BaseLoginActivity.this)) {
                                UcOperationReceiver.showRiskDialog(BaseLoginActivity.this);
                            }
                            BaseLoginActivity.this.waitOnLoginSuccess(z);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        BaseLoginActivity.this.waitOnLoginSuccess(z);
                    }
                });
            }
            return;
        }
        GameLogger.logDebug("BaseLoginActivity", "一加登录或者已经展示过风险弹窗或者重登后账号一致");
        waitOnLoginSuccess(z);
    }

    /**
     * Only the token is used; the account and role arguments are ignored. The flag is set before
     * the pull starts.
     */
    protected void fetchRedPoints(AccountInfo accountInfo, List<AltInfo> list, AltInfo altInfo, String str) {
        GameLogger.logDebug("BaseLoginActivity", "是否需要拉取红点数据：" + mIsRedPointDataReq);
        if (!mIsRedPointDataReq) {
            setRedPointDataReq(true);
            RedDotManager.getInstance().pullRedDotData(str);
        }
    }

    /**
     * The token key is written onto the account before it becomes the current login account; the
     * last argument says whether this page is LoginActivity.
     */
    protected void setLoginAccount(AccountInfo accountInfo, List<AltInfo> list, AltInfo altInfo, String str) {
        accountInfo.setTokenKey(str);
        DefaultAccountManager.getInstance().setCurrentLoginAccount(accountInfo, altInfo, this instanceof LoginActivity);
    }

    protected void finishLogin() {
        completeLogin(false);
    }

    /**
     * The first call tells IServiceBridge about the login with the stored token and sends the
     * success result through showLoginSuccessTip; z picks the report label.
     */
    protected void completeLogin(boolean z) {
        if (this.mIsFirstCallVerifyRealName) {
            ServiceLocator.getService(IServiceBridge.class).loginSuccess(this.mLoginToken);
            this.mIsFirstCallVerifyRealName = false;
            showLoginSuccessTip(z);
        }
    }

    /**
     * Only animates when the panel is not already visible, sliding it down by the 94 dp dimension
     * over 500 ms.
     */
    protected void showLoginPanel() {
        if (this.mInfoRL.getVisibility() != View.VISIBLE) {
            GameLogger.logDebug("BaseLoginActivity", "showLoginDialog");
            this.mInfoRL.setVisibility(View.VISIBLE);
            PathInterpolator pathInterpolator = new PathInterpolator(0.17f, 0.17f, 0.1f, 1.0f);
            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.gcsdk_94_dp);
            GameLogger.logInfo("BaseLoginActivity", "translationY:" + dimensionPixelSize);
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.mInfoRL, "translationY", new float[]{0, (float) dimensionPixelSize});
            ofFloat.setDuration(500);
            ofFloat.setInterpolator(pathInterpolator);
            ofFloat.start();
        }
    }

    /**
     * Only acts while the button is hidden. It is made visible at zero alpha first, so it takes
     * part in layout before fading in after 500 ms, and the bar is raised to the target before
     * that.
     */
    private void showSwitchButton() {
        if (this.mSwitchIdBtn.getVisibility() != View.VISIBLE) {
            GameLogger.logDebug("BaseLoginActivity", "startShowSwitchButton");
            this.mSwitchIdBtn.setVisibility(View.VISIBLE);
            this.mSwitchIdBtn.setAlpha(0.0f);
            this.mSwitchIdBtn.requestLayout();
            this.mInfoRL.requestLayout();
            ensureProgressAtTarget();
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.mSwitchIdBtn, "alpha", new float[]{0.0f, 1.0f});
            ofFloat.setStartDelay(500);
            ofFloat.setDuration(500);
            ofFloat.start();
        }
    }

    /**
     * Raises the bar but never lowers it: 20 becomes 33, 50 stays 50.
     */
    protected void ensureProgressAtTarget() {
        if (this.mBar.getProgress() < this.SWITCH_ID_BTN_VISIBLE_PROGRESS) {
            this.mBar.setProgress(this.SWITCH_ID_BTN_VISIBLE_PROGRESS);
        }
    }

    /**
     * Starts the first stage of the bar, 0 to 33 over one second, while the accounts request is in
     * flight.
     */
    protected void startProgressAnimation() {
        if (this.progressAnim != null) {
            this.progressAnim.setIntValues(new int[]{0, this.SWITCH_ID_BTN_VISIBLE_PROGRESS});
            this.progressAnim.setDuration(1000);
            this.progressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    BaseLoginActivity.this.updateProgress(valueAnimator);
                }
            });
            this.progressAnim.start();
        }
    }

    private void updateProgress(ValueAnimator valueAnimator) {
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        this.mBar.setProgress(intValue);
    }

    /**
     * z true labels the report LOGIN_SUCCESS_DIRECT, false LOGIN_SUCCESS_AFTER_REQUEST_TOKEN;
     * either way the result is code 1001 at step 5.
     */
    private void showLoginSuccessTip(boolean z) {
        HashMap<String, String> hashMap = new HashMap<>();
        String str = "LOGIN_SUCCESS_AFTER_REQUEST_TOKEN";
        if (z) {
            str = "LOGIN_SUCCESS_DIRECT";
        }
        hashMap.put("gc89", str);
        sendLoginResult(true, 1001, getString(R.string.gcsdk_login_success), null, hashMap, 5);
    }

    /**
     * On success the panel is hidden and the real-name info reported, and a
     * RealNameVerifyInterface must be registered. When isMinusOne holds for the age, only the
     * verify page is shown, and the result comes back through mRealNameVerifyHandler to
     * VerifyResultCallback, which calls notifyLoginSuccess. Otherwise the twice-verify page is
     * shown and checkAntiIndulgence runs at once.
     */
    public void sendLoginResult(boolean loginSuccess, int resultCode, String resultMsg, String failedReason, HashMap<String, String> hashMap, int step) {
        GameLogger.logDebug("BaseLoginActivity", "sendLoginResult::loginSuccess:" + loginSuccess + ";rltCode:" + resultCode + ";rltMsg:" + resultMsg + ";failedReason:" + failedReason);
        AccountReporter.reportLoginResult(this, loginSuccess, resultMsg, this instanceof OnePlusLoginActivity, failedReason, hashMap, step);
        if (loginSuccess) {
            this.mInfoRL.setVisibility(View.INVISIBLE);
            reportRealNameInfo();
            RealNameVerifyInterface realNameVerifyInterface = ServiceLocator.getService(RealNameVerifyInterface.class);
            if (StatusCheck.isMinusOne(LoginAccountHelper.getAge())) {
                GameLogger.logDebug("BaseLoginActivity", "检查游客升级成功且用户未实名，先去调实名认证框:" + this.mIsFirstCallVerifyRealName);
                realNameVerifyInterface.check2ShowVerifiedPage(this, this.mRealNameVerifyHandler, 0, false);
            } else {
                GameLogger.logDebug("BaseLoginActivity", "检查游客升级成功且用户已实名，或者-2未获取到年龄，直接返回登录成功");
                realNameVerifyInterface.check2ShowTwiceVerifiedPage(this, this.mRealNameVerifyHandler, 0, false);
                checkAntiIndulgence(resultMsg, resultCode, failedReason, hashMap, step);
            }
        } else {
            // loginSuccess is false on this branch, so the message passed on is always the
            // login-failed string; resultMsg is dropped.
            finishLoginJob(loginSuccess, resultCode, loginSuccess ? resultMsg : getResources().getString(R.string.gcsdk_login_failed), failedReason, hashMap, step);
        }
    }

    /**
     * "2" when the age is non-negative and below the threshold, "3" when it is -1, "4" for other
     * non-negative ages, and "1" when neither isNonNegative nor isMinusOne holds. The real-name
     * channel is set to "1" before the report, which carries the handler's trace id when the
     * handler exists.
     */
    private void reportRealNameInfo() {
        String str = "1";
        if (StatusCheck.isNonNegative(LoginAccountHelper.getAge()) || StatusCheck.isMinusOne(LoginAccountHelper.getAge())) {
            if (!StatusCheck.isMinusOne(LoginAccountHelper.getAge()) && StatusCheck.isBelowThreshold(LoginAccountHelper.getAge())) {
                str = "2";
            } else if (StatusCheck.isMinusOne(LoginAccountHelper.getAge())) {
                str = "3";
            } else {
                str = "4";
            }
        }
        IRealNameChannelInterface iRealNameChannelInterface = ServiceLocator.getService(IRealNameChannelInterface.class);
        if (iRealNameChannelInterface != null) {
            iRealNameChannelInterface.setRealNameChannel("1");
        }
        StatHelper.reportWithTrace(this, "100151", "10000", str, false, null, null, this.mRealNameVerifyHandler != null ? this.mRealNameVerifyHandler.getRealNameTraceId() : null);
    }

    /**
     * A failure resets the login status first. The page closes with a result when it is not in
     * login mode, or when the switch is off and either no AccountInterface exists or the game does
     * not need login. In login mode a success also closes with a result. A failure there sends
     * nothing, so the Messengers stay saved: it shows the tip dialog, posted when a web view is
     * active, or exits the process when no OperationInterface exists.
     */
    public void finishLoginJob(boolean loginSuccess, int resultCode, String resultMsg, String failedReason, HashMap<String, String> hashMap, int step) {
        GameLogger.logDebug("BaseLoginActivity", "finishLoginJob::loginSuccess = " + loginSuccess + ":sendLoginResult:failedReason = " + failedReason);
        if (!loginSuccess) {
            DefaultAccountManager.getInstance().resetLoginStatus();
        }
        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
        if (!ScreenUtil.isLoginMode() || (!StatusCheck.isSwitchOn() && (accountInterface == null || !accountInterface.gameNeedLogin()))) {
            GameLogger.logDebug("BaseLoginActivity", "::关闭LoginActivity");
            sendResult(resultMsg, resultCode);
            finish();
        } else if (loginSuccess) {
            GameLogger.logDebug("BaseLoginActivity", "::登录成功");
            sendResult(resultMsg, resultCode);
            finish();
        } else {
            OperationInterface operationInterface = ServiceLocator.getService(OperationInterface.class);
            if (operationInterface != null) {
                if (WebViewHelper.isWebViewActive()) {
                    new MainThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            BaseLoginActivity.this.showTipDialogLater();
                        }
                    });
                } else {
                    showTipDialog();
                }
            } else {
                GameLogger.logDebug("BaseLoginActivity", "::operationInterface = null");
                SdkUtil.exitProcess(this, getProxyActivity());
            }
        }
    }

    /**
     * Exists only so the posted Runnable has a named target; showTipDialog itself keeps a showing
     * dialog from being shown again.
     */
    private void showTipDialogLater() {
        showTipDialog();
    }

    /**
     * Closes no sooner than one second after onLoginCreate: at 400 ms it re-posts itself for 600
     * ms, and the second call passes the check. With mHandler already null after onDestroy it
     * closes at once. Only the final call clears the active and real-name flags.
     */
    @Override
    public void finish() {
        long elapsed = System.currentTimeMillis() - this.onCreateTime;
        if (elapsed < 1000 && this.mHandler != null) {
            // Keep the page visible for at least one second before closing.
            this.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseLoginActivity.this.finish();
                }
            }, 1000 - elapsed);
            return;
        }
        super.finish();
        setLoginActive(false);
        LoginAccountHelper.setRealNameFlag(false);
    }

    /**
     * Pending handler work is removed before the handler is dropped, so no delayed step or
     * deferred finish runs on a destroyed page. The callback fields are nulled so late network
     * callbacks find nothing to run. Unregistering from EventBus comes after the base onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (!(this.backgroundBitmap == null || this.backgroundBitmap.isRecycled())) {
            this.backgroundBitmap.recycle();
            this.backgroundBitmap = null;
        }
        if (this.mHandler != null) {
            this.mHandler.removeCallbacksAndMessages(null);
        }
        this.mHandler = null;
        this.mDelayLoginCallback = null;
        this.mGetRegionCallback = null;
        setLoginActive(false);
        LoginAccountHelper.setRealNameFlag(false);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the exact event string acts, and only once onLoginCreate has created the helper: the
     * authorization dialog is closed and a retry started.
     */
    @Override
    public void subscript(Object obj) {
        GameLogger.logDebug("BaseLoginActivity", "subscript()  data = " + obj);
        if ("close_dialog_and_relogin".equals(obj)) {
            if (this.mOverSeaBusHelper != null) {
                this.mOverSeaBusHelper.dismissAuthorizationDialog();
                onRetryLogin();
            }
        }
    }

    /**
     * Notifies AccountStarter, then every saved Messenger, then clears both static collections, so
     * each save leads to at most one delivered result.
     */
    @Override
    public void sendResult(String str, int i) {
        GameLogger.logDebug("BaseLoginActivity", "sendResult:" + str + ";" + str);
        AccountStarter.notifyResult(str, i);
        dispatchMessengers(str, i, notifyMessengers);
        AutoLoginManager.saveLastLoginMainPid(this);
        messengerSeqMap.clear();
        notifyMessengers.clear();
    }

    /**
     * The report marks "getid_state" 0 for an empty list. Each result goes out as an ApiResult
     * under the "result" key of a Bundle in the Message's obj, carrying the resolved seq, this
     * page's request code, the code and the message.
     */
    private void dispatchMessengers(String str, int i, List<Messenger> list) {
        GameLogger.logInfo("BaseLoginActivity", "notifyMessenger: " + i);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("gc50", "" + i);
        hashMap.put("remark", str);
        hashMap.put("getid_state", CollectionUtils.isEmpty(list) ? "0" : "1");
        StatHelper.reportWithProcess(this, "100152", "5238", "" + i, true, null, hashMap, true, 5);
        for (Messenger messenger : list) {
            if (messenger != null) {
                long resolveSeq = resolveSeq(messenger);
                // A zero seq skips only that messenger; later messengers in the list are still
                // notified. A RemoteException is only logged, and the loop goes on to the next
                // messenger.
                if (resolveSeq == 0) {
                    GameLogger.logInfo("BaseLoginActivity", "notifyMessenger: 0 == seq");
                    continue;
                }
                GameLogger.logInfo("BaseLoginActivity", "notifyMessenger: seq , " + resolveSeq);
                ApiResult apiResult = new ApiResult();
                apiResult.seq = resolveSeq;
                apiResult.requestCode = this.requestCode;
                apiResult.resultCode = i;
                apiResult.resultMsg = str;
                Message obtain = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putSerializable("result", apiResult);
                obtain.obj = bundle;
                try {
                    messenger.send(obtain);
                } catch (RemoteException e) {
                    ExceptionLogger.logException(e);
                }
            } else {
                GameLogger.logInfo("BaseLoginActivity", "notifyMessenger: null == messenger  ");
            }
        }
    }

    /**
     * The instance seq wins when non-zero, for every Messenger alike: with this.seq 5 each gets 5.
     * Only when it is 0 is the saved seq used, so 0 with a stored 12 gives 12, and 0 with nothing
     * stored gives 0, which dispatchMessengers skips.
     */
    private long resolveSeq(Messenger messenger) {
        long j = this.seq;
        if (j == 0) {
            Long l = messengerSeqMap.get(messenger);
            if (l != null) {
                j = l.longValue();
            }
        }
        return j == 0 ? 0 : j;
    }

    /**
     * The dialog is created once and reused, and a showing dialog is not shown again. Confirm
     * points the agent at this page and clears the real-name flag before calling startLoginNow
     * again.
     */
    private void showTipDialog() {
        GameLogger.logInfo("BaseLoginActivity", "showTipDialog()");
        StatHelper.reportFlag(ContextHolder.getContext(), "10007", "1000724", "type:" + String.valueOf(6), false);
        if (this.mLoginTipDlg == null) {
            this.mLoginTipDlg = new TipDialog(this);
            this.mLoginTipDlg.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is cleared before startLoginNow because that method finishes the
                    // page when it finds the flag already set.
                    ServiceLocator.getService(IMspUnionAgentInterface.class).setCurrentActivity2Msp(BaseLoginActivity.this);
                    LoginAccountHelper.setRealNameFlag(false);
                    BaseLoginActivity.this.startLoginNow();
                    BaseLoginActivity.this.mLoginTipDlg.dismiss();
                }
            });
        }
        if (this.mLoginTipDlg.isShowing()) {
            return;
        }
        this.mLoginTipDlg.show();
    }

    /**
     * The button is removed from layout only on a phone layout in switch-account mode; otherwise
     * showSwitchButton fades it in if it is not yet visible.
     */
    private void updateSwitchButtonVisibility() {
        GameLogger.logDebug("BaseLoginActivity", "setSwitchBtnVisibility:" + ScreenUtil.isPhoneLayout + ";" + ScreenUtil.isSwitchAccountMode() + ";" + LoginAccountHelper.isLoginFlag());
        if (ScreenUtil.isPhoneLayout && ScreenUtil.isSwitchAccountMode()) {
            this.mSwitchIdBtn.setVisibility(View.GONE);
        } else {
            showSwitchButton();
        }
    }

    /**
     * Entry point for VerifyResultCallback; it sends the success message with code 1001 through
     * sendLoginSuccessResult.
     */
    private void notifyLoginSuccess() {
        GameLogger.logDebug("BaseLoginActivity", "sendLoginSuccessCallback");
        sendLoginSuccessResult(getString(R.string.gcsdk_login_success), 1001);
    }

    public static void setSwitchingAccount(boolean z) {
        mIsSwitchingAccount = z;
    }

    public static void setRedPointDataReq(boolean z) {
        mIsRedPointDataReq = z;
    }

    public static boolean isLoginActive() {
        return sLoginActiviRunning;
    }

    public static void setLoginActive(boolean z) {
        sLoginActiviRunning = z;
    }

    private void setupLayout() {
    }

    /**
     * Does nothing in this class; it is reached from the role dialog when in the background, from
     * network errors and from both LoginResultHandler callbacks, so failures only reach the caller
     * through an override.
     */
    public void onLoginError(int loginState, String des, String errorCode, HashMap<String, String> hashMap, int reportState) {
    }

    /**
     * Does nothing here; both switch dialogs are passed through it before they are shown.
     */
    protected void attachDialog(RoleSwitchCallback dialog) {
    }

    /**
     * Does nothing here; LoginResultHandler calls it with the token just before
     * prepareLoginDialog.
     */
    protected void onTokenReceived(String tokenKey, String username) {
    }

    /**
     * Called from handleAccountsResponse with showDialog true when a response came back, and false
     * with code "0x0002001" when it was null.
     */
    protected abstract void showLoginError(String username, String message, String errCode, String errMsg, boolean showDialog);

    /**
     * Does nothing here; it is reached from onResume after a state reset, from the status dialog's
     * confirm and from the relogin event.
     */
    protected void onRetryLogin() {
    }

    /**
     * Reports real-name results back to the page through a weak reference, so a released or
     * collected page just drops them.
     */
    private static class VerifyResultCallback implements VerifyHandler.VerifyCallback {
        private WeakReference<BaseLoginActivity> mRef;

        public VerifyResultCallback(BaseLoginActivity baseLoginActivity) {
            this.mRef = new WeakReference<>(baseLoginActivity);
        }

        public void releaseActivity() {
            this.mRef.clear();
        }

        /**
         * A null result counts as success. On verify success the auth status and age are stored
         * before the success result is sent. For the start result nothing is done, whether or not
         * the message is a non-positive number, since the switch is the last statement. Exiting
         * the game ends the login as failure code 1013. Any other result is sent as success.
         */
        @Override
        public void onResult(RealNameVerifyResult realNameVerifyResult) {
            BaseLoginActivity baseLoginActivity = this.mRef.get();
            if (baseLoginActivity == null) {
                return;
            }
            if (realNameVerifyResult == null) {
                baseLoginActivity.notifyLoginSuccess();
                return;
            }
            GameLogger.logDebug("BaseLoginActivityRealNameCheckResult", "result.result = " + realNameVerifyResult.result);
            switch (realNameVerifyResult.result) {
                case "RESULT_REALNAME_VERIFY_SUCCESS":
                    GameLogger.logDebug("authResult", " 实名认证结果：实名认证成功 ");
                    LoginAccountHelper.setAuthStatus("AUTHENTICATED");
                    LoginAccountHelper.updateAge(realNameVerifyResult.age, true);
                    baseLoginActivity.notifyLoginSuccess();
                    break;
                case "RESULT_REALNAME_VERIFY_START": {
                    String msg = realNameVerifyResult.message;
                    if (!TextUtils.isEmpty(msg) && TextUtils.isDigitsOnly(msg) && Integer.valueOf(msg).intValue() <= 0) {
                        return;
                    }
                    break;
                }
                case "RESULT_REALNAME_VERIFY_EXIST_GAME": {
                    GameLogger.logDebug("authResult", " 实名认证结果：不可跳过实名认证时强制跳过，建议退出游戏 ");
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("msg", "RESULT_REALNAME_VERIFY_EXIST_GAME");
                    baseLoginActivity.finishLoginJob(false, 1013, baseLoginActivity.getString(R.string.gcsdk_verify_failed), "0x01", hashMap, 5);
                    break;
                }
                default:
                    baseLoginActivity.notifyLoginSuccess();
                    break;
            }
        }
    }

    /**
     * Turns account-service results into page actions, through a weak reference to the page and
     * the callback field it inherits; a cleared reference, or a page of another type, reports
     * failure to that callback.
     */
    public static class LoginResultHandler extends LoginAccountHelper.BaseUserCenterHandler {
        private WeakReference<Activity> mRef;

        public LoginResultHandler(Activity activity) {
            super((Context) new WeakReference(activity).get());
            this.mRef = new WeakReference<>(activity);
        }

        public void clearAuthToken() {
            this.mRef.clear();
        }

        @Override
        protected void onLoginFinished(boolean z, String str) {
            Activity activity = this.mRef.get();
            if (!(activity instanceof BaseLoginActivity)) {
                GameLogger.logDebug("BaseLoginActivity", "handleOnePlusPluginResult::loginActivity is null");
                this.callback.onFailure(str);
                return;
            }
            BaseLoginActivity.setSwitchingAccount(false);
            BaseLoginActivity baseLoginActivity = (BaseLoginActivity) activity;
            if (z) {
                baseLoginActivity.onTokenReceived(str, "");
                baseLoginActivity.prepareLoginDialog(str, "");
                this.callback.onSuccess(str);
            } else {
                baseLoginActivity.onLoginError(1010, baseLoginActivity.getString(R.string.gcsdk_userentity_error) + ":loginFailed = " + str, "0x09", null, 2);
                this.callback.onFailure(str);
            }
        }

        @Override
        protected void onLoginResult(UserEntity userEntity) {
            Activity activity = this.mRef.get();
            if (!(activity instanceof BaseLoginActivity)) {
                GameLogger.logDebug("BaseLoginActivity", "handleOppoResult::loginActivity is null");
                this.callback.onFailure("RequestTokenHandler::loginActivity is null");
                return;
            }
            BaseLoginActivity.setSwitchingAccount(false);
            BaseLoginActivity baseLoginActivity = (BaseLoginActivity) activity;
            IMspUnionAgentInterface iMspUnionAgentInterface = ServiceLocator.getService(IMspUnionAgentInterface.class);
            if (userEntity.getResult() == 30001001) {
                String authToken = userEntity.getAuthToken();
                String username = userEntity.getUsername();
                baseLoginActivity.onTokenReceived(authToken, username);
                baseLoginActivity.prepareLoginDialog(authToken, username);
                this.callback.onSuccess(authToken);
            } else if (iMspUnionAgentInterface.isCanReqToken(userEntity.getResult())) {
                if (baseLoginActivity.state != BaseLoginActivity.stateActive) {
                    baseLoginActivity.resetLoginState();
                } else {
                    reportLogin(userEntity, baseLoginActivity);
                }
            } else {
                reportLogin(userEntity, baseLoginActivity);
            }
        }

        /**
         * Sends the entity's code and message both to onLoginError, which gets the user-entity
         * error text with them appended, and to the callback as failure.
         */
        private void reportLogin(UserEntity userEntity, BaseLoginActivity baseLoginActivity) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("err", "" + userEntity.getResult());
            hashMap.put("msg", userEntity.getResultMsg());
            baseLoginActivity.onLoginError(userEntity.getResult(), baseLoginActivity.getString(R.string.gcsdk_userentity_error) + userEntity.getResultMsg() + ",result = " + userEntity.getResult(), "0x05", hashMap, 2);
            this.callback.onFailure(userEntity.getResultMsg());
        }
    }

    /**
     * Forwards only the first success; hasResult is set after forwarding, and failures are always
     * passed on. A null inner callback turns both calls into no-ops.
     */
    private static class SingleShotCallback implements ResultCallback<String, String> {
        private boolean hasResult = false;
        private ResultCallback<String, String> callback;

        public SingleShotCallback(ResultCallback<String, String> resultCallback) {
            this.callback = resultCallback;
        }

        @Override
        public void onSuccess(String str) {
            if (this.callback != null && !this.hasResult) {
                this.callback.onSuccess(str);
                this.hasResult = true;
            }
        }

        @Override
        public void onFailure(String str) {
            if (this.callback != null) {
                this.callback.onFailure(str);
            }
        }
    }
}
