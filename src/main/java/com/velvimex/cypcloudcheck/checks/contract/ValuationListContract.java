/*
 * Declares only the model side of the valuation list. Loading valuation info and querying by
 * report number both take the report number and an InterfaceManage callback, while saving takes a
 * prepared SaveValuationListURLEntity and reports through the generic ICommonDataCallBack.
 */
package com.velvimex.cypcloudcheck.checks.contract;

import android.content.Context;

import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.businesscomponents.api.URLBuilder;

/**
 * 估值信息列表的 MVP 约定
 */
public interface ValuationListContract {

    interface Model {
        /** 估值信息 */
        void requestValuationInfo(Context ctx, String mReportNO, InterfaceManage.CallBackValuationInfo mCallBackValuationInfoList);

        /** 提交估值表单 */
        void saveValuationListMode(Context mContext, URLBuilder.SaveValuationListURLEntity urlEntity, ICommonDataCallBack iCommonDataCallBack);

        /** 按报告号查询估值信息 */
        void queryValuationListMode(Context ctx, String mReportNO, InterfaceManage.CallBackValuationQueryList callBackValuationQueryList);
    }
}
