/*
 * Registers the five activity routes of the app group into the route map ARouter passes in. Each
 * entry links a path to an activity class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.syrifen.template.ui.MainActivity;
import com.syrifen.template.ui.active.ActiveDetailActivity;
import com.syrifen.template.ui.like.LikeActiveActivity;
import com.syrifen.template.ui.playground.PlayGroundDetailActivity;
import com.syrifen.template.ui.search.SearchActivity;
import java.util.Map;

/** The screens under /app, at the paths that ARouterUtil opens. */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the mixed-case path, while the path given to RouteMeta is lower-cased. The
    // other arguments are the same in all five entries.
    atlas.put("/app/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class,
        "/app/mainactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/SearchActivity", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class,
        "/app/searchactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/PlayGroundDetailActivity", RouteMeta.build(RouteType.ACTIVITY, PlayGroundDetailActivity.class,
        "/app/playgrounddetailactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/ActiveDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ActiveDetailActivity.class,
        "/app/activedetailactivity", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/LikeActiveActivity", RouteMeta.build(RouteType.ACTIVITY, LikeActiveActivity.class,
        "/app/likeactiveactivity", "app", null, -1, Integer.MIN_VALUE));
  }
}
