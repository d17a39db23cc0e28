/*
 * Keeps one lazily created, process-wide AsyncHttpClient with a 10000 ms timeout and a
 * PersistentCookieStore, so requests share session cookies. reSetClient drops the client so the
 * next getInstance builds a new one.
 */
package com.zenmevan.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

public class HttpUtil {
	private static AsyncHttpClient client;
	
	public static AsyncHttpClient getInstance(Context paramContext) {
		if (client == null) {
			client = new AsyncHttpClient();
			client.setTimeout(10000);
			PersistentCookieStore myCookieStore = new PersistentCookieStore(
					paramContext);
			client.setCookieStore(myCookieStore);
		}
		return client;
	}

	/**
	 * The flag is ignored. Each call returns a new client with neither the cookie store nor the
	 * timeout set above.
	 */
	public static AsyncHttpClient getInstance(Context paramContext,boolean isPersistentCookie){
		return new AsyncHttpClient();
	}
	

	private HttpUtil() {
	}

	//丢弃当前Client，下次getInstance时重新创建
	public static void reSetClient() {
		if (client != null) {
			client = null;
		}
	}
}
