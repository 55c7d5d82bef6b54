package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

public class ARouter$$Group$$order implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/order/orderDetail", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.order.OrderDetailActivity.class, "/order/orderDetail", "order", new java.util.HashMap<String, Integer>(){{put("order_number", 8); }}, -1, -2147483648));
  }
}
