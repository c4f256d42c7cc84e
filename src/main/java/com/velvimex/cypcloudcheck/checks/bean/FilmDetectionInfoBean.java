/*
 * Holds a paint-film check as a tree: the outer bean wraps one DataBean holding the body-form list
 * and its copy, the series list, a score map per part, the chosen series id and name, a device
 * type and an upload flag. Each DataListBean pairs a body form with a base image path and its
 * ItemsBean points, each point carrying a position, codes, a name, a number, a colour value and a
 * repair type. Every getter returns the stored object itself, so lists and the map are shared with
 * whoever reads them, not copied.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.HashMap;
import java.util.List;

/**
 * Paint film check of a report: per body form the base image and its measuring points, the
 * chosen car series and the state kept between visits (DataBean is also stored as JSON).
 */
public class FilmDetectionInfoBean {

    /**
     * Null until setData is called; all film state lives beneath it.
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
         * The working list of body forms; getDataList returns this same reference, so edits made
         * by callers change this bean directly.
         */
        private List<DataListBean> dataList;
        /** Copy of dataList as loaded, used when the car series is switched. */
        private List<DataListBean> dataCopyList;
        /**
         * Null until set; its elements are NewSeriesBean entries.
         */
        private List<NewSeriesBean> series;
        /** Film score per car part. */
        private HashMap<String, String> overlaps;
        /**
         * Kept as a String here, while NewSeriesBean.seriesId and the seriesId in
         * FilmPointDataBean are int, so matching them needs a conversion.
         */
        private String carSeriesId;
        /**
         * Set independently of carSeriesId and of the series list; the class does not keep the
         * three in step.
         */
        private String seriesNameCH;
        private String deviceType;
        /** Set once film data from a measuring device has been uploaded for the report. */
        private boolean uploadFilm;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * Stores the given list as is; passing the same list to setDataCopyList would make both
         * fields one object, so a change to either would show in both.
         */
        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public List<DataListBean> getDataCopyList() {
            return dataCopyList;
        }

        public void setDataCopyList(List<DataListBean> dataCopyList) {
            this.dataCopyList = dataCopyList;
        }

        public List<NewSeriesBean> getSeries() {
            return series;
        }

        public void setSeries(List<NewSeriesBean> series) {
            this.series = series;
        }

        /**
         * Declared as HashMap rather than Map, so setOverlaps accepts only a HashMap or a subclass
         * of it.
         */
        public HashMap<String, String> getOverlaps() {
            return overlaps;
        }

        public void setOverlaps(HashMap<String, String> overlaps) {
            this.overlaps = overlaps;
        }

        public String getCarSeriesId() {
            return carSeriesId;
        }

        public void setCarSeriesId(String carSeriesId) {
            this.carSeriesId = carSeriesId;
        }

        public String getSeriesNameCH() {
            return seriesNameCH;
        }

        public void setSeriesNameCH(String seriesNameCH) {
            this.seriesNameCH = seriesNameCH;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        /**
         * A primitive boolean, so a new or unset bean reads false.
         */
        public boolean isUploadFilm() {
            return uploadFilm;
        }

        public void setUploadFilm(boolean uploadFilm) {
            this.uploadFilm = uploadFilm;
        }

        /**
         * One body form with its base image and points.
         */
        public static class DataListBean {

            private String bodyForm;
            private String bodyFormName;
            /**
             * Held as a path or address string; nothing here loads or checks it.
             */
            private String carBaseImagePath;
            private List<ItemsBean> items;

            public String getBodyForm() {
                return bodyForm;
            }

            public void setBodyForm(String bodyForm) {
                this.bodyForm = bodyForm;
            }

            public String getBodyFormName() {
                return bodyFormName;
            }

            public void setBodyFormName(String bodyFormName) {
                this.bodyFormName = bodyFormName;
            }

            public String getCarBaseImagePath() {
                return carBaseImagePath;
            }

            public void setCarBaseImagePath(String carBaseImagePath) {
                this.carBaseImagePath = carBaseImagePath;
            }

            /**
             * Returns the live point list; adding or removing through it changes this body form's
             * points.
             */
            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            /**
             * One measuring point on the base image.
             */
            public static class ItemsBean {

                /**
                 * Position of the point on the base image as doubles; no unit or range is checked
                 * here, and an unset point reads 0.0, 0.0.
                 */
                private double axisX;
                private double axisY;
                private String checkItemCode;
                private String pointCode;
                private String pointName;
                /**
                 * A primitive int, so an unset point number reads 0.
                 */
                private int pointNumber;
                /**
                 * Kept as text; no colour parsing happens here.
                 */
                private String pointColourValue;
                private String pointRepairType;

                public double getAxisX() {
                    return axisX;
                }

                public void setAxisX(double axisX) {
                    this.axisX = axisX;
                }

                public double getAxisY() {
                    return axisY;
                }

                public void setAxisY(double axisY) {
                    this.axisY = axisY;
                }

                public String getCheckItemCode() {
                    return checkItemCode;
                }

                public void setCheckItemCode(String checkItemCode) {
                    this.checkItemCode = checkItemCode;
                }

                public String getPointCode() {
                    return pointCode;
                }

                public void setPointCode(String pointCode) {
                    this.pointCode = pointCode;
                }

                public String getPointName() {
                    return pointName;
                }

                public void setPointName(String pointName) {
                    this.pointName = pointName;
                }

                public int getPointNumber() {
                    return pointNumber;
                }

                public void setPointNumber(int pointNumber) {
                    this.pointNumber = pointNumber;
                }

                public String getPointColourValue() {
                    return pointColourValue;
                }

                public void setPointColourValue(String pointColourValue) {
                    this.pointColourValue = pointColourValue;
                }

                public String getPointRepairType() {
                    return pointRepairType;
                }

                public void setPointRepairType(String pointRepairType) {
                    this.pointRepairType = pointRepairType;
                }
            }
        }

        /**
         * The car series chosen for the check.
         */
        public static class NewSeriesBean {

            /**
             * brandId and seriesId are ints, so an entry built without them reads 0 for both.
             */
            private int brandId;
            private String brandNameCH;
            private int seriesId;
            private String seriesNameCH;

            public int getBrandId() {
                return brandId;
            }

            public void setBrandId(int brandId) {
                this.brandId = brandId;
            }

            public String getBrandNameCH() {
                return brandNameCH;
            }

            public void setBrandNameCH(String brandNameCH) {
                this.brandNameCH = brandNameCH;
            }

            public int getSeriesId() {
                return seriesId;
            }

            public void setSeriesId(int seriesId) {
                this.seriesId = seriesId;
            }

            public String getSeriesNameCH() {
                return seriesNameCH;
            }

            public void setSeriesNameCH(String seriesNameCH) {
                this.seriesNameCH = seriesNameCH;
            }
        }
    }
}
