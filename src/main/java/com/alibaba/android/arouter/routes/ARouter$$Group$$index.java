/*
 * Registers the index group's two activity routes in the router's path map. /index/index opens
 * MainActivity and /index/test opens SecondActivity. Neither declares parameters, and both get
 * priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

public class ARouter$$Group$$index implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/index/index", RouteMeta.build(RouteType.ACTIVITY, com.talratra.view.main.MainActivity.class, "/index/index", "index", null, -1, -2147483648));
    atlas.put("/index/test", RouteMeta.build(RouteType.ACTIVITY, com.talratra.view.main.SecondActivity.class, "/index/test", "index", null, -1, -2147483648));
  }
}
