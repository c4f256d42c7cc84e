/*
 * Shows draft records from a local table as swipeable list rows, each row a HashMap of column name
 * to value kept in mListData, which callers fill. getView inflates a row, binds its text and
 * image, and opens the draft in CloudDetectionEntryActivity when the content area is tapped.
 * Tapping slideId deletes that record by uu_id, reloads at most ten rows from tb_drivingLicense
 * and calls notifyDataSetChanged. getView and genTimeStr need API level N for android.icu date
 * formatting.
 */
package com.velvimex.valuation.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.support.annotation.RequiresApi;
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
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.valuation.R;
import com.velvimex.valuation.basecomponents.view.library.SlideLayout;
import com.velvimex.valuation.jsbridgewv.base.GlobalBaseInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class DraftListAdapter extends BaseAdapter {
    /**
     * getView reads the keys licensemodel, vin, homepicture, license, createdate, uu_id and
     * reportcode and casts each value to String. A delete replaces this list with a new one, so
     * another reference to the old list no longer matches what the adapter shows.
     */
    public ArrayList<HashMap<String, Object>> mListData = new ArrayList<HashMap<String, Object>>();
    private CYPDBHelper dbHelper;

    /**
     * Static, so every adapter instance shares one formatter; genTimeStr builds a new one on each
     * call and stores it here.
     */
    private static SimpleDateFormat simpleDateFormat;
    public static String DATE_TO_STRING_DETAIAL_PATTERN = "yyyy-MM-dd HH:mm";
    /**
     * Table used both for deleting a draft and for the reload query that follows.
     */
    private final String drivingLicenseTable = "tb_drivingLicense";
    /**
     * Cast to Activity when a row's content is tapped, so it must be an Activity context.
     */
    private Context context;

    public DraftListAdapter(Context context) {
       this.context=context;
        if (dbHelper == null) {
            dbHelper = CYPDBHelper.create(context);
        }
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    /**
     * Deletes the row whose uu_id column equals the argument. With no login bean or no member code
     * it returns without touching the table and without an exception, so the click handler takes
     * its success path. An exception from the delete reaches the caller.
     */
    private void deleteDraft(String uu_id) throws Exception {
        String memberCode = GlobalBaseInfo.getLoginUserDataBean() != null ? GlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null ? GlobalBaseInfo.getLoginUserDataBean().getSpMbCode() : "" : "";
        if (TextUtils.isEmpty(memberCode)) {
            return;
        }
        try {
            // The map gives dbHelper.delete the column name under "key" and the value to match
            // under "keyValue".
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("key", "uu_id");
            hashMap.put("keyValue", uu_id);
            dbHelper.delete(hashMap, drivingLicenseTable);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Reads oldtime as milliseconds since the epoch and formats it in the device time zone as
     * year-month-day hour:minute. For example, "86400000" gives "1970-01-02 00:00" on a UTC
     * device. A non-numeric string throws NumberFormatException, which getView does not catch.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private String genTimeStr(String oldtime) {
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date oldDate = new Date(Long.parseLong(oldtime));
        String oldDateStr = simpleDateFormat.format(oldDate);
        String newTime = simpleDateFormat.format(oldDate);
        return newTime;
    }

    @Override
    public HashMap getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a fresh row on every call instead of reusing convertView, so each row gets its own
     * holder and listeners.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        SlideLayout slideLayout = (SlideLayout) inflater.inflate(R.layout.item_demo_draftlist, parent, false);
        ViewHolder holder = new ViewHolder(slideLayout);
        slideLayout.setTag(holder);
        final HashMap<String, Object> drafts = mListData.get(position);
        String name = (String) drafts.get("licensemodel");
        String vin = (String) drafts.get("vin");
        String imgpath = (String) drafts.get("homepicture");
        String license = (String) drafts.get("license");
        // These values are final so the click listeners below can capture them.
        final String time = (String) drafts.get("createdate");
        final String uuid = (String) drafts.get("uu_id");
        final String reportcode = (String) drafts.get("reportcode");

        holder.rlDraftboxItemContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity) context,uuid,reportcode,"4",102);
            }
        });

        // Glide shows the placeholder while loading and the error image if loading fails, and
        // caches only the decoded resource on disk. Loading with the application context ties the
        // request to the application, not to the hosting Activity.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.jinggubang);
        options.error(R.mipmap.jiazaizhongimg);
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(parent.getContext().getApplicationContext())
                .load(imgpath)
                .apply(options)
                .into(holder.ivDraftboxItemContentImg);

        // A missing or empty value leaves its label blank instead of showing a prefix with nothing
        // after it.
        if (name != null && !name.equals("")) {
            holder.tvDraftboxItemContentTitle.setText(name);
        } else {
            holder.tvDraftboxItemContentTitle.setText("");
        }
        if (vin != null && !vin.equals("")) {
            holder.tvDraftboxItemContentVin.setText("VIN: " + vin);
        } else {
            holder.tvDraftboxItemContentVin.setText("");
        }
        if (time != null && !time.equals("")) {
            holder.tvDraftboxItemContentLasttime.setText("最后修改: " + genTimeStr(time));
        } else {
            holder.tvDraftboxItemContentLasttime.setText("");
        }
        if (license != null && !license.equals("")) {
            holder.tvDraftboxItemContentBrandname.setText("车牌号: " + license);
        } else {
            holder.tvDraftboxItemContentBrandname.setText("");
        }
        // Deletes the draft, shows a confirmation, then rebuilds the list from the table. If any
        // step throws, the failure message is shown instead.
        holder.slideId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    deleteDraft(uuid);
                    Toast.makeText(parent.getContext().getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
                    // The reload keeps only the ten rows with the highest _id, newest first, so
                    // after a delete the list shows at most ten drafts however many it held
                    // before.
                    String sql = "SELECT  * FROM '" + drivingLicenseTable + "'ORDER BY _id DESC LIMIT 10";
                    ArrayList<HashMap<String, Object>> hashMaps = dbHelper.queryBySqlReturnArrayList(sql);
                    mListData = hashMaps;
                    notifyDataSetChanged();
                } catch (Exception e) {
                    Toast.makeText(parent.getContext().getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return slideLayout;
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through
     * DraftListAdapter$ViewHolder_ViewBinding, which needs every listed id in the row layout.
     */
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

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
