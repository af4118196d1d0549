/*
 * Turns a raw count into a short display string, scaling it by ten thousand or by one hundred
 * million and inserting the scaled number into a localized string resource.
 */
package com.nearme.gamecenter.sdk.operation.home.community;

import android.content.Context;

import com.nearme.gamecenter.sdk.operation.R;

import java.text.DecimalFormat;

public class CommunityFormatter {

    public static String formatCount(Context context, long count) {
        String filary = "";
        // Counts below 10000, including negative ones, are shown as plain digits.
        if (count < 10000) {
            return String.valueOf(count);
        } else if (count < 1000000) { //Num < 100,0000
            // Keeps at most one decimal: 12345 becomes 1.2345, shown as 1.2.
            DecimalFormat df = new DecimalFormat("0.#");
            filary = df.format(count / 10000.0);
            return context.getString(R.string.forum_ten_thousand, filary);
        } else if (count < 100000000) { //Num < 1,0000,0000
            // Rounds up to whole units: 1234567 becomes 123.4567, shown as 124.
            filary = String.valueOf((int)Math.ceil(count / 10000.0));
            return context.getString(R.string.forum_ten_thousand, filary);
        } else {
            DecimalFormat df = new DecimalFormat("0.#");
            // One optional decimal in units of one hundred million: 250000000 is shown as 2.5.
            filary = df.format(count / 100000000.0);
            return context.getString(R.string.forum_hundred_million, filary);
        }
    }
}
