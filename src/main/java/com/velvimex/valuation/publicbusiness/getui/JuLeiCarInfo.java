/*
 * Maps a push payload holding codes, a car, an order and room details, and renders it through
 * toString; it only stores values. Its three nested types are non-static inner classes, so
 * creating one with new needs an enclosing JuLeiCarInfo instance.
 */
package com.velvimex.valuation.publicbusiness.getui;

import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;

import java.io.Serializable;

public class JuLeiCarInfo extends CYPBaseEntity {

    private int PageId;
    private int PushType;
    private JuLeiCars CarInfo;
    private OrderInfo OrderInfo;
    private String RepairUrl;
    private String BusinessId;
    /**
     * Public, with no accessors; the field name equals its type name, and in expressions Room
     * means this field.
     */
    public Room Room;

    public String getBusinessId() {
        return BusinessId;
    }

    public void setBusinessId(String businessId) {
        BusinessId = businessId;
    }

    public String getRepairUrl() {
        return RepairUrl;
    }

    public void setRepairUrl(String repairUrl) {
        RepairUrl = repairUrl;
    }

    public int getPageId() {
        return PageId;
    }

    public void setPageId(int pageId) {
        PageId = pageId;
    }

    public int getPushType() {
        return PushType;
    }

    public void setPushType(int pushType) {
        PushType = pushType;
    }

    public JuLeiCars getCarInfo() {
        return CarInfo;
    }

    public void setCarInfo(JuLeiCars carInfo) {
        CarInfo = carInfo;
    }

    public OrderInfo getOrderInfo() {
        return OrderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        OrderInfo = orderInfo;
    }

    /**
     * In the string below, OrderInfo denotes the field, since a variable name obscures a type of
     * the same name. With every field unset, the tail reads Room=null}OrderInfo=null}, closing the
     * object once before the order ID and again after it.
     */
    @Override
    public String toString() {
        // Prints null for the order ID when OrderInfo is null.
        return "JuLeiCarInfo{" +
                "PageId=" + PageId +
                ", PushType=" + PushType +
                ", CarInfo=" + CarInfo +
                ", RepairUrl='" + RepairUrl + '\'' +
                ", BusinessId='" + BusinessId + '\'' +
                ", Room=" + Room +
                '}' + "OrderInfo=" + (OrderInfo == null ? null : OrderInfo.getOrderID()) + "}";
    }


    /**
     * Only OrderID appears in the outer toString; OrderStatus and UserType are held for callers.
     */
    public class OrderInfo {
        private String OrderID;
        private int OrderStatus;
        private int UserType;

        public int getUserType() {
            return UserType;
        }

        public void setUserType(int userType) {
            UserType = userType;
        }

        public String getOrderID() {
            return OrderID;
        }

        public void setOrderID(String orderID) {
            OrderID = orderID;
        }

        public int getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            OrderStatus = orderStatus;
        }


    }

    /**
     * Has the same car fields as GeTuiCarInfo.CarInfoBean, minus EvaluationNo and ProductCode, but
     * as an inner class it cannot be created without an enclosing instance.
     */
    public class JuLeiCars {

        private int CarId;
        private int AucId;
        private String CarName;
        private String TradeCode;
        private int WayTag;


        public int getAucId() {
            return AucId;
        }

        public void setAucId(int aucId) {
            AucId = aucId;
        }

        public int getCarId() {
            return CarId;
        }

        public void setCarId(int carId) {
            CarId = carId;
        }

        public String getCarName() {
            return CarName;
        }

        public void setCarName(String carName) {
            CarName = carName;
        }

        public String getTradeCode() {
            return TradeCode;
        }

        public void setTradeCode(String tradeCode) {
            TradeCode = tradeCode;
        }

        public int getWayTag() {
            return WayTag;
        }

        public void setWayTag(int wayTag) {
            WayTag = wayTag;
        }


    }

    /**
     * Serializing a Room also writes its hidden reference to the enclosing JuLeiCarInfo, so that
     * object must be serializable too, or writing fails with NotSerializableException.
     */
    public class Room implements Serializable {
        public String liveRoomID;
        public String chatRoomID;
        public String hlspullUrl;

        @Override
        public String toString() {
            // Prints all three fields, each quoted, e.g. liveRoomID='null' when unset.
            return "Room{" +
                    "liveRoomID='" + liveRoomID + '\'' +
                    ", chatRoomID='" + chatRoomID + '\'' +
                    ", hlspullUrl='" + hlspullUrl + '\'' +
                    '}';
        }
    }
}
