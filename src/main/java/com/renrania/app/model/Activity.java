/*
 * Holds one activity list entry as plain fields with getters and setters and no logic of its own;
 * every field is an Integer or a String, so any field never set stays null.
 */
package com.renrania.app.model;

public class Activity {
    private Integer id; // 活动id
    private String title; // 标题
    private String photoPath; // 封面
    /**
     * Stored as the text it arrives in; nothing here parses it or handles time zones.
     */
    private String startTime; // 开始时间
    private String host; // 主办方
    private String coOrganized; // 协办方
    /**
     * Kept as an Integer rather than a boolean, so callers must compare its value and handle null
     * before unboxing.
     */
    private Integer isOfficial; // 是否官方活动
    private Integer activityStatus; // 活动状态 1 2 3

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getCoOrganized() {
        return coOrganized;
    }

    public void setCoOrganized(String coOrganized) {
        this.coOrganized = coOrganized;
    }

    public Integer getIsOfficial() {
        return isOfficial;
    }

    public void setIsOfficial(Integer isOfficial) {
        this.isOfficial = isOfficial;
    }

    public Integer getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(Integer activityStatus) {
        this.activityStatus = activityStatus;
    }
}
