/*
 * Builds one marker: a RelativeLayout holding a single ImageView that shows the mark image, sized
 * from the 26 by 26 constants converted from dp to pixels.
 */
package com.velvimex.cypcloudcheck.checks.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.DeviceUtils;

/**
 * Function : 照片标记实现类
 */
public class PictureTagSignView extends RelativeLayout{

    private Context context;
    /**
     * Sizes in dp; getViewWidth and getViewHeight return these unconverted numbers, which
     * PictureTagLayout uses as pixel offsets.
     */
    private static final int ViewHeight = 26;
    private static final int ViewWidth = 26;
    public enum Direction {
        Left, Right
    }

    private ImageView ivPictureTagLabel;

    private Direction direction = Direction.Left;

    public PictureTagSignView(Context context, Direction direction) {
        super(context);
        this.context=context;
        this.direction = direction;
        initViews();
    }

    protected void initViews() {
        // Clears children first, so calling initViews again still leaves exactly one image.
        this.removeAllViews();
        ImageView imageView = new ImageView(context);
        LayoutParams l = new RelativeLayout.LayoutParams(DeviceUtils.dp2px(context, ViewWidth), DeviceUtils.dp2px(context, ViewHeight));
        imageView.setLayoutParams(l);
        imageView.setImageResource(R.mipmap.check_sup_photo_sign_img);
        this.addView(imageView);
    }

    public static int getViewWidth() {
        return ViewWidth;
    }
    public static int getViewHeight() {
        return ViewHeight;
    }
}
