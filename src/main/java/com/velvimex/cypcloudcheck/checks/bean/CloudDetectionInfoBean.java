/*
 * Models one report's photo template as a tree. The response holds a code, a message and a
 * DataBean. DataBean holds report-level int switches and counters, the photo groups with their
 * images, the additional photos returned with the report, the additional photo types with their
 * items, and the video list. Pages read and edit this tree in place through getters, setters and
 * public fields, with no copying, so a change made through one reference is seen by every holder
 * of that object. The outer class and every nested class implement Serializable, but the tree
 * serializes only if each held list and each referenced bean from another class is serializable
 * too.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo template of one inspection report: the photo groups (list), the additional photo types
 * and the videos. Code "1" means success. DataBean and its parts are Serializable, as the pages
 * pass them in a Bundle.
 */
public class CloudDetectionInfoBean implements Serializable {

    /**
     * A String, so success is tested with equals rather than ==.
     */
    private String code;
    /** Read as a field by CarDetailModel. */
    public String msg;
    /**
     * Null until set; check getCode() before relying on it.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is either a primitive int or a reference. An int left unset reads as 0 and a
     * reference reads as null, which is how an absent value shows up to a reader.
     */
    public static class DataBean implements Serializable {

        /** 1 basic, 2 extended, 3 basic by default */
        private int model;
        /** Typed Object, so callers cast it to String. */
        private Object reportCode;
        /** 0 optional, 1 required */
        private int filmFlag;
        /**
         * ecuFlag, carRemarkFlag and the other int switches below have no range check, so any
         * value passed to a setter is kept as given.
         */
        private int ecuFlag;
        private int carRemarkFlag;
        /**
         * These enable switches are separate ints; nothing here makes one depend on another, and
         * each reads 0 when unset.
         */
        private int enableFirstPaintFilmDataImport;
        private int enableSearchCheckItem;
        private int enableSelectCheckItem;
        private int voiceTextRemarks;
        /**
         * A count held as an int; nothing in this class decrements it, so it changes only through
         * setResidualUrgentTimes.
         */
        private int residualUrgentTimes;
        /**
         * A list of plain strings; it is null until set.
         */
        private List<String> urgentItemList;
        /**
         * Reuses the element type of GetConflictReportLableResponse, so labels from that response
         * can be stored here without conversion. For serialization, that type must itself be
         * serializable whenever this list is non-null.
         */
        private List<GetConflictReportLableResponse.DataBean> lableList;
        /**
         * The photo groups. Each group's imageInfos holds its photos, so reaching a single photo
         * takes two levels of iteration, and either level can be null.
         */
        private List<ListBean> list;
        /**
         * additionalPhotoList holds additional photos as the report returns them, while
         * additionalTypeList holds them grouped by type. The two lists are separate fields and
         * nothing here keeps them in step.
         */
        private List<AdditionalPhotoListBean> additionalPhotoList;
        private List<AdditionalTypeListBean> additionalTypeList;
        /** Read and replaced as a field by the photo page and VideoRecordActivity. */
        public ArrayList<vedioItem> videoList;

        /**
         * Each accessor below reads or writes one field as stored. A list getter returns the live
         * list, so adding to or removing from it changes this bean.
         */
        public int getModel() {
            return model;
        }

        public void setModel(int model) {
            this.model = model;
        }

        /**
         * Returns the Object exactly as stored. A cast to String throws ClassCastException if a
         * non-String value was set; a null value passes the cast.
         */
        public Object getReportCode() {
            return reportCode;
        }

        /**
         * Accepts any Object. Storing a value that is not serializable makes serializing the whole
         * bean fail.
         */
        public void setReportCode(Object reportCode) {
            this.reportCode = reportCode;
        }

        public int getFilmFlag() {
            return filmFlag;
        }

        public void setFilmFlag(int filmFlag) {
            this.filmFlag = filmFlag;
        }

        public int getEcuFlag() {
            return ecuFlag;
        }

        public void setEcuFlag(int ecuFlag) {
            this.ecuFlag = ecuFlag;
        }

        public int getCarRemarkFlag() {
            return carRemarkFlag;
        }

        public void setCarRemarkFlag(int carRemarkFlag) {
            this.carRemarkFlag = carRemarkFlag;
        }

        public int getEnableFirstPaintFilmDataImport() {
            return enableFirstPaintFilmDataImport;
        }

