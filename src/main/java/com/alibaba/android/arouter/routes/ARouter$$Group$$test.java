/*
 * Registers /test/index as an activity route to H5TestActivity with no declared parameters. Its
 * group name test matches the root entry that points the router to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

public class ARouter$$Group$$test implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/test/index", RouteMeta.build(RouteType.ACTIVITY, com.common.yao.view.test.H5TestActivity.class, "/test/index", "test", null, -1, -2147483648));
  }
}
