/*
 * Describes a single resource shown in a thread, with its id, name, icon, size, grade, version and
 * package data. Several values live only as strings in the ext map rather than in fields: charge,
 * price, product name and description, currency code and real download count. Their accessors
 * convert between typed values and those strings, and the setters create the map on first write.
 */
package com.heytap.cdo.tribe.domain.dto;

import io.protostuff.Tag;

import java.util.HashMap;
import java.util.Map;

/**
 * 圈子的资源内容
 */
public class ThreadResourceDto {

    /**
     * 资源id
     */
    @Tag(1)
    private long appId;

    /**
     * 资源名称
     */
    @Tag(2)
    private String appName;

    /**
     * 资源icon
     */
    @Tag(3)
    private String iconUrl;

    /**
     * 资源大小
     */
    @Tag(4)
    private long size;

    /**
     * 直接用于显示的的资源大小
     */
    @Tag(5)
    private String sizeDesc;

    /**
     * 资源评分
     */
    @Tag(7)
    private float grade;

    /**
     * Tag numbers skip from 5 to 7 and from 7 to 9, so 6 and 8 are not used by this class.
     */
    @Tag(9)
    private String adapterDesc;

    /**
     * 预约人数
     */
    @Tag(10)
    private long bookingCount;

    /**
     * game_beta游戏类型
     */
    @Tag(11)
    private int betaType;


    /**
     * 开游戏详情的参数
     */
    @Tag(12)
    private String actionParam;

    /**
     * 资源包名
     */
    @Tag(13)
    private String pkgName;

    /**
     * 类型
     */
    @Tag(14)
    private int type;

    /**
     * 上线时间
     */
    @Tag(15)
    private String onlineDate;

    /**
     * 游戏分类
     */
    @Tag(16)
    private String catName;

    /**
     * 版本id
     */
    @Tag(17)
    private long versionId;

    /**
     * 版本号
     */
    @Tag(18)
    private int versionCode;

    /**
     * 版本名称
     */
    @Tag(19)
    private String versionName;

    /**
     * Free-form string map under tag 20 that backs the charge, price, product, currency and
     * realDown accessors below. getExt exposes the raw strings; for example, setPrice(600) leaves
     * "600" under "price".
     */
    @Tag(20)
    private Map<String, String> ext;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getSizeDesc() {
        return sizeDesc;
    }

    public void setSizeDesc(String sizeDesc) {
        this.sizeDesc = sizeDesc;
    }

    public float getGrade() {
        return grade;
    }

    public void setGrade(float grade) {
        this.grade = grade;
    }

    public String getAdapterDesc() {
        return adapterDesc;
    }

    public void setAdapterDesc(String adapterDesc) {
        this.adapterDesc = adapterDesc;
    }

    public long getBookingCount() {
        return bookingCount;
    }

    public void setBookingCount(long bookingCount) {
        this.bookingCount = bookingCount;
    }

    public int getBetaType() {
        return betaType;
    }

    public void setBetaType(int betaType) {
        this.betaType = betaType;
    }

    public String getActionParam() {
        return actionParam;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOnlineDate() {
        return onlineDate;
    }

    public void setOnlineDate(String onlineDate) {
        this.onlineDate = onlineDate;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    /**
     * Returns 0 when the map or the "charge" key is absent. Otherwise it parses the stored string,
     * so a non-numeric value such as "free" throws NumberFormatException instead of falling back
     * to 0.
     */
    public int getCharge() {
        if (ext != null && ext.get("charge") != null) {
            return Integer.parseInt(ext.get("charge"));
        }
        return 0;
    }

    /**
     * Creates the map lazily so the setter works on a freshly built object, then stores the int as
     * its decimal string; for example, 1 becomes "1".
     */
    public void setCharge(int charge) {
        if (ext == null) {
            ext = new HashMap<>();
        }
        ext.put("charge", String.valueOf(charge));
    }

    /**
     * Follows the same rules as getCharge for the "price" key: an absent key gives 0, and
     * unparseable text throws.
     */
    public int getPrice() {
        if (ext != null && ext.get("price") != null) {
            return Integer.parseInt(ext.get("price"));
        }
        return 0;
    }

    public void setPrice(int price) {
        if (ext == null) {
            ext = new HashMap<>();
        }
        ext.put("price", String.valueOf(price));
    }

    /**
     * Unlike the numeric getters, returns null rather than a default when the map or key is
     * missing.
     */
    public String getProductName() {
        if (ext != null) {
            return ext.get("productName");
        }
        return null;
    }

    /**
     * Stores the argument as given, so passing null puts a null value under the key, and the
     * getter then returns null just as if the key were absent.
     */
    public void setProductName(String productName) {
        if (ext == null) {
            ext = new HashMap<>();
        }
        ext.put("productName", productName);
    }

    public String getProductDesc() {
        if (ext != null) {
            return ext.get("productDesc");
        }
        return null;
    }

    public void setProductDesc(String productDesc) {
        if (ext == null) {
            ext = new HashMap<>();
        }
        ext.put("productDesc", productDesc);
    }

    public String getCurrencyCode() {
        if (ext != null) {
            return ext.get("currencyCode");
        }
        return null;
    }

    public void setCurrencyCode(String currencyCode) {
        if (ext == null) {
            ext = new HashMap<>();
        }
        ext.put("currencyCode", currencyCode);
    }

    public long getVersionId() {
        return versionId;
    }

    public void setVersionId(long versionId) {
        this.versionId = versionId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Delegates to getLongFromMap, which parses the "realDown" string as a long. After
     * setRealDownNum(1200) it returns 1200, and with no map it returns 0.
     */
    public long getRealDownNum() {
        return getLongFromMap("realDown");
    }

    public void setRealDownNum(long realDownNum) {
        if (ext == null) {
            ext = new HashMap<>();
        }
        ext.put("realDown", String.valueOf(realDownNum));
    }

    /**
     * Shared reader for long-valued ext entries: returns 0 for a missing map or key, and otherwise
     * uses Long.parseLong, which throws on text that is not a whole number.
     */
    private long getLongFromMap(String key) {
        if (ext == null) {
            return 0L;
        }
        String strLong = ext.get(key);
        if (strLong == null) {
            return 0L;
        }
        return Long.parseLong(strLong);
    }
}
