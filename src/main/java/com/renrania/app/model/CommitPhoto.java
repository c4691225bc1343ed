/*
 * Describes one photo to be submitted: title, description, upload path and file name, cover and
 * landscape flags, sub-photo flag and camera details (model, focal length, exposure). Each
 * instance gets a uuid at construction, made by removing the four hyphens from a random UUID. That
 * turns the 36-character form into 32 hex characters, so two photos with the same file name still
 * get different ids. Other fields start null, except isSubPhoto.
 */
package com.renrania.app.model;

import java.util.UUID;

public class CommitPhoto {

    private String title; // 照片名称

    private String photoDesc; // 照片描述

    private String photoPath; // 照片上传路径

    private Integer cover; // 是否是封面

    private Integer landscape; //是否是横向照片

    private String fileName; //上传文件名

    /**
     * Defaults to 0, whereas cover and landscape stay null until set.
     */
    private Integer isSubPhoto = 0; // 是否是子作品

    private String model;
    private String focal;
    private String exposure;

    private String uuid;

    public CommitPhoto(){
        this.uuid = UUID.randomUUID().toString().replace("-","");
    }
    /**
     * Sets the file name and a fresh uuid; title, path, flags and camera fields remain null.
     */
    public CommitPhoto(String fileName){
        this.fileName = fileName;
        this.uuid = UUID.randomUUID().toString().replace("-","");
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



    public String getPhotoPath() {

        return photoPath;

    }



    public void setPhotoPath(String photoPath) {

        this.photoPath = photoPath;

    }



    public Integer getCover() {

        return cover;

    }



    public void setCover(Integer cover) {

        this.cover = cover;

    }



    public Integer getLandscape() {

        return landscape;

    }



    public void setLandscape(Integer landscape) {

        this.landscape = landscape;

    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Integer getIsSubPhoto() {
        return isSubPhoto;
    }

    public void setIsSubPhoto(Integer isSubPhoto) {
        this.isSubPhoto = isSubPhoto;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getFocal() {
        return focal;
    }

    public void setFocal(String focal) {
        this.focal = focal;
    }

    public String getExposure() {
        return exposure;
    }

    public void setExposure(String exposure) {
        this.exposure = exposure;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Replaces the generated id with any string, without checking its format.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
