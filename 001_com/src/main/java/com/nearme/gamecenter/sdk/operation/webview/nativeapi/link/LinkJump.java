/*
 * Describes one resolved link and opens it according to its linkType. It can load the URL in the
 * given WebView, view it in a browser, start an intent parsed from it, or launch an installed app
 * only when its version is high enough. open is the single entry point and dispatches to the
 * private helpers, and the nested builder fills the public fields when LinkResolver creates
 * instances. Exceptions in the intent-starting helpers are printed and swallowed, so open gives
 * the caller no sign of whether anything started.
 */
package com.nearme.gamecenter.sdk.operation.webview.nativeapi.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.nearme.gamecenter.sdk.framework.utils.ActivityLauncher;
import com.platform.usercenter.tools.ApkInfoHelper;

public class LinkJump {

    public String linkType; //WEBVIEW  NATIVE  DOWNLOAD BROWSER
    public String url;
    public String versionCode;
    public String fallbackUrl;
    public String packageName;

    public boolean isWebView() {
        return TextUtils.equals(linkType, "WEBVIEW");
    }

    public boolean isBrowser() {
        return TextUtils.equals(linkType, "BROWSER");
    }

    public boolean isNative() {
        return TextUtils.equals(linkType, "NATIVE");
    }

    public boolean isDownload() {
        return TextUtils.equals(linkType, "DOWNLOAD");
    }

    public void open(Context context, WebView webView) {
        // DOWNLOAD is checked before the empty-url test, because its helper does its own check.
        if (isDownload()) {
            openOapOrTarget(context);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (isWebView()) {
            loadInWebView(context, webView);
        } else if (isBrowser()) {
            openBrowser(context);
        } else if(isNative()){
            openNativeIfInstalled(context);
        }else{
            startIntent(context);
        }
    }

    private void startIntent(Context context) {
        try {
            // URI_INTENT_SCHEME accepts intent: URIs with their extras as well as plain scheme
            // URIs, which become ACTION_VIEW intents.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            // Unlike startTargetIntent, this launches nothing when no activity matches the intent.
            if (intent.resolveActivity(context.getApplicationContext().getPackageManager()) != null) {
                // A non-Activity context has no task to join, so NEW_TASK is added before the
                // launch.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ActivityLauncher.INSTANCE.startActivity(context,intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void openOapOrTarget(Context context) {
        // Only URLs starting with "oap" are acted on, by parsing them as intents. Any other
        // download URL opens nothing.
        if (!TextUtils.isEmpty(url) && url.startsWith("oap")) {
            openOapFallback(context, url);
        }

    }

    private void openNativeIfInstalled(Context context) {
        // Without a package name there is nothing to check, so the url is started as a plain
        // intent.
        if (TextUtils.isEmpty(packageName)) {
            startIntent(context);
            return;
        }
        if (ApkInfoHelper.appExistByPkgName(context, packageName)) {
            // With no versionCode, any installed version qualifies. Otherwise the installed code
            // must be at least the required one: installed 120 against required 100 launches, but
            // 90 does not. A non-numeric versionCode throws and launches nothing.
            if (TextUtils.isEmpty(versionCode)) {
                startTargetIntent(context);
            } else {
                try {
                    int target = ApkInfoHelper.getVersionCode(context, packageName);
                    int code = Integer.parseInt(versionCode);
                    if (target >= code) {
                        startTargetIntent(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private void startTargetIntent(Context context) {
        try {
            // oap URLs go through startIntent, which checks resolution first. Other URLs are
            // started directly here without that check.
            if (!TextUtils.isEmpty(url) && url.startsWith("oap")) {
                openOapFallback(context, url);
                return;
            }
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ActivityLauncher.INSTANCE.startActivity(context,intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openOapFallback(Context context, String url) {
        startIntent(context);
    }

    private void openBrowser(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // No package is set, so the system chooses which app views the URL.
            Uri content_uri_browsers = Uri.parse(url);
            intent.setData(content_uri_browsers);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ActivityLauncher.INSTANCE.startActivity(context,intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadInWebView(Context context, WebView webView) {
        // With a null WebView, a WEBVIEW link does nothing.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }


    /**
     * Fills a LinkJump field by field. Each call to build copies the current values into a new
     * instance, so one builder can produce several.
     */
    public static class LinkJumpBuilder {
        private String type;
        private String url;
        private String versionCode;
        private String fallbackUrl;
        private String packageName;

        public LinkJumpBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public LinkJumpBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public LinkJumpBuilder setVersionCode(String versionCode) {
            this.versionCode = versionCode;
            return this;
        }


        public LinkJumpBuilder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public LinkJump build() {
            LinkJump linkJump = new LinkJump();
            linkJump.linkType = type;
            linkJump.url = url;
            linkJump.versionCode = versionCode;
            linkJump.fallbackUrl = fallbackUrl;
            linkJump.packageName = packageName;
            return linkJump;
        }
    }
}
