/*
 * Route group "goods", loaded into ARouter's table on the first lookup of any /goods path. Each
 * entry maps a path to its class, its route type and the extras autowiring may inject, typed by
 * ARouter's TypeKind ordinal. Only 8 (STRING) and 3 (INT) occur here, and priority -1 and extra
 * Integer.MIN_VALUE are the annotation defaults.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

public class ARouter$$Group$$goods implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // PROVIDER: created and initialised once on first lookup, after which the same instance is
    // returned.
    atlas.put("/goods/GoodsSkuService", RouteMeta.build(RouteType.PROVIDER, com.talratra.module.goods.component.service.GoodsSkuServiceImpl.class, "/goods/GoodsSkuService", "goods", null, -1, -2147483648));
    // Same extras as /goods/goodsDetail plus brand_onsale_id and is_brand_onsale; every is_* flag
    // is INT, so a caller passing "1" as a string leaves it unset.
    atlas.put("/goods/brandOnsaleGoodsDetail", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.goods.view.detail.BrandOnsaleDetailActivity.class, "/goods/brandOnsaleGoodsDetail", "goods", new java.util.HashMap<String, Integer>(){{put("brand_onsale_id", 8); put("extra", 8); put("from_block", 8); put("id", 8); put("is_activity", 3); put("is_brand_onsale", 3); put("is_onsale", 3); put("is_pick", 3); put("onsale_id", 8); put("params", 8); put("request_id", 8); put("scene_type", 8); put("sku_id", 8); put("source", 8); put("ypm", 8); }}, -1, -2147483648));
    // No extras are declared, so any that are sent still reach the intent but nothing is
    // autowired.
    atlas.put("/goods/flashSaleList", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.goods.view.flashsalelist.FlashSaleListActivity.class, "/goods/flashSaleList", "goods", null, -1, -2147483648));
    // Shares its exact extras with /goods/oldGoodsDetail, so one extras bundle fits either path.
    atlas.put("/goods/goodsDetail", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.goods.view.detail.GoodsDetailActivity.class, "/goods/goodsDetail", "goods", new java.util.HashMap<String, Integer>(){{put("extra", 8); put("from_block", 8); put("id", 8); put("is_activity", 3); put("is_onsale", 3); put("is_pick", 3); put("onsale_id", 8); put("params", 8); put("request_id", 8); put("scene_type", 8); put("sku_id", 8); put("source", 8); put("ypm", 8); }}, -1, -2147483648));
    // Three STRING extras, with no INT flag, unlike the detail pages.
    atlas.put("/goods/goodsList", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.goods.view.list.GoodsOfBrandListActivity.class, "/goods/goodsList", "goods", new java.util.HashMap<String, Integer>(){{put("brand_id", 8); put("brand_name", 8); put("category_id", 8); }}, -1, -2147483648));
    atlas.put("/goods/oldGoodsDetail", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.goods.view.detail.OnsaleDetailActivity.class, "/goods/oldGoodsDetail", "goods", new java.util.HashMap<String, Integer>(){{put("extra", 8); put("from_block", 8); put("id", 8); put("is_activity", 3); put("is_onsale", 3); put("is_pick", 3); put("onsale_id", 8); put("params", 8); put("request_id", 8); put("scene_type", 8); put("sku_id", 8); put("source", 8); put("ypm", 8); }}, -1, -2147483648));
    atlas.put("/goods/onsaleList", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.goods.view.onsale.OnSaleListActivity.class, "/goods/onsaleList", "goods", null, -1, -2147483648));
    // A narrower set than goodsDetail, without extra, scene_type or sku_id, so those values sent
    // here are not injected.
    atlas.put("/goods/pickGoodsDetail", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.goods.view.detail.DetailActivity.class, "/goods/pickGoodsDetail", "goods", new java.util.HashMap<String, Integer>(){{put("from_block", 8); put("id", 8); put("is_activity", 3); put("is_onsale", 3); put("is_pick", 3); put("onsale_id", 8); put("params", 8); put("request_id", 8); put("source", 8); put("ypm", 8); }}, -1, -2147483648));
    atlas.put("/goods/search", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.goods.view.search.GoodsSearchActivity.class, "/goods/search", "goods", null, -1, -2147483648));
    // keyword and ypm are strings; the path is searchresult, all lower case, and lookups match the
    // exact string.
    atlas.put("/goods/searchresult", RouteMeta.build(RouteType.ACTIVITY, com.talratra.module.goods.view.list.GoodsOfListV130Activity.class, "/goods/searchresult", "goods", new java.util.HashMap<String, Integer>(){{put("keyword", 8); put("ypm", 8); }}, -1, -2147483648));
  }
}
