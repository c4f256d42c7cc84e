/*
 * Lists the media files found in one directory as grid cells, showing a thumbnail for jpg files
 * and a take-photo layout for any other type. Each getCount call rescans the directory and stores
 * the result in allFiles. getItem and getView index that list, so they depend on getCount having
 * run first and on the directory not changing in between. Rows are recycled through a ViewHolder
 * kept as the view's tag.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.BitmapUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class ValuationShowPhotoAdapter extends BaseAdapter {
    private final Context mContext;
    private final String mFilePath;
    /**
     * Refilled on every getCount call and null until the first one.
     */
    private ArrayList<File> allFiles;

    /**
     * Caches the two child views found once per inflated row, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        RelativeLayout open_plat_form_take_photo_layout;
        ImageView open_plat_form_show_photo_iv;
    }

    public ValuationShowPhotoAdapter(Context mContext, String mFilePath) {
        this.mContext = mContext;
        this.mFilePath = mFilePath;
    }

    @Override
    public int getCount() {
        // Creates the directory when it is missing, so the scan below always runs against an
        // existing folder.
        File mfile = new File(mFilePath);
        if (!mfile.exists()) {
            mfile.mkdirs();
        }
        allFiles = FileUtils.getAllMediaFiles(mFilePath);
        return allFiles.size();
    }

    @Override
    public Object getItem(int position) {
        return allFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever files are added or removed between scans.
        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_open_plat_form_add_photo, null);
            viewHolder.open_plat_form_take_photo_layout = (RelativeLayout)
                    convertView.findViewById(R.id.open_plat_form_take_photo_layout);
            viewHolder.open_plat_form_show_photo_iv = (ImageView)
                    convertView.findViewById(R.id.open_plat_form_show_photo_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)
                    convertView.getTag();
        }
        String file_type = FileUtils.getFileType(allFiles.get(position));
        // Only the exact lowercase type string jpg gets a thumbnail; every other type shows the
        // take-photo layout instead.
        if (file_type.equals("jpg")) {
            viewHolder.open_plat_form_take_photo_layout.setVisibility(View.GONE);
            viewHolder.open_plat_form_show_photo_iv.setVisibility(View.VISIBLE);
            String fileName = allFiles.get(position).getName();
            // The path is built by plain concatenation, so mFilePath must end with a separator for
            // it to name the listed file.
            Bitmap bitmap = BitmapUtil.createImageThumbnail(mFilePath + fileName);
            viewHolder.open_plat_form_show_photo_iv.setImageBitmap(bitmap);

        } else {
            viewHolder.open_plat_form_take_photo_layout.setVisibility(View.VISIBLE);
            viewHolder.open_plat_form_show_photo_iv.setVisibility(View.GONE);
        }


        return convertView;
    }
}
