/*
 * Shows a bottom share dialog and passes the tapped channel to UMShareUtil, which reports back
 * through the ShareUtilCallBack methods this class implements. Callers construct it with the share
 * content, call setDataForShare, and then call showOpenDialog. setDataForShare must run before a
 * share option is tapped, because the click listener calls umShareUtil. Success, cancel and
 * failure all close the dialog; start does nothing.
 */
package com.velvimex.valuation.publicbusiness.share;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.velvimex.valuation.R;

/**
 * 分享弹框: 微信朋友圈、微信好友、取消; 分享内容 (链接、标题、文字、图片) 交给 UMShareUtil 分享
 */
public class ShareUtil implements ShareUtilCallBack {

    private Activity activity;
    private String content;
    private String title;
    private String logo;
    private String webUrl;
    private UMShareUtil umShareUtil;
    /**
     * Each showOpenDialog call creates a new dialog here, and dismissDialog closes only the most
     * recent one.
     */
    private Dialog mShareDialog;

    public ShareUtil(Activity activity, String content, String title, String logo, String webUrl) {
        this.activity = activity;
        this.content = content;
        this.title = title;
        this.logo = logo;
        this.webUrl = webUrl;
    }

    /**
     * 准备分享数据
     */
    public void setDataForShare() {
        // Passes this object as the callback, so share results come back to the methods below.
        umShareUtil = new UMShareUtil(this, activity, webUrl, title, content, logo);
    }

    /**
     * 打开分享弹框 (底部)
     */
    public void showOpenDialog() {
        mShareDialog = new Dialog(activity, R.style.BottomDialog);
        mShareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.share_open_dialog, null, false);
        mShareDialog.setContentView(view);
        mShareDialog.setCanceledOnTouchOutside(true);
        view.findViewById(R.id.share_circle_llyt).setOnClickListener(listener);
        view.findViewById(R.id.share_friend_llyt).setOnClickListener(listener);
        view.findViewById(R.id.share_cancel_llyt).setOnClickListener(listener);
        // The window settings are applied after setContentView so that the dialog sits at the
        // bottom, spans the full screen width and uses the bottom animation.
        Window window = mShareDialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        mShareDialog.show();
    }

    /**
     * Tapping circle or friend only starts sharing; the dialog stays open until UMShareUtil
     * reports success, cancel or failure. Cancel closes the dialog directly.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.share_circle_llyt:
                    umShareUtil.shareDialogClick(UMShareUtil.SHARE_MEDIA_WEIXIN_CIRCLE);
                    break;
                case R.id.share_friend_llyt:
                    umShareUtil.shareDialogClick(UMShareUtil.SHARE_MEDIA_WEIXIN);
                    break;
                case R.id.share_cancel_llyt:
                    dismissDialog();
                    break;
                default:
                    break;
            }
        }
    };

    private void dismissDialog() {
        // Guards against a callback that arrives before the dialog was shown or after it was
        // closed.
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
    }

    // 分享有了结果 (或未能开始) 时关闭弹框
    @Override
    public void shareSuccess(int type) {
        dismissDialog();
    }

    @Override
    public void shareCancel() {
        dismissDialog();
    }

    @Override
    public void shareFailed() {
        dismissDialog();
    }

    @Override
    public void shareStart() {
    }
}
