/*
 * Registers the owner group's nine activity routes: account binding, income, orders, fans,
 * withdrawals and the shop. Only bindAccount and orderDetail declare parameters; the others pass
 * null, so the router has no type codes for their extras. A later put with the same key replaces
 * an earlier one, so paths must stay unique within the group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

public class ARouter$$Group$$owner implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // isUpdate carries its own code, while name and number share code 8. Renaming a field in
    // OwnerBindAccountActivity must be matched here.
    atlas.put("/owner/bindAccount", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.owner.view.withdraw.OwnerBindAccountActivity.class, "/owner/bindAccount", "owner", new java.util.HashMap<String, Integer>(){{put("isUpdate", 0); put("name", 8); put("number", 8); }}, -1, -2147483648));
    atlas.put("/owner/income_breakdown", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.owner.view.income.IncomeBreakdownActivity.class, "/owner/income_breakdown", "owner", null, -1, -2147483648));
    atlas.put("/owner/myOrder", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.owner.view.order.OwnerOrderListActivity.class, "/owner/myOrder", "owner", null, -1, -2147483648));
    atlas.put("/owner/myfans", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.owner.view.fans.MyFansActivity.class, "/owner/myfans", "owner", null, -1, -2147483648));
    // The key is orderNumber in camel case, as on /refund/package, not the order_number used by
    // the order group's routes.
    atlas.put("/owner/orderDetail", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.owner.view.order.OwnerOrderDetailActivity.class, "/owner/orderDetail", "owner", new java.util.HashMap<String, Integer>(){{put("orderNumber", 8); }}, -1, -2147483648));
    atlas.put("/owner/withdraw", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.owner.view.withdraw.OwnerWithdrawActivity.class, "/owner/withdraw", "owner", null, -1, -2147483648));
    atlas.put("/owner/withdrawDetail", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.owner.view.withdraw.OwnerWithdrawDetailActivity.class, "/owner/withdrawDetail", "owner", null, -1, -2147483648));
    atlas.put("/owner/withdrawRecord", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.owner.view.withdraw.OwnerWithdrawRecordActivity.class, "/owner/withdrawRecord", "owner", null, -1, -2147483648));
    atlas.put("/owner/yaoShop", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.owner.view.yaoshop.YaoShopActivity.class, "/owner/yaoShop", "owner", null, -1, -2147483648));
  }
}
