/*
 * Holds one record that pairs a piece of content, its time and a user's nickname with a photo
 * work: the work's image path, id, type and photo count. Every field is a String or a boxed
 * Integer with pass-through accessors, so anything unset stays null.
 */
package com.renrania.app.model;

public class StatisticsInfo {
    private String content; // 内容
    /**
     * The time is a string held as given, with no parsing here.
     */
    private String createTime; // 时间
    private String createUserName; // 用户昵称
    private String photoPath; // 作品图片
    /**
     * The photo fields are boxed Integers, so each can be null and must be checked before it is
     * unboxed.
     */
    private Integer photoId; // 作品id
    private Integer photoType; // 作品类型
    private Integer photoCount; // 照片数

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public Integer getPhotoId() {
        return photoId;
    }

    public void setPhotoId(Integer photoId) {
        this.photoId = photoId;
    }

    public Integer getPhotoType() {
        return photoType;
    }

    public void setPhotoType(Integer photoType) {
        this.photoType = photoType;
    }

    public Integer getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(Integer photoCount) {
        this.photoCount = photoCount;
    }
}
