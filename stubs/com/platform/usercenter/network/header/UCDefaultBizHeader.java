/*
 * Stand-in for the user-center library's business header (outside library): what the calling
 * business adds to the request headers, here its locale and region.
 */
package com.platform.usercenter.network.header;

import java.util.Locale;

public class UCDefaultBizHeader {

    public String locale() {
        return Locale.getDefault().toLanguageTag();
    }

    public String curRegion() {
        return Locale.getDefault().getCountry();
    }
}
