/*
 * Carries the fields entered when creating a circle: name, description, cover image, region and
 * two tag strings; getters and setters only, and every field is a String that starts null.
 */
package com.renrania.app.model;

public class CommitCircle {
    /**
     * No length or emptiness check is made on circleName.
     */
    private String circleName; // 圈子名称
    private String descInfo; // 圈子描述
    private String circleImg; // 圈子封面
    private String address; // 地区
    /**
     * Preset and custom tags stay in separate strings; nothing here merges or splits them.
     */
    private String tags; // 标签
    private String diyTags; // 自定义标签

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getDescInfo() {
        return descInfo;
    }

    public void setDescInfo(String descInfo) {
        this.descInfo = descInfo;
    }

    public String getCircleImg() {
        return circleImg;
    }

    public void setCircleImg(String circleImg) {
        this.circleImg = circleImg;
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
}
