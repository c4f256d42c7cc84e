/*
 * Fills the @Autowired field of MakePriceActivity from its launch Intent whenever ARouter injects
 * that activity.
 */
package com.velvimex.valuation.garage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MakePriceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MakePriceActivity substitute = (MakePriceActivity)target;
    // The field's current value is the fallback, so a missing "type" extra leaves it unchanged,
    // which is 0 for a fresh activity.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
