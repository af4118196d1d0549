/*
 * Builds the exit confirmation dialog and picks its content: an ad image, a configured banner
 * image, a grid of quick-game icons, or a default background. onCreate finds the views, then
 * playInAnimation reads a stored JSON popup config and either shows it through showExitGuide or
 * asks loadAdInfo for an ad, falling back to showExitGuide when no ad can be shown. That choice
 * sets adDto, exitPopup, isNineGameMode, useDefaultBg and sourceId, which the click handlers later
 * read to decide where a tap goes and which statistics source id to report. Navigation passes
 * through jumpOaps, jumpGame, jumpQgInNineGame and jumpDeeplink, which fall back step by step to a
 * fixed quick-game deeplink. Nested listeners close the dialog when its activity is not on top,
 * press back on dismiss when no result is required, and report cancellation.
 */
package com.nearme.gamecenter.sdk.operation.exit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.BaseConfig;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.executor.TaskExecutor;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.base.ui.activity.BaseActivity;
import com.nearme.gamecenter.sdk.base.utils.BitmapUtil;
import com.nearme.gamecenter.sdk.framework.ad.AdJumpCallback;
import com.nearme.gamecenter.sdk.framework.ad.AdTrackUtil;
import com.nearme.gamecenter.sdk.framework.callback.ClickCallback;
import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.PreloadInterface;
import com.nearme.gamecenter.sdk.framework.interactive.operation.anti_indulgence.IAIndManagerInterface;
import com.nearme.gamecenter.sdk.framework.quickgame.QgJumpCallback;
import com.nearme.gamecenter.sdk.framework.quickgame.QgJumper;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.GcSdkNetBizManager;
import com.nearme.gamecenter.sdk.framework.network.NetCallback;
import com.nearme.gamecenter.sdk.framework.network.request.impl.AdResRequest;
import com.nearme.gamecenter.sdk.framework.oaps.GcLauncherManager;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.ui.dialog.BaseDialog;
import com.nearme.gamecenter.sdk.framework.ui.feedback.clickfeedback.ClickFeedbackFactory;
import com.nearme.gamecenter.sdk.framework.ui.widget.GcsdkConstraintLayout;
import com.nearme.gamecenter.sdk.framework.utils.ActivityLauncher;
import com.nearme.gamecenter.sdk.framework.utils.ColorUtils;
import com.nearme.gamecenter.sdk.framework.utils.DateUtil;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.ExceptionLogger;
import com.nearme.gamecenter.sdk.framework.utils.ImageLoaderHelper;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.SharedPrefsHelper;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.JumpClickListener;
import com.nearme.gamecenter.sdk.operation.notice.OperaAdActivity;
import com.oppo.game.sdk.domain.dto.ExitPopupDto;
import com.oppo.game.sdk.domain.dto.SwitchItem;
import com.oppo.game.sdk.domain.dto.ad.AdResDto;
import com.oppo.game.sdk.domain.dto.card.BaseCardDto;
import com.oppo.game.sdk.domain.dto.card.GameCardDto;
import com.oppo.game.sdk.domain.dto.card.GameDto;
import com.oppo.game.sdk.domain.dto.card.PageDto;
import com.belraren.imageloader.DisplayOptions;
import com.belraren.imageloader.RoundedCornerConfig;
import com.belraren.serialize.parser.JsonBeanParser;
import com.unioncommon.common.util.ContextHolder;
import com.syterex.network.internal.NetWorkError;
import com.heytap.cdo.component.router.ActivityRouteBuilder;
import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退出弹窗
 */
public class ExitGuiderDialog extends BaseDialog {

    /**
     * SDK activity that hosts the dialog; it supplies window metrics, resources and the context
     * for statistics and navigation, and it receives onBackPressed and sendResult from the
     * listeners.
     */
    private final BaseActivity activity;
    /**
     * Game activity, used as the context of the ad request and passed with activity to
     * SdkUtil.exitProcess when the player exits.
     */
    private final Activity hostActivity;
    /**
     * When true, the exit button reports success through exitCallback and ends the process; when
     * false, exit goes through ExitCallback.exitGame and the dismiss listener presses back on the
     * activity.
     */
    private final boolean resultRequired;
    /**
     * Called with onSuccess(0, null) only from the exit button, and only when resultRequired is
     * true.
     */
    private com.nearme.gamecenter.sdk.framework.callback.ResultCallback exitCallback;


    private LinearLayout rootLayout;
    ImageView exitImage;
    ImageView closeIcon;
    /**
     * Row holding the main browse and exit buttons; resetExitImgSize keeps its width equal to the
     * image width, and it is made visible only once an image, the default background or an
     * empty-content popup has been set.
     */
    View buttonGroup;
    /**
     * The old-style buttons sit in oldButtonGroup, which only grid mode shows; they share click
     * listeners with goGcButton and exitButton.
     */
    Button oldExitButton;
    Button oldGoGcButton;
    Button goGcButton;
    Button exitButton;
    private GcsdkConstraintLayout bannerLayout;
    private LinearLayout nineGameLayout;
    private LinearLayout oldButtonGroup;
    /**
     * Grid container; each game item is added to it and placed by absolute margins rather than by
     * a grid layout.
     */
    private FrameLayout nineGameContent;

    /**
     * Set only when an ad is actually displayed; while non-null, image and browse taps open the ad
     * and the exit button reports the ad's close tracks.
     */
    private AdResDto adDto;
    /**
     * Parsed popup assigned in showExitGuide; reports use its id, or 0 while it is null.
     */
    ExitPopupDto exitPopup;

    /**
     * pageId, cardId and expItemId are copied from the first card in bindNineGameCard and feed
     * grid statistics and quick-game launch parameters; outside grid mode they stay null, and
     * String.valueOf turns them into the text "null".
     */
    private Long cardId;

    private Long pageId;

    private String expItemId;
    // 图片的宽高比
    private float imageRatio = 1.5503876f;

    //自打点 0130 退出弹窗  0131-3org服务端退出弹窗 0132-confignet本地退出弹窗  0133-運營配置广告 0134-默认弹窗
    private String sourceId = "";
    private String orientation = "";

    /**
     * Set from bindPageDto; when true, jumpOaps sends the "view more" tap to actionParam instead
     * of the popup's type content and reports 5812 instead of 5803.
     */
    private boolean isNineGameMode = false;

    /**
     * "View more" target of the grid, taken from the game card.
     */
    private String actionParam = "";

    /**
     * Set by setDefaultBackground; once true, the browse button opens the store or game-center
     * home even when a popup with type content exists.
     */
    private boolean useDefaultBg = false;

    /**
     * 构造函数
     *
     * @param activity     宿主Activity
     */
    public ExitGuiderDialog(BaseActivity activity, Activity hostActivity, boolean resultRequired, com.nearme.gamecenter.sdk.framework.callback.ResultCallback exitCallback) {
        // Only stores the references; views are looked up and content chosen later, in onCreate.
        super(activity);
        this.activity = activity;
        this.hostActivity = hostActivity;
        this.resultRequired = resultRequired;
        this.exitCallback = exitCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An outside touch or the back key cancels the dialog, which runs ExitCancelListener and
        // then dismisses it.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // A failure anywhere in building is logged and leaves the dialog with whatever was set
        // before the exception.
        try {
            // Must run first: the content choice and the listener setup both use the views this
            // step looks up.
            registerToActivity();
            showGuideOrAd();
            initListeners();
        } catch (Exception e) {
            GameLogger.logError("ExitGuiderDialog", e);
        }
    }

