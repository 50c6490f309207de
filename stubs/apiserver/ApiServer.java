// Stand-in for the app's API server: a small JDK HTTP server on 127.0.0.1 that speaks the app's
// protocol (RSA-encrypted form values; replies with code 200 carry data + objKey = SignUtil.sign)
// and answers from data.json, with users kept in memory. Tests and the start run use it.
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telsalin.color.assistant.common.ApiUrls;
import com.telsalin.color.assistant.common.SignUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

public class ApiServer {
    /** Its own address: the setting "color.api.host" when set (its port is used), else port 18080. */
    public static final String BASE = ApiUrls.host("http://127.0.0.1:18080/");
    public static final int PORT = URI.create(BASE).getPort();
    /** Pairs with the public key in common.RsaUtil. */
    private static final String PRIVATE_KEY = "MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQC+rV8njhYPQ/t8oPsmedKJSCYVcskEwGurEEnPqVNTxAsXcdNYl4FCy6iUq6NV7DGG0u8GYTKBgTWwfwAqwzqk1vjlky2//7AayEAXep6KKNZbpeadAfcc8xS0SIhTM3/JTAydGvTFFcSfAF67HoJR4Rw/iOuvOUFfUlaI7FcKYOlu3e90KM/kzMcNlRCCU2RakbPsJggPMqxu/nNExr5mG8C873oKvzbVydjieWcRXbpneYzHqgYW7mOs/cqzq88whtel6YN9eCrYu1zPcrM9eBMF1+vgeYC6A41U/DkMHOSZm+JLUmYpwpco+NboxQrsqqm603P++AdDTGL74dgxAgMBAAECggEABvGUKcICRSTgtgw8YSK7Ze2XRMgvkFP73RikgM1bKrgp/uem/o6pMc1t/UNWg8pBunXDfRFnOrFByy8wynMzbJh51g268zHkj/EeE7d5fwas2bJhWHM0yccuCEECRToL9lYQjocSW1FR3fLFlbMEeWavyz4uoQH+LV0M/YL9H3RRwcF84fAEx4aEaOR4/uqGtnNhoMt7eVoq97OFursNT7gIW9UYkzC70LTTNYgYQ8A1BdGpxmF2V05H/wgEJVOmV4yfbzYXT53Yo4cuxHtqp/ZboTW/4VqhzvysDDB7lWN0SThe3ksk5qE4vliyqm5wL5T7S5LyK+xUA+Q5WpnsbQKBgQDd6JHGm3fr78gwNaqZ03xZS/bJvs67BGAvFkNfKticzWjmJl0rmMMRx7yTTgImQrpKhaHKsNv7vnpWTShfI01Jt7jV+xT78ZJI1SzLqcHpbxUSkzpvi5DLQVI1nIVbIMrgudZCme6bg5YSDGaCpIex7f8DoOBfylo377gMlbrvPQKBgQDb+IKHWyfBBzr2WxsziYkpuEXBNZRp9ZhYA5tqY0UqFg5aRsCaDh9mJSlgLfL/bVL3hs6xadSRnYdWM5N32EubRTINTj0e5RT9dfLiBrcuwbyam+PQ3ULUtXzuL3SFvgOhIndD5CAczbliFz3LBfgl9e/pAv7XyvoegE+G0lqcBQKBgG9mRWgyu+0Rnqm1B0PZy174p5d31khEVhTNVFz+IWf2JmcDc1pjgen3H0/DpYiXjvXCSAp85rJmWPviGBZKno4XUQ760Pn5t7ogajCDs/j/7tA4YOmGYtXmoOKRBNFOkQpnwIwGwqYHVNsSppOHDSfhlle392ufJdNW4EpREFrxAoGATZWCHFGXXOq67idGGdBZs4BOAg5u0UyRNgHXsBdhTq3G1Cp+RhfTFUjoJgcu3M5nY+yFPGfyVIW2NT4ttihwykwGklDVF+9+jsMqLnRl6bTlW7a+DG3t4247qRrNw1o4l327iROOC/q3dxRxdAkf8+uheZLX5a6ut1FUO144HS0CgYAgLi5OrAq3ZTeHq3pub4LjKTF9tiJhaI19YSIC31cqxJ5/zNKYRa6JTDxmH0li+OSupx7abpHUWJ9c2AfA0mNq9chGuGA5nm6YLLSP/L3tDerJvf+5krDpprvawvVmeVEQnlAorazbzZwbknMkZi45gVDWqBDnORlFESc+2OQy4g==";
    /** Key under which the running server is kept, so a server started from another class loader is handed over. */
    private static final String INSTANCE_KEY = "apiserver.instance";

