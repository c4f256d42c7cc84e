/*
 * Uploads the user-action records kept in a local file. SendLog checks connectivity; SendAllLog
 * then reads the records into mStatisticses, deletes the file, and only after that posts them
 * through the inner request as a JSON string. A failed post writes the same list back to the file,
 * so a later call can send it again. The inner class reads the outer mStatisticses field, so that
 * list must stay in place until the request finishes.
 */
package com.velvimex.valuation.basecomponents.utils;

import android.support.v4.app.Fragment;

import com.velvimex.core.base.activity.AbsBaseFragment;
import com.velvimex.core.base.utils.NetUtil;
import com.velvimex.valuation.basecomponents.utils.file.FileHelper;
import com.velvimex.valuation.basecomponents.utils.file.FilePutUtils;
import com.velvimex.valuation.basecomponents.utils.log.CYPLogger;
import com.velvimex.valuation.businesscomponents.api.CYPBaseEntity;
import com.velvimex.valuation.publicbusiness.buryingpoint.Statistics;
import com.velvimex.valuation.servicehall.activitys.countcar.api.BaseRetrofitRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

/**
 * 用户行为数据统计
 */
public class UserActionLog {
    static String TAG = "UserActionLog";

    /**
     * Created on the first getInstance call, with no locking. The public constructor still allows
     * separate instances, each with its own mStatisticses.
     */
    private static UserActionLog mInstance;

    ArrayList<Statistics> mStatisticses;
    private Fragment mUserActionFragment;

    public static UserActionLog getInstance() {
        if (null == mInstance) {
            mInstance = new UserActionLog();
        }
        return mInstance;
    }

    public UserActionLog() {
        if (null == mUserActionFragment) {
            mUserActionFragment = new Fragment();
        }
    }

    /**
     * 统计数据入口
     */
    public void SendLog() {
        if (NetUtil.isConnnected()) {
            SendAllLog();
        } else {
            CYPLogger.i(TAG, "----无网络，不统计----");
        }
    }

    /**
     * 发送全部的统计数据
     */
    private void SendAllLog() {
        // readFile may return null or an empty list; both cases end the send without touching the
        // file.
        mStatisticses = readUserAction();
        if (mStatisticses == null) {
            return;
        }
        int iStatisticsQty = mStatisticses.size();
        if (null == mStatisticses || iStatisticsQty < 1) {
            CYPLogger.i(TAG, "没有数据，不发送统计");
            return;
        }
        // Deleting first means the batch exists only in memory until onFailure writes it back. If
        // the delete fails, nothing is sent and the file stays in place for the next call.
        if (DeleteLog()) {
            // A null reference is passed, so the callbacks below receive null as their reference
            // argument.
            UserLogUploadRequest userLogUploadRequest = new UserLogUploadRequest(null);
            userLogUploadRequest.reuqest(mStatisticses);
        }
    }

    /**
     * 读取文件，获取用户行为数据
     */
    private ArrayList<Statistics> readUserAction() {

        ArrayList<Statistics> readFile = FileHelper.readFile();

        return readFile;
    }

    /**
     * 删除 统计数据
     */
    public boolean DeleteLog() {
        return FileHelper.deleteFile(FileHelper.getCountRootPath(), "cyptemp");
    }

    public class UserLogUploadRequest extends BaseRetrofitRequest<AbsBaseFragment, CYPBaseEntity> {

        public UserLogUploadRequest(AbsBaseFragment reference) {
            super(reference);
        }

        @Override
        public Class getDataType() {
            return CYPBaseEntity.class;
        }

        @Override
        public String getAction() {
            return "/home/BuryingPointOfWebapiCompatibility";
        }

        @Override
        protected void onSuccess(AbsBaseFragment reference, CYPBaseEntity cypBaseEntity) {

            CYPLogger.i(TAG, "-----msg--上传日志成功了:" + cypBaseEntity.getStateDescription());
        }

        @Override
        protected boolean isLoading() {
            return false;
        }

        @Override
        protected void onFailure(AbsBaseFragment reference, String msg) {
            CYPLogger.i(TAG, "-----msg--上传日志失败:" + msg);
            // 上传失败时把数据写回文件
            FilePutUtils.writeFileList(mStatisticses);
        }

        private String getDomain() {
            return "http://stats-api.example/";
        }

        private Map getParams(ArrayList<Statistics> mArrayList) {
            Gson mGson = new Gson();
            // Gson turns the whole list into one JSON array string, which is stored under the
            // single key param in the inherited map that is returned.
            String mParam = mGson.toJson(mArrayList);
            putParam("param", mParam);
            return map;
        }

        public void reuqest(ArrayList<Statistics> mArrayList) {
            request(getParams(mArrayList), getDomain(), false);
        }

        @Override
        protected BaseRetrofitRequest getReqtestInstance() {
            return this;
        }
    }
}
