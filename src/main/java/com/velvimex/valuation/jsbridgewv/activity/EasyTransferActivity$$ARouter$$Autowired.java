/*
 * Copies the "url" string extra from the launch Intent into EasyTransferActivity's @Autowired
 * field on injection; getStringExtra gives null when the extra is absent.
 */
package com.velvimex.valuation.jsbridgewv.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EasyTransferActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EasyTransferActivity substitute = (EasyTransferActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
