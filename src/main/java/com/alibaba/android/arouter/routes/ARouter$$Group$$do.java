/*
 * Route group "do", holding one service route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

public class ARouter$$Group$$do implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // PROVIDER: ARouter creates TransfereeServiceImpl once, calls its init, and returns that same
    // instance on every later lookup.
    atlas.put("/do/transferee", RouteMeta.build(RouteType.PROVIDER, com.component.transferee.service.TransfereeServiceImpl.class, "/do/transferee", "do", null, -1, -2147483648));
  }
}
