/*
 * Shows an app update prompt with a version label, a scrollable release note, a download button
 * and an optional close icon. Views are inflated and bound only when build() runs, so callers must
 * call build() before show(). Until then the public view fields are null. Either button runs its
 * caller-supplied listener, if one was given, and then dismisses the dialog.
 */
package com.velvimex.valuation.login.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvimex.valuation.R;

public class VersionUpdateDialog extends Dialog{
    private View view;
    public ImageView version_update_colse_iv;
    public TextView version_update_content_tv;
    public TextView version_update_version_tv;
    public Button version_update_download_btn;
    private Context mContext;

    public VersionUpdateDialog(Context context) {
        // The one-argument form always uses the ProgressHUD1 style; the other constructors take
        // the theme from the caller.
        super(context, R.style.ProgressHUD1);
        // Every constructor stores mContext. initView inflates from mContext, so build() works
        // on instances made through any of them.
        mContext = context;
    }

    public VersionUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected VersionUpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * Returns this so that construction and show() can be chained. Calling it again inflates a
     * fresh layout, replaces the content view and rebinds the public fields and listeners.
     */
    public VersionUpdateDialog build(final String version_text, final String content_text, final boolean isForceUpdate, final View.OnClickListener updateListener, final View.OnClickListener closeListener) {
        initView(version_text,content_text,isForceUpdate);
        setListener(updateListener,closeListener);
        return this;
    }


    private void initView(String version_text, String content_text, boolean isForceUpdate){
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_version_update, null);
        version_update_version_tv = view.findViewById(R.id.version_update_version_tv);
        version_update_content_tv = view.findViewById(R.id.version_update_content_tv);
        version_update_colse_iv = view.findViewById(R.id.version_update_colse_iv);
        version_update_download_btn = view.findViewById(R.id.version_update_download_btn);

        version_update_version_tv.setText(version_text);
        // Lets long release notes scroll inside the text view instead of being cut off.
        version_update_content_tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        version_update_content_tv.setText(content_text);

        // A forced update hides the close icon, which leaves the download button as the only
        // button in the dialog.
        if(!isForceUpdate){
            version_update_colse_iv.setVisibility(View.VISIBLE);
        }else{
            version_update_colse_iv.setVisibility(View.GONE);
        }
        setContentView(view);
        setCanceledOnTouchOutside(false);//点击外部不可取消
    }

    private void setListener(final View.OnClickListener updateListener, final View.OnClickListener closeListener){
        version_update_download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(updateListener != null){
                    updateListener.onClick(v);
                }
                // Dismissal follows the listener, so the listener runs while the dialog is still
                // showing.
                dismiss();
            }
        });

        version_update_colse_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(closeListener != null){
                    closeListener.onClick(v);
                }
                dismiss();
            }
        });
    }
}
