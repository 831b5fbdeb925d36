/*
 * Supplies one shared Volley RequestQueue for the app, created lazily on first use. Its https
 * requests run through SelfSignSslOkHttpStack with an SSLSocketFactory built from two raw-resource
 * keystores: a PKCS12 client key store whose keys serve client authentication, and a BKS trust
 * store for server certificates. toJson turns alternating key and value arguments into a JSON
 * string.
 */
package com.mivenix.smarthome.security.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.mivenix.xiaofang.R;

import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * volley 封装
 *
 */
public class VolleyUtil {
	private static final String ENCONDING = "utf-8";           //编码
	private static final String CLIENT_AGREEMENT = "TLS";   // 使用协议
	private static final String CLIENT_KEY_MANAGER = "X509";     // 密钥管理器
	private static final String CLIENT_TRUST_MANAGER = "X509";   // 信任管理器   用来管理是否受信用的数据
	private static final String CLIENT_KEY_KEYSTORE = "BKS";      // 客户端密钥仓库类型
	private static final String CLIENT_TRUST_KEYSTORE = "BKS";  // 客户端信任仓库类型

	// 客户端密钥库密码
	private static final String CLIENT_KET_PASSWORD = "YOUR_KEYSTORE_PASSWORD";// 密钥库密码
	private static final String CLIENT_TRUST_PASSWORD = "YOUR_KEYSTORE_PASSWORD";// 信任库密码


   private static final int SERVER_PORT = 8443;                // 服务器端口号
   /**
    * volatile so the double-checked locking in getQueue publishes a fully built queue to other
    * threads.
    */
   private static volatile RequestQueue requestQueue;// 请求队列

	/**
	 * 
	 * @param context     Context
	 * @return requestQueue
	 */
	public static RequestQueue getQueue(Context context) {
		// The unlocked check keeps later calls cheap. The second check inside the lock stops two
		// threads that both saw null from creating two queues.
		if (null == requestQueue) {
			synchronized (VolleyUtil.class) {
				if (null == requestQueue) {
					SSLSocketFactory socketFactory = createSSLSocketFactory(context, CLIENT_KET_PASSWORD);
					SelfSignSslOkHttpStack httpStack = new SelfSignSslOkHttpStack(socketFactory);
					// The application context is used so the shared queue does not hold on to the
					// caller's Activity.
					requestQueue = Volley.newRequestQueue(context.getApplicationContext(), httpStack);
				}
			}
		}
			return requestQueue;

	}

	/**
	 *
	 * @param context  Context
	 * @param password 密钥库密码
	 * @return SSLSocketFactory，创建失败时返回null
	 */
    private static SSLSocketFactory createSSLSocketFactory(Context context, String password) {
        // Stays null when any step throws, for example a missing resource or a wrong keystore
        // password. SelfSignSslOkHttpStack then falls back to default connections.
        SSLSocketFactory sssf = null;
        try {
			// SSL上下文
			SSLContext sContext = SSLContext.getInstance(CLIENT_AGREEMENT);
			// 密钥管理器
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(CLIENT_KEY_MANAGER);
			// 信任管理器
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(CLIENT_TRUST_MANAGER);
			// 客户端密钥仓库
			KeyStore clientKey = KeyStore.getInstance("PKCS12");
			// 客户端信任仓库
			KeyStore clientTrust = KeyStore.getInstance(CLIENT_TRUST_KEYSTORE);
			//客户端密钥库为PKCS12格式，用来管理存储的私钥
			clientKey.load(context.getResources().openRawResource(R.raw.security_client), password.toCharArray());//此方法用来  从可以读取字节的输入流中加载资料
			//用来管理证书
			clientTrust.load(context.getResources().openRawResource(R.raw.client_trust), password.toCharArray());
			//用来管理密钥
			kmf.init(clientKey, password.toCharArray());
			// 用来管理证书信息
			tmf.init(clientTrust);
			// Passing null as the SecureRandom lets the provider choose its default source of
			// randomness.
			sContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
			// 获得SSLSocketFactory对象
			sssf = sContext.getSocketFactory();
		} catch (Exception e) {
             e.printStackTrace();
		}
		return sssf;
	}

    /**
     * @param params  : key,values
     * @return Json字符串
     */
    public static String toJson(Object... params) {
    	int count = 0;
    	// Integer division drops an unpaired trailing argument; e.g. toJson("a", 1, "b") gives
    	// limit 1 and returns {"a":1}.
    	int limit =params.length/2;
        JSONObject obj = new JSONObject();
        while(count<limit) {
        	try {
				// Keys are converted with toString, and a repeated key overwrites the earlier
				// value.
				obj.put(params[count*2].toString(), params[count*2+1]);
				count++;
			} catch (JSONException e) {
				// A JSONException, such as from a NaN or infinite double value, stops the loop,
				// and the pairs added before it are still returned.
				e.printStackTrace();
				break;
			}
        }
        return obj.toString();
    }


}
