// State of the backend stand-in (stubs/backend): the catalogue from data.json and what users do with it.
package backend;

import backend.Backend.Fail;
import com.google.gson.*;
import java.io.*;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.SecureRandom;
import java.util.*;
import java.util.stream.*;

/** The catalogue (read from ONE data file) and the state users build: accounts, sessions, carts, orders, uploads. */
public final class Store {
    final JsonObject data;
    final String source;
    /** This server's own address; relative image paths in the data file are served under it. */
    String base = "http://127.0.0.1:18080/";
    private final SecureRandom random = new SecureRandom();
    private long skew, serial;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> refresh = new HashMap<>();
    final Map<String, long[]> codes = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    /** What the app uploaded (device info, sources, shares, logs), oldest first, for a run to read back. */
    public final List<JsonObject> uploads = Collections.synchronizedList(new ArrayList<>());
    final Map<String, Set<String>> reminds = new HashMap<>();

    Store(JsonObject data, String source) { this.data = data; this.source = source; }

    /** Reads the data file: the given path, else the system property yao.backend.data, else stubs/backend/data.json. */
    public static Store load(String path) throws IOException {
        Path p = Paths.get(path != null ? path : System.getProperty("yao.backend.data", "stubs/backend/data.json"));
        try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(r).getAsJsonObject(), p.toString());
        }
    }

    // ---- time (tests move it forward to let tokens and codes expire)
    public synchronized long now() { return System.currentTimeMillis() + skew; }

    public synchronized void advance(long millis) { skew += millis; }

    long setting(String k) { return data.getAsJsonObject("settings").get(k).getAsLong(); }

    String token() { return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()); }

    // ---- catalogue
    JsonArray list(String k) { return data.getAsJsonArray(k); }

    Stream<JsonObject> all(String k) { return StreamSupport.stream(list(k).spliterator(), false).map(JsonElement::getAsJsonObject); }

    JsonObject find(String k, String id) {
        return all(k).filter(o -> o.get("id").getAsString().equals(id)).findFirst().orElseThrow(() -> new Fail("不存在: " + id));
    }

    JsonObject goods(String id) { return find("goods", id); }

    /** The goods' SKU of that id, or its first SKU when none is named. */
    JsonObject sku(JsonObject goods, String skuId) {
        for (JsonElement e : goods.getAsJsonArray("skus"))
            if (skuId == null || skuId.isEmpty() || e.getAsJsonObject().get("sku_id").getAsString().equals(skuId)) return e.getAsJsonObject();
        throw new Fail("规格不存在: " + skuId);
    }

    /** A copy of the record with relative image paths turned into this server's addresses. */
    JsonObject view(JsonObject o) {
        JsonObject c = o.deepCopy();
        for (String k : List.copyOf(c.keySet())) {
            JsonElement v = c.get(k);
            if (v.isJsonPrimitive() && v.getAsString().startsWith("static/")) c.addProperty(k, base + v.getAsString());
            else if (v.isJsonObject()) c.add(k, view(v.getAsJsonObject()));
            else if (v.isJsonArray()) {
                JsonArray a = new JsonArray();
                for (JsonElement x : v.getAsJsonArray())
                    a.add(x.isJsonObject() ? view(x.getAsJsonObject()) : x.isJsonPrimitive() && x.getAsString().startsWith("static/") ? new JsonPrimitive(base + x.getAsString()) : x);
                c.add(k, a);
            }
        }
        return c;
    }

    /** A goods list row (GoodsListBean): the goods without its SKUs, with its brand's name and the stock of all SKUs. */
    JsonObject row(JsonObject g) {
        JsonObject r = view(g);
        r.remove("skus");
        r.remove("specs");
        r.remove("content");
        r.addProperty("goods_id", g.get("id").getAsString());
        r.addProperty("img", base + g.get("img_url").getAsString());
        r.addProperty("brand_name", find("brands", g.get("brand_id").getAsString()).get("name").getAsString());
        int stock = 0;
        for (JsonElement s : g.getAsJsonArray("skus")) stock += s.getAsJsonObject().get("stock").getAsInt();
        r.addProperty("stock", stock);
        return r;
    }

    /** Goods matching every filter given (keyword in title/brand/category, brand, category, type tag), sorted and paged. */
    List<JsonObject> search(String keyword, String brand, String category, String type, String sort, int page, int size) {
        String kw = keyword == null ? "" : keyword.trim().toLowerCase();
        Stream<JsonObject> s = all("goods").filter(g -> {
            String text = (g.get("title").getAsString() + " " + find("brands", g.get("brand_id").getAsString()).get("name").getAsString()
                    + " " + find("categories", g.get("category_id").getAsString()).get("name").getAsString()).toLowerCase();
            return Arrays.stream(kw.split("\\s+")).allMatch(text::contains)
                    && (brand == null || brand.isEmpty() || Arrays.asList(brand.split(",")).contains(g.get("brand_id").getAsString()))
                    && (category == null || category.isEmpty() || g.get("category_id").getAsString().equals(category))
                    && (type == null || type.isEmpty() || g.getAsJsonArray("tags").contains(new JsonPrimitive(type)));
        });
        if ("price_asc".equals(sort) || "price".equals(sort)) s = s.sorted(Comparator.comparing(g -> money(g.get("price"))));
        else if ("price_desc".equals(sort)) s = s.sorted(Comparator.comparing((JsonObject g) -> money(g.get("price"))).reversed());
        else if ("sold".equals(sort)) s = s.sorted(Comparator.comparing((JsonObject g) -> g.get("sold").getAsInt()).reversed());
        return s.skip((long) Math.max(0, page - 1) * size).limit(size).map(this::row).collect(Collectors.toList());
    }

    /** A SKU's spec values as one text ("黑色 42"). */
    static String spec(JsonObject sku) {
        return sku.getAsJsonObject("attr").entrySet().stream().map(e -> e.getValue().getAsString()).collect(Collectors.joining(" "));
    }

    static BigDecimal money(JsonElement e) { return new BigDecimal(e.getAsString()); }

    /** Money as the app's String fields show it: "12.50". */
    static String yuan(BigDecimal v) { return v.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString(); }

    /** Money as the app's Gson reads it into Int, Long, Double or String fields: whole amounts as integers. */
    static JsonPrimitive amount(BigDecimal v) {
        BigDecimal s = v.stripTrailingZeros();
        return new JsonPrimitive(s.scale() <= 0 ? (Number) s.longValueExact() : s.setScale(2).doubleValue());
    }

    // ---- users and sessions
    public static final class User {
        final String uid;
        String mobile = "", nickName, avatar = "static/avatar.png", openid;
        final LinkedHashSet<String> collect = new LinkedHashSet<>(), history = new LinkedHashSet<>();
        final List<Line> cart = new ArrayList<>();
        final List<JsonObject> addresses = new ArrayList<>(), coupons = new ArrayList<>(), withdrawals = new ArrayList<>();
        String inviter, realName, payAccount, bindMobile;
        long created;
        User(String uid) { this.uid = uid; nickName = "用户" + uid; }

        String inviteCode() { return "Y" + uid; }
    }

    record Session(String uid, long expires) {}

    synchronized User user(String mobile, String openid) {
        for (User u : users.values())
            if (mobile != null && mobile.equals(u.mobile) || openid != null && openid.equals(u.openid)) return u;
        User u = new User(String.valueOf(10001 + users.size()));
        u.created = now();
        if (mobile != null) u.mobile = mobile;
        u.openid = openid;
        users.put(u.uid, u);
        return u;
    }

    /** The user of a token: unknown tokens are not signed in, tokens past their time have expired (-5). */
    synchronized User session(String ytoken) {
        Session s = ytoken == null ? null : sessions.get(ytoken);
        if (s == null) throw new Fail(Backend.UNLOGIN, "请先登录");
        if (s.expires < now()) throw new Fail(Backend.TOKEN_EXPIRED, "登录已过期");
        return users.get(s.uid);
    }

    /** Issues a code for a key (a phone number; an owner's account binding); a new one replaces the old. The SMS gateway can't be had: the code is printed and returned. */
    public synchronized String sendCode(String key) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(key, new long[]{Long.parseLong(code), now() + setting("code_ttl_seconds") * 1000});
        System.out.println("backend: code for " + key + ": " + code);
        return code;
    }

    /** The SMS gateway stand-in's outbox: the code last issued for a key, if any. */
    public synchronized String code(String key) {
        long[] c = codes.get(key);
        return c == null ? null : String.format("%06d", c[0]);
    }

    static String phone(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        return mobile;
    }

    /** Checks the code issued for the key: once only, and in its time. */
    synchronized void checkCode(String key, String code) {
        long[] c = codes.get(key);
        if (c == null || c[1] < now()) throw new Fail("验证码已过期，请重新获取");
        if (code == null || !code.matches("\\d{1,6}") || Long.parseLong(code) != c[0]) throw new Fail("验证码错误");
        codes.remove(key);
    }

    /** Signs in the user of a phone number with the code issued for it. */
    synchronized JsonObject loginByCode(String mobile, String code) {
        checkCode(phone(mobile), code);
        return login(user(mobile, null));
    }

    /** New tokens for a user, in the fields of LoginModel / YTokenBean. */
    synchronized JsonObject login(User u) {
        JsonObject o = new JsonObject();
        String yt = token(), auto = token();
        sessions.put(yt, new Session(u.uid, now() + setting("token_ttl_seconds") * 1000));
        refresh.put(auto, u.uid);
        o.addProperty("ytoken", yt);
        o.addProperty("yuid", u.uid);
        o.addProperty("auto_login_ytoken", auto);
        o.addProperty("is_new", 1);
        o.add("user_info", info(u));
        return o;
    }

    /** Trades a refresh token for new tokens; the old refresh token is used up. */
    synchronized JsonObject refresh(String auto) {
        String uid = auto == null ? null : refresh.remove(auto);
        if (uid == null) throw new Fail("请重新登录");
        return login(users.get(uid));
    }

    synchronized void logout(String ytoken) { sessions.remove(ytoken); }

    JsonObject info(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("id", u.uid);
        o.addProperty("username", u.nickName);
        o.addProperty("nickName", u.nickName);
        o.addProperty("avatar", base + u.avatar);
        o.addProperty("mobile", u.mobile);
        o.addProperty("bindWechat", u.openid != null);
        o.addProperty("userType", u.mobile.isEmpty() ? 1 : 2);
        return o;
    }

    // ---- cart
    static final class Line {
        final String cartId, goodsId, skuId;
        int num;
        boolean selected = true;
        BigDecimal paid, unit;
        JsonObject onsale;
        Line(String cartId, String goodsId, String skuId, int num) { this.cartId = cartId; this.goodsId = goodsId; this.skuId = skuId; this.num = num; }
    }

    synchronized int cartCount(User u) { return u == null ? 0 : u.cart.stream().mapToInt(l -> l.num).sum(); }

    int stock(String goodsId, String skuId) { return sku(goods(goodsId), skuId).get("stock").getAsInt(); }

    /** Asking for more than a SKU's stock is refused. */
    void checkStock(String goodsId, String skuId, int num) {
        if (num < 1) throw new Fail("数量错误");
        int stock = stock(goodsId, skuId);
        if (num > stock) throw new Fail("库存不足，仅剩" + stock + "件");
    }

    /** Adds a SKU to the cart; the same SKU again raises its line's count. */
    synchronized Line cartAdd(User u, String goodsId, String skuId, int num) {
        String sku = sku(goods(goodsId), skuId).get("sku_id").getAsString();
        for (Line l : u.cart)
            if (l.skuId.equals(sku)) { checkStock(goodsId, sku, l.num + num); l.num += num; l.selected = true; return l; }
        checkStock(goodsId, sku, num);
        Line l = new Line("c" + (++serial), goodsId, sku, num);
        u.cart.add(0, l);
        return l;
    }

    synchronized Line line(User u, String cartId) {
        return u.cart.stream().filter(l -> l.cartId.equals(cartId)).findFirst().orElseThrow(() -> new Fail("购物车商品不存在"));
    }

    synchronized void cartNum(User u, String cartId, int num) {
        Line l = line(u, cartId);
        checkStock(l.goodsId, l.skuId, num);
        l.num = num;
    }

    /** Selects or unselects the named lines (all lines when none are named). */
    synchronized void cartSelect(User u, Collection<String> cartIds, boolean on) {
        for (Line l : u.cart) if (cartIds.isEmpty() || cartIds.contains(l.cartId)) l.selected = on;
    }

    synchronized int cartRemove(User u, Collection<String> cartIds) {
        for (String id : cartIds) line(u, id);
        int n = u.cart.size();
        u.cart.removeIf(l -> cartIds.contains(l.cartId));
        return n - u.cart.size();
    }

    BigDecimal price(Line l) { return (l.unit != null ? l.unit : money(sku(goods(l.goodsId), l.skuId).get("price"))).multiply(BigDecimal.valueOf(l.num)); }

    /** Freight by the data file's rule: free from an amount on, a flat fee below it. */
    BigDecimal freight(BigDecimal goodsAmount) {
        JsonObject st = data.getAsJsonObject("settings");
        return goodsAmount.signum() == 0 || goodsAmount.compareTo(money(st.get("free_freight_over"))) >= 0 ? BigDecimal.ZERO : money(st.get("freight_below"));
    }

    /** Lines by supplier (the goods' brand), in the order they come. */
    Map<String, List<Line>> bySupplier(List<Line> lines) {
        Map<String, List<Line>> m = new LinkedHashMap<>();
        for (Line l : lines) m.computeIfAbsent(goods(l.goodsId).get("brand_id").getAsString(), k -> new ArrayList<>()).add(l);
        return m;
    }

    /** Each supplier ships its own parcel: the freight rule applies per supplier. */
    BigDecimal freight(List<Line> lines) {
        BigDecimal f = BigDecimal.ZERO;
        for (List<Line> g : bySupplier(lines).values()) f = f.add(freight(g.stream().map(this::price).reduce(BigDecimal.ZERO, BigDecimal::add)));
        return f;
    }

    /** ShoppingCartModel: lines in stock under list, sold-out lines (status "2") too, totals of the selected in-stock lines. */
    synchronized JsonObject cart(User u) {
        JsonArray items = new JsonArray(), expired = new JsonArray();
        BigDecimal total = BigDecimal.ZERO, original = BigDecimal.ZERO;
        int count = 0;
        for (Line l : u.cart) {
            JsonObject g = goods(l.goodsId), k = sku(g, l.skuId);
            int stock = k.get("stock").getAsInt();
            boolean ok = stock >= l.num;
            JsonObject i = new JsonObject();
            i.addProperty("cart_id", l.cartId);
            i.addProperty("goods_id", l.goodsId);
            i.addProperty("sku_id", l.skuId);
            i.addProperty("status", ok ? "1" : "2");
            i.addProperty("title", g.get("title").getAsString());
            i.addProperty("img", base + g.get("img_url").getAsString());
            i.addProperty("price", k.get("price").getAsString());
            i.addProperty("old_price", g.get("original_price").getAsString());
            i.addProperty("supplier_name", find("brands", g.get("brand_id").getAsString()).get("name").getAsString());
            i.addProperty("stock", String.valueOf(stock));
            i.addProperty("number", String.valueOf(l.num));
            i.addProperty("href", g.get("href").getAsString());
            i.addProperty("attr", spec(k));
            i.addProperty("is_selected", l.selected);
            i.addProperty("selected", l.selected ? 1 : 0);
            i.addProperty("canSelect", ok);
            if (stock == 0) expired.add(i); // sold out: listed with the expired lines
            else items.add(i);
            if (ok && l.selected) {
                total = total.add(price(l));
                original = original.add(money(g.get("original_price")).multiply(BigDecimal.valueOf(l.num)));
                count += l.num;
            }
        }
        JsonObject group = new JsonObject(), price = new JsonObject(), o = new JsonObject();
        group.addProperty("status", 1);
        group.add("list", items);
        price.addProperty("total_number", String.valueOf(count));
        price.addProperty("total_price", yuan(total));
        price.addProperty("original_price", yuan(original));
        JsonArray list = new JsonArray();
        if (items.size() > 0) list.add(group);
        o.add("list", list);
        o.add("expired", expired);
        o.add("activity", new JsonArray());
        o.add("total", price);
        return o;
    }

    // ---- addresses
    synchronized JsonObject address(User u, String id) {
        return u.addresses.stream().filter(a -> a.get("id").getAsString().equals(id)).findFirst().orElseThrow(() -> new Fail("地址不存在"));
    }

    static final Set<String> ADDRESS = Set.of("name", "mobile", "address", "street", "region", "site_id", "is_default");

    /** Adds (no id) or changes an address; the first one, or one marked default, becomes the default. */
    synchronized JsonObject saveAddress(User u, String id, Map<String, String> fields) {
        JsonObject a = id == null || id.isEmpty() ? new JsonObject() : address(u, id);
        fields.forEach((k, v) -> { if (ADDRESS.contains(k)) a.addProperty(k, v); });
        for (String k : new String[]{"name", "mobile", "address"})
            if (!a.has(k) || a.get(k).getAsString().isBlank()) throw new Fail("请填写" + k);
        if (!a.has("id")) { a.addProperty("id", "a" + (++serial)); u.addresses.add(a); }
        if (u.addresses.size() == 1 || "1".equals(fields.get("is_default"))) for (JsonObject x : u.addresses) x.addProperty("is_default", x == a ? "1" : "0");
        else if (!a.has("is_default")) a.addProperty("is_default", "0");
        return a;
    }

    synchronized void deleteAddress(User u, String id) {
        JsonObject a = address(u, id);
        u.addresses.remove(a);
        if ("1".equals(a.get("is_default").getAsString()) && !u.addresses.isEmpty()) u.addresses.get(0).addProperty("is_default", "1");
    }

    // ---- coupons: the data file's coupons, each received once per user, usable once within its days,
    // from its threshold, on its goods (all goods when it names none)
    synchronized JsonObject receive(User u, String couponId) {
        JsonObject c = find("coupons", couponId);
        if (u.coupons.stream().anyMatch(k -> k.get("id").getAsString().equals(couponId))) throw new Fail("已领取过该优惠券");
        return give(u, c, couponId + "-" + u.uid);
    }

    /** The data file's rebate coupon that a paid order at or above its total earns, given once for that order; null below it. */
    synchronized JsonObject rebate(User u, Order o) {
        JsonObject rule = data.getAsJsonObject("rebate"), c = rule.getAsJsonObject("coupon");
        if (o.total.compareTo(money(rule.get("order_over"))) < 0) return null;
        String id = c.get("id").getAsString() + "-" + o.number;
        for (JsonObject k : u.coupons) if (k.get("coupon_id").getAsString().equals(id)) return k;
        return give(u, c, id);
    }

    private JsonObject give(User u, JsonObject c, String couponId) {
        JsonObject k = c.deepCopy();
        k.addProperty("coupon_id", couponId);
        k.addProperty("start_time", now() / 1000);
        k.addProperty("end_time", now() / 1000 + c.get("days").getAsLong() * 86400);
        k.addProperty("used", 0);
        u.coupons.add(k);
        return k;
    }

    synchronized JsonObject held(User u, String couponId) {
        return u.coupons.stream().filter(k -> k.get("coupon_id").getAsString().equals(couponId)).findFirst().orElseThrow(() -> new Fail("优惠券不存在"));
    }

    static boolean covers(JsonObject coupon, String goodsId) {
        JsonArray g = coupon.getAsJsonArray("goods");
        return g.size() == 0 || g.contains(new JsonPrimitive(goodsId));
    }

    /** The user's coupon, if it can take these lines now. */
    synchronized JsonObject coupon(User u, String couponId, List<Line> lines) {
        JsonObject c = held(u, couponId);
        BigDecimal amount = BigDecimal.ZERO;
        for (Line l : lines) if (covers(c, l.goodsId)) amount = amount.add(price(l));
        if (c.get("used").getAsInt() == 1) throw new Fail("优惠券已使用");
        if (c.get("end_time").getAsLong() < now() / 1000) throw new Fail("优惠券已过期");
        if (amount.signum() == 0 || amount.compareTo(money(c.get("threshold"))) < 0) throw new Fail("未满足优惠券使用门槛");
        return c;
    }

    // ---- orders: unpaid -> paid (pay provider) -> done (confirmed); unpaid -> closed (cancelled); paid/done -> refunded
    static final class Order {
        final String number, uid;
        final List<Line> lines;
        final BigDecimal goodsAmount, freight, discount, total;
        final JsonObject address;
        final String couponId;
        final long created;
        String status = "unpaid", payType = "";
        /** The parcels the shop sends a paid order in. */
        int parcels = 1;
        /** The return's courier code and express number, once the buyer sends the goods back. */
        String refundCode = "", refundExpress = "";
        Order(String number, String uid, List<Line> lines, BigDecimal goodsAmount, BigDecimal freight, BigDecimal discount, JsonObject address, String couponId, long created) {
            this.number = number; this.uid = uid; this.lines = lines; this.goodsAmount = goodsAmount; this.freight = freight; this.discount = discount;
            this.total = goodsAmount.add(freight).subtract(discount).max(BigDecimal.ZERO); this.address = address; this.couponId = couponId; this.created = created;
        }
    }

    synchronized Order order(User u, String number) {
        Order o = orders.get(number);
        if (o == null || !o.uid.equals(u.uid)) throw new Fail("订单不存在");
        if (o.status.equals("unpaid") && payLeft(o) <= 0) move(u, number, "closed");
        return o;
    }

    /** Seconds left to pay an order. */
    long payLeft(Order o) { return (o.created + setting("pay_minutes") * 60_000 - now()) / 1000; }

    /** Places an order of these lines at the catalogue's prices: checks stock and takes it, uses the coupon, and drops cart lines it came from. */
    synchronized Order place(User u, List<Line> lines, String addressId, String couponId) {
        if (lines.isEmpty()) throw new Fail("请选择商品");
        JsonObject addr = address(u, addressId).deepCopy();
        BigDecimal goods = BigDecimal.ZERO;
        for (Line l : lines) { checkStock(l.goodsId, l.skuId, l.num); goods = goods.add(price(l)); }
        JsonObject c = couponId == null || couponId.isEmpty() ? null : coupon(u, couponId, lines);
        List<Line> copy = new ArrayList<>();
        for (Line l : lines) {
            JsonObject k = sku(goods(l.goodsId), l.skuId);
            k.addProperty("stock", k.get("stock").getAsInt() - l.num);
            Line x = new Line(l.cartId, l.goodsId, l.skuId, l.num);
            x.unit = l.unit;
            x.paid = price(l);
            copy.add(x);
        }
        u.cart.removeAll(lines);
        if (c != null) c.addProperty("used", 1);
        Order o = new Order(String.valueOf(now()) + (++serial), u.uid, copy, goods, freight(lines), c == null ? BigDecimal.ZERO : money(c.get("amount")), addr, couponId, now());
        orders.put(o.number, o);
        return o;
    }

    /** Moves an order on, when its state allows: what was taken from stock and coupons goes back on close and refund. */
    synchronized void move(User u, String number, String to) {
        Order o = orders.get(number);
        if (o == null || !o.uid.equals(u.uid)) throw new Fail("订单不存在");
        if (!to.equals("closed") && o.status.equals("unpaid") && payLeft(o) <= 0) move(u, number, "closed");
        boolean ok = switch (to) {
            case "closed" -> o.status.equals("unpaid");
            case "done" -> o.status.equals("paid");
            case "refunded" -> o.status.equals("paid") || o.status.equals("done");
            case "deleted" -> o.status.equals("closed") || o.status.equals("done") || o.status.equals("refunded");
            default -> false;
        };
        if (!ok) throw new Fail("订单当前状态不能进行此操作");
        if (to.equals("deleted")) { orders.remove(number); return; }
        if (to.equals("closed") || to.equals("refunded")) {
            for (Line l : o.lines) { JsonObject k = sku(goods(l.goodsId), l.skuId); k.addProperty("stock", k.get("stock").getAsInt() + l.num); }
            if (o.couponId != null && !o.couponId.isEmpty() && to.equals("closed")) held(u, o.couponId).addProperty("used", 0);
        }
        o.status = to;
    }

    /** Order codes as the order lists branch on them (2 to pay, 4 to receive, 5 done, 7 closed, 8 refunded) and OrderDetailModel (2, 4, 6, 7; refund 13). */
    static final Map<String, int[]> CODES = Map.of("unpaid", new int[]{2, 2}, "paid", new int[]{4, 4}, "done", new int[]{5, 6},
            "closed", new int[]{7, 7}, "refunded", new int[]{8, 13});
    static final Map<String, String> TEXT = Map.of("unpaid", "待付款", "paid", "待收货", "done", "已完成", "closed", "已关闭", "refunded", "已退款");

    /** An order in the fields of OrderListModel.OrderListItem (detail=false) or OrderDetailModel (detail=true). */
    synchronized JsonObject orderView(Order o, boolean detail) {
        JsonObject v = new JsonObject();
        JsonArray items = new JsonArray();
        int n = 0;
        BigDecimal original = BigDecimal.ZERO;
        for (Line l : o.lines) {
            JsonObject g = goods(l.goodsId), k = sku(g, l.skuId), i = new JsonObject();
            BigDecimal orig = money(g.get("original_price")).multiply(BigDecimal.valueOf(l.num));
            original = original.add(orig);
            n += l.num;
            i.addProperty("order_id", o.number + "-" + l.skuId);
            i.addProperty("order_number", o.number);
            i.addProperty("goods_id", l.goodsId);
            i.addProperty("sku_id", l.skuId);
            i.addProperty("title", g.get("title").getAsString());
            i.addProperty("img", base + g.get("img_url").getAsString());
            i.addProperty("attr", spec(k));
            JsonArray attrs = new JsonArray();
            k.getAsJsonObject("attr").entrySet().forEach(e -> attrs.add(e.getValue()));
            i.add("attr_arr", attrs);
            i.addProperty("supplier_name", find("brands", g.get("brand_id").getAsString()).get("name").getAsString());
            i.addProperty("goods_num", String.valueOf(l.num));
            i.addProperty("price", k.get("price").getAsString());
            i.addProperty("original_price", yuan(orig));
            i.addProperty("total_price", yuan(l.paid));
            i.addProperty("href", g.get("href").getAsString());
            i.addProperty("order_status", CODES.get(o.status)[detail ? 1 : 0]);
            i.addProperty("refundable", o.status.equals("paid") || o.status.equals("done"));
            i.addProperty("refund_status", o.status.equals("refunded") ? 2 : 0);
            i.addProperty("refund_href", "/user/refundDetail?order_number=" + o.number + "&refund_order_number=" + o.number + "&type=1");
            i.addProperty("is_commented", o.status.equals("done") ? 0 : 1);
            items.add(i);
        }
        v.addProperty("order_number", o.number);
        v.addProperty("order_status", CODES.get(o.status)[detail ? 1 : 0]);
        v.addProperty("order_status_txt", TEXT.get(o.status));
        v.addProperty("order_time", java.time.Instant.ofEpochMilli(o.created).atZone(java.time.ZoneId.systemDefault()).toLocalDateTime().toString().replace('T', ' ').substring(0, 19));
        v.addProperty("num", String.valueOf(n));
        v.addProperty("pd_price", yuan(o.goodsAmount));
        v.addProperty("original_price", yuan(original.add(o.freight)));
        v.addProperty("express_fee", yuan(o.freight));
        v.addProperty("coupon_fee", yuan(o.discount));
        v.addProperty("total_price", yuan(o.total));
        v.add("list", items);
        if (sale(o)) { // the shop sends paid orders at once, in their parcels: the first one's number and link, and whether more follow
            v.addProperty("express_number", parcel(o, 0));
            v.addProperty("express_href", base + "static/express/" + parcel(o, 0) + ".html");
            v.addProperty("express_number_more", o.parcels > 1);
            JsonArray events = new JsonArray();
            events.add(Routes.obj("event", "已发货", "status", "1", "time", v.get("order_time").getAsString()));
            v.add("express_info", events);
        }
        if (detail) {
            JsonObject address = o.address.deepCopy(); // AddressInfoModel: the whole address in location
            address.addProperty("location", (o.address.has("region") ? o.address.get("region").getAsString() + " " : "") + o.address.get("address").getAsString());
            v.add("address_info", address);
            v.add("supplier_name", items.get(0).getAsJsonObject().get("supplier_name"));
            v.add("customer_service", data.get("customer_service"));
        }
        return v;
    }

    /** The payment provider's word that an order was paid: only a test's own call says so. The shop sends it in one parcel. */
    public synchronized void paid(String number) { paid(number, 1); }

    /** As paid(number), and the shop sends the order in [parcels] parcels, its goods lines dealt among them in turn. */
    public synchronized void paid(String number, int parcels) {
        Order o = orders.get(number);
        if (o == null || !o.status.equals("unpaid")) throw new Fail("订单不可支付");
        if (parcels < 1 || parcels > o.lines.size()) throw new Fail("包裹数不对");
        o.status = "paid";
        o.parcels = parcels;
    }

    /** A new app version at the server: the update check offers one only after a test's own call. */
    public synchronized void upgrade(String version) {
        data.getAsJsonObject("upgrade").addProperty("version", version);
    }

    /** The express number of parcel [i] of a sent order, made from the order's number. */
    static String parcel(Order o, int i) { return "YT" + o.number + (o.parcels > 1 ? "-" + (i + 1) : ""); }

    // ---- the owner's shop: fans are the users one invited (专属, type 1) and those they invited (普通, type 2);
    // the owner earns the commission rate on the orders of himself and his 专属 fans, paid ones count as sales,
    // confirmed ones can be withdrawn (in fen) to the bound account.
    synchronized List<User> fans(User owner, int level) {
        List<User> direct = users.values().stream().filter(u -> owner.uid.equals(u.inviter)).toList();
        return level == 1 ? direct : users.values().stream().filter(u -> direct.stream().anyMatch(d -> d.uid.equals(u.inviter))).toList();
    }

    synchronized List<Order> shopOrders(User owner) {
        Set<String> who = new HashSet<>();
        who.add(owner.uid);
        fans(owner, 1).forEach(f -> who.add(f.uid));
        List<Order> l = orders.values().stream().filter(o -> who.contains(o.uid)).collect(Collectors.toList());
        Collections.reverse(l);
        return l;
    }

    BigDecimal income(Order o) { return income(o.total); }

    BigDecimal income(BigDecimal amount) {
        return amount.multiply(money(data.getAsJsonObject("settings").get("commission_rate"))).setScale(2, java.math.RoundingMode.DOWN);
    }

    static boolean sale(Order o) { return o.status.equals("paid") || o.status.equals("done"); }

    /** Confirmed income less what was withdrawn, in fen. */
    synchronized long balance(User owner) {
        long earned = shopOrders(owner).stream().filter(o -> o.status.equals("done")).mapToLong(o -> income(o).movePointRight(2).longValueExact()).sum();
        return earned - owner.withdrawals.stream().mapToLong(w -> w.get("fen").getAsLong()).sum();
    }

    synchronized JsonObject withdraw(User owner, long fen) {
        if (owner.payAccount == null) throw new Fail("请先绑定提现账号");
        long max = setting("withdraw_max_fen");
        if (fen <= 0 || fen > balance(owner)) throw new Fail("可提现余额不足");
        if (fen > max) throw new Fail("单次最多提现" + yuan(BigDecimal.valueOf(max, 2)) + "元");
        JsonObject w = new JsonObject();
        w.addProperty("id", "w" + (++serial));
        w.addProperty("fen", fen);
        w.addProperty("amount", yuan(BigDecimal.valueOf(fen, 2)));
        w.addProperty("date", day(now()));
        w.addProperty("month", day(now()).substring(0, 7));
        w.addProperty("pay_account", owner.payAccount);
        w.addProperty("status", 1); // the payout provider can't be had: it stays submitted
        owner.withdrawals.add(0, w);
        return w;
    }

    String day(long millis) { return java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString(); }

    // ---- blueprints (photo reviews): the data file's are approved (status 1); a user's sent one waits
    // for review (0) until the reviewer passes (1) or refuses (2) it; a refused one can be sent again
    static String status(JsonObject x) { return x.has("status") ? x.get("status").getAsString() : "1"; }

    synchronized JsonObject blueprint(User u, String id, String goodsId, String orderNumber, String score, String comments, List<String> img) {
        if (img.isEmpty()) throw new Fail("请上传图片");
        if (comments.isBlank()) throw new Fail("请填写晒图内容");
        JsonObject x = id.isEmpty() ? null : all("blueprints").filter(o -> o.get("comments_id").getAsString().equals(id)
                && o.has("uid") && o.get("uid").getAsString().equals(u.uid)).findFirst().orElseThrow(() -> new Fail("晒图不存在"));
        if (x == null) {
            goods(goodsId);
            x = new JsonObject();
            x.addProperty("comments_id", "bp" + (list("blueprints").size() + 1));
            x.addProperty("uid", u.uid);
            x.addProperty("goods_id", goodsId);
            x.addProperty("order_number", orderNumber);
            list("blueprints").add(x);
        }
        x.addProperty("username", u.nickName);
        x.addProperty("avatar", u.avatar);
        x.addProperty("comments", comments);
        x.addProperty("score", score);
        x.add("img", Backend.GSON.toJsonTree(img));
        x.addProperty("status", "0");
        x.addProperty("fail_reason", "");
        return x;
    }

    /** The reviewer's word on a sent blueprint: only a test's own call gives it. */
    public synchronized void review(String commentsId, boolean pass, String reason) {
        JsonObject x = all("blueprints").filter(o -> o.get("comments_id").getAsString().equals(commentsId)).findFirst().orElseThrow(() -> new Fail("晒图不存在"));
        x.addProperty("status", pass ? "1" : "2");
        x.addProperty("fail_reason", pass ? "" : reason);
    }

    // ---- uploads
    void keep(String kind, Map<String, String> params) {
        JsonObject o = Backend.GSON.toJsonTree(params).getAsJsonObject();
        o.addProperty("kind", kind);
        o.addProperty("time", now());
        uploads.add(o);
    }
}
