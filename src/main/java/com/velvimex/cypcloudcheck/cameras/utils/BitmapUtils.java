/*
 * Composites images for camera screens: it draws a marker image at each recorded point over a
 * photo, overlays one bitmap on another at an offset, decodes resources in a 2-byte pixel format,
 * renders a Drawable into a Bitmap, writes a bitmap to a JPEG path and makes a timestamp name. The
 * marker-drawing methods keep the photo's size and scale the markers with it, or stretch the photo
 * into a fixed 640x480 frame and draw fixed-size markers. Each composing method only reads its
 * input photo, returns a new ARGB_8888 bitmap, and returns null when the photo is null.
 */
package com.velvimex.cypcloudcheck.cameras.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@NBSInstrumented
public class BitmapUtils {
    /**
     * 创建图片
     */
    public static Bitmap createSignBitmap(Context context, Bitmap bitmap, List<CameraBean.PointBean> pointBeans, int width, int height) {
        Bitmap bmp = null;
        if (bitmap == null) return null;
        int w;
        int h;
        w = bitmap.getWidth();
        h = bitmap.getHeight();

        bmp = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        //绘制图片
        canvas.drawBitmap(bitmap, 0, 0, null);

        //循环绘制签名坐标点
        if (pointBeans != null && pointBeans.size() > 0) {

            for (int i = 0; i < pointBeans.size(); i++) {
                int xPoint = pointBeans.get(i).getxPoint();
                int yPoint = pointBeans.get(i).getyPoint();

                // Scales from view space (width x height) into photo space, multiplying before
                // dividing so integer division loses little. Example: point (100, 50) tapped in a
                // 1080x720 view over a 2160x1440 photo becomes (200, 100). A zero width or height
                // throws ArithmeticException, and the products must fit in an int.
                xPoint = xPoint * w / width;
                yPoint = yPoint * h / height;

                Bitmap signBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.mipmap.check_sup_photo_sign_img);
                int signWidth = signBitmap.getWidth();
                int signHeight = signBitmap.getHeight();

                // The marker is scaled by the same ratios, and the rect below then takes half of
                // that scaled size: in the example a 60x80 marker scales to 120x160 and is drawn
                // from (200, 100) to (260, 180).
                signWidth = signWidth * w / width;
                signHeight = signHeight * h / height;

                Rect rect = new Rect();
                rect.left = xPoint;
                rect.top = yPoint;
                rect.right = xPoint + signWidth / 2;
                rect.bottom = yPoint + signHeight / 2;

                canvas.drawBitmap(signBitmap, null, rect, null);


            }
        }
        canvas.save();
        canvas.restore();
        return bmp;
    }

    /**
     * 创建图片
     */
    public static Bitmap createSignBitmap2(Context context, Bitmap bitmap, List<CameraBean.PointBean> pointBeans, int width, int height) {
        // Unlike the method above, the output is always 640x480 and the photo is stretched to fill
        // it, so its aspect ratio is not kept.
        Bitmap bmp = null;
        if (bitmap == null) return null;
        int w = 640;
        int h = 480;
        w = bitmap.getWidth();
        h = bitmap.getHeight();

        int frameWidth = 640;
        int frameHeight = 480;

        bmp = Bitmap.createBitmap(frameWidth, frameHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // 图片要画到的目标区域
        Rect dec = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());

        // 将bitmap缩放画到画布上
        canvas.drawBitmap(bitmap, null, dec, null);
        //循环绘制签名坐标点
        if (pointBeans != null && pointBeans.size() > 0) {

            for (int i = 0; i < pointBeans.size(); i++) {
                int xPoint = pointBeans.get(i).getxPoint();
                int yPoint = pointBeans.get(i).getyPoint();


                // Points are scaled into the 640x480 frame: (320, 240) from a 1280x960 view
                // becomes (160, 120). A zero width or height throws ArithmeticException.
                xPoint = xPoint * frameWidth / width;
                yPoint = yPoint * frameHeight / height;

                Bitmap signBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.mipmap.check_sup_photo_sign_img);

                // 签名标记按固定大小绘制
                Rect rect = new Rect();
                rect.left = xPoint;
                rect.top = yPoint;
                // Markers are a fixed 35x40 frame pixels whatever the view size; any part past the
                // right or bottom edge is clipped by the canvas.
                rect.right = xPoint + 35;
                rect.bottom = yPoint + 40;

                canvas.drawBitmap(signBitmap, null, rect, null);

            }
        }
        canvas.save();
        canvas.restore();
        return bmp;
    }

    /**
     * 合成图片
     */
    public static Bitmap createSignBitmap(Bitmap bitmap, Bitmap signBitmap, int paddingLeft, int paddingTop) {
        // Draws signBitmap unscaled, with its top-left corner at (paddingLeft, paddingTop), onto a
        // same-size copy of the photo; any part outside the photo is clipped.
        Bitmap bmp = null;
        if (bitmap == null) return null;
        int w;
        int h;
        w = bitmap.getWidth();
        h = bitmap.getHeight();

        bmp = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        //绘制图片
        canvas.drawBitmap(bitmap, 0, 0, null);
        //绘制签名信息
        canvas.drawBitmap(signBitmap, paddingLeft, paddingTop, null);
        /* 保存 */
        canvas.save();
        /* 恢复 */
        canvas.restore();
        return bmp;
    }

    /**
     * 以节省内存的方式读取资源图片
     */
    public static Bitmap readBitMap(Context context, int resId) {
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, halving memory but
        // dropping transparency, so it suits opaque images only.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        return NBSBitmapFactoryInstrumentation.decodeStream(is, null, opt);
    }

    /**
     * 将Drawable转换为bitmap图片
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // 取 drawable 的长宽
        int w = drawable.getIntrinsicWidth();
        // Drawables with no intrinsic size report -1, and createBitmap throws
        // IllegalArgumentException for a size that is not positive, so the drawable must have a
        // real size.
        int h = drawable.getIntrinsicHeight();

        // 取 drawable 的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        // A drawable paints only inside its bounds, which start empty, so they must be set before
        // draw.
        drawable.setBounds(0, 0, w, h);
        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 根据路径将图片存入SD卡
     *
     * @param bitmap
     * @param bitPath
     */
    public static void saveBitmapToSDCard(Bitmap bitmap, String bitPath) {
        //生成图片文件
        File mFile = new File(bitPath);
        // 判断文件是否已经存在，存在则删除
        if (mFile.exists()) {
            // Deleting first means that, after any failure, no stale image is left at the path.
            mFile.delete();
        }

        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(mFile);
            // JPEG has no alpha channel, so transparent pixels are lost; compress returns false
            // when encoding fails, which the check below handles.
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream); //向缓冲区之中压缩图片
            outputStream.close();   //关闭输出流
            if (!saved) {
                mFile.delete();
            }
        } catch (Exception e) {
            // A failed save removes the file, so the caller can tell by its absence that nothing
            // was written.
            e.printStackTrace();
            mFile.delete();
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String createPhotoName() {
        Date mDate = new Date();
        // Yields 13 digits: month, day, 24-hour hour, minute, second and millisecond in the
        // default time zone. It has no year, and two calls within the same millisecond return the
        // same name.
        DateFormat mDateFormat = new SimpleDateFormat("MMddHHmmssSSS");
        return mDateFormat.format(mDate);
    }
}
