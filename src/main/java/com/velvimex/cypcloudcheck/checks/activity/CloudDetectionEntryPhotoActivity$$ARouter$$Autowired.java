/*
 * Copies routed Intent extras into a CloudDetectionEntryPhotoActivity when the router calls
 * inject. All seven fields are strings read by the same key names, and any extra the caller left
 * out becomes null on the activity.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CloudDetectionEntryPhotoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is fetched on each inject, although every value here is a plain
    // string extra.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CloudDetectionEntryPhotoActivity substitute = (CloudDetectionEntryPhotoActivity)target;
    substitute.mReportCode = substitute.getIntent().getStringExtra("mReportCode");
    // The photo path arrives as a string extra under the key that matches the field name.
    substitute.drivingLicenseImagePath = substitute.getIntent().getStringExtra("drivingLicenseImagePath");
    substitute.vType = substitute.getIntent().getStringExtra("vType");
    substitute.uu_id = substitute.getIntent().getStringExtra("uu_id");
    substitute.vin_code = substitute.getIntent().getStringExtra("vin_code");
    substitute.EvaNo = substitute.getIntent().getStringExtra("EvaNo");
    substitute.detectionFlag = substitute.getIntent().getStringExtra("detectionFlag");
  }
}
