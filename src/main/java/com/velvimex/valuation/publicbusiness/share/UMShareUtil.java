/*
 * Shares a link with a title, text and image to WeChat chat or WeChat Moments through the Umeng
 * social SDK, and reports the outcome through a ShareUtilCallBack. The constructor builds the
 * social service and checks once whether WeChat is installed and supports the API.
 * shareDialogClick uses that cached flag either to cancel with a toast or to call startShare.
 * startShare builds the content for the chosen media, sets it on the controller and posts it with
 * a listener that maps the result code onto the callback, passing the type field as it stands when
 * the listener runs.
 */
package com.velvimex.valuation.publicbusiness.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class UMShareUtil {
    /**
     * Service from initUMController; each startShare sets its share media and posts through it.
     */
    private UMSocialService mController = null;
    private String contentUrl = "";
    private String title = "";
    private String content = "";
    private String shareImgUrl = "";
    /**
     * Stays -1 until shareDialogClick receives 1 or 2; any other argument leaves it unchanged.
     */
    private int type = -1;
    private Bitmap bitmap;
    private Context context;
    private ShareUtilCallBack shareUtilCallBack;
    /**
     * These match the literals that shareDialogClick compares against: 1 starts a Moments share
     * and 2 a chat share.
     */
    public static final int SHARE_MEDIA_WEIXIN_CIRCLE = 1;
    public static final int SHARE_MEDIA_WEIXIN = 2;
    /**
     * Computed once in the constructor and not refreshed, so installing WeChat later does not
     * change it for this instance.
     */
    public boolean isWX;

    public UMShareUtil(ShareUtilCallBack shareUtilCallBack, Context context, String contentUrl, String title, String content, String shareImgUrl) {
        this.shareUtilCallBack = shareUtilCallBack;
        this.context = context;
        this.contentUrl = contentUrl;
        this.title = title;
        this.content = content;
        this.shareImgUrl = shareImgUrl;
        // Every instance calls initUMController, which also registers the Moments handler again.
        mController = UMShareUtil.initUMController(context);
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        isWX = isWXAppInstalledAndSupported(context, api);

    }

    /**
     * A type other than 1 or 2 does nothing: no share, no callback and no change to this.type. On
     * the not-installed path shareCancel is called without a null check, so the callback must be
     * non-null there.
     */
    public void shareDialogClick(int type) {
        if (type == 1) {
            if (!isWX) {
                shareUtilCallBack.shareCancel();
                Toast.makeText(context, "您还没有安装微信", Toast.LENGTH_SHORT).show();
            } else {
                startShare(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
            // Recorded whether or not the share actually started.
            this.type = 1;
        } else if (type == 2) {
            if (!isWX) {
                shareUtilCallBack.shareCancel();
                Toast.makeText(context, "您还没有安装微信", Toast.LENGTH_SHORT).show();
            } else {
                startShare(SHARE_MEDIA.WEIXIN);
            }
            this.type = 2;
        }
    }

    public void startShare(SHARE_MEDIA shareMedia) {
        // Image is built from shareImgUrl, and the success toast is enabled.
        UMImage uImg = new UMImage(context, shareImgUrl);
        startShare(shareMedia, uImg, true);
    }

    /**
     * For media other than WEIXIN and WEIXIN_CIRCLE, no content is set here before postShare is
     * called.
     */
    public void startShare(SHARE_MEDIA shareMedia, UMImage uImg, boolean ifShowToast) {

        if (shareMedia == SHARE_MEDIA.WEIXIN) {
            String appId = "YOUR_WX_APP_ID";
            // The chat handler is registered on each call to this branch, separately from the
            // Moments handler registered in initUMController.
            UMWXHandler wxHandler = new UMWXHandler(context, appId);
            wxHandler.addToSocialSDK();
            WeiXinShareContent weixinContent = new WeiXinShareContent(uImg);
            weixinContent.setShareContent(content);
            weixinContent.setTitle(title);
            weixinContent.setTargetUrl(contentUrl);
            mController.setShareMedia(weixinContent);
        } else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
            CircleShareContent circleMedia = new CircleShareContent(uImg);
            circleMedia.setShareContent(content);
            circleMedia.setTitle(title);
            circleMedia.setTargetUrl(contentUrl);
            mController.setShareMedia(circleMedia);
        }

        // 分享结果回调
        SocializeListeners.SnsPostListener shareListener = new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
                if (shareUtilCallBack != null) {
                    shareUtilCallBack.shareStart();
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA platform,
                                   int eCode, SocializeEntity entity) {
                // Code 200 gives the optional toast and shareSuccess, 40000 gives shareCancel, and
                // any other code such as 500 gives shareFailed; every branch checks the callback
                // for null first.
                if (eCode == 200) {
                    if (ifShowToast) {
                        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                    }
                    if (shareUtilCallBack != null) {
                        shareUtilCallBack.shareSuccess(UMShareUtil.this.type);
                    }
                } else if (eCode == 40000) {
                    if (shareUtilCallBack != null) {
                        shareUtilCallBack.shareCancel();
                    }
                } else {
                    if (shareUtilCallBack != null) {
                        shareUtilCallBack.shareFailed();
                    }
                }
            }
        };

        mController.postShare(context, shareMedia, shareListener);
    }

    /**
     * 获取“com.umeng.share”的分享服务，并注册微信朋友圈分享
     *
     * @param context
     * @return
     */
    public static UMSocialService initUMController(Context context) {
        // The local is always null at the check below, so every call fetches the service from the
        // factory under the descriptor "com.umeng.share".
        UMSocialService mController = null;
        if (mController == null) {
            mController = UMServiceFactory.getUMSocialService("com.umeng.share",
                    RequestType.SOCIAL);
        }
        // 注册微信朋友圈分享
        UMWXHandler wxCircleHandler = new UMWXHandler(context,
                "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        // Marks this handler for Moments rather than chat before it is added to the SDK.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        return mController;
    }

    private static boolean isWXAppInstalledAndSupported(Context context, IWXAPI api) {
        // True only when WeChat is installed and also reports API support; either check failing
        // gives false.
        boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled()
                && api.isWXAppSupportAPI();

        return sIsWXAppInstalledAndSupported;
    }

    public boolean getIsWeiXin() {
        return isWX;
    }
}
