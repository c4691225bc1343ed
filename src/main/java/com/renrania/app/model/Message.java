/*
 * Holds one notification: its text, its time as a string, an activity image path and a read flag;
 * getters and setters only.
 */
package com.renrania.app.model;

public class Message {
    private Integer id; // 消息id
    private String content; // 内容
    private String createTime; // 时间
    /**
     * activityPhotoPath is the only image field and is null if its setter was never called.
     */
    private String activityPhotoPath; // 活动图片
    /**
     * readStatus is an Integer; only value 1 is named, and it is null until set.
     */
    private Integer readStatus; // 1 已读

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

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

    public String getActivityPhotoPath() {
        return activityPhotoPath;
    }

    public void setActivityPhotoPath(String activityPhotoPath) {
        this.activityPhotoPath = activityPhotoPath;
    }

    public Integer getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }
}
