/*
 * Registers /webview/yaoWeb as an activity route to YaoWebActivity with no declared parameters, so
 * the router's table gives no types for its extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

public class ARouter$$Group$$webview implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/webview/yaoWeb", RouteMeta.build(RouteType.ACTIVITY, com.common.yao.view.base.YaoWebActivity.class, "/webview/yaoWeb", "webview", null, -1, -2147483648));
  }
}