    private void registerToActivity() {
        // The show and dismiss listeners hold the activity and the dialog only through weak
        // references.
        setOnShowListener(new ExitShowListener(activity, this));
        setOnDismissListener(new ExitDismissListener(activity, this, resultRequired));
        setOnCancelListener(new ExitCancelListener(activity));

        // The content view has to be set before the findViewById calls below, or they find
        // nothing.
        setContentView(R.layout.gcsdk_exit_guide_dia_layout);

        // The window wraps its content, so the dialog's size follows the image and grid sizes set
        // later.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        rootLayout = findViewById(R.id.dia_root);
        exitImage = findViewById(R.id.exit_img);
        closeIcon = findViewById(R.id.gcsdk_close_icon);
        buttonGroup = findViewById(R.id.ll_button_group);
        goGcButton = findViewById(R.id.go_gc_btn);
        exitButton = findViewById(R.id.exit_btn);
        // Both main buttons get the shared press-feedback effect; the old-style buttons do not.
        ClickFeedbackFactory.createFeedback(View.class).apply(exitButton);
        ClickFeedbackFactory.createFeedback(View.class).apply(goGcButton);
        //九宫格
        bannerLayout = findViewById(R.id.layout_banner_dialog);
        nineGameLayout = findViewById(R.id.layout_nine_game_dialog);
        oldButtonGroup = (LinearLayout) findViewById(R.id.ll_old_button_group);
        oldGoGcButton = (Button) findViewById(R.id.old_go_gc_btn);
        oldExitButton = (Button) findViewById(R.id.old_exit_btn);

        nineGameContent = (FrameLayout) findViewById(R.id.layout_nine_game_dialog_content);

        // Sizes the image with the default ratio before any picture arrives, so the placeholder
        // already has the expected shape.
        resetExitImgSize(imageRatio);
    }

    /**
     * Fits the image to the screen at the given width/height ratio. In landscape the width is the
     * smaller of 320dp and the screen width minus 40dp, and the height follows from it; in
     * portrait the height is the smaller of 258dp and the screen height minus 72dp, and the width
     * follows from it. Example in landscape on a wide screen with the default ratio 1.5503876:
     * width = 320dp, height = (int)(320dp / 1.5503876), about 206dp. The button row is then set to
     * the same width.
     */
    private void resetExitImgSize(float ratio) {
        GameLogger.logDebug("ExitGuiderDialog", "::resetExitImgSize：" + ratio);
        ViewGroup.LayoutParams lp = exitImage.getLayoutParams();
        Display display = activity.getWindowManager().getDefaultDisplay();
        int height = display.getHeight();
        int width = display.getWidth();
        if (ScreenUtil.isLandscape()) {
            lp.width = Math.min(width - DensityUtil.dpToPx(getContext(), 40), DensityUtil.dpToPx(getContext(), 320));
            lp.height = (int) (lp.width / ratio);
        } else {
            lp.height = Math.min(height - DensityUtil.dpToPx(getContext(), 72), DensityUtil.dpToPx(getContext(), 258));
            lp.width = (int) (lp.height * ratio);
        }
        exitImage.setLayoutParams(lp);
        //按钮组宽度与图等长
        ViewGroup.LayoutParams btnLayout = buttonGroup.getLayoutParams();
        btnLayout.width = lp.width;
        buttonGroup.setLayoutParams(btnLayout);
    }

    private void showGuideOrAd() {
        playInAnimation();
    }

    /**
     * Shows the configured exit popup if it has not been shown yet, otherwise tries to load an ad.
     */
    private void playInAnimation() {
        // Despite its name, this method does no animation; it only chooses the dialog's content.
        GameLogger.logDebug("ExitGuiderDialog", new Object[]{"showAd"});
        try {
            // The popup JSON is read here only to decide the path; showExitGuide reads and parses
            // it again and keeps the result in the field.
            String exitPopupJson = SharedPrefsHelper.getInstance().getString("key_exit_guide");//原始退出弹窗
            if (!TextUtils.isEmpty(exitPopupJson)) {
                ExitPopupDto exitPopup = parseExitPopup(exitPopupJson);
                if (exitPopup != null) {
                    // This id is compared below with the id recorded when a popup was last
                    // displayed, so each new popup is shown before ads get a turn.
                    final long id = exitPopup.getId();
                    // The popup's origin and secret are stored in global BaseConfig even if the
                    // popup is not shown this time.
                    BaseConfig.setOrigin(exitPopup.getOrigin());
                    BaseConfig.setSecret(exitPopup.getSecret());
                    //自打点
                    switch (exitPopup.getConfigSourceType()) {
                        case 1:
                            sourceId = "130";
                            break;
                        case 2:
                            sourceId = "131";
                            break;
                        case 3:
                            sourceId = "132";
                            break;
                        default:
                            sourceId = "134";
                            break;
                    }
                    // A differing id means this popup has not been displayed yet; showExitGuide
                    // then records its id, so the next opening of the dialog tries an ad instead.
                    final long operaId = SharedPrefsHelper.getInstance().getLong("exit_guider_opera_id_show");//已经show的退出弹窗id
                    if (operaId != id) {
                        GameLogger.logDebug("ExitGuiderDialog", "::showAd:showExitGuide");
                        showExitGuide();
                        return;
                    }
                }
            }
            // Reached when there is no stored popup, it fails to parse, or it was already
            // displayed; the ad request is asynchronous, and its callbacks complete the dialog's
            // content.
            loadAdInfo(hostActivity, new ResultCallback<AdResDto, String>() {
                @Override
                public void onSuccess(AdResDto result) {
                    handleAd(result);
                }

                @Override
                public void onFailure(String error) {
                    handleFailure(error);
                }

                private void handleAd(AdResDto result) {
                    String picKey = result.getAdPicUrl();
                    // The ad's origin and secret become the quick-game credentials that jumpGame
                    // and jumpQgInNineGame need before they try QgJumper.
                    BaseConfig.QUICK_GAME_ORIGIN = result.getOrigin();
                    BaseConfig.QUICK_GAME_SECRET = result.getSecret();
                    // Daily exposure counter, stored as the last show time in milliseconds, an
                    // underscore, and the number of shows.
                    String stampAndShowTimes = SharedPrefsHelper.getInstance().getString("exit_guider_ad_show_stamp");
                    long lastShowTime = 0;
                    int showTimes = 0;
                    if (!TextUtils.isEmpty(stampAndShowTimes)) {
                        // 时间戳和次数格式为  [xxxx_n]
                        final String[] strings = stampAndShowTimes.split("_");
                        lastShowTime = Long.parseLong(strings[0]);
                        showTimes = Integer.parseInt(strings[1]);
                    }
                    // Counts from an earlier day are reset, so the ad's cap applies per day; with
                    // nothing stored, lastShowTime is 0, which is not today.
                    if (!DateUtil.isToday(lastShowTime)) {
                        showTimes = 0;
                    }
                    // Example: with getAdExposeTimes() = 3 and three shows already today, the ad
                    // is skipped and the popup path runs; with two shows, the ad is displayed and
                    // the stored count becomes 3.
                    if (result.getAdExposeTimes() <= showTimes) {
                        showExitGuide();
                        return;
                    }
                    // Storing the ad switches image and browse taps to the ad and makes the exit
                    // button report its close tracks.
                    adDto = result;
                    try {
                        Map<String, String> expMap = new HashMap<>();
                        expMap.put("source_id", "133");
                        // Reports the ad display (5806) with the whole ad serialized as JSON and
                        // source id 133; a reporting failure is logged and does not stop the
                        // display.
                        StatHelper.reportMap(activity, "100158", "5806", JSON.toJSONString(adDto), expMap, false);
                    } catch (Exception e) {
                        ExceptionLogger.logException(e);
                    }
                    GameLogger.logDebug("ExitGuiderDialog", "showExitImg::showAd");
                    // Track type 1 is reported when the ad is displayed; the exit button reports
                    // type 5.
                    String[] trackUrls = AdTrackUtil.getTrackUrls(result.getAdTracks(), 1);
                    AdTrackUtil.reportTracks(getContext(), trackUrls, null);
                    goGcButton.setText(R.string.gcsdk_see_more);
                    oldGoGcButton.setText(R.string.gcsdk_see_more);
                    showTimes++;
                    // The count is saved with the current time before the image loads, so it still
                    // counts if loading fails.
                    SharedPrefsHelper.getInstance().putString("exit_guider_ad_show_stamp", System.currentTimeMillis() + "_" + showTimes);
                    loadExitImage(picKey);
                    setExitImgClick();
                    // Clearing the recorded popup id means the configured popup no longer matches
                    // the stored id and can be chosen again on a later opening.
                    SharedPrefsHelper.getInstance().remove("exit_guider_opera_id_show");
                    sourceId = "133";
                    reportExitShow();
                }

                // Any ad failure, including a disabled switch or a non-"200" code, falls back to
                // the popup or default background.
                private void handleFailure(String error) {
                    showExitGuide();
                }
            });
        } catch (Exception e) {
            // A failure in the synchronous part, such as parsing, also falls back to
            // showExitGuide.
            showExitGuide();
        }
    }


