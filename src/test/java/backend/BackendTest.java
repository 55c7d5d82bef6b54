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
    Backend server;
    final HttpClient http = HttpClient.newHttpClient();

    @Before public void start() throws Exception { server = Backend.start(0); }

    @After public void stop() { server.stop(); }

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

    @Test public void expiredTokenAnswersMinus5AndRefreshTokenIsUsedOnce() throws Exception {
        JsonObject login = call("GET", "app_login/wechat/v1.1", null, "openid", "wx-1", "access_token", "a").getAsJsonObject("data");
        String token = login.get("ytoken").getAsString(), auto = login.get("auto_login_ytoken").getAsString();
        assertEquals(0, call("POST", "app_user/collectAdd/v1.0", token, "goods_id", "1001").get("status").getAsInt());
        assertEquals(Backend.UNLOGIN, call("POST", "app_user/collectAdd/v1.0", "forged", "goods_id", "1001").get("status").getAsInt());
        server.store.advance(3 * 3600_000L);
        assertEquals(Backend.TOKEN_EXPIRED, call("POST", "app_user/collectAdd/v1.0", token, "goods_id", "1001").get("status").getAsInt());
        JsonObject fresh = call("POST", "app_general/refreshToken/v1.0", null, "auto_login_ytoken", auto).getAsJsonObject("data");
        assertEquals(login.get("yuid"), fresh.get("yuid"));
        assertEquals(0, call("POST", "app_user/collectDel/v1.0", fresh.get("ytoken").getAsString(), "goods_id", "1001").get("status").getAsInt());
        assertNotEquals(0, call("POST", "app_general/refreshToken/v1.0", null, "auto_login_ytoken", auto).get("status").getAsInt());
    }

    @Test public void keywordSearchMatchesEveryWordAndPages() throws Exception {
        JsonArray shoes = call("GET", "app_goods/list/v1.3", null, "keywords", "nike 鞋", "page_size", "1").getAsJsonArray("data");
        assertEquals(1, shoes.size());
        JsonArray all = call("GET", "app_goods/list/v1.3", null, "keywords", "nike 鞋").getAsJsonArray("data");
        assertEquals(2, all.size());
        for (JsonElement g : all) assertEquals("Nike", g.getAsJsonObject().get("brand_name").getAsString());
        assertEquals(all.get(1), call("GET", "app_goods/list/v1.3", null, "keywords", "nike 鞋", "page_size", "1", "page", "2").getAsJsonArray("data").get(0));
    }

    @Test public void remindCountsEachUserOnceAndNeedsLogin() throws Exception {
        String[] kv = {"onsale_id", "s10", "goods_id", "1005"};
        assertEquals(Backend.UNLOGIN, call("GET", "app_onsale/addRemind/v1.0", null, kv).get("status").getAsInt());
        String t = null;
        for (String who : new String[]{"wx-1", "wx-2", "wx-1"}) {
            t = call("GET", "app_login/wechat/v1.1", null, "openid", who, "access_token", "a").getAsJsonObject("data").get("ytoken").getAsString();
            assertEquals(0, call("GET", "app_onsale/addRemind/v1.0", t, kv).get("status").getAsInt());
        }
        JsonObject g = call("GET", "app_onsale/indexGoodsList/v1.0", null, "onsale_id", "s10").getAsJsonObject("data").getAsJsonArray("goods").get(0).getAsJsonObject();
        assertEquals(2, g.get("total_remind").getAsInt());
        assertNotEquals(0, call("GET", "app_onsale/addRemind/v1.0", t, "onsale_id", "s10", "goods_id", "1001").get("status").getAsInt());
    }
}
