package com.velvimex.cypcloudcheck.checks.bean;

/**
 * One brand: Chinese name, logo address and the first letter used to group the list.
 */
public class BrandBean {

    private String chineseName;
    private String logoImageUri;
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
