package com.velvimex.valuation.publicbusiness.share;

/**
 * 分享结果回调 (UMShareUtil 按分享 SDK 的结果调用)
 */
public interface ShareUtilCallBack {

    /**
     * 分享成功, type 为分享渠道: UMShareUtil.SHARE_MEDIA_WEIXIN_CIRCLE 或 SHARE_MEDIA_WEIXIN
     */
    void shareSuccess(int type);

    /**
     * 取消分享 (含未安装微信)
     */
    void shareCancel();

    /**
     * 分享失败
     */
    void shareFailed();

    /**
     * 开始分享
     */
    void shareStart();
}
