/*
 * Shows local draft records and server evaluation orders together in one ListView, choosing one of
 * three row layouts per entry and wiring row clicks to detail, photo, report and delete flows.
 * getView asks getItemViewType for the row type. A HashMap entry is a draft bound by
 * handleLocalList; an order bean goes to handlerFinishList when its jgb evaluation status is null,
 * 4 or 5, and to handleworkingList otherwise. Recycled rows carry their holder in the view tag,
 * which is why the handlers set visibility and listeners explicitly instead of trusting layout
 * defaults. Order-row clicks store the third-party member code under SpMbCode in shared
 * preferences before opening the next screen. Order deletes go to the server through deleteCar,
 * while draft deletes go to the registered listener.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.archives.activity.ArchivesCarDetailActivity;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.cypcloudcheck.basecomponents.basebean.CloudBridgeBean;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.JsMyBackEvent;
import com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryPhotoActivity;
import com.velvimex.cypcloudcheck.checks.bean.CYPBaseEntity;
import com.velvimex.cypcloudcheck.checks.bean.ReportURLBean;
import com.velvimex.cypcloudcheck.checks.bean.ValueGarageListItems;
import com.velvimex.cypcloudcheck.checks.model.CommonModel;
import com.velvimex.cypcloudcheck.checks.utils.DataUtil;
import com.ypy.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * T is expected to be either a raw HashMap for a draft or ValueGarageListItems.DataBean.ListBean
 * for an order. getItemViewType casts every non-map entry to the bean, so any other element type
 * throws ClassCastException while the list draws. The context given to the constructor must be an
 * Activity, because getView, readConfigCheck and the click handlers cast it to inflate rows and
 * start screens.
 */
public class CloudGarageListAdapter<T> extends BaseAdapter {
    /**
     * Backing list for getCount, getItem and getView. Callers add or replace entries directly and
     * then need notifyDataSetChanged so the ListView redraws. Drafts and orders may be mixed in
     * any order, since the type is decided per position.
     */
    public ArrayList<T> details = new ArrayList();
    /**
     * Row type ids returned by getItemViewType. ListView indexes its recycled views by these
     * values, so they must stay within 0 to getViewTypeCount() minus 1. Drafts and in-progress
     * orders share a layout but keep separate ids.
     */
    private final int viewTYPE_DRAFT = 0;
    private final int viewTYPE_MIDDLE = 1;
    private final int viewTYPE_FINISH = 2;
    /**
     * Pattern genTimeStr uses for draft timestamps, giving year, month, day, hour and minute. It
     * is public and not final, and genTimeStr reads it on every call, so a change takes effect for
     * rows bound afterwards.
     */
    public static String DATE_TO_STRING_DETAIAL_PATTERN="yyyy-MM-dd HH:mm";

    public Context context;
    private CYPDBHelper dbHelper;
    /**
     * Optional draft-delete callback. It stays null until setOnDeleteClick is called, and
     * handleLocalList checks it at confirm time.
     */
    private OndeleteItemClickListener ondeleteItemClickListener;
    private final String drivingLicenseTable = "tb_drivingLicense";

    /**
     * Keeps the context for inflation, toasts, preferences and activity starts, and creates the
     * database helper from it when the adapter is built.
     */
    public CloudGarageListAdapter(Context context) {
        this.context = context;
        if (dbHelper == null) {
            dbHelper = CYPDBHelper.create(context);
        }
    }

    /**
     * Receives the uu_id value of a draft after the user confirms deletion. Nothing in this
     * adapter removes the entry from details, so the implementer owns deleting the stored draft
     * and refreshing the list.
     */
    public interface OndeleteItemClickListener {
        void onDeleteItemClick(String uu_id);
    }

    /**
     * Replaces any earlier listener. Passing null turns draft deletion into a no-op, because the
     * confirm handler reads the field when the button is pressed, not when the row is bound.
     */
    public void setOnDeleteClick(OndeleteItemClickListener ondeleteItemClickListener) {
        this.ondeleteItemClickListener = ondeleteItemClickListener;
    }

    /**
     * Counts drafts and orders together, matching the positions that getView and getItemViewType
     * index.
     */
    @Override
    public int getCount() {
        return details.size();
    }