    /**
     * Shows the stored popup: a game grid when its first card qualifies, otherwise its remote
     * image, otherwise the default background. It returns true only after a popup with type
     * content was handled (image or default background); grid mode, empty type content, a missing
     * or unparsable popup, and errors return false. The callers in this class ignore the result.
     */
    private boolean showExitGuide() {
        GameLogger.logError("ExitGuiderDialog", new Object[]{"showExit::"});
        try {
            String exitPopupJson = SharedPrefsHelper.getInstance().getString("key_exit_guide");
            if (!TextUtils.isEmpty(exitPopupJson)) {
                // Kept in the field, because click handlers and later reports read it.
                exitPopup = parseExitPopup(exitPopupJson);
                if (exitPopup != null) {
                    // Grid mode returns before the 5809 report and before the id is recorded, so
                    // the grid popup is not marked as displayed.
                    isNineGameMode = bindPageDto(exitPopup);
                    if (isNineGameMode) {
                        return false;
                    }
                    Map<String, String> expMap = new HashMap<>();
                    expMap.put("source_id", sourceId);
                    StatHelper.reportMap(activity, "100158", "5809", String.valueOf(exitPopup.getId()), expMap, false);
                    // id是内容的唯一id
                    SharedPrefsHelper.getInstance().putLong("exit_guider_opera_id_show", exitPopup.getId());//已经show的退出弹窗id
                    // With no type content, the buttons appear but no click handler is attached to
                    // the image; the id has already been recorded.
                    if (TextUtils.isEmpty(exitPopup.getTypeContent())) {
                        buttonGroup.setVisibility(View.VISIBLE);
                        return false;
                    }
                    goGcButton.setText(R.string.gcsdk_see_more);
                    oldGoGcButton.setText(R.string.gcsdk_see_more);

                    //统计
                    final String picKey = exitPopup.getPicUrl();
                    GameLogger.logDebug("ExitGuiderDialog", "::initData:picURL = " + picKey);
                    if (!TextUtils.isEmpty(picKey)) {
                        Map<String, String> map = new HashMap<>();
                        map.put("activity_id", String.valueOf(exitPopup != null ? exitPopup.getId() : 0L));
                        map.put("location_id", "0");
                        map.put("source_id", sourceId);
                        if (exitPopup.getConfigSourceType() == 2) {
                            if (exitPopup.getTypeContent() != null && exitPopup.getTypeContent().startsWith("hap://")) {
                                map.put("qgame_pkg_name", extractPkgName(exitPopup.getTypeContent()));
                            }
                        }
                        StatHelper.reportMap(context, "100158", "5804", "", map, false);
                        // Loading the image, attaching its click handler and the 5805 exposure
                        // report all happen only when a picture URL exists.
                        loadExitImage(picKey);
                        setExitImgClick();
                        reportExitShow();
                    } else {
                        // A popup without a picture URL falls back to the default background,
                        // which also sets sourceId to 134 and useDefaultBg.
                        setDefaultBackground(R.drawable.gcsdk_exit_guide_default_bg);
                    }
                    return true;
                }
                // Reached when the JSON cannot be parsed; with no stored JSON the else branch
                // below does the same.
                setDefaultBackground(R.drawable.gcsdk_exit_guide_default_bg);
            } else {
                setDefaultBackground(R.drawable.gcsdk_exit_guide_default_bg);
            }
        } catch (Exception e) {
            GameLogger.logDebug(ExitGuiderDialog.class.getSimpleName(), e.getMessage());
            setDefaultBackground(R.drawable.gcsdk_exit_guide_default_bg);
        }
        return false;
    }

