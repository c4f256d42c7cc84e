/*
 * Lists saved drafts, one map per draft, from the table named by drivingLicenseTable. Callers fill
 * mListData directly. Each row is a newly inflated SlideLayout. Tapping the row content opens
 * CloudDetectionEntryActivity for that draft. The delete button removes the draft by uu_id,
 * reloads the newest ten drafts and refreshes the list.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.view.library.SlideLayout;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class DraftListAdapter extends BaseAdapter {

    private CYPDBHelper dbHelper;

    /**
     * Public so callers can fill it. Each map holds one draft's columns by name, such as uu_id,
     * vin and createdate.
     */
    public ArrayList<HashMap<String, Object>> mListData = new ArrayList<HashMap<String, Object>>();

    private Context context;
    /**
     * Table used both to delete a draft and to reload the list afterwards.
     */
    private final String drivingLicenseTable = "tb_drivingLicense";

    public DraftListAdapter(Context context) {
        super();
        this.context = context;
        if (dbHelper == null) {
            dbHelper = CYPDBHelper.create(this.context);
        }
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    /**
     * Deletes only when the logged-in user has a non-empty member code. Otherwise it returns
     * without an exception, so the click handler continues on its success path. Any database
     * exception is passed on to the caller.
     */
    private void deleteDraft(String uu_id) throws Exception {
        String dgmembercode = "";
        if (null != CypGlobalBaseInfo.getLoginUserDataBean()) {
            if (null != CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode())
                dgmembercode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }
        if (!TextUtils.isEmpty(dgmembercode)) {
            try {
                HashMap<String, String> primarKey = new HashMap<String, String>();
                primarKey.put("key", "uu_id");
                primarKey.put("keyValue", uu_id);
                dbHelper.delete(primarKey, drivingLicenseTable);
            } catch (Exception e) {
                throw e;
            }
        }
    }

    @Override
    public HashMap getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever mListData is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        // convertView is not reused: every call inflates and binds a new row.
        SlideLayout slideLayout = (SlideLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.check_item_demo_draftlist, parent, false);

        View viewItemDraftbox = slideLayout;
        final ViewHolder viewHolder = new ViewHolder(viewItemDraftbox);
        slideLayout.setTag(viewHolder);

        HashMap<String, Object> drafts = mListData.get(position);
        String name = (String) drafts.get("licensemodel");
        String vin = (String) drafts.get("vin");
        String imgpath = (String) drafts.get("homepicture");
        String license = (String) drafts.get("license");
        String time = (String) drafts.get("createdate");
        final String uuid = (String) drafts.get("uu_id");
        final String reportcode = (String) drafts.get("reportcode");
        viewHolder.rlDraftboxItemContent.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // context is cast to Activity here, so the adapter must be created with an
                        // Activity for row taps to work.
                        CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity) context, uuid,
                                reportcode, "4", 102);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }
        );

        // Disk caching keeps the decoded image, the memory cache is skipped, and the colour shows
        // until the load finishes.
        RequestOptions options = new RequestOptions();
        //图片缓存
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        options.placeholder(R.color.ccp_attentoin_color);
        options.skipMemoryCache(true);
        options.fitCenter();

        // Loading with the application context ties the request to the application's lifecycle
        // rather than the screen's.
        Glide.with(parent.getContext().getApplicationContext())
                .load(imgpath)
                .apply(options)
                .into(viewHolder.ivDraftboxItemContentImg);

        // A null or empty value shows blank text rather than a bare label such as "VIN: ".
        if (null != name && !name.equals(""))
            viewHolder.tvDraftboxItemContentTitle.setText(name);
        else
            viewHolder.tvDraftboxItemContentTitle.setText("");
        if (null != vin && !vin.equals(""))
            viewHolder.tvDraftboxItemContentVin.setText("VIN: " + vin);
        else
            viewHolder.tvDraftboxItemContentVin.setText("");
        if (null != time && !time.equals("")) {
            viewHolder.tvDraftboxItemContentLasttime.setText("最后修改: " + genTimeStr(time));
        } else
            viewHolder.tvDraftboxItemContentLasttime.setText("");
        if (null != license && !license.equals(""))
            viewHolder.tvDraftboxItemContentBrandname.setText("车牌号: " + license);
        else
            viewHolder.tvDraftboxItemContentBrandname.setText("");

        viewHolder.slideId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Any exception from the delete or the reload shows the failure toast instead, and
                // mListData is then left unchanged.
                try {
                    deleteDraft(uuid);
                    Toast.makeText(parent.getContext().getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
                    // After a delete the list holds at most the ten rows with the highest _id,
                    // whatever it held before.
                    String sql = "SELECT  * FROM \'" + drivingLicenseTable + "\'" +
                            "ORDER BY _id DESC LIMIT 10";
                    ArrayList<HashMap<String, Object>> list = dbHelper.queryBySqlReturnArrayList(sql);
                    mListData = list;
                    notifyDataSetChanged();
                } catch (Exception e) {
                    Toast.makeText(parent.getContext().getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        return viewItemDraftbox;
    }

    static class ViewHolder {
        @BindView(R.id.iv_draftbox_item_content_img)
        ImageView ivDraftboxItemContentImg;
        @BindView(R.id.tv_draftbox_item_content_title)
        TextView tvDraftboxItemContentTitle;
        @BindView(R.id.tv_draftbox_item_content_vin)
        TextView tvDraftboxItemContentVin;
        @BindView(R.id.tv_draftbox_item_content_brandname)
        TextView tvDraftboxItemContentBrandname;
        @BindView(R.id.tv_draftbox_item_content_lasttime)
        TextView tvDraftboxItemContentLasttime;
        @BindView(R.id.rl_draftbox_item_content)
        LinearLayout rlDraftboxItemContent;
        @BindView(R.id.slide_id)
        TextView slideId;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Reads the stored string as epoch milliseconds and formats it as year-month-day hour:minute
     * in the default time zone. A non-numeric value throws NumberFormatException out of getView.
     */
    private String genTimeStr(String oldtime) {
        //将毫秒转化为时间格式
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(Long.parseLong(String.valueOf(oldtime)));
        String sb1 = formatter1.format(date);
        String sb2 = formatter1.format(date);
        return sb2;
    }

}
