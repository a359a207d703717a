/*
 * Builds a new Apache HttpClient on each call, or returns null when no network is connected, so
 * callers must check for null. It sets a 10 s connect timeout and a 20 s read timeout. It routes
 * through the system's default proxy when one is set and registers https on port 443.
 */
package com.ralnotec.sdk.util;

import android.content.Context;
import android.net.Proxy;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/** 网络连接 */
public class NetworkImpl {
	/**
	 * Both timeouts are in milliseconds: 10000 for connecting and 20000 for waiting on data.
	 */
	private static final int CONNECTION_TIMEOUT = 10000;
	private static final int SO_TIMEOUT = 20000;

	/**
	 * 没有可用网络时返回null；系统设置了代理时走代理
	 */
	public static HttpClient getHttpClient(Context context) {
		if (!GetDataImpl.isNetWorkConneted(context)) {
			return null;
		}
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
		String proxyHost = Proxy.getDefaultHost();
		// getDefaultHost returns null when no proxy is configured, and requests then go direct.
		if (proxyHost != null) {
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(proxyHost, Proxy.getDefaultPort()));
		}
		DefaultHttpClient client = new DefaultHttpClient(params);
		// Android自带的SSLSocketFactory只实现LayeredSocketFactory：按它注册https，
		// 经代理时才建立隧道（CONNECT），而不是把请求明文交给代理
		client.getConnectionManager().getSchemeRegistry().register(
				new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		return client;
	}
}
