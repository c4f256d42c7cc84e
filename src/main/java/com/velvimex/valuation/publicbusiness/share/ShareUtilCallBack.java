package com.velvimex.valuation.publicbusiness.share;

/**
 * 分享结果回调
 */
public interface ShareUtilCallBack {
    /**
     * 分享成功, data 为分享渠道 (UMShareUtil.SHARE_MEDIA_WEIXIN_CIRCLE / SHARE_MEDIA_WEIXIN)
     */
    void shareSuccess(int data);

    void shareCancel();

    void shareFailed();

    void shareStart();
}