    /**
     * Only the first card is inspected, and only card code 1024 can produce a grid. A null page, a
     * null or empty card list, a null first card, another code, or a card that bindNineGameCard
     * rejects all return false, so the caller continues with image mode.
     */
    private boolean bindPageDto(ExitPopupDto exitPopup) {
        GameLogger.logDebug("ExitGuiderDialog", "::isCreateDialogView");
        PageDto<BaseCardDto> pageDto = null;
        pageDto = exitPopup.getPageDto();
        if (pageDto != null) {
            List<BaseCardDto> cardDtos = pageDto.getCardDtos();
            if (cardDtos != null &&
                    !cardDtos.isEmpty()) {
                BaseCardDto baseCardDto = cardDtos.get(0);
                if (baseCardDto != null) {
                    switch (baseCardDto.getCode()) {
                        case 1024:
                            if (bindNineGameCard(baseCardDto)) {
                                return true;
                            }
                            break;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The ids are read before the type check, so they are set even when no grid is built. A grid
     * needs a GameCardDto with at least one game; it then hides the banner and close icon, shows
     * the grid and the old button group, swaps texts and background, and sizes the root per
     * orientation.
     */
    private boolean bindNineGameCard(BaseCardDto baseCardDto) {
        GameLogger.logDebug("ExitGuiderDialog", "::onBindNineGameDialog");
        pageId = baseCardDto.getPageId();
        cardId = baseCardDto.getCardId();
        expItemId = baseCardDto.getExpItemId();
        if (baseCardDto instanceof GameCardDto) {
            GameCardDto gameCardDto = (GameCardDto) baseCardDto;
            List<GameDto> gameList = gameCardDto.getGames();
            if (gameList != null && !gameList.isEmpty()) {
                actionParam = gameCardDto.getActionParam();
                // 设置可见
                nineGameLayout.setVisibility(View.VISIBLE);
                oldButtonGroup.setVisibility(View.VISIBLE);
                // 设置不可见
                bannerLayout.setVisibility(View.GONE);
                closeIcon.setVisibility(View.GONE);
                rootLayout.setBackgroundResource(R.drawable.gcsdk_2e2e2e_round_18);
                // 布局适配
                TextView title = (TextView) nineGameLayout.findViewById(R.id.tv_nine_game_dialog_title);
                title.setText(R.string.gcsdk_nine_game_dialog_title);
                exitButton.setText(R.string.gcsdk_exit);
                goGcButton.setText(R.string.gcsdk_see_more_game);
                oldGoGcButton.setText(R.string.gcsdk_see_more_game);
                // Portrait uses a 328dp root with 38dp side padding and up to 9 games in rows of 3
                // with 36dp gaps; landscape uses a 360dp root with 26dp padding and up to 8 games
                // in rows of 4 with 22.67dp gaps. Check with 60dp items: 2×38 + 3×60 + 2×36 = 328
                // and 2×26 + 4×60 + 3×22.67 ≈ 360.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    float rootLayoutPadding = 38.f;
                    float rootLayoutWidth = 328.f;
                    int itemNum = 9;
                    int lineItemNum = 3;
                    float nextItemMarginLeft = 36.f;

                    nineGameLayout.setPadding(DensityUtil.dpToPx(activity, rootLayoutPadding), 0,
                            DensityUtil.dpToPx(activity, rootLayoutPadding), 0);
                    ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
                    layoutParams.width = DensityUtil.dpToPx(activity, rootLayoutWidth);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    rootLayout.setLayoutParams(layoutParams);
                    bindNineGameItems(gameList, itemNum, lineItemNum, nextItemMarginLeft);
                } else {
                    float rootLayoutPadding = 26.f;
                    float rootLayoutWidth = 360.f;
                    int itemNum = 8;
                    int lineItemNum = 4;
                    float nextItemMarginLeft = 22.67f;

                    nineGameLayout.setPadding(DensityUtil.dpToPx(activity, rootLayoutPadding), 0,
                            DensityUtil.dpToPx(activity, rootLayoutPadding), 0);
                    ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
                    layoutParams.width = DensityUtil.dpToPx(activity, rootLayoutWidth);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    rootLayout.setLayoutParams(layoutParams);
                    bindNineGameItems(gameList, itemNum, lineItemNum, nextItemMarginLeft);
                }
                // Grid mode reports the same exposure event as the image paths.
                reportExitShow();
                return true;
            }
        }
        return false;
    }

    /**
     * Places up to itemNum games by absolute margins: column = i % lineItemNum, row = i /
     * lineItemNum, left = column × (60 + gap) dp, top = row × 97 dp. Example in portrait, item i =
     * 4: column 1, row 1, left 96dp, top 97dp. One 5813 report then covers the whole grid with a
     * serialized list of item positions.
     */
    private void bindNineGameItems(List<GameDto> gameList, int itemNum, int lineItemNum, float nextItemMarginLeft) {
        // Guards the division and remainder below against a zero divisor.
        if (lineItemNum == 0) {
            return;
        }
        GameLogger.logDebug("ExitGuiderDialog", "::onBindItemView");
        float listItemWidth = 60.f;
        float listItemHeight = 97.f;
        // Fewer games than slots just leaves the remaining slots empty; extra games are dropped.
        int minNum = Math.min(itemNum, gameList.size());
        List<StatPositionData> positionData = new ArrayList<>();
        for (int i = 0; i < minNum; i++) {
            // The item is inflated without a parent and added before its margins are set, so the
            // FrameLayout supplies the default LayoutParams that setItemMargins casts and edits.
            View ItemContent = LayoutInflater.from(activity).inflate(R.layout.gcsdk_exit_guide_dialog_nine_game_item, null);
            nineGameContent.addView(ItemContent);
            int line = i / lineItemNum;
            int row = i % lineItemNum;
            setItemMargins(ItemContent, row * (listItemWidth + nextItemMarginLeft), line * listItemHeight, 0, 0);
            bindItemData(ItemContent, gameList.get(i), i);

            // Each item's position record carries the card's experiment, card and page ids for the
            // summary report below.
            positionData.add(ExitStatUtils.buildPositionData(gameList.get(i), i, 0, expItemId, cardId, pageId));
        }
        //上报全量数据
        Map<String, String> map = new HashMap<>();
        map.put("source_id", sourceId);
        map.put("orientation", orientation);
        map.put("qgame_page_id", String.valueOf(pageId));
        map.put("qgame_opt_obj", ExitStatUtils.serializeStatData(positionData));
        map.put("activity_id", String.valueOf(exitPopup != null ? exitPopup.getId() : 0L));
        //9宫格展示
        StatHelper.reportMap(activity, "100158", "5813", String.valueOf(exitPopup != null ? exitPopup.getId() : 0L), map, false);
    }

    /**
     * Shows the default icon at once, then loads the remote icon with rounded-corner options; only
     * the icon, not the name, is clickable.
     */
    private void bindItemData(View itemContentView, GameDto gameDto, int position) {
        GameLogger.logDebug("ExitGuiderDialog", "::onBindItemData");
        ImageView itemIcon = (ImageView) itemContentView.findViewById(R.id.iv_icon);
        TextView itemName = (TextView) itemContentView.findViewById(R.id.tv_name);
        itemName.setText(gameDto.getName());
        itemIcon.setImageResource(R.drawable.gcsdk_nine_game_item_icon_default_bg);
        RoundedCornerConfig roundedCornerConfig = new RoundedCornerConfig.RoundedCornerConfigBuilder(16.f)
                .setPadding(15)
                .build();
        DisplayOptions options = new DisplayOptions.Builder()
                .roundedCorner(roundedCornerConfig)
                .build();
        ImageLoaderHelper.getInstance().displayImage(gameDto.getIconUrl(), itemIcon, options);

        // The index is captured per item, so each click reports and launches its own game.
        itemIcon.setOnClickListener((View v) -> {
            onItemClick(gameDto, position, v);
        });
    }

    /**
     * Launches the game first, then reports click 5812 with a 1-based sudoku_location_id (index 0
     * becomes "1") and the game's delivery, source and ids, and finally dismisses.
     */
    private void onItemClick(GameDto gameDto, int position, View v) {
        jumpQgInNineGame(activity, gameDto.getUrl(), gameDto.getDeepLink(), gameDto, position);
        Map map = new HashMap<>();
        map.put("source_id", sourceId);
        map.put("orientation", orientation);
        map.put("sudoku_location_id", (position + 1) + "");
        map.put("qgame_page_id", String.valueOf(pageId));
        map.put("qgame_card_id", String.valueOf(cardId));
        map.put("qgame_target_id", gameDto.getDeliveryId());
        map.put("qgame_source_key", gameDto.getSrcKey());
        map.put("qgame_app_id", String.valueOf(gameDto.getAppId()));
        map.put("qgame_opt_obj", String.valueOf(gameDto.getvId()));
        map.put("qgame_ods_id", String.valueOf(gameDto.getOdsId()));
        map.put("qgame_experiment_id", ExitStatUtils.joinNonEmpty("", expItemId));
        map.put("activity_id", String.valueOf(exitPopup != null ? exitPopup.getId() : 0L));
        StatHelper.reportMap(activity, "100158", "5812", String.valueOf(exitPopup != null ? exitPopup.getId() : 0L), map, false);
        dismiss();
    }

    /**
     * Converts the given dp values to pixels; the view must already sit in a FrameLayout, or the
     * cast fails.
     */
    private void setItemMargins(View view, float left, float top, float right, float bottom) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(
                DensityUtil.dpToPx(activity, left),
                DensityUtil.dpToPx(activity, top),
                DensityUtil.dpToPx(activity, right),
                DensityUtil.dpToPx(activity, bottom));
        view.setLayoutParams(layoutParams);
    }

    /**
     * Makes the image visible, resizes it to the loaded bitmap's aspect ratio, then blurs the
     * bitmap on a background thread to pick a dominant colour for the browse button's text.
     * Setting the bitmap and showing the buttons are posted back to the main thread. If loading
     * fails, the default background is used instead.
     */
    private void loadExitImage(String url) {
        exitImage.setVisibility(View.VISIBLE);
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(DensityUtil.dpToPx(context, 24)))
                .build();

        ImageLoaderHelper.loadImage(url, new ImageLoaderHelper.ImageLoadListener() {

            @Override
            public void onLoadingComplete(String imageUri, ImageView view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    GameLogger.logDebug("ExitGuiderDialog", "::onLoadingComplete:" + loadedImage.getHeight() + ";" + loadedImage.getWidth());
                    // Example: an 800×516 bitmap gives a ratio of about 1.5504, close to the
                    // default; a square image gives 1 and a narrower image box.
                    float ratio = Float.valueOf(loadedImage.getWidth()) / Float.valueOf(loadedImage.getHeight());
                    resetExitImgSize(ratio);
                }
                // The blur and colour extraction run off the main thread, and the view changes are
                // posted back because Android views may only be changed on the main thread.
                TaskExecutor.instance.runOnBackground(() -> {
                    // 高斯模糊
                    Bitmap bitmapFilter = BitmapUtil.blur(loadedImage, 16);
                    // 取色
                    int light = ColorUtils.instance.getDominantColor(bitmapFilter);
                    TaskExecutor.instance.runOnMain(() -> {
                        exitImage.setImageBitmap(loadedImage);
                        // -1 means no dominant colour was found, so the button keeps its own text
                        // colour.
                        if (light != -1) {//有找到新的色号
                            goGcButton.setTextColor(light);
                        }
                        // The buttons appear only after the picture is set, so the dialog never
                        // shows them next to an empty image.
                        buttonGroup.setVisibility(View.VISIBLE);
                    });
                });
            }

            @Override
            public void onLoadingFailed(String imageUri, ImageView view, String failReason) {
                setDefaultBackground(R.drawable.gcsdk_exit_guide_default_bg);
            }
        });
    }

    /**
     * 设置背景图
     */
    protected void setDefaultBackground(int drawableRes) {
        GameLogger.logDebug("ExitGuiderDialog", "::setUpDialogBackground");
        // The banner tap then opens the store or game-center home; source id 134 applies to this
        // and all later reports, and useDefaultBg makes the browse button ignore the popup's
        // target.
        setBannerClick();
        sourceId = "134";
        useDefaultBg = true;
        exitImage.setImageResource(drawableRes);
        buttonGroup.setVisibility(View.VISIBLE);

        //统计
        Map<String, String> map = new HashMap<>();
        map.put("activity_id", String.valueOf(exitPopup != null ? exitPopup.getId() : 0L));
        map.put("location_id", "0");
        map.put("source_id", sourceId);
        // Same display event (5804, location 0) as the image path, followed by the 5805 exposure
        // report.
        StatHelper.reportMap(context, "100158", "5804", "", map, false);
        reportExitShow();
    }

    /**
     * Attaches only the exit, close and browse handlers; image and banner handlers are attached
     * when their content is chosen.
     */
    private void initListeners() {
        bindListeners();
        setButtonListeners();
    }

    private void bindListeners() {
        bindActionListeners();
    }

    private void setExitImgClick() {
        // Attached only by the ad and popup-image paths; the default background and the grid leave
        // the image without a handler.
        exitImage.setOnClickListener((View view) -> {
            onExitImgClick(view);
        });
    }

    /**
     * The ad takes priority over the popup; with neither, the tap only dismisses the dialog.
     */
    private void onExitImgClick(View v) {
        GameLogger.logDebug("ExitGuiderDialog", "::mExitImgBtnOnclick");
        if (adDto != null) {
            GameLogger.logDebug("ExitGuiderDialog", "mExitImg::click::ad");
            Map<String, String> expMap = new HashMap<>();
            expMap.put("source_id", "133");
            StatHelper.reportMap(activity, "100158", "5807", adDto.getAdTraceId(), expMap, false);
            AdTrackUtil.openAd(activity, adDto, new AdJumpCallback() {
                @Override
                public void onJump(String url) {
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    // A non-empty jump URL opens in the SDK's ad page; an empty one does nothing
                    // beyond the dismiss below.
                    OperaAdActivity.start(activity, url, null, true, null, 0, 0L, false, false, false, true);
                }
            });
        } else if (exitPopup != null) {
            jumpOaps(v);
        }
        // Dismissal runs after the navigation has been started, in every branch.
        dismiss();
    }

    private void setButtonListeners() {
        goGcButton.setOnClickListener(goGcClickListener);
        oldGoGcButton.setOnClickListener(goGcClickListener);
    }

    /**
     * Banner的点击
     */
    private void setBannerClick() {
        // Attached only when the default background is set.
        bannerLayout.setOnClickListener((View view) -> {
            onBannerClick(view);
        });
    }

    /**
     * Market mode 1 opens the store home through its oaps link; otherwise it routes to the
     * game-center home with jump_scene and goback parameters, logging any routing failure.
     * Dismissal and the 5803 report with source id 134 happen in both cases.
     */
    private void onBannerClick(View view) {
        GameLogger.logDebug("ExitGuiderDialog", "::mBannerLayoutOnClick");
        if (ScreenUtil.getMarketMode() == 1) {
            GcLauncherManager.openMarketUrl(activity, "oaps://mk/home");
        } else {
            try {
                ActivityRouteBuilder routeBuilder = new ActivityRouteBuilder(getContext(), "oaps://gc/home").addParam("jump_scene", "/exit_activity").addParam("goback", "1");
                routeBuilder.start();
            } catch (Exception e) {
                ExceptionLogger.logException(e);
            }
        }
        dismiss();
        Map<String, String> map = new HashMap<>();
        map.put("activity_id", String.valueOf(exitPopup != null ? exitPopup.getId() : 0L));
        map.put("location_id", "0");
        map.put("source_id", "134");
        StatHelper.reportMap(context, "100158", "5803", "", map, false);
    }

    /**
     * The ad branch needs a stored ad with code "200". Otherwise the popup's target is used when a
     * popup exists, has type content and no default background was set; every other case opens the
     * store or game-center home exactly as onBannerClick does and reports 5803 with source id 134.
     */
    View.OnClickListener goGcClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (adDto != null && "200".equals(adDto.getCode())) {
                GameLogger.logDebug("ExitGuiderDialog", "mGoGCBtn::click::ad");
                Map<String, String> expMap = new HashMap<>();
                expMap.put("source_id", "133");
                StatHelper.reportMap(activity, "100158", "5807", adDto.getAdTraceId(), expMap, false);
                AdTrackUtil.openAd(activity, adDto, new AdJumpCallback() {
                    @Override
                    public void onJump(String url) {
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        OperaAdActivity.start(activity, url, null, true, null, 0, 0L, false, false, false, true);
                    }
                });
            } else {
                if (exitPopup != null && !TextUtils.isEmpty(exitPopup.getTypeContent()) && !useDefaultBg) {
                    jumpOaps(v);
                } else {
                    if (ScreenUtil.getMarketMode() == 1) {
                        GcLauncherManager.openMarketUrl(activity, "oaps://mk/home");
                    } else {
                        try {
                            ActivityRouteBuilder routeBuilder = new ActivityRouteBuilder(getContext(), "oaps://gc/home").addParam("jump_scene", "/exit_activity").addParam("goback", "1");
                            routeBuilder.start();
                        } catch (Exception e) {
                            ExceptionLogger.logException(e);
                        }
                    }
                    //统计
                    Map<String, String> map = new HashMap<>();
                    map.put("activity_id", String.valueOf(exitPopup != null ? exitPopup.getId() : 0L));
                    map.put("location_id", "0");
                    map.put("source_id", "134");
                    StatHelper.reportMap(context, "100158", "5803", "", map, false);
                }
            }
            dismiss();
        }
    };

    /**
     * 九宫格模式中，点击图标跳转
     */
    private void jumpQgInNineGame(Context context, String url, String deeplink, GameDto gameDto, int position) {
        // Both URL and deeplink get the grid's statistics parameters from buildQgParams. When
        // quick-game origin and secret are set (this class assigns them only in handleAd),
        // QgJumper launches the game, and a launch failure falls back to the deeplink; without
        // them the deeplink is opened directly.
        GameLogger.logDebug("ExitGuiderDialog", "::jumpQGInNineGameDialog:jumpUrl " + url + " Constants.QUICK_GAME_ORIGIN " + BaseConfig.QUICK_GAME_ORIGIN);
        String newJumpUrl = buildQgParams(url, gameDto, position);
        String newDeepLinkUrl = buildQgParams(deeplink, gameDto, position);
        if (!TextUtils.isEmpty(BaseConfig.QUICK_GAME_ORIGIN) && !TextUtils.isEmpty(BaseConfig.QUICK_GAME_SECRET)) {
            QgJumper.launchQuickGame(context, newJumpUrl, BaseConfig.QUICK_GAME_ORIGIN, BaseConfig.QUICK_GAME_SECRET, gameDto, String.valueOf(pageId), String.valueOf(cardId), ExitStatUtils.joinNonEmpty("", expItemId), position, new QgJumpCallback() {
                @Override
                public void onSuccess(int i, String s) {
                    GameLogger.logDebug("ExitGuiderDialog", "::jumpQGInNineGameDialog:onSuccess");
                }

                @Override
                public void onFailure(int i, String s) {
                    GameLogger.logDebug("ExitGuiderDialog", "::jumpQGInNineGameDialog:onFailure " + s);
                    jumpDeeplink(context, newDeepLinkUrl);
                }
            });
        } else {
            jumpDeeplink(context, newDeepLinkUrl);
        }
    }

    private void jumpGame(Context context, String url, String deeplink) {
        // Same flow as jumpQgInNineGame without grid data: buildQgParams adds only enter_mod and
        // launch_from, and QgJumper gets no card or position details.
        GameLogger.logDebug("ExitGuiderDialog", "::jumpGame:jumpUrl " + url + " Constants.QUICK_GAME_ORIGIN " + BaseConfig.QUICK_GAME_ORIGIN);
        String newJumpUrl = buildQgParams(url, null, 0);
        String newDeepLinkUrl = buildQgParams(deeplink, null, 0);
        if (!TextUtils.isEmpty(BaseConfig.QUICK_GAME_ORIGIN) && !TextUtils.isEmpty(BaseConfig.QUICK_GAME_SECRET)) {
            QgJumper.launchQuickGame(context, newJumpUrl, BaseConfig.QUICK_GAME_ORIGIN, BaseConfig.QUICK_GAME_SECRET, new QgJumpCallback() {
                @Override
                public void onSuccess(int i, String s) {
                    GameLogger.logDebug("ExitGuiderDialog", "::jumpGame:onSuccess");
                }

                @Override
                public void onFailure(int i, String s) {
                    GameLogger.logDebug("ExitGuiderDialog", "::jumpGame:onFailure " + s);
                    jumpDeeplink(context, newDeepLinkUrl);
                }
            });
        } else {
            jumpDeeplink(context, newDeepLinkUrl);
        }
    }

    private void jumpDeeplink(Context context, String deeplinkUrl) {
        // Opens the URI with a new-task intent when some activity can resolve it. If none can, or
        // parsing or launching throws, it retries once with the fixed quick-game index link;
        // isNotDefaultDeeplink stops the recursion, so that link is tried at most once and a
        // second miss is only logged.
        GameLogger.logDebug("ExitGuiderDialog", "::jumpDeeplink:deeplinkUrl " + deeplinkUrl);
        try {
            Uri jumpQgUri = Uri.parse(deeplinkUrl);
            Intent qgHallIntent = new Intent();
            qgHallIntent.setData(jumpQgUri);
            // The new-task flag lets the launch work even when the context is not an activity.
            qgHallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Checking resolution first avoids an ActivityNotFoundException when no installed app
            // handles the link.
            if (qgHallIntent.resolveActivity(context.getPackageManager()) != null) {
                ActivityLauncher.INSTANCE.launch(context, qgHallIntent);
            } else {
                if (isNotDefaultDeeplink(deeplinkUrl)) {
                    jumpDeeplink(context, "hap://app/com.nearme.quickgame/Index?_FORCE_UPDATE_=1&_FS_=%7B%22enter_mod%22%3A%22gc_sdk_exit%22%2C%22launch_from%22%3A%22gc_sdk_exit%22%7D");
                } else {
                    GameLogger.logError("ExitGuiderDialog", new Object[]{"deeplinkUrl not exist:hap://app/com.nearme.quickgame/Index?_FORCE_UPDATE_=1&_FS_=%7B%22enter_mod%22%3A%22gc_sdk_exit%22%2C%22launch_from%22%3A%22gc_sdk_exit%22%7D"});
                }
            }
        } catch (Exception e) {
            if (isNotDefaultDeeplink(deeplinkUrl)) {
                jumpDeeplink(context, "hap://app/com.nearme.quickgame/Index?_FORCE_UPDATE_=1&_FS_=%7B%22enter_mod%22%3A%22gc_sdk_exit%22%2C%22launch_from%22%3A%22gc_sdk_exit%22%7D");
            }
            ExceptionLogger.logException(e);
        }
    }

    private boolean isNotDefaultDeeplink(String deeplinkUrl) {
        // True for any URL other than the fixed fallback link, including null.
        return !"hap://app/com.nearme.quickgame/Index?_FORCE_UPDATE_=1&_FS_=%7B%22enter_mod%22%3A%22gc_sdk_exit%22%2C%22launch_from%22%3A%22gc_sdk_exit%22%7D".equals(deeplinkUrl);
    }

    /**
     * Both exit buttons share one listener; the close icon only dismisses, which still runs the
     * dismiss listener.
     */
    private void bindActionListeners() {
        exitButton.setOnClickListener(exitClickListener);
        oldExitButton.setOnClickListener(exitClickListener);
        closeIcon.setOnClickListener((View view) -> {
            onCloseClick(view);
        });
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Dismisses first, uploads play time through the anti-indulgence service, closes every SDK
     * activity and reports the ad's close tracks (type 5). With resultRequired it reports success
     * to exitCallback and exits the process; otherwise it calls exitGame on an activity that
     * implements ExitCallback. The dismiss also runs ExitDismissListener, which presses back when
     * no result is required. The 5801 report runs last.
     */
    View.OnClickListener exitClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ExitGuiderDialog.this.dismiss();
            IAIndManagerInterface antiIndulgenceService = ServiceLocator.getService(IAIndManagerInterface.class);
            antiIndulgenceService.uploadPlayTime(getContext());
            BaseActivity.destoryAllSdkActivities();

            if (adDto != null) {
                String[] trackUrls = AdTrackUtil.getTrackUrls(adDto.getAdTracks(), 5);
                AdTrackUtil.reportTracks(getContext(), trackUrls, null);
            }

            // 退出游戏
            if (resultRequired) {
                exitCallback.onSuccess(0, null);
                //Exit operator game activity
                SdkUtil.exitProcess(activity, hostActivity);
            } else {
                // 退出游戏
                if (activity instanceof ExitCallback) {
                    ((ExitCallback) activity).exitGame();
                    GameLogger.logDebug("ExitGuiderDialog", "do exit.");
                }
            }
            StatHelper.reportFlag(context, "100158", "5801", String.valueOf(exitPopup != null ? exitPopup.getId() : 0L), false);
        }
    };

    private void jumpOaps(View v) {
        GameLogger.logDebug("ExitGuiderDialog", "::jumpOaps");
        if (exitPopup != null) {

            if (exitPopup.getConfigSourceType() == 2) {
                GameLogger.logDebug("ExitGuiderDialog", "::jumpOaps is about qg");
                if (exitPopup.getTypeContent() != null) {
                    if (exitPopup.getTypeContent().startsWith("hap://")) {
                        GameLogger.logDebug("ExitGuiderDialog", "::jumpOaps is jump qg game");
                        jumpGame(activity, exitPopup.getTypeContent(), exitPopup.getDeeplink());

                        Map<String, String> map = new HashMap<>();
                        map.put("activity_id", String.valueOf(exitPopup != null ? exitPopup.getId() : 0L));
                        map.put("location_id", "0");
                        map.put("source_id", sourceId);
                        map.put("qgame_pkg_name", extractPkgName(exitPopup.getTypeContent()));
                        StatHelper.reportMap(context, "100158", "5803", "", map, false);
                    } else {
                        if (isQgGameHallExist(activity)) {
                            if (isNineGameMode) {
                                GameLogger.logDebug("ExitGuiderDialog", "::jumpOaps jump nine game view more");
                                jumpDeeplink(activity, mergeUrlForQgHome(actionParam));
                            } else {
                                GameLogger.logDebug("ExitGuiderDialog", "::jumpOaps jump banner view more");
                                jumpDeeplink(activity, mergeUrlForQgHome(exitPopup.getTypeContent()));
                            }
                        } else {
                            GameLogger.logDebug("ExitGuiderDialog", "::jumpOaps jump qg rpk home");
                            jumpDeeplink(activity, "hap://app/com.nearme.quickgame/Index?_FORCE_UPDATE_=1&_FS_=%7B%22enter_mod%22%3A%22gc_sdk_exit%22%2C%22launch_from%22%3A%22gc_sdk_exit%22%7D");
                        }
                        if (isNineGameMode) {
                            Map<String, String> map = new HashMap<>();
                            map.put("source_id", sourceId);
                            map.put("orientation", orientation);
                            map.put("view_more", "10");
                            map.put("activity_id", String.valueOf(exitPopup != null ? exitPopup.getId() : 0L));
                            StatHelper.reportMap(activity, "100158", "5812", String.valueOf(exitPopup != null ? exitPopup.getId() : 0L), map, false);
                        } else {
                            Map<String, String> map = new HashMap<>();
                            map.put("activity_id", String.valueOf(exitPopup != null ? exitPopup.getId() : 0L));
                            map.put("location_id", "0");
                            map.put("source_id", sourceId);
                            StatHelper.reportMap(context, "100158", "5803", "", map, false);
                        }
                    }
                }
            } else {
                GameLogger.logDebug("ExitGuiderDialog", "::jumpOaps is not about qg");
                JumpClickListener clickListener = new JumpClickListener(exitPopup.getType(),
                        exitPopup.getTypeContent(),
                        activity,
                        "sdk_exit_guide",
                        new ClickCallback() {
                            @Override
                            public void onConfirm() {
                                //统计
                                Map<String, String> map = new HashMap<>();
                                map.put("activity_id", String.valueOf(exitPopup != null ? exitPopup.getId() : 0L));
                                map.put("location_id", "0");
                                map.put("source_id", sourceId);
                                StatHelper.reportMap(context, "100158", "5803", "", map, false);
                                dismiss();
                            }

                            @Override
                            public void onCancel() {
                            }
                        },
                        exitPopup.getId());
                clickListener.onClick(v);
            }
        }
    }


    /**
     * Requests an exit-page ad (location "2") only when the preloaded exit-popup ad switch allows
     * access. A closed switch, a network error, or a response whose code is not "200" calls
     * onFailure(null). On success the callback runs before the 5808 report, which carries the raw
     * response.
     */
    public void loadAdInfo(Context mContext, ResultCallback<AdResDto, String> callback) {
        GameLogger.logDebug("ExitGuiderDialog", "::loadAdInfo");
        SwitchItem switchItem = null;
        PreloadInterface preloadInterface = ServiceLocator.getService(PreloadInterface.class);
        if (preloadInterface != null) {
            switchItem = preloadInterface.getSdkSwitchDto().getExitPopupAdSwitch();
        }
        if (switchItem != null && switchItem.getAllowAccess()) {
            String pkn = ScreenUtil.getPackageName();
            int mkVer = SdkUtil.getMarketVersionCode(mContext);
            GameLogger.logDebug("ExitGuiderDialog", "pkgName = " + pkn + " AD_LOCATION_EXIT_PAGE = 2 mkVersion = " + mkVer);
            AdResRequest adRrequest = new AdResRequest(pkn, "2", mkVer);
            GcSdkNetBizManager.getInstance().sendRawGet(adRrequest, new NetCallback() {
                @Override
                public void onResponse(Object response) {
                    handleResponse((String) response);
                }

                @Override
                public void onErrorResponse(NetWorkError error) {
                    callback.onFailure(null);
                }

                private void handleResponse(String response) {
                    // The raw response string is parsed into an AdResDto; only code "200" counts
                    // as an ad.
                    AdResDto adResDto = JSON.parseObject(response, AdResDto.class);
                    if (adResDto != null && "200".equals(adResDto.getCode())) {
                        callback.onSuccess(adResDto);
                        StatHelper.reportFlag(mContext, "100158", "5808", response, false);
                    } else {
                        callback.onFailure(null);
                    }
                }
            });
        } else {
            callback.onFailure(null);
        }
    }


    private boolean isQgGameHallExist(Context context) {
        // True when either of the two hall package names is installed.
        boolean isPlayExist = ContextHolder.isPackageInstalled(context, "com.nearme.play");
        boolean isPlusExist = ContextHolder.isPackageInstalled(context, "com.oplus.play");
        GameLogger.logDebug("ExitGuiderDialog", "::isQgGameHallExist qg home if exit " + (isPlayExist || isPlusExist));
        if (isPlayExist || isPlusExist) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 构建快游戏参数
     */
    private String buildQgParams(String url, GameDto gameDto, int position) {
        // Appends "&_FS_=" followed by the URL-encoded JSON of the parameters; encoding turns
        // characters such as '{' and '"' into percent escapes. Grid launches also pass page, card,
        // target, source key, position, ods id and experiment id, and the position is 0-based,
        // unlike the 1-based sudoku_location_id in onItemClick.
        Map<String, Object> params = new HashMap<>();
        params.put("enter_mod", "gc_sdk_exit");
        params.put("launch_from", "gc_sdk_exit");
        if (gameDto != null) {
            params.put("page_id", String.valueOf(pageId));
            params.put("card_id", String.valueOf(cardId));
            params.put("target_id", String.valueOf(gameDto.getDeliveryId()));
            params.put("source_key", gameDto.getSrcKey());
            params.put("pos", String.valueOf(position));
            params.put("ods_id", gameDto.getOdsId());
            params.put("experiment_id", ExitStatUtils.joinNonEmpty("", expItemId));
        }
        try {
            return url + "&_FS_=" + URLEncoder.encode(JSON.toJSONString(params), "utf-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    private void reportExitShow() {
        // Exposure report 5805, tagged with whichever sourceId the content path set before it.
        Map<String, String> expMap = new HashMap<>();
        expMap.put("source_id", sourceId);
        StatHelper.reportMap(activity, "100158", "5805", String.valueOf(exitPopup != null ? exitPopup.getId() : 0L), expMap, false);
    }

    /**
     * 合并跳转qg大厅的enter_mod
     */
    private String mergeUrlForQgHome(String oldUrl) {
        GameLogger.logDebug("ExitGuiderDialog", "::mergeUrlForQgHome old url " + oldUrl);
        String newUrl;
        if (TextUtils.isEmpty(oldUrl)) {
            return "oaps://qg/home?enterMode=gc_sdk_exit";
        } else if (oldUrl.contains("?")) {
            if (oldUrl.contains("=")) {
                newUrl = oldUrl + "&enterMode=gc_sdk_exit";
            } else {
                newUrl = oldUrl + "enterMode=gc_sdk_exit";
            }
        } else {
            newUrl = oldUrl + "?enterMode=gc_sdk_exit";
        }
        GameLogger.logDebug("ExitGuiderDialog", "::mergeUrlForQgHome new url " + newUrl);
        return newUrl;
    }

    /**
     * Turns the string into ISO-8859-1 bytes and lets JsonBeanParser fill a fresh ExitPopupDto;
     * any exception yields null, which callers treat as having no popup.
     */
    private ExitPopupDto parseExitPopup(String exitPopupJson) {
        try {
            ExitPopupDto exitPopupDto = new ExitPopupDto();
            JsonBeanParser jsonBeanParser = new JsonBeanParser();
            byte[] bytes = exitPopupJson.getBytes(StandardCharsets.ISO_8859_1);
            exitPopupDto = jsonBeanParser.parse(bytes, ExitPopupDto.class, exitPopupDto);
            return exitPopupDto;
        } catch (Exception e) {
            return null;
        }
    }

    private String extractPkgName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        final String[] split = url.split("/");
        for (String s : split) {
            if (s != null && s.contains("com")) {
                final String[] nameAndQuery = s.split("\\?");
                if (nameAndQuery != null && nameAndQuery.length > 0) {
                    return nameAndQuery[0];
                }
            }
        }
        return "";
    }

    /**
     * When the dialog shows while its activity is no longer BaseActivity's top activity, it is
     * dismissed at once, so it never stays over another screen; any dismissal error is ignored.
     */
    static class ExitShowListener implements DialogInterface.OnShowListener {

        /**
         * Weak references keep this listener from holding the activity and dialog alive on their
         * own.
         */
        private final WeakReference<Activity> activityRef;

        private final WeakReference<Dialog> dialogRef;

        public ExitShowListener(Activity activity, Dialog dialog) {
            this.activityRef = new WeakReference<>(activity);
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void onShow(DialogInterface dialog) {
            Activity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            if (activity != BaseActivity.getTopActivity()) {
                Dialog exitDialog = this.dialogRef.get();
                if (exitDialog != null) {
                    try {
                        exitDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * On dismiss, when no result is required, it presses back on the activity; it then clears the
     * dialog's dismiss listener and window callback, so the window stops dispatching to the
     * dialog.
     */
    static class ExitDismissListener implements DialogInterface.OnDismissListener {

        private final WeakReference<Activity> activityRef;

        private final WeakReference<Dialog> dialogRef;

        /**
         * Autoboxing gives the shared Boolean.TRUE or Boolean.FALSE constant, which stays
         * reachable, so get() does not return null here.
         */
        private final WeakReference<Boolean> dismissFlagRef;

        public ExitDismissListener(Activity activity, Dialog dialog, boolean required) {
            this.activityRef = new WeakReference<>(activity);
            this.dialogRef = new WeakReference<>(dialog);
            this.dismissFlagRef = new WeakReference<>(required);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            Activity activity = activityRef.get();
            boolean dismissFlag = dismissFlagRef.get();
            // With resultRequired the exit callback handles the outcome, so back is pressed only
            // in the other mode.
            if (activity != null && !dismissFlag) {
                activity.onBackPressed();
            }
            Dialog exitDialog = dialogRef.get();
            if (exitDialog != null) {
                exitDialog.setOnDismissListener(null);
                Window window = exitDialog.getWindow();
                if (window != null) {
                    window.setCallback(null);
                }
            }
        }
    }

    /**
     * Reports the cancellation and sends the "do not exit" result.
     */
    class ExitCancelListener implements DialogInterface.OnCancelListener {

        /**
         * An inner (non-static) class, so onCancel can read the enclosing dialog's exitPopup at
         * the time of the cancel.
         */
        private final BaseActivity activity;

        public ExitCancelListener(BaseActivity activity) {
            this.activity = activity;
        }

        /**
         * Runs for a back-key or outside-touch cancel: reports 5802 with the popup id (0 without a
         * popup) and sends result code 1004 with the "do not exit." message.
         */
        @Override
        public void onCancel(DialogInterface dialog) {
            // 上报退弹窗口取消
            StatHelper.reportFlag(activity, "100158", "5802", String.valueOf(exitPopup != null ? exitPopup.getId() : 0L), false);
            // do not exit
            activity.sendResult("do not exit.", 1004);
        }

    }

}
