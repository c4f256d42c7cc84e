/*
 * Feeds a list view with three kinds of rows, all mixed in one details list: local drafts stored
 * as HashMaps, in-progress remote items, and finished remote items. getItemViewType picks the kind
 * from each element's runtime class and its getJgbEvaluationStatus string. getView inflates or
 * reuses a row, binds a holder, sets the urgency badge, and hands off to handleLocalList,
 * handleworkingList or handlefinishList. Those handlers fill in texts and images and attach row
 * and delete-button listeners that open detection, photo or report screens through context, which
 * must be an Activity. otherInfo and isure, set from outside, affect finished rows only. A draft
 * deletion is handed to the caller's OndeleteItemClickListener, while deleting a rejected item
 * calls CarDetailModel directly.
 */
package com.velvimex.valuation.garage.adapeter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvimex.cypcloudcheck.archives.activity.ArchivesCarDetailActivity;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.cypcloudcheck.basecomponents.basebean.CloudBridgeBean;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryPhotoActivity;
import com.velvimex.cypcloudcheck.checks.utils.DataUtil;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.application.CYPApplication;
import com.velvimex.valuation.basecomponents.dialog.DialogUtils;
import com.velvimex.valuation.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.valuation.basecomponents.utils.file.FilePutUtils;
import com.velvimex.valuation.basecomponents.utils.log.CYPLogger;
import com.velvimex.valuation.garage.bean.OtherInfoBean;
import com.velvimex.valuation.garage.model.CarDetailModel;
import com.velvimex.valuation.garage.moudle.ValueGarageListItems;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * garage模版
 */

public class GarageListAdapter<T>  extends BaseAdapter {


    /**
     * Log tag used by genTimeStr.
     */
    private static final String TAG="GarageListAdapter";
    /**
     * Used only by finished rows. When it is null, both the report button and the accept badge are
     * hidden. Otherwise getViewReport equal to 1 shows the button, and getCbaoisNo equal to 1
     * shows the badge.
     */
    public OtherInfoBean otherInfo;
    /**
     * genTimeStr replaces this with a new yyyy-MM-dd HH:mm formatter on each call, so it holds no
     * state between calls.
     */
    private SimpleDateFormat simpleDateFormat;//日期转换
    /**
     * Mixed element list. HashMap entries are drafts, and every other element is cast to
     * ValueGarageListItems.DataBean.ListBean. getItemViewType and getView both depend on this
     * split.
     */
    public  ArrayList<T> details=new ArrayList<>();
    /**
     * Cast to Activity to inflate rows and to start screens, so an Activity must be passed in.
     */
    public  Context context;

    /**
     * Creates dbHelper and model.
     */
    public GarageListAdapter(Context context){

        this.details=details;
        this.context=context;
        // model and dbHelper are created together, only when dbHelper is still null. This
        // constructor keeps the empty list from the field initializer, so rows appear only after
        // items are added to details.
        if (dbHelper==null){
            dbHelper=CYPDBHelper.create(context);
            model=new CarDetailModel();
        }

    }

    /**
     * Keeps the caller's list object itself as the backing data, so later changes to that list
     * show on the next notifyDataSetChanged. Only model is created here; dbHelper is not.
     */
    public  GarageListAdapter(ArrayList<T> details, Context context){

        this.details=details;
        this.context=context;
        model=new CarDetailModel();

    }


    @Override
    public int getCount() {
        // The count comes straight from details, so it always matches the list that getView and
        // getItemViewType read from.
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so an item's id changes when elements before it
        // are inserted or removed.
        return position;
    }
    /**
     * These are the only values getItemViewType returns. They must stay within 0 to
     * getViewTypeCount() minus 1, which is 0 to 2, or row recycling breaks.
     */
    private final int viewTYPE_DRAFT = 0;//本地草稿
    private final int viewTYPE_MIDDLE = 1;//进行中
    private final int viewTYPE_FINISH=2;//已完成
    /**
     * Picks the badge image on finished rows when getCbaoisNo is 1. The string 1 selects issure,
     * and any other value selects isnosure. One value applies to every finished row at once.
     */
    private String isure="1";//是否拒绝1同意

