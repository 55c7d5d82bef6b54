/*
 * Registers /yao/developer as an activity route to DeveloperToolActivity with no declared
 * parameters. The root table maps the group name yao to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

public class ARouter$$Group$$yao implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/yao/developer", RouteMeta.build(RouteType.ACTIVITY, com.common.yao.view.test.DeveloperToolActivity.class, "/yao/developer", "yao", null, -1, -2147483648));
  }
}
