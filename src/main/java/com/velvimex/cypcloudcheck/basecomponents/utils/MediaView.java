/*
 * A singleton that starts the system camera or gallery for a result and processes the returned
 * photo. The two grid indexes are plain shared fields that stay set until they are overwritten.
 * selectPhotoSave resolves the picked URI to a file, decodes it, rotates it by its EXIF
 * orientation through loadImageDegree and rotateBitmap, and writes it through compressSaveBitmap.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 本地相机拍照、相册选照, 以及照片的旋转与压缩保存。
 * 照片保存在 PathManagerBase.SDCARD_FJ_PATH + folderName + "/" + fileName + ".jpg"。
 */
public class MediaView {

    /**
     * 从相册选照的默认请求码
     */
    public static final int REQUEST_CODE_SELECT_PHOTO = 10062;

    private static MediaView instance;

    /**
     * 附加照片选照时所在的分组与格子, 由结果页取回
     */
    private int groupPosition;
    private int gridPosition;

    private MediaView() {
    }

    public static synchronized MediaView getInstance() {
        if (instance == null) {
            instance = new MediaView();
        }
        return instance;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public int getGridPosition() {
        return gridPosition;
    }

    public void setGridPosition(int gridPosition) {
        this.gridPosition = gridPosition;
    }

    /**
     * 打开系统相机拍照, 照片写到 SDCARD_FJ_PATH + folderName + "/" + fileName + ".jpg"
     */
    public void takePhoto(Activity activity, String folderName, String fileName, int requestCode) {
        // Built by plain string concatenation, so SDCARD_FJ_PATH must end with a separator for
        // folderName to become its own directory.
        File folder = new File(PathManagerBase.SDCARD_FJ_PATH + folderName + "/");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera app writes the full photo to this file, so the result
        // handler reads the file rather than the returned Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相册选一张图片
     */
    public void selectPhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相册选一张图片, 结果以请求码 10062 返回给 context 所在的页面
     */
    public void selectPhoto(Context context) {
        // context must be an Activity; any other Context throws ClassCastException at this cast.
        selectPhoto((Activity) context, REQUEST_CODE_SELECT_PHOTO);
    }

    /**
     * 把相册选中的图片 (data 中的 Uri) 以质量 80 保存到 SDCARD_FJ_PATH + folderName + "/" + fileName + ".jpg",
     * 返回保存后的图片; 读取或保存失败时返回 null
     */
    public Bitmap selectPhotoSave(Activity activity, Intent data, String folderName, String fileName) {
        if (data == null || data.getData() == null) {
            return null;
        }
        // UriUtil turns the content URI into a file path; a URI it cannot resolve gives null, and
        // so does this method.
        String uriPath = UriUtil.getImageAbsolutePath(activity, data.getData());
        if (uriPath == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(uriPath);
        if (bitmap == null) {
            return null;
        }
        // Orientation is read from the source file because the decoded bitmap carries no EXIF
        // data: a ROTATE_90 photo is turned 90 degrees before saving.
        bitmap = rotateBitmap(bitmap, loadImageDegree(uriPath));
        String filePath = PathManagerBase.SDCARD_FJ_PATH + folderName + "/" + fileName + ".jpg";
        // Width 0 keeps the full size; the method returns the rotated bitmap in memory, not a
        // reload of the saved file.
        if (!compressSaveBitmap(bitmap, 80, 0, filePath)) {
            return null;
        }
        return bitmap;
    }

    /**
     * 照片的旋转角度 (EXIF 方向): 0、90、180 或 270
     */
    public int loadImageDegree(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // A missing tag counts as ORIENTATION_NORMAL, and flipped or transposed orientations
            // fall to the default case, so they also give 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An unreadable file yields 0, so the photo is saved unrotated instead of failing.
            return 0;
        }
    }

    /**
     * 按角度旋转图片; 角度为 0 或图片为 null 时原样返回
     */
    public Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // A 90 or 270 degree turn swaps the sides: 4000x3000 becomes 3000x4000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 以 JPEG 质量 quality (0 到 100) 保存图片到 filePath; width 大于 0 时先按比例缩放到该宽度, 为 0 时保持原尺寸。
     * 图片为 null 或写入失败时返回 false
     */
    public boolean compressSaveBitmap(Bitmap bitmap, int quality, int width, String filePath) {
        if (bitmap == null) {
            return false;
        }
        Bitmap target = bitmap;
        // Checking getWidth keeps the division below from dividing by zero.
        if (width > 0 && bitmap.getWidth() > 0) {
            // Scales the height by the same ratio: 4000x3000 at width 1000 gives 3000 * 1000 /
            // 4000 = 750. Multiplying in long keeps large sizes from overflowing int before the
            // division.
            int height = (int) ((long) bitmap.getHeight() * width / bitmap.getWidth());
            target = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        File file = new File(filePath);
        File folder = file.getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress reports false when encoding fails, and that value becomes the result.
            boolean saved = target.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return saved;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
