/*
 * Holds a fixed list of eleven host names as one public static array; nothing in this class checks
 * or matches addresses against it.
 */
package com.nearme.gamecenter.sdk.framework.webview.common.trusteddomains;

public class DomainWhitelist {
    public static final String[] DOMAINS = {"vendor-one.example", "vendor-one-cn.example", "vendor-two.example", "vendor-two-cn.example", "vendor-two-download.example",
            "vendor-two-img.example", "vendor-two-image.example", "vendor-two-mobi.example", "vendor-os.example", "vendor-three.example", "vendor-one-mobile.example"};
}
