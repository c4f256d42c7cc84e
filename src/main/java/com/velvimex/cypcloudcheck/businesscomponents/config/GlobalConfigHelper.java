/*
 * Lazily creates one helper over a static GlobalConfig store and keeps two entries there: a
 * statistics time and a statistics id counter. The time is written once, on its first read, and
 * then returned unchanged. The id is read with getStatisticsId and advanced by saveStatisticsId.
 */
package com.velvimex.cypcloudcheck.businesscomponents.config;

import android.text.TextUtils;

import com.velvimex.core.base.modules.config.GlobalConfig;
import com.velvimex.cypcloudcheck.basecomponents.utils.DateUtils;

/**
 * 文件描述：全局配置文件帮助工具
 */

public class GlobalConfigHelper {
    private static final String STATISTICS_TIME = "statistics_time";
    private static final String STATISTICS_ID="statistics_id";
    private static GlobalConfigHelper mInstance;

    private static GlobalConfig mGlobalConfig=new GlobalConfig();

    public static GlobalConfigHelper getInstance() {
        if (mInstance==null) {
            mInstance = new GlobalConfigHelper();
        }
        return mInstance;
    }

    /**
     * 获取工单创建时间，未储存时先储存当前时间
     * @return
     */
    public String getStatisticsTime(){
        // An empty or missing value is replaced with the current time from DateUtils and read
        // back, so every later call returns that first stored time.
        String time=mGlobalConfig.getString(STATISTICS_TIME);
        if (TextUtils.isEmpty(time)){
            mGlobalConfig.putString(STATISTICS_TIME, DateUtils.getCurrentStatisticsTime());
            time=mGlobalConfig.getString(STATISTICS_TIME);
        }
        return time;
    }

    /**
     * 获取工单id
     * @return
     */
    public int getStatisticsId(){
       int statisticsId=mGlobalConfig.getInt(STATISTICS_ID);
       // Any zero or negative value is stored as 0, so the result is never below 0; a stored -2
       // comes back as 0.
       if (statisticsId<=0){
           mGlobalConfig.putInt(STATISTICS_ID,0);
       }
       return mGlobalConfig.getInt(STATISTICS_ID);
    }

    /**
     * 保存工单id
     */
    public void saveStatisticsId(){
        int statisticsId=mGlobalConfig.getInt(STATISTICS_ID);
        // Adds one to the stored counter, so 3 becomes 4. A negative value is left as it is; it is
        // set to 0 the next time getStatisticsId is called.
        if (statisticsId>=0){
            mGlobalConfig.putInt(STATISTICS_ID,statisticsId+1);
        }
    }

}
