/*
 * Route group "brand", loaded when a /brand path is first looked up.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

public class ARouter$$Group$$brand implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // brand_id, title and ypm carry kind 8, ARouter's STRING, so callers pass them with
    // withString.
    atlas.put("/brand/detail", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.goods.view.brand.HotBrandDetailActivity.class, "/brand/detail", "brand", new java.util.HashMap<String, Integer>(){{put("brand_id", 8); put("title", 8); put("ypm", 8); }}, -1, -2147483648));
    // Fragment route: navigation returns a new fragment instance instead of starting anything.
    atlas.put("/brand/list", RouteMeta.build(RouteType.FRAGMENT, com.talratra.module.goods.view.brand.HotBrandListFragment.class, "/brand/list", "brand", null, -1, -2147483648));
  }
}
