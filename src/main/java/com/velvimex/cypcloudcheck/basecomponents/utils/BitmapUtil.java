/*
 * Stateless image helpers: dp-to-pixel conversion, Base64 encoding of an image file's raw bytes,
 * decoding a downsampled thumbnail, and writing a bitmap as JPEG into a fixed folder on external
 * storage.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class BitmapUtil {

    /**
     * 缩略图的最长边 (像素)
     */
    private static final int THUMBNAIL_SIZE = 200;

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, so 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 图片文件内容的 Base64 字符串 (无换行); 文件读不到时返回 null
     */
    public static String imageToBase64(String path) {
        FileInputStream in = null;
        try {
            File file = new File(path);
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // A single read may return fewer bytes than asked for, so it loops until the buffer is
            // full or the stream ends.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Only the bytes actually read are encoded, in case the file shrank after its length
            // was taken.
            return Base64.encodeToString(data, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 图片文件的缩略图 (按 2 的幂缩小到最长边不超过 200 像素); 不是图片时返回 null
     */
    public static Bitmap createImageThumbnail(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass reads only the dimensions; no pixels are allocated.
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        // Doubles sampleSize while one more halving still leaves at least 200 pixels. For
        // 1000x800, 500 and 250 pass and 125 fails, so sampleSize is 4 and the result is 250x200.
        // A non-image reports -1 sizes, so sampleSize stays 1 and the second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= THUMBNAIL_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 把图片以 JPEG 保存到外部存储的 velvimex/images/ 下, 文件名为 fileName
     */
    public void saveBitmapToVelvimex(Context context, String fileName, Bitmap bitmap) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + "velvimex/images/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(new File(dir, fileName));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}
