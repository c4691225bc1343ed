/*
 * Describes one focus image: its picture, a type code, and a link address and an object id for its
 * target.
 */
package com.renrania.app.model;

public class FocusImg {
    /**
     * Several codes (9, 10 and 11) share one meaning, and no code is checked here.
     */
    private Integer type; // 1 链接 2 圈子 3 活动 9 10 11 作品
    private String photoPath; // 图片
    private String linkAddress; // 链接地址
    private Integer objectId; // 对象id

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    public Integer getObjectId() {
        return objectId;
    }

    public void setObjectId(Integer objectId) {
        this.objectId = objectId;
    }
}
