/*
 * Holds the stored film points of a report: the outer bean wraps a DataBean with the film image
 * path and a DeviceDataBean, which names the body form and car series and nests a CustomizeBean
 * holding one int. Each level is null until its setter is called, so readers walk it one step at a
 * time.
 */
package com.velvimex.cypcloudcheck.checks.bean;

/**
 * Film points stored for a report: the film image and the data of the measuring device.
 */
public class FilmPointDataBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String photoPath;
        /**
         * Null until set; reaching d needs getData(), getDeviceData() and getCustomize() all to be
         * non-null.
         */
        private DeviceDataBean deviceData;

        public String getPhotoPath() {
            return photoPath;
        }

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }

        public DeviceDataBean getDeviceData() {
            return deviceData;
        }

        public void setDeviceData(DeviceDataBean deviceData) {
            this.deviceData = deviceData;
        }

        public static class DeviceDataBean {

            private String bodyForm;
            /**
             * An int here, while FilmDetectionInfoBean keeps carSeriesId as a String.
             */
            private int seriesId;
            private String seriesNameCH;
            private CustomizeBean customize;

            public String getBodyForm() {
                return bodyForm;
            }

            public void setBodyForm(String bodyForm) {
                this.bodyForm = bodyForm;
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

            public CustomizeBean getCustomize() {
                return customize;
            }

            public void setCustomize(CustomizeBean customize) {
                this.customize = customize;
            }

            /**
             * d is 0 or more once device data was uploaded for the report.
             */
            public static class CustomizeBean {

                /**
                 * A primitive int, so a CustomizeBean built without d reads 0, the same as a
                 * stored 0; only a missing CustomizeBean tells the two apart.
                 */
                private int d;

                public int getD() {
                    return d;
                }

                public void setD(int d) {
                    this.d = d;
                }
            }
        }
    }
}
