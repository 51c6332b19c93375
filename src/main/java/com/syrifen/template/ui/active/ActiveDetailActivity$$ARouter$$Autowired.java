/*
 * Lets ARouter fill an ActiveDetailActivity from its launch intent: inject looks up the
 * serialization service, then casts the target and copies the "sportActive" parcelable extra into
 * its field, which stays null when the extra is absent.
 */
package com.syrifen.template.ui.active;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ActiveDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ActiveDetailActivity substitute = (ActiveDetailActivity)target;
    substitute.sportActive = substitute.getIntent().getParcelableExtra("sportActive");
  }
}
