/*
 * Collects the fields of an activity to create or edit, and gives each new instance a random key.
 * The constructor fills uuid with a random UUID stripped of its hyphens, so the key is 32
 * hexadecimal characters; every other field starts null until set.
 */
package com.renrania.app.model;

import java.util.UUID;

public class CommitActivity {
    private Integer id; // 活动id(编辑时)
    private String title; // 标题
    private String address; // 地点
    private String host; // 主办方
    private String coOrganized; // 协办方
    private String descInfo; // 活动说明
    /**
     * Times are text, and nothing here checks that endTime comes after startTime.
     */
    private String startTime; // 开始时间
    private String endTime; // 结束时间
    private String tags; // 标签
    private String photoPath; // 封面
    /**
     * modeId and circleId are boxed and unchecked, so a value never set is null.
     */
    private Integer modeId; // 1 单张 2 多张
    private Integer circleId; // 圈子id
    private String uuid; // 封面上传key

    public CommitActivity(){
        // Removing the four hyphens turns the 36-character UUID text into 32 hex characters; each
        // instance draws its own random key unless setUuid later replaces it.
        this.uuid = UUID.randomUUID().toString().replace("-","");
    }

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getDescInfo() {
        return descInfo;
    }

    public void setDescInfo(String descInfo) {
        this.descInfo = descInfo;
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

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public Integer getModeId() {
        return modeId;
    }

    public void setModeId(Integer modeId) {
        this.modeId = modeId;
    }

    public Integer getCircleId() {
        return circleId;
    }

    public void setCircleId(Integer circleId) {
        this.circleId = circleId;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Replaces the generated key with any String, null included; no format check is done.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
