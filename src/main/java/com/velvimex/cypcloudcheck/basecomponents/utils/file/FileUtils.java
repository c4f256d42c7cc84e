/*
 * Deletes a folder tree under the external storage root and lists the image and video files of one
 * folder. delSDDir passes the folder to the recursive delete. getAllMediaFiles sorts the folder's
 * entries by name and keeps the plain files whose extension, as returned by getFileType, is in
 * MEDIA_TYPES.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

/**
 * 本地文件: 外部存储下目录的删除, 目录中图片和视频文件的列举
 */
public class FileUtils {

    /**
     * 视为媒体文件的扩展名 (小写)
     */
    private static final String[] MEDIA_TYPES = {"jpg", "jpeg", "png", "gif", "bmp", "webp", "mp4", "3gp", "avi", "mov"};

    public FileUtils(Context context) {
    }

    /**
     * 删除外部存储根目录下的 dirName 目录及其中全部文件
     */
    public void delSDDir(String dirName) {
        delete(new File(Environment.getExternalStorageDirectory(), dirName));
    }

    /**
     * Works depth first, deleting children before their folder, because File.delete removes only
     * an empty directory. When listFiles returns null, the children are skipped and the file
     * itself is still deleted.
     */
    private static void delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        file.delete();
    }

    /**
     * 目录中的图片和视频文件, 按文件名排序; 目录不存在或为空时返回空列表
     */
    public static ArrayList<File> getAllMediaFiles(String path) {
        ArrayList<File> mediaFiles = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files == null) {
            return mediaFiles;
        }
        // The entries are sorted before filtering, so the result is in name order.
        // String.compareTo is case-sensitive, so "B.jpg" comes before "a.jpg".
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                return f1.getName().compareTo(f2.getName());
            }
        });
        for (File file : files) {
            if (file.isFile() && Arrays.asList(MEDIA_TYPES).contains(getFileType(file))) {
                mediaFiles.add(file);
            }
        }
        return mediaFiles;
    }

    /**
     * 文件的扩展名 (小写, 不含点), 如 "jpg"; 没有扩展名时为 ""
     */
    public static String getFileType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // For example, "clip.MP4" gives "mp4", "notes." and "README" give "", and ".png" gives
        // "png". Locale.US keeps the lower-casing the same whatever the device language is.
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase(Locale.US);
    }
}
