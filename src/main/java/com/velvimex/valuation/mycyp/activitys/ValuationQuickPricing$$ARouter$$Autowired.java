/*
 * Sets the two intent-driven fields of a ValuationQuickPricing when ARouter injects it, reading
 * each as a string extra under the same key.
 */
package com.velvimex.valuation.mycyp.activitys;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ValuationQuickPricing$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ValuationQuickPricing substitute = (ValuationQuickPricing)target;
    // A missing extra leaves the field null, and a target of any other type fails the cast.
    substitute.evaluationNo = substitute.getIntent().getStringExtra("evaluationNo");
    substitute.htmlUri = substitute.getIntent().getStringExtra("htmlUri");
  }
}
