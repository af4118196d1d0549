/*
 * Holds one account's profile and token data and moves it between components three ways: as an
 * Android Parcel through writeToParcel and CREATOR, as fastjson text through toString and
 * toAccountInfo, and as a server JSON message read by the String constructor through getJS and
 * getJB. The two display getters build a label from mobile, email and username when none was set,
 * and store it in the field. Equality and hashing look only at uid, so instances with the same uid
 * collapse to one entry in sets and maps.
 */
package com.nearme.gamecenter.sdk.framework.interactive.account.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.nearme.gamecenter.sdk.base.utils.ConvertUtil;

import java.io.Serializable;
import java.util.Date;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo implements Parcelable, Serializable{

    private static final long serialVersionUID = -7711570343996750806L;
    private String username;
    private String nickname;
    private String uid;
    //不透明gcuid
    private String gcUid;
    private String tokenKey;
    private String tokenSecret = "tokenSecret";
    /**
     * Display label filled on demand by getShowAccountFeature when it is empty.
     */
    private String showAccountFeature;
    private String showAccountName;
    private boolean needRemPwd;
    private int loginTimes = 0;
    private boolean isMale;
    private String profilePicture;
    private Date lastLoginDate;
    private Double gameBalance;
    private String email;
    private String mobile;
    private boolean isLastLoginUser = false;
    /**
     * Starts as empty text, so a new instance reports isVisitor() as true until a status is set.
     */
    private String status = "";
    private String accountSharingId = null;

    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {

        @Override
        public AccountInfo createFromParcel(Parcel source) {
            // Reads must follow writeToParcel's order exactly, because each readString or readInt
            // takes the next value in sequence. Adding a field means inserting it at the same
            // position in both methods.
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.username = source.readString();
            accountInfo.nickname = source.readString();
            accountInfo.uid = source.readString();
            accountInfo.gcUid = source.readString();
            accountInfo.tokenKey = source.readString();
            accountInfo.tokenSecret = source.readString();
            accountInfo.showAccountFeature = source.readString();
            accountInfo.showAccountName = source.readString();
            // Booleans travel as ints: 1 reads back as true, and any other value reads back as
            // false.
            accountInfo.needRemPwd = source.readInt() == 1;
            accountInfo.loginTimes = source.readInt();
            accountInfo.isMale = source.readInt() == 1;
            accountInfo.profilePicture = source.readString();
            // A null date was written as 0, so after a round trip it comes back as new Date(0),
            // not null.
            accountInfo.lastLoginDate = new Date(source.readLong());
            // gameBalance and channel likewise return as 0 rather than null if they were null when
            // written.
            accountInfo.gameBalance = source.readDouble();
            accountInfo.email = source.readString();
            accountInfo.mobile = source.readString();
            accountInfo.isLastLoginUser = source.readInt() == 1;
            accountInfo.status = source.readString();
            accountInfo.channel = source.readInt();
            accountInfo.adID = source.readString();
            accountInfo.ticket = source.readString();
            accountInfo.recentAltId = source.readString();
            return accountInfo;
        }

        @Override
        public AccountInfo[] newArray(int size) {

            return new AccountInfo[size];
        }
    };
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(username);
        dest.writeString(nickname);
        dest.writeString(uid);
        dest.writeString(gcUid);
        dest.writeString(tokenKey);
        dest.writeString(tokenSecret);
        dest.writeString(showAccountFeature);
        dest.writeString(showAccountName);
        dest.writeInt(needRemPwd ? 1 : 0);
        dest.writeInt(loginTimes);
        dest.writeInt(isMale ? 1 : 0);
        dest.writeString(profilePicture);
        // Nullable Date, Double and Integer values are written as 0 when null, because the Parcel
        // primitive writers cannot hold null.
        dest.writeLong(lastLoginDate == null ? 0 : lastLoginDate.getTime());
        dest.writeDouble(gameBalance == null ? 0 : gameBalance);
        dest.writeString(this.email);
        dest.writeString(this.mobile);
        dest.writeInt(isLastLoginUser ? 1 : 0);
        dest.writeString(this.status);
        dest.writeInt(channel == null ? 0 : channel);
        dest.writeString(adID);
        dest.writeString(ticket);
        dest.writeString(recentAltId);
    }

    @Override
    public int describeContents() {

        return 0;
    }

    public AccountInfo() {

    }

    public String getShowAccountFeature() {

        if (!TextUtils.isEmpty(showAccountFeature)) {
            return showAccountFeature;
        } else {
            if (!TextUtils.isEmpty(mobile)) {
                showAccountFeature = mobile;
            } else if (!TextUtils.isEmpty(email)) {
                showAccountFeature = email;
            } else if (!TextUtils.isEmpty(username)) {
                showAccountFeature = username;
            } else {
                showAccountFeature = "";
            }
            setShowAccountFeature(showAccountFeature);
            return showAccountFeature;
        }

    }

    public void setShowAccountFeature(String showAccountFeature) {

        this.showAccountFeature = showAccountFeature;
    }

    public String getShowAccountName() {

        // Uses the same on-demand scheme as getShowAccountFeature but in a different order:
        // username first, then mobile, then email. Example: username "u1" and mobile "138" gives
        // "u1" here but "138" from getShowAccountFeature.
        if (!TextUtils.isEmpty(showAccountName)) {
            return showAccountName;
        } else {
            if (!TextUtils.isEmpty(username)) {
                showAccountName = username;
            } else if (!TextUtils.isEmpty(mobile)) {
                showAccountName = mobile;
            } else if (!TextUtils.isEmpty(email)) {
                showAccountName = email;
            } else {
                showAccountName = "";
            }
            setShowAccountName(showAccountName);
            return showAccountName;
        }
    }

    public void setShowAccountName(String showAccountName) {

        this.showAccountName = showAccountName;
    }

    public int getLoginTimes() {

        return loginTimes;
    }

    public void setLoginTimes(int loginTimes) {

        this.loginTimes = loginTimes;
    }

    public void addLoginTimes() {

        this.loginTimes += 1;
    }

    public void addLoginTimes(int loginTimes) {

        this.loginTimes = loginTimes;
    }

    public boolean isNeedRemPwd() {

        return needRemPwd;
    }

    public void setNeedRemPwd(boolean needRemPwd) {

        this.needRemPwd = needRemPwd;
    }

    public String getStatus() {

        return status;
    }

    public void setStatus(String status) {

        this.status = status;
    }

    public boolean isLastLoginUser() {

        return isLastLoginUser;
    }

    /**
     * @return true for visitor
     */
    public boolean isVisitor() {

        // A null or empty status counts as a visitor. Otherwise any status that contains VISITOR
        // in any letter case counts: "visitor" and "GUEST_VISITOR" give true, while "NORMAL" gives
        // false.
        return TextUtils.isEmpty(status) || "VISITOR".equalsIgnoreCase(status) || status.toUpperCase().contains("VISITOR");
    }

    public void setLastLoginUser(boolean isLastLoginUser) {

        this.isLastLoginUser = isLastLoginUser;
    }

    /**
     * Expects a JSON object with a nested BriefUser object. Malformed text or a missing BriefUser
     * throws JSONException out of the constructor.
     */
    public AccountInfo(String message) throws Exception {

        JSONObject parent = new JSONObject(message);
        JSONObject jsonObject = parent.getJSONObject("BriefUser");
        uid = getJS(jsonObject, "id");
        isMale = getJB(jsonObject, "sex");
        profilePicture = getJS(jsonObject, "profilePictureUrl");
        nickname = getJS(jsonObject, "name");
        username = getJS(jsonObject, "userName");
        // A missing key makes getJS return "", and non-numeric text is passed through as is.
        // Double.valueOf then throws NumberFormatException, so gameBalance must hold a number for
        // construction to succeed.
        gameBalance = Double.valueOf(getJS(jsonObject, "gameBalance"));
        mobile = getJS(jsonObject, "mobile");
        email = getJS(jsonObject, "email");
        status = getJS(jsonObject, "status");
        gcUid = getJS(jsonObject, "gcUid");

    }

    /**
     * Returns the key's value as a string, or "" when the key is absent or getString fails, so a
     * missing key gives empty text rather than an exception.
     */
    private String getJS(JSONObject jsonObject, String name) {

        if (jsonObject.has(name)) {
            try {
                return jsonObject.getString(name);
            } catch (JSONException e) {
            }
        }
        return "";
    }

    /**
     * Returns false when the key is absent or cannot be read as a boolean, so a missing sex leaves
     * isMale false.
     */
    private boolean getJB(JSONObject jsonObject, String name) {

        if (jsonObject.has(name)) {
            try {
                return jsonObject.getBoolean(name);
            } catch (JSONException e) {
            }
        }
        return false;
    }

    /**
     * get phone > email > username.
     */
    public String getPriorityName() {

        // Unlike getShowAccountFeature, this neither stores its result nor turns a null username
        // into "". It can therefore return null when mobile and email are empty and username is
        // null.
        if (!TextUtils.isEmpty(mobile)) {
            return mobile;
        } else if (!TextUtils.isEmpty(email)) {
            return email;
        } else {
            return username;
        }
    }

    public String getUsername() {

        return username;
    }

    public void setUsername(String username) {

        this.username = username;
    }

    public String getNickname() {

        return nickname;
    }

    public void setNickname(String nickname) {

        this.nickname = nickname;
    }

    public String getUid() {

        return uid;
    }

    public String getCryptUid() {

        try {
            // Any exception from ConvertUtil.encrypt is printed and turned into an empty string,
            // so callers receive "" on failure.
            return ConvertUtil.encrypt(ConvertUtil.KEY, uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void setUid(String uid) {

        this.uid = uid;
    }

    /**
     * Written to and read from the parcel as its last string value.
     */
    private String recentAltId;

    public String getRecentAltId() {

        return recentAltId;
    }

    public void setRecentAltId(String recentAltId) {

        this.recentAltId = recentAltId;
    }

    public String getTokenKey() {

        return tokenKey;
    }

    public void setTokenKey(String tokenKey) {

        this.tokenKey = tokenKey;
    }

    public boolean isMale() {

        return isMale;
    }

    public void setMale(boolean isMale) {

        this.isMale = isMale;
    }

    public Date getLastLoginDate() {

        return lastLoginDate;
    }

    public void setLastLoginDate(Date lastLoginDate) {

        this.lastLoginDate = lastLoginDate;
    }

    public String getEmail() {

        return email;
    }

    public void setEmail(String email) {

        this.email = email;
    }

    public String getMobile() {

        return mobile;
    }

    public void setMobile(String mobile) {

        this.mobile = mobile;
    }

    public Double getGameBalance() {

        return gameBalance;
    }

    public void setGameBalance(Double gameBalance) {

        this.gameBalance = gameBalance;
    }

    /**
     * Boxed so it can be unset; writeToParcel sends a null channel as 0.
     */
    private Integer channel;
    private String adID;
    private String ticket;

    public Integer getChannel() {
        return channel;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public String getAdID() {

        return adID;
    }

    public void setAdID(String adID) {

        this.adID = adID;
    }

    public String getTicket() {

        return ticket;
    }

    public void setTicket(String ticket) {

        this.ticket = ticket;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AccountInfo) {
            // Identity is uid alone. Two instances with equal uid text, or with both uids null,
            // are equal regardless of their other fields.
            return TextUtils.equals(((AccountInfo) obj).getUid(), getUid());
        }else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 17;
        // A null or empty uid adds 0, giving 31 * 17 + 0 = 527.
        result = prime * result + ((TextUtils.isEmpty(uid)) ? 0:uid.hashCode());
        return result;
    }

    @Override
    public String toString() {

        // Produces the fastjson form that toAccountInfo parses back into an instance.
        return JSON.toJSONString(this);
    }

    public static AccountInfo toAccountInfo(String data) {
        AccountInfo accountInfo = null;
        try {
            accountInfo = JSON.parseObject(data, AccountInfo.class);
        } catch (Throwable e) {
            // unparsable data yields null
        }
        return accountInfo;
    }
    public String getAccountSharingId() {
        return accountSharingId;
    }

    public void setAccountSharingId(String accountSharingId) {
        this.accountSharingId = accountSharingId;
    }
}
