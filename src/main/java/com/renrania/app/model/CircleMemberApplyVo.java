/*
 * Describes one request to join a circle, pairing the applicant's profile summary with the reason
 * given and the reviewer's note; getters and setters only.
 */
package com.renrania.app.model;

public class CircleMemberApplyVo {
    private Integer userId; // 申请人id
    private String userName; // 申请人昵称
    private String headPhoto; // 申请人头像
    /**
     * Kept as an Integer, so a count that was never set is null rather than zero.
     */
    private Integer opusCount; // 作品数
    private String applyReason; // 申请理由
    /**
     * Kept apart from applyReason; the two texts are never merged here.
     */
    private String auditReason; // 审核意见
    /**
     * Only value 1 is documented; other status codes pass through unchecked.
     */
    private Integer status; // 1 待审核
    /**
     * The time arrives as ready-made text, so no formatting is done here.
     */
    private String createTimeStr; // 申请时间

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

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

    public Integer getOpusCount() {
        return opusCount;
    }

    public void setOpusCount(Integer opusCount) {
        this.opusCount = opusCount;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
}
