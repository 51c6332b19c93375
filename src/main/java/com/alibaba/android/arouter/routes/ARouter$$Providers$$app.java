package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.syrifen.template.arouter.InteractAppImpl;
import java.util.Map;

/** The services of this app by interface name, for navigation(Class). */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.template.user.arouter.InteractApp", RouteMeta.build(RouteType.PROVIDER, InteractAppImpl.class,
        "/provider/interact/app", "provider", null, -1, Integer.MIN_VALUE));
  }
}
