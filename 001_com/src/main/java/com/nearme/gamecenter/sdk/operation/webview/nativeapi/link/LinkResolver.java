/*
 * Picks the first usable entry from a LinkDataAccount and turns it into a LinkJump. A NATIVE entry
 * counts only if its package is installed at a high enough version, and any other entry counts if
 * it has a link URL. When no entry qualifies, a non-empty downloadUrl becomes a DOWNLOAD jump.
 * Otherwise, or when the account is null, the result is null.
 */
package com.nearme.gamecenter.sdk.operation.webview.nativeapi.link;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.tools.ApkInfoHelper;

import java.util.List;

public class LinkResolver {

    /**
     * An empty required version becomes 0, so any installed version passes. A missing package or a
     * non-numeric version gives false.
     */
    private static boolean isVersionSatisfied(Context context, String packageName, String versionCode) {
        try {
            if (ApkInfoHelper.appExistByPkgName(context, packageName)) {
                int target = ApkInfoHelper.getVersionCode(context, packageName);
                int code = 0;
                if (!TextUtils.isEmpty(versionCode)) {
                    code = Integer.parseInt(versionCode);
                }
                return target >= code;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static LinkJump resolve(Context context, LinkDataAccount linkDataAccount) {
        if (linkDataAccount == null)
            return null;

        LinkJump.LinkJumpBuilder builder = new LinkJump.LinkJumpBuilder();

        List<LinkDataAccount.LinkDetail> linkDetails = linkDataAccount.linkDetails;
        if (linkDetails != null) {
            // List order is priority order. For example, a list holding an uninstalled NATIVE
            // entry and then a WEBVIEW entry with a url yields the WEBVIEW jump.
            for (LinkDataAccount.LinkDetail linkDetail : linkDetails) {
                if (TextUtils.equals(linkDetail.linkType, "NATIVE")) {
                    boolean e = isVersionSatisfied(context, linkDetail.packageName, linkDetail.appVersion);
                    if (e) {
                        return builder.setType(linkDetail.linkType)
                                .setPackageName(linkDetail.packageName)
                                .setVersionCode(linkDetail.appVersion)
                                .setUrl(linkDetail.linkUrl).build();

                    }
                } else {
                    if (!TextUtils.isEmpty(linkDetail.linkUrl)) {
                        // Non-native jumps carry only type and url, so their packageName and
                        // versionCode stay null.
                        return builder.setType(linkDetail.linkType)
                                .setUrl(linkDetail.linkUrl).build();
                    }
                }
            }
        }

        // Download
        if (!TextUtils.isEmpty(linkDataAccount.downloadUrl)) {
            return builder.setType("DOWNLOAD")
                    .setUrl(linkDataAccount.downloadUrl).build();

        }
        return null;
    }
}
