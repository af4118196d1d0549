package com.nearme.gamecenter.sdk.framework.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The game a PC login, a payment or a shared payment is for: its app key, package, SDK version and game version.
 * Handed to the scan and pay screens as an intent extra.
 */
public class GameInfoModel implements Parcelable {
    private final String appKey;
    private final String pkgName;
    private final String sdkVersion;
    private final String gameVersion;

    public GameInfoModel(String appKey, String pkgName, String sdkVersion, String gameVersion) {
        this.appKey = appKey;
        this.pkgName = pkgName;
        this.sdkVersion = sdkVersion;
        this.gameVersion = gameVersion;
    }

    protected GameInfoModel(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getAppKey() {
        return appKey;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appKey);
        dest.writeString(pkgName);
        dest.writeString(sdkVersion);
        dest.writeString(gameVersion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameInfoModel> CREATOR = new Creator<GameInfoModel>() {
        @Override
        public GameInfoModel createFromParcel(Parcel in) {
            return new GameInfoModel(in);
        }

        @Override
        public GameInfoModel[] newArray(int size) {
            return new GameInfoModel[size];
        }
    };
}
