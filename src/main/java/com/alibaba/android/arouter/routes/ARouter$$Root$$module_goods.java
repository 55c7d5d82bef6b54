/*
 * Maps route group names to the group classes that hold their routes, filling a map the caller
 * supplies.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_goods implements IRouteRoot {
    public ARouter$$Root$$module_goods() {
    }

    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // Only Class objects are stored; no group class is instantiated here.
        routes.put("brand", ARouter$$Group$$brand.class);
        routes.put("category", ARouter$$Group$$category.class);
        routes.put("goods", ARouter$$Group$$goods.class);
    }
}
