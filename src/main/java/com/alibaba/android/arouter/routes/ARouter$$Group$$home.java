/*
 * Route group "home": five activity routes, loaded on the first /home lookup. The group comes from
 * the path prefix, not from where the activity classes live.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/home/myAddress", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.address.AddressActivity.class, "/home/myAddress", "home", null, -1, -2147483648));
    atlas.put("/home/myCart", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.cart.ShoppingCartActivity.class, "/home/myCart", "home", null, -1, -2147483648));
    // /home/myCoupon and /home/myNewCoupon lead to two different activities, so the path chosen
    // picks the page.
    atlas.put("/home/myCoupon", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.coupon.CouponActivity.class, "/home/myCoupon", "home", null, -1, -2147483648));
    atlas.put("/home/myNewCoupon", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.coupon.NewCouponActivity.class, "/home/myNewCoupon", "home", null, -1, -2147483648));
    // With null extras nothing is autowired; priority -1 and extra Integer.MIN_VALUE are the
    // annotation defaults.
    atlas.put("/home/myOrder", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.user.view.order.MyOrderActivity.class, "/home/myOrder", "home", null, -1, -2147483648));
  }
}
