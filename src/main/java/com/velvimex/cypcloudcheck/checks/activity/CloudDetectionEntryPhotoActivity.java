/*
 * PLACEHOLDER (its own commit, to be reverted when J26 lands): the step-2 photo screen (J26) is written in another
 * worktree. This stands in for it with only the members that step 1 (CloudDetectionEntryActivity) and the
 * configuration screen (CarConfigurationActivity) use, so that they compile and their start of step 2 can be tested;
 * the start is the first commit's (piece 7 of this class) without its memory check. The commit also removes the
 * pieces CloudDetectionEntryPhotoActivity.2-7.java, which would otherwise declare the class again.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;

import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;

public class CloudDetectionEntryPhotoActivity extends AppCompatActivity {
    public CheckBox cloud_detection_config_choice_cb;

    public static void startIntentCloudDetectionPhotoActivity(Activity fragmentThis, String mReportCode, String drivingLicenseImagePath, String vType, String uu_id, String vin_code) {
        Bundle mBundle = new Bundle();
        mBundle.putString("mReportCode", mReportCode);//报告Code
        mBundle.putString("drivingLicenseImagePath", drivingLicenseImagePath);//行驶证正本图片
        mBundle.putString("vType", vType);//车辆型号
        mBundle.putString("uu_id", uu_id);//车辆标示
        mBundle.putString("vin_code", vin_code);//车辆VIN码
        IntentUtil.aRouterIntent(fragmentThis, "/cloudcheck/detection_second", mBundle);
    }
}
