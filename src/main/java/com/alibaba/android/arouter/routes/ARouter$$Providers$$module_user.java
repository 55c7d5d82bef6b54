/*
 * Maps the IUserService and PayService interface names to UserServiceImpl and PayServiceImpl, at
 * the same paths the service group registers. Lookups by interface or by path therefore reach one
 * implementation each. The keys are full class names, so a moved interface stops matching.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import java.util.Map;

public class ARouter$$Providers$$module_user implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.common.yao.service.IUserService", RouteMeta.build(RouteType.PROVIDER, com.talratra.module.user.component.service.UserServiceImpl.class, "/service/user", "service", null, -1, -2147483648));
    providers.put("com.common.yao.service.PayService", RouteMeta.build(RouteType.PROVIDER, com.talratra.module.user.component.service.PayServiceImpl.class, "/service/pay", "service", null, -1, -2147483648));
  }
}
