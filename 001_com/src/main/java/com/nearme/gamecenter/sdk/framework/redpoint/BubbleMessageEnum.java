/*
 * Holds the bubble hint types, each pairing an int type with a hint message and a count. match
 * maps a red-dot type number back to its constant and falls back to TYPE_EMPTY. getInstance
 * carries a caller-supplied message through the TYPE_EXTRA_MESSAGE constant.
 */
package com.nearme.gamecenter.sdk.framework.redpoint;

import com.nearme.gamecenter.sdk.base.R;
import com.nearme.gamecenter.sdk.framework.utils.SdkUtil;

/**
 * Bubble hints keyed by mType. The messages are resolved from the application context when the
 * enum first loads, so SdkUtil's context must exist before any constant is touched.
 */
public enum BubbleMessageEnum {
    /**
     * TYPE_EMPTY and TYPE_EXTRA_MESSAGE both use type 0, and TYPE_EMPTY is declared first, so
     * match(0) always yields TYPE_EMPTY.
     */
    TYPE_EMPTY(0,"",0),
    TYPE_EXTRA_MESSAGE(0,"",0),
    TYPE_RED_DOT_TRADE_UNUSUAL(1,SdkUtil.getApplicationContext().getString(R.string.gcsdk_hint_trade_unusual),0),
    TYPE_RED_DOT_KEBI_VOUCHER_NEW(2, SdkUtil.getApplicationContext().getString(com.nearme.gamecenter.sdk.framework.R.string.gcsdk_hint_new_kebi_voucher),0),
    TYPE_RED_DOT_TREASURE_BOX_NEW(3, SdkUtil.getApplicationContext().getString(com.nearme.gamecenter.sdk.framework.R.string.gcsdk_hint_new_treasure_box),0),
    TYPE_RED_DOT_WELFARE_CENTER(4, SdkUtil.getApplicationContext().getString(R.string.gcsdk_hint_new_point),0),
    TYPE_RED_DOT_REBATE(5, SdkUtil.getApplicationContext().getString(R.string.gcsdk_hint_rebate),0),
    TYPE_RED_DOT_KEBI_VOUCHER_EXPIRE(6, SdkUtil.getApplicationContext().getString(R.string.gcsdk_hint_kebi_voucher_expired),0),
    TYPE_RED_DOT_GIFT(7, SdkUtil.getApplicationContext().getString(R.string.gcsdk_hint_new_gift),0),
    TYPE_RED_DOT_VIP_DAY(8, SdkUtil.getApplicationContext().getString(R.string.gcsdk_hint_vip_day),0),
    TYPE_RED_DOT_VOUCHER_SHOP(9, SdkUtil.getApplicationContext().getString(R.string.gcsdk_hint_voucher_store),0),
    TYPE_RED_DOT_ACTIVITY_BANNER(10, SdkUtil.getApplicationContext().getString(R.string.gcsdk_hint_new_vip_activity),0),
    TYPE_RED_DOT_NEW_UPDATE(11, SdkUtil.getApplicationContext().getString(R.string.gcsdk_hint_new_update),0),
    TYPE_RED_DOT_RANK_LIST(12, SdkUtil.getApplicationContext().getString(R.string.gcsdk_hint_rank_activity),0)
    ;
    private final int mType;
    /**
     * Every constant passes 0 as its count.
     */
    private final int mCount;
    public static final int MAX_COUNT = 2;
    /**
     * Not final because getInstance replaces the message of TYPE_EXTRA_MESSAGE.
     */
    private String mMessage;

    private BubbleMessageEnum(int type, String message, int count){
        this.mType = type;
        this.mMessage = message;
        this.mCount = count;
    }

    /**
     * Scans values() in declaration order and returns the first constant with the matching type;
     * e.g. 5 gives TYPE_RED_DOT_REBATE, and an unknown type such as 99 gives TYPE_EMPTY, never
     * null.
     */
    public static BubbleMessageEnum match(int redType){
        for(BubbleMessageEnum bubbleMessageEnum : BubbleMessageEnum.values()){
            if(bubbleMessageEnum.mType == redType){
                return bubbleMessageEnum;
            }
        }
        return TYPE_EMPTY;
    }

    /**
     * The message is written onto the TYPE_EXTRA_MESSAGE constant itself and that constant is
     * returned, so each call replaces the message that every earlier result holds.
     */
    public static BubbleMessageEnum getInstance(String message){
        BubbleMessageEnum extra = TYPE_EXTRA_MESSAGE;
        extra.setMessage(message);
        return extra;
    }

    public int getType(){
        return this.mType;
    }

    public String getMessage(){
        return this.mMessage;
    }

    public int getCount(){
        return this.mCount;
    }

    /*package*/ void setMessage(String message){
        this.mMessage = message;
    }

    @Override
    public String toString() {
        // Output has the form TYPE_RED_DOT_GIFT{mType=7, mMessage='...', mCount=0}.
        final StringBuffer sb = new StringBuffer();
        sb.append(this.name());
        sb.append("{mType=").append(mType);
        sb.append(", mMessage='").append(mMessage).append('\'');
        sb.append(", mCount=").append(mCount);
        sb.append('}');
        return sb.toString();
    }

}
