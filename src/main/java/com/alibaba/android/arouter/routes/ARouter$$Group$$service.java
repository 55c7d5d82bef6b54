/*
 * Registers the pay and user service implementations as provider routes reachable by path. The
 * module_user provider table records the same classes and paths under their interface names.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

public class ARouter$$Group$$service implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/service/pay", RouteMeta.build(RouteType.PROVIDER, com.talratra.module.user.component.service.PayServiceImpl.class, "/service/pay", "service", null, -1, -2147483648));
    atlas.put("/service/user", RouteMeta.build(RouteType.PROVIDER, com.talratra.module.user.component.service.UserServiceImpl.class, "/service/user", "service", null, -1, -2147483648));
  }
}
