/*
 * Route group "category", loaded on the first /category lookup.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

public class ARouter$$Group$$category implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // active_tab has kind 3, INT, so autowiring reads it with getIntExtra, and a string under that
    // key leaves the field at its default.
    atlas.put("/category/brand", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.goods.view.classify.GoodsClassifyActivity.class, "/category/brand", "category", new java.util.HashMap<String, Integer>(){{put("active_tab", 3); }}, -1, -2147483648));
    // Fragment route: navigation yields a fragment instance rather than opening a page.
    atlas.put("/category/brandFragment", RouteMeta.build(RouteType.FRAGMENT, com.talratra.module.goods.view.classify.GoodsClassifyFragment.class, "/category/brandFragment", "category", null, -1, -2147483648));
  }
}
