/*
 * Lazily created singleton whose constructor reads caroot.crt from assets and builds an
 * SSLSocketFactory through SSLUtil into a static field. getSocketFactory returns that field, so it
 * gives null until getInstance has run once and stays null if the asset could not be opened.
 */
package com.zenmevan.net;

import android.content.Context;

import com.zenmevan.util.SSLUtil;

import java.io.IOException;
import java.io.InputStream;

import javax.net.ssl.SSLSocketFactory;

/**
 * 发送网络请求类
 */

public class HttpRequest {
    private Context context;
    private static HttpRequest httpRequest;
    private static SSLSocketFactory socketFactory;

    private HttpRequest(Context context) {
        this.context = context;
        InputStream inputStream;
        try {
            inputStream = context.getAssets().open("caroot.crt");
            // On an IOException the factory is left unset and the instance is still created, so
            // later getInstance calls will not retry.
            socketFactory=SSLUtil.getSSLSocketFactory(inputStream);
        } catch (IOException e) {
            System.out.println("");
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance and read the
     * certificate once.
     */
    public static synchronized HttpRequest getInstance(Context context) {
        if (httpRequest == null) {
            httpRequest = new HttpRequest(context);
        }
        return httpRequest;

    }
    public static SSLSocketFactory getSocketFactory(){
        return socketFactory;
    }
}
