/*
 * Represents one comment for display: author summary, text, time, counters, the quoted comment it
 * answers, and whether it is marked as liked.
 */
package com.renrania.app.model;

public class Comment {
    private Integer id; // 评论id
    private Integer userId; // 评论人id
    private String userName; // 评论人昵称
    private String headPhoto; // 评论人头像
    private String content; // 评论内容
    /**
     * createTime is kept as text, so ordering comments by it needs parsing.
     */
    private String createTime; // 评论时间
    /**
     * likeCount is boxed while like is a primitive, so like defaults to false and the count to
     * null; setting one does not update the other.
     */
    private Integer likeCount; // 点赞数
    private Integer replyCount; // 回复数
    /**
     * replyContent and replyUserName describe the quoted comment as plain copied text, not as a
     * link to another Comment object.
     */
    private String replyContent; // 被回复内容
    private String replyUserName; // 被回复人
    private boolean like; // 是否已点赞

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    /**
     * The accessor pair is isLike and setLike, the bean form for a primitive boolean.
     */
    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
