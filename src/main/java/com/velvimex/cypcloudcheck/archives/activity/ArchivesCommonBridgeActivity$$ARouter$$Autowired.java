/*
 * Copies the launch extras of ArchivesCommonBridgeActivity from its intent into its @Autowired
 * fields, matching each field to the extra key of the same name, when ARouter injects the
 * activity.
 */
package com.velvimex.cypcloudcheck.archives.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ArchivesCommonBridgeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArchivesCommonBridgeActivity substitute = (ArchivesCommonBridgeActivity)target;
    // A missing string extra leaves the field null, so the activity checks webUrl and webTitle
    // with TextUtils.isEmpty before using them.
    substitute.webUrl = substitute.getIntent().getStringExtra("webUrl");
    substitute.webTitle = substitute.getIntent().getStringExtra("webTitle");
    // Falls back to false when the extra is missing, so the toolbar stays visible by default.
    substitute.toolbarHide = substitute.getIntent().getBooleanExtra("toolbarHide", false);
    substitute.carTitle = substitute.getIntent().getStringExtra("carTitle");
    substitute.carContent = substitute.getIntent().getStringExtra("carContent");
    substitute.imageUrl = substitute.getIntent().getStringExtra("imageUrl");
  }
}
