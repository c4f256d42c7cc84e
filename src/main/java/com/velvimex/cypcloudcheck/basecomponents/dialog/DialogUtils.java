/*
 * Builds and shows the app's dialogs and toasts. These include one- and two-button confirmations,
 * option pickers, searchable list pickers for car sources, source labels and follow-up people, a
 * list of plate records that opens a report page, a Bluetooth device picker, and loading
 * indicators. Each show method inflates a layout and wires its buttons. A button usually runs the
 * caller's listener first and then dismisses, and the method ends with setContentView, the
 * outside-touch policy and show. Results reach callers through View.OnClickListener or one of the
 * nested callback interfaces. The car-source and follow-people pickers keep their current list and
 * chosen row in static fields; their adapters, search callbacks and confirm buttons read and
 * replace these fields, so each opening resets them. Loading dialogs are returned so the caller
 * can close them later.
 */
package com.velvimex.cypcloudcheck.basecomponents.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.cypcloudcheck.basecomponents.basebean.CloudBridgeBean;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.SystemUtils;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseGridView;
import com.velvimex.cypcloudcheck.checks.adapter.BuySaleWayBaseAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.FollowPeopleDialogAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.QueryLicensePlateDialogAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CarSourceBean;
import com.velvimex.cypcloudcheck.checks.bean.CarSourceLabelBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudeFollowPeopleBean;
import com.velvimex.cypcloudcheck.checks.bean.GetConflictReportLableResponse;
import com.velvimex.cypcloudcheck.checks.bean.QueryLisPlateBean;
import com.velvimex.cypcloudcheck.checks.bean.ReportURLBean;
import com.velvimex.cypcloudcheck.checks.bean.WangbaoquanModel;
import com.velvimex.cypcloudcheck.checks.model.CloudDetectionModel;
import com.velvimex.cypcloudcheck.checks.model.CommonModel;
import com.velvimex.cypcloudcheck.checks.utils.Utils;
import com.velvimex.cypcloudcheck.checks.view.DialogWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, and each show method builds a new Dialog on every call. The only state
 * kept between calls is the static fields below, which the car-source, label and follow-people
 * pickers use. Two of those pickers open at once would share them.
 */
public class DialogUtils {

    private static final String TAG = "DialogUtils";
    /**
     * Index of the row chosen in the car-source picker, or -1 when none is chosen.
     * showCarSourceDialog resets it on open, a row tap sets it, and a successful search resets it
     * again. CarSourceAdapter.getView compares each row position with it to choose the icon. The
     * confirm button refuses to continue while it is -1.
     */
    private static int selectPosition = -1;
    /**
     * List currently shown by the car-source picker. It starts as the caller's list and is
     * replaced by each successful search. The index sent to the confirm callback therefore always
     * refers to this list, which after a search is the search result rather than the list the
     * caller passed in.
     */
    private static List<CarSourceBean.DataBean> dataBeanLists;
    /**
     * List currently shown by the follow-people picker. It is set from the caller's list on open
     * and replaced by search results. It is read by row taps and handed to
     * FollowPeopleOnClickListener together with defaultSelectPosition.
     */
    private static List<CloudeFollowPeopleBean.DataBean> followPeopleList;
    //存放id
    private static ArrayList<String> selectList = new ArrayList<>();

    /**
     * Uses the application context from CypAppUtils, so it can be called where no Activity is at
     * hand. The overload below drops null messages, and showShortToast drops empty ones.
     */
    public static void showToast(String msg) {
        showToast(CypAppUtils.getContext(), msg);
    }

    /**
     * Long-duration variant on the application context. The overload only filters null, so an
     * empty string still reaches Toast.makeText.
     */
    public static void showLongToast(String msg) {
        showLongToast(CypAppUtils.getContext(), msg);
    }

    /**
     * Between this null check and the TextUtils.isEmpty check in showShortToast, neither null nor
     * "" produces a toast.
     */
    public static void showToast(Context context, String msg) {
        if (msg != null) {
            showShortToast(context, msg);
        }
    }

    private static void showShortToast(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only null is filtered here, unlike the short path, which also skips empty text.
     */
    public static void showLongToast(Context context, String msg) {
        if (msg != null) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 表单浮层
     *
     * @param context
     * @param title        标题
     * @param message      消息
     * @param leftContet
     * @param rightContent
     * @param leftOnClick
     * @param rightOnClick
     */
    public static void showFormMessageDialog(Context context, String title, String message, String leftContet,
                                             String rightContent, ArrayList tipList, View.OnClickListener leftOnClick,
                                             View.OnClickListener rightOnClick,final ClickCallBack callBack) {
        // Shows a form with a text box limited to 50 characters, a counter and a grid of conflict
        // tags from tipList. The right button runs the caller's listener first, whatever the
        // state. It then reports back through ClickCallBack's DataBean overload only when a tag
        // has been chosen, passing the trimmed text and that tag. The left button just runs its
        // listener and closes.
        final Dialog mDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_common_dialog_form_message_layout, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.dialog_tv_title);
        TextView txtCount = (TextView) view.findViewById(R.id.check_fast_car_condition_tips_txt_count);
        final EditText etContent = (EditText) view.findViewById(R.id.dialog_et_message);
        BaseGridView tipsRecyclerView = (BaseGridView) view.findViewById(R.id.check_add_additional_tag);
        // The adapter remembers which tag was tapped. getClickItemPosition returns -1 while none
        // is chosen; the right button checks that value and uses the same index to take the chosen
        // tag from tipList.
        final ConflictListAdapter adapter = new ConflictListAdapter(tipList, context);
        tipsRecyclerView.setAdapter(adapter);
        View line = view.findViewById(R.id.view_line);

        // This watcher keeps the counter and the 50-character limit in step. afterTextChanged
        // writes "len/50" into txtCount while the text is within the limit. Once the text goes
        // over, it deletes the character before the cursor, puts the text back and restores the
        // cursor to where that character was.
        etContent.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart, editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps a reference to the text so afterTextChanged can measure its length.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                int len = temp.length();
                editStart = etContent.getSelectionStart();
                editEnd = etContent.getSelectionEnd();
                // Example: with 37 characters entered, the counter reads 37/50. Past 50 the
                // counter is left as it was, and the branch below trims the text.
                if (len <= 50) {
                    txtCount.setText(len + "/50");
                }
                // Example: typing a 51st character at the end leaves the cursor at 51. delete(50,
                // 51) removes just that character, the cursor is set back to 50, and a toast says
                // the input may not exceed 50 characters.
                if (len > 50) {
                    editable.delete(editStart - 1, editEnd);
                    int tempSelection = editStart - 1;
                    // Resetting the text moves the cursor, so it is put back where the removed
                    // character was.
                    etContent.setText(editable);
                    etContent.setSelection(tempSelection);
                    Toast.makeText(context, "输入的字符数不能超过50", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // A null or empty title hides both the header and the divider under it, so no blank strip
        // remains above the form.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        TextView messageTv = (TextView) view.findViewById(R.id.dialog_tv_message);


        TextView leftButton = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView rightButton = (TextView) view.findViewById(R.id.dialog_tv_right);

        // Captions are set even when a listener is null. A button with no listener gets no click
        // handler here, so tapping it neither calls back nor closes the dialog.
        leftButton.setText(leftContet);
        rightButton.setText(rightContent);
        // The caller's listener runs before the dismiss, so it still sees the dialog open. The
        // isShowing check avoids dismissing twice if the listener already closed it.
        if (leftOnClick != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftOnClick.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }

        if (rightOnClick != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightOnClick.onClick(v);
                    // The text is read after the caller's listener has run, and leading and
                    // trailing spaces are trimmed before it is passed on.
                    final String content = etContent.getText().toString().trim();
                    //判断是否有争议标签
                    if(adapter.getClickItemPosition()==-1){
                        // With no tag chosen, the dialog stays open, a toast asks for a conflict
                        // tag, and callBack is not called.
                        showToast(context,"请选择争议标签");
                        return;
                    }else{
                        // The dialog is closed before the callback runs, but the same Dialog
                        // object is still passed so the callback can refer to it.
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        // The chosen tag is read from tipList at the adapter's clicked index and
                        // cast to the conflict DataBean type. When tipList is null or empty, a
                        // freshly constructed DataBean is sent instead.
                        if (tipList != null && tipList.size() > 0) {
                            callBack.onSelectClick(content, "", null, (GetConflictReportLableResponse.DataBean) tipList.get(adapter.getClickItemPosition()), mDialog);
                        } else {
                            GetConflictReportLableResponse.DataBean mDataBean = new GetConflictReportLableResponse.DataBean();
                            callBack.onSelectClick(content, "", null, mDataBean, mDialog);
                        }
                    }
                }
            });
        }

        // With setCanceledOnTouchOutside(false), taps outside the form do not close it; the two
        // buttons are the ways out that this code wires.
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * @param context
     * @param title
     * @param message
     * @param leftContet
     * @param rightContent
     * @param leftOnClick
     * @param rightOnClick
     * @param
     * @description 没有标题
     */
    public static void showMessageDialogNoTitle(Context context, String title, String message, String leftContet,
                                                String rightContent, View.OnClickListener leftOnClick,
                                                View.OnClickListener rightOnClick) {
        // Two-button message dialog on common_dialog_layout. The title starts hidden, but the
        // check below shows it again for a non-empty title, so only a null or empty title keeps
        // the header and divider hidden.
        final Dialog mDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_layout, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.dialog_tv_title);
        View line = view.findViewById(R.id.view_line);
        tvTitle.setVisibility(View.GONE);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        TextView messageTv = (TextView) view.findViewById(R.id.dialog_tv_message);


        TextView leftButton = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView rightButton = (TextView) view.findViewById(R.id.dialog_tv_right);

        leftButton.setText(leftContet);
        rightButton.setText(rightContent);
        // The message is always shown at 15 (TextView's default unit, sp) in the black3 colour
        // resource, whatever the layout sets.
        messageTv.setVisibility(View.VISIBLE);
        messageTv.setTextSize(15);
        messageTv.setTextColor(context.getResources().getColor(R.color.black3));
        messageTv.setText(message);
        // Each button runs the caller's listener and then dismisses if the dialog is still
        // showing. A null listener leaves that button without a handler.
        if (leftOnClick != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftOnClick.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }

        if (rightOnClick != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightOnClick.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }

        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }


    /**
     * @description 快速检测和专业检测的选择
     */
    public static void showCarconfigDialog(Context context, View.OnClickListener quickclicklistener,
                                           View.OnClickListener professionlistener) {
        // Lets the user pick quick check or professional check. Tapping the root view or touching
        // outside closes the dialog without calling either listener. Tapping an option runs that
        // option's listener and then closes.
        final Dialog mDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.carconfig_dialog_layout, null);
        TextView qucik = (TextView) view.findViewById(R.id.quick_check_in);
        TextView profession = (TextView) view.findViewById(R.id.profession_check_in);
        // A click that reaches the root layout, such as a tap on background not covered by a
        // clickable option, only dismisses.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        if (quickclicklistener != null) {
            qucik.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller's listener runs first and the dialog is then dismissed without an
                    // isShowing check.
                    quickclicklistener.onClick(v);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        if (professionlistener != null) {
            profession.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    professionlistener.onClick(v);
                    if(mDialog!=null){
                        mDialog.dismiss();
                    }
                }
            });
        }
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    /**
     * @description 上牌时间选择弹出框
     */
    public static void showNianDialog(Context context, TextView textView, View.OnClickListener professionlistener) {
        // Registration-date picker with three choices. "无" writes "无" into the caller's textView
        // and closes. The time option runs professionlistener, which does the actual date entry,
        // and then closes. Cancel, a tap on the background or a touch outside closes without
        // changing anything.
        final Dialog mDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.nianji_dialog_layout, null);
        TextView qiang_wu = (TextView) view.findViewById(R.id.qiang_wu);
        TextView qiang_time = (TextView) view.findViewById(R.id.qiang_time);
        TextView cancel = (TextView) view.findViewById(R.id.qiang_cancel);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });

        qiang_wu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's TextView is filled directly here, so the "none" choice needs no
                // callback from the caller.
                textView.setText("无");
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });


        // When professionlistener is null, the time option gets no handler and tapping it does
        // nothing.
        if (professionlistener != null) {
            qiang_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    professionlistener.onClick(v);
                    if(mDialog!=null){
                        mDialog.dismiss();
                    }
                }
            });
        }

        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    /**
     * @description 商业险选择选择选择弹出框
     */
    public static void showShangYeDialog(Context context, TextView textView, View.OnClickListener professionlistener) {
        // Same flow as showNianDialog but on shangye_dialog_layout. It looks up the same three
        // view ids, so "无" fills textView, the time option defers to professionlistener, and
        // cancel, the background or an outside touch close it.
        final Dialog mDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.shangye_dialog_layout, null);
        TextView qiang_wu = (TextView) view.findViewById(R.id.qiang_wu);
        TextView qiang_time = (TextView) view.findViewById(R.id.qiang_time);
        TextView cancel = (TextView) view.findViewById(R.id.qiang_cancel);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });

        qiang_wu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes "无" into the caller's field so no callback is needed for this choice.
                textView.setText("无");
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });


        if (professionlistener != null) {
            qiang_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    professionlistener.onClick(v);
                    if(mDialog!=null){
                        mDialog.dismiss();
                    }
                }
            });
        }

        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }


    /**
     * @description 强制险选择选择选择弹出框
     */
    public static void showQiangzhiDialog(Context context, TextView textView, View.OnClickListener professionlistener) {
        // Same three-choice flow as showNianDialog and showShangYeDialog, inflated from
        // qiangzhi_dialog_layout with the same view ids.
        final Dialog mDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.qiangzhi_dialog_layout, null);
        TextView qiang_wu = (TextView) view.findViewById(R.id.qiang_wu);
        TextView qiang_time = (TextView) view.findViewById(R.id.qiang_time);
        TextView cancel = (TextView) view.findViewById(R.id.qiang_cancel);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });

        qiang_wu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the other two pickers, "无" is written straight into the caller's TextView
                // before closing.
                textView.setText("无");
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });


        if (professionlistener != null) {
            qiang_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    professionlistener.onClick(v);
                    if(mDialog!=null){
                        mDialog.dismiss();
                    }
                }
            });
        }

        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }


    /**
     * Each call creates and shows a separate CYPLoadingDialog and returns it. Nothing here tracks
     * earlier ones, so the caller must keep the instance and pass it to dismissLoadingDialog.
     */
    public static CYPLoadingDialog showLoadingDialog(Context context, String message) {
        CYPLoadingDialog mLoadingDialog = new CYPLoadingDialog(context, message);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();

        }
        return mLoadingDialog;
    }

    /***
     * @description 下拉弹出框有输入框
     */
    public static void showcheckedboxDialog(Context context, View.OnClickListener leftOnClick,
                                            View.OnClickListener rightOnClick,final ClickCallBack callBack,
                                            ArrayList<WangbaoquanModel.DataBean.InandOutstockDate> inOutsale) {
        // Single-element arrays hold the picker's state because anonymous listeners may only
        // capture effectively final locals. The grid listener writes the chosen value, name and
        // other-flag into slot 0, and the right button reads them. Until a grid item is tapped,
        // all of them stay at "" or false.
        final Boolean[] isother = {false};
        final ArrayList<String> Code = new ArrayList<String>();
        final String[] checkStr = {""};
        final String[] checkStrname = {""};
        final String[] string = {""};
        final Dialog mDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_checkbox, null);
        BaseGridView cloud_use_nature_bgv = (BaseGridView) view.findViewById(R.id.filter_ll);
        final LinearLayout ll_et = (LinearLayout) view.findViewById(R.id.ll_other_way);
        final EditText et_buy_sale = (EditText) view.findViewById(R.id.et_other_way);
        //再改之前的标题
        TextView lefttv4 = (TextView) view.findViewById(R.id.tv_dialog_twoedit_title_top4);
        lefttv4.setText("售出方式");
        //过滤
        SystemUtils systemUtils1 = new SystemUtils();
        // Two SystemUtils helpers set up the free-text field: one filters special characters and
        // the other is given a limit value of 10.
        systemUtils1.setEditTextInhibitInputSpeChat(et_buy_sale);
        SystemUtils systemUtils = new SystemUtils();
        systemUtils.setEditviewlength(context, et_buy_sale, 10);


        //叉号
        ImageView closeimage = (ImageView) view.findViewById(R.id.sale_buy_close);
        // The close icon only dismisses; neither caller listener nor callBack is run.
        closeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();

                }
            }
        });
        // The free-text row starts hidden and only appears when the last grid item is chosen.
        ll_et.setVisibility(View.GONE);
        // This adapter is built with true; showcheckedboxDialogbuy builds the same adapter with
        // false, and that flag is the only difference in adapter setup between the two.
        final BuySaleWayBaseAdapter mUseNatureBaseAdapter = new BuySaleWayBaseAdapter(context, inOutsale, true);
        cloud_use_nature_bgv.setAdapter(mUseNatureBaseAdapter);
        mUseNatureBaseAdapter.setOnGridItemClickListener(new BuySaleWayBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ImageView iamg) {
                // The grid is refreshed first, then the tapped row's image view is shown for the
                // last item or hidden for any other.
                mUseNatureBaseAdapter.notifyDataSetChanged();
                // The last entry of inOutsale is treated as "other". Example: with 4 entries,
                // tapping position 3 reveals the text field, stores that entry's value and name,
                // and sets isother. Tapping positions 0 to 2 hides the field and clears isother.
                if (position == inOutsale.size() - 1) {
                    ll_et.setVisibility(View.VISIBLE);
                    WangbaoquanModel.DataBean.InandOutstockDate data = inOutsale.get(position);
                    checkStr[0] = data.value;
                    checkStrname[0] = data.name;
                    isother[0] = true;
                    iamg.setVisibility(View.VISIBLE);
                } else {
                    WangbaoquanModel.DataBean.InandOutstockDate data = inOutsale.get(position);
                    ll_et.setVisibility(View.GONE);
                    checkStr[0] = data.value;
                    checkStrname[0] = data.name;
                    isother[0] = false;
                    iamg.setVisibility(View.GONE);
                }

            }
        });

        TextView leftButton = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView rightButton = (TextView) view.findViewById(R.id.dialog_tv_right);

        if (leftOnClick != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftOnClick.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }

        if (rightOnClick != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller's listener runs first. Neither branch below dismisses, so closing
                    // is left to the callback through the Dialog it receives, or to the close
                    // icon.
                    rightOnClick.onClick(v);

                    // For "other", the typed text replaces the entry's name. An empty entry shows
                    // a toast and keeps the dialog open. Otherwise the callback receives the
                    // entry's value as packageCondition, the typed text as checkStr, and true.
                    if (isother[0]) {
                        checkStrname[0] = et_buy_sale.getText().toString();
                        if (!checkStrname[0].equals("")) {
                            callBack.onSelectClick("", "", "", checkStr[0], checkStrname[0], null, mDialog,true);//isother
                        } else {
                            Toast.makeText(context, "请填写其他售出方式", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // For a regular entry, the stored value and name go out with false. If
                        // nothing was tapped, both are still "" and are sent as such.
                        callBack.onSelectClick("", "", "", checkStr[0], checkStrname[0], null, mDialog,false);//!isother
                    }
                }
            });
        }

        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /***
     * @description 售出方式-下拉弹出框无输入框
     */
    public static void showcheckedboxDialogbuy(Context context, View.OnClickListener leftOnClick,
                                               View.OnClickListener rightOnClick, final ClickCallBack callBack,
                                               ArrayList<WangbaoquanModel.DataBean.InandOutstockDate> inOutsale) {
        // Same picker as showcheckedboxDialog, but the free-text row is never shown. Choosing the
        // last entry still sets isother, and that entry's own name is reported instead of typed
        // text.
        final Boolean[] isother = {false};
        final ArrayList<String> Code = new ArrayList<String>();
        final String[] checkStr = {""};
        final String[] checkStrname = {""};
        final String[] string = {""};
        final Dialog mDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_checkbox, null);
        //叉号
        ImageView closeimage = (ImageView) view.findViewById(R.id.sale_buy_close);
        // The text field is still looked up and filtered below, but it sits inside ll_et, which
        // stays hidden in this variant.
        BaseGridView cloud_use_nature_bgv = (BaseGridView) view.findViewById(R.id.filter_ll);
        final LinearLayout ll_et = (LinearLayout) view.findViewById(R.id.ll_other_way);
        ll_et.setVisibility(View.GONE);
        final EditText et_buy_sale = (EditText) view.findViewById(R.id.et_other_way);
        //过滤
        SystemUtils systemUtils1 = new SystemUtils();
        systemUtils1.setEditTextInhibitInputSpeChat(et_buy_sale);
        SystemUtils systemUtils = new SystemUtils();
        systemUtils.setEditviewlength(context, et_buy_sale, 10);
        closeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();

                }
            }
        });
        final BuySaleWayBaseAdapter mUseNatureBaseAdapter = new BuySaleWayBaseAdapter(context, inOutsale, false);
        cloud_use_nature_bgv.setAdapter(mUseNatureBaseAdapter);
        mUseNatureBaseAdapter.setOnGridItemClickListener(new BuySaleWayBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ImageView iamg) {
                mUseNatureBaseAdapter.notifyDataSetChanged();

                // Both branches keep ll_et hidden and store the entry's value and name. Only
                // isother differs; for example, with 4 entries, position 3 sets it true and
                // positions 0 to 2 set it false.
                if (position == inOutsale.size() - 1) {
                    ll_et.setVisibility(View.GONE);
                    WangbaoquanModel.DataBean.InandOutstockDate data = inOutsale.get(position);
                    checkStr[0] = data.value;
                    checkStrname[0] = data.name;
                    isother[0] = true;
                } else {
                    WangbaoquanModel.DataBean.InandOutstockDate data = inOutsale.get(position);
                    ll_et.setVisibility(View.GONE);
                    checkStr[0] = data.value;
                    checkStrname[0] = data.name;
                    isother[0] = false;
                }

            }
        });

        TextView leftButton = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView rightButton = (TextView) view.findViewById(R.id.dialog_tv_right);

        if (leftOnClick != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftOnClick.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }

        if (rightOnClick != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightOnClick.onClick(v);

                    // The callback gets true only when the last entry was chosen and its name is
                    // non-empty. An empty or null name falls through to the false call with the
                    // same value and name. Like the other variant, the dialog stays open after the
                    // callback.
                    if (isother[0] && checkStrname[0] != null && !checkStrname[0].equals("")) {
                        callBack.onSelectClick("", "", "", checkStr[0], checkStrname[0], null, mDialog,true);//isother
                    } else {
                        callBack.onSelectClick("", "", "", checkStr[0], checkStrname[0], null, mDialog,false);//!isother
                    }
                }
            });
        }

        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Accepts null and dialogs that are already closed, so it can be called from every completion
     * path without checks at the call site.
     */
    public static void dismissLoadingDialog(CYPLoadingDialog mLoadingDialog) {
        if (null != mLoadingDialog) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    /**
     * @param context
     * @param title        标题
     * @param message      消息
     * @param leftContet
     * @param rightContent
     * @param
     * @param
     * @description 两个按钮时
     */
    public static void showMessageDialog(Context context, String title, String message, String leftContet,
                                         String rightContent, View.OnClickListener leftOnClick,
                                         View.OnClickListener rightOnClick) {
        // Two-button confirmation built on DialogWrapper. The ll_message block is hidden while
        // dialog_tv_message is made visible and styled like showMessageDialogNoTitle's message.
        // The title and divider are hidden for a null or empty title.
        final Dialog mDialog = new DialogWrapper(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_common_dialog_layout, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.dialog_tv_title);
        LinearLayout ll_message = (LinearLayout) view.findViewById(R.id.ll_message);
        ll_message.setVisibility(View.GONE);
        View line = view.findViewById(R.id.view_line);

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        TextView messageTv = (TextView) view.findViewById(R.id.dialog_tv_message);


        TextView leftButton = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView rightButton = (TextView) view.findViewById(R.id.dialog_tv_right);

        leftButton.setText(leftContet);
        rightButton.setText(rightContent);
        messageTv.setVisibility(View.VISIBLE);
        messageTv.setTextSize(15);
        messageTv.setTextColor(context.getResources().getColor(R.color.black3));
        messageTv.setText(message);
        // Each button runs the caller's listener and then dismisses if the dialog is still
        // showing. A null listener leaves its button without a handler.
        if (leftOnClick != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    leftOnClick.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }

        if (rightOnClick != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    rightOnClick.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }

        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * @param context
     * @param message
     * @param buttomtext
     * @param OnClick
     * @description 单个按钮时
     */
    public static void showMessageDialogWithOneButttonNoTITLE(Context context, String title, String message,
                                                              String buttomtext, View.OnClickListener OnClick) {
        // The title text is set and then hidden straight away, so the title argument never
        // appears. Only the message and the single centre button are visible.
        final Dialog mDialog = new DialogWrapper(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_common_dialog_layout_onebutton, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.dialog_tv_title);
        tvTitle.setText(title);
        tvTitle.setVisibility(View.GONE);
        TextView messageTv = (TextView) view.findViewById(R.id.dialog_tv_message);
        TextView centerButton = (TextView) view.findViewById(R.id.dialog_tv_center);
        centerButton.setText(buttomtext);
        messageTv.setVisibility(View.VISIBLE);
        messageTv.setTextSize(15);
        messageTv.setText(message);
        // Without OnClick, the centre button gets no handler, and since outside touches are also
        // off, tapping the button does nothing.
        if (OnClick != null) {
            centerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnClick.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public static void deleteDialog(Context context, String message, View.OnClickListener rightOnClick) {

        // The left button always just closes. The right button runs rightOnClick and then
        // dismisses without an isShowing check. A null or empty message leaves the layout's own
        // text in place.
        final Dialog mDialog = new DialogWrapper(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_dialog_delete_layout, null);
        TextView dialog_tv_left = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView rightButton = (TextView) view.findViewById(R.id.dialog_tv_right);
        TextView dialog_tv_message = (TextView) view.findViewById(R.id.dialog_tv_message);
        if (!TextUtils.isEmpty(message)) {
            dialog_tv_message.setText(message);
        }
        dialog_tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        if (rightOnClick != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightOnClick.onClick(v);
                    mDialog.dismiss();
                }
            });
        }
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public static void showNoTitleDialog(Context context, String message, View.OnClickListener
            leftOnClick, View.OnClickListener rightOnClick) {
        // Two-button dialog on the no-title layout. If the message view is not found, the lookup
        // result is null and the message is not set, while the buttons are still wired.
        final Dialog mDialog = new DialogWrapper(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_common_dialog_layout_no_title, null);
        TextView leftButton = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView dialog_tv_message = (TextView) view.findViewById(R.id.dialog_tv_message);
        if (null != dialog_tv_message) {
            dialog_tv_message.setText(message);
        }
        TextView rightButton = (TextView) view.findViewById(R.id.dialog_tv_right);
        if (leftOnClick != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftOnClick.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        if (rightOnClick != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightOnClick.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * 车源和车源标签 最多显示选择，
     *
     * @param context
     * @param dataBeanList
     * @param textView
     * @param title
     * @param leftBtnText
     * @param rightBtnText
     * @param leftOnClick
     * @param rightOnClick
     */
    public static void showCarSourceDialog(final Context context, List<CarSourceBean.DataBean> dataBeanList, final TextView textView,
                                           String title, String leftBtnText, String rightBtnText, View.OnClickListener leftOnClick,
                                           final CarSourceOnClickListener rightOnClick) {
        // The static selection and list are reset first, so a new picker never starts with a row
        // chosen in an earlier one. From here on, the adapter, row taps, search and confirm all
        // read these two fields.
        DialogUtils.selectPosition = -1;
        DialogUtils.dataBeanLists = dataBeanList;
        final Dialog mDialog = new DialogWrapper(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_dialog_select_car_source, null);
        ImageView dialog_close_iv = (ImageView) view.findViewById(R.id.dialog_close_iv);
        TextView titleTv = (TextView) view.findViewById(R.id.dialog_tv_title);
        View line = view.findViewById(R.id.view_line);
        final EditText select_car_source_search_edt = (EditText) view.findViewById(R.id.select_car_source_search_edt);
        final TextView select_car_source_search_btn = (TextView) view.findViewById(R.id.select_car_source_search_btn);
        ListView dialog_content_lv = (ListView) view.findViewById(R.id.dialog_content_lv);
        // The adapter starts on the same list object as dataBeanLists. A successful search later
        // swaps both, the field first and then the adapter through updateCarSourceAdapter.
        final CarSourceAdapter carSourceAdapter = new CarSourceAdapter(context, DialogUtils.dataBeanLists);
        dialog_content_lv.setAdapter(carSourceAdapter);
        dialog_content_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A row tap records the index and writes that entry's long name into the caller's
                // TextView at once, before any confirm. It then redraws so getView moves the
                // selected icon. Example: tapping row 2 sets selectPosition to 2, and row 2 now
                // shows car_source_selected_img. With a null or empty list the tap is ignored.
                if (null != DialogUtils.dataBeanLists && DialogUtils.dataBeanLists.size() != 0) {
                    DialogUtils.selectPosition = position;
                    String selectContent = "";
                    // Appending "" makes a String of the name; a null name therefore appears as
                    // the text "null".
                    selectContent = DialogUtils.dataBeanLists.get(position).getSLongName() + "";
                    if (null != textView) {
                        textView.setText(selectContent);
                    }
                    carSourceAdapter.notifyDataSetChanged();
                } else {
                    return;
                }
            }
        });
        //搜索车源
        select_car_source_search_btn.setTextColor(Color.parseColor("#999999"));
        // The search button starts disabled and grey. The watcher below enables it in blue once
        // the field holds at least one character, and greys and disables it again when the field
        // is emptied.
        select_car_source_search_btn.setEnabled(false);
        select_car_source_search_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //判断输入框的内容
                if (charSequence.length() >= 1) {
                    select_car_source_search_btn.setTextColor(Color.parseColor("#538eeb"));
                    select_car_source_search_btn.setEnabled(true);
                } else {
                    select_car_source_search_btn.setTextColor(Color.parseColor("#999999"));
                    select_car_source_search_btn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        select_car_source_search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that DisplayUtil.checkPhoneNum accepts is sent as the mobile filter, and
                // anything else as the user name. The user type, city code and member code go as
                // empty strings.
                String inputContent = select_car_source_search_edt.getText().toString();
                // 车源名称，车源用户名称
                if (TextUtils.isEmpty(inputContent)) {
                    // This guard also covers a click while the field is empty, in addition to the
                    // button being disabled then.
                    DialogUtils.showLongToast(context, "请输入查询条件");
                    return;
                }
                String UserType = "";
                String CityCodeID = "";
                String UserName = "";
                String UMobile = "";
                String UserMemberCode = "";
                if (DisplayUtil.checkPhoneNum(inputContent)) {
                    UMobile = inputContent;
                } else {
                    UserName = inputContent;
                }
                // Each search uses a new model. On success, the static list is replaced, the
                // selection is reset to -1 and the adapter redraws, so an earlier row choice is
                // dropped, though the caller's TextView keeps the name already written. On
                // failure, only a toast with the returned message is shown and the current list
                // stays.
                CloudDetectionModel model = new CloudDetectionModel();
                model.getCarSourceList(context, UserType + "", CityCodeID, UserName, UMobile, UserMemberCode, new InterfaceManage.ICallBackCarSource() {
                    @Override
                    public void onSuccessCarSourceResult(Object obj) {
                        DialogUtils.dataBeanLists = (List<CarSourceBean.DataBean>) obj;
                        DialogUtils.selectPosition = -1;
                        carSourceAdapter.updateCarSourceAdapter(DialogUtils.dataBeanLists);
                    }

                    @Override
                    public void onFailureCarSourceResult(String msg) {
                        DialogUtils.showToast(context, msg);
                    }
                });
            }
        });
        TextView leftButton = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView rightButton = (TextView) view.findViewById(R.id.dialog_tv_right);
        // Custom captions apply only when non-empty; otherwise the layout's captions remain.
        if (!TextUtils.isEmpty(leftBtnText)) {
            leftButton.setText(leftBtnText);
        }
        if (!TextUtils.isEmpty(rightBtnText)) {
            rightButton.setText(rightBtnText);
        }
        // The caption 不改车源 switches the left button to a dark grey and reveals the close icon.
        // Other captions leave both as the layout defines them.
        if (!TextUtils.isEmpty(leftBtnText) && leftBtnText.equals("不改车源")) {
            leftButton.setTextColor(Color.parseColor("#FF4A4A4A"));
            dialog_close_iv.setVisibility(View.VISIBLE);
        }

        if (leftOnClick != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftOnClick.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }

                }
            });
        }
        if (rightOnClick != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm is refused with a toast until a row is picked. After that, the
                    // callback gets the index and the current static list, which after a search is
                    // the search result, and the dialog closes.
                    if (selectPosition == -1) {
                        DialogUtils.showToast(context, "请选择车辆来源");
                    } else {
                        rightOnClick.onClick(v, selectPosition, dataBeanLists);
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                }
            });
        }
        // The close icon dismisses without calling either listener and leaves the static selection
        // as it was.
        dialog_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }

            }
        });

        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * ListView adapter for the car-source picker. Rows show each entry's long name, and the icon
     * comes from comparing the row position with DialogUtils.selectPosition, so the selection
     * state lives in the outer class rather than here.
     */
    private static class CarSourceAdapter extends BaseAdapter {

        private List<CarSourceBean.DataBean> mDataBeanList;

        private Context mContext;

        CarSourceAdapter(Context context, List<CarSourceBean.DataBean> dataBeanList) {
            this.mContext = context;
            this.mDataBeanList = dataBeanList;
        }

        @Override
        public int getCount() {
            return mDataBeanList.size();
        }

        @Override
        public Object getItem(int i) {
            return mDataBeanList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered. Its two child views are
            // cached in a ViewHolder stored as the tag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.check_lv_car_source_item, null);
                holder = new ViewHolder();
                holder.car_source_iv = (ImageView) convertView.findViewById(R.id.car_source_iv);
                holder.car_source_tv = (TextView) convertView.findViewById(R.id.car_source_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The text and icon are reset on every call, which keeps recycled rows from showing a
            // previous row's name or selection.
            holder.car_source_tv.setText(mDataBeanList.get(position).getSLongName() + "");
            if (selectPosition == position) {
                holder.car_source_iv.setImageResource(R.mipmap.car_source_selected_img);
            } else {
                holder.car_source_iv.setImageResource(R.mipmap.car_source_unselected_img);
            }
            return convertView;
        }

        /**
         * Replaces the list with search results and redraws. The caller resets selectPosition
         * beforehand, so no row shows as selected afterwards.
         */
        private void updateCarSourceAdapter(List<CarSourceBean.DataBean> dataBeanList) {
            this.mDataBeanList = dataBeanList;
            notifyDataSetChanged();
        }

        private class ViewHolder {
            ImageView car_source_iv;
            TextView car_source_tv;

        }
    }

    //查询车牌
    public static void showQueryLicensePlateDialog(final Context context, List<QueryLisPlateBean.DataBean> dataBeanList) {
        // Copies the caller's records into a local list so that clearing it on close leaves the
        // caller's list intact. Null or empty input shows the empty-state layout and hides the
        // count line.
        final Dialog mDialog = new DialogWrapper(context, R.style.dialog);
        final List<QueryLisPlateBean.DataBean> sDataBeanList = new ArrayList<>();
        if (null != dataBeanList && dataBeanList.size() > 0) {
            sDataBeanList.addAll(dataBeanList);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.check_dialog_query_license_plate, null);
        ImageView dialog_close_iv = (ImageView) view.findViewById(R.id.cloud_query_license_plate_btn);
        LinearLayout dialog_empty_iv = (LinearLayout) view.findViewById(R.id.cloud_query_license_empty_layout);
        TextView tip = (TextView) view.findViewById(R.id.cloud_query_license_plate_tip);
        ListView dialog_content_lv = (ListView) view.findViewById(R.id.cloud_query_license_plate_list);
        // With records, the count line reads 共计N条上拍记录; for example, 3 records give 共计3条上拍记录.
        // Tapping a row requests that record's report.
        if (sDataBeanList.size() > 0) {
            tip.setVisibility(View.VISIBLE);
            dialog_empty_iv.setVisibility(View.GONE);
            tip.setText("共计" + sDataBeanList.size() + "条上拍记录");
            QueryLicensePlateDialogAdapter mQueryLicensePlateDialogAdapter = new QueryLicensePlateDialogAdapter(context, sDataBeanList);
            dialog_content_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The report URL is requested with the row's trade code. A non-empty H5 simple
                    // URL opens CommonCloudBridgeActivity titled 检测报告, an empty one shows a toast,
                    // and a null response is routed to onFailure. The dialog stays open in every
                    // case.
                    CommonModel.getInstance().requestCarReportURLApi(context, sDataBeanList.get(position).getTradeCode(), new ICommonDataCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            ReportURLBean.DataBean response = (ReportURLBean.DataBean) obj;
                            if (null != response) {
                                String simpleURL = response.getH5SimpleURL();
                                if (TextUtils.isEmpty(simpleURL)) {
                                    showToast(context, "报告地址为空！");
                                } else {
                                    CloudBridgeBean bridgeBean = new CloudBridgeBean();
                                    bridgeBean.setWebURL(simpleURL);
                                    bridgeBean.setTitle("检测报告");
                                    // context is cast to Activity here, so opening a report from a
                                    // row tap requires the dialog to have been created with an
                                    // Activity context.
                                    CommonCloudBridgeActivity.startCloudBridgeIntent((Activity) context, bridgeBean,
                                            false, true, false, 0);
                                }
                            } else {
                                // Reuses the failure path so a null response also ends in a toast
                                // with the given message.
                                onFailure("报告url为空！", null);
                            }

                        }

                        @Override
                        public void onFailure(String err, Exception e) {
                            if (null != e && null != e.getStackTrace()) {
                                e.printStackTrace();
                            }
                            showToast(context, err);
                        }
                    });
                }
            });
            dialog_content_lv.setAdapter(mQueryLicensePlateDialogAdapter);
        } else {
            dialog_empty_iv.setVisibility(View.VISIBLE);
            tip.setVisibility(View.GONE);
        }
        dialog_close_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Closing also empties the local copy. Since outside touches are disabled, this
                // icon is the close control that this code wires.
                mDialog.dismiss();
                sDataBeanList.clear();
            }
        });

        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }


    /**
     * 车源和车源标签 最多显示选择，
     *
     * @param context
     * @param dataBeanlabelList
     * @param textView
     * @param title
     * @param leftBtnText
     * @param rightBtnText
     * @param leftOnClick
     * @param rightOnClick
     */
    public static void showCarSourceLabelDialog(final Context context, final List<CarSourceLabelBean.DataBean> dataBeanlabelList, final TextView textView,
                                                String title, String leftBtnText, String rightBtnText, View.OnClickListener leftOnClick,
                                                final CarSourceOnClickListener rightOnClick) {
        // Multi-select label picker. Each row tap flips the isselect flag on the caller's own
        // DataBean, so ticks persist in the caller's list and reappear if that list is shown
        // again. Confirm sends the ticked names and ids through CarSourceOnClickListener's string
        // form.
        final Dialog mDialog = new DialogWrapper(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_dialog_select_car_source_lable, null);
        ImageView dialog_close_iv = (ImageView) view.findViewById(R.id.dialog_close_iv);
        TextView titleTv = (TextView) view.findViewById(R.id.dialog_tv_title);
        View line = view.findViewById(R.id.view_line);

        ListView dialog_content_lv = (ListView) view.findViewById(R.id.dialog_content_lv);
        final CarSourcelabelAdapter carSourceAdapter = new CarSourcelabelAdapter(context, dataBeanlabelList);
        dialog_content_lv.setAdapter(carSourceAdapter);
        dialog_content_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Example: tapping a row whose isselect is false sets it to true and redraws it
                // with the selected icon; tapping it again clears it. With a null or empty list
                // the tap is ignored.
                if (null != dataBeanlabelList && dataBeanlabelList.size() != 0) {
                    boolean isselect = dataBeanlabelList.get(position).isselect;
                    dataBeanlabelList.get(position).isselect = !isselect;

                    carSourceAdapter.notifyDataSetChanged();
                } else {
                    return;
                }
            }
        });


        TextView leftButton = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView rightButton = (TextView) view.findViewById(R.id.dialog_tv_right);
        if (!TextUtils.isEmpty(leftBtnText)) {
            leftButton.setText(leftBtnText);
        }
        if (!TextUtils.isEmpty(rightBtnText)) {
            rightButton.setText(rightBtnText);
        }
        // As in the car-source picker, the caption 不改车源 darkens the left button and shows the
        // close icon.
        if (!TextUtils.isEmpty(leftBtnText) && leftBtnText.equals("不改车源")) {
            leftButton.setTextColor(Color.parseColor("#FF4A4A4A"));
            dialog_close_iv.setVisibility(View.VISIBLE);
        }

        if (leftOnClick != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftOnClick.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        if (rightOnClick != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm collects the ticked labels through getSelectLabelList, which also
                    // refills the static selectList with their ids. The joined names go into the
                    // caller's TextView and are passed on with selectList. No tick is required:
                    // with nothing ticked, the text becomes "" and selectList is empty.
                    String selectContent = "";
                    //把选择的车源标签
                    selectContent = getSelectLabelList(dataBeanlabelList);
                    textView.setText(selectContent);

                    // selectList is the shared static list, so the callback receives a reference
                    // that the next confirm in any label picker will clear and refill.
                    rightOnClick.onClick(v, selectContent, selectList);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }

        dialog_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }

            }
        });

        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Shares the row layout with CarSourceAdapter, but the icon follows each item's own isselect
     * flag instead of one shared index, which lets several rows show as selected at once.
     */
    private static class CarSourcelabelAdapter extends BaseAdapter {

        private List<CarSourceLabelBean.DataBean> mDataBeanList;

        private Context mContext;

        CarSourcelabelAdapter(Context context, List<CarSourceLabelBean.DataBean> dataBeanList) {
            this.mContext = context;
            this.mDataBeanList = dataBeanList;
        }

        @Override
        public int getCount() {
            return mDataBeanList.size();
        }

        @Override
        public Object getItem(int i) {
            return mDataBeanList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.check_lv_car_source_item, null);
                holder = new ViewHolder();
                holder.car_source_iv = (ImageView) convertView.findViewById(R.id.car_source_iv);
                holder.car_source_tv = (TextView) convertView.findViewById(R.id.car_source_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The label name plus "" is shown, so a null name appears as "null". The icon is reset
            // on every call so recycled rows do not keep an old state.
            holder.car_source_tv.setText(mDataBeanList.get(position).getCarSourceName() + "");
            if (mDataBeanList.get(position).isselect == true) {
                holder.car_source_iv.setImageResource(R.mipmap.car_source_selected_img);
            } else {
                holder.car_source_iv.setImageResource(R.mipmap.car_source_unselected_img);
            }
            return convertView;
        }

        private void updateCarSourceAdapter(List<CarSourceLabelBean.DataBean> dataBeanList) {
            this.mDataBeanList = dataBeanList;
            notifyDataSetChanged();
        }

        private class ViewHolder {
            ImageView car_source_iv;
            TextView car_source_tv;

        }
    }

    //保存选择的车源标签
    private static String getSelectLabelList(List<CarSourceLabelBean.DataBean> dataBeanlabelList) {
        // Walks the list in order. Each ticked item adds its id to selectList and its name plus a
        // trailing space to the result. Example: items A (ticked), B and C (ticked) give "A C "
        // with a trailing space, and selectList holds the ids of A and C.
        String selectContent = "";
        // Clearing first stops ids from an earlier confirm from piling up in the shared list.
        selectList.clear();
        for (CarSourceLabelBean.DataBean data : dataBeanlabelList) {
            if (data.isselect) {
                selectList.add(data.getCarSourceId() + "");
                selectContent = selectContent + data.getCarSourceName() + " ";
            }
        }
        return selectContent;
    }

    /**
     * Chosen row of the follow-people picker, or -1 for none. It is reset on open and after each
     * successful search, and handed to FollowPeopleDialogAdapter through setDefalutSelectPosition
     * whenever it changes.
     */
    private static int defaultSelectPosition = -1;

    /**
     * 车源跟进人dialog
     *
     * @param context
     * @param dataBeanList
     * @param textView
     * @param leftOnClick
     * @param rightOnClick
     */
    public static void showFollowPeopleDialog(final Context context, List<CloudeFollowPeopleBean.DataBean> dataBeanList,
                                              final TextView textView, View.OnClickListener leftOnClick, final FollowPeopleOnClickListener rightOnClick) {
        // Resets the static state so each opening starts with nothing chosen and with the caller's
        // list.
        DialogUtils.defaultSelectPosition = -1;
        DialogUtils.followPeopleList = dataBeanList;
        final Dialog mDialog = new DialogWrapper(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_dialog_select_follow_people, null);
        TextView titleTv = (TextView) view.findViewById(R.id.dialog_tv_title);
        View line = view.findViewById(R.id.view_line);

        final EditText select_follow_people_search_edt = (EditText) view.findViewById(R.id.select_follow_people_search_edt);
        final TextView select_follow_people_search_btn = (TextView) view.findViewById(R.id.select_follow_people_search_btn);
        ListView dialog_content_lv = (ListView) view.findViewById(R.id.dialog_content_lv);
        final FollowPeopleDialogAdapter followPeopleAdapter = new FollowPeopleDialogAdapter(context, DialogUtils.followPeopleList);
        dialog_content_lv.setAdapter(followPeopleAdapter);
        dialog_content_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A row tap writes the real name into the caller's TextView, adding the user name
                // in parentheses when there is one. Example: real name "A" with user name "a1"
                // gives A(a1); with no user name it gives just A. The adapter then gets the new
                // index and redraws.
                if (null != followPeopleList && followPeopleList.size() != 0) {
                    defaultSelectPosition = position;
                    String selectContent = "";
                    if (!TextUtils.isEmpty(followPeopleList.get(position).getUserName())) {
                        selectContent = followPeopleList.get(position).getRealName() + "(" +
                                followPeopleList.get(position).getUserName() + ")";
                    } else {
                        selectContent = followPeopleList.get(position).getRealName() + "";
                    }
                    textView.setText(selectContent);
                    followPeopleAdapter.setDefalutSelectPosition(defaultSelectPosition);
                    followPeopleAdapter.notifyDataSetChanged();
                } else {
                    return;
                }
            }
        });
        // Same enable-on-input behaviour as the car-source search: the button is grey and disabled
        // while the field is empty and blue and enabled once it holds a character.
        select_follow_people_search_btn.setTextColor(Color.parseColor("#999999"));
        select_follow_people_search_btn.setEnabled(false);
        select_follow_people_search_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //判断输入框的内容
                if (charSequence.length() >= 1) {
                    select_follow_people_search_btn.setTextColor(Color.parseColor("#538eeb"));
                    select_follow_people_search_btn.setEnabled(true);
                } else {
                    select_follow_people_search_btn.setTextColor(Color.parseColor("#999999"));
                    select_follow_people_search_btn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        select_follow_people_search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole input is sent as the user-name filter, with no phone-number split as
                // in the car-source search. Empty input shows the tip from
                // follow_people_search_edt_tips.
                String inputContent = select_follow_people_search_edt.getText().toString();
                if (TextUtils.isEmpty(inputContent)) {
                    DialogUtils.showLongToast(context, context.getString(R.string.follow_people_search_edt_tips));
                    return;
                }
                String UserName = inputContent;
                CloudDetectionModel model = new CloudDetectionModel();
                model.getFollowPeopleList(context, UserName, new InterfaceManage.ICallBack() {
                    @Override
                    public void onCallBackSuccess(Object obj) {
                        // Search results replace the static list, and the selection is cleared
                        // both here and in the adapter before the new list is drawn. A failure
                        // only shows a toast.
                        followPeopleList = (List<CloudeFollowPeopleBean.DataBean>) obj;
                        defaultSelectPosition = -1;
                        followPeopleAdapter.setDefalutSelectPosition(defaultSelectPosition);
                        followPeopleAdapter.updateFollowPeopleAdapter(followPeopleList);
                    }

                    @Override
                    public void onCallBackFailure(String msg) {
                        DialogUtils.showToast(context, msg);
                    }
                });
            }
        });

        TextView leftButton = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView rightButton = (TextView) view.findViewById(R.id.dialog_tv_right);

        if (leftOnClick != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftOnClick.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        if (rightOnClick != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm needs a picked row. The callback then gets the index and the current
                    // followPeopleList, which may be a search result rather than the caller's
                    // list, and the dialog closes.
                    if (defaultSelectPosition == -1) {
                        DialogUtils.showToast(context, context.getString(R.string.dialog_selelct_follow_people));
                    } else {
                        rightOnClick.onClick(v, defaultSelectPosition, followPeopleList);
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                }
            });
        }

        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Implementers must provide both overloads. showCarSourceDialog calls the index-and-list form,
     * and showCarSourceLabelDialog calls the names-and-ids form.
     */
    public interface CarSourceOnClickListener {
        void onClick(View view, int position, List<CarSourceBean.DataBean> dataBeanlist);

        void onClick(View view, String selectContent, ArrayList<String> selectList);
    }

    /**
     * Receives the chosen index and the list it indexes, which may be a search result.
     */
    public interface FollowPeopleOnClickListener {
        void onClick(View view, int position, List<CloudeFollowPeopleBean.DataBean> dataBeanlist);
    }

    /**
     * 提示白色loading
     *
     * @param context
     * @return
     */
    public static Dialog showLoadingDialog(Context context) {
        // Full-screen loading overlay that neither the back key nor outside taps can cancel,
        // because setCancelable(false) is set. The caller must keep the returned Dialog and close
        // it with closeDialog.
        final Dialog mDialog = new DialogWrapper(context, R.style.check_full_screen_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_alert_dialog_loading, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        return mDialog;
    }

    /**
     * Null-safe, and skips dialogs that are not showing, so a second call is harmless.
     */
    public static void closeDialog(Dialog mDialog) {
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public static void deletePhotoDialog(Context context, String message, View.OnClickListener rightOnClick) {

        // Same flow as deleteDialog on the photo layout. It uses DialogWrapper's three-argument
        // constructor with true. The left button only closes, and the right button runs
        // rightOnClick and then closes.
        final Dialog mDialog = new DialogWrapper(context, R.style.dialog, true);
        View view = LayoutInflater.from(context).inflate(R.layout.check_dialog_delete_photo_layout, null);
        TextView dialog_tv_left = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView rightButton = (TextView) view.findViewById(R.id.dialog_tv_right);
        TextView dialog_tv_message = (TextView) view.findViewById(R.id.dialog_tv_message);
        if (!TextUtils.isEmpty(message)) {
            dialog_tv_message.setText(message);
        }
        dialog_tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        if (rightOnClick != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightOnClick.onClick(v);
                    mDialog.dismiss();
                }
            });
        }
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }


    /**
     * 蓝牙选择未开启蓝牙
     *
     * @param context
     * @param mOnUserSelecterDevice
     */
    public static void filmBluetoothDialog(final Context context, final onUserSelecterDevice mOnUserSelecterDevice) {
        // Device picker with four checkboxes that act as a radio group. Tapping a row's layout
        // ticks its box and clears the other three, and tapping a row that is already ticked
        // clears it, so at most one box is ticked at any time.
        final Dialog mDialog = new DialogWrapper(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_dialog_select_blue_tooth_layout, null);
        View dfLayout = (View) view.findViewById(R.id.df_layout);
        View dtLayout = (View) view.findViewById(R.id.dt_layout);
        View thirdLayout = (View) view.findViewById(R.id.third_device_layout);
        View dfThreeLayout = (View) view.findViewById(R.id.check_df3000_device_layout);
        final CheckBox dfCheckBox = (CheckBox) view.findViewById(R.id.checkbox_one);
        final CheckBox dtCheckBox = (CheckBox) view.findViewById(R.id.checkbox_two);
        final CheckBox thirdCheckBox = (CheckBox) view.findViewById(R.id.checkbox_three);
        final CheckBox dfthirdCheckBox = (CheckBox) view.findViewById(R.id.check_df3000_checkbox);
        TextView dialog_tv_left = (TextView) view.findViewById(R.id.dialog_tv_left);
        final TextView rightButton = (TextView) view.findViewById(R.id.dialog_tv_right);
        final TextView dialogTvMessage = (TextView) view.findViewById(R.id.dialog_tv_message);
        dfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with the second box ticked, tapping the first row ticks the first and
                // clears the second, third and df3000 boxes. Tapping the first row again leaves
                // none ticked.
                if (dfCheckBox.isChecked()) {
                    dfCheckBox.setChecked(false);
                } else {
                    dfCheckBox.setChecked(true);
                    dtCheckBox.setChecked(false);
                    thirdCheckBox.setChecked(false);
                    dfthirdCheckBox.setChecked(false);
                }
            }
        });
        dtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dtCheckBox.isChecked()) {
                    dtCheckBox.setChecked(false);
                } else {
                    dtCheckBox.setChecked(true);
                    dfCheckBox.setChecked(false);
                    thirdCheckBox.setChecked(false);
                    dfthirdCheckBox.setChecked(false);
                }
            }
        });
        thirdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thirdCheckBox.isChecked()) {
                    thirdCheckBox.setChecked(false);
                } else {
                    thirdCheckBox.setChecked(true);
                    dtCheckBox.setChecked(false);
                    dfCheckBox.setChecked(false);
                    dfthirdCheckBox.setChecked(false);
                }
            }
        });
        dfThreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dfthirdCheckBox.isChecked()) {
                    dfthirdCheckBox.setChecked(false);
                } else {
                    dfthirdCheckBox.setChecked(true);
                    thirdCheckBox.setChecked(false);
                    dtCheckBox.setChecked(false);
                    dfCheckBox.setChecked(false);
                }
            }
        });
        // The caption and message reflect the Bluetooth state at the moment the dialog opens. The
        // right button checks the state again when it is tapped, so the action can differ from the
        // caption if the state changed in between.
        if (Utils.isBluetoothEnable()) {
            rightButton.setText(R.string.check_dialog_selelct_film_connect_blue_tooth);
            dialogTvMessage.setText(R.string.check_dialog_selelct_film_select_type);
        } else {
            rightButton.setText(R.string.check_dialog_selelct_film_open_blue_tooth);
            dialogTvMessage.setText(R.string.check_dialog_select_type_connect_blue_tooth);
        }
        dialog_tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        if (mOnUserSelecterDevice != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With Bluetooth on, the ticked box maps to an index passed to
                    // goToConnectBlueTooth: checkbox_one gives 0, checkbox_two 1, checkbox_three 2
                    // and the df3000 box 3. With none ticked, a toast asks for a type and the
                    // dialog stays open. With Bluetooth off, Utils.openBlueTooth is called and the
                    // dialog closes without a device choice.
                    if (Utils.isBluetoothEnable()) {
                        if (!dfCheckBox.isChecked() && !dtCheckBox.isChecked() && !thirdCheckBox.isChecked()
                                && !dfthirdCheckBox.isChecked()) {
                            DialogUtils.showToast(context, context.getString(R.string.check_dialog_selelct_film_detect_type));
                        } else {
                            if (dfCheckBox.isChecked()) {
                                mOnUserSelecterDevice.goToConnectBlueTooth(0);
                            } else if (dtCheckBox.isChecked()) {
                                mOnUserSelecterDevice.goToConnectBlueTooth(1);
                            } else if (thirdCheckBox.isChecked()) {
                                mOnUserSelecterDevice.goToConnectBlueTooth(2);
                            } else if (dfthirdCheckBox.isChecked()) {
                                mOnUserSelecterDevice.goToConnectBlueTooth(3);
                            }
                            mDialog.dismiss();
                        }
                    } else {
                        Utils.openBlueTooth(context);
                        mDialog.dismiss();
                    }
                }
            });
        }
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Callback for filmBluetoothDialog; the index is 0 to 3, following the checkbox order mapped
     * there.
     */
    public interface onUserSelecterDevice {
        void goToConnectBlueTooth(int index);
    }

    /**
     * Shows a non-cancelable loading AlertDialog and then resizes its window to 30% of the display
     * height and 50% of its width. context must be an Activity for the getWindowManager cast.
     * Example: on a display 1920 px high and 1080 px wide, the window becomes 576 px high and 540
     * px wide.
     */
    public static AlertDialog alertDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.check_alert_dialog_loading, null);
        builder.setView(view);
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
        p.height = (int) (d.getHeight() * 0.3);
        p.width = (int) (d.getWidth() * 0.5);
        alertDialog.getWindow().setAttributes(p);
        return alertDialog;
    }

    /***
     * @description 加急弹窗
     */
    public static void showUrgentDialog(final Context context, String urgentCount,
                                        View.OnClickListener leftOnClick,
                                        View.OnClickListener rightOnClick) {
        // Two-button prompt whose message is urgentCount when that string is non-empty; otherwise
        // the layout's text stays. Each button runs its listener and then dismisses if the dialog
        // is still showing.
        final Dialog mDialog = new DialogWrapper(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_urgent_dialog, null);
        TextView urgent_dialog_tv_message = (TextView) view.findViewById(R.id.urgent_dialog_tv_message);
        TextView leftButton = (TextView) view.findViewById(R.id.urgent_dialog_tv_left);
        TextView rightButton = (TextView) view.findViewById(R.id.urgent_dialog_tv_right);
        if (!TextUtils.isEmpty(urgentCount)) {
            urgent_dialog_tv_message.setText(urgentCount);
        }
        if (leftOnClick != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    leftOnClick.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }

        if (rightOnClick != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    rightOnClick.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }

        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

    }

    /***
     * 首次导入适配器弹窗提示语
     */

    public static void showFirstFilmImportTips(Context context, String message) {

        // One-button notice. Its text is replaced only when message is non-empty. Outside taps do
        // not close it; the ensure button closes it.
        final Dialog mDialog = new DialogWrapper(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_first_film_import_dialog, null);
        TextView tv_message = (TextView) view.findViewById(R.id.check_first_film_dialog_tv_message);
        TextView ensureButton = (TextView) view.findViewById(R.id.check_first_film_btn_ensure);
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
        }
        ensureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Five overloads that implementers must all provide. In this class, showFormMessageDialog uses
     * the DataBean form, and both sale-method pickers use the eight-argument form, where
     * packageCondition carries the chosen entry's value, checkStr its display name or typed text,
     * and the final Boolean whether the "other" entry was chosen.
     */
    public interface ClickCallBack {
        void onSelectClick(String content, String type, TextView textView, Dialog dialog);

        void onSelectClick(String content, String type, TextView textView, GetConflictReportLableResponse.DataBean dataBean, Dialog dialog);

        void onSelectClick(String content, String type, String code, TextView textView, Dialog dialog);

        void onSelectClick(String content, String type, String code, int position, Boolean isOther);

        void onSelectClick(String content, String type, String code, String packageCondition, String checkStr, TextView textView, Dialog dialog, Boolean aBoolean);
    }
}
