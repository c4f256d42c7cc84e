/*
 * Static helpers that build and show the app's modal dialogs and toasts, and that add an
 * empty-state placeholder view to a layout. Each dialog method inflates its own layout into a new
 * Dialog and fills in the title, message and button labels. It then wires the buttons and shows
 * the dialog with outside-touch cancelling turned off. Most button handlers run the caller's
 * listener first and then dismiss the dialog. Two static fields hold state across calls: one
 * reused short toast, and the last placeholder view added by showNoDataView. The four annotated
 * view fields are filled only through DialogUtils_ViewBinding; the static methods look up views on
 * each freshly inflated layout instead.
 */
package com.velvimex.valuation.basecomponents.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.application.CYPApplication;
import com.velvimex.valuation.basecomponents.utils.DeviceUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class DialogUtils {

    /**
     * Shared by both showToast overloads, so a new message replaces the text of the current toast
     * instead of queueing another one. It is created with the context of the first caller and then
     * kept.
     */
    private static Toast mToast = null;
    /**
     * Holds the placeholder added by the latest showNoDataView call, so the next call can remove
     * it from the parent before adding a fresh one.
     */
    private static View mNoDataView = null;
    /**
     * Assigned only by DialogUtils_ViewBinding; none of the static methods read these four fields.
     */
    @BindView(R.id.tv_dialog_twoedit_title_top)
    TextView tvDialogTwoeditTitleTop;
    @BindView(R.id.et_dialog_twoedit_title_top)
    EditText etDialogTwoeditTitleTop;
    @BindView(R.id.tv_dialog_twoedit_title_bottom)
    TextView tvDialogTwoeditTitleBottom;
    @BindView(R.id.et_dialog_twoedit_title_bottom)
    EditText etDialogTwoeditTitleBottom;

    /**
     * Uses the application context, so callers need no Activity.
     */
    public final static void showToast(String message) {
        showToast(CYPApplication.getApplication().getApplicationContext(), message);
    }

    /**
     * A null message does nothing. The first call creates the toast; later calls only swap its
     * text and reset the duration before show(). For example, showToast("a") followed quickly by
     * showToast("b") leaves a single toast reading "b".
     */
    public final static void showToast(Context context, String message) {
        if (message != null) {
            if (mToast == null) {
                mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(message);
                mToast.setDuration(Toast.LENGTH_SHORT);
            }
            mToast.show();
        }
    }

    public final static void showLongToast(String message) {
        showLongToast(CYPApplication.getApplication().getApplicationContext(), message);
    }

    /**
     * Unlike showToast, each call builds a new long toast, so repeated calls queue their toasts
     * one after another.
     */
    public final static void showLongToast(Context context, String message) {
        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }


    /***
     * 带两个输入框的Dialog
     */
    public final static void showTwoEditviewDialog(final Context context, String topTitle, String bottomTitle,
                                                   String leftContet, String rightContent, final ClickCallBack callBack, View.OnClickListener rightOnClick) {
        // Builds a dialog with two input fields and a hidden error line. The right button passes
        // both trimmed field texts, the error TextView and the Dialog to callBack, then calls
        // rightOnClick, and it does not dismiss the dialog itself. The left button is wired only
        // when callBack is non-null, and it only dismisses.
        final Dialog mDialog = new Dialog(context, R.style.dialog); // 事先style
        View view = LayoutInflater.from(context).inflate( // layout
                R.layout.common_dialog_twoedit_layout, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.dialog_tv_title); // title
        // The generic title is hidden; the labels above the two fields act as headings.
        tvTitle.setVisibility(View.GONE);
        TextView toptv = (TextView) view.findViewById(R.id.tv_dialog_twoedit_title_top);
        final TextView message = (TextView) view.findViewById(R.id.errrmessage);

        // Starts hidden; the callback receives this view and can fill and show it after validating
        // the input.
        message.setVisibility(View.GONE);
        TextView bottomtv = (TextView) view.findViewById(R.id.tv_dialog_twoedit_title_bottom);
        final EditText topet = (EditText) view.findViewById(R.id.et_dialog_twoedit_title_top);
        final EditText bottomet = (EditText) view.findViewById(R.id.et_dialog_twoedit_title_bottom);
        // Phone-style input gives a numeric keypad for the top field.
        topet.setInputType(InputType.TYPE_CLASS_PHONE);
        view.findViewById(R.id.view_line);
        //输入超过8位时删除刚输入的字符并提示
        topet.addTextChangedListener(new TextWatcher() {
            // Captured in beforeTextChanged; its length is read in afterTextChanged to decide
            // whether the 8-character limit was passed.
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                          int i2) {
                temp = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int number = temp.length();

                // The selection bounds locate the character just typed, so only that character is
                // removed and not the text at the end.
                editStart = topet.getSelectionStart();
                editEnd = topet.getSelectionEnd();
                if (number > 8) {

                    // Removes the range from one before the selection start up to the selection
                    // end. Example: with 8 characters, typing a 9th at the end leaves the cursor
                    // at 9, so delete(8, 9) drops it and 8 characters remain.
                    editable.delete(editStart - 1, editEnd);
                    int tempSelection = editStart - 1;
                    // setText fires this watcher again, so the check runs once more on the
                    // shortened text. setSelection then puts the cursor where the removed
                    // character was.
                    topet.setText(editable);
                    topet.setSelection(tempSelection);
                    // A new long toast is built each time the limit is hit.
                    Toast.makeText(context, "输入的价格不能超过8", Toast.LENGTH_LONG).show();
                }
            }
        });

        toptv.setText(topTitle);
        bottomtv.setText(bottomTitle);

        TextView leftButton = (TextView) view.findViewById(R.id.dialog_tv_left); // button
        TextView rightButton = (TextView) view.findViewById(R.id.dialog_tv_right);
        leftButton.setText(leftContet);
        rightButton.setText(rightContent);

        if (callBack != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (rightOnClick != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The dialog stays open after this call; the callback gets mDialog and decides
                    // whether to dismiss it, for example after checking both values and writing an
                    // error into message.
                    callBack.onSelectClick(
                            topet.getText().toString().trim(),
                            bottomet.getText().toString().trim(), message, mDialog);
                    rightOnClick.onClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        mDialog.setContentView(view);
        // With outside taps ignored, only the buttons or the back key close the dialog.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /***
     * 带标题和两个按钮的提示框，标题为空时隐藏标题和分割线
     */
    public final static void showMessageDialog(Context context, String title, String message,
                                               String leftContet, String rightContent, View.OnClickListener leftOnClick,
                                               View.OnClickListener rightOnClick) {
        // Builds a two-button confirm dialog. A null or empty title hides both the title and the
        // divider line. A button whose listener is null gets no click handler, so tapping it
        // leaves the dialog open.
        final Dialog mDialog = new Dialog(context, R.style.dialog); // 事先style
        View view = LayoutInflater.from(context).inflate( // layout
                R.layout.common_dialog_layout, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.dialog_tv_title); // title
        View lineView = (View) view.findViewById(R.id.view_line);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        TextView messageTv = (TextView) view.findViewById(R.id.dialog_tv_message); // message
        TextView leftButton = (TextView) view.findViewById(R.id.dialog_tv_left); // button
        TextView rightButton = (TextView) view.findViewById(R.id.dialog_tv_right);
        leftButton.setText(leftContet);
        rightButton.setText(rightContent);

        // Only this variant recolours the right button, using the orange_ff6600 colour resource.
        rightButton.setTextColor(context.getResources().getColor(R.color.orange_ff6600));

        messageTv.setVisibility(View.VISIBLE);
        // A plain setTextSize value is read as scaled pixels (sp).
        messageTv.setTextSize(15);
        messageTv.setTextColor(context.getResources().getColor(R.color.black3));
        messageTv.setText(message);
        if (leftOnClick != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The listener runs before dismiss(), so it can still read the dialog's views.
                    // If the listener throws, the dialog stays open.
                    leftOnClick.onClick(v);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (rightOnClick != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    rightOnClick.onClick(v);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /***
     * 两个按钮的提示框，右按钮使用默认颜色，标题为空时隐藏标题和分割线
     */
    public final static void showMessageDialogNoTitle(Context context, String title, String message,
                                                      String leftContet, String rightContent, View.OnClickListener leftOnClick,
                                                      View.OnClickListener rightOnClick) {
        // Same as showMessageDialog, except that the right button keeps its layout colour. A
        // non-empty title is still shown here, together with the divider.
        final Dialog mDialog = new Dialog(context, R.style.dialog); // 事先style
        View view = LayoutInflater.from(context).inflate( // layout
                R.layout.common_dialog_layout, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.dialog_tv_title); // title
        View lineView = (View) view.findViewById(R.id.view_line);
        // This setting is overwritten by the branch just below, which decides visibility from the
        // title.
        tvTitle.setVisibility(View.GONE);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        TextView messageTv = (TextView) view.findViewById(R.id.dialog_tv_message); // message
        TextView leftButton = (TextView) view.findViewById(R.id.dialog_tv_left); // button
        TextView rightButton = (TextView) view.findViewById(R.id.dialog_tv_right);
        leftButton.setText(leftContet);
        rightButton.setText(rightContent);
        messageTv.setVisibility(View.VISIBLE);
        messageTv.setTextSize(15);
        messageTv.setTextColor(context.getResources().getColor(R.color.black3));
        messageTv.setText(message);
        if (leftOnClick != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    leftOnClick.onClick(v);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        if (rightOnClick != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    rightOnClick.onClick(v);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /***
     * Dialog只有一个按钮
     */
    public final static void showMessageDialogWithOneButtton(Context context, String title, String message,
                                                             String Context, View.OnClickListener OnClick) {
        // Builds a one-button dialog with the title always visible. The String parameter named
        // Context is the button label, separate from the context argument. The message colour is
        // left as the layout defines it.
        final Dialog mDialog = new Dialog(context, R.style.dialog); // 事先style
        View view = LayoutInflater.from(context).inflate( // layout
                R.layout.common_dialog_layout_onebutton, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.dialog_tv_title); // title
        tvTitle.setText(title);
        TextView messageTv = (TextView) view.findViewById(R.id.dialog_tv_message); // message
        TextView centerButton = (TextView) view.findViewById(R.id.dialog_tv_center); // button
        centerButton.setText(Context);
        messageTv.setVisibility(View.VISIBLE);
        messageTv.setTextSize(15);
        messageTv.setText(message);
        // With a null OnClick, the button gets no handler, and only the back key can close the
        // dialog.
        if (OnClick != null) {
            centerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    OnClick.onClick(v);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /***
     * Dialog只有一个按钮，不显示标题
     */
    public final static void showMessageDialogWithOneButttonNoTITLE(Context context, String title, String message,
                                                                    String Context, View.OnClickListener OnClick) {
        // Same as showMessageDialogWithOneButtton, but the title is hidden even though its text is
        // still set.
        final Dialog mDialog = new Dialog(context, R.style.dialog); // 事先style
        View view = LayoutInflater.from(context).inflate( // layout
                R.layout.common_dialog_layout_onebutton, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.dialog_tv_title); // title
        tvTitle.setText(title);
        tvTitle.setVisibility(View.GONE);
        TextView messageTv = (TextView) view.findViewById(R.id.dialog_tv_message); // message
        TextView centerButton = (TextView) view.findViewById(R.id.dialog_tv_center); // button
        centerButton.setText(Context);
        messageTv.setVisibility(View.VISIBLE);
        messageTv.setTextSize(15);
        messageTv.setText(message);
        if (OnClick != null) {
            centerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    OnClick.onClick(v);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /***
     * 显示LoadingDialog
     */
    public static CYPLoadingDialog showLoadingDialog(Context context, String message) {
        // Every call builds and shows a new loading dialog. The caller must keep the returned
        // instance and pass it to dismissLoadingDialog later.
        CYPLoadingDialog mLoadingDialog = null;
        if (mLoadingDialog == null) {
            mLoadingDialog = new CYPLoadingDialog(context, message);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        return mLoadingDialog;
    }

    /***
     * 取消LoadingDialog
     */
    public static void dismissLoadingDialog(CYPLoadingDialog mLoadingDialog) {
        // Does nothing for null or for a dialog that is already hidden, so calling it twice has no
        // effect.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }


    /***
     * 显示空界面
     */
    public static void showNoDataView(Context context, ViewGroup parentView, String noDataInfo, boolean isShowNoDataView) {
        // A null parentView skips everything, including removing the previous placeholder.
        // Otherwise the old placeholder is removed, and a new one is inflated, sized and inserted.
        // When isShowNoDataView is false, the placeholder is still added but set to GONE.
        if (parentView != null) {
            if (mNoDataView != null) {
                parentView.removeView(mNoDataView);
            }
            DisplayMetrics mDisplay = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(mDisplay);
            mNoDataView = LayoutInflater.from(context).inflate(R.layout.common_no_data_view, null);
            // Width matches the screen, and height is the screen height minus 80dp. For example,
            // on a 1920-pixel-tall screen where dp2px(context, 80) returns 240, the height is
            // 1680.
            mNoDataView.setLayoutParams(new ViewGroup.LayoutParams(mDisplay.widthPixels, mDisplay.heightPixels - DeviceUtils.dp2px(context, 80)));
            TextView mNoDataTv = (TextView) mNoDataView.findViewById(R.id.common_no_data_tv);
            mNoDataTv.setText(noDataInfo);
            if (isShowNoDataView) {
                mNoDataView.setVisibility(View.VISIBLE);
            } else {
                mNoDataView.setVisibility(View.GONE);
            }
            // Index 0 makes it the first child, so it is drawn beneath any later children of
            // parentView.
            parentView.addView(mNoDataView, 0);
        }
    }

    /***
     * 显示拨打电话的弹出框
     */
    public static void showCallDialog(final Activity activity, final String phoneNumber) {
        // Shows a confirm dialog with the phone number as its message. The left button only
        // dismisses. The right button dismisses, then starts a direct call.
        final Dialog mCallDialog = new Dialog(activity, R.style.dialog); // 事先style
        View view = LayoutInflater.from(activity).inflate( // layout
                R.layout.common_call_dialog_layout, null);
        TextView titleTv = (TextView) view.findViewById(R.id.call_dialog_tv_title); // title
        TextView leftButton = (TextView) view.findViewById(R.id.call_dialog_tv_left); // button
        TextView rightButton = (TextView) view.findViewById(R.id.call_dialog_tv_right);
        TextView contentTv = (TextView) view.findViewById(R.id.call_dialog_tv_message); // message
        titleTv.setText(activity.getString(R.string.call));
        contentTv.setText(phoneNumber);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mCallDialog != null) {
                    mCallDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mCallDialog != null) {
                    mCallDialog.dismiss();
                }
                // ACTION_CALL places the call without a dialer screen and needs the CALL_PHONE
                // permission; startActivity throws SecurityException if it is not granted. The
                // number is appended as-is, for example "tel:12345".
                Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                // NEW_TASK lets the call screen start in its own task.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(mIntent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCallDialog.setContentView(view);
        mCallDialog.setCanceledOnTouchOutside(false);
        mCallDialog.show();
    }

    /***
     * 显示网络异常提示
     */
    public static void showNetErrorToast(Context context, String defaultMessage, String errorMessage) {
        // Prefers the specific error text and falls back to defaultMessage when it is null or
        // empty. Both paths go through the shared short toast.
        if (!TextUtils.isEmpty(errorMessage)) {
            DialogUtils.showToast(context, errorMessage);
        } else {
            DialogUtils.showToast(context, defaultMessage);
        }
    }

    /***
     * 补拍照
     */
    public final static void showAdditionalPhotoDialog(Context context,
                                                       View.OnClickListener seeBigPicture,
                                                       View.OnClickListener deletePicture) {
        // Shows three options: view the picture, delete it, or cancel. The first two call their
        // listener and then dismiss. Both listeners are invoked without a null check, so both must
        // be supplied.
        final Dialog mDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_additional_photo, null);

        TextView dialog_see_big_picture_tv = (TextView) view.findViewById(R.id.dialog_see_big_picture_tv);
        TextView dialog_delete_picture_tv = (TextView) view.findViewById(R.id.dialog_delete_picture_tv);
        TextView dialog_cancel_tv = (TextView) view.findViewById(R.id.dialog_cancel_tv);

        dialog_see_big_picture_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                seeBigPicture.onClick(v);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        dialog_delete_picture_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                deletePicture.onClick(v);
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        dialog_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mDialog != null)
                    mDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Receives the trimmed top and bottom texts, the error TextView and the Dialog from
     * showTwoEditviewDialog. It is responsible for dismissing the dialog.
     */
    public interface ClickCallBack {
        void onSelectClick(String str, String str2, TextView msgTv, Dialog dia);
    }
}
