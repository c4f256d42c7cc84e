/*
 * Holds one photo entry's text and path fields: a description, remarks, a full path, a path, a
 * local path and a sample image URL, each a String with a plain getter and setter.
 */
package com.velvimex.cypcloudcheck.checks.bean;

public class BannerBean {

    /**
     * No field is defaulted or validated, so any property that was never set reads back as null.
     */
    private String ImageRemarks;
    private String PhotoDesc;
    private String FullPhotoPath;
    private String PhotoPath;

    /**
     * Kept apart from PhotoPath and FullPhotoPath; nothing here derives one path from another, so
     * each must be set on its own.
     */
    private String LocalPhotoPath;
    private String Remake;
    private String samplePhotoUrl;//样例图

    public String getRemake() {
        return Remake;
    }

    public void setRemake(String remake) {
        Remake = remake;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }

    public String getLocalPhotoPath() {
        return LocalPhotoPath;
    }

    public void setLocalPhotoPath(String localPhotoPath) {
        LocalPhotoPath = localPhotoPath;
    }

    public String getPhotoDesc() {
        return PhotoDesc;
    }

    public void setPhotoDesc(String photoDesc) {
        PhotoDesc = photoDesc;
    }

    public String getFullPhotoPath() {
        return FullPhotoPath;
    }

    public void setFullPhotoPath(String fullPhotoPath) {
        FullPhotoPath = fullPhotoPath;
    }

    public String getImageRemarks() {
        return ImageRemarks;
    }

    public void setImageRemarks(String imageRemarks) {
        ImageRemarks = imageRemarks;
    }

    public String getSamplePhotoUrl() {
        return samplePhotoUrl;
    }

    public void setSamplePhotoUrl(String samplePhotoUrl) {
        this.samplePhotoUrl = samplePhotoUrl;
    }
}