        public void setEnableFirstPaintFilmDataImport(int enableFirstPaintFilmDataImport) {
            this.enableFirstPaintFilmDataImport = enableFirstPaintFilmDataImport;
        }

        public int getEnableSearchCheckItem() {
            return enableSearchCheckItem;
        }

        public void setEnableSearchCheckItem(int enableSearchCheckItem) {
            this.enableSearchCheckItem = enableSearchCheckItem;
        }

        public int getEnableSelectCheckItem() {
            return enableSelectCheckItem;
        }

        public void setEnableSelectCheckItem(int enableSelectCheckItem) {
            this.enableSelectCheckItem = enableSelectCheckItem;
        }

        public int getVoiceTextRemarks() {
            return voiceTextRemarks;
        }

        public void setVoiceTextRemarks(int voiceTextRemarks) {
            this.voiceTextRemarks = voiceTextRemarks;
        }

        public int getResidualUrgentTimes() {
            return residualUrgentTimes;
        }

        public void setResidualUrgentTimes(int residualUrgentTimes) {
            this.residualUrgentTimes = residualUrgentTimes;
        }

        public List<String> getUrgentItemList() {
            return urgentItemList;
        }

        public void setUrgentItemList(List<String> urgentItemList) {
            this.urgentItemList = urgentItemList;
        }

        public List<GetConflictReportLableResponse.DataBean> getLableList() {
            return lableList;
        }

        public void setLableList(List<GetConflictReportLableResponse.DataBean> lableList) {
            this.lableList = lableList;
        }

        /**
         * Returns null until setList is called, so loops over the groups check for null first.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Returns null until set; an empty report and a report with no additional photos look the
         * same unless the setter was called with an empty list.
         */
        public List<AdditionalPhotoListBean> getAdditionalPhotoList() {
            return additionalPhotoList;
        }

        public void setAdditionalPhotoList(List<AdditionalPhotoListBean> additionalPhotoList) {
            this.additionalPhotoList = additionalPhotoList;
        }

        public List<AdditionalTypeListBean> getAdditionalTypeList() {
            return additionalTypeList;
        }

        public void setAdditionalTypeList(List<AdditionalTypeListBean> additionalTypeList) {
            this.additionalTypeList = additionalTypeList;
        }

        /**
         * One photo group (category) with its photos.
         */
        public static class ListBean implements Serializable {

            /**
             * categoryCode identifies the group and categoryName is its display text; both are
             * stored as given.
             */
            private String categoryCode;
            private String categoryName;
            /**
             * Null until set; a group whose list is null contributes no photos when groups are
             * walked.
             */
            private List<ImageInfosBean> imageInfos;

            public String getCategoryCode() {
                return categoryCode;
            }

