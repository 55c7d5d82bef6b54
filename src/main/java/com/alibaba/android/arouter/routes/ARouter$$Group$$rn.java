/*
 * Registers /rn/RNProgram as an activity route to RNActivity with six declared extras: env, ip,
 * miniId, options, page and port. All six share one type code.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

public class ARouter$$Group$$rn implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/rn/RNProgram", RouteMeta.build(RouteType.ACTIVITY, com.common.yao.react.RNActivity.class, "/rn/RNProgram", "rn", new java.util.HashMap<String, Integer>(){{put("env", 8); put("ip", 8); put("miniId", 8); put("options", 8); put("page", 8); put("port", 8); }}, -1, -2147483648));
  }
}
