/*
 * Locates and reads the statistics file, which holds one JSON-encoded Statistics record per line
 * in a statistics folder under the app's private files directory. FilePutUtils appends records to
 * that file, and readFile parses them back into a list.
 */
package com.velvimex.valuation.basecomponents.utils.file;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velvimex.valuation.basecomponents.application.CYPApplication;
import com.velvimex.valuation.publicbusiness.buryingpoint.Statistics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 用户行为统计文件: 统计目录下的 "cyptemp", 每行一条 Statistics 的 json
 */
public class FileHelper {

    /**
     * 统计文件名
     */
    public static final String COUNT_FILE_NAME = "cyptemp";

    /**
     * 统计文件所在目录 (应用私有目录下的 statistics)
     */
    public static String getCountRootPath() {
        // Calling this creates the directory when it is missing, so the returned path is ready for
        // writing; the mkdirs result is not checked.
        File dir = new File(CYPApplication.getApplication().getFilesDir(), "statistics");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 统计文件
     */
    public static File getCountFile() {
        return new File(getCountRootPath(), COUNT_FILE_NAME);
    }

    /**
     * 读取全部统计数据; 文件不存在或读取失败时返回 null
     */
    public static ArrayList<Statistics> readFile() {
        File file = getCountFile();
        // A missing file gives null rather than an empty list, so callers must tell the two apart.
        if (!file.exists()) {
            return null;
        }
        ArrayList<Statistics> list = new ArrayList<>();
        Gson gson = new Gson();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.trim().length() == 0) {
                        continue;
                    }
                    try {
                        // Each line is parsed on its own, so a malformed line is logged and
                        // dropped while the others still load; a line that Gson maps to null is
                        // also dropped.
                        Statistics statistics = gson.fromJson(line, Statistics.class);
                        if (statistics != null) {
                            list.add(statistics);
                        }
                    } catch (JsonSyntaxException e) {
                        // 跳过写坏的一行
                        e.printStackTrace();
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An I/O error after some lines were read discards all of them and returns null.
            return null;
        }
        return list;
    }

    /**
     * 删除目录 dirPath 下的文件 fileName; 文件不存在也算删除成功
     */
    public static boolean deleteFile(String dirPath, String fileName) {
        File file = new File(dirPath, fileName);
        // The delete is attempted only when the file exists, so an absent file yields true.
        return !file.exists() || file.delete();
    }
}