    public void setIsure(String isure){
        this.isure=isure;
    }

    /**
     * Only the delete confirmation on draft rows calls this. If it was never set, confirming a
     * draft delete does nothing.
     */
    private OndeleteItemClickListener ondeleteItemClickListener;
    public interface OndeleteItemClickListener{

        /**
         * Receives the uu_id value taken from the draft's HashMap.
         */
        void  onDeleteItemClick(String uuid);
    }

    public void setOnDeleteClick(OndeleteItemClickListener listener){
        this.ondeleteItemClickListener = listener;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

         T t=details.get(position);
        DraftMiddleViewHolder holder = null;
        ValuefinishViewHolder valuefinishViewHolder=null;
        // The type decides both the layout and the holder class. Since getViewTypeCount reports
        // all three types, a recycled convertView always comes from a row of the same type, so the
        // tag cast below matches.
        int type = getItemViewType(position);
        switch (type) {
            case viewTYPE_DRAFT:
                // A null convertView means there is no recycled row: inflate one, bind a new
                // holder and store it as the tag. Otherwise reuse the holder stored earlier.
                if (convertView == null) {
                    // Drafts and in-progress items share this layout and so also share
                    // DraftMiddleViewHolder.
                    convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_valuationgarage_list, null);
                    holder = new DraftMiddleViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (DraftMiddleViewHolder) convertView.getTag();
                }

                // Drafts are raw HashMap records, which handleLocalList reads by string key.
                HashMap drafts = (HashMap) details.get(position);
                handleLocalList(holder, drafts,convertView);

                break;
            case viewTYPE_MIDDLE://进行中

                if (convertView == null) {
                    convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_valuationgarage_list, null);
                    holder = new DraftMiddleViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (DraftMiddleViewHolder) convertView.getTag();
                }
                // Cast without a check, which getItemViewType allows, because every element that
                // is not a HashMap must be a ListBean.
                final ValueGarageListItems.DataBean.ListBean middle = (ValueGarageListItems.DataBean.ListBean) details.get(position);

                // Badge rule: a Standard checkModel shows the isurgent image only when isUrgent is
                // 1, and any other checkModel always shows checkfast. Each branch sets visibility
                // explicitly so a recycled row never keeps the old state. checkModel must not be
                // null.
                if (middle.checkModel.equals("Standard")) {
                    holder.isrush.setBackgroundResource(R.mipmap.isurgent);
                    if (middle.isUrgent == 1) {//标准加急
                        holder.isrush.setVisibility(View.VISIBLE);

                    } else {
                        holder.isrush.setVisibility(View.GONE);//不是
                    }
                } else {
                    holder.isrush.setVisibility(View.VISIBLE);

                    holder.isrush.setBackgroundResource(R.mipmap.checkfast);
                }
                handleworkingList(holder, middle,convertView);
                break;
            case viewTYPE_FINISH:

