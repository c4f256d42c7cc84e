/*
 * Maps one work-order push payload. The receiver recognizes it by the PushType key and forwards
 * types 9 and 12 to GeTuiMessageManager.notificationProcess, where the nested CarInfoBean is kept
 * to open the car detail or to build the splash bundle. Field names are capitalized as in the
 * payload, and the class only stores values.
 */
package com.velvimex.valuation.publicbusiness.getui;

import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;

/**
 * 推送实体类
 */
public class GeTuiCarInfo extends CYPBaseEntity {

    /**
     * Raw string that the receiver searches for the logged-in user's spMbCode before handling the
     * push; it also travels in GeTuiLoginEvent.
     */
    private String JsonData;
    private int PageId;
    /**
     * Only 9 and 12 lead anywhere in the receiver; any other value drops the push.
     */
    private int PushType;
    private String NoticeTitle;
    private String NoticeText;
    private CarInfoBean CarInfo;
    private Object OrderInfo;
    private String RoomSettingId;

    public String getJsonData() {
        return JsonData;
    }

    /**
     * The parameter shares the field's name, so the this. prefix is what makes the assignment
     * reach the field instead of the parameter.
     */
    public void setJsonData(String JsonData) {
        this.JsonData = JsonData;
    }

    public int getPageId() {
        return PageId;
    }

    public void setPageId(int PageId) {
        this.PageId = PageId;
    }

    public int getPushType() {
        return PushType;
    }

    public void setPushType(int PushType) {
        this.PushType = PushType;
    }

    public String getNoticeTitle() {
        return NoticeTitle;
    }

    public void setNoticeTitle(String NoticeTitle) {
        this.NoticeTitle = NoticeTitle;
    }

    public String getNoticeText() {
        return NoticeText;
    }

    public void setNoticeText(String NoticeText) {
        this.NoticeText = NoticeText;
    }

    public CarInfoBean getCarInfo() {
        return CarInfo;
    }

    public void setCarInfo(CarInfoBean CarInfo) {
        this.CarInfo = CarInfo;
    }

    public Object getOrderInfo() {
        return OrderInfo;
    }

    public void setOrderInfo(Object OrderInfo) {
        this.OrderInfo = OrderInfo;
    }

    public String getRoomSettingId() {
        return RoomSettingId;
    }

    public void setRoomSettingId(String roomSettingId) {
        RoomSettingId = roomSettingId;
    }

    /**
     * Static nested, so it can be created without an enclosing GeTuiCarInfo; it is also the
     * payload type of GeTuiLoginEvent.
     */
    public static class CarInfoBean {

        private int CarId;
        private int AucId;
        private int WayTag;
        /**
         * TradeCode and EvaluationNo are the two values passed to CarDetailActivity.start.
         */
        private String TradeCode;
        private String EvaluationNo;
        /**
         * Copied into the splash bundle as ProductCode when the app is launched from a push.
         */
        private String ProductCode;
        private String CarName;


        public int getCarId() {
            return CarId;
        }

        public void setCarId(int CarId) {
            this.CarId = CarId;
        }

        public int getAucId() {
            return AucId;
        }

        public void setAucId(int AucId) {
            this.AucId = AucId;
        }

        public int getWayTag() {
            return WayTag;
        }

        public void setWayTag(int WayTag) {
            this.WayTag = WayTag;
        }

        public String getTradeCode() {
            return TradeCode;
        }

        public void setTradeCode(String TradeCode) {
            this.TradeCode = TradeCode;
        }

        public String getEvaluationNo() {
            return EvaluationNo;
        }

        public void setEvaluationNo(String evaluationNo) {
            EvaluationNo = evaluationNo;
        }

        public String getCarName() {
            return CarName;
        }

        public void setCarName(String carName) {
            CarName = carName;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String productCode) {
            ProductCode = productCode;
        }
    }
}
