/*
 * Copies the launch intent's extras into the detail activity's fields, one extra per field, each
 * read with a key equal to the field name. A missing int extra becomes 0, the missing boolean
 * becomes false and a missing string leaves the field null. The activity reaches this through
 * ARouter's inject call in onCreate, and must do so before its report and evaluation codes are
 * read.
 */
package com.velvimex.cypcloudcheck.archives.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ArchivesCarDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an ArchivesCarDetailActivity, or this cast throws ClassCastException.
    ArchivesCarDetailActivity substitute = (ArchivesCarDetailActivity)target;
    // Keys are case-sensitive and must match the launchers' Bundle keys exactly; for example
    // "ReportCode" and "reportCode" would not match.
    substitute.webUrl = substitute.getIntent().getStringExtra("webUrl");
    substitute.webTitle = substitute.getIntent().getStringExtra("webTitle");
    substitute.toolbarHide = substitute.getIntent().getBooleanExtra("toolbarHide", false);
    substitute.carTitle = substitute.getIntent().getStringExtra("carTitle");
    substitute.carContent = substitute.getIntent().getStringExtra("carContent");
    substitute.imageUrl = substitute.getIntent().getStringExtra("imageUrl");
    // A launcher that sends no serviceType, evalStatus or flagConfig leaves these fields at 0.
    substitute.serviceType = substitute.getIntent().getIntExtra("serviceType", 0);
    substitute.evalStatus = substitute.getIntent().getIntExtra("evalStatus", 0);
    substitute.flagConfig = substitute.getIntent().getIntExtra("flagConfig", 0);
    substitute.ReportCode = substitute.getIntent().getStringExtra("ReportCode");
    substitute.EvaluationNo = substitute.getIntent().getStringExtra("EvaluationNo");
    substitute.drivingLicenseImagePath = substitute.getIntent().getStringExtra("drivingLicenseImagePath");
    substitute.vType = substitute.getIntent().getStringExtra("vType");
    substitute.uu_id = substitute.getIntent().getStringExtra("uu_id");
    substitute.vin_code = substitute.getIntent().getStringExtra("vin_code");
  }
}
