/*
 * Turns the text of a scanned PC-client QR code into an immutable value with parse, then checks it
 * against the running game with checkFormat, which returns the message to show or null. The value
 * is Parcelable, so it can travel in an Intent or Bundle, with the five strings written and read
 * in one fixed order.
 */
package com.nearme.gamecenter.sdk.operation.qrscan;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.nearme.gamecenter.sdk.framework.data.ScreenUtil;

/**
 * The content of a QR code shown by the PC client, read from a uri's query:
 * {@code type} ("login" or "pay"), {@code pkgName} (the game it is for), {@code loginId} and
 * {@code callbackUrl} for a login, {@code payId} for a payment.
 */
public class PCQrCodeFormat implements Parcelable {

    private static final String TYPE_LOGIN = "login";
    public static final String TYPE_PAY = "pay";

    private final String type;
    private final String pkgName;
    private final String loginId;
    private final String callbackUrl;
    private final String payId;

    public PCQrCodeFormat(String type, String pkgName, String loginId, String callbackUrl, String payId) {
        this.type = type;
        this.pkgName = pkgName;
        this.loginId = loginId;
        this.callbackUrl = callbackUrl;
        this.payId = payId;
    }

    /** Null when the text is not a uri with a type. */
    public static PCQrCodeFormat parse(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            // Android's getQueryParameter throws on an opaque uri such as one with no slashes
            // after the scheme, so those are turned away before any query is read.
            Uri uri = Uri.parse(content.trim());
            if (uri.isOpaque()) {
                return null;
            }
            String type = uri.getQueryParameter("type");
            if (TextUtils.isEmpty(type)) {
                return null;
            }
            return new PCQrCodeFormat(type, uri.getQueryParameter("pkgName"),
                    uri.getQueryParameter("loginId"), uri.getQueryParameter("callbackUrl"),
                    uri.getQueryParameter("payId"));
        } catch (Exception e) {
            // Any failure while parsing is treated like an unreadable code and gives null.
            return null;
        }
    }

    /** Null when the code can be used for the current game, else the message to show. */
    public static String checkFormat(PCQrCodeFormat format, Context context) {
        // format must not be null, since its fields are read directly.
        String gamePkg = ScreenUtil.getGamePkgName();
        // A missing or empty pkgName never matches, even when the game package is empty too.
        boolean samePkg = !TextUtils.isEmpty(format.pkgName) && format.pkgName.equals(gamePkg);
        // The package check runs before the id check, so a code for another game reports the
        // package message even if its id is also missing.
        if (format.isLoginType()) {
            if (!samePkg) {
                return context.getString(com.nearme.gamecenter.sdk.framework.R.string.gcsdk_pc_login_package_check_exception);
            }
            if (TextUtils.isEmpty(format.loginId)) {
                return context.getString(com.nearme.gamecenter.sdk.framework.R.string.gcsdk_pc_param_login_id_exception);
            }
            return null;
        }
        if (format.isPayType()) {
            if (!samePkg) {
                return context.getString(com.nearme.gamecenter.sdk.framework.R.string.gcsdk_pc_pay_package_check_exception);
            }
            if (TextUtils.isEmpty(format.payId)) {
                return context.getString(com.nearme.gamecenter.sdk.framework.R.string.gcsdk_pc_param_exception);
            }
        }
        // Types other than login and pay reach here and get null, as do pay codes that pass both
        // checks.
        return null;
    }

    public boolean isLoginType() {
        return TYPE_LOGIN.equals(type);
    }

    public boolean isPayType() {
        return TYPE_PAY.equals(type);
    }

    public String getLoginId() {
        return loginId;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getPayId() {
        return payId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order type, pkgName, loginId, callbackUrl, payId must match the constructor argument
        // order used in createFromParcel, or fields would swap on the way back.
        dest.writeString(type);
        dest.writeString(pkgName);
        dest.writeString(loginId);
        dest.writeString(callbackUrl);
        dest.writeString(payId);
    }

    public static final Creator<PCQrCodeFormat> CREATOR = new Creator<PCQrCodeFormat>() {
        @Override
        public PCQrCodeFormat createFromParcel(Parcel in) {
            return new PCQrCodeFormat(in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString());
        }

        @Override
        public PCQrCodeFormat[] newArray(int size) {
            return new PCQrCodeFormat[size];
        }
    };
}
