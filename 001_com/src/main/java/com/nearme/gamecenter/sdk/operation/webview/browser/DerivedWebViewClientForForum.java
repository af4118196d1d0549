/*
 * WebView client for forum pages that closes the hosting Activity when navigation from some other
 * page reaches the forum home page. The home page test is a full regex match of an http or https
 * URL ending in /forum.php. Because of that, a URL with a query string or fragment after forum.php
 * does not count as the home page.
 */
package com.nearme.gamecenter.sdk.operation.webview.browser;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.nearme.gamecenter.sdk.framework.base_ui.loading.FullScreenLoader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 控制论坛网页的加载跳转
 */
public class DerivedWebViewClientForForum extends NMWebViewClient {
    private Context context;
    private String orgUrl;
    private Pattern pattern;

    public DerivedWebViewClientForForum(FullScreenLoader loader,
                                        Context context,
                                        WebView webView,
                                        String orgUrl) {
        super(loader, context, webView);
        this.context = context;
        this.orgUrl = orgUrl;
        pattern = Pattern.compile("http(s?)://(.*)/forum.php");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // When the page first loaded was itself the forum home, every link goes to the parent
        // client unchanged.
        if (matchForumHomePage(orgUrl)) {
            // 原始页面即为论坛首页，走原有的逻辑
            return super.shouldOverrideUrlLoading(view, url);
        } else {
            // 从其他页面跳转到论坛首页时，关闭当前窗口
            if (matchForumHomePage(url)) {
                // If the context is not an Activity nothing is closed and the parent client
                // handles the URL as usual.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                    return true;
                }
            }
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * 判断是否是forum的首页地址
     */
    private boolean matchForumHomePage(String url) {
        Matcher matcher = pattern.matcher(url);
        return matcher.matches();
    }
}
