/*
 * Holds one brand's id, Chinese name, logo address and first letter as plain fields with getters
 * and setters and no logic.
 */
package com.velvimex.cypcloudcheck.checks.bean;

/**
 * One brand: its id, Chinese name, logo address and the first letter used to group the list.
 */
public class BrandBean {

    /**
     * An int, so an id that is never set reads as 0 rather than null.
     */
    private int brandId;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    private String chineseName;
    private String logoImageUri;
    /**
     * Stays null if never set, so code that groups brands by letter must allow for a missing
     * value.
     */
    private String firstLetter;

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getLogoImageUri() {
        return logoImageUri;
    }

    public void setLogoImageUri(String logoImageUri) {
        this.logoImageUri = logoImageUri;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
