/*
 * Maps each group name to the class holding that group's routes. The router calls loadInto on a
 * group class only when a path in that group is first requested. Each name here must equal the
 * group argument of that class's entries, such as index for ARouter$$Group$$index.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("camera", ARouter$$Group$$camera.class);
    routes.put("do", ARouter$$Group$$do.class);
    routes.put("index", ARouter$$Group$$index.class);
    routes.put("main", ARouter$$Group$$main.class);
    routes.put("ren", ARouter$$Group$$ren.class);
    routes.put("rn", ARouter$$Group$$rn.class);
    routes.put("service", ARouter$$Group$$service.class);
    routes.put("test", ARouter$$Group$$test.class);
    routes.put("webview", ARouter$$Group$$webview.class);
    routes.put("welcome", ARouter$$Group$$welcome.class);
    routes.put("yao", ARouter$$Group$$yao.class);
  }
}
