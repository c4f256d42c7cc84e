/*
 * Holds the callback that version-check code calls when it finishes.
 */
package com.velvimex.core.base.versionupgrade;

/**
 * 版本检测的回调接口
 */
public class InterfaceVersion {

    /**
     * 版本检测结束(无需更新或检测失败)后进入应用
     */
    public interface CallBackCommon {
        void getCallBackCommon(Object mData);
    }
}
