/*
 * Registers /mine/mineFragment as a fragment route to MineFragment. Navigating to it returns a
 * fragment instance for the caller to attach, instead of starting an activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

public class ARouter$$Group$$mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mine/mineFragment", RouteMeta.build(RouteType.FRAGMENT, com.talratra.module.user.view.mine.MineFragment.class, "/mine/mineFragment", "mine", null, -1, -2147483648));
  }
}
