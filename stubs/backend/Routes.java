// Paths of the backend stand-in (stubs/backend), one method per Retrofit service of the app that declares them.
package backend;

import backend.Backend.Fail;
import backend.Store.*;
import com.google.gson.*;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.time.*;
import java.util.*;
import javax.imageio.ImageIO;

/** Each service's paths as it declares them (method, path, parameters), answered from the {@link Store}. */
final class Routes {
    private Routes() {}

    /** WeChat's sign-in can't be had here (the UMeng stand-in answers with an error): its routes refuse. */
    static final String NO_WECHAT = "微信登录暂不可用，请使用验证码登录";

    static void register(Backend b) {
        yaoService(b);
        onsaleService(b);
        homeApi(b);
        ownerApi(b);
        goodsService(b);
        userService(b);
        minePage(b);
        configCenter(b);
        logService(b);
        miniPackages(b);
        statics(b);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], Backend.GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    /** An HttpCommonBean answer with no fields beyond status and msg. */
    static Backend.Flat done() { return new Backend.Flat(new JsonObject()); }

    /** com.common.yao.http.YaoService */
    static void yaoService(Backend b) {
        Store s = b.store;
        b.get("/app_user/privatePolicy/v1.0", r -> s.view(s.data.getAsJsonObject("policy")));
        b.get("app_statics/index/v1.0", r -> {
            JsonArray a = s.data.getAsJsonObject("statics").getAsJsonArray(r.str("type", ""));
            return a == null ? new JsonArray() : s.view(obj("a", a)).get("a");
        });
        Backend.Handler goodsList = r -> page(chosen(s, s.search(r.str("keywords", r.str("keyword", "")), r.str("brand_id", null), r.str("category_id", null),
                r.str("type", null), r.str("sort", null), 1, Integer.MAX_VALUE), r), r);
        b.get("/app_goods/list/v1.1", goodsList);
        b.get("/app_goods/list/v1.3", goodsList);
        b.get("/app_goods/promotion/v1.0", r -> {
            String pid = r.str("promotion_id", r.str("id", ""));
            JsonObject p = pid.isEmpty() ? s.list("promotions").get(0).getAsJsonObject() : s.find("promotions", pid);
            JsonArray rows = new JsonArray();
            for (JsonElement id : p.getAsJsonArray("goods")) rows.add(s.row(s.goods(id.getAsString())));
            User u = r.guest();
            BigDecimal inCart = BigDecimal.ZERO;
            if (u != null) for (Line l : u.cart) if (l.selected && p.getAsJsonArray("goods").contains(new JsonPrimitive(l.goodsId))) inCart = inCart.add(s.price(l));
            BigDecimal need = Store.money(p.get("threshold")).subtract(inCart).max(BigDecimal.ZERO);
            return obj("id", p.get("id"), "title", p.get("title"), "threshold", p.get("threshold"), "discount", p.get("discount"),
                    "cart_amount", Store.amount(inCart), "need_amount", Store.amount(need), "list", rows);
        });
        b.get("app_general/command/v1.0", r -> {
            String cmd = r.need("command").trim().toUpperCase(); // the copied text, which holds the command
            for (Map.Entry<String, JsonElement> c : s.data.getAsJsonObject("commands").entrySet())
                if (cmd.contains(c.getKey().toUpperCase())) return s.view(c.getValue().getAsJsonObject());
            User owner = s.users.values().stream().filter(u -> cmd.contains(u.inviteCode().toUpperCase())).findFirst().orElse(null);
            return owner == null ? obj("is_show", 0, "href", "") : obj("is_show", 1, "title", owner.nickName + "邀请你加入YAO店",
                    "subtitle", "邀请码 " + owner.inviteCode(), "img", s.base + owner.avatar, "invite_code", owner.inviteCode(),
                    "href", "app://shop.example/owner/yaoShop?invite_code=" + owner.inviteCode());
        });
        b.get("app_login/wechat/v1.1", r -> {
            throw new Fail(NO_WECHAT);
        });
        b.get("app_login/oneClickLogin/v1.0", r -> {
            throw new Fail("一键登录暂不可用，请使用验证码登录"); // the carrier's number check can't be had here
        });
        b.get("app_user/bindWechat/v1.0", r -> {
            r.user();
            throw new Fail(NO_WECHAT);
        });
        b.post("/app_general/upload/v1.0", r -> {
            r.user();
            String suffix = r.str("suffix", "xxx.jpg");
            return obj("token", s.token(), "domain", s.base + "static/upload/", "suffix", suffix.substring(suffix.lastIndexOf('.') + 1));
        });
        b.get("app_goods/fromShihuo/v1.0", r -> {
            JsonObject g = s.goods(r.need("id"));
            String sku = r.str("sku_id", "");
            if (!sku.isEmpty()) s.sku(g, sku);
            return obj("href", g.get("href").getAsString() + (sku.isEmpty() ? "" : "&sku_id=" + sku));
        });
        b.post("app_order/submitRisk/v1.0", r -> {
            r.user();
            s.checkStock(r.need("goods_id"), r.str("sku_id", null), r.num("num", 1));
            return done();
        });
        b.post("app_order/cartSubmitRisk/v1.0", r -> { // the named cart lines, or the selected ones
            User u = r.user();
            synchronized (s) {
                List<String> named = ids(r.str("cart_id", ""));
                List<Line> sel = u.cart.stream().filter(l -> named.isEmpty() ? l.selected : named.contains(l.cartId)).toList();
                if (sel.isEmpty()) throw new Fail("请选择商品");
                for (Line l : sel) s.checkStock(l.goodsId, l.skuId, l.num);
            }
            return done();
        });
        b.post("app_order/payRisk/v1.0", r -> {
            Order o = s.order(r.user(), r.need("order_number"));
            if (!o.status.equals("unpaid")) throw new Fail("订单状态已变更");
            return done();
        });
        b.post("app_general/refreshToken/v1.0", r -> s.refresh(r.need("auto_login_ytoken")));
        b.get("/app_onsale/addRemind/v1.0", r -> {
            User u = r.user();
            onsaleGoods(s, r.need("onsale_id"), r.need("goods_id"));
            synchronized (s) { s.reminds.computeIfAbsent(r.need("onsale_id") + "/" + r.need("goods_id"), k -> new LinkedHashSet<>()).add(u.uid); }
            return done();
        });
        b.get("/app_onsale/share/v1.0", r -> {
            User u = r.guest();
            onsaleGoods(s, r.need("onsale_id"), r.need("goods_id"));
            s.keep("share", Map.of("onsale_id", r.need("onsale_id"), "goods_id", r.need("goods_id"), "uid", u == null ? "" : u.uid));
            return done();
        });
        Backend.Handler appInfo = r -> {
            r.need("deviceId");
            s.keep("app_info", r.params);
            return obj("deviceId", r.need("deviceId"));
        };
        b.post("app_startup/saveAppInfo/v1.1", appInfo);
        b.post("app_order/pay/v1.0", r -> {
            Order o = s.order(r.user(), r.need("order_number"));
            synchronized (s) {
                if (!o.status.equals("unpaid")) throw new Fail("订单不可支付");
                o.payType = r.need("pay_type");
            }
            // The payment itself happens at the pay provider, which can't be had: the order stays unpaid.
            return obj("order_number", o.number, "pay_type", o.payType, "amount", Store.amount(o.total), "pay_info", s.token(), "is_paid", 0);
        });
        b.get("/app_goods/hotBrand/v2.0", r -> { // BrandListBean: a page of goods of the hot brands (or the one asked), with its filters
            String brand = r.str("brand_id", ""), cat = r.str("category_id", "");
            JsonArray filter = new JsonArray();
            filter.add(filter(s, "brand_id", "品牌", "brands", brand));
            filter.add(filter(s, "category_id", "分类", "categories", cat));
            filter.add(filterWindow(s));
            JsonObject top = brand.isEmpty() || brand.contains(",") ? null : s.find("brands", brand);
            return obj("top_img", s.base + (top == null ? "static/banner/brand.png" : top.get("logo").getAsString()), "filter", filter,
                    "list", s.search("", brand, cat, brand.isEmpty() ? "hot_recommend" : null, r.str("sort", "sold"), r.num("page", 1), r.num("page_size", 20)));
        });
        b.post("/app_user/collectAdd/v1.0", r -> {
            User u = r.user();
            String id = s.goods(r.need("goods_id")).get("id").getAsString();
            synchronized (s) { u.collect.add(id); }
            return done();
        });
        b.post("/app_user/collectDel/v1.0", r -> clear(s, r.user().collect, r));
        b.post("/app_user/historyDel/v1.0", r -> clear(s, r.user().history, r));
        b.get("app_cart/count/v1.0", r -> obj("number", s.cartCount(r.guest())));
        b.get("/app_user/privacy", r -> {
            s.keep("privacy", Map.of("result", r.need("result")));
            return new JsonObject();
        });
    }

    /** A FilterItemModel over a list of the data file (brands, categories): its options as FilterCategoryModel(k = id, v = name). */
    static JsonObject filter(Store s, String key, String name, String list, String chosen) {
        JsonArray ops = new JsonArray();
        s.all(list).forEach(o -> ops.add(obj("k", o.get("id"), "v", o.get("name"), "isSelected", o.get("id").getAsString().equals(chosen))));
        return obj("k", key, "n", name, "t", "radio", "ops", ops);
    }

