/*
 * Holds one photo work as a plain mutable bean: the work itself, its author and counters, the
 * viewing user's like and follow flags, and the list of its photos. Every field is read and
 * written only through its matching getter and setter, with no checks or conversion in between, so
 * any parsing of the times, tags or counters happens in the caller.
 */
package com.renrania.app.model;

import java.util.List;
import java.util.Map;

public class PhotoCollection {
    /**
     * Boxed, so an unset id stays null, and unboxing it into an int before it is set throws
     * NullPointerException.
     */
    private Integer id; // 作品id
    /**
     * Primitive int, unlike the boxed fields around it, so a type that was never set reads as 0
     * rather than null.
     */
    private int type; // 作品类型 9 10 11
    private String title; // 标题
    private String photoDesc; // 描述
    private String cover; // 封面
    private String address; // 地点
    /**
     * Both tag fields are single strings held as given; splitting them into separate tags is left
     * to the caller.
     */
    private String tags; // 标签
    private String diyTags; // 自定义标签
    /**
     * Both times are plain strings held as given; this bean neither parses nor formats them.
     */
    private String createTime; // 发布时间
    private String detailCreateTime; // 发布时间(详情)
    private Integer userId; // 作者id
    private String userName; // 作者昵称
    private String headPhoto; // 作者头像
    /**
     * The counters are boxed Integers, so each can be null and must be checked before arithmetic
     * or unboxing.
     */
    private Integer opusCount; // 作者作品数
    private Integer pageView; // 浏览数
    private Integer likeCount; // 点赞数
    private Integer commentCount; // 评论数
    private Integer photoCount; // 照片数
    /**
     * Boxed Integer rather than boolean, so readers compare its value and must allow for null.
     */
    private Integer isLock; // 是否禁止评论
    /**
     * Primitive flags default to false when never set.
     */
    private boolean like; // 是否已点赞
    private boolean follow; // 是否已关注作者
    /**
     * Each photo is a loose key-value map rather than a typed bean, so its keys are known only to
     * the code that fills and reads it.
     */
    private List<Map<String,Object>> photos; // 照片

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhotoDesc() {
        return photoDesc;
    }

    public void setPhotoDesc(String photoDesc) {
        this.photoDesc = photoDesc;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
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

    public String getDiyTags() {
        return diyTags;
    }

    public void setDiyTags(String diyTags) {
        this.diyTags = diyTags;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDetailCreateTime() {
        return detailCreateTime;
    }

    public void setDetailCreateTime(String detailCreateTime) {
        this.detailCreateTime = detailCreateTime;
    }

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

    public Integer getPageView() {
        return pageView;
    }

    public void setPageView(Integer pageView) {
        this.pageView = pageView;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Integer getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(Integer photoCount) {
        this.photoCount = photoCount;
    }

    public Integer getIsLock() {
        return isLock;
    }

    public void setIsLock(Integer isLock) {
        this.isLock = isLock;
    }

    /**
     * The is- prefix follows the bean convention for a boolean property named like.
     */
    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<Map<String,Object>> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Map<String,Object>> photos) {
        // Keeps the caller's list by reference without copying, so later edits by the caller show
        // here too.
        this.photos = photos;
    }
}
