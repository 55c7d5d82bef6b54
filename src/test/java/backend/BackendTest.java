/*
 * Drives the Backend over real HTTP with the JDK client, in the shape the app's requests take. It
 * checks the server's rules: SMS login and token expiry, search paging, sale reminders, cart
 * totals and stock, order states, owner income and withdrawal, and log uploads. Each test gets a
 * fresh server on a free port from start, and stop ends it, so no state carries from one test to
 * the next. call sends each request, status and data read the two-level answer, and signIn, login
 * and order chain calls into the steps a test needs. Time and payment are moved directly through
 * server.store rather than over HTTP.
 */
package backend;

import static org.junit.Assert.*;

import com.google.gson.*;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.*;
import java.nio.charset.StandardCharsets;
import org.junit.*;

/** The stand-in backend's rules, through HTTP as the app calls them. */
public class BackendTest {
    /**
     * Reassigned before every test, so each test works against its own store.
     */
    Backend server;
    /**
     * The client is built with no cookie handler, so it keeps no cookies; a token goes only where
     * call sets it.
     */
    final HttpClient http = HttpClient.newHttpClient();

    /**
     * Port 0 lets the system pick any free port, and server.url() then gives the address to call.
     */
    @Before public void start() throws Exception { server = Backend.start(0); }

    @After public void stop() { server.stop(); }

