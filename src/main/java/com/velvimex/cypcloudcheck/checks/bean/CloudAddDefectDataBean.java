/*
 * Models a reply that groups defect check items by photo area under three lists: appearance,
 * interior and skeleton. Each area carries a code, a selected path, a plain path and a list of
 * DefectItemInfosBean. Each item holds a check code and name, a highlight flag and a list of
 * DValueListBean, and each value holds a defect code, a value code, a configured value and a
 * selection flag. Every class in the tree implements Serializable, so the tree can go through Java
 * serialization as long as the lists it holds are serializable. The two flags are mutable state
 * carried alongside the other fields.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Code and message are Strings and read as null until set, so a missing code must be checked for
 * before it is compared.
 */
public class CloudAddDefectDataBean implements Serializable {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Any list left unset reads as null, so a reply missing one of the three groups gives null
     * from its getter rather than an empty list, unlike BrandListInfo.getData.
     */
    public static class DataBean implements Serializable {
        private List<AppearanceBean> appearance;
        private List<InteriorBean> interior;
        private List<SkeletonBean> skeleton;

        public List<AppearanceBean> getAppearance() {
            return appearance;
        }

        public void setAppearance(List<AppearanceBean> appearance) {
            this.appearance = appearance;
        }

        public List<InteriorBean> getInterior() {
            return interior;
        }

        public void setInterior(List<InteriorBean> interior) {
            this.interior = interior;
        }

        public List<SkeletonBean> getSkeleton() {
            return skeleton;
        }

        public void setSkeleton(List<SkeletonBean> skeleton) {
            this.skeleton = skeleton;
        }

        /**
         * AppearanceBean, InteriorBean and SkeletonBean have identical fields but are separate
         * types with no common parent. Code therefore cannot handle the three groups through one
         * type, and a field added to one must be added to the others to keep them parallel.
         */
        public static class AppearanceBean implements Serializable {

            private String photoAreaCode;
            /**
             * Held apart from photoAreaPath; nothing here picks one path or derives one from the
             * other, so callers choose which path to show.
             */
            private String selectedPhotoAreaPath;
            private String photoAreaPath;
            private List<DefectItemInfosBean> defectItemInfos;

            public String getPhotoAreaCode() {
                return photoAreaCode;
            }

            public void setPhotoAreaCode(String photoAreaCode) {
                this.photoAreaCode = photoAreaCode;
            }

            public String getSelectedPhotoAreaPath() {
                return selectedPhotoAreaPath;
            }

            public void setSelectedPhotoAreaPath(String selectedPhotoAreaPath) {
                this.selectedPhotoAreaPath = selectedPhotoAreaPath;
            }

            public String getPhotoAreaPath() {
                return photoAreaPath;
            }

            public void setPhotoAreaPath(String photoAreaPath) {
                this.photoAreaPath = photoAreaPath;
            }

            /**
             * Returns the stored list itself, so changes made through it, such as toggling an
             * item's flag, change this bean.
             */
            public List<DefectItemInfosBean> getDefectItemInfos() {
                return defectItemInfos;
            }

            public void setDefectItemInfos(List<DefectItemInfosBean> defectItemInfos) {
                this.defectItemInfos = defectItemInfos;
            }

        }

        /**
         * Same shape as AppearanceBean, for the interior group.
         */
        public static class InteriorBean implements Serializable {

            private String photoAreaCode;
            private String selectedPhotoAreaPath;
            private String photoAreaPath;
            private List<DefectItemInfosBean> defectItemInfos;

            public String getPhotoAreaCode() {
                return photoAreaCode;
            }

            public void setPhotoAreaCode(String photoAreaCode) {
                this.photoAreaCode = photoAreaCode;
            }

            public String getSelectedPhotoAreaPath() {
                return selectedPhotoAreaPath;
            }

