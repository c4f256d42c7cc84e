/*
 * Plain holder for the car series picked for the paint film check, posted on the bus with brand
 * and sub-series ids and names.
 */
package com.velvimex.cypcloudcheck.checks.event;

/**
 * Bus event with the car series chosen for the paint film check (id 31012).
 */
public class CloudCheckFilmDetectionEvent {

    /**
     * A boxed Integer, so it stays null until set, while the int ids default to 0.
     */
    private Integer id;
    private int brandId;
    private String brandName;
    private int subSeriesId;
    private String subSeriesNameCH;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getSubSeriesId() {
        return subSeriesId;
    }

    public void setSubSeriesId(int subSeriesId) {
        this.subSeriesId = subSeriesId;
    }

    public String getSubSeriesNameCH() {
        return subSeriesNameCH;
    }

    public void setSubSeriesNameCH(String subSeriesNameCH) {
        this.subSeriesNameCH = subSeriesNameCH;
    }
}
