/*
 * Describes one vehicle photo: a display path, a caption, and a separate path for viewing the
 * original image. It implements Serializable so instances can pass through Java serialization; all
 * three fields are Strings, which are serializable too.
 */
package com.velvimex.cypcloudcheck.archives.bean;

import java.io.Serializable;

public class ArchivesPhotoListBean implements Serializable {

    private String picPath;//图片路径
    private String description;//图片描述
    /**
     * 原图图片路径
     * 查看原图图片
     */
    private String originalPicPath;
    /**
     * The path for the normal display image; the full-size image comes from getOriginalPicPath
     * instead.
     */
    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOriginalPicPath() {
        return originalPicPath;
    }

    public void setOriginalPicPath(String originalPicPath) {
        this.originalPicPath = originalPicPath;
    }
}
