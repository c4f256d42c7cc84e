/*
 * When ARouter.inject is called, fills OpenPlatformTabActivity's @Autowired field: tabindex takes
 * the intent's int extra "tabindex" and keeps the field's current value when that extra is absent.
 */
package com.velvimex.valuation.common.activitys;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OpenPlatformTabActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OpenPlatformTabActivity substitute = (OpenPlatformTabActivity)target;
    substitute.tabindex = substitute.getIntent().getIntExtra("tabindex", substitute.tabindex);
  }
}
