/*
 * Holds one user's account and membership data as plain fields, mostly strings (including dates,
 * flags and counts), plus an int isVip and a boolean openVipFaild. Getters return fields as stored
 * and setters overwrite them; nothing is parsed, validated or derived.
 */
package com.telsalin.color.assistant.loginAndVip.model;

public class User {

    private String fromType;
    private String id;
    private String nickName;
    private String mobilePhoneNumber;
    /**
     * Verification flags, dates and counts are kept as raw strings, and callers parse them
     * themselves.
     */
    private String emailVerified;
    private String vipDeadline;
    private String vipType;
    private String email;
    private String username;
    /**
     * vipTimes is public, so code can read or write it directly as well as through getVipTimes and
     * setVipTimes.
     */
    public String vipTimes;
    private String mobilePhoneNumberVerified;
    private String loginType;
    private String password;
    /**
     * isOldUser and vipDay are strings too, not a boolean or a number.
     */
    private String isOldUser;
    /**
     * The only int field; it reads as 0 until setIsVip runs.
     */
    private int isVip;
    private String vipDay;
    private String orderNo;
    private String state;
    private String appid;
    private String createDate;
    private String updateDate;
    private String remark;

    /**
     * False until setOpenVipFaild(true) runs; its getter uses the is prefix for a boolean.
     */
    private boolean openVipFaild;

    public String getAppid() {
        return appid;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getEmail() {
        return email;
    }

    public String getEmailVerified() {
        return emailVerified;
    }

    public String getFromType() {
        return fromType;
    }

    public String getId() {
        return id;
    }

    public String getIsOldUser() {
        return isOldUser;
    }

    /**
     * Returns the raw int; any rule for which values mean a member is up to callers.
     */
    public int getIsVip() {
        return isVip;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public String getMobilePhoneNumberVerified() {
        return mobilePhoneNumberVerified;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPassword() {
        return password;
    }

    public String getRemark() {
        return remark;
    }

    public String getState() {
        return state;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUsername() {
        return username;
    }

    public String getVipDay() {
        return vipDay;
    }

    /**
     * Returns the deadline string as stored; no date parsing or comparison with the current time
     * happens here.
     */
    public String getVipDeadline() {
        return vipDeadline;
    }

    public String getVipTimes() {
        return vipTimes;
    }

    public String getVipType() {
        return vipType;
    }

    public boolean isOpenVipFaild() {
        return openVipFaild;
    }

    /**
     * Setters from here down accept null and empty strings without checks.
     */
    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailVerified(String emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsOldUser(String isOldUser) {
        this.isOldUser = isOldUser;
    }

    /**
     * Any int is stored as given.
     */
    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public void setMobilePhoneNumberVerified(String mobilePhoneNumberVerified) {
        this.mobilePhoneNumberVerified = mobilePhoneNumberVerified;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenVipFaild(boolean openVipFaild) {
        this.openVipFaild = openVipFaild;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVipDay(String vipDay) {
        this.vipDay = vipDay;
    }

    public void setVipDeadline(String vipDeadline) {
        this.vipDeadline = vipDeadline;
    }

    /**
     * Writes the same public field that outside code can also set directly.
     */
    public void setVipTimes(String vipTimes) {
        this.vipTimes = vipTimes;
    }

    /**
     * Like the other setters, it replaces the previous value outright.
     */
    public void setVipType(String vipType) {
        this.vipType = vipType;
    }
}
