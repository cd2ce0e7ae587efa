package com.weltedor.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a web page in a WebView: the address given in the "URL" extra. Back goes back through
 * the pages it opened, then returns to the screen that started it.
 */
public class WebRActivity extends Activity {

    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // Subclasses choose the page by overriding address().
        webView.loadUrl(address());
    }

    /** The page to show. */
    protected String address() {
        return getIntent().getStringExtra("URL");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no page to go back to, Back falls through and closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
