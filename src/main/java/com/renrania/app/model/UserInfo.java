/*
 * Holds a user's profile: ids, background and head photos, work count, nickname, follow and
 * week-star flags, and the user's circle creator flag and role. ROLE_TYPE_OWNER, ROLE_TYPE_ADMIN
 * and ROLE_TYPE_NORMAL give the codes 1, 2 and 3 that circleRoleType holds. id and userId are
 * separate fields with their own accessors, and nothing here keeps them in step.
 */
package com.renrania.app.model;

public class UserInfo {
    private Integer id; //主键id
    /**
     * Boxed Integer constants; compare them with equals, since == on Integer objects compares
     * references.
     */
    public static final Integer ROLE_TYPE_OWNER = 1;
    public static final Integer ROLE_TYPE_ADMIN = 2;
    public static final Integer ROLE_TYPE_NORMAL = 3;

    private String bgPhoto; // 用户背景头面

    private String headPhoto; // 用户头像

    private Integer opusCount; // 作品数量

    private String userName; // 用户昵称

    /**
     * Primitive, so it is false rather than null when never set, unlike the boxed fields.
     */
    private boolean isFollow = false; // 是否被我关注

    /**
     * Also primitive, defaulting to false.
     */
    private boolean weekStar; // 是否为本周之星

    private Integer isCircleCreateor; //是否为当前圈子创建者，是则为当前圈子管理员

    private Integer circleRoleType;   //圈子角色类型 1：圈主 2：圈子管理员 3：圈子普通成员

    private Integer userId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Accessors follow the boolean isFollow/setFollow pattern instead of repeating the field's is
     * prefix.
     */
    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public boolean isWeekStar() {
        return weekStar;
    }

    public void setWeekStar(boolean weekStar) {
        this.weekStar = weekStar;
    }


    public String getBgPhoto() {
        return bgPhoto;
    }

    public void setBgPhoto(String bgPhoto) {
        this.bgPhoto = bgPhoto;
    }

    public Integer getIsCircleCreateor() {
        return isCircleCreateor;
    }

    public void setIsCircleCreateor(Integer isCircleCreateor) {
        this.isCircleCreateor = isCircleCreateor;
    }

    /**
     * Returns a code matching the ROLE_TYPE constants, or null when unset.
     */
    public Integer getCircleRoleType() {
        return circleRoleType;
    }

    public void setCircleRoleType(Integer circleRoleType) {
        this.circleRoleType = circleRoleType;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
