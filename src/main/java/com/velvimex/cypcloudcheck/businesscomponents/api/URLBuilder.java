/*
 * Keeps one process-wide URLBuilder that holds the application context and the AppManager obtained
 * from it. It also defines URLEntity, which ties a request to a string resource id, and
 * SaveValuationListURLEntity, which adds a data string and an image JSON string for submitting a
 * valuation.
 */
package com.velvimex.cypcloudcheck.businesscomponents.api;

import android.content.Context;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.AppManager;

/**
 * 初始化请求的Url
 */

public class URLBuilder {
    private final Context context;
    public static URLBuilder urlBuilder;
    private final AppManager appManager;

    /*区分参数的标记*/
    public static String URLSeparator = "&";

    public static URLBuilder getInstance(final Context context) {
        // A new instance is made when none exists or its context is null. It stores
        // getApplicationContext() rather than the context passed in.
        if (null == urlBuilder || null == urlBuilder.context) {
            urlBuilder = new URLBuilder(context.getApplicationContext());
        }
        return urlBuilder;
    }

    private URLBuilder(final Context context) {
        this.context = context;
        this.appManager = AppManager.getInstance(context);
    }

    /*****************提交估评信息***********************/
    public static class SaveValuationListURLEntity extends URLEntity {
        private String data = "";
        private String imgJson = "";

        public SaveValuationListURLEntity(final String data, final String imgJson) {
            super(R.string.get_eval_evalution_api);
            this.data = data;
            this.imgJson = imgJson;

        }
    }

    public static class URLEntity {
        /**
         * This is the string resource id of the request; the valuation entity uses
         * R.string.get_eval_evalution_api.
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
