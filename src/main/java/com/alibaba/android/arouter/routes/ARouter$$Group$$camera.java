/*
 * Route group "camera" with two activity routes, loaded on the first lookup of a /camera path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

public class ARouter$$Group$$camera implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Priority -1 and extra Integer.MIN_VALUE are the annotation defaults.
    atlas.put("/camera/album", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.camera.AlbumActivity.class, "/camera/album", "camera", null, -1, -2147483648));
    // All five extras have kind 8, STRING, so autowiring reads even goods_id and order_number with
    // getStringExtra.
    atlas.put("/camera/blueprint_album", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.camera.BlueprintAlbumActivity.class, "/camera/blueprint_album", "camera", new java.util.HashMap<String, Integer>(){{put("blueprint_rule", 8); put("goods_id", 8); put("goods_img", 8); put("goods_title", 8); put("order_number", 8); }}, -1, -2147483648));
  }
}