    /**
     * Returns the raw element, a HashMap or an order bean, as Object; callers must cast by type
     * themselves.
     */
    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    /**
     * Uses the position as the id, so ids follow list order and move when entries are inserted or
     * removed, instead of staying with an entry.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Resolves the row type first, then reuses a convertView only if ListView supplied one.
     * ListView passes back views of the same type, so getTag holds the holder class this branch
     * created. Drafts and in-progress orders inflate the same layout but bind it differently,
     * while finished orders use their own layout and holder.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        T entity = details.get(position);
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {

            case viewTYPE_DRAFT:
                DraftMiddleViewHolder draftViewHolder;
                if (view == null) {
                    // Inflating with a null parent skips the ListView's layout params, so the row
                    // root's layout_ attributes from XML are not applied.
                    view = ((Activity) context).getLayoutInflater().inflate(R.layout.cloud_item_valuationgarage_list, null);
                    draftViewHolder = new DraftMiddleViewHolder(view);
                    view.setTag(draftViewHolder);
                } else {
                    draftViewHolder = (DraftMiddleViewHolder) view.getTag();
                }
                // This cast holds because getItemViewType returns the draft type only for HashMap
                // entries; handleLocalList reads the map's values.
                HashMap drafts = (HashMap) details.get(position);
                handleLocalList(draftViewHolder, drafts, view);
                break;
            case viewTYPE_MIDDLE:
                DraftMiddleViewHolder viewHolder;
                if (view == null) {
                    view = ((Activity) context).getLayoutInflater().inflate(R.layout.cloud_item_valuationgarage_list, null);
                    viewHolder = new DraftMiddleViewHolder(view);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (DraftMiddleViewHolder) view.getTag();
                }
                ValueGarageListItems.DataBean.ListBean middleEntity = (ValueGarageListItems.DataBean.ListBean) details.get(position);

                // Badge rule shared with finished rows. For a Standard check the isurgent image
                // shows only when isUrgent is 1, and any other check model always shows the
                // checkfast image. Example: Standard with isUrgent 0 hides the badge, while a
                // non-Standard model shows checkfast whatever isUrgent holds. checkModel must be
                // non-null because equals is called on it. Visibility is set in both branches so a
                // recycled row does not keep the previous badge state.
                if (middleEntity.checkModel.equals("Standard")) {
                    viewHolder.isrush.setBackgroundResource(R.mipmap.isurgent);
                    if (middleEntity.isUrgent == 1) {
                        viewHolder.isrush.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.isrush.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.isrush.setVisibility(View.VISIBLE);
                    viewHolder.isrush.setBackgroundResource(R.mipmap.checkfast);
                }
                handleworkingList(viewHolder, middleEntity, view);
                break;
            case viewTYPE_FINISH:

                ValueFinishViewHolder valueFinishViewHolder;
                if (view == null) {
                    view = ((Activity) context).getLayoutInflater().inflate(R.layout.cloud_item_valuationgarage_finish_list, null);
                    valueFinishViewHolder = new ValueFinishViewHolder(view);
                    view.setTag(valueFinishViewHolder);
                } else {
                    valueFinishViewHolder = (ValueFinishViewHolder) view.getTag();
                }
                ValueGarageListItems.DataBean.ListBean finishEntity = (ValueGarageListItems.DataBean.ListBean) details.get(position);
                // Same badge rule as in-progress rows, applied to the finish layout's own isrush
                // view before the rest of the row is bound.
                if (finishEntity.checkModel.equals("Standard")) {

                    valueFinishViewHolder.isrush.setBackgroundResource(R.mipmap.isurgent);
                    if (finishEntity.isUrgent == 1) {
                        valueFinishViewHolder.isrush.setVisibility(View.VISIBLE);
                    } else {
                        valueFinishViewHolder.isrush.setVisibility(View.GONE);
                    }
                } else {
                    valueFinishViewHolder.isrush.setVisibility(View.VISIBLE);
                    valueFinishViewHolder.isrush.setBackgroundResource(R.mipmap.checkfast);
                }
                handlerFinishList(valueFinishViewHolder, finishEntity, view);
                break;

        }

        return view;
    }


    /**
     * Binds a finished order row. evalStatus decides the left image and the flags of the report
     * launch, while the car text and image at the end are filled the same way for every status.
     * Each click first asks CommonModel for the report URL by report number and acts only when the
     * returned bean carries a non-empty H5 simple URL. Request failures and empty URLs end in a
     * toast, and a null bean ends the click with no feedback.
     */
    private void handlerFinishList(final ValueFinishViewHolder finishViewHolder, final ValueGarageListItems.DataBean.ListBean finishEntity, final View view) {
        // Status 2 shows the waitingconfrim3x image. The else branch hides the left image so a
        // recycled row loses it.
        if (finishEntity.getEvalStatus() == 2) {
            finishViewHolder.iv_draftbox_item_left_img.setVisibility(View.VISIBLE);
            finishViewHolder.iv_draftbox_item_left_img.setImageResource(R.mipmap.waitingconfrim3x);

            // The content-area click exists only while the car-archives flag is on. It opens
            // ArchivesCarDetailActivity with the entity's own report URL and status; the fetched
            // H5 URL only decides whether the launch happens.
            if (ArchivesCarDetailActivity.isEnableCarArchives) {
                finishViewHolder.mRlDraftboxItemContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The report number is turned into text before the empty check, and that
                        // text is what requestCarReportURLApi receives.
                        String reportNo = finishEntity.getReportNo() + "";

                        if (TextUtils.isEmpty(reportNo)) {
                            DialogUtils.showToast(context, "报告号返回值为空！");
                            return;
                        }
                        CommonModel.getInstance().requestCarReportURLApi(context, reportNo, new ICommonDataCallBack() {


                            @Override
                            public void onSuccess(Object result) {

                                com.velvimex.cypcloudcheck.checks.bean.ReportURLBean.DataBean dataBean = (ReportURLBean.DataBean) result;
                                if (dataBean != null) {
                                    String h5SimpleURL = dataBean.getH5SimpleURL();
                                    if (TextUtils.isEmpty(h5SimpleURL)) {
                                        DialogUtils.showToast(context, "报告地址为空！");
                                    } else {

                                        // Both log entries are written to file, and SpMbCode is
                                        // stored, before the archives screen is started.
                                        CheckFilePutUtils.writeFile("JGB_CarDetail4s_Click");
                                        String thirdMbCode = finishEntity.getThirdMemberCode();
                                        SharedPrefersUtils.putValue(context, "SpMbCode", thirdMbCode);
                                        // Mode code for the next screen: 102 for a Standard check
                                        // and 101 for any other model, the same mapping
                                        // readConfigCheck uses. The initial 101 is overwritten in
                                        // both branches.
                                        int intModel = 101;
                                        if (finishEntity.checkModel.equals("Standard")) {
                                            intModel = 102;
                                        } else {
                                            intModel = 101;
                                        }
                                        CheckFilePutUtils.writeFile("cloud_detection_report_one");
                                        ArchivesCarDetailActivity.start((Activity) context, finishEntity.getReportUrl(), "检测报告",
                                                finishEntity.getModelName() + "", finishEntity.getRegisterLocation(),
                                                finishEntity.imgUrl, finishEntity.getEvaluationNo(), finishEntity.getReportNo(),
                                                finishEntity.getServiceType(), finishEntity.getEvalStatus(), intModel);
                                    }

                                }
                            }

                            @Override
                            public void onFailure(String msg, Exception e) {
                                DialogUtils.showToast(context, msg);
                            }
                        });

                    }
                });
            }

            // The slide action opens the fetched H5 URL in CommonCloudBridgeActivity, carrying the
            // title, car text, image and order numbers in a CloudBridgeBean. For status 2 the
            // third flag is true and the cloud_detection_report_one entry is logged after the
            // launch. The non-2 branch below passes false and logs nothing extra.
            finishViewHolder.slideId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String reportNo = finishEntity.getReportNo() + "";

                    if (TextUtils.isEmpty(reportNo)) {
                        DialogUtils.showToast(context, "报告号返回值为空！");
                        return;
                    }
                    CommonModel.getInstance().requestCarReportURLApi(context, reportNo, new ICommonDataCallBack() {


                        @Override
                        public void onSuccess(Object result) {

                            com.velvimex.cypcloudcheck.checks.bean.ReportURLBean.DataBean dataBean = (ReportURLBean.DataBean) result;
                            if (dataBean != null) {
                                String h5SimpleURL = dataBean.getH5SimpleURL();
                                if (TextUtils.isEmpty(h5SimpleURL)) {
                                    DialogUtils.showToast(context, "报告地址为空！");
                                } else {
                                    String thirdMbCode = finishEntity.getThirdMemberCode();
                                    SharedPrefersUtils.putValue(context, "SpMbCode", thirdMbCode);
                                    CheckFilePutUtils.writeFile("JGB_CarDetail4s_Click");

                                    if (!TextUtils.isEmpty(h5SimpleURL)) {
                                        CloudBridgeBean cloudBridgeBean = new CloudBridgeBean();
                                        cloudBridgeBean.setTitle("检测报告");
                                        cloudBridgeBean.setCarTitle(finishEntity.getModelName() + "");
                                        cloudBridgeBean.setWebURL(h5SimpleURL);
                                        cloudBridgeBean.setCarContent(finishEntity.getRegisterLocation());
                                        cloudBridgeBean.setImageURL(finishEntity.imgUrl);
                                        cloudBridgeBean.setEvaluationNo(finishEntity.getEvaluationNo());
                                        cloudBridgeBean.setReportNo(finishEntity.getReportNo());
                                        cloudBridgeBean.setServiceType(finishEntity.getServiceType());
                                        int intModel = 101;
                                        if (finishEntity.checkModel.equals("Standard")) {
                                            intModel = 102;
                                        } else {
                                            intModel = 101;
                                        }

                                        CommonCloudBridgeActivity.startCloudBridgeIntent((Activity) context,
                                                cloudBridgeBean, true, true, true, intModel);
                                        CheckFilePutUtils.writeFile("cloud_detection_report_one");
                                    }

                                }

                            }
                        }

                        @Override
                        public void onFailure(String msg, Exception e) {
                            DialogUtils.showToast(context, msg);
                        }
                    });
                }
            });
        } else {
            // Non-2 statuses hide the left image. Their click targets repeat the status-2 flow
            // with two differences: the archives click writes no cloud_detection_report_one entry,
            // and the bridge launch passes false as its third flag.
            finishViewHolder.iv_draftbox_item_left_img.setVisibility(View.GONE);

            if (ArchivesCarDetailActivity.isEnableCarArchives) {
                finishViewHolder.mRlDraftboxItemContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String reportNo = finishEntity.getReportNo() + "";

                        if (TextUtils.isEmpty(reportNo)) {
                            DialogUtils.showToast(context, "报告号返回值为空！");
                            return;
                        }
                        CommonModel.getInstance().requestCarReportURLApi(context, reportNo, new ICommonDataCallBack() {


                            @Override
                            public void onSuccess(Object result) {

                                com.velvimex.cypcloudcheck.checks.bean.ReportURLBean.DataBean dataBean = (ReportURLBean.DataBean) result;
                                if (dataBean != null) {
                                    String h5SimpleURL = dataBean.getH5SimpleURL();
                                    if (TextUtils.isEmpty(h5SimpleURL)) {
                                        DialogUtils.showToast(context, "报告地址为空！");
                                    } else {

                                        String thirdMbCode = finishEntity.getThirdMemberCode();
                                        SharedPrefersUtils.putValue(context, "SpMbCode", thirdMbCode);
                                        CheckFilePutUtils.writeFile("JGB_CarDetail4s_Click");
                                        int intModel = 101;
                                        if (finishEntity.checkModel.equals("Standard")) {
                                            intModel = 102;
                                        } else {
                                            intModel = 101;
                                        }

                                        ArchivesCarDetailActivity.start((Activity) context, finishEntity.getReportUrl(), "检测报告",
                                                finishEntity.getModelName() + "", finishEntity.getRegisterLocation(),
                                                finishEntity.imgUrl, finishEntity.getEvaluationNo(), finishEntity.getReportNo(),
                                                finishEntity.getServiceType(), finishEntity.getEvalStatus(), intModel);

                                    }

                                }
                            }

                            @Override
                            public void onFailure(String msg, Exception e) {
                                DialogUtils.showToast(context, msg);
                            }
                        });

                    }
                });
            }
            finishViewHolder.slideId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String reportNo = finishEntity.getReportNo() + "";

                    if (TextUtils.isEmpty(reportNo)) {
                        DialogUtils.showToast(context, "报告号返回值为空！");
                        return;
                    }
                    CommonModel.getInstance().requestCarReportURLApi(context, reportNo, new ICommonDataCallBack() {


                        @Override
                        public void onSuccess(Object result) {

                            com.velvimex.cypcloudcheck.checks.bean.ReportURLBean.DataBean dataBean = (ReportURLBean.DataBean) result;
                            if (dataBean != null) {
                                String h5SimpleURL = dataBean.getH5SimpleURL();
                                if (TextUtils.isEmpty(h5SimpleURL)) {
                                    DialogUtils.showToast(context, "报告地址为空！");
                                } else {
                                    String thirdMbCode = finishEntity.getThirdMemberCode();
                                    SharedPrefersUtils.putValue(context, "SpMbCode", thirdMbCode);
                                    CheckFilePutUtils.writeFile("JGB_CarDetail4s_Click");

                                    if (!TextUtils.isEmpty(h5SimpleURL)) {
                                        CloudBridgeBean cloudBridgeBean = new CloudBridgeBean();
                                        cloudBridgeBean.setWebURL(h5SimpleURL);
                                        cloudBridgeBean.setTitle("检测报告");
                                        cloudBridgeBean.setCarTitle(finishEntity.getModelName() + "");
                                        cloudBridgeBean.setCarContent(finishEntity.getRegisterLocation());
                                        cloudBridgeBean.setImageURL(finishEntity.imgUrl);
                                        cloudBridgeBean.setReportNo(finishEntity.getReportNo());
                                        cloudBridgeBean.setEvaluationNo(finishEntity.getEvaluationNo());
                                        cloudBridgeBean.setServiceType(finishEntity.getServiceType());

                                        int intModel = 101;
                                        if (finishEntity.checkModel.equals("Standard")) {
                                            intModel = 102;
                                        } else {
                                            intModel = 101;
                                        }

                                        CommonCloudBridgeActivity.startCloudBridgeIntent((Activity) context,
                                                cloudBridgeBean, true, true, false, intModel);
                                    }


                                }

                            }
                        }

                        @Override
                        public void onFailure(String msg, Exception e) {
                            DialogUtils.showToast(context, msg);
                        }
                    });
                }
            });
        }


        //展示车身信息
        String modelname = finishEntity.getModelName() + "";
        // Model name, VIN and plate are shown with fixed label prefixes and no empty check, unlike
        // the draft row, which substitutes placeholders.
        finishViewHolder.tvValuationlistItemContentTitle.setText(modelname);
        String Vin = "VIN:" + finishEntity.getVin();
        finishViewHolder.tvDraftboxItemContentVin.setText(Vin);
        String liencensename = "车牌号：" + finishEntity.getLicense();
        finishViewHolder.tvDraftboxItemContentLicencename.setText(liencensename);
        // The 万 suffix is added only for a non-null, non-empty price. Otherwise the text is set to
        // empty so a recycled row loses its old price. Example: evalPrice 12.5 shows 12.5万, and an
        // empty price shows nothing.
        String price = "";
        if (finishEntity.getEvalPrice() != null && !finishEntity.getEvalPrice().equals("")) {
            price = finishEntity.getEvalPrice() + "万";
        }
        finishViewHolder.tvDraftboxItemContentPrice.setText(price);
        // The finish time is shown exactly as updateTimeDocument holds it; unlike draft times, it
        // is not passed through genTimeStr.
        String finetime = "完成时间:" + finishEntity.updateTimeDocument;
        finishViewHolder.tvValuelistFinishTimedescribe.setText(finetime);

        //展示图片
        ImageHelper.getInstance().load(finishEntity.imgUrl, finishViewHolder.ivDraftboxItemContentImg, 0);


    }

    /**
     * 请求服务端删除该估值单
     */
    private void deleteCar(final Activity context, String Evalueno,
                           String shopMemberCode) {
        // The context parameter shadows the adapter's field. The callbacks show their toasts
        // through this final copy of the Activity that started the delete.
        final Activity finalContext = context;
        HashMap<String, String> map = new HashMap<String, String>();

        // Body keys sent with the POST. handleworkingList passes the row's third-party member code
        // as shopMemberCode.
        map.put("evaluationNo", Evalueno);
        map.put("shopMemberCode", shopMemberCode);
        RetrofitClinetImpl.getInstance((Context) context).newRetrofitClient()
                .executePost("edApi/jgb/deleteEDInfo", map,
                        new CoreRetrofitClient.ResponseCallBack<CYPBaseEntity>() {
                            @Override
                            public void onSucceess(CYPBaseEntity cypBaseEntity) {
                                try {
                                    // Result code 0 counts as success: a success toast plus a
                                    // JsMyBackEvent with code 110 on the default EventBus. The
                                    // adapter itself leaves details unchanged, so the row
                                    // disappears only if a subscriber of that event reloads the
                                    // list. Any other code shows the server's state description.
                                    if (cypBaseEntity.getResultCode() == 0) {
                                        Toast.makeText(finalContext, "删除成功", Toast.LENGTH_LONG).show();
                                        EventBus.getDefault().post(new JsMyBackEvent(110, ""));
                                    } else {
                                        Toast.makeText(finalContext, cypBaseEntity.getStateDescription(), Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    // Exceptions raised while reading the response, such as from a
                                    // null entity, are caught here and shown as their message
                                    // instead of reaching the caller.
                                    Toast.makeText(finalContext, e.getMessage() + "", Toast.LENGTH_LONG).show();
                                }

                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                // Transport failures show the throwable's message. The
                                // empty-string concatenation turns a missing message into the text
                                // null instead of passing null to makeText.
                                Toast.makeText(finalContext, throwable.getMessage() + "", Toast.LENGTH_LONG).show();

                            }
                        });

    }

    /**
     * Binds an in-progress order row by its jgb evaluation status string. Status 3 adds the delete
     * slide, a status icon, and entry-screen clicks chosen by service type and eval status.
     * Statuses 1 and 2 show the feedback count and predicted finish time and open car detail or
     * photo screens. A null entity binds nothing, and any other status gets only the shared fields
     * set first.
     */
    private void handleworkingList(final DraftMiddleViewHolder viewHolder, final ValueGarageListItems.DataBean.ListBean workingListEntity, View view) {
        //公共设置

        if (workingListEntity != null) {
            // Shared fields come first: the image, VIN and plate are set for every non-null entity
            // before the status branches run.
            ImageHelper.getInstance().load(workingListEntity.imgUrl, viewHolder.ivDraftboxItemContentImg, 0);
            // The slide and divider start hidden, and only status 3 shows the slide again, which
            // hides a delete slide left over from a recycled status-3 row.
            viewHolder.slideId.setVisibility(View.GONE);
            viewHolder.line.setVisibility(View.GONE);
            String Vin = "VIN:" + workingListEntity.getVin();
            String liencensename = "车牌号:" + workingListEntity.getLicense();
            viewHolder.tvDraftboxItemContentVin.setText(Vin);
            viewHolder.tvDraftboxItemContentBrandname.setText(liencensename);

            String bookTime = workingListEntity.bookNo;


            // getJgbEvaluationStatus must be non-null here. getItemViewType already routes null
            // statuses to the finish layout, so rows of this type satisfy it.
            if (workingListEntity.getJgbEvaluationStatus().equals("3")) {

                viewHolder.slideId.setVisibility(View.VISIBLE);
                // Delete goes through a confirm dialog. The cancel listener has no body, and
                // confirm logs cloud_detection_delete_two and asks the server to delete by
                // evaluation number. SpMbCode is stored as soon as the slide is tapped, before the
                // dialog appears.
                viewHolder.slideId.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String thirdMbCode = workingListEntity.getThirdMemberCode();
                        SharedPrefersUtils.putValue(context, "SpMbCode", thirdMbCode);
                        DialogUtils.showMessageDialogNoTitle(context, "", "确认删除？",
                                "取消", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {


                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {


                                        CheckFilePutUtils.writeFile("cloud_detection_delete_two");
                                        deleteCar((Activity) context, workingListEntity.getEvaluationNo(), workingListEntity.getThirdMemberCode());

                                    }
                                });
                    }
                });
                //设置item点击
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String evalueNo = workingListEntity.getEvaluationNo();
                        final String thirdMbCode = workingListEntity.getThirdMemberCode();
                        if (TextUtils.isEmpty(evalueNo)) {
                            DialogUtils.showToast(context, "估值单号返回值为空！");
                            return;
                        }
                        CheckFilePutUtils.writeFile("cloud_detection_vehicle_page_two");
                        SharedPrefersUtils.putValue(context, "SpMbCode", thirdMbCode);
                        DataUtil.setGlobalEvaluationNo(evalueNo);
                        DataUtil.setGlobalRejectOrClose(20851);
                        readConfigCheck(workingListEntity);

                    }
                });
                // The model name goes in the put-time view, and the reject time text is shown as
                // the entity holds it.
                viewHolder.tvDraftboxItemContentPuttime.setText(workingListEntity.getModelName());
                String rejectTime = "驳回时间:" + workingListEntity.rejectTimeDocument;
                viewHolder.tvDraftboxItemContentRejecttime.setText(rejectTime);

                // The left image is made visible but emptied, so a service type and eval status
                // pair with no icon below shows a blank slot instead of a recycled icon.
                viewHolder.iv_draftbox_item_left_img.setVisibility(View.VISIBLE);
                viewHolder.iv_draftbox_item_left_img.setImageDrawable(null);

                int serviceType = workingListEntity.getServiceType();
                int evalStatus = workingListEntity.getEvalStatus();
                // Icon and click by service type and eval status: left_bo_hui_icon with 20851 for
                // the pairs 0/13, 1/4 and 2/13, and left_guan_bi_icon with 20951 for 0/14, 1/8 and
                // 2/8. Example: serviceType 1 with evalStatus 8 shows left_guan_bi_icon and stores
                // 20951 before readConfigCheck. Each listener here replaces the default one set
                // above, and the 0/14 and 2/8 clicks skip the cloud_detection_vehicle_page_two log
                // write.
                if (serviceType == 0) {
                    if (evalStatus == 13) {

                        viewHolder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_bo_hui_icon);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String evalueNo = workingListEntity.getEvaluationNo();
                                final String thirdMbCode = workingListEntity.getThirdMemberCode();
                                if (TextUtils.isEmpty(evalueNo)) {
                                    DialogUtils.showToast(context, "估值单号返回值为空！");
                                    return;
                                }
                                CheckFilePutUtils.writeFile("cloud_detection_vehicle_page_two");
                                SharedPrefersUtils.putValue(context, "SpMbCode", thirdMbCode);
                                DataUtil.setGlobalEvaluationNo(evalueNo);
                                DataUtil.setGlobalRejectOrClose(20851);
                                readConfigCheck(workingListEntity);

                            }
                        });
                    } else if (evalStatus == 14) {

                        viewHolder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_guan_bi_icon);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String evalueNo = workingListEntity.getEvaluationNo();
                                final String thirdMbCode = workingListEntity.getThirdMemberCode();
                                if (TextUtils.isEmpty(evalueNo)) {
                                    DialogUtils.showToast(context, "估值单号返回值为空！");
                                    return;
                                }

                                SharedPrefersUtils.putValue(context, "SpMbCode", thirdMbCode);
                                DataUtil.setGlobalEvaluationNo(evalueNo);
                                DataUtil.setGlobalRejectOrClose(20951);
                                readConfigCheck(workingListEntity);
                            }
                        });
                    }
                } else if (serviceType == 1) {

                    // Service type 1 uses statuses 4 and 8 for the same two icons that type 0
                    // gives to 13 and 14.
                    if (evalStatus == 4) {
                        viewHolder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_bo_hui_icon);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String evalueNo = workingListEntity.getEvaluationNo();
                                final String thirdMbCode = workingListEntity.getThirdMemberCode();
                                if (TextUtils.isEmpty(evalueNo)) {
                                    DialogUtils.showToast(context, "估值单号返回值为空！");
                                    return;
                                }
                                CheckFilePutUtils.writeFile("cloud_detection_vehicle_page_two");

                                SharedPrefersUtils.putValue(context, "SpMbCode", thirdMbCode);

                                DataUtil.setGlobalEvaluationNo(evalueNo);
                                DataUtil.setGlobalRejectOrClose(20851);
                                readConfigCheck(workingListEntity);
                            }
                        });
                    } else if (evalStatus == 8) {

                        viewHolder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_guan_bi_icon);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String evalueNo = workingListEntity.getEvaluationNo();
                                final String thirdMbCode = workingListEntity.getThirdMemberCode();
                                if (TextUtils.isEmpty(evalueNo)) {
                                    DialogUtils.showToast(context, "估值单号返回值为空！");
                                    return;
                                }
                                CheckFilePutUtils.writeFile("cloud_detection_vehicle_page_two");
                                SharedPrefersUtils.putValue(context, "SpMbCode", thirdMbCode);

                                DataUtil.setGlobalEvaluationNo(evalueNo);
                                DataUtil.setGlobalRejectOrClose(20951);
                                readConfigCheck(workingListEntity);
                            }
                        });
                    }
                } else if (serviceType == 2) {

                    // Service type 2 pairs 13 with left_bo_hui_icon like type 0, but pairs 8
                    // rather than 14 with left_guan_bi_icon.
                    if (evalStatus == 13) {

                        viewHolder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_bo_hui_icon);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String evalueNo = workingListEntity.getEvaluationNo();
                                final String thirdMbCode = workingListEntity.getThirdMemberCode();
                                if (TextUtils.isEmpty(evalueNo)) {
                                    DialogUtils.showToast(context, "估值单号返回值为空！");
                                    return;
                                }
                                CheckFilePutUtils.writeFile("cloud_detection_vehicle_page_two");
                                SharedPrefersUtils.putValue(context, "SpMbCode", thirdMbCode);

                                DataUtil.setGlobalEvaluationNo(evalueNo);
                                DataUtil.setGlobalRejectOrClose(20851);
                                readConfigCheck(workingListEntity);

                            }
                        });
                    } else if (evalStatus == 8) {

                        viewHolder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_guan_bi_icon);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String evalueNo = workingListEntity.getEvaluationNo();
                                final String thirdMbCode = workingListEntity.getThirdMemberCode();
                                if (TextUtils.isEmpty(evalueNo)) {
                                    DialogUtils.showToast(context, "估值单号返回值为空！");
                                    return;
                                }
                                SharedPrefersUtils.putValue(context, "SpMbCode", thirdMbCode);
                                DataUtil.setGlobalEvaluationNo(evalueNo);
                                DataUtil.setGlobalRejectOrClose(20951);
                                readConfigCheck(workingListEntity);
                            }
                        });
                    }
                }

            } else if (workingListEntity.getJgbEvaluationStatus().equals("1")) {

                // The feedback count is shown as its own text and hidden when null, so a recycled
                // row loses an old count. Integer.valueOf throws NumberFormatException when the
                // text is not a whole number, and that exception leaves getView.
                if (workingListEntity.feedBackCount != null) {
                    int feedBack = Integer.valueOf(workingListEntity.feedBackCount);
                    viewHolder.project_number.setText(workingListEntity.feedBackCount);
                    viewHolder.project_number.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.project_number.setVisibility(View.GONE);
                }

                // Status 1 and 2 rows show the predicted finish time under a fixed label, in the
                // same view that status 3 uses for the reject time.
                viewHolder.tvDraftboxItemContentPuttime.setText(workingListEntity.getModelName());
                String rejectTime = "预计完成时间: " + workingListEntity.predictedFinishTimeDocument;
                viewHolder.tvDraftboxItemContentRejecttime.setText(rejectTime);
                //设置item点击
                final int evalStatus = workingListEntity.getEvalStatus();
                int dataSourceType = workingListEntity.getDataSourceType();
                // Checks run in this order, so evalStatus 7 wins over dataSourceType: a status-7
                // row with dataSourceType 1 gets onargue3x and opens the photo screen. None of
                // these clicks calls setGlobalRejectOrClose, unlike the status-3 clicks.
                if (evalStatus == 7) {
                    viewHolder.iv_draftbox_item_left_img.setVisibility(View.VISIBLE);
                    viewHolder.iv_draftbox_item_left_img.setImageResource(R.mipmap.onargue3x);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String evalueNo = workingListEntity.getEvaluationNo();
                            final String thirdMbCode = workingListEntity.getThirdMemberCode();
                            if (TextUtils.isEmpty(evalueNo)) {
                                DialogUtils.showToast(context, "估值单号返回值为空！");
                                return;
                            }
                            SharedPrefersUtils.putValue(context, "SpMbCode", thirdMbCode);
                            DataUtil.setGlobalEvaluationNo(evalueNo);
                            // The photo screen receives the report number, the mode string 7 and
                            // the VIN, with the other arguments empty.
                            CloudDetectionEntryPhotoActivity.startIntentCloudDetectionPhotoActivity(
                                    (Activity) context, workingListEntity.getReportNo(), "", "7", "", workingListEntity.getVin());
                            CheckFilePutUtils.writeFile("cloud_detection_delete_three");
                        }
                    });
                } else if (dataSourceType == 1) {
                    viewHolder.iv_draftbox_item_left_img.setVisibility(View.GONE);
                    viewHolder.iv_draftbox_item_left_img.setImageResource(R.mipmap.already_copy_report_img);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String evalueNo = workingListEntity.getEvaluationNo();
                            final String thirdMbCode = workingListEntity.getThirdMemberCode();
                            if (TextUtils.isEmpty(evalueNo)) {
                                DialogUtils.showToast(context, "估值单号返回值为空！");
                                return;
                            }
                            CheckFilePutUtils.writeFile("cloud_detection_delete_three");
                            SharedPrefersUtils.putValue(context, "SpMbCode", thirdMbCode);
                            DataUtil.setGlobalEvaluationNo(evalueNo);

                            ArchivesCarDetailActivity.startIntentCarDetailActivity((Activity) context, workingListEntity.getReportNo(),
                                    workingListEntity.getEvaluationNo(), "", "7", "", workingListEntity.getVin());
                        }
                    });

                } else {
                    // Remaining status-1 rows open car detail in prepareDoing mode when the
                    // archives flag is on, and the photo screen with mode 7 otherwise. Both log
                    // cloud_detection_delete_three after launching.
                    viewHolder.iv_draftbox_item_left_img.setVisibility(View.GONE);
                    if (ArchivesCarDetailActivity.isEnableCarArchives) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String evalueNo = workingListEntity.getEvaluationNo();
                                final String thirdMbCode = workingListEntity.getThirdMemberCode();
                                if (TextUtils.isEmpty(evalueNo)) {
                                    DialogUtils.showToast(context, "估值单号返回值为空！");
                                    return;
                                }
                                SharedPrefersUtils.putValue(context, "SpMbCode", thirdMbCode);
                                DataUtil.setGlobalEvaluationNo(evalueNo);

                                ArchivesCarDetailActivity.startIntentCarDetailActivity((Activity) context, workingListEntity.getReportNo(),
                                        workingListEntity.getEvaluationNo(), "", ArchivesCarDetailActivity.prepareDoing, "", workingListEntity.getVin());
                                CheckFilePutUtils.writeFile("cloud_detection_delete_three");
                            }
                        });
                    } else {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String evalueNo = workingListEntity.getEvaluationNo();
                                final String thirdMbCode = workingListEntity.getThirdMemberCode();
                                if (TextUtils.isEmpty(evalueNo)) {
                                    DialogUtils.showToast(context, "估值单号返回值为空！");
                                    return;
                                }
                                SharedPrefersUtils.putValue(context, "SpMbCode", thirdMbCode);
                                DataUtil.setGlobalEvaluationNo(evalueNo);

                                CloudDetectionEntryPhotoActivity.startIntentCloudDetectionPhotoActivity((Activity) context, workingListEntity.getReportNo(), "", "7", "", workingListEntity.getVin());

                                CheckFilePutUtils.writeFile("cloud_detection_delete_three");
                            }
                        });
                    }
                }
            } else if (workingListEntity.getJgbEvaluationStatus().equals("2")) {
                // Status 2 hides the left icon and skips the eval-status and data-source checks.
                // Only the archives flag picks car detail or the photo screen, both in mode 7 and
                // both logging cloud_detection_delete_four.
                viewHolder.iv_draftbox_item_left_img.setVisibility(View.GONE);
                if (workingListEntity.feedBackCount != null) {
                    viewHolder.project_number.setText(workingListEntity.feedBackCount);
                    viewHolder.project_number.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.project_number.setVisibility(View.GONE);
                }

                viewHolder.tvDraftboxItemContentPuttime.setText(workingListEntity.getModelName());
                String rejectTime = "预计完成时间: " + workingListEntity.predictedFinishTimeDocument;
                viewHolder.tvDraftboxItemContentRejecttime.setText(rejectTime);
                //设置view点击
                if (ArchivesCarDetailActivity.isEnableCarArchives) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String evalueNo = workingListEntity.getEvaluationNo();
                            final String thirdMbCode = workingListEntity.getThirdMemberCode();
                            if (TextUtils.isEmpty(evalueNo)) {
                                DialogUtils.showToast(context, "估值单号返回值为空！");
                                return;
                            }
                            CheckFilePutUtils.writeFile("cloud_detection_delete_four");
                            SharedPrefersUtils.putValue(context, "SpMbCode", thirdMbCode);
                            DataUtil.setGlobalEvaluationNo(evalueNo);

                            ArchivesCarDetailActivity.startIntentCarDetailActivity((Activity) context, workingListEntity.getReportNo(),
                                    workingListEntity.getEvaluationNo(),
                                    "", "7", "", workingListEntity.getVin());
                        }
                    });
                } else {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String evalueNo = workingListEntity.getEvaluationNo();
                            final String thirdMbCode = workingListEntity.getThirdMemberCode();
                            if (TextUtils.isEmpty(evalueNo)) {
                                DialogUtils.showToast(context, "估值单号返回值为空！");
                                return;
                            }
                            SharedPrefersUtils.putValue(context, "SpMbCode", thirdMbCode);

                            DataUtil.setGlobalEvaluationNo(evalueNo);

                            CloudDetectionEntryPhotoActivity.startIntentCloudDetectionPhotoActivity((Activity) context, workingListEntity.getReportNo(), "", "7", "", workingListEntity.getVin());

                            CheckFilePutUtils.writeFile("cloud_detection_delete_four");
                        }
                    });
                }
            }

        }
    }

    /**
     * Opens the detection entry screen for the order's report number, with an empty first argument
     * and mode string 2. The numeric code is 102 for Standard checks and 101 otherwise. Drafts
     * skip this and pass their uu_id with mode 4 directly.
     */
    private void readConfigCheck(ValueGarageListItems.DataBean.ListBean workingListEntity) {
        if (workingListEntity.checkModel.equals("Standard")) {
            CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity) context, "", workingListEntity.getReportNo(),
                    "2", 102);
        } else {
            CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity) context, "", workingListEntity.getReportNo(),
                    "2", 101);
        }
    }

    /**
     * Reads oldtime as epoch milliseconds and formats it with the current pattern in the device's
     * default time zone. Example: 60000 is one minute after the epoch and prints as the epoch day
     * at 00:01 on a UTC device. Non-numeric text makes Long.valueOf throw, and the empty catch
     * returns the default 刚刚 text instead.
     */
    private String genTimeStr(String oldtime) {

        String time = "刚刚";
        try {
            // A fresh formatter is built per call, so changes to the pattern field apply at once
            // and no formatter instance is shared between calls.
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_TO_STRING_DETAIAL_PATTERN);
            Date dt = new Date(Long.valueOf(oldtime));
            time = sdf.format(dt);
        } catch (Exception e) {

        }
        return time;

    }

    //展示草稿箱列表数据
    private void handleLocalList(DraftMiddleViewHolder viewHolder, HashMap drafts, View view) {
        // Binds a draft row from a map of string values under lowercase keys; a value of any other
        // type under these keys throws ClassCastException. Missing keys read as null, and the
        // checks below fall back to placeholders, empty text or a cleared click listener.
        String vin = (String) drafts.get("vin");
        String imgpath = (String) drafts.get("homepicture");
        String dataSourceType = (String) drafts.get("datasourcetype");
        String license = (String) drafts.get("license");
        String time = (String) drafts.get("createdate");
        // The model name, uu_id and report code are final because the click listeners below
        // capture them.
        final String modlename = (String) drafts.get("licensemodel");
        String modelCode = (String) drafts.get("modelcode");
        final String uuid = (String) drafts.get("uu_id");
        final String reportcode = (String) drafts.get("reportcode");
        String orderNumber = (String) drafts.get("ordernumber");
        String orderPhoneNumber = (String) drafts.get("orderphonenumber");

        // Both badges start hidden on every draft bind. datasourcetype 1 is the only case that
        // shows the left image again, with already_copy_report_img.
        viewHolder.isrush.setVisibility(View.GONE);
        viewHolder.iv_draftbox_item_left_img.setVisibility(View.GONE);
        if (dataSourceType != null && dataSourceType.equals("1")) {
            viewHolder.iv_draftbox_item_left_img.setVisibility(View.VISIBLE);
            viewHolder.iv_draftbox_item_left_img.setImageResource(R.mipmap.already_copy_report_img);
        }

        //设置item点击跳转
        if (modelCode != null && !modelCode.equals("")) {
            // modelcode 102 opens the entry screen with code 102. Any other non-empty code uses
            // 101 and gives isrush the checkfast background. Both pass the draft's uu_id and
            // reportcode with mode string 4, and log cloud_detection_vehicle_page_one after
            // launching.
            if (modelCode.equals("102")) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity) context, uuid,
                                reportcode, "4", 102);
                        CheckFilePutUtils.writeFile("cloud_detection_vehicle_page_one");
                    }
                });
            } else {
                viewHolder.isrush.setBackgroundResource(R.mipmap.checkfast);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity) context, uuid,
                                reportcode, "4", 101);
                        CheckFilePutUtils.writeFile("cloud_detection_vehicle_page_one");
                    }
                });
            }
        } else {
            // Without a model code the click listener is removed, so a recycled row cannot open
            // another draft.
            view.setOnClickListener(null);
        }

        // Drafts hide the bottom order text.
        viewHolder.order_tv_bottom.setVisibility(View.GONE);
        //展示车系信息
        if (modlename != null && !modlename.equals("")) {
            viewHolder.tvDraftboxItemContentPuttime.setText(modlename);
        }
        ImageHelper.getInstance().load(imgpath, viewHolder.ivDraftboxItemContentImg, 0);

        if (vin != null && !vin.equals("")) {
            // The VIN is upper-cased for display, so abc123 shows as vin: ABC123. A null or empty
            // VIN shows the placeholder instead.
            String Vin = "vin: " + vin.toUpperCase();
            viewHolder.tvDraftboxItemContentVin.setText(Vin);

        } else {
            String Vin = "vin: 空";
            viewHolder.tvDraftboxItemContentVin.setText(Vin);
        }

        // createdate is expected as epoch-millisecond text. genTimeStr supplies the default label
        // when it is not numeric, and a missing date clears the line.
        if (time != null && !time.equals("")) {
            String gentime = "最后修改: " + genTimeStr(time);
            viewHolder.tvDraftboxItemContentRejecttime.setText(gentime);
        } else {
            viewHolder.tvDraftboxItemContentRejecttime.setText("");
        }

        // A present plate is shown bare, without the label the order rows prepend; a missing one
        // shows a labelled placeholder.
        if (license != null && !license.equals("")) {
            viewHolder.tvDraftboxItemContentBrandname.setText(license);
        } else {
            viewHolder.tvDraftboxItemContentBrandname.setText("车牌号： 空");
        }

        // Draft deletion is left to the listener. Confirming logs cloud_detection_delete_one and
        // passes uu_id; with no listener set, the confirm button does nothing, not even the log
        // write.
        viewHolder.slideId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogUtils.showMessageDialogNoTitle(context, "", "确认删除？",
                        "取消", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {


                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ondeleteItemClickListener != null) {
                                    //删除草稿箱车辆埋点
                                    CheckFilePutUtils.writeFile("cloud_detection_delete_one");
                                    ondeleteItemClickListener.onDeleteItemClick(uuid);
                                }
                            }
                        });
            }
        });


    }

    /**
     * HashMap entries are drafts. Every other entry is cast to the order bean, and a null, 4 or 5
     * jgb evaluation status selects the finish layout. Example: status 3 gives type 1 and the
     * shared draft layout, while status 5 gives type 2. Strings are compared with equals, so a
     * status with extra spaces counts as in progress.
     */
    @Override
    public int getItemViewType(int position) {
        T entity = details.get(position);
        int type = 0;
        if (entity instanceof HashMap) {
            type = viewTYPE_DRAFT;
        } else {
            ValueGarageListItems.DataBean.ListBean workingListItems = (ValueGarageListItems.DataBean.ListBean) entity;

            if (workingListItems.getJgbEvaluationStatus() == null ||
                    workingListItems.getJgbEvaluationStatus().equals("4") ||
                    workingListItems.getJgbEvaluationStatus().equals("5")
                    ) {
                type = viewTYPE_FINISH;

            } else {
                type = viewTYPE_MIDDLE;
            }
        }


        return type;
    }

    /**
     * Must equal the number of distinct type ids. ListView sizes its recycled-view pools from
     * this, and a type outside 0 to 2 would make it fail.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    static class ViewHolder {

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder shared by draft and in-progress rows. ButterKnife.bind fills these fields by resource
     * id when the holder is built, so they cannot be private and every id must exist in
     * cloud_item_valuationgarage_list.
     */
    static class DraftMiddleViewHolder {

        @BindView(R.id.iv_draftbox_item_content_img)//图片
        ImageView ivDraftboxItemContentImg;
        @BindView(R.id.tv_draftbox_item_content_vin)//vin
        TextView tvDraftboxItemContentVin;
        @BindView(R.id.tv_draftbox_item_content_brandname)
        TextView tvDraftboxItemContentBrandname;
        @BindView(R.id.tv_draftbox_item_content_puttime)
        TextView tvDraftboxItemContentPuttime;
        @BindView(R.id.tv_draftbox_item_content_rejecttime)//驳回时间
        TextView tvDraftboxItemContentRejecttime;
        @BindView(R.id.rl_draftbox_item_content)
        LinearLayout rlDraftboxItemContent;
        @BindView(R.id.slide_id)
        TextView slideId;
        @BindView(R.id.order_tv_bottom)
        TextView order_tv_bottom;
        /**
         * Divider bound as a plain View; handleworkingList hides it.
         */
        @BindView(R.id.v_line)
        View line;
        @BindView(R.id.iv_draftbox_item_left_img)
        ImageView iv_draftbox_item_left_img;
        @BindView(R.id.project_number)
        TextView project_number;
        @BindView(R.id.isrush)
        ImageView isrush;

        DraftMiddleViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the finish layout. Its car image comes from loading_default_img, and its content
     * area field is the target of the archives click in handlerFinishList.
     */
    static class ValueFinishViewHolder {
        @BindView(R.id.loading_default_img)
        ImageView ivDraftboxItemContentImg;//列表车辆图片
        @BindView(R.id.rl_draftbox_item_content)
        LinearLayout mRlDraftboxItemContent;
        @BindView(R.id.tv_valuationlist_item_content_title)
        TextView tvValuationlistItemContentTitle;//品牌车系
        @BindView(R.id.tv_draftbox_item_content_vin)
        TextView tvDraftboxItemContentVin;//VIN
        @BindView(R.id.tv_draftbox_item_content_licencename)
        TextView tvDraftboxItemContentLicencename;//车牌号
        @BindView(R.id.tv_draftbox_item_content_price)
        TextView tvDraftboxItemContentPrice;//估价
        @BindView(R.id.tv_valuelist_finish_timedescribe)
        TextView tvValuelistFinishTimedescribe;//完成时间

        @BindView(R.id.slide_id)
        TextView slideId;
        @BindView(R.id.order_tv_bottom)
        TextView order_tv_bottom;
        @BindView(R.id.iv_draftbox_item_left_img)
        ImageView iv_draftbox_item_left_img;
        @BindView(R.id.isrush)
        ImageView isrush;

        ValueFinishViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
