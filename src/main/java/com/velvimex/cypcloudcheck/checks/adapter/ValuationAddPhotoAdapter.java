/*
 * Fills a grid with the media files found in one directory, followed by a single add-photo cell.
 * getCount rescans the directory on every call and caches the result in allFiles. getItem and
 * getView then read that cache, so they see the file list from the most recent count. A corner
 * list, set separately and matched by position, decides which thumbnails show the corner mark.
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
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.BitmapUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 车况备注照片: 目录中的照片(按 FileUtils.getAllMediaFiles 的顺序), 最后一格为添加照片。
 * 有备注的照片显示角标(setCornerArrayList 与照片同序, "isCorner" 为 "show")。
 */
public class ValuationAddPhotoAdapter extends BaseAdapter {
    private final Context mContext;
    private final String mFilePath;
    /**
     * Starts empty so that getItem and getView work before the first getCount; each scan replaces
     * it rather than adding to it.
     */
    private ArrayList<File> allFiles = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> mCornerArrayList;

    public ValuationAddPhotoAdapter(Context context, String filePath) {
        this.mContext = context;
        this.mFilePath = filePath;
    }

    public void setCornerArrayList(ArrayList<HashMap<String, Object>> cornerArrayList) {
        this.mCornerArrayList = cornerArrayList;
    }

    @Override
    public int getCount() {
        ArrayList<File> files = FileUtils.getAllMediaFiles(mFilePath);
        // A null scan result becomes an empty list, so the grid then shows only the add cell.
        allFiles = files == null ? new ArrayList<File>() : files;
        // 照片之后的一格为添加照片
        return allFiles.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The trailing add cell has no file and yields null. For example, with 3 files, positions
        // 0 to 2 give files and position 3 gives null.
        return position < allFiles.size() ? allFiles.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.check_gridview_item_supplement_show_photo, null);
        }
        RelativeLayout addLayout = (RelativeLayout) convertView.findViewById(R.id.cloud_supplement_photo_layout);
        RelativeLayout showLayout = (RelativeLayout) convertView.findViewById(R.id.cloud_supplement_show_photo_layout);
        ImageView photoIv = (ImageView) convertView.findViewById(R.id.cloud_supplement_show_photo_iv);
        ImageView cornerIv = (ImageView) convertView.findViewById(R.id.cloud_supplement_corner_iv);
        TextView reasonTv = (TextView) convertView.findViewById(R.id.cloud_supplement_photo_reason_tv);
        // The reason label is not used by this grid, so it is hidden on every bind, recycled views
        // included.
        reasonTv.setVisibility(View.GONE);
        if (position < allFiles.size()) {
            addLayout.setVisibility(View.GONE);
            showLayout.setVisibility(View.VISIBLE);
            // The thumbnail is decoded from the file path on each bind; this adapter keeps no
            // cache of bitmaps.
            Bitmap bitmap = BitmapUtil.createImageThumbnail(allFiles.get(position).getAbsolutePath());
            photoIv.setImageBitmap(bitmap);
            // Short or missing corner data means no mark. With 4 files and a 2-entry list,
            // positions 2 and 3 stay unmarked. String.valueOf turns a missing "isCorner" into
            // "null", which never equals "show".
            boolean isCorner = mCornerArrayList != null && mCornerArrayList.size() > position
                    && "show".equals(String.valueOf(mCornerArrayList.get(position).get("isCorner")));
            cornerIv.setVisibility(isCorner ? View.VISIBLE : View.GONE);
        } else {
            // Both layouts are set in both branches because a recycled view may come from the
            // other kind of cell.
            addLayout.setVisibility(View.VISIBLE);
            showLayout.setVisibility(View.GONE);
        }
        return convertView;
    }
}
