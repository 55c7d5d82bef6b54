/*
 * Registers nine route group names, from about to user, each mapped to the class holding that
 * group's routes, in a map the caller supplies.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_user implements IRouteRoot {
    public ARouter$$Root$$module_user() {
    }

    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        // If another root writes an equal name into the same map, whichever put runs later wins.
        routes.put("about", ARouter$$Group$$about.class);
        routes.put("address", ARouter$$Group$$address.class);
        routes.put("home", ARouter$$Group$$home.class);
        routes.put("login", ARouter$$Group$$login.class);
        routes.put("mine", ARouter$$Group$$mine.class);
        routes.put("notice", ARouter$$Group$$notice.class);
        routes.put("order", ARouter$$Group$$order.class);
        routes.put("refund", ARouter$$Group$$refund.class);
        routes.put("user", ARouter$$Group$$user.class);
    }
}
