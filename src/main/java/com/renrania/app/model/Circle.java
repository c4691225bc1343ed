/*
 * Holds one circle's details: identity, name and description, image, member, photo and activity
 * counts, owner, region, page views, and the viewer's membership, role, visibility and
 * verification status. Every field is a boxed type with a plain getter and setter and no default
 * or validation, so any value stays null until set. Callers must null-check before unboxing counts
 * or flags. The isMember field is reached through getMember and setMember, not through accessors
 * named after the field.
 */
package com.renrania.app.model;

public class Circle {
    private Integer circleId;//圈子id
    private String circleName;//圈子名称
    private String descInfo;//圈子描述
    private String circleImg;//圈子图片
    private Integer memberCount;//成员数量
    private Integer photoCount;//作品数量
    private Integer activityCount;//活动数量
    private Integer ownerUserId; // 圈主Id
    private String ownerUserHeadImg; // 圈主头像
    private String ownerUserName; // 圈主名称
    private String address;   //地区
    /**
     * Null means membership was never set, which is distinct from false.
     */
    private Boolean isMember;   //是否为圈子成员
    /**
     * Uses the same field name as UserInfo.circleRoleType, whose constants give 1 owner, 2 admin
     * and 3 normal member.
     */
    private Integer circleRoleType;   //圈子角色类型
    private Integer pageView; //预览数
    private Integer privilegeStatus; //圈子开放状态 0 所有人可见 1仅限成员可见
    //圈子成员身份认证状态 0：未申请 1：待审核 2：拒绝 3：已通过 4：待继续认证 5：认证被拒绝，需重新认证
    private Integer memberStatus;

    /**
     * Null until set; callers should treat null separately from false before unboxing.
     */
    private Boolean canEditName; //圈主可编辑圈名（用户未修改过圈名）

    public Integer getCircleId() {
        return circleId;
    }

    public void setCircleId(Integer circleId) {
        this.circleId = circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getDescInfo() {
        return descInfo;
    }

    public void setDescInfo(String descInfo) {
        this.descInfo = descInfo;
    }

    public String getCircleImg() {
        return circleImg;
    }

    public void setCircleImg(String circleImg) {
        this.circleImg = circleImg;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public Integer getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(Integer photoCount) {
        this.photoCount = photoCount;
    }

    public Integer getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(Integer activityCount) {
        this.activityCount = activityCount;
    }

    public Integer getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(Integer ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public String getOwnerUserHeadImg() {
        return ownerUserHeadImg;
    }

    public void setOwnerUserHeadImg(String ownerUserHeadImg) {
        this.ownerUserHeadImg = ownerUserHeadImg;
    }

    public String getOwnerUserName() {
        return ownerUserName;
    }

    public void setOwnerUserName(String ownerUserName) {
        this.ownerUserName = ownerUserName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the boxed value as stored, so using it directly in an if throws NullPointerException
     * when it was never set.
     */
    public Boolean getMember() {
        return isMember;
    }

    public void setMember(Boolean member) {
        isMember = member;
    }

    public Integer getCircleRoleType() {
        return circleRoleType;
    }

    public void setCircleRoleType(Integer circleRoleType) {
        this.circleRoleType = circleRoleType;
    }

    public Integer getPageView() {
        return pageView;
    }

    public void setPageView(Integer pageView) {
        this.pageView = pageView;
    }

    public Integer getPrivilegeStatus() {
        return privilegeStatus;
    }

    public void setPrivilegeStatus(Integer privilegeStatus) {
        this.privilegeStatus = privilegeStatus;
    }

    /**
     * Returns the raw status code, one of the values listed on the field, or null when unset.
     */
    public Integer getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(Integer memberStatus) {
        this.memberStatus = memberStatus;
    }

    /**
     * Boxed like getMember; null must be handled before unboxing.
     */
    public Boolean getCanEditName() {
        return canEditName;
    }

    public void setCanEditName(Boolean canEditName) {
        this.canEditName = canEditName;
    }
}
