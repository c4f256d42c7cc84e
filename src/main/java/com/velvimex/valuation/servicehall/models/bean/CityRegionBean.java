/*
 * Response for picking a city. Data carries hot city names and a list of provinces, each with its
 * initial letter and its cities. CityFilterAdapter treats consecutive provinces with equal letters
 * as one section, so regions should arrive sorted by letter for each letter to form a single
 * section.
 */
package com.velvimex.valuation.servicehall.models.bean;

import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;

import java.util.List;

/**
 * 选择城市: 热门城市和按首字母排好的省份及其城市
 */
public class CityRegionBean extends CYPBaseEntity {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {
        /**
         * Plain city names, separate from the per-province lists in regions.
         */
        private List<String> hotCities;
        private List<RegionBean> regions;

        public List<String> getHotCities() {
            return hotCities;
        }

        public void setHotCities(List<String> hotCities) {
            this.hotCities = hotCities;
        }

        public List<RegionBean> getRegions() {
            return regions;
        }

        public void setRegions(List<RegionBean> regions) {
            this.regions = regions;
        }
    }

    public static class RegionBean {
        private String name;
        /**
         * CityFilterAdapter shows a null or empty letter as an empty label, and
         * getPositionForSection never matches it.
         */
        private String letter;//首字母
        private List<String> cities;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public List<String> getCities() {
            return cities;
        }

        public void setCities(List<String> cities) {
            this.cities = cities;
        }
    }
}
