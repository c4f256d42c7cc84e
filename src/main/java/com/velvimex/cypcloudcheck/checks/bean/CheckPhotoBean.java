package com.velvimex.cypcloudcheck.checks.bean;

/**
 * A photo the host app has already taken for a photo code; stored as JSON per car.
 */
public class CheckPhotoBean {

    /**
     * Both fields are part of the JSON kept per car, so changing them affects entries already
     * stored.
     */
    private String photoCode;
    private String photoPath;

    public String getPhotoCode() {
        return photoCode;
    }

    public void setPhotoCode(String photoCode) {
        this.photoCode = photoCode;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
