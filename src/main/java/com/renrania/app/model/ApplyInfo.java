/*
 * Plain holder for a verification application: applicant id, type code, names and phone numbers,
 * and document file fields, with getters and setters only.
 */
package com.renrania.app.model;

public class ApplyInfo {
    /**
     * Boxed, so it stays null until set, and unboxing it before then throws.
     */
    private Integer userId; // 申请人id
    /**
     * Only an Integer, so codes other than the three listed are accepted without complaint, and it
     * is null until set.
     */
    private Integer type; // 1 企业 2 组织 3 个人摄影师
    private String reallyName; // 真实姓名
    /**
     * phone and tel are separate fields, and nothing here checks the format of either.
     */
    private String phone; // 手机
    private String tel; // 电话
    /**
     * Only the certificate and the ID front have local-path fields; the ID back and the
     * organization proof have no local-path counterpart here.
     */
    private String certificateFileName; // 证书本地路径
    private String idcardFileName; // 身份证本地路径
    private String certificateFile; // 证书
    private String idcardFile; // 身份证正面
    private String idcardBackFile; // 身份证背面
    private String orgFile; // 机构证明

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getReallyName() {
        return reallyName;
    }

    public void setReallyName(String reallyName) {
        this.reallyName = reallyName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCertificateFileName() {
        return certificateFileName;
    }

    public void setCertificateFileName(String certificateFileName) {
        this.certificateFileName = certificateFileName;
    }

    public String getIdcardFileName() {
        return idcardFileName;
    }

    public void setIdcardFileName(String idcardFileName) {
        this.idcardFileName = idcardFileName;
    }

    public String getCertificateFile() {
        return certificateFile;
    }

    public void setCertificateFile(String certificateFile) {
        this.certificateFile = certificateFile;
    }

    public String getIdcardFile() {
        return idcardFile;
    }

    public void setIdcardFile(String idcardFile) {
        this.idcardFile = idcardFile;
    }

    public String getIdcardBackFile() {
        return idcardBackFile;
    }

    public void setIdcardBackFile(String idcardBackFile) {
        this.idcardBackFile = idcardBackFile;
    }

    public String getOrgFile() {
        return orgFile;
    }

    public void setOrgFile(String orgFile) {
        this.orgFile = orgFile;
    }
}
