// Stand-in for WeChat's web API at https://api.weixin.qq.com (sign-in codes exchanged by wxapi.WXEntryActivity; the real
// service cannot be reached). HTTPS on 127.0.0.1:443; the JVM hosts file stubs/hosts maps api.weixin.qq.com here and
// the JVM trusts its certificate through -Djavax.net.ssl.trustStore (weixin-trust.jks, made with weixin-server.p12).
// /sns/oauth2/access_token takes a code that the WeChat SDK stand-in handed out (once) and answers access_token and
// openid of the WeChat account that signed in; /sns/userinfo answers its nickname and unionid for a valid token.
// Test hook: setAccount (the WeChat user who signs in).
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WeixinServer {
    public static final int PORT = 443;
    private static final char[] PASSWORD = "standin-weixin".toCharArray();
    private static WeixinServer running;

    private final Set<String> usedCodes = ConcurrentHashMap.newKeySet();
    /** access_token → openid */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private volatile String openid = newId("o");
    private volatile String unionid = newId("u");
    private volatile String nickname = "微信用户";

    public static synchronized WeixinServer start() {
        if (running == null) {
            running = new WeixinServer();
            try (InputStream in = WeixinServer.class.getResourceAsStream("/standin/weixin-server.p12")) {
                KeyStore keys = KeyStore.getInstance("PKCS12");
                keys.load(in, PASSWORD);
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keys, PASSWORD);
                SSLContext tls = SSLContext.getInstance("TLS");
                tls.init(kmf.getKeyManagers(), null, null);
                HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(tls));
                server.createContext("/sns/", running::handle);
                server.start();
            } catch (java.net.SocketException e) {
                // port 443 needs the right to bind it; without it only WeChat sign-in fails
                System.err.println("WeixinServer: cannot listen on 127.0.0.1:" + PORT + ": " + e);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    /** Test hook: the WeChat account that signs in from now on (its openid is made here). */
    public void setAccount(String unionid, String nickname) {
        this.openid = newId("o");
        this.unionid = unionid;
        this.nickname = nickname;
    }

    private static String newId(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
    }

    private Map<String, Object> reply(String path, Map<String, String> q) {
        Map<String, Object> r = new HashMap<>();
        // Unlike WeChat's own endpoint, which also requires appid, secret and grant_type, this
        // stub reads only code, accepts just the code last handed out, and leaves refresh_token
        // out of its answer.
        if (path.equals("/sns/oauth2/access_token")) {
            String code = q.get("code");
            if (code == null || !code.equals(WXAPIFactory.getLastAuthCode()) || !usedCodes.add(code)) {
                r.put("errcode", 40029);
                r.put("errmsg", "invalid code");
                return r;
            }
            String token = newId("at");
            tokens.put(token, openid);
            r.put("access_token", token);
            // WeChat stops honouring a token after expires_in seconds, but this stub keeps every
            // token in tokens for good.
            r.put("expires_in", 7200);
            r.put("openid", openid);
            r.put("scope", "snsapi_userinfo");
            return r;
        }
        if (path.equals("/sns/userinfo") && q.get("openid") != null && q.get("openid").equals(tokens.get(q.get("access_token")))) {
            r.put("openid", q.get("openid"));
            // WeChat's userinfo also answers sex, province, city, country, headimgurl and
            // privilege, but this stub gives only openid, nickname and unionid.
            r.put("nickname", nickname);
            r.put("unionid", unionid);
            return r;
        }
        r.put("errcode", 40001);
        r.put("errmsg", "invalid credential");
        return r;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        FireServer.parse(ex.getRequestURI().getRawQuery(), q);
        byte[] body = new Gson().toJson(reply(ex.getRequestURI().getPath(), q)).getBytes(StandardCharsets.UTF_8);
        FireServer.send(ex, "application/json; charset=utf-8", body);
    }
}
