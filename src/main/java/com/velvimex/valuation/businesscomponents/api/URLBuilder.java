/*
 * Defines request entities, each carrying the string-resource id of its endpoint plus private
 * fields that act as the request's parameters. Every entity extends URLEntity, whose constructor
 * fixes the id that getAction later returns. The subclasses only store their constructor
 * arguments, so a new endpoint needs a new subclass with its own resource id and fields.
 */
package com.velvimex.valuation.businesscomponents.api;

import com.velvimex.valuation.R;

/**
 * 请求实体: 每个实体带接口地址的字符串资源 id, 其字段 (名称与取值) 由 ParameterUtils 转为请求参数
 */
public class URLBuilder {

    /*****************版本升级检查***********************/
    public static class H5CheckNewVersion extends URLEntity {
        /**
         * These fields start as empty strings, but the constructor overwrites all four, so a null
         * argument stays null.
         */
        private String optStatusCode = "";
        private String sid = "";
        private String imei = "";
        private String clienttype = "";

        public H5CheckNewVersion(String optStatusCode, String sid, String imei, String clienttype) {
            super(R.string.check_new_version);
            this.optStatusCode = optStatusCode;
            this.sid = sid;
            this.imei = imei;
            this.clienttype = clienttype;
        }
    }

    /*****************推送消息设为已读***********************/
    public static class SetNotificationReadURLEntity extends URLEntity {
        private String BusinessID = "";
        private int CarId;

        public SetNotificationReadURLEntity(String BusinessID, int CarId) {
            super(R.string.set_notification_read);
            this.BusinessID = BusinessID;
            this.CarId = CarId;
        }
    }

    /*****************获取订单支付状态***********************/
    public static class GetPayStatus extends URLEntity {
        private String paySourceOrderId = "";
        private String paySource = "";
        private int rechargeItems;

        public GetPayStatus(String paySourceOrderId, String paySource, int rechargeItems) {
            super(R.string.get_pay_status);
            this.paySourceOrderId = paySourceOrderId;
            this.paySource = paySource;
            this.rechargeItems = rechargeItems;
        }
    }

    /**
     * 请求实体的基类, 只带接口地址的字符串资源 id
     */
    public static class URLEntity {
        /**
         * Final and set only by the constructor, so an entity's endpoint cannot change after it is
         * created.
         */
        private final int action;

        public int getAction() {
            return action;
        }

        public URLEntity(final int action) {
            this.action = action;
        }
    }
}
