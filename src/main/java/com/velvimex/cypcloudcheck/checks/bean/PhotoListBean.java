/*
 * Holds one photo entry, a picture path, a description and an original picture path, serializable
 * as a unit.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.io.Serializable;

public class PhotoListBean implements Serializable {

    /**
     * PicPath :
     * Description :
     * OriginalPicPath :
     */

    private String PicPath;
    private String Description;
    /**
     * PicPath and OriginalPicPath are independent; setting one never changes the other.
     */
    private String OriginalPicPath;

    public String getPicPath() {
        return PicPath;
    }

    public void setPicPath(String PicPath) {
        this.PicPath = PicPath;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getOriginalPicPath() {
        return OriginalPicPath;
    }

    public void setOriginalPicPath(String originalPicPath) {
        OriginalPicPath = originalPicPath;
    }
}