            public void setCategoryCode(String categoryCode) {
                this.categoryCode = categoryCode;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public List<ImageInfosBean> getImageInfos() {
                return imageInfos;
            }

            public void setImageInfos(List<ImageInfosBean> imageInfos) {
                this.imageInfos = imageInfos;
            }

            /**
             * One photo of a group. localPhotoPath is the photo taken on this device, photoPath
             * the uploaded (relative) path.
             */
            public static class ImageInfosBean implements Serializable {

                /**
                 * sourcePhotoId is held as a String and is never parsed here.
                 */
                private String sourcePhotoId;
                private String photoCode;
                private String photoDesc;
                private String photoType;
                private String photoTypeDesc;
                /**
                 * localPhotoPath and photoPath are set independently, so a slot can have both,
                 * either or neither, and a reader checks each one.
                 */
                private String localPhotoPath;
                private String photoPath;
                /**
                 * fullPhotoPath and smallPhotoPath are separate strings from photoPath; nothing
                 * here builds one from another.
                 */
                private String fullPhotoPath;
                private String smallPhotoPath;
                private String samplePhotoUrl;
                private String helpPhotoUrl;
                /** 1 required */
                private int require;
                /**
                 * display and sort are ints with no range check. This class never sorts, so a list
                 * keeps whatever order it was given unless a caller orders it by sort.
                 */
                private int display;
                private int sort;
                /**
                 * Here the accessors are isExtend/setExtend, but in AdditionalTypeListItemBean
                 * they are isIsExtend/setIsExtend, so code that handles both types must call
                 * different method names.
                 */
                private boolean isExtend;
                /**
                 * Defaults to false when unset.
                 */
                private boolean editAdditionalPhoto;
                private String remark;
                private String repairRemark;
                /**
                 * ImageRemarksBean is a different class from
                 * AdditionalPhotoListBean.ImageRemarksBeanX, even though both have code, remark
                 * and isSelected. A remark therefore cannot be moved between the two lists without
                 * copying it field by field.
                 */
                private List<ImageRemarksBean> imageRemarks;
                /**
                 * Coordinates here are Strings, while AdditionalPhotoListBean.AxisListBean holds
                 * doubles, so moving a point between the two needs parsing or formatting.
                 */
                private List<AxisListBean> axisList;
                /**
                 * Shares the CloudAddDefectDataBean.DataBean type with AdditionalTypeListItemBean.
                 * It is null until set, and when non-null it must be serializable for this bean to
                 * serialize.
                 */
                private CloudAddDefectDataBean.DataBean photoDefect;

                public String getSourcePhotoId() {
                    return sourcePhotoId;
                }

                public void setSourcePhotoId(String sourcePhotoId) {
                    this.sourcePhotoId = sourcePhotoId;
                }

                public String getPhotoCode() {
                    return photoCode;
                }

                public void setPhotoCode(String photoCode) {
                    this.photoCode = photoCode;
                }

                public String getPhotoDesc() {
                    return photoDesc;
                }

                public void setPhotoDesc(String photoDesc) {
                    this.photoDesc = photoDesc;
                }

                public String getPhotoType() {
                    return photoType;
                }

                public void setPhotoType(String photoType) {
                    this.photoType = photoType;
                }

                public String getPhotoTypeDesc() {
                    return photoTypeDesc;
                }

                public void setPhotoTypeDesc(String photoTypeDesc) {
                    this.photoTypeDesc = photoTypeDesc;
                }

                public String getLocalPhotoPath() {
                    return localPhotoPath;
                }

                public void setLocalPhotoPath(String localPhotoPath) {
                    this.localPhotoPath = localPhotoPath;
                }

                public String getPhotoPath() {
                    return photoPath;
                }

                public void setPhotoPath(String photoPath) {
                    this.photoPath = photoPath;
                }

                public String getFullPhotoPath() {
                    return fullPhotoPath;
                }

                public void setFullPhotoPath(String fullPhotoPath) {
                    this.fullPhotoPath = fullPhotoPath;
                }

                public String getSmallPhotoPath() {
                    return smallPhotoPath;
                }

                public void setSmallPhotoPath(String smallPhotoPath) {
                    this.smallPhotoPath = smallPhotoPath;
                }

                public String getSamplePhotoUrl() {
                    return samplePhotoUrl;
                }

                public void setSamplePhotoUrl(String samplePhotoUrl) {
                    this.samplePhotoUrl = samplePhotoUrl;
                }

                public String getHelpPhotoUrl() {
                    return helpPhotoUrl;
                }

                public void setHelpPhotoUrl(String helpPhotoUrl) {
                    this.helpPhotoUrl = helpPhotoUrl;
                }

                /**
                 * Returns 0 when unset, the same value as an explicit 0.
                 */
                public int getRequire() {
                    return require;
                }

                public void setRequire(int require) {
                    this.require = require;
                }

                public int getDisplay() {
                    return display;
                }

                public void setDisplay(int display) {
                    this.display = display;
                }

                public int getSort() {
                    return sort;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public boolean isExtend() {
                    return isExtend;
                }

                public void setExtend(boolean isExtend) {
                    this.isExtend = isExtend;
                }

                public boolean isEditAdditionalPhoto() {
                    return editAdditionalPhoto;
                }

                public void setEditAdditionalPhoto(boolean editAdditionalPhoto) {
                    this.editAdditionalPhoto = editAdditionalPhoto;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getRepairRemark() {
                    return repairRemark;
                }

                public void setRepairRemark(String repairRemark) {
                    this.repairRemark = repairRemark;
                }

                public List<ImageRemarksBean> getImageRemarks() {
                    return imageRemarks;
                }

                public void setImageRemarks(List<ImageRemarksBean> imageRemarks) {
                    this.imageRemarks = imageRemarks;
                }

                public List<AxisListBean> getAxisList() {
                    return axisList;
                }

                public void setAxisList(List<AxisListBean> axisList) {
                    this.axisList = axisList;
                }

                public CloudAddDefectDataBean.DataBean getPhotoDefect() {
                    return photoDefect;
                }

                public void setPhotoDefect(CloudAddDefectDataBean.DataBean photoDefect) {
                    this.photoDefect = photoDefect;
                }

                /**
                 * A marked point, as a fraction of the photo's width and height.
                 */
                public static class AxisListBean implements Serializable {

                    /**
                     * Strings, so a caller parses them before computing a pixel position; for
                     * example, axisX "0.5" on a photo 1000 pixels wide gives 0.5 × 1000 = 500.
                     */
                    private String axisX;
                    private String axisY;

                    public String getAxisX() {
                        return axisX;
                    }

                    public void setAxisX(String axisX) {
                        this.axisX = axisX;
                    }

                    public String getAxisY() {
                        return axisY;
                    }

                    public void setAxisY(String axisY) {
                        this.axisY = axisY;
                    }
                }

                public static class ImageRemarksBean implements Serializable {

                    /**
                     * code identifies the remark option, remark holds its text and isSelected its
                     * chosen state, which defaults to false.
                     */
                    private String code;
                    private String remark;
                    private boolean isSelected;

                    public String getCode() {
                        return code;
                    }

                    public void setCode(String code) {
                        this.code = code;
                    }

                    public String getRemark() {
                        return remark;
                    }

                    public void setRemark(String remark) {
                        this.remark = remark;
                    }

                    /**
                     * Named isIsSelected because the field is isSelected and the boolean getter
                     * prefix "is" is added in front of it.
                     */
                    public boolean isIsSelected() {
                        return isSelected;
                    }

                    public void setIsSelected(boolean isSelected) {
                        this.isSelected = isSelected;
                    }
                }
            }
        }

        /**
         * An additional photo as the report gives it back.
         */
        public static class AdditionalPhotoListBean implements Serializable {

            /**
             * Has fullPhotoPath but no photoPath, smallPhotoPath or photoCode, so a returned
             * additional photo carries less than an AdditionalTypeListItemBean does.
             */
            private String fullPhotoPath;
            private String remark;
            private String repairRemark;
            /**
             * Typed by this class's own AxisListBean with double coordinates, not the String form
             * used by ImageInfosBean.
             */
            private List<AxisListBean> axisList;
            private List<ImageRemarksBeanX> imageRemarks;

            public String getFullPhotoPath() {
                return fullPhotoPath;
            }

            public void setFullPhotoPath(String fullPhotoPath) {
                this.fullPhotoPath = fullPhotoPath;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getRepairRemark() {
                return repairRemark;
            }

            public void setRepairRemark(String repairRemark) {
                this.repairRemark = repairRemark;
            }

            public List<AxisListBean> getAxisList() {
                return axisList;
            }

            public void setAxisList(List<AxisListBean> axisList) {
                this.axisList = axisList;
            }

            public List<ImageRemarksBeanX> getImageRemarks() {
                return imageRemarks;
            }

            public void setImageRemarks(List<ImageRemarksBeanX> imageRemarks) {
                this.imageRemarks = imageRemarks;
            }

            /**
             * A marked point, as a fraction of the photo's width and height.
             */
            public static class AxisListBean implements Serializable {

                /**
                 * Doubles, so no parsing is needed; for example, axisX 0.25 on a photo 800 pixels
                 * wide gives 0.25 × 800 = 200.
                 */
                private double axisX;
                private double axisY;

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
            }

            public static class ImageRemarksBeanX implements Serializable {

                /**
                 * The same three fields as ImageRemarksBean. This is the type
                 * AdditionalTypeListItemBean uses for its imageRemarks.
                 */
                private String code;
                private String remark;
                private boolean isSelected;

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public boolean isIsSelected() {
                    return isSelected;
                }

                public void setIsSelected(boolean isSelected) {
                    this.isSelected = isSelected;
                }
            }
        }

        /**
         * One type (group) of additional photos.
         */
        public static class AdditionalTypeListBean implements Serializable {

            /**
             * additionalTypeCode identifies the group and additionalTypeName labels it; both are
             * stored as given.
             */
            private String additionalTypeCode;
            private String additionalTypeName;
            /** Copied into each item of the group when the list is drawn. */
            public int remarkType;
            /**
             * Null until set. Nothing here links an item back to its group, so an item's group is
             * known only from which list holds it.
             */
            private List<AdditionalTypeListItemBean> additionalTypeListItem;

            public String getAdditionalTypeCode() {
                return additionalTypeCode;
            }

            public void setAdditionalTypeCode(String additionalTypeCode) {
                this.additionalTypeCode = additionalTypeCode;
            }

            public String getAdditionalTypeName() {
                return additionalTypeName;
            }

            public void setAdditionalTypeName(String additionalTypeName) {
                this.additionalTypeName = additionalTypeName;
            }

            public List<AdditionalTypeListItemBean> getAdditionalTypeListItem() {
                return additionalTypeListItem;
            }

            public void setAdditionalTypeListItem(List<AdditionalTypeListItemBean> additionalTypeListItem) {
                this.additionalTypeListItem = additionalTypeListItem;
            }

            /**
             * One additional photo. additionalPhotoLocalPath is set for a photo taken or picked
             * on this device; the other paths come from the report.
             */
            public static class AdditionalTypeListItemBean implements Serializable {

                /**
                 * Public and separate from the group's remarkType; both default to 0 until
                 * written.
                 */
                public int remarkType;
                private String sourcePhotoId;
                private String photoCode;
                private String photoDesc;
                private String photoType;
                private String photoTypeDesc;
                /**
                 * Reached through isIsExtend/setIsExtend, unlike ImageInfosBean's
                 * isExtend/setExtend.
                 */
                private boolean isExtend;
                private String photoPath;
                private String fullPhotoPath;
                /**
                 * fullPhotoLabelPath and signPhotoPath exist only on this item type, not on
                 * ImageInfosBean or AdditionalPhotoListBean.
                 */
                private String fullPhotoLabelPath;
                private String smallPhotoPath;
                private String signPhotoPath;
                private String samplePhotoUrl;
                private String helpPhotoUrl;
                /**
                 * sort, require and display are plain ints as in ImageInfosBean; each reads 0 when
                 * unset.
                 */
                private int sort;
                private int require;
                private int display;
                private boolean editAdditionalPhoto;
                private String remark;
                private String repairRemark;
                /**
                 * Reuses AdditionalPhotoListBean's remark and point types, so a returned
                 * additional photo's imageRemarks and axisList can be set here directly without
                 * conversion.
                 */
                private List<AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarks;
                private List<AdditionalPhotoListBean.AxisListBean> axisList;
                private CloudAddDefectDataBean.DataBean photoDefect;
                /**
                 * additionalPhotoLocalPath and the report paths above are independent fields, so
                 * an item can carry both a local path and report paths.
                 */
                private String additionalPhotoLocalPath;
                /**
                 * A separate boolean from additionalPhotoLocalPath; nothing here sets one when the
                 * other changes, and it defaults to false.
                 */
                private boolean localAddPhotoSign;
                /** Whether the thumbnail shows the remark badge. */
                private boolean subscript;

                public String getSourcePhotoId() {
                    return sourcePhotoId;
                }

                public void setSourcePhotoId(String sourcePhotoId) {
                    this.sourcePhotoId = sourcePhotoId;
                }

                public String getPhotoCode() {
                    return photoCode;
                }

                public void setPhotoCode(String photoCode) {
                    this.photoCode = photoCode;
                }

                public String getPhotoDesc() {
                    return photoDesc;
                }

                public void setPhotoDesc(String photoDesc) {
                    this.photoDesc = photoDesc;
                }

                public String getPhotoType() {
                    return photoType;
                }

                public void setPhotoType(String photoType) {
                    this.photoType = photoType;
                }

                public String getPhotoTypeDesc() {
                    return photoTypeDesc;
                }

                public void setPhotoTypeDesc(String photoTypeDesc) {
                    this.photoTypeDesc = photoTypeDesc;
                }

                public boolean isIsExtend() {
                    return isExtend;
                }

                public void setIsExtend(boolean isExtend) {
                    this.isExtend = isExtend;
                }

                public String getPhotoPath() {
                    return photoPath;
                }

                public void setPhotoPath(String photoPath) {
                    this.photoPath = photoPath;
                }

                public String getFullPhotoPath() {
                    return fullPhotoPath;
                }

                public void setFullPhotoPath(String fullPhotoPath) {
                    this.fullPhotoPath = fullPhotoPath;
                }

                public String getFullPhotoLabelPath() {
                    return fullPhotoLabelPath;
                }

                public void setFullPhotoLabelPath(String fullPhotoLabelPath) {
                    this.fullPhotoLabelPath = fullPhotoLabelPath;
                }

                public String getSmallPhotoPath() {
                    return smallPhotoPath;
                }

                public void setSmallPhotoPath(String smallPhotoPath) {
                    this.smallPhotoPath = smallPhotoPath;
                }

                public String getSignPhotoPath() {
                    return signPhotoPath;
                }

                public void setSignPhotoPath(String signPhotoPath) {
                    this.signPhotoPath = signPhotoPath;
                }

                public String getSamplePhotoUrl() {
                    return samplePhotoUrl;
                }

                public void setSamplePhotoUrl(String samplePhotoUrl) {
                    this.samplePhotoUrl = samplePhotoUrl;
                }

                public String getHelpPhotoUrl() {
                    return helpPhotoUrl;
                }

                public void setHelpPhotoUrl(String helpPhotoUrl) {
                    this.helpPhotoUrl = helpPhotoUrl;
                }

                public int getSort() {
                    return sort;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public int getRequire() {
                    return require;
                }

                public void setRequire(int require) {
                    this.require = require;
                }

                public int getDisplay() {
                    return display;
                }

                public void setDisplay(int display) {
                    this.display = display;
                }

                public boolean isEditAdditionalPhoto() {
                    return editAdditionalPhoto;
                }

                public void setEditAdditionalPhoto(boolean editAdditionalPhoto) {
                    this.editAdditionalPhoto = editAdditionalPhoto;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getRepairRemark() {
                    return repairRemark;
                }

                public void setRepairRemark(String repairRemark) {
                    this.repairRemark = repairRemark;
                }

                public List<AdditionalPhotoListBean.ImageRemarksBeanX> getImageRemarks() {
                    return imageRemarks;
                }

                public void setImageRemarks(List<AdditionalPhotoListBean.ImageRemarksBeanX> imageRemarks) {
                    this.imageRemarks = imageRemarks;
                }

                public List<AdditionalPhotoListBean.AxisListBean> getAxisList() {
                    return axisList;
                }

                public void setAxisList(List<AdditionalPhotoListBean.AxisListBean> axisList) {
                    this.axisList = axisList;
                }

                public CloudAddDefectDataBean.DataBean getPhotoDefect() {
                    return photoDefect;
                }

                public void setPhotoDefect(CloudAddDefectDataBean.DataBean photoDefect) {
                    this.photoDefect = photoDefect;
                }

                /**
                 * Returns null for an item that has never had a local path set.
                 */
                public String getAdditionalPhotoLocalPath() {
                    return additionalPhotoLocalPath;
                }

                public void setAdditionalPhotoLocalPath(String additionalPhotoLocalPath) {
                    this.additionalPhotoLocalPath = additionalPhotoLocalPath;
                }

                public boolean isLocalAddPhotoSign() {
                    return localAddPhotoSign;
                }

                public void setLocalAddPhotoSign(boolean localAddPhotoSign) {
                    this.localAddPhotoSign = localAddPhotoSign;
                }

                public boolean isSubscript() {
                    return subscript;
                }

                public void setSubscript(boolean subscript) {
                    this.subscript = subscript;
                }
            }
        }

        /**
         * One video of the report; a local video has a file path, an uploaded one an http URL.
         */
        public static class vedioItem implements Serializable {

            /**
             * Every field is public and has no accessors. videoTime and duration are Strings, so
             * any arithmetic on them needs parsing first. The list holding these items is declared
             * as ArrayList, a serializable class, so the videos are written out along with the
             * bean.
             */
            public String videoPath;
            public String videoTime;
            public String duration;
            /** Reject reason of a rejected report; empty when the video was not rejected. */
            public String rejectReason;
            /** Set once a rejected video has been recorded again. */
            public boolean isReCareme;
            /**
             * A separate boolean from isReCareme; both are false until set and nothing here sets
             * one from the other.
             */
            public boolean isNewInRejection;
            /** 0 not compressed, 1 compressed (or a network video) */
            public int iscompress;
            /**
             * A public int that reads 0 when unset; nothing in this class keeps it equal to the
             * item's index in videoList.
             */
            public int potition;
        }
    }
}
