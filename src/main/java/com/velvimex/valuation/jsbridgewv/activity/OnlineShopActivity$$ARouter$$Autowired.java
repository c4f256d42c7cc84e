/*
 * Copies the String extras title, webUrl, content and logo from the target activity's launching
 * intent into its @Autowired fields of the same names; an absent extra leaves its field null.
 */
package com.velvimex.valuation.jsbridgewv.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OnlineShopActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an OnlineShopActivity, or the cast throws ClassCastException.
    OnlineShopActivity substitute = (OnlineShopActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.webUrl = substitute.getIntent().getStringExtra("webUrl");
    substitute.content = substitute.getIntent().getStringExtra("content");
    substitute.logo = substitute.getIntent().getStringExtra("logo");
  }
}
