/*
 * Holds the statistics fields for one displayed item and for the card and page it sits in.
 * ExitStatUtils.buildPositionData fills these records and serializeStatData reads them. Several
 * getters replace an invalid value with "0" and store it back, so reading a record can change it.
 * Flagged getters do this only when passed true, and getOdsid and getCardCode do it on every call.
 * getSrcKeyOrDefault and getAppid substitute "0" without storing. equals and hashCode go through
 * the same normalizing getters, so records that differ only in invalid values compare equal.
 */
package com.nearme.gamecenter.sdk.operation.exit;

import android.text.TextUtils;

public class StatPositionData {
    private String cardPosition;
    private String cardId;
    /**
     * Holds the result of mergeExperimentId. It stays null until that call, and is also null when
     * both ids are empty.
     */
    private String experimentId;
    private String tabId;
    private String moduleId = "0";
    private String pageId = "0";

    /**
     * Page-level experiment id. Its "0" default takes part in mergeExperimentId unless it is
     * cleared first.
     */
    private String experimentIdOfPage = "0";
    /**
     * Creation time in milliseconds. It is fixed when the object is built and written into the
     * serialized page header.
     */
    private String timestampDefault = String.valueOf(System.currentTimeMillis());
    private String positionInParent;
    private String cardCode;
    private String resId;
    private String traceId;
    private String deliveryId;
    private String contentDesc;
    private String contentId;
    private String contentType;
    private String contentPosition;
    private String appVersionId;
    private String packageName;
    private String posInCard;
    private String kind;
    private String videoDuration;
    private String srcKey;
    private String appid;
    private String odsid;

    private int resourceExpand;
    private int svrCardCode;
    /**
     * Defaults to 1. Type 10 is the only type whose content id is serialized.
     */
    private int type = 1;
    private int pageIndex;

    /**
     * These fields are package-private, so classes in this package can set them directly.
     * serializeStatData turns their empty values into "0".
     */
    String pageSource;
    String pageExt;
    String cardExt;
    String relativeAppid;
    String iconId;
    String resExt;

    public void setPageIndex(int i) {
        this.pageIndex = i;
    }

    public String getContId() {
        return contentId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String s) {
        moduleId = s;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String s) {
        traceId = s;
    }

    /**
     * With flag true, a null, empty, "null" or "-"-containing id becomes "0" permanently. With
     * false the raw value is returned, and it may be null.
     */
    public String getResId(boolean flag) {
        if (flag && isInvalid(resId)) {
            resId = "0";
        }
        return resId;
    }

    public void setResId(String s) {
        resId = s;
    }

    public String getCardId(boolean flag) {
        if (flag && isInvalid(cardId)) {
            cardId = "0";
        }
        return cardId;
    }

    public void setCardId(String s) {
        cardId = s;
    }

    public String getCardPosition(boolean flag) {
        if (flag && isInvalid(cardPosition)) {
            cardPosition = "0";
        }
        return cardPosition;
    }

    public void setCardPosition(String s) {
        cardPosition = s;
    }

    /**
     * Only emptiness is checked here, and there is no flag, so a value like "a-b" is returned as
     * is.
     */
    public String getCardCode() {
        if (TextUtils.isEmpty(cardCode)) {
            cardCode = "0";
        }
        return cardCode;
    }

    public String getPositionInParent(boolean flag) {
        if (flag && isInvalid(positionInParent)) {
            positionInParent = "0";
        }
        return positionInParent;
    }

    public void setPositionInParent(String s) {
        positionInParent = s;
    }

    public String getTimestamp() {
        return timestampDefault;
    }

    public void setSrcKey(String s) {
        srcKey = s;
    }

    /**
     * Unlike the other flagged getters, this returns "0" without overwriting srcKey, so toString
     * still shows the raw value.
     */
    public String getSrcKeyOrDefault(boolean flag) {
        if (flag && isInvalid(srcKey)) {
            return "0";
        }
        return srcKey;
    }

    /**
     * Only null becomes "0". An empty appid is returned empty, and serializeStatData replaces it
     * on its own.
     */
    public String getAppid() {
        return appid == null ? "0" : appid;
    }

    public void setAppid(String s) {
        appid = s;
    }

    /**
     * A value is invalid if it is empty, the literal text "null", or contains "-". For example
     * "12-3" is invalid and "123" is valid.
     */
    private boolean isInvalid(String s) {
        return TextUtils.isEmpty(s) || s.equals("null") || s.contains("-");
    }

    public int getType() {
        return type;
    }

    public void setType(int i) {
        type = i;
    }

    /**
     * Normalizes and stores the result on every call, without needing a flag.
     */
    public String getOdsid() {
        if (isInvalid(odsid)) {
            odsid = "0";
        }
        return odsid;
    }

    public void setOdsid(String s) {
        odsid = s;
    }

    public void setPageId(String s) {
        pageId = s;
    }

    public String getPageSource() {
        return pageSource;
    }

    public String getPageExt() {
        return pageExt;
    }

    public String getRelativeAppid() {
        return relativeAppid;
    }

    public String getIconId() {
        return iconId;
    }

    public String getPosInCard() {
        return posInCard;
    }

    /**
     * Joins delivery id and resource extension with "-". "12" and "x" give "12-x", "x" alone gives
     * "-x", and neither gives an empty string.
     */
    public String getDeliveryInfo() {
        StringBuilder stringbuilder = new StringBuilder();
        if (!TextUtils.isEmpty(deliveryId)) {
            stringbuilder.append(deliveryId);
        }
        if (!TextUtils.isEmpty(resExt)) {
            stringbuilder.append("-").append(resExt);
        }
        return stringbuilder.toString();
    }