    /** The filter window's item (FilterItemModel "filter"): its groups (FilterChildModel) of brand names and sizes. */
    static JsonObject filterWindow(Store s) {
        JsonArray brands = new JsonArray(), sizes = new JsonArray();
        s.all("brands").forEach(b -> brands.add(obj("v", b.get("name"), "selected", "0")));
        s.all("goods").flatMap(g -> items(g.getAsJsonArray("skus")).stream()).map(k -> k.getAsJsonObject().getAsJsonObject("attr").get("尺码"))
                .filter(Objects::nonNull).map(JsonElement::getAsString).distinct().forEach(v -> sizes.add(obj("v", v, "selected", "0")));
        return obj("k", "filter", "n", "筛选", "t", "filter", "child", List.of(obj("k", "brand", "n", "品牌", "ops", brands), obj("k", "size", "n", "尺码", "ops", sizes)));
    }

    /** The rows the filter window's choice keeps: min_price, max_price, brand names and sizes (each joined by ","). */
    static List<JsonObject> chosen(Store s, List<JsonObject> rows, Backend.Req r) {
        String min = r.str("min_price", ""), max = r.str("max_price", "");
        List<String> brands = ids(r.str("brand", "")), sizes = ids(r.str("size", ""));
        return rows.stream().filter(g -> (min.isEmpty() || Store.money(g.get("price")).compareTo(new BigDecimal(min)) >= 0)
                && (max.isEmpty() || Store.money(g.get("price")).compareTo(new BigDecimal(max)) <= 0)
                && (brands.isEmpty() || brands.contains(g.get("brand_name").getAsString()))
                && (sizes.isEmpty() || items(s.goods(g.get("goods_id").getAsString()).getAsJsonArray("skus")).stream()
                        .map(k -> k.getAsJsonObject().getAsJsonObject("attr").get("尺码")).anyMatch(v -> v != null && sizes.contains(v.getAsString())))).toList();
    }

    /** Removes one goods (clean=0) or all (clean=1) of a user's collection or history. */
    static Backend.Flat clear(Store s, Set<String> set, Backend.Req r) {
        synchronized (s) {
            if (r.num("clean", 0) == 1) set.clear();
            else if (!set.remove(r.need("goods_id"))) throw new Fail("记录不存在");
        }
        return done();
    }

    static JsonObject onsaleGoods(Store s, String onsaleId, String goodsId) {
        for (JsonElement e : s.find("onsales", onsaleId).getAsJsonArray("goods"))
            if (e.getAsJsonObject().get("goods_id").getAsString().equals(goodsId)) return e.getAsJsonObject();
        throw new Fail("商品不在该场特卖中");
    }

    /** The super_price of the sale onsale_id while it runs and holds the goods (the price its order charges), else null. */
    static String salePrice(Store s, Backend.Req r, JsonObject g) {
        JsonObject session = s.all("onsales").filter(o -> o.get("id").getAsString().equals(r.str("onsale_id", ""))).findFirst().orElse(null);
        if (session == null || onsaleList(s, session, r).get("is_current").getAsInt() != 1) return null;
        for (JsonElement e : session.getAsJsonArray("goods"))
            if (e.getAsJsonObject().get("goods_id").equals(g.get("id"))) return e.getAsJsonObject().get("super_price").getAsString();
        return null;
    }

    /** Start of an on-sale session today (yesterday's, when it is still running; tomorrow's, once today's has ended), in millis. */
    static long start(Store s, JsonObject session) {
        ZonedDateTime now = Instant.ofEpochMilli(s.now()).atZone(ZoneId.systemDefault());
        ZonedDateTime st = now.toLocalDate().atTime(session.get("start_hour").getAsInt(), 0).atZone(ZoneId.systemDefault());
        if (st.isAfter(now) && st.minusDays(1).plusHours(session.get("hours").getAsInt()).isAfter(now)) st = st.minusDays(1);
        else if (!st.plusHours(session.get("hours").getAsInt()).isAfter(now)) st = st.plusDays(1);
        return st.toInstant().toEpochMilli();
    }

