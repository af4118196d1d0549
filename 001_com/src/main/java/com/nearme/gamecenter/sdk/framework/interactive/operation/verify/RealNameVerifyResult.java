/*
 * Parcelable carrier for one real-name verification outcome. It holds a result code from the
 * RESULT_ constants, the verified age and a message. It crosses processes, or is posted in a
 * Message whose what equals MSG_WHAT_RESULT_REALNAME_VERIFY, where VerifyHandler switches on the
 * result code. The TYPE_ constants name the reason a verification was shown.
 */
package com.nearme.gamecenter.sdk.framework.interactive.operation.verify;

import android.os.Parcel;
import android.os.Parcelable;

public class RealNameVerifyResult implements Parcelable {


    /**
     * Required by Parcelable; it rebuilds an instance through the protected Parcel constructor, so
     * the field order there must match writeToParcel.
     */
    public static final Creator<RealNameVerifyResult> CREATOR = new Creator<RealNameVerifyResult>() {
        @Override
        public RealNameVerifyResult createFromParcel(Parcel in) {
            return new RealNameVerifyResult(in);
        }

        @Override
        public RealNameVerifyResult[] newArray(int size) {
            return new RealNameVerifyResult[size];
        }
    };
    public String result;
    /**
     * Stays -1 when no age was set; a parcelled copy carries whatever age the sender held.
     */
    public int age = -1;
    public String message = "";

    public static final int TYPE_AUTO_SHOW = 0;
    public static final int TYPE_VISITOR_MODE_TIME = 1; // 游客模式联网时间到达
    public static final int TYPE_VISITOR_MODE_END = 2; // 游客模式联网时长到达
    public static final int TYPE_CP_CALL = 3;   // CP 调用
    public static final int TYPE_AIND_PAY = 4;  // 防沉迷限制时支付

    public static final String RESULT_REALNAME_VERIFY_START = "RESULT_REALNAME_VERIFY_START";
    public static final String RESULT_REALNAME_VERIFY_SUCCESS = "RESULT_REALNAME_VERIFY_SUCCESS";
    public static final String RESULT_REALNAME_VERIFY_NETWORK_ERROR = "RESULT_REALNAME_VERIFY_NETWORK_ERROR";
    public static final String RESULT_REALNAME_VERIFY_CANCLE = "RESULT_REALNAME_VERIFY_CANCLE";
    public static final String RESULT_REALNAME_VERIFY_NOT_NEED = "RESULT_REALNAME_VERIFY_NOT_NEED";
    public static final String RESULT_REALNAME_VERIFY_EXIST_GAME = "RESULT_REALNAME_VERIFY_EXIST_GAME";
    public static final String RESULT_REALNAME_VERIFY_RESULT_EMPTY = "RESULT_REALNAME_VERIFY_RESULT_EMPTY";


    public static final int MSG_WHAT_RESULT_REALNAME_VERIFY = 578;

    public RealNameVerifyResult() {
    }

    /**
     * Reads message, result and age in exactly the order writeToParcel writes them; reordering
     * either side without the other shifts the fields and misreads the int.
     */
    protected RealNameVerifyResult(Parcel in) {
        message = in.readString();
        result = in.readString();
        age = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(result);
        dest.writeInt(age);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RealNameVerifyResult{" +
                "result='" + result + '\'' +
                ", age=" + age +
                "', message=" + message +
                '}';
    }
}
