/*
 * Carries the editable fields of a user profile: nickname, avatar, gender, birthday, region,
 * introduction, homepage background, phone number and two linked third-party account ids. Every
 * field is a String or a boxed Integer with pass-through accessors, so any field left unset stays
 * null. If such a bean goes through StringUtils.objectToMap, fastjson's default output drops those
 * null fields, so only the fields that were set become parameters.
 */
package com.renrania.app.model;

public class UpdateUserInfo {
    private String userName; // 昵称
    private String headPhoto; // 头像
    /**
     * Boxed so null can mean not chosen; the setter accepts any value, not just the two listed.
     */
    private Integer gender; // 1 男 2 女
    /**
     * Held as a string; this class enforces no date format.
     */
    private String birthday; // 生日
    private String address; // 地区
    private String introduction; // 简介
    private String loadingPage; // 个人主页背景
    /**
     * Stored as given; StringUtils.isPhoneNumberValid is the format check shown for phone numbers.
     */
    private String phoneNo; // 手机号
    private String openId; // 微信
    private String weiboUid; // 微博

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getLoadingPage() {
        return loadingPage;
    }

    public void setLoadingPage(String loadingPage) {
        this.loadingPage = loadingPage;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getWeiboUid() {
        return weiboUid;
    }

    public void setWeiboUid(String weiboUid) {
        this.weiboUid = weiboUid;
    }
}