    /** The form of a sale reminder's times (SaleGoodsModel.RemindConfig). */
    static final java.time.format.DateTimeFormatter time = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());

    static JsonObject onsaleList(Store s, JsonObject session, Backend.Req r) {
        long st = start(s, session), end = st + session.get("hours").getAsLong() * 3_600_000, now = s.now();
        boolean current = st <= now && now < end;
        User u = r.guest();
        JsonArray goods = new JsonArray();
        for (JsonElement e : session.getAsJsonArray("goods")) {
            JsonObject og = e.getAsJsonObject(), g = s.goods(og.get("goods_id").getAsString());
            String id = session.get("id").getAsString();
            Set<String> who = s.reminds.getOrDefault(id + "/" + g.get("id").getAsString(), Set.of());
            goods.add(obj("id", g.get("id"), "onsale_id", id, "title", g.get("title"), "img_url", s.base + g.get("img_url").getAsString(),
                    "super_price", og.get("super_price"), "show_price", og.get("super_price"), "sale_price", g.get("price"),
                    "super_price_text1", "特卖价", "super_price_text2", "¥" + og.get("super_price").getAsString(),
                    "sale_price_text", "¥" + g.get("price").getAsString(), "stock", og.get("stock"), "need_share", og.get("need_share"),
                    "saled_num", g.get("sold").getAsString(), "saled_precent", g.get("sold").getAsInt() * 100 / Math.max(1, g.get("sold").getAsInt() + og.get("stock").getAsInt()),
                    "is_shared", u != null && s.uploads.stream().anyMatch(x -> x.get("kind").getAsString().equals("share")
                            && x.get("uid").getAsString().equals(u.uid) && x.get("goods_id").equals(g.get("id"))) ? 1 : 0,
                    "remind", u != null && who.contains(u.uid) ? 1 : 0, "total_remind", who.size(), "super_time", (int) (end / 1000),
                    "total_share", s.uploads.stream().filter(x -> x.get("kind").getAsString().equals("share") && x.get("onsale_id").getAsString().equals(id)
                            && x.get("goods_id").equals(g.get("id"))).count(),
                    "remind_config", obj("title", g.get("title"), "start_time", time.format(Instant.ofEpochMilli(st)), "end_time", time.format(Instant.ofEpochMilli(end)),
                            "before", s.setting("remind_before_minutes")),
                    "href", "app://shop.example/goods/oldGoodsDetail?id=" + g.get("id").getAsString() + "&is_onsale=1&onsale_id=" + id, "share_body", obj("title", g.get("title"), "url", g.get("href"))));
        }
        return obj("onsale_id", session.get("id"), "is_current", current ? 1 : 0,
                "start_time_text", String.format("%02d:00", session.get("start_hour").getAsInt()), "start_time", st / 1000,
                "end_time_customize", end, "time_rest", Math.max(0, (current ? end : st) - now), "goods", goods); // OnsaleListModel: ms
    }

    /** The brand sale of a brand (its id is the brand's). */
    static JsonObject brandOnsale(Store s, String id) {
        return s.all("brand_onsales").filter(o -> o.get("brand_id").getAsString().equals(id)).findFirst().orElseThrow(() -> new Fail("特卖不存在"));
    }

    /** A brand sale ends its hours after the start of today. */
    static long brandOnsaleEnd(Store s, JsonObject o) {
        return LocalDate.now(ZoneId.systemDefault()).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() + o.get("hours").getAsLong() * 3_600_000;
    }

    static JsonObject home(Store s) {
        JsonObject h = s.data.getAsJsonObject("home"), fs = h.getAsJsonObject("flash_sale");
        JsonArray items = new JsonArray(), cats = new JsonArray(), brands = new JsonArray();
        for (JsonElement e : fs.getAsJsonArray("goods")) {
            JsonObject f = e.getAsJsonObject(), g = s.goods(f.get("goods_id").getAsString());
            int sold = g.get("sold").getAsInt(), left = 0;
            if (g.has("skus")) for (JsonElement k : g.getAsJsonArray("skus")) left += k.getAsJsonObject().get("stock").getAsInt();
            // the home's flash-sale strip reads "sold" as the share of the goods already sold (0 to 1)
            items.add(obj("img_url", s.base + g.get("img_url").getAsString(), "sold", sold / (float) Math.max(1, sold + left), "title", g.get("title"),
                    "original_cost", g.get("price"), "price", f.get("price"), "commission_price", f.get("commission_price"),
                    "href", g.get("href"), "module_type", 1));
        }
        long end = LocalDate.now(ZoneId.systemDefault()).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                + fs.get("ends_at_hour").getAsLong() * 3_600_000;
        s.all("categories").forEach(c -> cats.add(obj("pic_url", s.base + c.get("pic_url").getAsString(), "name", c.get("name"), "href", c.get("href"))));
        for (JsonElement id : h.getAsJsonArray("hot_brands")) {
            JsonObject br = s.find("brands", id.getAsString());
            brands.add(obj("logo", s.base + br.get("logo").getAsString(), "href", br.get("href"), "name", br.get("name")));
        }
        JsonObject v = s.view(obj("open_618", h.get("open_618"), "banner", h.get("banner"), "central_banner", h.get("central_banner")));
        v.add("flashSale", obj("endTime", end, "flashSaleMoreUrl", fs.get("more_url"), "data", items));
        v.add("hotCategory", cats);
        v.add("hotBrand", brands);
        return v;
    }

    /** app.onsale.api.OnsaleService */
    static void onsaleService(Backend b) {
        Store s = b.store;
        b.get("app_home/index/v1.2", r -> home(s));
        b.get("/app_home/static/v3.0", r -> {
            JsonObject h = home(s);
            h.remove("flashSale");
            return h;
        });
        b.get("/app_onsale/index/v2.0", r -> {
            JsonArray tl = new JsonArray();
            int cur = 0;
            for (JsonElement e : s.list("onsales")) {
                JsonObject l = onsaleList(s, e.getAsJsonObject(), r);
                if (l.get("is_current").getAsInt() == 1) cur = tl.size();
                tl.add(obj("id", l.get("onsale_id"), "title", l.get("is_current").getAsInt() == 1 ? "抢购中" : "即将开始", "start_time", l.get("start_time_text"), "is_current", l.get("is_current"),
                        "end_time_customize", l.get("end_time_customize")));
            }
            // the running session comes first: the home's first tab is the one on sale now
            JsonArray first = new JsonArray();
            if (tl.size() > 0) first.add(tl.remove(cur));
            first.addAll(tl);
            return obj("timeline", first, "currentIndex", 0);
        });
        b.get("/app_brand_onsale/index/v2.0", r -> {
            JsonArray list = new JsonArray();
            long day = LocalDate.now(ZoneId.systemDefault()).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            for (JsonElement e : s.list("brand_onsales")) {
                JsonObject o = e.getAsJsonObject(), br = s.find("brands", o.get("brand_id").getAsString());
                long end = day + o.get("hours").getAsLong() * 3_600_000;
                JsonArray goods = new JsonArray();
                for (JsonElement id : o.getAsJsonArray("goods")) {
                    JsonObject g = s.goods(id.getAsString());
                    goods.add(obj("img_url", s.base + g.get("img_url").getAsString(), "title", g.get("title"), "sale_price", g.get("price"),
                            "show_price", g.get("original_price"), "href", "app://shop.example/goods/brandOnsaleGoodsDetail?id=" + g.get("id").getAsString()
                                    + "&brand_onsale_id=" + o.get("brand_id").getAsString() + "&is_brand_onsale=1"));
                }
                list.add(obj("brand_img", s.base + br.get("logo").getAsString(), "brand_name", br.get("name"), "href", br.get("href"),
                        "time_rest", Math.max(0, (end - s.now()) / 1000), "end_time_customize", end, "goods", goods));
            }
            JsonArray avatars = new JsonArray();
            s.users.values().stream().limit(5).forEach(u -> avatars.add(s.base + u.avatar));
            return obj("user_nums", String.valueOf(s.users.size()), "user_avator", avatars, "list", list);
        });
        b.get("app_onsale/indexGoodsList/v1.0", r -> {
            String id = r.str("onsale_id", "");
            if (!id.isEmpty()) return onsaleList(s, s.find("onsales", id), r);
            JsonObject first = null;
            for (JsonElement e : s.list("onsales")) {
                JsonObject l = onsaleList(s, e.getAsJsonObject(), r);
                if (first == null || l.get("is_current").getAsInt() == 1) first = l;
            }
            return first;
        });
        b.get("app_general/upgrade/v1.0", r -> {
            JsonObject u = s.view(s.data.getAsJsonObject("upgrade"));
            return obj("update_info", newer(u.get("version").getAsString(), r.str("v", "0")) ? u : null);
        });
        b.get("/app_general/saveFrom/v1.0", r -> {
            s.keep("from", Map.of("from", r.need("from")));
            return done();
        });
        b.get("/app_home/lottery/v2.0", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("lottery")) {
                JsonObject l = e.getAsJsonObject(), g = s.goods(l.get("goods_id").getAsString());
                list.add(obj("id", l.get("id"), "need_band_wechat", l.get("need_band_wechat"), "big_title", l.get("big_title"), "price", l.get("price").getAsString(),
                        "original_price", g.get("price").getAsString(), "img", s.base + g.get("img_url").getAsString(), "href", g.get("href")));
            }
            return obj("list", list);
        });
        b.get("/app_user/certification/v1.0", r -> s.view(s.data.getAsJsonObject("certification")));
        b.get("/app_general/questionnaire/v1.0", r -> { // status 0: this entry point has a questionnaire
            if (!s.list("questionnaire_from").contains(new JsonPrimitive(r.need("from")))) throw new Fail("暂无问卷");
            return done();
        });
    }

    /** True when version a is above b, compared number by number (1.10 > 1.9). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0, q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    static final Map<String, String> OWNER_TYPES = Map.of("pendpay", "unpaid", "pendsend", "paid", "done", "done");

    /** A blueprint as its sender's screens read it (SendBlueprintResponseModel, MyBluePrintItemModel). */
    static JsonObject blueprint(Store s, JsonObject x) {
        JsonObject g = s.goods(x.get("goods_id").getAsString());
        return obj("status", Store.status(x), "comments_id", x.get("comments_id"), "comments", x.get("comments"), "img", s.view(x).get("img"),
                "score", x.get("score"), "rule", "", "goods_img", s.base + g.get("img_url").getAsString(), "goods_title", g.get("title"),
                "fail_reason", x.has("fail_reason") ? x.get("fail_reason") : new JsonPrimitive(""));
    }

    static List<?> page(List<?> l, Backend.Req r) {
        int size = r.num("perPage", r.num("page_size", 20)), from = Math.max(0, r.num("page", 1) - 1) * size;
        return from >= l.size() ? List.of() : l.subList(from, Math.min(l.size(), from + size));
    }

    /** com.talratra.network.owner.api.OwnerApiService: the signed-in user's shop. */
    static void ownerApi(Backend b) {
        Store s = b.store;
        b.get("app_owner/shop/v1.0", r -> {
            User u = r.user();
            synchronized (s) {
                List<Order> os = s.shopOrders(u);
                String month = s.day(s.now()).substring(0, 7);
                BigDecimal monthIncome = BigDecimal.ZERO, monthSales = BigDecimal.ZERO, total = BigDecimal.ZERO;
                for (Order o : os) {
                    if (!Store.sale(o)) continue;
                    total = total.add(s.income(o));
                    if (s.day(o.created).startsWith(month)) { monthIncome = monthIncome.add(s.income(o)); monthSales = monthSales.add(o.total); }
                }
                JsonObject own = s.data.getAsJsonObject("owner");
                return obj("user", obj("name", u.nickName, "invite_code", u.inviteCode(), "user_img", s.base + u.avatar, "bind_pay_account", u.payAccount != null),
                        "money", obj("rest_amount", Store.yuan(BigDecimal.valueOf(s.balance(u), 2)), "month_income", Store.yuan(monthIncome),
                                "month_sales", Store.yuan(monthSales), "total_income", Store.yuan(total)),
                        "orders", obj("paying", os.stream().filter(o -> o.status.equals("unpaid")).count(), "expressing", os.stream().filter(o -> o.status.equals("paid")).count(),
                                "receiving", 0, "finish", os.stream().filter(o -> o.status.equals("done")).count()),
                        "faq", s.base + own.get("faq").getAsString(), "banner_img", s.base + own.get("banner_img").getAsString(),
                        "banner_href", own.get("banner_href"), "customer_service", own.get("customer_service"));
            }
        });
        b.get("app_owner/orderList/v1.0", r -> {
            User u = r.user();
            String type = r.str("order_type", "all"), state = OWNER_TYPES.get(type);
            JsonArray list = new JsonArray();
            synchronized (s) {
                for (Object x : page(s.shopOrders(u).stream().filter(o -> type.equals("all") || o.status.equals(state)).toList(), r)) {
                    Order o = (Order) x;
                    User buyer = s.users.get(o.uid);
                    list.add(obj("order_number", o.number, "distributing_uid", u.uid, "user_id", buyer.uid, "user_name", buyer.nickName,
                            "income", Store.yuan(s.income(o)), "distributing_status", Store.TEXT.get(o.status), "express_href", "",
                            "is_buy", o.uid.equals(u.uid), "order_time", s.orderView(o, false).get("order_time"), "order_info", s.orderView(o, false)));
                }
            }
            return obj("order_list", list);
        });
        b.get("app_owner/orderDetail/v1.0", r -> { // an order of the shop's; the owner acts on it when it is his own
            User u = r.user();
            synchronized (s) {
                Order o = s.shopOrders(u).stream().filter(x -> x.number.equals(r.need("order_number"))).findFirst().orElseThrow(() -> new Fail("订单不存在"));
                JsonObject v = s.orderView(s.order(s.users.get(o.uid), o.number), true);
                v.addProperty("is_buy", o.uid.equals(u.uid));
                return v;
            }
        });
        b.post("app_owner/cancelOrder/v1.0", r -> { s.move(r.user(), r.need("order_number"), "closed"); return done(); });
        b.post("app_owner/confirmReceipt/v1.0", r -> { s.move(r.user(), r.need("order_number"), "done"); return done(); });
        b.post("app_owner/deleteOrder/v1.0", r -> { s.move(r.user(), r.need("order_number"), "deleted"); return done(); });
        b.get("app_owner/income/v1.0", r -> {
            User u = r.user();
            String month = r.str("month", "");
            Map<String, BigDecimal[]> days = new TreeMap<>(Comparator.reverseOrder());
            String start = s.day(u.created).substring(0, 7);
            synchronized (s) {
                for (Order o : s.shopOrders(u)) {
                    String d = s.day(o.created);
                    if (d.compareTo(start) < 0) start = d.substring(0, 7);
                    if (!Store.sale(o) || !d.startsWith(month)) continue;
                    BigDecimal[] v = days.computeIfAbsent(d, k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
                    v[0] = v[0].add(o.total);
                    v[1] = v[1].add(s.income(o));
                }
            }
            JsonArray list = new JsonArray();
            BigDecimal sales = BigDecimal.ZERO, income = BigDecimal.ZERO;
            for (Map.Entry<String, BigDecimal[]> e : days.entrySet()) {
                sales = sales.add(e.getValue()[0]);
                income = income.add(e.getValue()[1]);
            }
            for (Object x : page(new ArrayList<>(days.entrySet()), r)) {
                @SuppressWarnings("unchecked") Map.Entry<String, BigDecimal[]> e = (Map.Entry<String, BigDecimal[]>) x;
                list.add(obj("date", e.getKey(), "sales", Store.yuan(e.getValue()[0]), "income", Store.yuan(e.getValue()[1])));
            }
            return obj("total_sales", Store.yuan(sales), "total_income", Store.yuan(income), "start_month", start, "list", list);
        });
        b.get("app_owner/fans/v1.0", r -> {
            User u = r.user();
            List<User> pro = s.fans(u, 1), general = s.fans(u, 2);
            JsonArray list = new JsonArray();
            for (Object x : page("2".equals(r.str("type", "1")) ? general : pro, r)) {
                User f = (User) x;
                list.add(obj("user_img", s.base + f.avatar, "name", f.nickName, "date", s.day(f.created)));
            }
            return obj("fans_num", general.size(), "pro_fans_num", pro.size(), "list", list);
        });
        b.get("app_owner/withdraw/v1.0", r -> {
            User u = r.user();
            return obj("max", s.setting("withdraw_max_fen"), "rest_amount", s.balance(u), "tip", "提现将转入已绑定的支付宝账号",
                    "pay_account", obj("real_name", u.realName, "account", u.payAccount));
        });
        b.post("app_owner/withdraw/v1.0", r -> obj("id", s.withdraw(r.user(), r.num("amount", 0)).get("id")));
        b.get("app_owner/withdrawRecord/v1.0", r -> {
            User u = r.user();
            String month = r.str("month", "");
            JsonArray list = new JsonArray();
            synchronized (s) {
                for (JsonObject w : u.withdrawals)
                    if (w.get("month").getAsString().startsWith(month))
                        list.add(obj("id", w.get("id"), "tip", "提现至 " + w.get("pay_account").getAsString(), "date", w.get("date"), "amount", w.get("amount")));
            }
            return obj("start_month", s.day(u.created).substring(0, 7), "list", list);
        });
        b.get("app_owner/withdrawDetail/v1.0", r -> {
            User u = r.user();
            synchronized (s) {
                JsonObject w = u.withdrawals.stream().filter(x -> x.get("id").getAsString().equals(r.str("id", ""))).findFirst().orElseThrow(() -> new Fail("记录不存在"));
                return obj("tip1", "提现申请已提交", "pay_account", w.get("pay_account"), "amount", w.get("amount"), "tip2", "预计1-3个工作日到账", "status", w.get("status"));
            }
        });
        b.post("app_owner/sendCode/v1.0", r -> {
            User u = r.user();
            s.sendCode("owner-bind:" + u.uid + ":" + Store.phone(r.need("mobile")));
            synchronized (s) { u.bindMobile = r.need("mobile"); }
            return done();
        });
        b.post("app_owner/bindAccount/v1.0", r -> {
            User u = r.user();
            s.checkCode("owner-bind:" + u.uid + ":" + u.bindMobile, r.need("code"));
            synchronized (s) { u.realName = r.need("real_name"); u.payAccount = r.need("account"); }
            return done();
        });
    }

    static List<JsonElement> items(JsonArray a) {
        List<JsonElement> l = new ArrayList<>();
        a.forEach(l::add);
        return l;
    }

    /** The spec value id of a goods' spec value: spec index and value index ("1-0"). */
    static String valueId(JsonObject g, String spec, String value) {
        JsonArray specs = g.getAsJsonArray("specs");
        for (int i = 0; i < specs.size(); i++) {
            JsonObject sp = specs.get(i).getAsJsonObject();
            if (sp.get("name").getAsString().equals(spec)) return i + "-" + items(sp.getAsJsonArray("value")).indexOf(new JsonPrimitive(value));
        }
        return "";
    }

    static String specsKey(JsonObject g, JsonObject sku) {
        List<String> ids = new ArrayList<>();
        sku.getAsJsonObject("attr").entrySet().forEach(e -> { String v = valueId(g, e.getKey(), e.getValue().getAsString()); ids.add(v.split("-")[0] + "@" + v); });
        return String.join(";", ids);
    }

    /** A SKU's values as the picker matches them: spec key ("0") to value id ("0-1"). */
    static JsonObject skuAttr(JsonObject g, JsonObject sku) {
        JsonObject a = new JsonObject();
        sku.getAsJsonObject("attr").entrySet().forEach(e -> { String v = valueId(g, e.getKey(), e.getValue().getAsString()); a.addProperty(v.split("-")[0], v); });
        return a;
    }

    /** The SKUs of goods g as the picker reads them (SkuBean), each at the sale price when one is given. */
    static JsonArray skus(Store s, JsonObject g, String sale) {
        JsonArray skus = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("skus")) {
            JsonObject k = e.getAsJsonObject();
            String price = sale != null ? sale : k.get("price").getAsString();
            skus.add(obj("id", k.get("sku_id"), "goods_id", g.get("id"), "market_price", g.get("original_price").getAsString(), "imgs", List.of(s.base + g.get("img_url").getAsString()),
                    "attr", skuAttr(g, k), "specs_key", specsKey(g, k), "sales_sku_id", k.get("sku_id"), "min_price", price, "max_price", price, "show_price", price,
                    "show_price_text", "¥" + price, "tag", k.get("tag"), "stock", k.get("stock").getAsString(), "supply", List.of(obj("supply_id", g.get("brand_id"),
                            "supply_name", s.find("brands", g.get("brand_id").getAsString()).get("name"), "supply_price", price, "supply_stock", k.get("stock"), "selected", true))));
        }
        return skus;
    }

    /** app.goods.service.GoodsService */
    static void goodsService(Backend b) {
        Store s = b.store;
        b.get("/app_goods/detail/v1.0", r -> {
            JsonObject g = s.goods(r.need("id")), br = s.find("brands", g.get("brand_id").getAsString());
            User u = r.guest();
            if (u != null) synchronized (s) { u.history.remove(g.get("id").getAsString()); u.history.add(g.get("id").getAsString()); }
            String sale = salePrice(s, r, g);
            JsonObject v = s.view(g), d = obj("id", g.get("id"), "goods_id", g.get("id"), "sales_goods_id", g.get("id"), "img", v.get("images"),
                    "price", sale != null ? sale : g.get("price").getAsString(), "original_cost", g.get("original_price").getAsString(), "title", g.get("title"),
                    "stock", s.row(g).get("stock"), "cart_nums", s.cartCount(u), "is_collect", u != null && u.collect.contains(g.get("id").getAsString()) ? 1 : 0,
                    "content", v.get("content"), "brand", obj("id", br.get("id"), "name", br.get("name"), "logo", s.base + br.get("logo").getAsString(), "href", br.get("href")),
                    "coupon", s.all("coupons").filter(c -> Store.covers(c, g.get("id").getAsString())).map(c -> c.get("title").getAsString()).toList(),
                    "share_body", obj("title", g.get("title"), "url", g.get("href"), "img", v.get("img_url")),
                    "services_digest", "正品保障 · 七天无理由退换", "buy_must_know", List.of(obj("title", "购买须知", "body", s.data.get("consumer_must_know"))),
                    "blueprint", obj("imgs", s.all("blueprints").filter(p -> p.get("goods_id").equals(g.get("id")))
                            .flatMap(p -> items(p.getAsJsonArray("img")).stream()).map(i -> s.base + i.getAsString()).toList()));
            String brandOnsale = r.str("brand_onsale_id", "");
            if (!brandOnsale.isEmpty()) {
                JsonObject bo = brandOnsale(s, brandOnsale);
                long rest = brandOnsaleEnd(s, bo) - s.now();
                boolean in = rest > 0 && bo.getAsJsonArray("goods").contains(g.get("id"));
                int stock = s.row(g).get("stock").getAsInt();
                d.addProperty("end_time", Math.max(0, rest));
                d.add("brand_onsale", obj("id", brandOnsale, "is_next", 0, "rest_time", in ? rest / 1000 : 0, "can_buy", in && stock > 0 ? 1 : 0,
                        "can_buy_num", stock, "stock", stock, "onsale_price_tip", "划线价为本场特卖前的日常售价"));
            }
            String onsale = r.str("onsale_id", "");
            if (!onsale.isEmpty()) {
                JsonObject og = onsaleGoods(s, onsale, g.get("id").getAsString()), l = onsaleList(s, s.find("onsales", onsale), r);
                for (JsonElement e : l.getAsJsonArray("goods")) if (e.getAsJsonObject().get("id").equals(g.get("id"))) og = e.getAsJsonObject();
                d.add("tpl", s.find("onsales", onsale).get("tpl"));
                d.add("end_time", l.get("time_rest"));
                d.add("onsale", obj("id", onsale, "is_next", 1 - l.get("is_current").getAsInt(), "need_share", og.get("need_share"), "is_shared", og.get("is_shared"),
                        "remind", og.get("remind"), "can_buy", l.get("is_current").getAsInt() == 1 && og.get("stock").getAsInt() > 0 ? 1 : 0, "can_buy_num", og.get("stock"),
                        "start_time", time.format(Instant.ofEpochMilli(l.get("start_time").getAsLong() * 1000)), "rest_time", l.get("time_rest").getAsLong() / 1000, "stock", og.get("stock"), "super_price", og.get("super_price").getAsString(),
                        "sale_price", og.get("sale_price").getAsString(), "show_price", og.get("show_price").getAsString(), "remind_config", og.get("remind_config")));
            }
            return d;
        });
        b.get("/app_goods/sku/v1.0", r -> {
            JsonObject g = s.goods(r.need("id"));
            List<String> chosen = Arrays.asList(r.str("spec_ids", "").split(","));
            JsonObject specs = new JsonObject();
            JsonArray sp = g.getAsJsonArray("specs"), skus = new JsonArray();
            for (int i = 0; i < sp.size(); i++) {
                JsonObject o = sp.get(i).getAsJsonObject();
                JsonArray values = new JsonArray();
                for (JsonElement v : o.getAsJsonArray("value")) {
                    String id = valueId(g, o.get("name").getAsString(), v.getAsString());
                    boolean inStock = items(g.getAsJsonArray("skus")).stream().anyMatch(k -> k.getAsJsonObject().get("stock").getAsInt() > 0
                            && k.getAsJsonObject().getAsJsonObject("attr").get(o.get("name").getAsString()).equals(v));
                    values.add(obj("type", 0, "enable", inStock, "id", id, "spec_id", String.valueOf(i), "name", v, "img", List.of(), "selected", chosen.contains(id), "subName", ""));
                }
                specs.add(String.valueOf(i), obj("name", o.get("name"), "value", values));
            }
            String sale = salePrice(s, r, g);
            skus = skus(s, g, sale);
            JsonElement max = items(skus).stream().map(k -> k.getAsJsonObject().get("max_price")).max(Comparator.comparing(Store::money)).orElse(g.get("price"));
            return obj("id", g.get("id"), "price", sale != null ? sale : g.get("price").getAsString(), "original_cost", g.get("original_price").getAsString(), "sku", skus, "specs", specs,
                    "max_price", max, "sales_goods_id", g.get("id"), "commission", s.data.getAsJsonObject("settings").get("commission_rate"), "onsale_num", 0);
        });
        b.get("/app_goods/commonSku/v1.0", r -> { // GoodsCommonSkuBean: the specs as a list, the values of SKU sku_id selected
            JsonObject g = s.goods(r.need("id")), chosen = skuAttr(g, s.sku(g, r.str("sku_id", "")));
            JsonArray specs = g.getAsJsonArray("specs"), list = new JsonArray();
            for (int i = 0; i < specs.size(); i++) {
                JsonObject o = specs.get(i).getAsJsonObject();
                JsonArray values = new JsonArray();
                for (JsonElement v : o.getAsJsonArray("value")) {
                    String id = valueId(g, o.get("name").getAsString(), v.getAsString());
                    values.add(obj("selected", id.equals(chosen.get(String.valueOf(i)).getAsString()), "name", v, "id", id, "spec_id", String.valueOf(i)));
                }
                list.add(obj("name", o.get("name"), "value", values));
            }
            return obj("specs", list, "sku", skus(s, g, null));
        });
        b.get("/app_onsale/history/v1.0", r -> { // OnSaleHistoryListModel: the goods of the other sessions than onsale_id
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement e : s.list("onsales"))
                if (!e.getAsJsonObject().get("id").getAsString().equals(r.str("onsale_id", "")))
                    for (JsonElement og : e.getAsJsonObject().getAsJsonArray("goods")) goods.add(s.row(s.goods(og.getAsJsonObject().get("goods_id").getAsString())));
            return obj("list", goods);
        });
        b.post("/app_cart/add/v1.0", r -> {
            User u = r.user();
            synchronized (s) {
                String old = r.str("cart_id", "");
                Store.Line prev = old.isEmpty() ? null : s.line(u, old);
                if (prev != null) u.cart.remove(prev);
                try { s.cartAdd(u, r.need("goods_id"), r.need("sku_id"), r.num("num", 1)); }
                catch (Fail f) { if (prev != null) u.cart.add(prev); throw f; }
                return obj("count", s.cartCount(u), "data", "加入购物车成功");
            }
        });
        b.get("/app_goods/coupon/v1.0", r -> {
            User u = r.guest();
            String id = s.goods(r.need("id")).get("id").getAsString();
            return s.all("coupons").filter(c -> Store.covers(c, id)).map(c -> obj("id", c.get("id"), "value", c.get("amount").getAsString(), "title", c.get("title"),
                    "supply_goods", c.getAsJsonArray("goods").size() == 0 ? "全场通用" : "指定商品可用", "start_date", s.day(s.now()),
                    "end_date", s.day(s.now() + c.get("days").getAsLong() * 86_400_000), "is_rate", 0,
                    "status", u != null && u.coupons.stream().anyMatch(k -> k.get("id").equals(c.get("id"))) ? 1 : 0)).toList();
        });
        b.post("/app_coupon/receive/v1.0", r -> { s.receive(r.user(), r.need("coupon_id")); return done(); });
        b.get("/app_brand/list/v1.0", r -> {
            JsonArray list = new JsonArray();
            for (Object x : page(s.all("brands").toList(), r)) {
                JsonObject br = (JsonObject) x;
                list.add(obj("back", s.base + "static/banner/" + br.get("id").getAsString() + ".png", "logo", s.base + br.get("logo").getAsString(), "name", br.get("name"),
                        "href", br.get("href"), "goods", s.search("", br.get("id").getAsString(), null, null, "sold", 1, 3).stream()
                                .map(g -> obj("img_url", g.get("img"), "price", g.get("price").getAsString(), "href", g.get("href"))).toList()));
            }
            return obj("title", "热门品牌", "href", "app://shop.example/brand/list", "list", list);
        });
        b.get("/app_brand/detail/v1.0", r -> {
            JsonObject br = s.find("brands", r.need("brand_id"));
            String id = br.get("id").getAsString();
            JsonObject onsale = null; // the brand's first goods in an on-sale session
            for (JsonElement e : s.list("onsales")) for (JsonElement x : onsaleList(s, e.getAsJsonObject(), r).getAsJsonArray("goods")) {
                JsonObject o = x.getAsJsonObject();
                if (onsale == null && s.goods(o.get("id").getAsString()).get("brand_id").getAsString().equals(id))
                    onsale = obj("img_url", o.get("img_url"), "title", o.get("title"), "super_price_text", "特卖价 ¥" + o.get("super_price").getAsString(), "saled_precent",
                            o.get("saled_precent").getAsString(), "sale_price", o.get("super_price").getAsString(), "show_price", o.get("sale_price").getAsString(), "href", o.get("href"));
            }
            return obj("logo", s.base + br.get("logo").getAsString(), "name", br.get("name"), "back", s.base + "static/banner/" + id + ".png", "onsale", onsale,
                    "hot", obj("title", "热卖单品", "subtitle", br.get("name_cn"), "goods", s.search("", id, null, null, "sold", 1, 4).stream()
                            .map(g -> obj("img_url", g.get("img"), "price", g.get("price").getAsString(), "href", g.get("href"))).toList()),
                    "banner", obj("img", s.base + "static/banner/" + id + "-ad.png", "href", br.get("href")));
        });
        b.get("/app_brand/goodsList/v1.0", r -> {
            String brand = r.str("brand_id", ""), cat = r.str("category", ""), sort = r.str("sort", "");
            JsonArray filter = new JsonArray();
            for (String[] t : new String[][] {{"default", "综合"}, {"hot", "销量"}, {"price", "价格"}}) filter.add(obj("k", t[0], "n", t[1], "t", "sort"));
            filter.add(filter(s, "category", "分类", "categories", cat));
            filter.add(filterWindow(s));
            return obj("list", page(chosen(s, s.search(r.str("keywords", ""), brand, cat, null, sort.equals("hot") ? "sold" : sort, 1, Integer.MAX_VALUE), r), r), "filter", filter);
        });
        b.get("/app_goods/category/v1.0", r -> {
            JsonArray tabs = new JsonArray();
            s.all("categories").forEach(c -> tabs.add(obj("isSelected", tabs.size() == 0, "title", c.get("name"), "children",
                    s.all("brands").filter(br -> s.all("goods").anyMatch(g -> g.get("brand_id").equals(br.get("id")) && g.get("category_id").equals(c.get("id"))))
                            .map(br -> obj("img", s.base + br.get("logo").getAsString(), "name", br.get("name"),
                                    "href", "app://shop.example/goods/goodsList?brand_id=" + br.get("id").getAsString() + "&category_id=" + c.get("id").getAsString()
                                            + "&brand_name=" + br.get("name").getAsString())).toList())));
            return obj("list", tabs);
        });
        b.get("/app_goods/flashSale/v1.0", r -> {
            JsonObject fs = home(s).getAsJsonObject("flashSale");
            return obj("endTime", fs.get("endTime"), "data", page(items(fs.getAsJsonArray("data")), r));
        });
    }

    static List<String> ids(String joined) {
        return Arrays.stream(joined.split(",")).map(String::trim).filter(x -> !x.isEmpty()).toList();
    }

    static final Map<String, String> USER_TYPES = Map.of("pendpay", "unpaid", "1", "unpaid", "pendsend", "paid", "pendreceipt", "paid", "2", "paid", "done", "done", "4", "done", "5", "closed");

    /** A CouponModel of a user's coupon. */
    static JsonObject coupon(Store s, JsonObject k) {
        return obj("id", k.get("coupon_id"), "title", k.get("title"), "value", k.get("amount").getAsString(),
                "supply_goods", k.getAsJsonArray("goods").size() == 0 ? "全场通用" : "指定商品可用", "start_date", s.day(k.get("start_time").getAsLong() * 1000),
                "end_date", s.day(k.get("end_time").getAsLong() * 1000), "is_rate", 0, "selected", false, "save_price", k.get("amount"));
    }

    /** CouponDataModel: the user's coupons that can or cannot take these lines. */
    static JsonObject couponData(Store s, User u, List<Line> lines) {
        JsonArray can = new JsonArray(), no = new JsonArray();
        for (JsonObject k : u.coupons) {
            try { s.coupon(u, k.get("coupon_id").getAsString(), lines); can.add(coupon(s, k)); }
            catch (Fail f) { if (k.get("used").getAsInt() == 0) no.add(coupon(s, k)); }
        }
        return obj("canUse", can, "noUse", no);
    }

    /** OrderInfoModel of one line. */
    static JsonObject orderInfo(Store s, Line l, int orderType, long timeRest) {
        JsonObject g = s.goods(l.goodsId), k = s.sku(g, l.skuId);
        JsonArray attr = new JsonArray();
        k.getAsJsonObject("attr").entrySet().forEach(e -> attr.add(Backend.GSON.toJsonTree(List.of(e.getKey(), e.getValue().getAsString()))));
        int stock = k.get("stock").getAsInt();
        return obj("img_path", s.base + g.get("img_url").getAsString(), "title", g.get("title"), "attr_val", attr,
                "price", Store.yuan(s.price(l).divide(BigDecimal.valueOf(l.num))), "supplier_name", s.find("brands", g.get("brand_id").getAsString()).get("name"),
                "number", String.valueOf(l.num), "supplier_certificate", 1, "supplier_id", g.get("brand_id"), "freight", Store.yuan(s.freight(List.of(l))),
                "freight_remark", "满" + s.data.getAsJsonObject("settings").get("free_freight_over").getAsString() + "元包邮",
                "product_total_price", Store.yuan(s.price(l)), "stock_tip", stock < l.num ? "库存不足" : stock <= 3 ? "仅剩" + stock + "件" : "",
                "not_use_coupon", false, "order_type", orderType, "time_rest", timeRest, "total_time", timeRest);
    }

    /** The line of a single-goods order; from an on-sale session at its price while it runs. */
    static Line single(Store s, Backend.Req r, boolean onsale) {
        JsonObject g = s.goods(r.need("goods_id"));
        Line l = new Line("", g.get("id").getAsString(), s.sku(g, r.str("sku_id", null)).get("sku_id").getAsString(), r.num("goods_num", 1));
        if (onsale) {
            String sid = r.str("onsale_id", r.str("activity_type", ""));
            JsonObject session = null, list = null;
            for (JsonObject o : s.all("onsales").filter(o -> items(o.getAsJsonArray("goods")).stream().anyMatch(x -> x.getAsJsonObject().get("goods_id").equals(g.get("id")))).toList()) {
                JsonObject ol = onsaleList(s, o, r);
                if (session == null || o.get("id").getAsString().equals(sid) || ol.get("is_current").getAsInt() == 1 && !session.get("id").getAsString().equals(sid)) { session = o; list = ol; }
            }
            if (session == null) throw new Fail("商品不在特卖中");
            JsonObject og = onsaleGoods(s, session.get("id").getAsString(), l.goodsId);
            if (list.get("is_current").getAsInt() != 1) throw new Fail("特卖尚未开始");
            if (og.get("stock").getAsInt() < l.num) throw new Fail("特卖库存不足");
            l.onsale = og;
            l.unit = Store.money(og.get("super_price"));
        }
        s.checkStock(l.goodsId, l.skuId, l.num);
        return l;
    }

    static JsonObject pay(Order o, int type) { return obj("order_number", o.number, "order_type", type); }

    /** user.service.locator.UserService */
    static void userService(Backend b) {
        Store s = b.store;
        Backend.Handler code = r -> { s.sendCode(Store.phone(r.need("mobile"))); return done(); };
        b.post("app_login/sendCode/v1.0", code);
        b.post("app_login/verifyCode/v1.0", r -> s.loginByCode(r.need("mobile"), r.need("code")));
        b.post("app_user/bindPhone/v1.0", r -> {
            User u = r.user();
            String mobile = Store.phone(r.need("mobile"));
            synchronized (s) {
                s.checkCode(mobile, r.need("code"));
                if (s.users.values().stream().anyMatch(o -> o != u && mobile.equals(o.mobile))) throw new Fail("该手机号已绑定其他账号");
                u.mobile = mobile;
            }
            return s.info(u);
        });
        b.post("app_login/wechatBindPhone/v1.0", r -> {
            throw new Fail(NO_WECHAT);
        });
        b.get("app_user/inviteCode/v1.0", r -> { // the owner of an invite code; a signed-in user without one becomes his fan
            String c = r.need("code").trim();
            User owner = s.users.values().stream().filter(u -> u.inviteCode().equalsIgnoreCase(c)).findFirst().orElseThrow(() -> new Fail("邀请码不存在"));
            User me = r.guest();
            synchronized (s) {
                if (me != null && me != owner && me.inviter == null && !owner.uid.equals(me.uid)) me.inviter = owner.uid;
            }
            return s.info(owner);
        });
        b.get("app_user/userData/v1.0", r -> {
            User u = r.user();
            return obj("yuid", u.uid, "user_info", s.info(u));
        });
        b.get("app_user/userInfo/v1.0", r -> s.info(r.user()));
        b.post("app_user/modifyUserInfo/v1.0", r -> {
            User u = r.user();
            synchronized (s) {
                String name = r.str("username", r.str("nickName", r.str("nickname", "")));
                if (!name.isEmpty()) { if (name.length() > 20) throw new Fail("昵称过长"); u.nickName = name; }
                if (!r.str("avatar", "").isEmpty()) u.avatar = r.str("avatar", "");
            }
            return done();
        });
        b.post("app_login/logout/v1.0", r -> {
            synchronized (s) { s.refresh.remove(r.str("auto_login_ytoken", "")); s.logout(r.cookies.get("_ytoken")); }
            return done();
        });
        b.get("app_user/logoutInfo/v1.0", r -> s.view(s.data.getAsJsonObject("logout_info")));
        b.post("app_user/deleteAccount/v1.0", r -> {
            User u = r.user();
            synchronized (s) {
                if (s.orders.values().stream().anyMatch(o -> o.uid.equals(u.uid) && (o.status.equals("unpaid") || o.status.equals("paid"))))
                    throw new Fail("有未完成的订单，暂不能注销");
                s.users.remove(u.uid);
                s.sessions.values().removeIf(x -> x.uid().equals(u.uid));
                s.refresh.values().removeIf(u.uid::equals);
            }
            return done();
        });
        // orders
        b.get("app_order/detail/v1.0", r -> s.orderView(s.order(r.user(), r.need("order_number")), true));
        b.get("app_order/list/v1.0", r -> {
            User u = r.user();
            String type = r.str("order_type", "all"), state = USER_TYPES.get(type);
            JsonArray list = new JsonArray();
            synchronized (s) {
                List<Order> mine = new ArrayList<>();
                for (Order o : new ArrayList<>(s.orders.values())) if (o.uid.equals(u.uid)) mine.add(0, s.order(u, o.number));
                for (Object x : page(mine.stream().filter(o -> state == null || o.status.equals(state)).toList(), r)) list.add(s.orderView((Order) x, false));
            }
            return obj("order_list", list);
        });
        b.get("app_order/cartConfirm/v1.0", r -> {
            User u = r.user();
            synchronized (s) {
                List<Line> lines = new ArrayList<>();
                for (String id : ids(r.need("cart_id"))) lines.add(s.line(u, id));
                JsonArray groups = new JsonArray();
                s.bySupplier(lines).forEach((sup, ls) -> groups.add(obj("supply_id", sup, "supplier_name", s.find("brands", sup).get("name"),
                        "freight", Store.yuan(s.freight(ls)), "freight_coupon_id", "", "goods", ls.stream().map(l -> orderInfo(s, l, 0, 0)).toList(), "not_use_coupon", false)));
                BigDecimal goods = lines.stream().map(s::price).reduce(BigDecimal.ZERO, BigDecimal::add);
                JsonObject coupons = couponData(s, u, lines); // the order takes the first usable coupon unless another is chosen
                BigDecimal off = coupons.getAsJsonArray("canUse").isEmpty() ? BigDecimal.ZERO : Store.money(coupons.getAsJsonArray("canUse").get(0).getAsJsonObject().get("value"));
                return obj("list", groups, "total", obj("total_number", String.valueOf(lines.stream().mapToInt(l -> l.num).sum()),
                                "total_price", Store.yuan(goods.add(s.freight(lines)).subtract(off).max(BigDecimal.ZERO)), "original_price", Store.yuan(goods), "coupon_fee", off),
                        "coupon", coupons, "freight_coupon", List.of(), "consumer_must_know", s.data.get("consumer_must_know"));
            }
        });
        Backend.Handler confirm = r -> {
            User u = r.user();
            boolean onsale = r.path().contains("onsale");
            Line l = single(s, r, onsale);
            JsonObject o = orderInfo(s, l, onsale ? 1 : 0, 0);
            o.add("selected_coupon", null); // selected_coupon and freight_coupon are freight coupons, of which the data file has none
            o.add("freight_coupon", new JsonArray());
            return o;
        };
        b.get("app_order/confirm/v1.0", confirm);
        b.get("app_onsale/orderConfirm/v1.0", confirm);
        b.get("app_user/defaultAddress/v1.0", r -> {
            User u = r.user();
            synchronized (s) {
                JsonObject a = u.addresses.stream().filter(x -> "1".equals(x.get("is_default").getAsString())).findFirst().orElse(null);
                return a == null ? new JsonObject() : obj("id", a.get("id"), "name", a.get("name"), "mobile", a.get("mobile"), "address", a.get("address"), "region", a.get("region"));
            }
        });
        Backend.Handler submit = r -> {
            User u = r.user();
            boolean onsale = r.path().contains("onsale");
            synchronized (s) {
                Line l = single(s, r, onsale);
                Order o = s.place(u, new ArrayList<>(List.of(l)), r.need("address_id"), r.str("coupon_id", ""));
                if (l.onsale != null) l.onsale.addProperty("stock", l.onsale.get("stock").getAsInt() - l.num);
                return pay(o, onsale ? 1 : 0);
            }
        };
        b.post("app_order/submit/v1.0", submit);
        b.post("app_onsale/submit/v1.1", submit);
        b.post("app_order/cartSubmit/v1.0", r -> {
            User u = r.user();
            synchronized (s) {
                List<Line> lines = new ArrayList<>();
                for (String id : ids(r.need("cart_id"))) lines.add(s.line(u, id));
                return pay(s.place(u, lines, r.need("address_id"), r.str("coupon_id", "")), 0);
            }
        });
        b.get("app_order/payResult/v1.0", r -> {
            Order o = s.order(r.user(), r.need("order_number"));
            Set<String> bought = new HashSet<>(), cats = new HashSet<>();
            for (Line l : o.lines) { bought.add(l.goodsId); cats.add(s.goods(l.goodsId).get("category_id").getAsString()); }
            return s.search("", null, null, null, "sold", 1, 100).stream().filter(g -> !bought.contains(g.get("goods_id").getAsString())
                    && cats.contains(g.get("category_id").getAsString())).limit(10).toList();
        });
        b.get("app_order/paySuccessDialog/v1.0", r -> {
            Order o = s.order(r.user(), r.need("order_number"));
            if (!Store.sale(o)) throw new Fail("订单未支付");
            JsonObject k = s.rebate(r.user(), o);
            return obj("type", 0, "data", new JsonObject(), "order_rebate", k == null ? 0 : 1, "order_rebate_amount", k == null ? 0 : k.get("amount"),
                    "order_rebate_coupon_rest_time", k == null ? 0 : Math.max(0, k.get("end_time").getAsLong() * 1000 - s.now()), "order_rebate_coupon_total_time", 0);
        });
        b.get("app_order/riskTest/v1.0", r -> { r.user(); return done(); });
        b.get("app_order/cashier/v1.0", r -> {
            Order o = s.order(r.user(), r.need("order_number"));
            if (!o.status.equals("unpaid")) throw new Fail("订单无需支付");
            return obj("order_number", o.number, "price", Store.yuan(o.total), "rest_time", o.created + s.setting("pay_minutes") * 60_000 - s.now(), "pay_type", List.of("alipay", "wechat"));
        });
        b.get("app_order/package/v1.0", r -> { // RefundExpressModel list: the parcels of a sent order, each with its goods lines and express
            Order o = s.order(r.user(), r.need("order_number"));
            if (!Store.sale(o)) throw new Fail("订单未发货");
            JsonObject v = s.orderView(o, true);
            JsonArray goods = v.getAsJsonArray("list"), list = new JsonArray();
            for (int i = 0; i < o.parcels; i++) {
                JsonArray lines = new JsonArray();
                for (int j = i; j < goods.size(); j += o.parcels) lines.add(goods.get(j));
                list.add(obj("orders", lines, "express_type", "圆通速递", "express_number", Store.parcel(o, i), "express_info", v.getAsJsonArray("express_info").get(0),
                        "express_href", s.base + "static/express/" + Store.parcel(o, i) + ".html"));
            }
            return list;
        });
        b.post("app_order/confirmReceipt/v1.0", r -> { s.move(r.user(), r.need("order_number"), "done"); return done(); });
        b.post("app_order/cancel/v1.0", r -> { s.move(r.user(), r.need("order_number"), "closed"); return done(); });
        b.post("app_order/delete/v1.0", r -> { s.move(r.user(), r.need("order_number"), "deleted"); return done(); });
        b.post("app_refund/express/v1.0", r -> { // the goods are sent back (express number): the order is refunded
            String express = r.need("express_number");
            User u = r.user();
            synchronized (s) {
                s.move(u, r.need("order_number"), "refunded");
                Order o = s.order(u, r.need("order_number"));
                o.refundExpress = express;
                o.refundCode = r.str("express_code", "");
            }
            return done();
        });
        b.get("app_refund/detail/v1.0", r -> { // RefundDetailModel: the refund of a paid order, sent back or still to send
            Order o = s.order(r.user(), r.need("order_number"));
            if (!Store.sale(o) && !o.status.equals("refunded")) throw new Fail("订单不能申请售后");
            JsonObject refund = s.data.getAsJsonObject("refund"), view = s.orderView(o, true);
            boolean sent = o.status.equals("refunded");
            return obj("refund_status_txt", sent ? "退款成功" : "请寄回商品", "refund_status_tip", sent ? "商家已收到退货，货款已原路退回" : refund.get("tip"),
                    "list", view.get("list"), "address_info", refund.get("address"), "logistics", refund.get("couriers"),
                    "express_number", o.refundExpress, "customer_service", s.data.get("customer_service"), "must_know", refund.get("must_know"));
        });
        b.get("app_user/message/v1.0", r -> { // MessageDetailItemModel lists: the user's orders and coupons, and the data file's activity and assistant news
            User u = r.user();
            String type = r.str("type", "order");
            JsonArray list = new JsonArray();
            synchronized (s) {
                if (type.equals("order")) {
                    List<Order> mine = new ArrayList<>();
                    for (Order o : s.orders.values()) if (o.uid.equals(u.uid)) mine.add(0, s.order(u, o.number));
                    for (Order o : mine) {
                        JsonObject v = s.orderView(o, false), first = v.getAsJsonArray("list").get(0).getAsJsonObject();
                        list.add(obj("time", v.get("order_time"), "items", List.of(obj("title", "订单" + Store.TEXT.get(o.status), "content", first.get("title").getAsString() + " 等" + v.get("num").getAsString() + "件商品",
                                "img", first.get("img"), "href", "app://shop.example/order/orderDetail?order_number=" + o.number))));
                    }
                } else if (type.equals("coupon")) {
                    for (JsonObject k : u.coupons) {
                        JsonObject c = coupon(s, k);
                        list.add(obj("time", c.get("start_date"), "items", List.of(obj("title", "优惠券到账", "content", c.get("title").getAsString() + "，" + c.get("supply_goods").getAsString() + "，有效期至" + c.get("end_date").getAsString(),
                                "img", "", "href", ""))));
                    }
                } else {
                    JsonArray news = s.data.getAsJsonObject("messages").getAsJsonArray(type);
                    if (news == null) throw new Fail("消息类型不存在");
                    for (JsonElement e : news) list.add(s.view(e.getAsJsonObject()));
                }
            }
            return list;
        });
        // cart
        b.get("app_cart/list/v1.0", r -> s.cart(r.user()));
        b.post("app_cart/select/v1.0", r -> { s.cartSelect(r.user(), ids(r.str("cart_id", "")), r.num("selected", 1) == 1); return done(); });
        b.post("app_cart/number/v1.0", r -> { s.cartNum(r.user(), r.need("cart_id"), r.num("number", 1)); return done(); });
        b.post("app_cart/delete/v1.0", r -> { s.cartRemove(r.user(), ids(r.need("cart_id"))); return done(); });
        // blueprints (photo reviews): the goods' approved ones, the user's own, and sending one
        b.get("app_comments/my/v1.0", r -> {
            User u = r.user();
            synchronized (s) {
                return obj("list", page(s.all("blueprints").filter(x -> x.has("uid") && x.get("uid").getAsString().equals(u.uid)).map(x -> {
                    JsonObject v = blueprint(s, x);
                    v.addProperty("img_ratio", 1);
                    return v;
                }).toList(), r));
            }
        });
        b.get("app_comments/goods/v1.0", r -> page(s.all("blueprints").filter(x -> Store.status(x).equals("1"))
                .filter(x -> r.str("goods_id", "").isEmpty() || x.get("goods_id").getAsString().equals(r.str("goods_id", "")))
                .map(s::view).toList(), r));
        b.get("app_comments/detail/v1.0", r -> blueprint(s, s.all("blueprints").filter(o -> o.get("comments_id").getAsString().equals(r.need("comments_id")))
                .findFirst().orElseThrow(() -> new Fail("晒图不存在"))));
        b.post("app_comments/add/v1.0", r -> {
            List<String> img = Arrays.stream(r.str("img", "").split(",")).filter(x -> !x.isBlank()).toList();
            return blueprint(s, s.blueprint(r.user(), r.str("comments_id", ""), r.str("goods_id", ""), r.str("order_number", ""),
                    r.str("score", ""), r.str("comments", ""), img));
        });
        b.get("app_user/coupon/v1.0", r -> { // type 1: usable, 2: used or expired, 0: all
            User u = r.user();
            String type = r.str("type", "1");
            synchronized (s) {
                List<JsonObject> l = u.coupons.stream().filter(k -> {
                    boolean usable = k.get("used").getAsInt() == 0 && k.get("end_time").getAsLong() >= s.now() / 1000;
                    if (type.equals("3") || type.equals("4")) // usable ones of a kind: 3 discount, 4 freight; the data file's coupons are all amount-off (1)
                        return usable && type.equals(k.has("kind") ? k.get("kind").getAsString() : "1");
                    return type.equals("0") || type.equals("1") == usable;
                }).map(k -> coupon(s, k)).toList();
                return obj("list", page(l, r));
            }
        });
        b.get("app_user/memberPrivilege/v1.0", r -> {
            User u = r.guest();
            JsonObject m = s.view(s.data.getAsJsonObject("member"));
            return obj("user", u == null ? null : obj("avatar", s.base + u.avatar, "name", u.nickName), "privileges", m.get("privileges"),
                    "privileges_detail", m.get("privileges_detail"), "pick_goods", s.search("", null, null, "hot_recommend", "sold", r.num("page", 1), r.num("perPage", 6))
                            .stream().map(g -> obj("logo", g.get("img"), "t", g.get("title"), "c", "¥" + g.get("price").getAsString())).toList());
        });
        b.post("app_user/addressEdit/v1.0", r -> {
            Map<String, String> f = new HashMap<>(r.params);
            if (f.containsKey("street") && !f.containsKey("address")) f.put("address", f.get("street"));
            s.saveAddress(r.user(), r.str("id", ""), f);
            return done();
        });
        b.get("app_user/addressList/v1.0", r -> {
            User u = r.user();
            synchronized (s) {
                return u.addresses.stream().map(a -> {
                    JsonObject x = a.deepCopy();
                    for (String k : new String[]{"street", "site_id", "region"}) if (!x.has(k)) x.addProperty(k, k.equals("street") ? x.get("address").getAsString() : "");
                    return x;
                }).toList();
            }
        });
        b.post("app_user/addressDel/v1.0", r -> { s.deleteAddress(r.user(), r.need("id")); return done(); });
    }

    /** com.common.base.rx.api.HomeApi */
    static void homeApi(Backend b) { b.get("app_home/test/v1.0", r -> new Backend.Bare(home(b.store))); }

    /** app.configcenter.ConfigManager's config files (its CONFIG_URL_FORMAT and APM config URLs): the data file's values of that config id, bare. */
    static void configCenter(Backend b) {
        Backend.Handler h = r -> {
            String name = r.path().substring(r.path().lastIndexOf('/') + 1).replaceFirst("\\.json$", "");
            JsonObject c = b.store.data.getAsJsonObject("config").getAsJsonObject(name);
            if (c == null) return new Backend.Raw(404, "text/plain", "no such config".getBytes());
            return new Backend.Raw(200, "application/json; charset=utf-8", c.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        };
        b.prefix("GET", "wireless/config/", h);
        b.prefix("GET", "duApp/Android_Config/Configs/", h);
    }

    /** com.common.yao.log.AliLog: POST logstores/<logstore> with a log's fields as JSON; kept in the uploads for a run to read back. */
    static void logService(Backend b) {
        b.prefix("POST", "logstores/", r -> {
            JsonObject log;
            try { log = JsonParser.parseString(r.body).getAsJsonObject(); }
            catch (RuntimeException e) { return new Backend.Raw(400, "text/plain", "not a JSON object".getBytes()); }
            log.addProperty("kind", "log");
            log.addProperty("logstore", r.path().substring(r.path().lastIndexOf('/') + 1));
            log.addProperty("time", b.store.now());
            b.store.uploads.add(log);
            return new Backend.Raw(200, "application/json", "{}".getBytes());
        });
    }

    /** The files the data file names (static/...): policy pages, and images, fetched by the app's image loader and YaoService.downloadImage (@Url): one solid colour each. */
    /** user.service.locator.UserService: unbinding WeChat, and the mine page (MineItemModel, also for guests). */
    static void minePage(Backend b) {
        Store s = b.store;
        b.post("app_user/unbindWechat/v1.0", r -> { // user.service.locator.UserService#unbindWechat
            User u = r.user();
            synchronized (s) {
                if (u.openid == null) throw new Fail("未绑定微信");
                if (u.mobile.isEmpty()) throw new Fail("请先绑定手机号，再解除微信绑定");
                u.openid = null;
            }
            return done();
        });
        b.get("app_user/mine/v1.0", r -> {
            User u = r.guest();
            long now = s.now() / 1000;
            synchronized (s) {
                int coupons = u == null ? 0 : (int) u.coupons.stream().filter(k -> k.get("used").getAsInt() == 0 && k.get("end_time").getAsLong() >= now).count();
                JsonArray order = new JsonArray();
                String[][] states = {{"pendpay", "待付款"}, {"pendsend", "待发货"}, {"done", "已完成"}, {"5", "已关闭"}};
                for (String[] st : states) {
                    String state = USER_TYPES.get(st[0]);
                    long n = u == null ? 0 : s.orders.values().stream().filter(o -> o.uid.equals(u.uid) && o.status.equals(state)).count();
                    order.add(obj("icon", s.base + "static/icon/order_" + st[0] + ".png", "num", n, "text", st[1], "href", "/home/myOrder?type=" + st[0]));
                }
                JsonArray tools = new JsonArray();
                tools.add(obj("id", 1, "icon", s.base + "static/icon/kefu.png", "text", "客服", "href", "", "invite_code", "", "init_info", u == null ? "" : u.uid));
                tools.add(obj("id", 2, "icon", s.base + "static/icon/address.png", "text", "地址", "href", "", "invite_code", "", "init_info", ""));
                tools.add(obj("id", 3, "icon", s.base + "static/icon/invite.png", "text", "邀请", "href", "", "invite_code", u == null ? "" : u.inviteCode(), "init_info", ""));
                JsonArray policy = s.data.getAsJsonObject("policy").getAsJsonArray("body");
                String agreement = s.base + policy.get(0).getAsJsonObject().get("u").getAsString(), privacy = s.base + policy.get(1).getAsJsonObject().get("u").getAsString();
                return obj("top", obj("new_notice", false, "coupon_num", String.valueOf(coupons),
                                "collect_num", String.valueOf(u == null ? 0 : u.collect.size()), "history_num", String.valueOf(u == null ? 0 : u.history.size()),
                                "collect_href", "/user/collectList", "history_href", "/user/historyList", "back", ""),
                        "upgradeTab", obj("text", "会员权益", "href", "/user/upgrade"),
                        "order", order, "wallet", new JsonArray(), "tools", tools,
                        "user_set", obj("userAgreement", agreement, "privacyPolicy", privacy, "certificateInformation", agreement, "userRights", agreement));
            }
        });
    }

    /**
     * The mini program package service that MiniUpdateTask asks (bare JSON, no envelope): a mini's latest package, and the
     * package itself, a zip of its bundle. The secret is the one its publisher signed: SHA-256 (hex) of the MD5 (hex) of
     * the bundle as signed ("signed", where the data file keeps a bundle altered after signing, else the bundle served).
     */
    static void miniPackages(Backend b) {
        b.get("mini/package", r -> {
            String id = r.need("miniId");
            JsonObject m = b.store.data.getAsJsonObject("minis").getAsJsonObject(id);
            if (m == null) return new Backend.Raw(404, "text/plain", "no such mini".getBytes());
            String signed = m.has("signed") ? m.get("signed").getAsString() : m.get("bundle").getAsString();
            JsonObject p = obj("miniId", id, "version", m.get("version"), "miniVersion", m.get("miniVersion"), "cv", m.get("cv"),
                    "url", b.store.base + "mini/download/" + id + "_" + m.get("version").getAsString() + ".zip",
                    "secret", hex("SHA-256", hex("MD5", signed)), "imageUrl", b.store.base + m.get("image").getAsString());
            return new Backend.Raw(200, "application/json; charset=utf-8", p.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        b.prefix("GET", "mini/download/", r -> {
            String name = r.path().substring(r.path().lastIndexOf('/') + 1);
            for (Map.Entry<String, JsonElement> e : b.store.data.getAsJsonObject("minis").entrySet()) {
                if (!name.equals(e.getKey() + "_" + e.getValue().getAsJsonObject().get("version").getAsString() + ".zip")) continue;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
                    zip.putNextEntry(new java.util.zip.ZipEntry("index.jsbundle"));
                    zip.write(e.getValue().getAsJsonObject().get("bundle").getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
                }
                return new Backend.Raw(200, "application/zip", out.toByteArray());
            }
            return new Backend.Raw(404, "text/plain", "no such package".getBytes());
        });
    }

    static String hex(String algorithm, String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : java.security.MessageDigest.getInstance(algorithm).digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static void statics(Backend b) {
        b.prefix("GET", "static/", r -> {
            for (JsonElement e : b.store.data.getAsJsonObject("policy").getAsJsonArray("body")) {
                JsonObject p = e.getAsJsonObject();
                if (r.path().endsWith(p.get("u").getAsString()))
                    return new Backend.Raw(200, "text/html; charset=utf-8", ("<html><body><h1>" + p.get("t").getAsString() + "</h1><p>"
                            + p.get("c").getAsString() + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = (r.path().hashCode() & 0x7f7f7f) | 0x404040;
            for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new Backend.Raw(200, "image/png", out.toByteArray());
        });
    }
}
