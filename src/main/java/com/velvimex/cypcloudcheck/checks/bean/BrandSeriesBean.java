/*
 * Holds one brand with its list of series; identity rests on BrandID alone.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrandSeriesBean implements Serializable {
    public String Brand;
    public int BrandID;

    public List<SeriesBean> SeriesList = new ArrayList<>();

    /**
     * Name and series are ignored, so beans with an equal BrandID are equal, and hashCode returns
     * BrandID to match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BrandSeriesBean that = (BrandSeriesBean) o;

        return BrandID == that.BrandID;

    }

    @Override
    public int hashCode() {
        return BrandID;
    }

    /**
     * An inner, non-static class: it needs an enclosing BrandSeriesBean to be constructed, and
     * serializing it also writes that outer bean.
     */
    public class SeriesBean implements Serializable {
        public int SeriesID;
        public String SeriesName;

        public SeriesBean(int seriesID, String seriesName) {
            SeriesID = seriesID;
            SeriesName = seriesName;
        }
    }
}
