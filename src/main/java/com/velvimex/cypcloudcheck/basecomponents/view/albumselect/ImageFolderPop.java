/*
 * Shows image folders in a popup that is as wide as the screen and two thirds of the display
 * height. Each row shows a folder's name, its image count and a rounded thumbnail of its first
 * image, loaded through Glide. Tapping a row hands the ImageBucket to the PopCallback and closes
 * the popup, but only when a callback is set. When the popup closes, onDismiss forwards to the
 * DissmissListener.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.albumselect;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvimex.cpycloudcheck.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * The popup is its own dismiss listener, so every way of closing it ends in onDismiss.
 */
public class ImageFolderPop extends PopupWindow implements PopupWindow.OnDismissListener {

    public interface PopCallback {
        /**
         * Receives the bucket the user tapped.
         */
        void getFloder(ImageBucket bean);
    }

    Activity activity;
    ListView act_image_folder_lv;
    /**
     * The adapter reads this list by reference on each getCount and getItem call.
     */
    List<ImageBucket> bucketsList;
    PopCallback callback;
    FolderAdapter adapter;

    public ImageFolderPop(List<ImageBucket> bucketsList, Activity activity) {
        this.bucketsList = bucketsList;
        this.activity = activity;
        // init inflates through activity and builds the adapter over bucketsList, so both fields
        // must be assigned first.
        init();
    }

    private void init() {
        View root = LayoutInflater.from(activity).inflate(R.layout.act_image_bucket, null);
        act_image_folder_lv = (ListView) root.findViewById(R.id.act_image_folder_lv);
        adapter = new FolderAdapter();
        act_image_folder_lv.setAdapter(adapter);

        act_image_folder_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // With no callback set, a tap does nothing and the popup stays open.
                if (callback != null) {
                    callback.getFloder(adapter.getItem(position));
                    dismiss();
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The width matches the parent and the height comes from getHight, which gives two thirds
        // of the display height.
        setHeight(getHight());
        setFocusable(true);
        setOnDismissListener(this);
        // On older platform versions a PopupWindow closes on an outside touch only when it has a
        // background, so an empty BitmapDrawable is set together with outside-touchable.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }

    class FolderAdapter extends BaseAdapter {
        LayoutInflater inflater;

        public FolderAdapter() {
            this.inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return bucketsList.size();
        }

        @Override
        public ImageBucket getItem(int position) {
            return bucketsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item id is 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewX viewX;
            // A newly inflated row caches its three child views in a ViewX tag. Recycled rows take
            // the cached views back from the tag instead of looking them up again.
            if (convertView == null) {
                viewX = new ViewX();
                convertView = inflater.inflate(R.layout.item_image_bucket, null);
                viewX.folderPic = (ImageView) convertView.findViewById(R.id.item_imagebucket_img);
                viewX.folderName = (TextView) convertView.findViewById(R.id.item_imagebucket_name);
                viewX.filecount = (TextView) convertView.findViewById(R.id.item_imagebucket_count);
                convertView.setTag(viewX);
            } else {
                viewX = (ViewX) convertView.getTag();
            }
            ImageBucket folder = getItem(position);
            viewX.folderName.setText(folder.bucketName);
            viewX.filecount.setText(String.valueOf(folder.count));
            // Only the first image's path is used, so each bucket must hold at least one image or
            // get(0) throws IndexOutOfBoundsException.
            dispalyDarkRoundImg(activity, folder.imageList.get(0).imagePath, viewX.folderPic);
            return convertView;
        }
    }


    /**
     * Loads the image with a colour placeholder, fits it to the centre and then applies
     * GlideRoundTransform. The transformed result is cached on disk and the memory cache is kept.
     */
    public static void dispalyDarkRoundImg(Context context, String url, ImageView image) {
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        options.placeholder(R.color.ccp_attentoin_color);
        options.skipMemoryCache(false);
        options.fitCenter();
        options.transform(new GlideRoundTransform(context));
        Glide.with(context).load(url)
                .apply(options)
                .into(image);
    }

    /**
     * 弹出框回调
     */
    public void setCallback(PopCallback callback) {
        this.callback = callback;
    }

    /**
     * 关闭弹出框回调
     */
    @Override
    public void onDismiss() {
        dismiss();
        // setDissmissListener must be called before the popup can close, because this call has no
        // null check.
        dissmissListener.dissMiss();
    }

    class ViewX {
        ImageView folderPic;
        TextView folderName;
        TextView filecount;
    }

    private int getHight() {
        WindowManager wm = activity.getWindowManager();
        int height = wm.getDefaultDisplay().getHeight();
        // The division happens before the multiplication, so a 1000-pixel display gives 333 * 2 =
        // 666, not 666.67.
        return height / 3 * 2;
    }

    public interface DissmissListener {
        void dissMiss();
    }

    DissmissListener dissmissListener;

    public void setDissmissListener(DissmissListener dissmissListener) {
        this.dissmissListener = dissmissListener;
    }
}
