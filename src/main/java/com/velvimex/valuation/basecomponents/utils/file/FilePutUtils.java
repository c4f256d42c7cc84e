/*
 * Appends Statistics records to FileHelper's count file, one JSON line each, in the format that
 * FileHelper.readFile parses back. writeFile builds one record with a random UUID and the current
 * time, writeFileList re-appends an existing batch, and both go through the synchronized append.
 */
package com.velvimex.valuation.basecomponents.utils.file;

import com.google.gson.Gson;
import com.velvimex.valuation.publicbusiness.buryingpoint.Statistics;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 写入用户行为统计 (追加到 FileHelper 的统计文件)
 */
public class FilePutUtils {

    /**
     * 记录一次用户行为, 如 "4sPay_click"
     */
    public static void writeFile(String userOpt) {
        Statistics statistics = new Statistics();
        statistics.setStatisticsId(UUID.randomUUID().toString());
        statistics.setUserOpt(userOpt);
        // The time string has second precision and uses the default locale and time zone.
        statistics.setOptTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        append(new Statistics[]{statistics});
    }

    /**
     * 把一批统计数据写回文件 (如上传失败时)
     */
    public static void writeFileList(List<Statistics> statisticsList) {
        if (statisticsList == null || statisticsList.isEmpty()) {
            return;
        }
        append(statisticsList.toArray(new Statistics[0]));
    }

    /**
     * The method is static synchronized, so concurrent callers in this process never interleave
     * lines; an I/O failure is only logged, and those records are lost.
     */
    private static synchronized void append(Statistics[] records) {
        Gson gson = new Gson();
        try {
            // Append mode (true) keeps the existing lines and creates the file if it is absent.
            Writer writer = new OutputStreamWriter(new FileOutputStream(FileHelper.getCountFile(), true), "UTF-8");
            try {
                for (Statistics record : records) {
                    writer.write(gson.toJson(record));
                    writer.write('\n');
                }
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
