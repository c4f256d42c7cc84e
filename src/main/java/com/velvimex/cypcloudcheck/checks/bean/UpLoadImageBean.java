package com.velvimex.cypcloudcheck.checks.bean;

/**
 * One uploaded photo: the local file and the relative path the server gave back.
 */
public class UpLoadImageBean {

    /**
     * This is the path on the device.
     */
    private String localPhotoPath;
    /**
     * This is null until the server's answer is stored, so a null here means no path has been
     * returned yet.
     */
    private String photoPath;

    public String getLocalPhotoPath() {
        return localPhotoPath;
    }

    public void setLocalPhotoPath(String localPhotoPath) {
        this.localPhotoPath = localPhotoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
