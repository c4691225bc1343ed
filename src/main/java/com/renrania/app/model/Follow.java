/*
 * Holds one user in a follow list: id, nickname, avatar, fan count and two relation flags.
 */
package com.renrania.app.model;

public class Follow {
    private Integer id; // 用户id
    private String userName; // 昵称
    private String headPhoto; // 头像
    /**
     * fansCount is boxed and null until set, unlike the two flags.
     */
    private Integer fansCount; // 粉丝数
    /**
     * The two flags are independent primitives that default to false; when both are true, the
     * follow is mutual.
     */
    private boolean fans; // 是否关注了我
    private boolean follow; // 是否被我关注

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public Integer getFansCount() {
        return fansCount;
    }

    public void setFansCount(Integer fansCount) {
        this.fansCount = fansCount;
    }

    public boolean isFans() {
        return fans;
    }

    public void setFans(boolean fans) {
        this.fans = fans;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }
}
