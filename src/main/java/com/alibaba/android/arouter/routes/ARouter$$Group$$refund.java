/*
 * Registers /refund/package as an activity route to RefundPackageActivity with one declared extra,
 * orderNumber. The group name refund must match the path's first segment, which the router uses to
 * pick this table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

public class ARouter$$Group$$refund implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/refund/package", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.refund.RefundPackageActivity.class, "/refund/package", "refund", new java.util.HashMap<String, Integer>(){{put("orderNumber", 8); }}, -1, -2147483648));
  }
}
