/*
 * Fills CYPCarinfoSeeActivity's @Autowired fields from its launching Intent, reading each extra
 * under the field's own name. String extras missing from the Intent become null, and toolbarHide
 * falls back to false.
 */
package com.velvimex.valuation.mycyp.activitys;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CYPCarinfoSeeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires the injected object to be a CYPCarinfoSeeActivity, which its onCreate
    // supplies by passing itself.
    CYPCarinfoSeeActivity substitute = (CYPCarinfoSeeActivity)target;
    substitute.webUrl = substitute.getIntent().getStringExtra("webUrl");
    substitute.webTitle = substitute.getIntent().getStringExtra("webTitle");
    substitute.toolbarHide = substitute.getIntent().getBooleanExtra("toolbarHide", false);
    substitute.carTitle = substitute.getIntent().getStringExtra("carTitle");
    substitute.carContent = substitute.getIntent().getStringExtra("carContent");
    substitute.imageUrl = substitute.getIntent().getStringExtra("imageUrl");
    substitute.rightTitle = substitute.getIntent().getStringExtra("rightTitle");
  }
}
