package com.velvimex.cypcloudcheck.checks.bean;

/**
 * Answer to a film data upload: the address of the film image drawn by the server.
 */
public class FilmDetectionUpLoadResultBean {

    /**
     * Null until set, so check it before calling getPhotoPath; photoPath itself is also null until
     * set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String photoPath;

        public String getPhotoPath() {
            return photoPath;
        }

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }
    }
}
