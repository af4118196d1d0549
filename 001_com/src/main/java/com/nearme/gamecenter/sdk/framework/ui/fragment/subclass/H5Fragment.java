/*
 * Shows a web page inside a dialog fragment. onCreate reads the url and full-screen flag from the
 * arguments and loads the bundled __ISCbridge.js asset into jsStr. onCreateLayout builds a WebView
 * and wires its settings, listeners, bridge and clients, and onBindView then loads the url. While
 * pages load, the WebViewClient shows or hides the title bar from url query flags, injects jsStr
 * into pages whose host passes checkDomain, and serves the asset itself for requests to the bridge
 * script path. EventBus messages and WebViewCallback calls from the bridge restyle the title bar
 * or close the dialog.
 */
package com.nearme.gamecenter.sdk.framework.ui.fragment.subclass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.nearme.gamecenter.sdk.base.event.EventMessage;
import com.nearme.gamecenter.sdk.base.event.EventSubscriber;
import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.R;
import com.belraren.ServiceLocator;
import com.nearme.gamecenter.sdk.framework.ui.widget.web.util.WebViewHelper;
import com.nearme.gamecenter.sdk.framework.utils.ActivityLauncher;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.WebViewUtil;
import com.nearme.gamecenter.sdk.framework.webview.common.WebViewCallback;
import com.nearme.gamecenter.sdk.framework.webview.common.WebBridge;
import com.nearme.gamecenter.sdk.framework.webview.common.trusteddomains.DomainWhitelist;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Pattern;

