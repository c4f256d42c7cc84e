/*
 * Reads "url" from EasyTransferFragment's arguments into its @Autowired field on injection;
 * arguments must be set before inject, or getArguments returns null and the call throws.
 */
package com.velvimex.valuation.jsbridgewv.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EasyTransferFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EasyTransferFragment substitute = (EasyTransferFragment)target;
    substitute.url = substitute.getArguments().getString("url");
  }
}
