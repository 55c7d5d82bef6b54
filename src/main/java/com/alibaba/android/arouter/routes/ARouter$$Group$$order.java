/*
 * Registers the order group's five activity routes, from checkout to the payment result. Each
 * route carries a map from extra name to the router's type code for that extra. The router loads
 * these entries the first time a path in the order group is requested, and uses the codes when it
 * fills or injects extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

public class ARouter$$Group$$order implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/order/cashier", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.checkout.CheckOutActivity.class, "/order/cashier", "order", new java.util.HashMap<String, Integer>(){{put("from", 8); put("order_number", 8); put("order_type", 3); }}, -1, -2147483648));
    atlas.put("/order/orderCartConfirm", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.order.OrderPayCartActivity.class, "/order/orderCartConfirm", "order", new java.util.HashMap<String, Integer>(){{put("cart_id", 8); put("ypm", 8); }}, -1, -2147483648));
    // This is the longest parameter list. goods_num has its own code and the three is-flags share
    // code 0, while the other names carry 8. Changing a field's type in OrderPayActivity means
    // changing its code here.
    atlas.put("/order/orderConfirm", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.order.OrderPayActivity.class, "/order/orderConfirm", "order", new java.util.HashMap<String, Integer>(){{put("extra", 8); put("from_block", 8); put("goods_num", 3); put("id", 8); put("isAct", 0); put("isBrandOnsale", 0); put("isOnsale", 0); put("params", 8); put("request_id", 8); put("scene_type", 8); put("sku_id", 8); put("source", 8); put("supplierId", 8); put("ypm", 8); }}, -1, -2147483648));
    // This route takes order_number, while the owner group's /owner/orderDetail takes orderNumber.
    // Names are exact keys, so callers must use the spelling each route lists.
    atlas.put("/order/orderDetail", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.order.OrderDetailActivity.class, "/order/orderDetail", "order", new java.util.HashMap<String, Integer>(){{put("order_number", 8); }}, -1, -2147483648));
    atlas.put("/order/orderResult", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.order.OrderPaySuccessActivity.class, "/order/orderResult", "order", new java.util.HashMap<String, Integer>(){{put("orderType", 8); put("order_number", 8); put("price", 8); put("ypm", 8); }}, -1, -2147483648));
  }
}
