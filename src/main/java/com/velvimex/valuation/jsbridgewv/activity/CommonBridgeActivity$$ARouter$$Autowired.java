/*
 * Copies CommonBridgeActivity's intent extras into its @Autowired fields, using the same key names
 * the start methods write. String fields become null when an extra is absent, and toolbarHide
 * falls back to false. The target is cast directly, so any other object type throws
 * ClassCastException.
 */
package com.velvimex.valuation.jsbridgewv.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommonBridgeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommonBridgeActivity substitute = (CommonBridgeActivity)target;
    substitute.webUrl = substitute.getIntent().getStringExtra("webUrl");
    substitute.webTitle = substitute.getIntent().getStringExtra("webTitle");
    substitute.toolbarHide = substitute.getIntent().getBooleanExtra("toolbarHide", false);
    substitute.carTitle = substitute.getIntent().getStringExtra("carTitle");
    substitute.carContent = substitute.getIntent().getStringExtra("carContent");
    substitute.imageUrl = substitute.getIntent().getStringExtra("imageUrl");
    substitute.rightTitle = substitute.getIntent().getStringExtra("rightTitle");
  }
}