            public void setSelectedPhotoAreaPath(String selectedPhotoAreaPath) {
                this.selectedPhotoAreaPath = selectedPhotoAreaPath;
            }

            public String getPhotoAreaPath() {
                return photoAreaPath;
            }

            public void setPhotoAreaPath(String photoAreaPath) {
                this.photoAreaPath = photoAreaPath;
            }

            public List<DefectItemInfosBean> getDefectItemInfos() {
                return defectItemInfos;
            }

            public void setDefectItemInfos(List<DefectItemInfosBean> defectItemInfos) {
                this.defectItemInfos = defectItemInfos;
            }

        }

        /**
         * Same shape as AppearanceBean, for the skeleton group.
         */
        public static class SkeletonBean implements Serializable {

            private String photoAreaCode;
            private String selectedPhotoAreaPath;
            private String photoAreaPath;
            private List<DefectItemInfosBean> defectItemInfos;

            public String getPhotoAreaCode() {
                return photoAreaCode;
            }

            public void setPhotoAreaCode(String photoAreaCode) {
                this.photoAreaCode = photoAreaCode;
            }

            public String getSelectedPhotoAreaPath() {
                return selectedPhotoAreaPath;
            }

            public void setSelectedPhotoAreaPath(String selectedPhotoAreaPath) {
                this.selectedPhotoAreaPath = selectedPhotoAreaPath;
            }

            public String getPhotoAreaPath() {
                return photoAreaPath;
            }

            public void setPhotoAreaPath(String photoAreaPath) {
                this.photoAreaPath = photoAreaPath;
            }

            public List<DefectItemInfosBean> getDefectItemInfos() {
                return defectItemInfos;
            }

            public void setDefectItemInfos(List<DefectItemInfosBean> defectItemInfos) {
                this.defectItemInfos = defectItemInfos;
            }

        }

        /**
         * Shared by all three groups, so one item class describes checks in any area.
         */
        public static class DefectItemInfosBean implements Serializable {
            private String checkItemCode;
            private String checkItemName;
            private List<DValueListBean> dValueList;
            /**
             * Starts false and changes only through setSelected; serializing the tree keeps its
             * current value.
             */
            private boolean isSelected = false; //表面是否高亮

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public String getCheckItemCode() {
                return checkItemCode;
            }

            public void setCheckItemCode(String checkItemCode) {
                this.checkItemCode = checkItemCode;
            }

            public String getCheckItemName() {
                return checkItemName;
            }

            public void setCheckItemName(String checkItemName) {
                this.checkItemName = checkItemName;
            }

            /**
             * Returns the stored value list, so toggling a value's flag through it changes this
             * item.
             */
            public List<DValueListBean> getDValueList() {
                return dValueList;
            }

            public void setDValueList(List<DValueListBean> dValueList) {
                this.dValueList = dValueList;
            }

            /**
             * One selectable value for an item; defectCode, dValueCode and confValue are Strings
             * that read as null until set.
             */
            public static class DValueListBean implements Serializable {

                private String defectCode;
                private String dValueCode;
                private String confValue;
                /**
                 * Defaults to false like the item's flag, but its accessors are isIsSelected and
                 * setIsSelected rather than isSelected and setSelected, so code that finds
                 * properties by accessor names sees a different name for each flag.
                 */
                private boolean isSelected; //是否选中

                public String getDefectCode() {
                    return defectCode;
                }

                public void setDefectCode(String defectCode) {
                    this.defectCode = defectCode;
                }

                public String getDValueCode() {
                    return dValueCode;
                }

                public void setDValueCode(String dValueCode) {
                    this.dValueCode = dValueCode;
                }

                public String getConfValue() {
                    return confValue;
                }

                public void setConfValue(String confValue) {
                    this.confValue = confValue;
                }

                public boolean isIsSelected() {
                    return isSelected;
                }

                public void setIsSelected(boolean isSelected) {
                    this.isSelected = isSelected;
                }
            }
        }
    }
}
