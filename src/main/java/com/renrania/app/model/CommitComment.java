/*
 * Carries a new comment or reply to a work: the target work and its author, the commenter, the
 * text, and for a reply the id, text and author name of the comment being answered.
 */
package com.renrania.app.model;

public class CommitComment {
    private Integer objectId; // 作品id
    private Integer objectUserId; // 作品作者id
    /**
     * Both user ids are boxed and start null.
     */
    private Integer userId; // 评论人id
    private String content; // 评论内容
    /**
     * The three reply fields have independent setters; nothing ties replyContent or replyUserName
     * to the comment that replyId names, so callers must keep them consistent.
     */
    private Integer replyId; // 回复的评论id
    private String replyContent; // 被回复内容
    private String replyUserName; // 被回复人

    public Integer getObjectId() {
        return objectId;
    }

    public void setObjectId(Integer objectId) {
        this.objectId = objectId;
    }

    public Integer getObjectUserId() {
        return objectUserId;
    }

    public void setObjectUserId(Integer objectUserId) {
        this.objectUserId = objectUserId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getReplyId() {
        return replyId;
    }

    public void setReplyId(Integer replyId) {
        this.replyId = replyId;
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
}
