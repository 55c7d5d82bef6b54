/*
 * Registers the single route group owner with its group class in the caller's map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_owner implements IRouteRoot {
    public ARouter$$Root$$module_owner() {
    }

    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // Map.put replaces any class already stored under this key.
        routes.put("owner", ARouter$$Group$$owner.class);
    }
}
