/*
 * Registers one provider route, /provider/interact/app, which maps to InteractAppImpl so ARouter
 * can return that service for the path. Here the map key and the RouteMeta path are the same
 * string.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syrifen.template.arouter.InteractAppImpl;
import java.util.Map;

/** The services under /provider. */
public class ARouter$$Group$$provider implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/provider/interact/app", RouteMeta.build(RouteType.PROVIDER, InteractAppImpl.class,
        "/provider/interact/app", "provider", null, -1, Integer.MIN_VALUE));
  }
}
