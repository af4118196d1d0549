/*
 * Plain data holder for a link description. It holds a download URL plus an ordered list of
 * candidate link details, and LinkResolver walks that list in order to pick one LinkJump.
 */
package com.nearme.gamecenter.sdk.operation.webview.nativeapi.link;

import java.util.List;

public class LinkDataAccount {

    public String downloadUrl;
    public List<LinkDetail> linkDetails;

    @Override
    public String toString() {
        return "LinkDataAccount{" +
                "downloadUrl='" + downloadUrl + '\'' +
                ", linkDetail=" + linkDetails +
                '}';
    }

    public static class LinkDetail {
        /**
         * LinkResolver treats only "NATIVE" specially; an entry of any other type that has a
         * non-empty linkUrl is taken as it is.
         */
        public String linkType; //WEBVIEW  NATIVE  DOWNLOAD BROWSER
        public String appVersion;
        public String packageName;
        public String linkUrl;
        public String osVersion;

        @Override
        public String toString() {
            return "LinkDetail{" +
                    "linkType='" + linkType + '\'' +
                    ", appVersion='" + appVersion + '\'' +
                    ", packageName='" + packageName + '\'' +
                    ", linkUrl='" + linkUrl + '\'' +
                    ", osVersion='" + osVersion + '\'' +
                    '}';
        }
    }
}
