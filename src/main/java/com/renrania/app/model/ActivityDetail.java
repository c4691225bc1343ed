/*
 * Holds the full detail of one activity: text fields for schedule, place and description, integer
 * codes for status and mode, ids linking to the user's entry and to the circle, and a loosely
 * typed list of photo maps. Each getter or setter only reads or writes its field, so all
 * validation and all meaning of the codes rests with callers.
 */
package com.renrania.app.model;

import java.util.List;
import java.util.Map;

public class ActivityDetail {
    private String title; // 标题
    private String cover; // 封面
    private String host; // 主办方
    private String coOrganized; // 协办方
    /**
     * Start and end times are plain Strings, so comparing them or checking their order needs
     * parsing by the caller.
     */
    private String startTime; // 开始时间
    private String endTime; // 结束时间
    private String descInfo; // 活动说明
    private String address; // 地点
    /**
     * Tags are held as one String; nothing in this class splits them.
     */
    private String tags; // 标签
    private Integer activityStatus; // 活动状态
    /**
     * This and the entry type are both Integers that may be null, so unboxing without a check
     * would throw.
     */
    private Integer activityResultId; // 参与的作品id
    private Integer activityResultType; // 参与的作品类型
    private Integer circleId; // 圈子id
    /**
     * Stored as an Integer, not an enum, so values other than those listed are not rejected here.
     */
    private Integer modeId; // 1 单张 2 多张
    private Integer opusCount; // 作品数
    /**
     * Each photo is an untyped map, so callers must know its keys and cast the values themselves;
     * the list itself can also be null.
     */
    private List<Map<String,Object>> photos; // 活动信息图片

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDescInfo() {
        return descInfo;
    }

    public void setDescInfo(String descInfo) {
        this.descInfo = descInfo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public Integer getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(Integer activityStatus) {
        this.activityStatus = activityStatus;
    }

    public Integer getActivityResultId() {
        return activityResultId;
    }

    public void setActivityResultId(Integer activityResultId) {
        this.activityResultId = activityResultId;
    }

    public Integer getActivityResultType() {
        return activityResultType;
    }

    public void setActivityResultType(Integer activityResultType) {
        this.activityResultType = activityResultType;
    }

    public Integer getCircleId() {
        return circleId;
    }

    public void setCircleId(Integer circleId) {
        this.circleId = circleId;
    }

    public Integer getModeId() {
        return modeId;
    }

    public void setModeId(Integer modeId) {
        this.modeId = modeId;
    }

    public Integer getOpusCount() {
        return opusCount;
    }

    public void setOpusCount(Integer opusCount) {
        this.opusCount = opusCount;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it alter this object's photos.
     */
    public List<Map<String,Object>> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Map<String,Object>> photos) {
        this.photos = photos;
    }
}
