package com.dalnovex.truequery;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixbevan.teacher.AppTest;
import com.sxw.common.R;
import com.zenmevan.CommonConstants;

import org.junit.Test;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The real-exam H5 pages: the URL loaded, the app's routing of the pages' links, the tabs and back.
 */
public class TrueQueryWebviewActivityTest extends AppTest {

    private static TrueQueryWebviewActivity open() {
        // The URL to load comes in through the web-URL extra.
        Intent intent = new Intent(app(), TrueQueryWebviewActivity.class)
                .putExtra(CommonConstants.INTENT_EXTRAL_WEB_URL, CommonConstants.WEB_TEACHER_HOME_URL);
        return launch(TrueQueryWebviewActivity.class, intent);
    }

    private static String title(TrueQueryWebviewActivity activity) {
        return ((TextView) activity.findViewById(R.id.textView_title)).getText().toString();
    }

    @Test
    public void loadsTheGivenPageAndRoutesItsLinks() throws Exception {
        TrueQueryWebviewActivity web = open();
        WebView webView = (WebView) web.findViewById(R.id.webView);
        assertEquals("http://api.school-platform.example/sxtwap/teaindex.html", shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // The title parameter is URL-encoded in the link and shows up decoded.
        assertTrue(client.shouldOverrideUrlLoading(webView, "sxt://appfun/new_page?title=" + URLEncoder.encode("2016年真题", "UTF-8")));
        assertEquals("2016年真题", title(web));
        assertTrue(client.shouldOverrideUrlLoading(webView, "sxt://appfun/new_page?title=" + URLEncoder.encode("数学", "UTF-8")));
        assertEquals("数学", title(web));
        // the guidance tab keeps the first page's title
        TextView leaderLabel = (TextView) ((ViewGroup) web.findViewById(R.id.tab_leader_stv)).getChildAt(1);
        assertEquals("2016年真题", leaderLabel.getText().toString());

        // The analysis URL is not handled by the app, so the WebView loads it and the screen stays
        // open.
        assertFalse(client.shouldOverrideUrlLoading(webView, CommonConstants.WEB_ANALYSIS_URL));
        assertFalse(web.isFinishing());
        web.clickMyLeftView();
        // Back is passed to the page as a JavaScript call instead of closing the screen.
        assertEquals("javascript:window.h5fun.goBack()", shadowOf(webView).getLastLoadedUrl());
        // The end-manager URL is handled by closing the screen.
        assertTrue(client.shouldOverrideUrlLoading(webView, CommonConstants.WEB_GO_TO_END_MANAGER_URL));
        assertTrue(web.isFinishing());
    }

    @Test
    public void aNewPageLinkWithoutATitleKeepsTheTitleShown() throws Exception {
        TrueQueryWebviewActivity web = open();
        WebView webView = (WebView) web.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "sxt://appfun/new_page?title=" + URLEncoder.encode("数学", "UTF-8")));
        // A new_page link with no title is still handled but leaves the title as it was.
        assertTrue(client.shouldOverrideUrlLoading(webView, "sxt://appfun/new_page?id=3"));
        assertEquals("数学", title(web));
        assertFalse(web.isFinishing());
    }

    @Test
    public void theHomeTabClosesTheScreen() {
        TrueQueryWebviewActivity web = open();
        web.findViewById(R.id.tab_home_stv).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void offlineShowsTheErrorInsteadOfThePageAndBackCloses() {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TrueQueryWebviewActivity web = open();
        // Offline, no URL is loaded and the error text and a toast are shown instead.
        assertNull(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.error_tv).getVisibility());
        assertEquals(app().getString(R.string.net_err), waitForToast());
        web.clickMyLeftView();
        // With no page loaded, back closes the screen.
        assertTrue(web.isFinishing());
    }
}
