/*
 * Maps the IGoodsSkuService interface name to GoodsSkuServiceImpl at /goods/GoodsSkuService, so a
 * lookup by that interface finds the implementation. Renaming or moving the interface requires
 * changing the key string.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import java.util.Map;

public class ARouter$$Providers$$module_goods implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.common.yao.service.IGoodsSkuService", RouteMeta.build(RouteType.PROVIDER, com.talratra.module.goods.component.service.GoodsSkuServiceImpl.class, "/goods/GoodsSkuService", "goods", null, -1, -2147483648));
  }
}
