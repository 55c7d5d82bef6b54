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

    static void register(Backend b) {
        yaoService(b);
        onsaleService(b);
        homeApi(b);
        configCenter(b);
        statics(b);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], Backend.GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    /** The fields of HttpCommonBean answers (status and msg ride in the envelope). */
    static JsonObject done() { return obj("status", 0, "msg", "ok"); }

    /** com.common.yao.http.YaoService */
    static void yaoService(Backend b) {
        Store s = b.store;
        b.get("/app_user/privatePolicy/v1.0", r -> s.view(s.data.getAsJsonObject("policy")));
        b.get("app_statics/index/v1.0", r -> {
            JsonArray a = s.data.getAsJsonObject("statics").getAsJsonArray(r.str("type", ""));
            return a == null ? new JsonArray() : s.view(obj("a", a)).get("a");
        });
        Backend.Handler goodsList = r -> s.search(r.str("keywords", r.str("keyword", "")), r.str("brand_id", null), r.str("category_id", null),
                r.str("type", null), r.str("sort", null), r.num("page", 1), r.num("page_size", 20));
        b.get("/app_goods/list/v1.1", goodsList);
        b.get("/app_goods/list/v1.3", goodsList);
        b.get("/app_goods/promotion/v1.0", r -> {
            JsonObject p = r.params.containsKey("id") ? s.find("promotions", r.need("id")) : s.list("promotions").get(0).getAsJsonObject();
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
            JsonObject c = s.data.getAsJsonObject("commands").getAsJsonObject(r.need("command").trim());
            return c == null ? obj("is_show", 0, "href", "") : s.view(c);
        });
        b.get("app_login/wechat/v1.1", r -> {
            r.need("access_token");
            return s.login(s.user(null, r.need("openid")));
        });
        b.get("app_login/oneClickLogin/v1.0", r -> {
            throw new Fail("一键登录暂不可用，请使用验证码登录"); // the carrier's number check can't be had here
        });
        b.get("app_user/bindWechat/v1.0", r -> {
            User u = r.user();
            String openid = r.need("openid");
            r.need("access_token");
            synchronized (s) {
                if (s.users.values().stream().anyMatch(o -> o != u && openid.equals(o.openid))) throw new Fail("该微信已绑定其他账号");
                u.openid = openid;
            }
            return s.info(u);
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
        b.post("app_order/cartSubmitRisk/v1.0", r -> {
            User u = r.user();
            synchronized (s) {
                List<Line> sel = u.cart.stream().filter(l -> l.selected).toList();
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
        b.get("/app_goods/hotBrand/v2.0", r -> {
            JsonArray list = new JsonArray();
            s.all("brands").filter(br -> r.str("category_id", "").isEmpty() || s.all("goods").anyMatch(g ->
                    g.get("brand_id").equals(br.get("id")) && g.get("category_id").getAsString().equals(r.str("category_id", ""))))
                    .forEach(br -> {
                        JsonObject o = s.view(br);
                        o.addProperty("isSelect", br.get("id").getAsString().equals(r.str("brand_id", "")));
                        o.add("goods", Backend.GSON.toJsonTree(s.search("", br.get("id").getAsString(), null, null, "sold", 1, 3)));
                        list.add(o);
                    });
            JsonArray filter = new JsonArray();
            s.all("categories").forEach(c -> filter.add(obj("k", "category_id", "v", c.get("id"), "n", c.get("name"), "isSelected",
                    c.get("id").getAsString().equals(r.str("category_id", "")))));
            return obj("top_img", s.base + "static/banner/brand.png", "filter", filter, "list", list);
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

    /** Removes one goods (clean=0) or all (clean=1) of a user's collection or history. */
    static JsonObject clear(Store s, Set<String> set, Backend.Req r) {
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

    /** Start of an on-sale session today (or yesterday's, when it is still running), in millis. */
    static long start(Store s, JsonObject session) {
        ZonedDateTime now = Instant.ofEpochMilli(s.now()).atZone(ZoneId.systemDefault());
        ZonedDateTime st = now.toLocalDate().atTime(session.get("start_hour").getAsInt(), 0).atZone(ZoneId.systemDefault());
        if (st.isAfter(now) && st.minusDays(1).plusHours(session.get("hours").getAsInt()).isAfter(now)) st = st.minusDays(1);
        return st.toInstant().toEpochMilli();
    }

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
                    "sale_price_text", "¥" + g.get("price").getAsString(), "stock", og.get("stock"), "need_share", og.get("need_share"),
                    "is_shared", u != null && s.uploads.stream().anyMatch(x -> x.get("kind").getAsString().equals("share")
                            && x.get("uid").getAsString().equals(u.uid) && x.get("goods_id").equals(g.get("id"))) ? 1 : 0,
                    "remind", u != null && who.contains(u.uid) ? 1 : 0, "total_remind", who.size(), "super_time", (int) (end / 1000),
                    "href", g.get("href").getAsString() + "&onsale_id=" + id, "share_body", obj("title", g.get("title"), "url", g.get("href"))));
        }
        return obj("onsale_id", session.get("id"), "is_current", current ? 1 : 0,
                "start_time_text", String.format("%02d:00", session.get("start_hour").getAsInt()), "start_time", st / 1000,
                "end_time_customize", end / 1000, "time_rest", Math.max(0, ((current ? end : st) - now) / 1000), "goods", goods);
    }

    static JsonObject home(Store s) {
        JsonObject h = s.data.getAsJsonObject("home"), fs = h.getAsJsonObject("flash_sale");
        JsonArray items = new JsonArray(), cats = new JsonArray(), brands = new JsonArray();
        for (JsonElement e : fs.getAsJsonArray("goods")) {
            JsonObject f = e.getAsJsonObject(), g = s.goods(f.get("goods_id").getAsString());
            items.add(obj("img_url", s.base + g.get("img_url").getAsString(), "sold", g.get("sold"), "title", g.get("title"),
                    "original_cost", g.get("price"), "price", f.get("price"), "commission_price", f.get("commission_price"),
                    "href", g.get("href"), "module_type", "flash_sale"));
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
                tl.add(obj("id", l.get("onsale_id"), "title", l.get("start_time_text"), "start_time", l.get("start_time"), "is_current", l.get("is_current")));
            }
            return obj("timeline", tl, "currentIndex", cur);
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
                            "show_price", g.get("original_price"), "href", g.get("href")));
                }
                list.add(obj("brand_img", s.base + br.get("logo").getAsString(), "brand_name", br.get("name"), "href", br.get("href"),
                        "time_rest", Math.max(0, (end - s.now()) / 1000), "end_time_customize", end / 1000, "goods", goods));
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

    /** com.common.base.rx.api.HomeApi */
    static void homeApi(Backend b) { b.get("app_home/test/v1.0", r -> home(b.store)); }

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

    /** The files the data file names (static/...): policy pages, and images, fetched by the app's image loader and YaoService.downloadImage (@Url): one solid colour each. */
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
