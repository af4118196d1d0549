/*
 * Groups static text helpers: regex checks for phone numbers, names and ID numbers, whitespace
 * removal, same-day checks, URL encoding, date reformatting, amount formatting, clipboard copy and
 * asset reading. The device-info string joins a URL-encoded game token with the model and screen
 * size. The token comes from the account service found through ServiceLocator. readAssetJson
 * builds on readAssetText to map asset JSON onto a class.
 */
package com.nearme.gamecenter.sdk.framework.utils;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Base64;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;
import com.nearme.gamecenter.sdk.framework.interactive.AccountInterface;
import com.belraren.ServiceLocator;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.alibaba.fastjson.JSON;

public class StringUtil {

    public static final Pattern PHONE_PATTERN = Pattern.compile("^\\d{11}$");
    /**
     * Because of the star, an empty string also counts as all digits.
     */
    public static final Pattern DIGITS_PATTERN = Pattern.compile("^[0-9]*$");
    private static ThreadLocal<StringBuilder> threadBuilder;
    private static final Pattern ACCOUNT_PATTERN = Pattern.compile("^[a-zA-Z0-9_]{6,16}$");
    /**
     * Two to twelve characters from ASCII letters, digits, underscore and the CJK unified
     * ideograph range, anchored at both ends.
     */
    private static final Pattern NAME_PATTERN = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5_]{2,12}$");
    /**
     * Accepts two layouts. The 18-character layout has a non-zero first digit, five more digits, a
     * four-digit year starting 18, 19 or 20, a month 01-12, a day, three digits and a final digit
     * or X. The 15-character layout has a two-digit year and no final character. Only the shape is
     * checked.
     */
    private static final Pattern ID_CARD_PATTERN = Pattern.compile(
            "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]"
                    + "$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)");

    public static boolean isPhoneNumber(String text) {
        // Uses PHONE_PATTERN, so only a string of exactly 11 digits matches. A null
        // argument throws.
        return PHONE_PATTERN.matcher(text).find();
    }

    public static String removeWhitespace(String text) {
        String content;
        if (text != null) {
            // The alternation lets \s* match empty runs, but replacing those with "" changes
            // nothing. The net effect removes every whitespace character, and null input yields
            // "".
            Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
            Matcher matcher = pattern.matcher(text);
            content = matcher.replaceAll("");
        } else {
            content = "";
        }
        return content;
    }

    /**
     * Compares the calendar year, month and day of the given instant with those of now, in the
     * default time zone. Two instants an hour apart across midnight therefore differ.
     */
    public static boolean isSameDay(long timeMillis) {
        Time time = new Time();
        time.set(timeMillis);
        int year = time.year;
        int month = time.month;
        int monthDay = time.monthDay;
        time.set(System.currentTimeMillis());
        if ((year == time.year) && (month == time.month) && (monthDay == time.monthDay)) {
            return true;
        }
        return false;
    }

    public static String buildDeviceInfo(String token) {
        // Produces "token;model;width;height" with the token URL-encoded. A null token encodes to
        // an empty string, so the result then starts with ";".
        return urlEncode(token) + ";" + android.os.Build.MODEL + ";" + ScreenUtil.getScreenWidth() + ";" + ScreenUtil.getScreenHeight();
    }

    public static boolean isValidName(String inputName) {
        // Throws on null input. The anchored pattern means find() succeeds only when the whole
        // string matches.
        return NAME_PATTERN.matcher(inputName).find();
    }

    public static boolean isValidIdCard(String idCard) {
        return ID_CARD_PATTERN.matcher(idCard).find();
    }

    /**
     * Each thread gets one reused builder, which is emptied on every call. A caller must finish
     * with the returned builder before calling again on the same thread, or its content is wiped.
     * The ThreadLocal itself is created on first use.
     */
    public static StringBuilder obtainStringBuilder() {
        StringBuilder builder;
        if (threadBuilder == null) {
            threadBuilder = new ThreadLocal<>();
        }
        builder = threadBuilder.get();
        if (builder == null) {
            builder = new StringBuilder();
            threadBuilder.set(builder);
        }
        builder.delete(0, builder.length());
        return builder;
    }

    public static void copyToClipboard(String text, Context context) {
        // Before API 11 only the text-based clipboard exists. Later versions take a ClipData with
        // a null label.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clip = (android.text.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(text);
        } else {
            android.content.ClipboardManager clip = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    public static String getDeviceInfoWithToken(Context context) {
        String token = null;
        AccountInterface accountInterface = ServiceLocator.getService(AccountInterface.class);
        if (accountInterface != null) {
            token = accountInterface.getGameToken();
        }
        // An empty token is passed on as null, which urlEncode turns into an empty field.
        if (TextUtils.isEmpty(token)) {
            return buildDeviceInfo(null);
        }
        return buildDeviceInfo(token);
    }

    /**
     * Null is turned into an empty string before encoding. Null is returned only after logging an
     * UnsupportedEncodingException for UTF-8.
     */
    public static String urlEncode(String content) {
        content = content == null ? "" : content;
        try {
            return URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ExceptionLogger.log(e);
        }

        return null;
    }

    /**
     * Parses a yyyy-MM-dd string and re-renders it with Chinese year, month and day markers. Empty
     * input or a parse failure yields "". The Calendar round trip keeps the instant unchanged.
     */
    public static String formatChineseDate(String time) {
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            try {
                final long date = df.parse(time).getTime();
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                calendar.setTimeInMillis(date);
                df = new SimpleDateFormat("yyyy年MM月dd日");
                java.util.Date mDate = calendar.getTime();
                return df.format(mDate);
            } catch (ParseException e) {
                ExceptionLogger.log(e);
                return "";
            }
        }
        return "";
    }

    /**
     * Works like formatChineseDate but takes both patterns from the caller. Both formats use the
     * default time zone and locale.
     */
    public static String formatDateWithPattern(String time, String srcPattern, String dstPattern) {
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat df = new SimpleDateFormat(srcPattern);
            try {
                final long date = df.parse(time).getTime();
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                calendar.setTimeInMillis(date);
                df = new SimpleDateFormat(dstPattern);
                java.util.Date mDate = calendar.getTime();
                return df.format(mDate);
            } catch (ParseException e) {
                ExceptionLogger.log(e);
                return "";
            }
        }
        return "";
    }

    /**
     * Reads the whole "channel" asset in 128-byte chunks, Base64-decodes it with the default
     * charset and returns it trimmed. A missing asset, invalid Base64 or blank content all yield
     * "".
     */
    public static String readChannel(Context context) {
        final String fileName = "channel";
        byte[] buffer = new byte[128];
        int count;
        try(InputStream inputStream = context.getAssets().open(fileName)) {
            try(ByteArrayOutputStream outputStream = new ByteArrayOutputStream();) {
                while((count = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, count);
                }
                byte[] result = outputStream.toByteArray();
                //关闭输入输出流
                outputStream.flush();
                inputStream.close();
                outputStream.close();

                byte[] decodeBytes = Base64.decode(result, Base64.DEFAULT);
                String decodeStr = new String(decodeBytes);
                int decodeLength = decodeStr.trim().length();
                if (decodeLength <= 0) {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    //获取文件内容为空
                    return "";
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                return decodeStr.trim();
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 分转换为元的字符串，整元时不带小数部分
     */
    public static String formatFen(int valueAsFen) {
        // Examples: 0 gives "0", 200 gives "2", 150 gives "1.5" and 105 gives "1.05". Fractional
        // amounts go through double formatting, so 10 fen prints "0.1".
        String result;
        if (valueAsFen == 0) {
            result = String.valueOf(0);
        } else if (valueAsFen % 100 == 0) {
            //整元
            result = String.valueOf(valueAsFen / 100);
        } else {
            //不是整元
            result = String.valueOf(valueAsFen / 100.0);
        }
        return result;
    }

    public static String readAssetText(Context context,String filename) {
        // Lines are appended without their line breaks, so multi-line text comes back joined. An
        // IOException returns null.
        StringBuffer sb = new StringBuffer();
        try (InputStream is = context.getAssets().open(filename);
             InputStreamReader isr = new InputStreamReader(is);
             BufferedReader bufferedReader = new BufferedReader(isr);
        ){
            String str = null;
            while((str = bufferedReader.readLine()) != null){
                sb.append(str);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T readAssetJson(Context context, String filename, Class<T> tclass) {
        final String jsonObjString=readAssetText(context,filename);
        // The cast assumes the asset holds a JSON object or array; another top-level value makes
        // the cast fail.
        final JSON json = (JSON) JSON.parse(jsonObjString);
        return JSON.toJavaObject(json, tclass);
    }
}
