/*
 * Registers the single route of the user group: /user/login opens LoginActivity, which is in a
 * different package from the app's screens. The map key and the RouteMeta path are the same
 * string.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.template.user.activity.LoginActivity;
import java.util.Map;

/** The screens under /user. */
public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class,
        "/user/login", "user", null, -1, Integer.MIN_VALUE));
  }
}
