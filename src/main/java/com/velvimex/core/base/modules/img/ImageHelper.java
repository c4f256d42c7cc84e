/*
 * Singleton, created on first use, that hands each load to Glide bound to the image view's own
 * context.
 */
package com.velvimex.core.base.modules.img;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载: 本地路径、资源或网络地址加载到 ImageView
 */
public class ImageHelper {

    private static ImageHelper instance;

    private ImageHelper() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ImageHelper getInstance() {
        if (instance == null) {
            instance = new ImageHelper();
        }
        return instance;
    }

    public void load(String url, ImageView imageView) {
        load(url, imageView, 0);
    }

    /**
     * @param placeholder 加载中和加载失败时显示的图片资源, 0 表示不显示
     */
    public void load(String url, ImageView imageView, int placeholder) {
        RequestOptions options = new RequestOptions();
        // A placeholder of 0 leaves the options empty, so Glide shows nothing while loading.
        if (placeholder != 0) {
            options.placeholder(placeholder);
        }
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }
}
