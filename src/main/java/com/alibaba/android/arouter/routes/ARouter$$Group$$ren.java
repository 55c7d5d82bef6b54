/*
 * Registers /ren/yi as a provider route to DegradeServiceImpl. The app provider table lists the
 * same class and path under the DegradeService interface name, so path and interface lookups reach
 * one class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

public class ARouter$$Group$$ren implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ren/yi", RouteMeta.build(RouteType.PROVIDER, com.common.yao.arouter.DegradeServiceImpl.class, "/ren/yi", "ren", null, -1, -2147483648));
  }
}