    private static HttpServer server;
    private static JsonObject data;
    private static final Map<String, JsonObject> users = new HashMap<>();
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, Integer> failures = new HashMap<>();
    private static final Map<String, Integer> hits = new HashMap<>();
    private static int nextUserId;

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() {
        Object running = System.getProperties().get(INSTANCE_KEY);
        if (server != null && running == server) return;
        if (running instanceof HttpServer) ((HttpServer) running).stop(0);
        reset();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", ApiServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.getProperties().put(INSTANCE_KEY, server);
    }

    /** Reloads data.json and forgets users, pending failures and hit counts. */
    public static synchronized void reset() {
        try (InputStreamReader in = new InputStreamReader(
                ApiServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        users.clear();
        passwords.clear();
        failures.clear();
        hits.clear();
        nextUserId = 10001;
    }

    /** The live data; changes take effect on the next request. */
    public static synchronized JsonObject data() {
        return data;
    }

    /** The next {@code times} requests to path (e.g. "api/appIsRenew") answer HTTP 500. */
    public static synchronized void failNext(String path, int times) {
        failures.put(path, times);
    }

    /** Requests received for path since the last reset. */
    public static synchronized int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    /** Makes a registered user a VIP. */
    public static synchronized void grantVip(String userId) {
        JsonObject user = users.get(userId);
        if (user == null) throw new IllegalArgumentException("no user " + userId);
        user.addProperty("isVip", 1);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            synchronized (ApiServer.class) {
                hits.merge(path, 1, Integer::sum);
                int left = failures.getOrDefault(path, 0);
                if (left > 0) {
                    failures.put(path, left - 1);
                    status = 500;
                }
            }
            if (status == 500) {
                body = error(500, "服务器错误").toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("api/")) {
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                body = api(path, form).getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("m/orderApi/view")) {
                type = "text/html; charset=utf-8";
                body = orderPage(parse(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("m/") && member(data(), "pages", path.substring(2)) != null) {
                type = "text/html; charset=utf-8";
                body = member(data(), "pages", path.substring(2)).getAsString().getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("img/") && member(data(), "images", path.substring(4)) != null) {
                type = "image/png";
                body = Base64.getDecoder().decode(member(data(), "images", path.substring(4)).getAsString());
            } else {
                status = 404;
                body = error(404, "not found").toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = error(500, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static synchronized String api(String path, String rawForm) {
        Map<String, String> form = new HashMap<>();
        try {
            for (Map.Entry<String, String> e : parse(rawForm).entrySet()) {
                form.put(e.getKey(), decrypt(e.getValue()));
            }
        } catch (Exception e) {
            return error(400, "参数错误").toString();
        }
        switch (path) {
            case "api/queryAdIdByPackage": {
                JsonElement config = member(data, "adConfig", form.get("packageName"));
                if (config == null) return error(400, "未找到该应用的广告配置").toString();
                JsonObject reply = config.getAsJsonObject().deepCopy();
                JsonElement obj = reply.remove("obj");
                return signed(reply, obj == null ? new JsonObject() : obj);
            }
            case "api/appIsRenew": {
                JsonElement newest = member(data, "versions", form.get("appid"));
                if (newest == null) return error(400, "应用不存在").toString();
                int versionCode;
                try {
                    versionCode = Integer.parseInt(form.get("versionCode"));
                } catch (NumberFormatException e) {
                    return error(400, "参数错误").toString();
                }
                if (versionCode >= newest.getAsJsonObject().get("versionCode").getAsInt()) {
                    return error(201, "已是最新版本").toString();
                }
                JsonObject update = newest.getAsJsonObject().deepCopy();
                update.addProperty("apkUrl", absolute(update.get("apkUrl").getAsString()));
                return signed(new JsonObject(), update);
            }
            case "api/switch/getSwitchValueByParam": {
                JsonElement values = member(data, "switches", form.get("appid"));
                values = values == null ? null : member(values.getAsJsonObject(), form.get("channel"));
                if (values == null) return error(400, "未找到开关配置").toString();
                // SwitchSetModel reads data itself as an object, so data is sent as the object; the
                // app signs the text its org.json gives for it, so that text is signed here.
                JsonObject reply = ok();
                reply.add("data", values);
                reply.addProperty("objKey", SignUtil.sign(orgJsonText(values)));
                return reply.toString();
            }
            case "api/userIsVip":
            case "api/user/info": {
                JsonObject user = users.get(form.get("userId"));
                return user == null ? error(400, "用户不存在").toString() : signed(new JsonObject(), user);
            }
            case "api/user/register": {
                String username = form.get("username");
                String password = form.get("password");
                if (isEmpty(username) || isEmpty(password)) return error(400, "用户名或密码不能为空").toString();
                if (findUser(username) != null) return error(400, "用户名已存在").toString();
                JsonObject user = new JsonObject();
                String id = String.valueOf(nextUserId++);
                user.addProperty("id", id);
                user.addProperty("username", username);
                user.addProperty("nickName", username);
                user.addProperty("loginType", form.get("loginType"));
                user.addProperty("isVip", 0);
                users.put(id, user);
                passwords.put(id, password);
                return signed(new JsonObject(), user);
            }
            case "api/user/login": {
                JsonObject user = findUser(form.get("username"));
                if (user == null || !passwords.get(user.get("id").getAsString()).equals(form.get("password"))) {
                    return error(400, "用户名或密码错误").toString();
                }
                return signed(new JsonObject(), user);
            }
            case "api/queryVipPriceByKey": {
                JsonElement list = member(data, "vipPrices", form.get("key"));
                if (list == null) return error(400, "未找到会员价格").toString();
                JsonObject obj = new JsonObject();
                obj.add("list", list.deepCopy());
                return signed(new JsonObject(), obj);
            }
            case "api/vip/queryVipCardConfig": {
                JsonElement card = member(data, "vipCards", form.get("key"));
                if (card == null) return error(400, "未找到会员卡配置").toString();
                JsonObject obj = new JsonObject();
                obj.addProperty("imageUrl", absolute(card.getAsJsonObject().get("imageUrl").getAsString()));
                return signed(new JsonObject(), obj);
            }
            case "api/getPolicyInfo": {
                JsonElement policies = member(data, "policies", form.get("umengid"));
                JsonElement policy = policies == null ? null : member(policies.getAsJsonObject(), form.get("channelId"));
                if (policy == null) return error(400, "未找到隐私政策").toString();
                return signed(new JsonObject(), policy);
            }
            default:
                return error(404, "接口不存在").toString();
        }
    }

    /** reply + code 200, data = the text of obj, objKey = its signature. */
    private static String signed(JsonObject reply, JsonElement obj) {
        String text = obj.toString();
        JsonObject out = ok();
        for (Map.Entry<String, JsonElement> e : reply.entrySet()) out.add(e.getKey(), e.getValue());
        out.addProperty("data", text);
        out.addProperty("objKey", SignUtil.sign(text));
        return out.toString();
    }

    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("msg", "成功");
        return reply;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static String orgJsonText(JsonElement value) {
        try {
            return new org.json.JSONObject(value.toString()).toString();
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String orderPage(Map<String, String> query) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>订单</title></head><body>"
                + "<h3>订单 " + html(query.get("code")) + "</h3>"
                + "<p>" + html(query.get("name")) + "：￥" + html(query.get("amount")) + "</p>"
                + "<p id=\"state\">未支付</p></body></html>";
    }

    private static JsonObject findUser(String username) {
        for (JsonObject user : users.values()) {
            if (user.get("username").getAsString().equals(username)) return user;
        }
        return null;
    }

    private static JsonElement member(JsonObject parent, String... keys) {
        JsonElement node = parent;
        for (String key : keys) {
            if (key == null || node == null || !node.isJsonObject()) return null;
            node = node.getAsJsonObject().get(key);
        }
        return node;
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (isEmpty(encoded)) return values;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    private static String decrypt(String value) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
    }

    private static String absolute(String url) {
        return url.startsWith("http") ? url : BASE + url;
    }

    private static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