    public void setDeliveryId(String s) {
        deliveryId = s;
    }

    /**
     * Combines the page experiment id with id through ExitStatUtils.joinNonEmpty. With the default
     * "0" and id "7" the result is "null_7", while an empty page id leaves "7".
     */
    public void mergeExperimentId(String id) {
        experimentId = ExitStatUtils.joinNonEmpty(experimentIdOfPage, id);
    }

    public String getExperimentId() {
        return experimentId;
    }

    public void setExperimentIdOfPage(String s) {
        experimentIdOfPage = s;
    }

    /**
     * Compares type, page id, module id, resource id, position in parent, card position, source
     * key, ods id, app id and trace id. It uses the normalizing getters, which also write "0" into
     * invalid fields of both objects. Card id, experiment id and timestamp are not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StatPositionData other = (StatPositionData) obj;
        if (getType() != other.getType()) {
            return false;
        }
        if (getPageId() != null ? !getPageId().equals(other.getPageId()) : other.getPageId() != null) {
            return false;
        }
        if (getModuleId() != null ? !getModuleId().equals(other.getModuleId()) : other.getModuleId() != null) {
            return false;
        }
        if (getResId(true) != null ? !getResId(true).equals(other.getResId(true)) : other.getResId(true) != null) {
            return false;
        }
        if (getPositionInParent(true) != null
                ? !getPositionInParent(true).equals(other.getPositionInParent(true))
                : other.getPositionInParent(true) != null) {
            return false;
        }
        if (getCardPosition(true) != null
                ? !getCardPosition(true).equals(other.getCardPosition(true))
                : other.getCardPosition(true) != null) {
            return false;
        }
        if (getSrcKeyOrDefault(true) != null
                ? !getSrcKeyOrDefault(true).equals(other.getSrcKeyOrDefault(true))
                : other.getSrcKeyOrDefault(true) != null) {
            return false;
        }
        if (getOdsid() != null ? !getOdsid().equals(other.getOdsid()) : other.getOdsid() != null) {
            return false;
        }
        // getAppid never returns null, so no null check is needed here.
        if (!getAppid().equals(other.getAppid())) {
            return false;
        }
        return getTraceId() != null ? getTraceId().equals(other.getTraceId()) : other.getTraceId() == null;
    }

    /**
     * Uses the same fields as equals, so equal records hash the same. Each step multiplies the
     * running result by 31 before adding the next hash.
     */
    @Override
    public int hashCode() {
        int result = getPageId() != null ? getPageId().hashCode() : 0;
        result = 31 * result + (getModuleId() != null ? getModuleId().hashCode() : 0);
        result = 31 * result + (getResId(true) != null ? getResId(true).hashCode() : 0);
        result = 31 * result + (getPositionInParent(true) != null ? getPositionInParent(true).hashCode() : 0);
        result = 31 * result + (getCardPosition(true) != null ? getCardPosition(true).hashCode() : 0);
        result = 31 * result + (getSrcKeyOrDefault(true) != null ? getSrcKeyOrDefault(true).hashCode() : 0);
        result = 31 * result + (getTraceId() != null ? getTraceId().hashCode() : 0);
        result = 31 * result + getAppid().hashCode();
        result = 31 * result + getType();
        result = 31 * result + (getOdsid() != null ? getOdsid().hashCode() : 0);
        return result;
    }

    /**
     * Prints raw field values, so unlike the getters it neither normalizes nor changes any field.
     */
    @Override
    public String toString() {
        return "StatPositionData{"
                + "moduleId='" + moduleId + '\''
                + ", pageId='" + pageId + '\''
                + ", experimentIdOfPage='" + experimentIdOfPage + '\''
                + ", experimentId='" + experimentId + '\''
                + ", cardId='" + cardId + '\''
                + ", resId='" + resId + '\''
                + ", positionInParent='" + positionInParent + '\''
                + ", cardPosition='" + cardPosition + '\''
                + ", timestamp='" + timestampDefault + '\''
                + ", srcKey='" + srcKey + '\''
                + ", appid='" + appid + '\''
                + ", odsid='" + odsid + '\''
                + ", traceId='" + traceId + '\''
                + ", cardCode='" + cardCode + '\''
                + ", deliveryId='" + deliveryId + '\''
                + ", contId='" + contentId + '\''
                + ", contType='" + contentType + '\''
                + ", contPos='" + contentPosition + '\''
                + ", appVersionId='" + appVersionId + '\''
                + ", pkgName='" + packageName + '\''
                + ", contDesc='" + contentDesc + '\''
                + ", posInCard='" + posInCard + '\''
                + ", kind='" + kind + '\''
                + ", resourceExpand=" + resourceExpand
                + ", tabId='" + tabId + '\''
                + ", videoDuration='" + videoDuration + '\''
                + ", pageIndex='" + pageIndex + '\''
                + ", svrCardCode=" + svrCardCode
                + ", type=" + type
                + ", pageSource='" + pageSource + '\''
                + ", pageExt='" + pageExt + '\''
                + ", cardExt='" + cardExt + '\''
                + ", relativeAppid='" + relativeAppid + '\''
                + ", iconId='" + iconId + '\''
                + ", resExt='" + resExt + '\''
                + '}';
    }
}
