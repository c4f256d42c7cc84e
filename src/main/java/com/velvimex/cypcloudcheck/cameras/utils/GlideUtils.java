/*
 * Lazily created single instance wrapping Glide. Three loaders put an image from a URL into an
 * ImageView with disk caching of transformed results, memory caching, fit-centre scaling, and a
 * placeholder that also serves as the error image. They differ only in which placeholder they use
 * and in adding a fixed decode size or a low-resolution preview. The remaining methods pass cache
 * clearing and memory-pressure signals on to Glide, and because the instance holds no state, it
 * behaves the same on any thread that gets it.
 */
package com.velvimex.cypcloudcheck.cameras.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvimex.cpycloudcheck.R;

/**
 * Glide加载图片工具类
 */
public class GlideUtils {
    /**
     * Volatile, so a thread that sees a non-null instance also sees it fully built; the
     * double-checked locking in getInstance relies on this.
     */
    private static volatile GlideUtils instance = null;

    private GlideUtils() {

    }

    /**
     * 获取当前实例 单例模式
     *
     * @return
     */

    public static GlideUtils getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // under the lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (GlideUtils.class) {
                if (instance == null) {
                    instance = new GlideUtils();
                }
                return instance;
            }
        } else {
            return instance;
        }
    }

    public void load(Context context, String url, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        //缓存策略：磁盘缓存转换后的资源
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        //设置占位图
        requestOptions.placeholder(R.mipmap.check_hall_default_img);
        //不跳过内存缓存
        requestOptions.skipMemoryCache(false);

        //fitCenter()是scaleType属性下的fitCenter
        requestOptions.fitCenter();

        //设置错误图片
        requestOptions.error(R.mipmap.check_hall_default_img);

        // Glide.with(context) ties the request to that context's lifecycle, so the load is
        // cancelled when the owning activity or fragment is destroyed.
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * Same as the loader above, but with a different placeholder, and the image is decoded at
     * defWidth x defHeight instead of the view's measured size.
     */
    public void load(Context context, String url, ImageView imageView, int defWidth, int defHeight) {
        RequestOptions requestOptions = new RequestOptions();
        //缓存策略：磁盘缓存转换后的资源
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        //设置占位图
        requestOptions.placeholder(R.mipmap.default_image);
        //不跳过内存缓存
        requestOptions.skipMemoryCache(false);

        //fitCenter()是scaleType属性下的fitCenter
        requestOptions.fitCenter();

        //设置错误图片
        requestOptions.error(R.mipmap.default_image);

        //指定加载尺寸
        requestOptions.override(defWidth, defHeight);

        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    public void loadThumbnail(Context context, String url, ImageView imageView) {

        RequestOptions requestOptions = new RequestOptions();
        //缓存策略：磁盘缓存转换后的资源
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        //设置占位图
        requestOptions.placeholder(R.mipmap.default_image);
        //不跳过内存缓存
        requestOptions.skipMemoryCache(false);

        //fitCenter()是scaleType属性下的fitCenter
        requestOptions.fitCenter();

        //设置错误图片
        requestOptions.error(R.mipmap.default_image);


        // thumbnail(0.1f) also loads the image at a tenth of its size and shows it until the
        // full-size request completes.
        Glide.with(context).load(url).thumbnail(0.1f).apply(requestOptions).into(imageView);
    }

    /**
     * 清理磁盘缓存和内存缓存
     *
     * @param context
     */
    public void clearCache(final Context context) {
        // Glide needs clearDiskCache off the main thread and clearMemory on it, hence the split;
        // this method returns before the disk cache has been emptied.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
        Glide.get(context).clearMemory();
    }

    /**
     * 裁剪内存
     *
     * @param context
     * @param level
     */
    public void trimMemory(Context context, int level) {
        // level is a ComponentCallbacks2 trim level and is passed through unchanged.
        Glide.get(context).trimMemory(level);
    }

    /**
     * 降低内存占用
     *
     * @param context
     */
    public void onLowMemory(Context context) {
        Glide.get(context).onLowMemory();
    }

}