    /**
     * Sends one request and returns its parsed JSON body. kv holds name and value in turn, so its
     * length must be even. Values are URL-encoded and names are sent as given, so goods_id, 1001
     * becomes goods_id=1001. For GET the pairs go in the query string; for any other method they
     * go in a POST form body. A non-null token travels as the _ytoken cookie. The HTTP code must
     * be 200 even for refused calls, because refusals come back in the status fields of the body.
     */
    JsonObject call(String method, String path, String token, String... kv) throws Exception {
        StringBuilder q = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            q.append(q.length() > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        boolean get = method.equals("GET");
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(server.url() + path + (get && q.length() > 0 ? "?" + q : "")));
        if (token != null) b.header("Cookie", "_ytoken=" + token);
        if (!get) b.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(q.toString()));
        HttpResponse<String> r = http.send(b.build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, r.statusCode());
        return JsonParser.parseString(r.body()).getAsJsonObject();
    }

    /** The outer status (token, login) or else the answer's own status, as the app's converter checks them. */
    static int status(JsonObject e) {
        // For example, an outer UNLOGIN is returned as it is and data is never read. An outer 0
        // with data.status 0 returns 0.
        int outer = e.get("status").getAsInt();
        return outer != 0 ? outer : e.getAsJsonObject("data").get("status").getAsInt();
    }

    /**
     * Fails the test unless both levels answer 0, then returns the payload under data.data, which
     * may be an object or an array.
     */
    static JsonElement data(JsonObject e) {
        assertEquals(0, status(e));
        return e.getAsJsonObject("data").get("data");
    }

    @Test public void expiredTokenAnswersMinus5AndRefreshTokenIsUsedOnce() throws Exception {
        JsonObject login = signIn("13900000011");
        String token = login.get("ytoken").getAsString(), auto = login.get("auto_login_ytoken").getAsString();
        assertEquals(0, status(call("POST", "app_user/collectAdd/v1.0", token, "goods_id", "1001")));
        assertEquals(Backend.UNLOGIN, status(call("POST", "app_user/collectAdd/v1.0", "forged", "goods_id", "1001")));
        // After three hours the same token answers TOKEN_EXPIRED, while the forged token above
        // answered UNLOGIN, so expiry and a bad token get different codes.
        server.store.advance(3 * 3600_000L);
        assertEquals(Backend.TOKEN_EXPIRED, status(call("POST", "app_user/collectAdd/v1.0", token, "goods_id", "1001")));
        // Refresh is sent without a cookie: the auto-login token in the body alone brings a new
        // token for the same yuid, and that new token works.
        JsonObject fresh = data(call("POST", "app_general/refreshToken/v1.0", null, "auto_login_ytoken", auto)).getAsJsonObject();
        assertEquals(login.get("yuid"), fresh.get("yuid"));
        assertEquals(0, status(call("POST", "app_user/collectDel/v1.0", fresh.get("ytoken").getAsString(), "goods_id", "1001")));
        // A second refresh with the same auto-login token is refused, so that token is good only
        // once.
        assertNotEquals(0, status(call("POST", "app_general/refreshToken/v1.0", null, "auto_login_ytoken", auto)));
    }

    @Test public void keywordSearchMatchesEveryWordAndPages() throws Exception {
        // Every word must match, since both results carry brand Nike. page_size 1 cuts the list to
        // a single item.
        JsonArray shoes = data(call("GET", "app_goods/list/v1.3", null, "keywords", "nike 鞋", "page_size", "1")).getAsJsonArray();
        assertEquals(1, shoes.size());
        JsonArray all = data(call("GET", "app_goods/list/v1.3", null, "keywords", "nike 鞋")).getAsJsonArray();
        assertEquals(2, all.size());
        for (JsonElement g : all) assertEquals("Nike", g.getAsJsonObject().get("brand_name").getAsString());
        // Page 2 at size 1 equals the second item of the unpaged list. That shows pages count from
        // 1 and that the order stays the same across calls.
        assertEquals(all.get(1), data(call("GET", "app_goods/list/v1.3", null, "keywords", "nike 鞋", "page_size", "1", "page", "2")).getAsJsonArray().get(0));
    }

    @Test public void remindCountsEachUserOnceAndNeedsLogin() throws Exception {
        // The same pairs are reused for every reminder call.
        String[] kv = {"onsale_id", "s10", "goods_id", "1005"};
        assertEquals(Backend.UNLOGIN, status(call("GET", "app_onsale/addRemind/v1.0", null, kv)));
        String t = null;
        // The first mobile comes back as the third caller, so three accepted reminders count for
        // only two users. t ends up holding that last token.
        for (String who : new String[]{"13900000011", "13900000012", "13900000011"}) {
            t = login(who);
            assertEquals(0, status(call("GET", "app_onsale/addRemind/v1.0", t, kv)));
        }
        JsonObject g = data(call("GET", "app_onsale/indexGoodsList/v1.0", null, "onsale_id", "s10")).getAsJsonObject().getAsJsonArray("goods").get(0).getAsJsonObject();
        assertEquals(2, g.get("total_remind").getAsInt());
        // Goods 1001 under sale s10 is refused even though the caller is signed in.
        assertNotEquals(0, status(call("GET", "app_onsale/addRemind/v1.0", t, "onsale_id", "s10", "goods_id", "1001")));
    }

    /** Signs in by SMS code, as the app's phone login does. */
    JsonObject signIn(String mobile) throws Exception {
        // The issued code is read straight from the server's store.
        assertEquals(0, status(call("POST", "app_login/sendCode/v1.0", null, "mobile", mobile)));
        return data(call("POST", "app_login/verifyCode/v1.0", null, "mobile", mobile, "code", server.store.code(mobile))).getAsJsonObject();
    }

    String login(String mobile) throws Exception {
        return signIn(mobile).get("ytoken").getAsString();
    }

    /** An order of one goods, placed as the app does: address, cart line, cart submit. */
    String order(String token, String goodsId, String skuId, int num) throws Exception {
        // Each call saves an address and then reads back the default one, so the order always has
        // an address id to use.
        assertEquals(0, status(call("POST", "app_user/addressEdit/v1.0", token, "name", "张三", "mobile", "13800000000", "street", "上海")));
        String addr = data(call("GET", "app_user/defaultAddress/v1.0", token)).getAsJsonObject().get("id").getAsString();
        // The add's answer is not checked. A null skuId is sent as an empty sku_id.
        call("POST", "app_cart/add/v1.0", token, "goods_id", goodsId, "sku_id", skuId == null ? "" : skuId, "num", String.valueOf(num));
        // Takes the first line of the first group, so the new line must be the only one in the
        // cart for the order to hold the goods asked for.
        String line = data(call("GET", "app_cart/list/v1.0", token)).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject().get("cart_id").getAsString();
        return data(call("POST", "app_order/cartSubmit/v1.0", token, "cart_id", line, "address_id", addr, "coupon_id", "")).getAsJsonObject().get("order_number").getAsString();
    }

    @Test public void phoneLoginTakesOnlyTheIssuedCodeOnceAndInTime() throws Exception {
        assertNotEquals(0, status(call("POST", "app_login/sendCode/v1.0", null, "mobile", "12345")));
        assertEquals(0, status(call("POST", "app_login/sendCode/v1.0", null, "mobile", "13900000001")));
        String code = server.store.code("13900000001");
        // The wrong code is picked so it differs from the issued one: 222222 if the issued code is
        // 111111, else 111111.
        assertNotEquals(0, status(call("POST", "app_login/verifyCode/v1.0", null, "mobile", "13900000001", "code", code.equals("111111") ? "222222" : "111111")));
        // The right code under another mobile is refused too, so a code belongs to its own mobile.
        assertNotEquals(0, status(call("POST", "app_login/verifyCode/v1.0", null, "mobile", "13900000002", "code", code)));
        String t = data(call("POST", "app_login/verifyCode/v1.0", null, "mobile", "13900000001", "code", code)).getAsJsonObject().get("ytoken").getAsString();
        assertEquals("13900000001", data(call("GET", "app_user/userInfo/v1.0", t)).getAsJsonObject().get("mobile").getAsString());
        assertNotEquals(0, status(call("POST", "app_login/verifyCode/v1.0", null, "mobile", "13900000001", "code", code))); // used up
        // A new code is issued, and six minutes later it no longer signs in.
        call("POST", "app_login/sendCode/v1.0", null, "mobile", "13900000001");
        server.store.advance(6 * 60_000L);
        assertNotEquals(0, status(call("POST", "app_login/verifyCode/v1.0", null, "mobile", "13900000001", "code", server.store.code("13900000001"))));
    }

    @Test public void weChatSignInIsRefused() throws Exception {
        assertNotEquals(0, status(call("GET", "app_login/wechat/v1.1", null, "openid", "wx-1", "access_token", "a")));
        assertNotEquals(0, status(call("POST", "app_login/wechatBindPhone/v1.0", null, "mobile", "13900000011", "code", "1", "openid", "wx-1")));
        String t = login("13900000011");
        assertNotEquals(0, status(call("GET", "app_user/bindWechat/v1.0", t, "openid", "wx-1", "access_token", "a")));
        assertFalse(data(call("GET", "app_user/userInfo/v1.0", t)).getAsJsonObject().get("bindWechat").getAsBoolean());
    }

    @Test public void orderStatesMoveOnlyAsAllowedAndIncomeFollowsThem() throws Exception {
        String t = login("13900000021");
        String no = order(t, "1001", "1001-42", 2); // 2 x 699, free freight
        // Two are taken from this sku's stock when the order is placed, before any payment, which
        // leaves 6.
        assertEquals(6, server.store.stock("1001", "1001-42"));
        assertEquals(0, status(call("POST", "app_order/pay/v1.0", t, "order_number", no, "pay_type", "alipay")));
        assertEquals(0, status(call("POST", "app_order/payRisk/v1.0", t, "order_number", no))); // still unpaid: the pay stand-in
        // Receipt and delete are refused while the order is unpaid. paid() then marks it paid on
        // the store side.
        assertNotEquals(0, status(call("POST", "app_owner/confirmReceipt/v1.0", t, "order_number", no)));
        assertNotEquals(0, status(call("POST", "app_owner/deleteOrder/v1.0", t, "order_number", no)));
        server.store.paid(no);
        // Once the order is paid, paying again and cancelling are both refused.
        assertNotEquals(0, status(call("POST", "app_order/pay/v1.0", t, "order_number", no, "pay_type", "alipay")));
        assertNotEquals(0, status(call("POST", "app_owner/cancelOrder/v1.0", t, "order_number", no)));
        // Receipt through app_order with an empty express number is accepted for the paid order.
        assertEquals(0, status(call("POST", "app_order/confirmReceipt/v1.0", t, "order_number", no, "express_number", "")));
        JsonObject w = data(call("GET", "app_owner/withdraw/v1.0", t)).getAsJsonObject();
        assertEquals(13980, w.get("rest_amount").getAsInt()); // 10% of 1398.00, in fen
        // Delete is accepted only now, after receipt, and the deleted order's detail is then
        // refused.
        assertEquals(0, status(call("POST", "app_owner/deleteOrder/v1.0", t, "order_number", no)));
        assertNotEquals(0, status(call("GET", "app_owner/orderDetail/v1.0", t, "order_number", no)));

        String back = order(t, "1002", "1002-41", 1);
        server.store.paid(back);
        // A return needs an express number: without one it is refused, and with SF1 it is
        // accepted.
        assertNotEquals(0, status(call("POST", "app_refund/express/v1.0", t, "order_number", back, "refund_order_number", "")));
        assertEquals(0, status(call("POST", "app_refund/express/v1.0", t, "order_number", back, "refund_order_number", "", "express_number", "SF1")));
        assertEquals(10, server.store.stock("1002", "1002-41"));
        assertEquals(13, data(call("GET", "app_order/detail/v1.0", t, "order_number", back)).getAsJsonObject().get("order_status").getAsInt());

        String late = order(t, "1011", "1011-one", 2);
        // Stock is read for goods 1011 without a sku: 100 less the 2 ordered gives 98.
        assertEquals(98, server.store.stock("1011", null));
        server.store.advance(31 * 60_000L); // past the pay window: closed, stock back
        assertEquals(7, data(call("GET", "app_order/detail/v1.0", t, "order_number", late)).getAsJsonObject().get("order_status").getAsInt());
        assertEquals(100, server.store.stock("1011", null));

        String other = order(t, "1011", "1011-one", 1); // 49 + 10 freight below 99
        JsonObject d = data(call("GET", "app_owner/orderDetail/v1.0", t, "order_number", other)).getAsJsonObject();
        // One piece at 49.00 is under the 99.00 line, so 10.00 freight is added, giving 59.00. The
        // pending order holds that one piece out of stock.
        assertEquals("59.00", d.get("total_price").getAsString());
        assertEquals(99, server.store.stock("1011", null));
        // Cancelling the unpaid order gives the piece back, and the cancelled order is then
        // refused by payRisk.
        assertEquals(0, status(call("POST", "app_order/cancel/v1.0", t, "order_number", other)));
        assertEquals(100, server.store.stock("1011", null));
        assertNotEquals(0, status(call("POST", "app_order/payRisk/v1.0", t, "order_number", other)));
    }

    @Test public void withdrawalNeedsABoundAccountByCodeAndStaysWithinTheBalance() throws Exception {
        String t = login("13900000021");
        // One piece of 1005, paid and received, leaves a balance of 10990 fen, as the withdrawals
        // below show.
        String no = order(t, "1005", "1005-42", 1);
        server.store.paid(no);
        assertEquals(0, status(call("POST", "app_owner/confirmReceipt/v1.0", t, "order_number", no)));
        // Withdrawal is refused while no account is bound.
        assertNotEquals(0, status(call("POST", "app_owner/withdraw/v1.0", t, "amount", "100")));
        assertEquals(0, status(call("POST", "app_owner/sendCode/v1.0", t, "mobile", "13800000000")));
        // The bind code is stored under owner-bind:, the session's uid and the mobile, so it is
        // tied to both the user and the number.
        String code = server.store.code("owner-bind:" + server.store.session(t).uid + ":13800000000");
        // The wrong code is picked so it differs from the issued one.
        assertNotEquals(0, status(call("POST", "app_owner/bindAccount/v1.0", t, "real_name", "张三", "account", "a@b.c", "code", code.equals("000000") ? "1" : "000000")));
        assertEquals(0, status(call("POST", "app_owner/bindAccount/v1.0", t, "real_name", "张三", "account", "a@b.c", "code", code)));
        // 10991 fen is one more than the balance and is refused. 10990 takes all of it and leaves
        // 0, and the detail shows the same sum in yuan as 109.90.
        assertNotEquals(0, status(call("POST", "app_owner/withdraw/v1.0", t, "amount", "10991")));
        String id = data(call("POST", "app_owner/withdraw/v1.0", t, "amount", "10990")).getAsJsonObject().get("id").getAsString();
        assertEquals(0, data(call("GET", "app_owner/withdraw/v1.0", t)).getAsJsonObject().get("rest_amount").getAsInt());
        assertEquals("109.90", data(call("GET", "app_owner/withdrawDetail/v1.0", t, "id", id)).getAsJsonObject().get("amount").getAsString());
    }

    @Test public void cartLinesAddUpWithinStockAndCountTowardsThePromotion() throws Exception {
        String t = login("13900000031");
        assertEquals(0, status(call("POST", "app_cart/add/v1.0", t, "goods_id", "1003", "sku_id", "1003-M", "num", "1")));
        assertEquals(0, status(call("POST", "app_cart/add/v1.0", t, "goods_id", "1006", "sku_id", "1006-XL", "num", "1")));
        // Adding the same sku again adds to its existing line: 1 + 1 of 1003-M plus 1 of 1006-XL
        // gives a count of 3.
        assertEquals(3, data(call("POST", "app_cart/add/v1.0", t, "goods_id", "1003", "sku_id", "1003-M", "num", "1")).getAsJsonObject().get("count").getAsInt());
        assertNotEquals(0, status(call("POST", "app_cart/add/v1.0", t, "goods_id", "1006", "sku_id", "1006-XL", "num", "9"))); // 1 + 9 > 9 left
        assertEquals(3, data(call("GET", "app_cart/count/v1.0", t)).getAsJsonObject().get("number").getAsInt());
        // Promotion p1 sums the cart at catalogue prices. With 627 reached, nothing more is
        // needed.
        JsonObject p = data(call("GET", "app_goods/promotion/v1.0", t, "promotion_id", "p1")).getAsJsonObject();
        assertEquals(627, p.get("cart_amount").getAsInt()); // 2 x 149 + 329, at the catalogue's prices
        assertEquals(0, p.get("need_amount").getAsInt());
        // The cart passes its submit risk check. Without a token the count is 0, so the lines
        // above belong to the signed-in user only.
        assertEquals(0, status(call("POST", "app_order/cartSubmitRisk/v1.0", t)));
        assertEquals(0, data(call("GET", "app_cart/count/v1.0", null)).getAsJsonObject().get("number").getAsInt());
    }

    @Test public void cartTotalsFollowNumberSelectionAndRemoval() throws Exception {
        String t = login("13900000031");
        call("POST", "app_cart/add/v1.0", t, "goods_id", "1003", "sku_id", "1003-M", "num", "1");
        call("POST", "app_cart/add/v1.0", t, "goods_id", "1007", "sku_id", "1007-one", "num", "1");
        JsonArray lines = data(call("GET", "app_cart/list/v1.0", t)).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().getAsJsonArray("list");
        // Line ids are taken by position within the first group.
        String cap = lines.get(0).getAsJsonObject().get("cart_id").getAsString(), shirt = lines.get(1).getAsJsonObject().get("cart_id").getAsString();
        // The second line goes to 3. The first line cannot go to 41, and that call is refused.
        assertEquals(0, status(call("POST", "app_cart/number/v1.0", t, "cart_id", shirt, "number", "3")));
        assertNotEquals(0, status(call("POST", "app_cart/number/v1.0", t, "cart_id", cap, "number", "41")));
        JsonObject total = data(call("GET", "app_cart/list/v1.0", t)).getAsJsonObject().getAsJsonObject("total");
        assertEquals("576.00", total.get("total_price").getAsString()); // 3 x 149 + 129
        assertEquals("4", total.get("total_number").getAsString());
        // Deselecting the second line leaves only the first line in the list total, which is
        // 129.00.
        call("POST", "app_cart/select/v1.0", t, "cart_id", shirt, "selected", "0");
        assertEquals("129.00", data(call("GET", "app_cart/list/v1.0", t)).getAsJsonObject().getAsJsonObject("total").get("total_price").getAsString());
        // cartConfirm takes the ids it is given, selected or not, so both lines count again.
        JsonObject confirm = data(call("GET", "app_order/cartConfirm/v1.0", t, "cart_id", cap + "," + shirt, "address_id", "")).getAsJsonObject();
        assertEquals("576.00", confirm.getAsJsonObject("total").get("total_price").getAsString()); // two suppliers, each over the free-freight line
        // Once the first line is deleted, only the deselected line is left. The list total is
        // 0.00, yet the count still gives its 3 pieces.
        call("POST", "app_cart/delete/v1.0", t, "cart_id", cap);
        assertEquals("0.00", data(call("GET", "app_cart/list/v1.0", t)).getAsJsonObject().getAsJsonObject("total").get("total_price").getAsString());
        assertEquals(3, data(call("GET", "app_cart/count/v1.0", t)).getAsJsonObject().get("number").getAsInt());
    }

    @Test public void logUploadsAreKeptForTheRunToRead() throws Exception {
        // A raw JSON POST is sent instead of using call, because the log upload takes a JSON body
        // and no token.
        HttpRequest post = HttpRequest.newBuilder(URI.create(server.url() + "logstores/app_click")).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString("{\"block\":\"addCart\",\"goods_id\":\"1001\"}")).build();
        assertEquals(200, http.send(post, HttpResponse.BodyHandlers.ofString()).statusCode());
        // The last kept upload is this one. It holds the logstore name from the path beside the
        // posted fields.
        JsonObject kept = server.store.uploads.get(server.store.uploads.size() - 1);
        assertEquals("app_click", kept.get("logstore").getAsString());
        assertEquals("addCart", kept.get("block").getAsString());
    }
}
