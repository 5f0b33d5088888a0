/*
 * Robolectric tests of WebviewActivity opened on a loopback license URL, working on the
 * CustomerWebView that is the first child of the activity's content view. The first test calls the
 * page's WebViewClient directly to check that only a main-frame HTTP error swaps the WebView for
 * the error page, and that the reload button hides that page again. The second test disconnects
 * every network before the activity opens and expects no load and the error page at once. The
 * open, page and request helpers supply the activity, its page and fake requests for both tests.
 */
package com.talrovio.onesdk.view.web.view;

import static com.talrovio.onesdk.AppRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrovio.onesdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;

/** The SDK's web page (policy links, customer service, migrate login) in WebviewActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * The same URL goes into the activity's url extra and into each onPageFinished call.
     */
    private static final String URL = "http://127.0.0.1:18089/h5/license";

    /** A failed image keeps the page; a failed page shows the error page, whose reload works after another page closed. */
    @Test
    public void onlyMainFrameErrorsShowTheErrorPageAndReloadHidesIt() {
        ActivityController<WebviewActivity> first = open();
        CustomerWebView page = page(first.get());
        WebView web = page.getWebView();
        // MIXED_CONTENT_NEVER_ALLOW means an https page may not pull in http subresources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        WebViewClient client = shadowOf(web).getWebViewClient();
        View reload = find(page, first.get().getString(R.string.reload));
        // The error page is taken as the parent of the reload view, so the test needs no id for
        // it.
        View errorPage = (View) reload.getParent();

        // A 404 on a sub-resource (request(false)), such as an image; after the page finishes, the
        // WebView itself must still be visible.
        client.onReceivedHttpError(web, request(false), new WebResourceResponse("image/png", "utf-8", 404, "Not Found", null, null));
        client.onPageFinished(web, URL);
        assertEquals(View.VISIBLE, web.getVisibility());

        // A 500 on the main-frame request; after onPageFinished, the error page must be the one
        // shown.
        client.onReceivedHttpError(web, request(true), new WebResourceResponse("text/html", "utf-8", 500, "Error", null, null));
        client.onPageFinished(web, URL);
        assertEquals(View.VISIBLE, errorPage.getVisibility());

        // a second page comes and goes
        ActivityController<WebviewActivity> second = open();
        ((ViewGroup) page(second.get()).getParent()).removeView(page(second.get()));
        // The second page has already left its parent, so this click checks that the first page's
        // reload still works after another page closed.
        reload.performClick();
        // Idling the main looper runs any work the click posted before the visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, errorPage.getVisibility());
    }

    /** With the network state readable and no network, the page is not loaded and the error page shows. */
    @Test
    public void offlineShowsTheErrorPage() {
        // The permission lets the activity read connectivity, and the loop marks every NetworkInfo
        // Robolectric reports as DISCONNECTED before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo network : cm.getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        WebviewActivity activity = open().get();
        CustomerWebView page = page(activity);
        // A null last-loaded URL means loadUrl was never called on the WebView.
        assertNull(shadowOf(page.getWebView()).getLastLoadedUrl());
        assertEquals(View.VISIBLE, ((View) find(page, activity.getString(R.string.reload)).getParent()).getVisibility());
    }

    private static ActivityController<WebviewActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class).putExtra("url", URL);
        // setup() drives the activity through create, start and resume, so the page exists when
        // this returns.
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup();
    }

    private static CustomerWebView page(WebviewActivity activity) {
        // This assumes the CustomerWebView is the content view's first child; anything else there
        // fails the cast.
        return (CustomerWebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static WebResourceRequest request(boolean mainFrame) {
        // A dynamic proxy stands in for the request: isForMainFrame answers mainFrame, and every
        // other method answers null, so a call to one returning a primitive would fail on
        // unboxing.
        return (WebResourceRequest) Proxy.newProxyInstance(WebPageTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> "isForMainFrame".equals(method.getName()) ? mainFrame : null);
    }
}