                if (convertView == null) {
                    // Finished items use their own layout and the ValuefinishViewHolder, so none
                    // of the fields of a draft or in-progress row exist here.
                    convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_valuationgarage_finish_list, null);
                    valuefinishViewHolder = new ValuefinishViewHolder(convertView);
                    convertView.setTag(valuefinishViewHolder);

                } else {
                    valuefinishViewHolder = (ValuefinishViewHolder) convertView.getTag();
                }
                final ValueGarageListItems.DataBean.ListBean garageListItem = (ValueGarageListItems.DataBean.ListBean) details.get(position);

                // Same badge rule as for in-progress rows, applied to the finished holder's isrush
                // view.
                if (garageListItem.checkModel.equals("Standard")) {
                    valuefinishViewHolder.isrush.setBackgroundResource(R.mipmap.isurgent);
                    if (garageListItem.isUrgent == 1) {//标准加急
                        valuefinishViewHolder.isrush.setVisibility(View.VISIBLE);

                    } else {
                        valuefinishViewHolder.isrush.setVisibility(View.GONE);//不是
                    }
                } else {
                    valuefinishViewHolder.isrush.setVisibility(View.VISIBLE);

                    valuefinishViewHolder.isrush.setBackgroundResource(R.mipmap.checkfast);
                }
                handlefinishList(valuefinishViewHolder, garageListItem,convertView);

                break;

        }


        return convertView;

    }
    //健估邦该列表
    private void handlefinishList(ValuefinishViewHolder holder, final ValueGarageListItems.DataBean.ListBean finishItem,final View convertView) {
        Bundle bundle = new Bundle();
        bundle.putString("url", finishItem.getReportUrl());

        // Example: with getViewReport 1 and getCbaoisNo 0, the report button shows and the badge
        // is hidden. With both at 1 and isure set to 0, both show, and the badge uses isnosure.
        if (otherInfo != null) {//有按钮时候
            if (otherInfo.getViewReport() == 1) {
                holder.slideId.setVisibility(View.VISIBLE);
            } else {
                holder.slideId.setVisibility(View.GONE);
            }


            //展示取消按钮
            if (otherInfo.getCbaoisNo() == 1) {
                holder.isure.setVisibility(View.VISIBLE);
                if (isure.equals("1")) {
                    holder.isure.setBackgroundResource(R.mipmap.issure);

                } else {
                    holder.isure.setBackgroundResource(R.mipmap.isnosure);
                }
            } else {
                holder.isure.setVisibility(View.GONE);
            }
        } else {
            holder.slideId.setVisibility(View.GONE);
            holder.isure.setVisibility(View.GONE);
        }
        if (finishItem.getModelName()!=null&&finishItem.getModelName().equals("")){//车型名称未更新

        }
        // Joining an empty string to a null model name gives the text null, so setText always gets
        // a string.
        holder.tvValuationlistItemContentTitle.setText(""+finishItem.getModelName());

        //车架号
        holder.tvDraftboxItemContentVin.setText(finishItem.getVin());
        //车牌号
        holder.tvDraftboxItemContentLicencename.setText(finishItem.getLicense());
        //预估价
        if (!TextUtils.isEmpty(finishItem.getEvalPrice())){
            // An evaluated price such as 12.5 is shown as 12.5 followed by the unit 万. An empty or
            // null price clears the field, so a recycled row never keeps the old value.
            holder.tvDraftboxItemContentPrice.setText(finishItem.getEvalPrice()+"万");
        }else {
            holder.tvDraftboxItemContentPrice.setText("");
        }
        //完成时间
        holder.tvValuelistFinishTimedescribe.setText("提交时间:"+finishItem.createTimeDocument+ "        完成时间:" + finishItem.updateTimeDocument);
        // Report button: it first logs a click marker, then opens the report in
        // CommonCloudBridgeActivity only when a report URL exists. Without one, the click does
        // nothing further.
        holder.slideId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilePutUtils.writeFile("JGB_CarDetail4s_Click");
                if (TextUtils.isEmpty(finishItem.getReportUrl())) {
                    return;
                }

                CloudBridgeBean cloudBridgeBean = new CloudBridgeBean();
                cloudBridgeBean.setWebURL(finishItem.getReportUrl());
                cloudBridgeBean.setTitle("检测报告");
                cloudBridgeBean.setCarTitle("" + finishItem.getModelName());
                cloudBridgeBean.setCarContent(finishItem.getRegisterLocation());
                cloudBridgeBean.setImageURL(finishItem.imgUrl);
                cloudBridgeBean.setReportNo(finishItem.getReportNo());
                cloudBridgeBean.setServiceType(finishItem.getServiceType());

                // checkMethod is 102 for Standard and 101 for any other checkModel. The row click
                // below and readConfigCheck use the same mapping.
                int checkMethod = 101;
                if (finishItem.checkModel.equals("Standard")) {//标准
                    checkMethod = 102;
                } else {//快检
                    checkMethod = 101;

                }

                //标准报告
                CommonCloudBridgeActivity.startCloudBridgeIntent((Activity) context, cloudBridgeBean, true, true, false, checkMethod);
            }
        });
        //车辆图片
        RequestOptions ro = new RequestOptions();
        ro.placeholder(R.mipmap.jinggubang);
        // Glide shows the placeholder while loading and ties the request to this ImageView, so
        // binding a recycled row replaces the earlier request for the same view.
        Glide.with(convertView.getContext()).load(finishItem.imgUrl).apply(ro).into(holder.ivDraftboxItemContentImg);



        //标准报告
        if (!TextUtils.isEmpty(finishItem.getReportUrl())) {

            // Rows with a report URL open the archive detail screen. The click first stores the
            // evaluation number through DataUtil, then passes the URL, title, car fields and
            // checkMethod. Rows without a URL get no listener and are made unclickable, which also
            // removes any listener left by a recycled row.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int checkMethod = 101;
                    if (finishItem.checkModel.equals("Standard")) {//标准
                        checkMethod = 102;
                    } else {//快检
                        checkMethod = 101;

                    }
                    DataUtil.setGlobalEvaluationNo(finishItem.getEvaluationNo());
                    ArchivesCarDetailActivity.start((Activity) context, finishItem.getReportUrl(), "检测报告", "" + finishItem.getModelName(),
                            finishItem.getRegisterLocation(), finishItem.imgUrl, finishItem.getEvaluationNo(), finishItem.getReportNo(), finishItem.getServiceType(), finishItem.getEvalStatus(),checkMethod);
                }
            });
        } else {
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        }

    }
    //健估邦进行中的列表
    private void handleworkingList(final DraftMiddleViewHolder holder, final ValueGarageListItems.DataBean.ListBean detail,final View convertView) {
        // In-progress rows: the image, VIN and license are filled first, then the status string
        // picks one of three sets of texts and click behaviors. For any other status, including
        // null or empty, the row keeps whatever listener, visibility and texts it already had.
        RequestOptions ro = new RequestOptions();
        ro.placeholder(R.mipmap.jinggubang);
        Glide.with(convertView.getContext()).load(detail.imgUrl).apply(ro).into(holder.ivDraftboxItemContentImg);

        //车架号
        holder.tvDraftboxItemContentVin.setText(detail.getVin());
        //车牌号
        holder.tvDraftboxItemContentBrandname.setText(detail.getLicense());

        String jigubangStatus=detail.getJgbEvaluationStatus();
        //OCR流程开关
        int valuation_ocr = SharedPrefersUtils.getValue(CYPApplication.getApplication(), "valuation_ocr", 0);


        // Status 3 first clears the listener, the clickable flag and the icon so a recycled row
        // starts blank. Then getServiceType and getEvalStatus decide the icon and the click
        // target.
        if (!TextUtils.isEmpty(jigubangStatus)&&jigubangStatus.equals("3")){//驳回状态

            holder.iv_draftbox_item_left_img.setVisibility(View.VISIBLE);
            int servicetype=detail.getServiceType();
            int evaluationStatus=detail.getEvalStatus();
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
            holder.iv_draftbox_item_left_img.setImageDrawable(null);


            // Pairs handled: service type 0 with status 13 or 14, type 1 with 4 or 8, and type 2
            // with 13 or 8. The first status of each pair shows left_bo_hui_icon and sets flag
            // 20851; the second shows left_guan_bi_icon and sets 20951. Example: type 2 with
            // status 8 gives left_guan_bi_icon and 20951. Any other pair leaves the row
            // unclickable with no icon.
            if (servicetype==0){
                if (evaluationStatus==13){//驳回图片
                    holder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_bo_hui_icon);
                    //跳转到ocr  点击事件
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String vinCode=detail.getVin();
                            //重新拍照OCR识别
                            DataUtil.setGlobalEvaluationNo(detail.getEvaluationNo());
                            // The evaluation number and then this flag are stored through DataUtil
                            // before any screen starts. Each click branch below follows the same
                            // order.
                            DataUtil.setGlobalRejectOrClose(20851);//驳回
                            // valuation_ocr equal to 1 sends the user to the detection entry
                            // screen chosen by checkModel. Otherwise the photo screen opens with
                            // the report number, mode 2 and the VIN.
                            if(valuation_ocr == 1){
                                readConfigCheck(detail);
                            }else{
                                CloudDetectionEntryPhotoActivity.startIntentCloudDetectionPhotoActivity((Activity) context, detail.getReportNo(),"","2","",vinCode);
                            }
                        }
                    });

                }else if (evaluationStatus==14){//关闭图片
                    holder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_guan_bi_icon);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //重新拍照OCR识别
                            String vinCode=detail.getVin();
                            DataUtil.setGlobalEvaluationNo(detail.getEvaluationNo());
                            DataUtil.setGlobalRejectOrClose(20951);//关闭
                            if(valuation_ocr == 1){
                                readConfigCheck(detail);
                            }else{
                                CloudDetectionEntryPhotoActivity.startIntentCloudDetectionPhotoActivity((Activity) context, detail.getReportNo(),"","2","",vinCode);
                            }

                        }
                    });
                }
            }else if (servicetype==1){
                if (evaluationStatus==4){//驳回图片
                    holder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_bo_hui_icon);
                    //跳转到ocr  点击事件
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //重新拍照OCR识别
                            String vinCode=detail.getVin();
                            DataUtil.setGlobalEvaluationNo(detail.getEvaluationNo());
                            DataUtil.setGlobalRejectOrClose(20851);//驳回
                            if(valuation_ocr == 1){
                                readConfigCheck(detail);
                            }else{
                                CloudDetectionEntryPhotoActivity.startIntentCloudDetectionPhotoActivity((Activity) context, detail.getReportNo(),"","2","",vinCode);
                            }
                        }
                    });

                }else if (evaluationStatus==8){//关闭图片
                    holder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_guan_bi_icon);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //重新拍照OCR识别
                            String vinCode=detail.getVin();
                            DataUtil.setGlobalEvaluationNo(detail.getEvaluationNo());
                            DataUtil.setGlobalRejectOrClose(20951);//关闭
                            if(valuation_ocr == 1){
                                readConfigCheck(detail);
                            }else{
                                CloudDetectionEntryPhotoActivity.startIntentCloudDetectionPhotoActivity((Activity) context, detail.getReportNo(),"","2","",vinCode);
                            }

                        }
                    });
                }
            }else if (servicetype==2){
                if (evaluationStatus==13){//驳回图片
                    holder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_bo_hui_icon);
                    //跳转到ocr  点击事件
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //重新拍照OCR识别
                            String vinCode=detail.getVin();
                            DataUtil.setGlobalEvaluationNo(detail.getEvaluationNo());
                            DataUtil.setGlobalRejectOrClose(20851);//驳回
                            if(valuation_ocr == 1){
                                readConfigCheck(detail);
                            }else{
                                CloudDetectionEntryPhotoActivity.startIntentCloudDetectionPhotoActivity((Activity) context, detail.getReportNo(),"","2","",vinCode);
                            }
                        }
                    });

                }else if (evaluationStatus==8){//关闭图片
                    holder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_guan_bi_icon);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //重新拍照OCR识别
                            String vinCode=detail.getVin();
                            DataUtil.setGlobalEvaluationNo(detail.getEvaluationNo());
                            DataUtil.setGlobalRejectOrClose(20951);//关闭
                            if(valuation_ocr == 1){
                                readConfigCheck(detail);
                            }else{
                                CloudDetectionEntryPhotoActivity.startIntentCloudDetectionPhotoActivity((Activity) context, detail.getReportNo(),"","2","",vinCode);
                            }

                        }
                    });
                }
            }
            // Only rows with status 3 show the delete button and the divider. The status 1 and 2
            // branches set both to INVISIBLE, so recycled rows never keep them.
            holder.slideId.setVisibility(View.VISIBLE);//滑动删除item
            holder.line.setVisibility(View.VISIBLE);
            holder.tvDraftboxItemContentPuttime.setText("提交时间:"+detail.createTimeDocument);
            // This row shows the reject time instead of the expected finish time, in the same text
            // view.
            holder.tvDraftboxItemContentRejecttime.setText("驳回时间:"+detail.rejectTimeDocument);

            holder.slideId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel listener is empty. Confirming deletes the item through model by
                    // evaluation number, then logs a marker. Unlike drafts, no
                    // OndeleteItemClickListener is told about the deletion.
                    DialogUtils.showMessageDialogNoTitle(context, "", "确认删除？", "取消", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            model.deleteCar((Activity) context,detail.getEvaluationNo());

                            FilePutUtils.writeFile("JGB_RejectDelete_Click");

                        }
                    });                }
            });
        }else if (!TextUtils.isEmpty(jigubangStatus)&&jigubangStatus.equals("1")){



            // Status 1 and 2 differ only in the mode passed to startIntentCarDetailActivity:
            // ArchivesCarDetailActivity.prepareDoing for 1, and the string 7 for 2. Both store the
            // evaluation number globally before starting the screen.
            holder.iv_draftbox_item_left_img.setVisibility(View.GONE);

            holder.slideId.setVisibility(View.INVISIBLE);//滑动删除item
            holder.line.setVisibility(View.INVISIBLE);

            holder.tvDraftboxItemContentPuttime.setText("提交时间："+detail.createTimeDocument);
            // The second line shows the expected finish time, in the text view the rejected branch
            // uses for the reject time.
            holder.tvDraftboxItemContentRejecttime.setText("预计完成时间: "+detail.predictedFinishTimeDocument);

            //点击事件
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataUtil.setGlobalEvaluationNo(detail.getEvaluationNo());
                    ArchivesCarDetailActivity.startIntentCarDetailActivity((Activity) context, detail.getReportNo(), detail.getEvaluationNo(), ""
                            , ArchivesCarDetailActivity.prepareDoing, "", detail.getVin());
                }
            });
        }else if (!TextUtils.isEmpty(jigubangStatus)&&jigubangStatus.equals("2")){


            // Same layout as status 1: no icon, hidden delete button, and submit and expected
            // finish times.
            holder.iv_draftbox_item_left_img.setVisibility(View.GONE);

            holder.slideId.setVisibility(View.INVISIBLE);//滑动删除item
            holder.line.setVisibility(View.INVISIBLE);
            holder.tvDraftboxItemContentPuttime.setText("提交时间："+detail.createTimeDocument);
            holder.tvDraftboxItemContentRejecttime.setText("预计完成时间: "+detail.predictedFinishTimeDocument);

            //点击事件
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataUtil.setGlobalEvaluationNo(detail.getEvaluationNo());
                    ArchivesCarDetailActivity.startIntentCarDetailActivity((Activity) context, detail.getReportNo(), detail.getEvaluationNo(), ""
                            , "7", "", detail.getVin());
                }
            });

        }
    }

    /**
     * 按检测方式进入检测录入页
     */
    private void readConfigCheck(ValueGarageListItems.DataBean.ListBean garageListItem){
        // A Standard checkModel maps to mode 102 and any other value to 101. Both calls pass an
        // empty first argument, the report number and the string 2. checkModel must not be null.
        if (garageListItem.checkModel.equals("Standard")) {//标准
            CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity) context, "", garageListItem.getReportNo(),"2",102);
        } else {//快检
            CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity) context, "", garageListItem.getReportNo(),"2",101);

        }
    }

    /**
     * Expects epoch milliseconds as text and formats them in the device's default time zone. Text
     * that is not a whole number throws NumberFormatException, which leaves getView uncaught.
     */
    private String genTimeStr(String oldtime) {//时间戳转换成日期字符串
        CYPLogger.i(TAG, "genTimeStr: oldtime:" + oldtime);
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The boxed Long is passed to format as a Number, which SimpleDateFormat reads as
        // milliseconds since the epoch.
        Long time = Long.parseLong(oldtime);
        String time_converted = simpleDateFormat.format(time);
        return time_converted;
    }
    private CYPDBHelper dbHelper;
    private final String drivingLicenseTable = "tb_drivingLicense";
    /**
     * Used by rejected rows to delete items. Both constructors create it.
     */
    private CarDetailModel model;

    /**
     * 本地草稿列表
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void handleLocalList(DraftMiddleViewHolder holder, final HashMap drafts,View convertView) {
        // Every value is read by key and cast to String. A missing key gives null, and a value of
        // another type would throw ClassCastException.
        final String licenseModel =(String) drafts.get("licensemodel");
        final String vin = (String) drafts.get("vin");
        final String imgpath=(String)drafts.get("homepicture");
        final String license=(String)drafts.get("license");
        final String modelCode=(String)drafts.get("modelcode");
        final String time=(String) drafts.get("createdate");
        final String uuid=(String) drafts.get("uu_id");
        final String reportcode=(String) drafts.get("reportcode");
        final String isocr=(String) drafts.get("isocr");
        //点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing: isocr equal to isOcr opens the photo screen in mode 4 with the uuid and
                // the VIN. Otherwise a modelcode of 102 gives 102, any other non-empty code gives
                // 101, and a null or empty code defaults to 102.
                if(!TextUtils.isEmpty(isocr)&&isocr.equals("isOcr")){//orc拍照评估订单
                    CloudDetectionEntryPhotoActivity.startIntentCloudDetectionPhotoActivity((Activity) context, reportcode,"","4",uuid,vin);
                }else {//非ocr

                    if (modelCode != null && !modelCode.equals("")) {//有检测方式
                        if (modelCode.equals("102")) {//标准
                            CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity) context, uuid, reportcode,"4",102);
                        } else {
                            CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity) context, uuid, reportcode,"4",101);
                        }
                    } else {//默认标准
                        CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity) context, uuid, reportcode,"4",102);
                    }
                }

            }

        });
        RequestOptions ro=new RequestOptions();
        ro.placeholder(R.mipmap.jinggubang);
        // A null homepicture path leaves only the placeholder image.
        Glide.with(convertView.getContext()).load(imgpath).apply(ro).into(holder.ivDraftboxItemContentImg);
        if (vin != null && !vin.equals("")) {
            holder.tvDraftboxItemContentVin.setText(vin);
        } else {
            holder.tvDraftboxItemContentVin.setText("");
        }
        // Drafts hide the put-time line and use the reject-time line for the creation time
        // instead.
        holder.tvDraftboxItemContentPuttime.setVisibility(View.INVISIBLE);
        //创建时间
        if (time != null && !time.equals("")) {
            // createdate must hold epoch milliseconds as text, because genTimeStr parses it as a
            // long.
            holder.tvDraftboxItemContentRejecttime.setText("创建时间: "+genTimeStr(time));
        }else {
            holder.tvDraftboxItemContentRejecttime.setText("");
        }
        if (license != null && !license.equals("")) {
            holder.tvDraftboxItemContentBrandname.setText(license);
        }else {
            holder.tvDraftboxItemContentBrandname.setText("");

        }

        //滑动删除
        holder.slideId.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //弹出
                DialogUtils.showMessageDialogNoTitle(context, "", "确认删除？", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirmation logs a marker and hands the uuid over only when a
                        // listener is set. The adapter does not remove the draft from details
                        // here.
                        if (ondeleteItemClickListener != null) {
                            FilePutUtils.writeFile("JGB_DraftsDelete_Click");
                            ondeleteItemClickListener.onDeleteItemClick(uuid);

                        }

                    }
                });
            }
        });


    }


    static class DraftMiddleViewHolder {
        @BindView(R.id.iv_draftbox_item_content_img)
        ImageView ivDraftboxItemContentImg;
        @BindView(R.id.tv_draftbox_item_content_vin)
        TextView tvDraftboxItemContentVin;
        @BindView(R.id.tv_draftbox_item_content_brandname)
        TextView tvDraftboxItemContentBrandname;
        @BindView(R.id.tv_draftbox_item_content_puttime)
        TextView tvDraftboxItemContentPuttime;
        @BindView(R.id.tv_draftbox_item_content_rejecttime)
        TextView tvDraftboxItemContentRejecttime;
        @BindView(R.id.rl_draftbox_item_content)
        LinearLayout rlDraftboxItemContent;
        @BindView(R.id.slide_id)
        TextView slideId;
        @BindView(R.id.v_line)
        View line;
        /**
         * Status icon on the left, shown only for in-progress rows with status 3, and hidden for
         * the other statuses.
         */
        @BindView(R.id.iv_draftbox_item_left_img)
        ImageView iv_draftbox_item_left_img;
        @BindView(R.id.isrush)
        ImageView isrush;

        DraftMiddleViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Row views for finished items, bound from item_valuationgarage_finish_list. The field isure
     * maps to the id garage_list_finish_issure.
     */
    static class ValuefinishViewHolder {//计估邦完成
        @BindView(R.id.iv_draftbox_item_content_img)
        ImageView ivDraftboxItemContentImg;
        @BindView(R.id.tv_valuationlist_item_content_title)
        TextView tvValuationlistItemContentTitle;
        @BindView(R.id.tv_draftbox_item_content_vin)
        TextView tvDraftboxItemContentVin;
        @BindView(R.id.tv_draftbox_item_content_licencename)
        TextView tvDraftboxItemContentLicencename;
        @BindView(R.id.tv_draftbox_item_content_price)
        TextView tvDraftboxItemContentPrice;

        @BindView(R.id.rl_draftbox_item_content)
        LinearLayout rlDraftboxItemContent;
        @BindView(R.id.tv_valuelist_finish_timedescribe)
        TextView tvValuelistFinishTimedescribe;
        @BindView(R.id.slide_id)
        TextView slideId;
        @BindView(R.id.garage_list_finish_issure)
        ImageView isure;
        @BindView(R.id.isrush)
        ImageView isrush;

        ValuefinishViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * HashMap elements are drafts. For all other elements, a status string of 4 or 5 means
     * finished, and any other value means in progress. Example: status 2 gives type 1 and status 5
     * gives type 2. A null status throws NullPointerException here, before getView runs.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        Object obj = details.get(position);
        if (obj instanceof HashMap) {
            type = viewTYPE_DRAFT;

        } else {
            ValueGarageListItems.DataBean.ListBean listBean = (ValueGarageListItems.DataBean.ListBean) obj;
            if (listBean.getJgbEvaluationStatus().equals("4")||listBean.getJgbEvaluationStatus().equals("5")){//已完成
                type=viewTYPE_FINISH;

            }else  {
                type = viewTYPE_MIDDLE;

            }
        }

        return type;
    }

    /**
     * Must equal the number of distinct values getItemViewType can return. The list keeps one
     * recycling pool per type, based on this count.
     */
    @Override
    public int getViewTypeCount() {
        // 返回布局的种类总数
        return 3;
    }

}
