// Stand-in for the camera/security sub-app's HTTPS backend (security.tools.Api.HOSTADDRESS; the real server cannot
// be had). Listens on loopback only, port 9100; the JVM hosts file stubs/hosts maps the backend's host name here.
// TLS with client certificates: its key (security-server.p12) and the app's raw keystores were made together
// (README), so VolleyUtil's TLS works unchanged. Captchas, devices, alarm settings, weather and the app version are
// kept in a Store seeded from security-seed.json; replies carry "result" (1000 = ok) and "data".
// Accounts are the fire stand-in's users (one user base: MineTabFragment hands the fire user's id to the sub-app):
// phoneNumber is the user's phone, nickName its username.
// Unbinding, renaming and locating a camera act on the fire stand-in's userDevice rows, which the sub-app's device
// list reads (accountId is the fire-app user id, deviceId the camera's sku).
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class SecurityServer {
    public static final int PORT = 9100;
    // codes as the app's R.array.resultCode/resultString read them
    static final int OK = 1000, WRONG_PASSWORD = 1001, EXISTS = 1002, NO_ACCOUNT = 1004, BAD_CAPTCHA = 1005;
    private static final char[] PASSWORD = "YOUR_KEYSTORE_PASSWORD".toCharArray();

    public final Store store;
    private final Map<String, Function<Map<String, Object>, Map<String, Object>>> routes = new HashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private static SecurityServer running;

    public static synchronized SecurityServer start() {
        if (running == null) {
            running = new SecurityServer(Store.load("/standin/security-seed.json"));
            try (InputStream in = SecurityServer.class.getResourceAsStream("/standin/security-server.p12")) {
                KeyStore keys = KeyStore.getInstance("PKCS12");
                keys.load(in, PASSWORD);
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keys, PASSWORD);
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keys);
                SSLContext tls = SSLContext.getInstance("TLS");
                tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
                HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(tls) {
                    @Override
                    public void configure(HttpsParameters params) {
                        params.setNeedClientAuth(true);
                    }
                });
                server.createContext("/", running::handle);
                server.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    /** The captcha the stand-in sent to this phone, as the user would read it. */
    public String captcha(String phone) {
        return captchas.get(phone);
    }

    SecurityServer(Store store) {
        this.store = store;
        routes.put("/security/account/login", b -> {
            Map<String, Object> a = account(b);
            if (a == null) {
                return reply(NO_ACCOUNT, null);
            }
            return Store.same(a.get("password"), b.get("password")) ? reply(OK, bean(a)) : reply(WRONG_PASSWORD, null);
        });
        routes.put("/security/account/getCaptcha", b -> {
            captchas.put(String.valueOf(b.get("phoneNumber")), String.format("%06d", random.nextInt(1000000)));
            return reply(OK, null);
        });
        routes.put("/security/account/create", b -> {
            if (account(b) != null) {
                return reply(EXISTS, null);
            }
            if (b.get("phoneNumber") != null && !Store.same(b.get("captcha"), captchas.get(String.valueOf(b.get("phoneNumber"))))) {
                return reply(BAD_CAPTCHA, null);
            }
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("phone", b.get("phoneNumber"));
            u.put("email", b.get("email"));
            u.put("password", b.get("password"));
            u.put("username", b.get("phoneNumber") != null ? b.get("phoneNumber") : b.get("email"));
            return reply(OK, bean(users().insert("user", u)));
        });
        routes.put("/security/account/forgetPassword", b -> {
            Map<String, Object> a = account(b);
            if (a == null) {
                return reply(NO_ACCOUNT, null);
            }
            if (b.get("phoneNumber") != null && !Store.same(b.get("captcha"), captchas.get(String.valueOf(b.get("phoneNumber"))))) {
                return reply(BAD_CAPTCHA, null);
            }
            a.put("password", b.get("password"));
            return reply(OK, null);
        });
        routes.put("/security/account/changePassword", b -> {
            Map<String, Object> a = users().find("user", "id", b.get("id"));
            if (a == null || !Store.same(a.get("password"), b.get("oldPassword"))) {
                return reply(WRONG_PASSWORD, null);
            }
            a.put("password", b.get("password"));
            return reply(OK, null);
        });
        routes.put("/security/account/updateInfo", b -> {
            Map<String, Object> a = users().find("user", "id", b.get("id"));
            if (a != null) {
                a.put("username", b.get("nickname"));
            }
            return reply(a == null ? NO_ACCOUNT : OK, a == null ? null : bean(a));
        });
        routes.put("/security/device/bindDevice", b -> reply(OK, store.insert("device", new LinkedHashMap<>(b))));
        routes.put("/security/device/unBindDevice", b -> reply(OK, FireServer.start().store.table("userDevice").removeIf(d -> camera(d, b))));
        routes.put("/security/device/updateInfo", b -> {
            List<Map<String, Object>> ds = FireServer.start().store.select("userDevice", d -> camera(d, b));
            for (Map<String, Object> d : ds) {
                if (b.get("deviceName") != null) {
                    d.put("name", b.get("deviceName"));
                }
                if (b.get("address") != null) {
                    d.put("address", b.get("address"));
                }
            }
            return reply(OK, ds.isEmpty() ? null : ds.get(0));
        });
        routes.put("/security/device/getDevices", b -> reply(OK, store.select("device", d -> Store.same(d.get("accountId"), b.get("accountId")))));
        routes.put("/security/alarm/configAlarm", b -> {
            store.table("alarm").removeIf(a -> mine(a, b) && Store.same(a.get("alarmType"), b.get("alarmType")));
            return reply(OK, store.insert("alarm", new LinkedHashMap<>(b)));
        });
        routes.put("/security/alarm/getAlarmConfiguration", b -> reply(OK, store.select("alarm", a -> mine(a, b))));
        routes.put("/security/misc/weather", b -> {
            Map<String, Object> w = store.find("weather", "city", b.get("city"));
            return w == null ? reply(NO_ACCOUNT, null) : reply(OK, w);
        });
        routes.put("/security/appVersion/getAppVersion", b -> reply(OK, store.find("appVersion", "appName", b.get("appName"))));
        routes.put("/srm/log/report", b -> reply(OK, store.insert("crashLog", new LinkedHashMap<>(b))));
    }

    private static Store users() {
        return FireServer.start().store;
    }

    private Map<String, Object> account(Map<String, Object> b) {
        return b.get("phoneNumber") != null ? users().find("user", "phone", b.get("phoneNumber"))
                : users().find("user", "email", b.get("email"));
    }

    /** A user as the sub-app's LoginBean reads it. */
    private static Map<String, Object> bean(Map<String, Object> u) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", u.get("id"));
        a.put("phoneNumber", u.get("phone"));
        a.put("email", u.get("email"));
        a.put("nickName", u.get("username"));
        a.put("image_id", u.get("pic_img"));
        return a;
    }

    private static boolean mine(Map<String, Object> row, Map<String, Object> b) {
        return Store.same(row.get("accountId"), b.get("accountId")) && Store.same(row.get("deviceId"), b.get("deviceId"));
    }

    /** A camera row of the fire stand-in (userDevice) that the request names. */
    private static boolean camera(Map<String, Object> row, Map<String, Object> b) {
        return Store.same(row.get("user_id"), b.get("accountId")) && Store.same(row.get("sku"), b.get("deviceId"));
    }

    private static Map<String, Object> reply(int result, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("result", result);
        r.put("data", data);
        return r;
    }

    @SuppressWarnings("unchecked")
    private void handle(HttpExchange ex) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        Map<String, String> query = new HashMap<>();
        FireServer.parse(ex.getRequestURI().getRawQuery(), query);
        body.putAll(query);
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            body.putAll(new Gson().fromJson(text, LinkedHashMap.class));
        } else if (!text.isEmpty()) {
            Map<String, String> form = new HashMap<>();
            FireServer.parse(text, form);
            body.putAll(form);
        }
        body.replaceAll((k, v) -> v instanceof Double ? Store.text(v) : v);
        Function<Map<String, Object>, Map<String, Object>> route = routes.get(ex.getRequestURI().getPath());
        Map<String, Object> reply = route == null ? reply(404, null) : route.apply(body);
        Gson gson = new GsonBuilder().serializeNulls().create();
        FireServer.send(ex, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }
}
