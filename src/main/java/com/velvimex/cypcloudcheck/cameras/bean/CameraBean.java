/*
 * Serializable record for one photo slot of a report: what kind of picture is wanted and how it is
 * described, where the full image, its thumbnail and the signature image live locally and on the
 * network, int switches for required status, remarks input and check-item selection, a payload for
 * submitting check or defect items, and a list of marker points. BitmapUtils reads the points and
 * scales each one from the size of the view it was tapped in to the size of the photo before
 * drawing a sign marker there. Java serialization of an instance succeeds only if the list and
 * defect payload it holds are serializable too.
 */
package com.velvimex.cypcloudcheck.cameras.bean;

import com.velvimex.cypcloudcheck.checks.bean.CloudAddDefectDataBean;

import java.io.Serializable;
import java.util.List;

public class CameraBean implements Serializable {

    private String reportCode;//报告编号
    /**
     * Held as an int, like require and the two check-item switches, so any value given is stored
     * as is; the 0/1 meaning is spelled out only on the check-item fields.
     */
    private int voiceTextRemarks;//是否开启语音录入和文本录入。
    private int require;//是否强制
    private int number;//序号
    private String photoType;//照片类型
    private String photoTypeDesc;//照片类型描述
    private String photoDesc;//照片描述
    private String photoOnlyCode;//拍照生成的唯一码
    private String photoGroupCode;//照片分组编码
    /**
     * The full photo, its thumbnail and the signature image each have separate local and network
     * fields; setting one leaves the other unchanged.
     */
    private String photoLocalSmallPath;//小缩略图本地路径
    private String photoLocalPath;//拍摄图片本地路径
    private String photoNetPath;//拍摄的图片网络地址
    private String smallPhotoPath;//小缩略图网络路径
    private String exampleImageAddress;//照片示例图地址
    private String guideAddress;//引导地址
    private String remarksInfo;//备注信息
    private String signPhotoNetPath;//签名网络地址
    private String signPhotoPath;//签名本地地址
    private String rejectReason;//驳回原因
    private int enableSelectCheckItem;//是否允许选择车检项、定损项（0：否；1：是）
    private int enableSearchCheckItem;//是否允许查询预埋车检项、定损项（0：否；1：是）
    /**
     * The accessors drop the m prefix, so bean-style tools see this property as addDefectDataBean.
     */
    private CloudAddDefectDataBean.DataBean mAddDefectDataBean;//提交车检项、定损项时使用的结构

    /**
     * May be null or empty, and BitmapUtils then draws no markers. Coordinates are in the pixel
     * space of the view whose width and height are passed to the drawing methods, not in the
     * photo's own pixels.
     */
    private List<PointBean> pointBeans;//坐标点列表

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

    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public int getVoiceTextRemarks() {
        return voiceTextRemarks;
    }

    public void setVoiceTextRemarks(int voiceTextRemarks) {
        this.voiceTextRemarks = voiceTextRemarks;
    }

    public int getRequire() {
        return require;
    }

    public void setRequire(int require) {
        this.require = require;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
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

    public String getPhotoOnlyCode() {
        return photoOnlyCode;
    }

    public void setPhotoOnlyCode(String photoOnlyCode) {
        this.photoOnlyCode = photoOnlyCode;
    }

    public String getPhotoGroupCode() {
        return photoGroupCode;
    }

    public void setPhotoGroupCode(String photoGroupCode) {
        this.photoGroupCode = photoGroupCode;
    }

    public String getPhotoDesc() {
        return photoDesc;
    }

    public void setPhotoDesc(String photoDesc) {
        this.photoDesc = photoDesc;
    }

    public String getPhotoLocalSmallPath() {
        return photoLocalSmallPath;
    }

    public void setPhotoLocalSmallPath(String photoLocalSmallPath) {
        this.photoLocalSmallPath = photoLocalSmallPath;
    }

    public String getPhotoLocalPath() {
        return photoLocalPath;
    }

    public void setPhotoLocalPath(String photoLocalPath) {
        this.photoLocalPath = photoLocalPath;
    }

    public String getPhotoNetPath() {
        return photoNetPath;
    }

    public void setPhotoNetPath(String photoNetPath) {
        this.photoNetPath = photoNetPath;
    }

    public String getSmallPhotoPath() {
        return smallPhotoPath;
    }

    public void setSmallPhotoPath(String smallPhotoPath) {
        this.smallPhotoPath = smallPhotoPath;
    }

    public String getExampleImageAddress() {
        return exampleImageAddress;
    }

    public void setExampleImageAddress(String exampleImageAddress) {
        this.exampleImageAddress = exampleImageAddress;
    }

    public String getGuideAddress() {
        return guideAddress;
    }

    public void setGuideAddress(String guideAddress) {
        this.guideAddress = guideAddress;
    }

    public String getRemarksInfo() {
        return remarksInfo;
    }

    public void setRemarksInfo(String remarksInfo) {
        this.remarksInfo = remarksInfo;
    }

    public String getSignPhotoNetPath() {
        return signPhotoNetPath;
    }

    public void setSignPhotoNetPath(String signPhotoNetPath) {
        this.signPhotoNetPath = signPhotoNetPath;
    }

    public String getSignPhotoPath() {
        return signPhotoPath;
    }

    public void setSignPhotoPath(String signPhotoPath) {
        this.signPhotoPath = signPhotoPath;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public List<PointBean> getPointBeans() {
        return pointBeans;
    }

    public void setPointBeans(List<PointBean> pointBeans) {
        this.pointBeans = pointBeans;
    }

    public CloudAddDefectDataBean.DataBean getAddDefectDataBean() {
        return mAddDefectDataBean;
    }

    public void setAddDefectDataBean(CloudAddDefectDataBean.DataBean addDefectDataBean) {
        mAddDefectDataBean = addDefectDataBean;
    }

    /**
     * One tapped position in view pixels; BitmapUtils uses it as the top-left corner of a drawn
     * marker, not its centre.
     */
    public static class PointBean implements Serializable {
        private int xPoint;
        private int yPoint;

        /**
         * Bean introspection maps getxPoint to a property named xPoint, while getXPoint would map
         * to XPoint, so renaming these accessors would change the property name that bean-based
         * tools see.
         */
        public int getxPoint() {
            return xPoint;
        }

        public void setxPoint(int xPoint) {
            this.xPoint = xPoint;
        }

        public int getyPoint() {
            return yPoint;
        }

        public void setyPoint(int yPoint) {
            this.yPoint = yPoint;
        }
    }

}
