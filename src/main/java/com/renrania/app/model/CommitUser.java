/*
 * Carries sign-up or login input: a phone number with a verification code and a password, a
 * nickname, and for a third-party account its uid and a type code; getters and setters only.
 */
package com.renrania.app.model;

public class CommitUser {
    private String phoneNo; // 手机号
    private String code; // 验证码
    private String password; // 密码
    private String userName; // 昵称
    private String uid; // 第三方id
    /**
     * Only codes 1 and 2 are listed; regType is boxed and null until set, as is every field here.
     */
    private Integer regType; // 1 微信 2 微博

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Integer getRegType() {
        return regType;
    }

    public void setRegType(Integer regType) {
        this.regType = regType;
    }
}
