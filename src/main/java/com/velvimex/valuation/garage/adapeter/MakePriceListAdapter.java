/*
 * Shows valuation records as list rows with a photo, VIN, licence, model, submit time, member name
 * and two prices, and opens the record's inspection report on tap. Callers fill the public details
 * list, and getView casts each entry to MakePriceListItemBean.DataBean.ListBean whatever T is.
 * Rows recycle through a tagged ViewHolder that ButterKnife fills. The context must be an
 * Activity, because both inflation and the click handler cast it.
 */
package com.velvimex.valuation.garage.adapeter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.cypcloudcheck.archives.activity.ArchivesCarDetailActivity;
import com.velvimex.valuation.R;
import com.velvimex.valuation.garage.bean.MakePriceListItemBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

public class MakePriceListAdapter<T> extends BaseAdapter {
    public Context context;
    /**
     * Read on every getCount and getView call, so its contents define the rows, and it is public
     * for callers to fill.
     */
    public ArrayList<T> details = new ArrayList<>();

    public MakePriceListAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int i) {
        return details.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder itemHolder = null;
        if (convertView == null) {
            // Casting to Activity here means an application or service context fails on the first
            // inflated row.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.make_price_list_item,
                    null);
            itemHolder = new ViewHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ViewHolder) convertView.getTag();
        }
        // A ClassCastException follows if details holds anything other than this bean type.
        final MakePriceListItemBean.DataBean.ListBean garageListItem = (MakePriceListItemBean.DataBean.ListBean) details
                .get(position);
        // convertView is passed along so the click listener is reattached to the recycled view for
        // this row's item.
        handleworkingList(itemHolder, garageListItem, convertView);
        return convertView;
    }

    private void handleworkingList(ViewHolder itemHolder,
                                   final MakePriceListItemBean.DataBean.ListBean garageListItem, View convertView) {
        // A null entry leaves the recycled row's earlier texts, image and click listener in place.
        if (garageListItem != null) {
            // Passes 0 as the placeholder resource for the image load.
            ImageHelper.getInstance().load(garageListItem.imgUrl, itemHolder.ivDraftboxItemContentImg, 0);
            itemHolder.tvDraftboxItemContentVin.setText("VIN:" + garageListItem.getVin());
            itemHolder.tvDraftboxItemContentBrandname.setText(garageListItem.getLicense());
            itemHolder.tvDraftboxItemContentPuttime.setText(garageListItem.getModelName());
            itemHolder.tvDraftboxItemContentRejecttime.setText("提交时间:   " + garageListItem.getCreateTime());
            itemHolder.checker_name.setText(garageListItem.getMemberName());

            // A null or empty price is shown as "--", so an empty string for evalPrice displays
            // "--" instead of a blank field.
            if (garageListItem.getEvalPrice() != null && !garageListItem.getEvalPrice().equals("")) {
                itemHolder.buyprice.setText(garageListItem.getEvalPrice());
            } else {
                itemHolder.buyprice.setText("--");
            }
            if (garageListItem.getEvalMaxPrice() != null && !garageListItem.getEvalMaxPrice().equals("")) {
                itemHolder.sellprice.setText(garageListItem.getEvalMaxPrice());
            } else {
                itemHolder.sellprice.setText("--");
            }
            //只去检测好的基本信息 即可
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // imgUrl is passed in two argument slots, and the evaluation and report
                    // numbers identify which report the detail screen opens.
                    ArchivesCarDetailActivity.start((Activity) context, garageListItem.imgUrl, "检测报告", garageListItem.getModelName(),
                            "", garageListItem.imgUrl, garageListItem.getEvaluationNo(), garageListItem.reportNo, 0, 0, 101);//价格估值跳转档案报告101
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter's default getItemViewType returns 0 for every row, so all rows share one
        // recycle pool even though three types are declared.
        return 3;
    }

    /**
     * Static, so holders keep no reference to the adapter, and ButterKnife.bind fills all nine
     * fields from the row view.
     */
    static class ViewHolder {
        @BindView(R.id.iv_draftbox_item_content_img)
        ImageView ivDraftboxItemContentImg;
        @BindView(R.id.tv_draftbox_item_content_puttime)
        TextView tvDraftboxItemContentPuttime;
        @BindView(R.id.tv_draftbox_item_content_vin)
        TextView tvDraftboxItemContentVin;
        @BindView(R.id.tv_draftbox_item_content_brandname)
        TextView tvDraftboxItemContentBrandname;
        @BindView(R.id.tv_draftbox_item_content_rejecttime)
        TextView tvDraftboxItemContentRejecttime;
        @BindView(R.id.rl_draftbox_item_content)
        LinearLayout rlDraftboxItemContent;
        @BindView(R.id.buyprice)
        TextView buyprice;
        @BindView(R.id.sellprice)
        TextView sellprice;
        @BindView(R.id.checker_name)
        TextView checker_name;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
