/*
 * Shows a list of strings as one-TextView rows in a RecyclerView, and applies a single text
 * alignment, chosen per adapter instance, to every row.
 */
package com.velvimex.valuation.jsbridgewv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvimex.valuation.R;

import java.util.List;

public class PicDialogAdapter extends BaseRecyclerAdapter<String, PicDialogAdapter.EditInfoViewHolder> {

    /**
     * Applies to all rows; the two-argument constructor keeps this centered default.
     */
    private int gravity = Gravity.CENTER;
    public PicDialogAdapter(List<String> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    public PicDialogAdapter(List<String> mDatas, Context mContext, int gravity) {
        super(mDatas, mContext);
        this.gravity = gravity;
    }

    @Override
    protected void bindItemData(EditInfoViewHolder viewHolder, String data, int position) {

        viewHolder.tv.setText(data);
        viewHolder.tv.setGravity(gravity);
    }

    @Override
    public EditInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // without adding it, since RecyclerView attaches rows itself.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.js_item_textview, parent, false);
        EditInfoViewHolder vh = new EditInfoViewHolder(contentView);
        return vh;
    }

    public static class EditInfoViewHolder extends RecyclerView.ViewHolder {

        TextView tv;

        public EditInfoViewHolder(View itemView) {
            super(itemView);
            // The cast holds only while the row layout's root view is a TextView; any other root
            // throws ClassCastException here.
            tv = (TextView) itemView;
        }
    }
}
