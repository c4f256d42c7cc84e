/*
 * Fills the routed fields of a CloudDetectionEntryActivity from its launching Intent when the
 * router calls inject. Each string field becomes null when its extra is absent, and the two int
 * fields fall back to 0.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CloudDetectionEntryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up on every inject, though no field set here goes
    // through it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CloudDetectionEntryActivity substitute = (CloudDetectionEntryActivity)target;
    substitute.uu_id = substitute.getIntent().getStringExtra("uu_id");
    substitute.mReportCode = substitute.getIntent().getStringExtra("mReportCode");
    substitute.vType = substitute.getIntent().getStringExtra("vType");
    // flagback and modelCode default to 0 when the caller did not supply them.
    substitute.flagback = substitute.getIntent().getIntExtra("flagback", 0);
    substitute.reservationsCode = substitute.getIntent().getStringExtra("reservationsCode");
    substitute.detectionFlag = substitute.getIntent().getStringExtra("detectionFlag");
    substitute.modelCode = substitute.getIntent().getIntExtra("modelCode", 0);
  }
}
