/*
 * Shows a borderless dialog that hosts a WebView for a risk captcha and forwards the ticket the
 * page produces to a server check. In onLoadData the event name and encoded phone number are read
 * from the arguments. onCreateLayout inflates the layout and configures the WebView, and
 * onBindView installs a chrome client and the JavaScript bridge before loading a local HTML page
 * from the plugin's files directory; the page is copied there first if it is missing. The page
 * returns its ticket through a JavaScript prompt, which handOnTicketRec passes to
 * RiskCheckRepository. Each outcome of that check is broadcast on EventBus as a TicketResult, and
 * only a passed check dismisses the dialog.
 */
package com.nearme.gamecenter.sdk.framework.ui.fragment.subclass;

import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nearme.game.sdk.common.handler.MainThreadHandler;
import com.nearme.gamecenter.sdk.base.ResultCallback;
import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.R;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.network.ApiUrls;
import com.nearme.gamecenter.sdk.framework.risk.RiskCheckRepository;
import com.nearme.gamecenter.sdk.framework.risk.RiskJSInterface;
import com.nearme.gamecenter.sdk.framework.staticstics.StatHelper;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;
import com.nearme.gamecenter.sdk.framework.utils.ToastUtil;
import com.nearme.gamecenter.sdk.framework.utils.RiskVerifyFileManager;
import com.oppo.cdo.common.domain.dto.ResultDto;
import com.oppo.game.sdk.domain.dto.risk.RiskCaptchaCheckDto;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RiskFragment extends AbstractDialogFragment {

    /**
     * Argument key for the event name, read in onLoadData and sent both in the page URL and in the
     * risk check request.
     */
    public static final String BUNDLE_KEY_EVENT_NAME = "event";
    /**
     * Argument key for the encoded phone number; it is optional, and the URL gets an extra segment
     * only when it is non-empty.
     */
    public static final String BUNDLE_KEY_ENCODED_TEL = "tel";
    public static final String BUNDLE_KEY_USER_TOKEN = "BUNDLE_KEY_USER_TOKEN";

    private WebView mWebView;

    /**
     * Performs the server-side captcha check for each ticket the page hands back.
     */
    RiskCheckRepository repository = new RiskCheckRepository();
    private String mEvent;
    private String mEncodedTel;

    /**
     * The caller's bundle is modified in place, gaining the title-style and hide-title flags, and
     * then becomes this fragment's arguments; a null bundle throws NullPointerException on the
     * first put.
     */
    public static RiskFragment getInstance(Bundle bundle) {
        bundle.putInt("BUNDLE_KEY_DIALOG_TITTLE_STYLE", 1);
        bundle.putBoolean("BUNDLE_KEY_DIALOG_HIDE_TITTLE", true);

        RiskFragment fragment = new RiskFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each time the fragment is created it posts the close_pay_activity event on EventBus,
        // before any page is loaded.
        EventBus.getInstance().post("close_pay_activity");
    }

    @Override
    protected void onLoadData(Bundle bundle) {
        mEvent = bundle.getString(BUNDLE_KEY_EVENT_NAME);
        mEncodedTel = bundle.getString(BUNDLE_KEY_ENCODED_TEL);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Replaces the dialog window background with a transparent drawable on every start, so
        // only the web page's own drawing is visible.
        setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.gcsdk_transparent));
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation uses the plugin context when one is available and falls back to the fragment's
        // context, so the layout and the WebView are created against that context.
        Context context = getPlugin();
        if (context == null) {
            context = getContext();
        }
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View rootView = layoutInflater.inflate(R.layout.gcsdk_framework_fragment_risk_layout, container, false);
        rootView.setBackgroundColor(Color.TRANSPARENT);
        mWebView = rootView.findViewById(R.id.gcsdk_risk_h5);
        initWebView(mWebView);
        return rootView;
    }

    @Override
    protected void onBindView(View rootView) {
        // Records that the verification dialog was shown, under event 10007 and code 3000300.
        StatHelper.reportFlag(SdkUtil.getApplicationContext(), "10007", "3000300", "", false);

        mTittleView.setVisibility(View.GONE);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                GameLogger.logDebug("onConsoleMessage : " + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            // The page delivers its ticket as the prompt message. Calling confirm() completes the
            // JavaScript prompt, and returning true tells the WebView the prompt was handled, so
            // no native prompt dialog appears.
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

                StatHelper.reportFlag(SdkUtil.getApplicationContext(), "10007", "3000302",
                        TextUtils.isEmpty(message) ? "" : message, false);
                handOnTicketRec(message);
                result.confirm();
                return true;
            }
        });
        // Exposes RiskJSInterface to page scripts as window.androidBridge; it is added before any
        // page is loaded.
        mWebView.addJavascriptInterface(new RiskJSInterface(), "androidBridge");

        // Without a plugin context no page is loaded, and the dialog stays open with an empty
        // WebView.
        Context context = getPlugin();
        if (context == null) {
            return;
        }
        File filesDir = context.getFilesDir();
        File absoluteFile = filesDir.getAbsoluteFile();
        // The page is expected at RISK_VERIFY_FILE_NAME directly inside the plugin's files
        // directory.
        File file = new File(absoluteFile, RiskVerifyFileManager.RISK_VERIFY_FILE_NAME);
        if (file.exists()) {
            loadInternalHtml(file);
        } else {
            // When the copy fails the user sees a toast, and the dialog dismisses itself one
            // second later on the main thread.
            boolean processSuc = RiskVerifyFileManager.copyRiskVerifyFile(getPlugin());
            if (processSuc) {
                loadInternalHtml(file);
            } else {
                GameLogger.logError("Risk verify html page not found");
                ToastUtil.showToastById(getContext(), R.string.gcsdk_risk_verify_no_html);
                new MainThreadHandler().postDelayed(RiskFragment.this::dismiss, 1000);
            }
        }
    }

    /**
     * Sends the event, the current game, SDK or UC token, the ticket and the encoded phone number
     * to the repository. A failed request only toasts and posts a failed TicketResult, and the
     * dialog stays open for another attempt. A response posts a success result only when its code
     * matches ResultDto.SUCCESS.
     */
    private void handOnTicketRec(String ticket) {
        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);

        repository.doRiskCheck(mEvent, accountInterface.getGameOrSdkOrUCToken(), ticket,
                mEncodedTel, new ResultCallback<RiskCaptchaCheckDto, String>() {
                    // Verification passed: close the dialog and report the ticket as successful
                    private void finishVerify(String s) {
                        dismiss();
                        EventBus.getInstance().post(new TicketResult(true, s));
                    }

                    @Override
                    public void onFailure(String s) {
                        StatHelper.reportFlag(SdkUtil.getApplicationContext(), "10007", "3000304",
                                TextUtils.isEmpty(s) ? "" : s, false);

                        // The toast uses the plugin context, not the host context used for the
                        // missing-page toast.
                        ToastUtil.showToastById(getPlugin(), R.string.gcsdk_request_token_verify_failed);
                        EventBus.getInstance().post(new TicketResult(false, ticket));
                    }

                    @Override
                    public void onSuccess(RiskCaptchaCheckDto riskCaptchaCheckDto) {
                        Map<String, String> map = new HashMap<>();
                        map.put("code", riskCaptchaCheckDto.getCode());
                        map.put("meg", riskCaptchaCheckDto.getMsg());
                        map.put("status", String.valueOf(riskCaptchaCheckDto.getStatus()));

                        // Every response, passing or not, is reported under code 3000303 with its
                        // code, message and status in the map.
                        StatHelper.reportMap(SdkUtil.getApplicationContext(), "10007", "3000303", "", map, false);

                        if (riskCaptchaCheckDto.getCode().equals(ResultDto.SUCCESS.getCode())) {
                            // The dismiss and the success event are held for one second after the
                            // check passes.
                            new MainThreadHandler().postDelayed(() -> finishVerify(ticket), 1000);
                        } else {
                            // The server's message is shown when there is one, otherwise a generic
                            // verification-failed string.
                            if (!TextUtils.isEmpty(riskCaptchaCheckDto.getMsg())) {
                                ToastUtil.showToast(getPlugin(), riskCaptchaCheckDto.getMsg());
                            } else {
                                ToastUtil.showToastById(getPlugin(), R.string.gcsdk_request_token_verify_failed);
                            }
                            EventBus.getInstance().post(new TicketResult(false, ticket));
                        }
                    }
                });
    }

    /**
     * Builds a file URL whose query is made of bare values joined by '&', not key=value pairs: the
     * token, then the event, then RISK_VERIFY_PARAM, then the phone value when present. With the
     * phone value the query reads token&event&param&tel, and without it token&event&param.
     */
    private void loadInternalHtml(File file) {
        StringBuilder sb = new StringBuilder();
        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);

        sb.append("file:///")
                .append(file.getAbsolutePath())
                .append("?")
                .append(accountInterface.getGameOrSdkOrUCToken())
                .append("&")
                .append(mEvent)
                .append("&")
                .append(ApiUrls.RISK_VERIFY_PARAM);
        if (!TextUtils.isEmpty(mEncodedTel)) {
            sb.append("&")
                    .append(mEncodedTel);
        }
        mWebView.loadUrl(sb.toString());
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }


    @Override
    protected void onBindData() {

    }

    @Override
    protected void onReleaseData() {

    }

    @Override
    protected void onReleaseView() {

    }


    /**
     * Enables JavaScript and DOM storage for the page, and allows file access because the page is
     * loaded from a file URL. Scripts running from file URLs are denied access to other files and
     * origins, and the three named built-in JavaScript interfaces are removed. The software layer
     * type is set on API 11 and above.
     */
    private void initWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings webSetting = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(false);
        webSetting.setAllowContentAccess(false);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            webSetting.setAllowFileAccess(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSetting.setAllowFileAccessFromFileURLs(false);
            webSetting.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            webSetting.setDomStorageEnabled(true);
        }

        webView.setWebViewClient(null);
        // WebView timers are shared by every WebView in the process, so this resumes them in case
        // another WebView paused them.
        webView.resumeTimers();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the WebView's resources when the fragment is destroyed, after the superclass
        // teardown.
        mWebView.destroy();
    }

    /**
     * Event posted on EventBus after each check; the token field carries the captcha ticket in
     * every post, and success is true only when the server code matched.
     */
    public static class TicketResult {
        public boolean success;
        public String token;

        public TicketResult(boolean success, String token) {
            this.success = success;
            this.token = token;
        }
    }
}
