/*
 * Shows a list of strings as one TextView per RecyclerView row, with the data list and context
 * handled by ArchivesBaseRecyclerAdapter and one text gravity set for the whole adapter.
 */
package com.velvimex.cypcloudcheck.archives.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;

import java.util.List;

public class PicDialogAdapter extends ArchivesBaseRecyclerAdapter<String, PicDialogAdapter.EditInfoViewHolder> {
    /**
     * Centered unless the three-argument constructor passes another gravity.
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
    protected void bindItemData(PicDialogAdapter.EditInfoViewHolder viewHolder, String data, int position) {
        viewHolder.tv.setText(data);
        // Set on every bind, so recycled rows always carry this adapter's gravity.
        viewHolder.tv.setGravity(gravity);
    }

    @Override
    public PicDialogAdapter.EditInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.check_js_item_textview,parent,false);
        PicDialogAdapter.EditInfoViewHolder vh = new PicDialogAdapter.EditInfoViewHolder(contentView);
        return vh;
    }




    public static class EditInfoViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        public EditInfoViewHolder(View itemView) {
            super(itemView);
            // The layout's root view must itself be a TextView, since the row view is cast to one
            // directly.
            tv = (TextView)itemView;
        }
    }

}
