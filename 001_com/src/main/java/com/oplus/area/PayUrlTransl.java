/*
 * Returns a URL string only for AreaCode.CN, built by passing one of two int tables and an a_2
 * field to a_2.a; every other area code gets an empty string.
 */
package com.oplus.area;

public class PayUrlTransl {
    private static final int[] biz = {127, 112, 101, 120, 103, 116, 97, 112, 104, 63, 122, 116, 122, 116};
    private static final int[] statistic = {99, 116, 97, 126, 99, 101, 63, 126, 97, 112, 104, 63, 121, 116, 104, 101,
            112, 97, 124, 126, 115, 120};

    /**
     * A null code compares unequal to CN, so it also yields an empty string rather than throwing.
     */
    public static final String getUrl(AreaCode code) {
        return code == AreaCode.CN ? getBizEncryptUrl() : "" ;
    }

    public static final String getStatisticUrl(AreaCode code) {
        return code == AreaCode.CN ? getStatisticEncryptUrl() : "" ;
    }

    private static final String getStatisticEncryptUrl() {
        return a_2.a(a_2.a, statistic, a_2.b);
    }

    private static final String getBizEncryptUrl() {
        return a_2.a(a_2.a, biz, a_2.c);
    }
}
