/*
 * Registers /main/rule, the main group's only route, as an activity route to
 * QualificationRuleActivity. The map key and the path argument must stay identical, or lookups by
 * path will not match.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/rule", RouteMeta.build(RouteType.ACTIVITY, com.talratra.view.rule.QualificationRuleActivity.class, "/main/rule", "main", null, -1, -2147483648));
  }
}
