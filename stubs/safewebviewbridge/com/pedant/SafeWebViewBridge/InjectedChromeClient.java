/*
 * Stand-in for SafeWebViewBridge's InjectedChromeClient, a WebChromeClient that would expose the
 * static methods of a class to the page's JavaScript under a given name. No page here calls such
 * a bridge, so it injects nothing and behaves as a plain WebChromeClient.
 */
package com.pedant.SafeWebViewBridge;

import android.webkit.WebChromeClient;

public class InjectedChromeClient extends WebChromeClient {

    public InjectedChromeClient(String injectedName, Class injectedCls) {
    }
}
