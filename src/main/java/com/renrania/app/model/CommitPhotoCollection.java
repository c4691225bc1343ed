/*
 * Gathers the fields of a photo work to publish or edit. The constructor assigns a random
 * 32-character hex uuid, and circleId, activityId and isDraft start at 0 rather than null, so a
 * caller that never sets them still sends zeros; the other fields start null. Besides the cover
 * value, it keeps the cover's local file path in coverFile.
 */
package com.renrania.app.model;

import java.util.UUID;

public class CommitPhotoCollection {
    private Integer id; // 作品id(编辑时)
    private String collectionTitle; // 标题
    private Integer createUserId; // 发布者id
    private String startWord; // 描述
    private String tags; // 标签
    private String diyTags; // 自定义标签
    /**
     * isPrivate has no default, so it is null until set, unlike the three fields that start at 0.
     */
    private Integer isPrivate; // 是否私密
    /**
     * Defaults to 0, not null, yet setCircleId(null) can still make it null, so unboxing must
     * check.
     */
    private Integer circleId = 0; // 圈子id
    private Integer activityId = 0; // 活动id
    private String address; // 地点
    private Integer type; // 作品类型
    private String cover; // 封面
    private String coverFile; // 封面本地路径
    /**
     * isDraft also starts at 0 and changes only through setIsDraft.
     */
    private Integer isDraft = 0; // 是否来自草稿
    /**
     * Random key made for each instance; setUuid can replace it with any String.
     */
    private String uuid;

    public CommitPhotoCollection(){
        // Hyphens are removed, so a 36-character UUID becomes 32 characters; each new instance
        // draws its own random value.
        this.uuid = UUID.randomUUID().toString().replace("-","");
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCollectionTitle() {
        return collectionTitle;
    }

    public void setCollectionTitle(String collectionTitle) {
        this.collectionTitle = collectionTitle;
    }

    public Integer getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Integer createUserId) {
        this.createUserId = createUserId;
    }

    public String getStartWord() {
        return startWord;
    }

    public void setStartWord(String startWord) {
        this.startWord = startWord;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getDiyTags() {
        return diyTags;
    }

    public void setDiyTags(String diyTags) {
        this.diyTags = diyTags;
    }

    public Integer getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(Integer isPrivate) {
        this.isPrivate = isPrivate;
    }

    public Integer getCircleId() {
        return circleId;
    }

    public void setCircleId(Integer circleId) {
        this.circleId = circleId;
    }

    public Integer getActivityId() {
        return activityId;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCoverFile() {
        return coverFile;
    }

    public void setCoverFile(String coverFile) {
        this.coverFile = coverFile;
    }

    public Integer getIsDraft() {
        return isDraft;
    }

    public void setIsDraft(Integer isDraft) {
        this.isDraft = isDraft;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
