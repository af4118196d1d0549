package com.nearme.gamecenter.sdk.framework.pcgame;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The account a PC login or payment is made with: game account id, the user's age and the token.
 * Handed to the scan and pay screens as an intent extra.
 */
public class PCGameAccountBean implements Parcelable {
    private final String accountId;
    private final int age;
    private final String token;

    public PCGameAccountBean(String accountId, int age, String token) {
        this.accountId = accountId;
        this.age = age;
        this.token = token;
    }

    protected PCGameAccountBean(Parcel in) {
        this(in.readString(), in.readInt(), in.readString());
    }

    public String getAccountId() {
        return accountId;
    }

    public int getAge() {
        return age;
    }

    public String getToken() {
        return token;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountId);
        dest.writeInt(age);
        dest.writeString(token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PCGameAccountBean> CREATOR = new Creator<PCGameAccountBean>() {
        @Override
        public PCGameAccountBean createFromParcel(Parcel in) {
            return new PCGameAccountBean(in);
        }

        @Override
        public PCGameAccountBean[] newArray(int size) {
            return new PCGameAccountBean[size];
        }
    };
}