public class H5Fragment extends AbstractDialogFragment implements EventSubscriber, WebViewCallback {
    /**
     * Argument key read in onCreate; when the argument is absent, isFullScreen reports true.
     */
    public static final String BUNDLE_KEY_FULL_SCREEN = "full_screen";
    /**
     * Compared with the value that titleVisibleFlag returns for the "stb" and "isHideToolbar"
     * query keys in onPageStarted: stb=0 or isHideToolbar=true hides the title bar.
     */
    private static final String FLAG_STB_TITLE_VISIBLE = "0";
    private static final String FLAG_IS_HIDE_TITLE = "true";
    private static final String SCHEME_HTTP = "http";
    private static final String SCHEME_HTTPS = "https";
    private static final String JS_PATTERN = "http(s?)://(.*)/__ISCbridge.js";
    private static final int REQUEST_CODE_CUSTOMER_SERVICE = 1001;
    private static final String TAG = "H5Fragment";
    /**
     * Text of the __ISCbridge.js asset, filled by loadLocalJSFile during onCreate; it stays empty
     * if reading fails, and it is injected into matching pages as they start.
     */
    private String jsStr = "";
    private boolean mIsFullScreen = true;
    private WebView mWebView;
    private WebBridge mBridge;
    private String mUrl;
    /**
     * Callback handed over by onShowFileChooser and answered later in onActivityResult with the
     * picked file.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBridge = new WebBridge();
        // Arguments must be present and carry "url"; the page itself is not loaded until
        // onBindView.
        mUrl = getArguments().getString("url");
        mIsFullScreen = getArguments().getBoolean(BUNDLE_KEY_FULL_SCREEN, true);
        // Reads the asset once per fragment instance, so that onPageStarted can inject the text on
        // every page without opening assets again.
        loadLocalJSFile();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the page react to the fragment returning to the foreground, but only if the page
        // defines window.resume.
        WebViewUtil.execJs("javascript:if(window.resume){resume()}", mWebView);
    }


    @Override
    protected void onReleaseView() {

    }

    @Override
    protected void onReleaseData() {

    }

    @Override
    protected void onLoadData(Bundle bundle) {

    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with the plugin context when a plugin is present, so that its
        // resources resolve; the WebView itself is always created with the activity.
        Context context = getPlugin() == null ? getActivity() : getPlugin();
        mContentView = LayoutInflater.from(context).inflate(R.layout.gcsdk_framework_fragment_help_yourself_frag, container,false);
        mWebView = new WebView(getActivity());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Minimum height of 800dp, converted to pixels for the current screen density.
        mWebView.setMinimumHeight(DensityUtil.dpToPx(getActivity(),800));
        ((ViewGroup)mContentView).addView(mWebView,lp);
        // Settings, listeners, bridge and both clients are all in place here, before onBindView
        // calls loadUrl.
        initWebView(mWebView);
        webViewClick();
        mBridge.attach(mWebView, this);
        webViewChromeInit();
        webViewClientInit();
        return mContentView;
    }

    private void webViewChromeInit() {
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                GameLogger.logInfo(TAG, "onShowFileChooser");
                mFilePathCallback = filePathCallback;
                Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
                fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
                fileIntent.setType("*/*");
                Intent chooser = Intent.createChooser(fileIntent, "");
                try {
                    startActivityForResult(chooser, REQUEST_CODE_CUSTOMER_SERVICE);
                } catch (Exception e) {
                    GameLogger.logError(TAG, e);
                }
                return true;
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // The page title goes both to the stored title field and to the visible title
                // view.
                mTittleString = s;
                mTittleTv.setText(s);
            }
        });
    }

    private void webViewClientInit() {
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    String scheme = request.getUrl().getScheme();
                    if (!(SCHEME_HTTP.equals(scheme) || SCHEME_HTTPS.equals(scheme))) {
                        if (checkDomain(view.getUrl())) {
                            ServiceLocator.openUrl(H5Fragment.this.getContext(),request.getUrl().toString());
                        } else {
                            GameLogger.logInfo(TAG, "ignore url from page outside domain list: " + view.getUrl());
                        }
                        return true;
                    }
                } catch (Exception e) {
                    GameLogger.logError(TAG, e);
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            /**
             * 该方法拦截所有WebView请求。
             * 拦截到JS对应的请求后，返回本地JS文件。
             */
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The local asset is served only when the url both matches JS_PATTERN and passes
                // checkDomain. Otherwise, or when the asset cannot be opened, the request goes to
                // the network as usual.
                if (Pattern.matches(JS_PATTERN, request.getUrl().toString())) {
                    if (checkDomain(request.getUrl().toString())) {
                        try {
                            WebResourceResponse response = new WebResourceResponse("text/javascript", "utf-8", getContext().getAssets().open("__ISCbridge.js"));
                            response.setStatusCodeAndReasonPhrase(280, "Native Response");
                            return response;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Uri uri = Uri.parse(url);
                // The title bar is shown unless the url carries stb=0 or isHideToolbar=true. For
                // example, ...?stb=0 hides it, while ...?stb=1&isHideToolbar=false shows it.
                if (!FLAG_STB_TITLE_VISIBLE.equals(titleVisibleFlag(url, "stb")) && !FLAG_IS_HIDE_TITLE.equals(titleVisibleFlag(url, "isHideToolbar"))) {
                    mTittleView.setVisibility(View.VISIBLE);
                } else {
                    mTittleView.setVisibility(View.GONE);
                }
                // Runs the bridge script text at every page start, but only for pages whose url
                // passes checkDomain; if the asset failed to load, an empty script is run.
                if (checkDomain(url)) {
                    mWebView.loadUrl("javascript:" + jsStr);
                }
            }
        });
    }


    private void webViewClick(){
        // Consuming every long click stops the WebView's default long-press handling, such as text
        // selection.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // Downloads are not handled inside the WebView; the url is passed to whichever app answers
        // ACTION_VIEW.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(downloadUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                ActivityLauncher.INSTANCE.launch(getActivity(), intent);
            }
        });

        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {//只需要处理一次就行
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_BACK) {//表示按返回键 时的操作
                    GameLogger.logDebug("keycode back");
                    // Back steps through page history first. When no history remains, the WebView
                    // is destroyed, removed and nulled, and the dialog is dismissed; onDestroy
                    // checks mWebView for null because of this path.
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        mWebView.destroy();
                        ((ViewGroup)mContentView).removeView(mWebView);
                        mWebView = null;
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameLogger.logDebug("onActivityResult " + requestCode + ", " + resultCode + ", " + data);
        Uri result = null;
        if (Activity.RESULT_OK == resultCode) {
            if (data != null) {
                result = data.getData();
            }
        }
        if (null != mFilePathCallback) {
            mFilePathCallback.onReceiveValue(result == null ? null : new Uri[]{result});
        }
    }

    @Override
    protected void onBindView(View linkedContainer) {
        EventBus.getInstance().register(this);
        mCloseImage.setVisibility(View.GONE);
        mBackImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.gcsdk_base_black_back));
        mTittleTv.setTextColor(Color.BLACK);
        mTittleView.setBackgroundColor(Color.WHITE);
        WebViewUtil.bind(getPlugin(), mWebView);
        mWebView.loadUrl(mUrl);
    }

    @Override
    protected void onBindData() {

    }

    @Override
    public void subscript(Object messageEvent) {
        if (messageEvent instanceof EventMessage) {
            EventMessage msg = (EventMessage) messageEvent;
            String key = msg.getKey();
            if ("refresh_h5_toolbarbackcolor".equals(key)) {
                String colorStr = (String) msg.getValue();
                mTittleView.setBackgroundColor(Color.parseColor(colorStr));
            } else if ("set_h5_title".equals(key)) {
                String title = (String) msg.getValue();
                mTittleTv.setText(title);
            }
        }
    }

    private boolean checkDomain(String urlStr) {
        if (null == urlStr) {
            return false;
        }
        if (!(urlStr.startsWith("http://") || urlStr.startsWith("https://"))) {
            return false;
        }
        URI uri;
        try {
            uri = new URI(urlStr);
        } catch (URISyntaxException e) {
            return false;
        }
        String currentHost = uri.getHost();
        if (currentHost == null) {
            return false;
        }
        for (String domain : DomainWhitelist.DOMAINS) {
            if (currentHost.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void finished() {
        dismiss();
    }

    @Override
    public void setPageTitle(String title) {
       setTittle(title);
    }

    @Override
    public void hideTitle() {
        mTittleView.setVisibility(View.GONE);
    }

    @Override
    public boolean isFullScreen() {
        return mIsFullScreen;
    }




    /**
     * Reads the whole asset in 1KB chunks into memory, then decodes it with the platform default
     * charset through ByteArrayOutputStream.toString(). On an IOException, jsStr keeps its empty
     * value.
     */
    private void loadLocalJSFile(){
        try (InputStream inputStream=getContext().getAssets().open("__ISCbridge.js")) {
            byte buf[]=new byte[1024];
            int ch;
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            while((ch=inputStream.read(buf))>0){
                baos.write(buf, 0, ch);
            }
            jsStr=baos.toString();
            GameLogger.logDebug(getActivity().toString());
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //从url中获取对应参数的值
    private String titleVisibleFlag(String url,String key){
        Uri locationUri = Uri.parse(url);
        String value=null;
        try {
            value= locationUri.getQueryParameter(key);
        }catch (Exception e){
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(value)){
           return value;
        }
        String[] pesStr=url.split("\\?");
        if (pesStr.length >1 && !TextUtils.isEmpty(pesStr[1])) {
            String[] paramStr=pesStr[1].split("&");
            for (String str : paramStr) {
                String[] temp= str.split("=");
                if (temp != null && temp.length>1 && key.equals(temp[0])) {
                    return temp[1];
                }
            }
        }
        return null;

    }


    private void initWebView(WebView webView) {
        // A null view is returned unchanged, with no settings applied.
        if (webView == null) {
            return;
        }
        WebSettings webViewSettings = webView.getSettings();
        // 代码中设置 WebView 的文字不进行缩放
        webViewSettings.setTextZoom(100);
        webViewSettings.setJavaScriptEnabled(true);

        /*
         * 设置是否使用广泛 viewport(一个虚拟的在成像之前applayout的布局区域)
         */
        webViewSettings.setUseWideViewPort(false);
        /*
         * 设置WebViwe 中加载Content provider 资源 ,默认为true
         */
        webViewSettings.setAllowContentAccess(false);
        // Appends the SDK's own user-agent string to the WebView default instead of replacing it.
        String userAgent = webViewSettings.getUserAgentString();
        userAgent += WebViewHelper.getUserAgentString(getContext());
        webViewSettings.setUserAgentString(userAgent);
        GameLogger.logInfo("getUserAgentString = " + webViewSettings.getUserAgentString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            /*
             * file域读取文件存在风险,禁止读取文件
             */
            webViewSettings.setAllowFileAccess(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            /*
             * file域读取文件存在风险,禁止读取文件
             */
            webViewSettings.setAllowFileAccessFromFileURLs(false);
            webViewSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            // Turns on DOM storage, which pages need for the localStorage and sessionStorage APIs.
            webViewSettings.setDomStorageEnabled(true);
        }
        // resumeTimers resumes layout, parsing and JavaScript timers for every WebView in the
        // process, undoing any earlier pauseTimers call.
        webView.resumeTimers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
        if(mWebView!=null){
            mWebView.destroy();
        }
        mBridge.release();
        getActivity().finish();
    }
}
