/*
 * Holds a user's account details for protostuff transfer: real-name status, age, a second
 * real-name check flag, email, mobile, user name, status and id. Each accessor only reads or
 * writes its field.
 */
package com.oppo.game.sdk.domain.dto.user;

import io.protostuff.Tag;

public class UserDto {
    @Tag(1)
    private String realNameStatus;
    /**
     * age is a primitive int, so an absent value reads as 0 and cannot be told apart from a real
     * 0.
     */
    @Tag(2)
    private int age;
    /**
     * twiceRealNameAuth is a boxed Boolean with three states: true, false, and null when unset.
     * Unboxing it straight into a boolean throws NullPointerException on null.
     */
    @Tag(3)
    private Boolean twiceRealNameAuth;
    @Tag(4)
    private String email;
    @Tag(5)
    private String mobile;
    @Tag(6)
    private String userName;
    @Tag(7)
    private String userStatus;
    /**
     * userId is a String rather than a number, so ids must be compared with equals, not ==.
     */
    @Tag(8)
    private String userId;

    public String getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(String realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public Boolean getTwiceRealNameAuth() {
        return twiceRealNameAuth;
    }

    public void setTwiceRealNameAuth(Boolean twiceRealNameAuth) {
        this.twiceRealNameAuth = twiceRealNameAuth;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
