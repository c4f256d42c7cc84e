package com.velvimex.cypcloudcheck.archives.presenter;

/**
 * 车辆档案详情的数据请求
 */
public interface ArchivesICarDetailPresenter {

    /**
     * 按报告号和评估号取车辆详情, 结果交给页面的 callBackBase
     */
    void getCarDetailBaseinfo(String reportCode, String evaluationNo);
}
