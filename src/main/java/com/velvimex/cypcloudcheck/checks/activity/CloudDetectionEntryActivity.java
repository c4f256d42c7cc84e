/*
 * PLACEHOLDER (its own commit, to be reverted when J25 lands): the step-1 screen (J25) is written in another worktree.
 * This stands in for it with only the members that the report page (CommonCloudBridgeActivity, which copies a report
 * into step 1) and the other screens that open step 1 use: its three starts, the first commit's, unchanged.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;

public class CloudDetectionEntryActivity extends AppCompatActivity {

    /**
     * Starts this page
     *
     * @param activity    calling activity
     * @param uu_id       draft key
     * @param mReportCode report code
     * @param vType       entry type
     */
    public static void startIntentCloudDetectionActivity(Activity activity, String uu_id, String mReportCode, String vType, int modelCode) {
        Bundle mBundle = new Bundle();
        mBundle.putString("uu_id", uu_id);
        mBundle.putString("mReportCode", mReportCode);
        mBundle.putString("vType", vType);
        mBundle.putInt("modelCode", modelCode);
        // All three starters use the same route. Keys must match the @Autowired field names, such
        // as "mReportCode", and differ from the "reportCode" key used in saved state.
        IntentUtil.aRouterIntent(activity, "/cloudcheck/detection_first", mBundle);
    }

    public static void startIntentCloudDetectionActivity(Activity activity, String uu_id, String mReportCode, String vType, String reservationsCode) {
        Bundle mBundle = new Bundle();
        mBundle.putString("uu_id", uu_id);
        mBundle.putString("mReportCode", mReportCode);
        mBundle.putString("vType", vType);
        mBundle.putString("reservationsCode", reservationsCode);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/detection_first", mBundle);
    }

    public static void startIntentCloudDetectionActivity(Activity activity, String uu_id, String mReportCode, String vType, String reservationsCode, String detectionFlag) {
        Bundle mBundle = new Bundle();
        mBundle.putString("uu_id", uu_id);
        mBundle.putString("mReportCode", mReportCode);
        mBundle.putString("vType", vType);
        mBundle.putString("reservationsCode", reservationsCode);
        mBundle.putString("detectionFlag", detectionFlag);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/detection_first", mBundle);
    }
}
