/*
 * Describes one photo with a path, an original path and a description, all strings that stay null
 * until set.
 */
package com.velvimex.valuation.garage.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape and changing the
 * fields changes it.
 */
public class PhotoListBean implements Serializable {
    private String PicPath;
    private String Description;
    private String OriginalPicPath;

    public String getPicPath() {
        return PicPath;
    }

    public void setPicPath(String picPath) {
        PicPath = picPath;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getOriginalPicPath() {
        return OriginalPicPath;
    }

    public void setOriginalPicPath(String originalPicPath) {
        OriginalPicPath = originalPicPath;
    }
}
