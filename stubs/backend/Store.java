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
    private long skew;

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

    /** A goods list row: the goods without its SKUs, with its brand's name and the stock of all SKUs. */
    JsonObject row(JsonObject g) {
        JsonObject r = view(g);
        r.remove("skus");
        r.addProperty("goods_id", g.get("id").getAsString());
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
                    && (brand == null || brand.isEmpty() || g.get("brand_id").getAsString().equals(brand))
                    && (category == null || category.isEmpty() || g.get("category_id").getAsString().equals(category))
                    && (type == null || type.isEmpty() || g.getAsJsonArray("tags").contains(new JsonPrimitive(type)));
        });
        if ("price_asc".equals(sort) || "price".equals(sort)) s = s.sorted(Comparator.comparing(g -> money(g.get("price"))));
        else if ("price_desc".equals(sort)) s = s.sorted(Comparator.comparing((JsonObject g) -> money(g.get("price"))).reversed());
        else if ("sold".equals(sort)) s = s.sorted(Comparator.comparing((JsonObject g) -> g.get("sold").getAsInt()).reversed());
        return s.skip((long) Math.max(0, page - 1) * size).limit(size).map(this::row).collect(Collectors.toList());
    }

    static BigDecimal money(JsonElement e) { return new BigDecimal(e.getAsString()); }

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
        User(String uid) { this.uid = uid; nickName = "用户" + uid; }
    }

    record Session(String uid, long expires) {}

    synchronized User user(String mobile, String openid) {
        for (User u : users.values())
            if (mobile != null && mobile.equals(u.mobile) || openid != null && openid.equals(u.openid)) return u;
        User u = new User(String.valueOf(10001 + users.size()));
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

    /** Issues a login code for a phone number; a new one replaces the old. Returns the code (the SMS stand-in). */
    public synchronized String sendCode(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, new long[]{Long.parseLong(code), now() + setting("code_ttl_seconds") * 1000});
        return code;
    }

    /** Checks the code issued for this phone (once only, in time) and signs its user in. */
    synchronized JsonObject loginByCode(String mobile, String code) {
        long[] c = codes.get(mobile);
        if (c == null || c[1] < now()) throw new Fail("验证码已过期，请重新获取");
        if (!code.matches("\\d{1,6}") || Long.parseLong(code) != c[0]) throw new Fail("验证码错误");
        codes.remove(mobile);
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
        if (uid == null) throw new Fail(Backend.UNLOGIN, "请重新登录");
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
        Line(String cartId, String goodsId, String skuId, int num) { this.cartId = cartId; this.goodsId = goodsId; this.skuId = skuId; this.num = num; }
    }

    synchronized int cartCount(User u) { return u == null ? 0 : u.cart.stream().mapToInt(l -> l.num).sum(); }

    /** Stock left of a SKU; asking for more than that is refused. */
    void checkStock(String goodsId, String skuId, int num) {
        if (num < 1) throw new Fail("数量错误");
        int stock = sku(goods(goodsId), skuId).get("stock").getAsInt();
        if (num > stock) throw new Fail("库存不足，仅剩" + stock + "件");
    }

    // ---- orders
    static final class Order {
        final String number, uid;
        final List<Line> lines;
        final BigDecimal total;
        final long created;
        String status = "unpaid", payType = "";
        Order(String number, String uid, List<Line> lines, BigDecimal total, long created) {
            this.number = number; this.uid = uid; this.lines = lines; this.total = total; this.created = created;
        }
    }

    BigDecimal price(Line l) { return money(sku(goods(l.goodsId), l.skuId).get("price")).multiply(BigDecimal.valueOf(l.num)); }

    synchronized Order order(User u, String number) {
        Order o = orders.get(number);
        if (o == null || !o.uid.equals(u.uid)) throw new Fail("订单不存在");
        return o;
    }

    /** The payment provider's word that an order was paid: only a test's own call says so. */
    public synchronized void paid(String number) {
        Order o = orders.get(number);
        if (o == null || !o.status.equals("unpaid")) throw new Fail("订单不可支付");
        o.status = "paid";
    }

    // ---- uploads
    void keep(String kind, Map<String, String> params) {
        JsonObject o = Backend.GSON.toJsonTree(params).getAsJsonObject();
        o.addProperty("kind", kind);
        o.addProperty("time", now());
        uploads.add(o);
    }
}
