/*
 * A Volley HurlStack whose connections for https URLs use the SSLSocketFactory passed in, a custom
 * hostname verifier and a 6 second connect timeout. Other URLs, or any URL when the factory is
 * null, get a default connection from URL.openConnection. VolleyUtil builds it with the factory
 * made from its client key and trust stores.
 */
package com.mivenix.smarthome.security.utils;

import android.util.Log;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class SelfSignSslOkHttpStack extends HurlStack {
	private SSLSocketFactory socketFactory ;	

	public SelfSignSslOkHttpStack (SSLSocketFactory socketFactory){
		this.socketFactory = socketFactory ; 
	}
	@Override
	protected HttpURLConnection createConnection(URL url) throws IOException {
		HttpURLConnection connection = null ;
		Log.e("soket",url.getProtocol()+"  ");
		// VolleyUtil passes a null factory when keystore loading fails, and that null sends https
		// URLs down the default branch instead of failing here.
		if ("https".equals(url.getProtocol()) && socketFactory!=null){
			connection = (HttpsURLConnection) url.openConnection();
			((HttpsURLConnection)connection).setHostnameVerifier(new NullHostNameVerifier());
			((HttpsURLConnection)connection).setConnectTimeout(6000);
			((HttpsURLConnection)connection).setSSLSocketFactory(socketFactory);
		}else{
			connection = (HttpURLConnection) url.openConnection();
		}
		return connection;
	}

	class NullHostNameVerifier implements HostnameVerifier {
		@Override
		public boolean verify(String s, SSLSession sslSession) {
			return true;
		}
	}
}
