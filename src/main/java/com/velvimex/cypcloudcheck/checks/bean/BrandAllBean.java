/*
 * Holds the all-brands response as one data object with two lists: brandList groups brands under a
 * first letter, and hotBrands is a flat list. The two kinds of brand are separate nested classes,
 * BrandsBean inside a letter group and HotBrandsBean at the top, with the same three fields. Code
 * that treats both alike must therefore read each type on its own. There is no logic beyond
 * getters and setters, and any list absent from the response stays null.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.List;

/**
 * All brands (OpenPlatform/QueryAllBrand): the lettered brand list and the hot brands.
 */
public class BrandAllBean {

    /**
     * Null until set; both lists are reached only through it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Groups keep the order in which they were received; nothing here sorts them by letter.
         */
        private List<BrandListBean> brandList;
        /**
         * Hot brands are not grouped and carry no first letter.
         */
        private List<HotBrandsBean> hotBrands;

        public List<BrandListBean> getBrandList() {
            return brandList;
        }

        public void setBrandList(List<BrandListBean> brandList) {
            this.brandList = brandList;
        }

        public List<HotBrandsBean> getHotBrands() {
            return hotBrands;
        }

        public void setHotBrands(List<HotBrandsBean> hotBrands) {
            this.hotBrands = hotBrands;
        }

        /**
         * One group of the brand list: a first letter and the brands under it.
         */
        public static class BrandListBean {
            private String firstLetter;
            private List<BrandsBean> brands;

            public String getFirstLetter() {
                return firstLetter;
            }

            public void setFirstLetter(String firstLetter) {
                this.firstLetter = firstLetter;
            }

            public List<BrandsBean> getBrands() {
                return brands;
            }

            public void setBrands(List<BrandsBean> brands) {
                this.brands = brands;
            }

            /**
             * One brand of a letter group; a tap opens the series page with its id, name and logo.
             */
            public static class BrandsBean {
                /**
                 * An int, while the series screen reads "brandId" as a String extra, so the id
                 * must be turned into text when passed on.
                 */
                private int brandId;
                private String brandName;
                private String logoImageUri;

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

                public String getLogoImageUri() {
                    return logoImageUri;
                }

                public void setLogoImageUri(String logoImageUri) {
                    this.logoImageUri = logoImageUri;
                }
            }
        }

        /**
         * A hot brand; a tap opens the series page with its id, name and logo.
         */
        public static class HotBrandsBean {

            /**
             * It has the same fields and types as BrandsBean but is a separate class, so neither
             * can be cast to the other.
             */
            private int brandId;
            private String brandName;
            private String logoImageUri;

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

            public String getLogoImageUri() {
                return logoImageUri;
            }

            public void setLogoImageUri(String logoImageUri) {
                this.logoImageUri = logoImageUri;
            }
        }
    }
}
