/*
 * Copies the launch extras from the activity's Intent into its @Autowired fields when ARouter
 * injects that activity. String extras are read directly, so a missing key leaves that field null.
 * Int and boolean extras use the field's current value as the default, so a missing key keeps
 * whatever the field already held. It has to run before the activity reads any of these fields,
 * which is why the activity calls inject at the very start of onCreate.
 */
package com.velvimex.cypcloudcheck.basecomponents.baseactivitys;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommonCloudBridgeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommonCloudBridgeActivity substitute = (CommonCloudBridgeActivity)target;
    substitute.webUrl = substitute.getIntent().getStringExtra("webUrl");
    substitute.webTitle = substitute.getIntent().getStringExtra("webTitle");
    substitute.carTitle = substitute.getIntent().getStringExtra("carTitle");
    substitute.carContent = substitute.getIntent().getStringExtra("carContent");
    substitute.imageUrl = substitute.getIntent().getStringExtra("imageUrl");
    substitute.evalNo = substitute.getIntent().getStringExtra("evalNo");
    substitute.reportNo = substitute.getIntent().getStringExtra("reportNo");
    // The field itself is the fallback, so an absent serviceType extra keeps the current value,
    // which is 0 on a fresh instance.
    substitute.serviceType = substitute.getIntent().getIntExtra("serviceType", substitute.serviceType);
    substitute.flagConfig = substitute.getIntent().getIntExtra("flagConfig", substitute.flagConfig);
    substitute.isReadConfig = substitute.getIntent().getBooleanExtra("isReadConfig", substitute.isReadConfig);
    substitute.isShowToolBar = substitute.getIntent().getBooleanExtra("isShowToolBar", substitute.isShowToolBar);
    substitute.isShowBottomBtn = substitute.getIntent().getBooleanExtra("isShowBottomBtn", substitute.isShowBottomBtn);
  }
}
