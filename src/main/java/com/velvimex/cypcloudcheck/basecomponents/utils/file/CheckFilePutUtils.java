/*
 * Appends one JSON line per user action to a statistics file in app-private storage. Each line
 * holds the ids from GlobalConfigHelper, the action and its time. The file is opened and closed on
 * every write.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils.file;

import com.google.gson.JsonObject;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.DateUtils;
import com.velvimex.cypcloudcheck.businesscomponents.config.GlobalConfigHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 云检测的用户行为统计: 每次操作追加一行 json 到应用私有目录 statistics 下的 "checktemp"
 */
public class CheckFilePutUtils {

    /**
     * 统计文件名
     */
    public static final String COUNT_FILE_NAME = "checktemp";

    /**
     * 统计文件
     */
    public static File getCountFile() {
        File dir = new File(CypAppUtils.getContext().getFilesDir(), "statistics");
        if (!dir.exists()) {
            // The folder is created on demand so the first write does not fail; the file itself
            // appears on the first append.
            dir.mkdirs();
        }
        return new File(dir, COUNT_FILE_NAME);
    }

    /**
     * 记录一次用户行为, 如 "cloud_detection_confirm": 工单 id 与工单创建时间 (GlobalConfigHelper)、行为、发生时间
     */
    public static synchronized void writeFile(String userOpt) {
        // The method is synchronized on the class, so lines from different threads in this process
        // never interleave.
        JsonObject record = new JsonObject();
        record.addProperty("statisticsId", GlobalConfigHelper.getInstance().getStatisticsId());
        record.addProperty("statisticsTime", GlobalConfigHelper.getInstance().getStatisticsTime());
        record.addProperty("userOpt", userOpt);
        record.addProperty("optTime", DateUtils.getCurrentStatisticsTime());
        try {
            // Append mode keeps earlier records, and UTF-8 fixes the encoding of non-ASCII text.
            Writer writer = new OutputStreamWriter(new FileOutputStream(getCountFile(), true), "UTF-8");
            try {
                writer.write(record.toString());
                writer.write('\n');
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            // On a write error the trace is printed, the record is lost, and the caller is not
            // told.
            e.printStackTrace();
        }
    }
}
