/*
 * Renders a grid of purchase and sale choices and tracks a single highlighted cell. getView styles
 * each cell from clickTemp, the index of the current selection, and attaches an OnClickListener.
 * That listener records the tapped index in clickTemp and forwards the view, index and arrow
 * ImageView to the registered OnGridItemClickListener. The click does not redraw the grid, so the
 * caller must call notifyDataSetChanged, after setSelection or from the listener, for the
 * highlight to move.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.SignChannelBean;
import com.velvimex.cypcloudcheck.checks.bean.WangbaoquanModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/***
 * 购销方式
 */
public class BuySaleWayBaseAdapter<E> extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<E> mUseNature;
    /**
     * Index of the highlighted cell; -1 matches no position, so nothing is highlighted until
     * setSelection or a click sets it.
     */
    private int clickTemp = -1;
    /**
     * When true, the last cell shows the arrow while it is selected.
     */
    private boolean issale = false;
    /*点击监听*/
    private OnGridItemClickListener mOnGridItemClickListener;

    public BuySaleWayBaseAdapter(Context ctx, ArrayList<E> useNatures, boolean is) {
        mContext = ctx;
        mUseNature = useNatures;
        issale = is;
    }

    /**
     * Only stores the index; a redraw is needed before the grid reflects it.
     */
    public void setSelection(int position) {
        clickTemp = position;
    }

    @Override
    public int getCount() {
        return mUseNature.size();
    }

    @Override
    public Object getItem(int position) {
        return mUseNature.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item_buy_sale_item_layout, null);
            holder = new ViewHolder();
            holder.use_nature_grid_item_text = (TextView) convertView.findViewById(R.id.use_nature_grid_item_text);//购销方式
            holder.use_nature_grid_item_layout = (RelativeLayout) convertView.findViewById(R.id.use_nature_grid_item_layout);//gridview item 布局
            holder.imageView = (ImageView) convertView.findViewById(R.id.data_arrow);//箭头
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reset before styling because convertView may be a recycled cell that previously showed
        // the arrow.
        holder.imageView.setVisibility(View.INVISIBLE);
        if (clickTemp == position) {
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_538eeb));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_round_blue_538eeb_contentempty);
            // Example: with 4 items and issale true, the arrow appears only when clickTemp is 3;
            // with issale false it never appears.
            if (clickTemp == (mUseNature.size()-1)&&issale) {
                holder.imageView.setVisibility(View.VISIBLE);
            } else {
                holder.imageView.setVisibility(View.INVISIBLE);
            }

        } else {
            holder.use_nature_grid_item_text.setTextColor(mContext.getResources().getColor(R.color.color_555555));
            holder.use_nature_grid_item_layout.setBackgroundResource(R.drawable.bg_round_white_e4e4e4_0);
        }

        // Elements are untyped, so the label is taken by type: the name field of InandOutstockDate
        // or the channel name of SignChannelBean; elements of any other type get no text set.
        if (mUseNature.get(position) instanceof WangbaoquanModel.DataBean.InandOutstockDate) {
            holder.use_nature_grid_item_text.setText(((WangbaoquanModel.DataBean.InandOutstockDate) mUseNature.get(position)).name);//gridview item 文本
        }else if (mUseNature.get(position) instanceof SignChannelBean){
            holder.use_nature_grid_item_text.setText(((SignChannelBean) mUseNature.get(position)).getChannelName());//gridview item 文本
        }
        // A new listener is attached on every bind so it carries the position and arrow of the row
        // this recycled view currently shows.
        holder.use_nature_grid_item_layout.setOnClickListener(new OnClickListener(position,holder.imageView));//点击item
        return convertView;
    }

    /**
     * 设置点击监听
     *
     * @param l
     */
    public void setOnGridItemClickListener(OnGridItemClickListener l) {
        mOnGridItemClickListener = l;

    }

    /***
     * 点击监听
     */
    @NBSInstrumented
    private class OnClickListener implements View.OnClickListener {
        int mPosition;
        ImageView imageView;
        private OnClickListener(int position ,ImageView imageView) {
            mPosition = position;
            this.imageView=imageView;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Updated before the callback so that a notifyDataSetChanged made inside it already
            // draws the tapped cell as selected.
            clickTemp = mPosition;
            if (mOnGridItemClickListener != null) {
                mOnGridItemClickListener.onItemClick(v, mPosition,imageView);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /***
     * 事件监听接口
     */
    public interface OnGridItemClickListener {
        void onItemClick(View v, int position, ImageView imageView);
    }

    private class ViewHolder {
        TextView use_nature_grid_item_text;
        RelativeLayout use_nature_grid_item_layout;
        ImageView imageView;
    }
}
