package com.nearme.gamecenter.sdk.framework.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The account a PC login, a payment or a shared payment is made with: game account id, the user's age and the token.
 * Handed to the scan and pay screens as an intent extra.
 */
public class AccountInfoModel implements Parcelable {
    private final String accountId;
    private final int age;
    private final String token;

    public AccountInfoModel(String accountId, int age, String token) {
        this.accountId = accountId;
        this.age = age;
        this.token = token;
    }

    protected AccountInfoModel(Parcel in) {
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

    public static final Creator<AccountInfoModel> CREATOR = new Creator<AccountInfoModel>() {
        @Override
        public AccountInfoModel createFromParcel(Parcel in) {
            return new AccountInfoModel(in);
        }

        @Override
        public AccountInfoModel[] newArray(int size) {
            return new AccountInfoModel[size];
        }
    };
}
