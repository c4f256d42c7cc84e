/*
 * Connects the car detail view to ArchivesCarDetailModel. getCarDetailBaseinfo passes both codes
 * to the model, together with the context saved at construction, and forwards the outcome to the
 * inherited mView through callBackBase.
 */
package com.velvimex.cypcloudcheck.archives.presenter;

import android.content.Context;

import com.velvimex.cypcloudcheck.archives.bean.ArchivesCarDetailBasicBean;
import com.velvimex.cypcloudcheck.archives.model.ArchivesCarDetailModel;
import com.velvimex.cypcloudcheck.archives.mvpview.ArchivesICarDetailView;
import com.velvimex.cypcloudcheck.basecomponents.basemvp.CYPBasePresenter;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;

/**
 * 车辆详情
 */

public class ArchivesCarDetailPresenterArchives extends
        CYPBasePresenter<ArchivesICarDetailView> implements ArchivesICarDetailPresenter{

    private Context mContext;
    private ArchivesCarDetailModel model;

    public ArchivesCarDetailPresenterArchives(Context context) {
        super(context);
        mContext = context;
        // One model instance serves every request made through this presenter.
        model = new ArchivesCarDetailModel();
    }


    @Override
    public void getCarDetailBaseinfo(String reportCode, String evaluationNo) {
        model.getCarDetailBase(mContext, reportCode, evaluationNo, new ICommonDataCallBack<ArchivesCarDetailBasicBean>() {
            @Override
            public void onSuccess(ArchivesCarDetailBasicBean archivesCarDetailBasicBean) {
                mView.callBackBase(archivesCarDetailBasicBean);
            }

            @Override
            public void onFailure(String msg, Exception e) {
                // Failures carry no message to the view; callBackBase gets null, so the view must
                // read null as a failed load.
                mView.callBackBase(null);
            }
        });
    }
}
