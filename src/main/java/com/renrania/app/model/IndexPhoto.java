/*
 * Describes one work as shown in a listing: cover thumbnail, title, photo count, flags for
 * private, locked and circle-pinned, place, author summary, award level and a draft uuid, plus a
 * liked flag. It has getters and setters only; every field except like is boxed or a String and
 * starts null, while like starts false.
 */
package com.renrania.app.model;

public class IndexPhoto {
    private Integer id; // 作品id
    /**
     * type is an unchecked Integer code.
     */
    private Integer type; // 作品类型
    private String photoMiniPath; // 缩略图
    private String photoTitle; // 标题
    /**
     * photoCount is boxed, so a work whose count was never set reports null, not zero.
     */
    private Integer photoCount; // 照片数量
    /**
     * isPrivate, isLock and circleTop are Integer flags, not booleans, so callers must compare
     * their values and guard against null before unboxing.
     */
    private Integer isPrivate; // 是否私密
    private Integer isLock; // 是否锁定
    private Integer circleTop; // 圈子置顶
    private String address; // 地点
    private String headPhoto; // 作者头像
    private String userName; // 作者昵称
    private Integer opusCount; // 作者作品数
    /**
     * The award level is held as a String rather than a number.
     */
    private String resultLevel; // 活动获奖等级
    /**
     * Unlike the commit models, this class generates no uuid; it holds whatever was set.
     */
    private String uuid; // 草稿uuid
    private boolean like; // 是否已点赞

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getPhotoMiniPath() {
        return photoMiniPath;
    }

    public void setPhotoMiniPath(String photoMiniPath) {
        this.photoMiniPath = photoMiniPath;
    }

    public String getPhotoTitle() {
        return photoTitle;
    }

    public void setPhotoTitle(String photoTitle) {
        this.photoTitle = photoTitle;
    }

    public Integer getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(Integer photoCount) {
        this.photoCount = photoCount;
    }

    public Integer getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(Integer isPrivate) {
        this.isPrivate = isPrivate;
    }

    public Integer getIsLock() {
        return isLock;
    }

    public void setIsLock(Integer isLock) {
        this.isLock = isLock;
    }

    public Integer getCircleTop() {
        return circleTop;
    }

    public void setCircleTop(Integer circleTop) {
        this.circleTop = circleTop;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getOpusCount() {
        return opusCount;
    }

    public void setOpusCount(Integer opusCount) {
        this.opusCount = opusCount;
    }

    public String getResultLevel() {
        return resultLevel;
    }

    public void setResultLevel(String resultLevel) {
        this.resultLevel = resultLevel;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * isLike reads the primitive flag, so it never returns null.
     */
    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
