/*
 * Describes one work in a list: its cover thumbnail, tags and publish time, the author's avatar,
 * nickname and work count, counts of comments and views, and a recommended flag. It holds data
 * only: each getter returns the stored field and each setter overwrites it.
 */
package com.renrania.app.model;

public class NSPhoto {
    private Integer id; // 作品id
    private String photoTitle; // 标题
    private String photoMiniPath; // 封面缩略图
    /**
     * tags is one String, and nothing here splits it.
     */
    private String tags; // 标签
    /**
     * createTime is text, so sorting by publish time needs parsing.
     */
    private String createTime; // 发布时间
    private String headPhoto; // 作者头像
    private String userName; // 作者昵称
    private Integer opusCount; // 作者作品数
    private Integer commentCount; // 评论数
    /**
     * pageView is boxed and stays null if never set.
     */
    private Integer pageView; // 浏览数
    /**
     * recommend is a primitive boolean that starts false, while the counters are boxed and start
     * null.
     */
    private boolean recommend; // 是否推荐

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPhotoTitle() {
        return photoTitle;
    }

    public void setPhotoTitle(String photoTitle) {
        this.photoTitle = photoTitle;
    }

    public String getPhotoMiniPath() {
        return photoMiniPath;
    }

    public void setPhotoMiniPath(String photoMiniPath) {
        this.photoMiniPath = photoMiniPath;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Integer getPageView() {
        return pageView;
    }

    public void setPageView(Integer pageView) {
        this.pageView = pageView;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }
}
