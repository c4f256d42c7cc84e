/*
 * Callbacks a car archive detail page implements: one receives the fetched detail bean, the other
 * reports a failed request.
 */
package com.velvimex.cypcloudcheck.archives.mvpview;

import com.velvimex.cypcloudcheck.archives.bean.ArchivesCarDetailBasicBean;

/**
 * 车辆档案详情页面: 详情数据回来 (失败时为 null) 和请求失败
 */
public interface ArchivesICarDetailView {

    void callBackBase(ArchivesCarDetailBasicBean archivesCarDetailBasicBean);

    void requestFailed();
}
