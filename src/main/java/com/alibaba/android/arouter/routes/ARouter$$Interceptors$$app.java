/*
 * Registers three interceptors keyed by priority. The router keeps them sorted by key and runs
 * them in ascending order, so ConvertJsInterceptor (1) sees a navigation before LoginInterceptor
 * (3), then YpmInterceptor (5).
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import java.util.Map;

public class ARouter$$Interceptors$$app implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(1, com.common.yao.arouter.interceptor.ConvertJsInterceptor.class);
    interceptors.put(3, com.common.yao.arouter.interceptor.LoginInterceptor.class);
    interceptors.put(5, com.common.yao.arouter.interceptor.YpmInterceptor.class);
  }
}
