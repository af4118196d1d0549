/*
 * Plain bean carrying two strings, enPhone and ageGroup, with getters and setters. It has no
 * serialization tags and no validation, so either field may be null.
 */
package com.oppo.game.sdk.domain.dto.ecology;

public class EcologySensitiveDTO {

    /**
     * 手机号
     */
    private String enPhone;

    /**
     * 年龄分段
     */
    private String ageGroup;

    public String getEnPhone() {
        return enPhone;
    }

    public void setEnPhone(String enPhone) {
        this.enPhone = enPhone;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }
}
