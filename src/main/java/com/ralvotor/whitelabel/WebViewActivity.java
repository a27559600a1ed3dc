/*
 * Shows one web page in a WebView with JavaScript enabled. onCreate reads the url extra, finishes
 * at once when it is null or empty, records a screen view and loads the page.
 */
package com.ralvotor.whitelabel;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.webkit.WebView;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.helper.AnalyticsHelper;
import com.ralvotor.whitelabel.logging.DebugLog;

public class WebViewActivity extends Activity {

    private WebView webView;
    private String url;

    private void bindViews() {
        webView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Nothing is rebuilt here, so the loaded page is kept across the changes this activity
        // handles.
        DebugLog.debug("WebViewActivity : onConfigurationChanged");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DebugLog.debug("WebViewActivity : onCreate : start");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview);

        // The launching intent must carry an extras bundle that holds the url string.
        url = getIntent().getExtras().getString("url");

        if (url == null || url.isEmpty()) {
            // finish() does not return from onCreate, so return here to skip loadUrl with the
            // empty or null url.
            finish();
            return;
        }

        // Analytics tracking
        try {
            AnalyticsHelper.trackScreen("/WebView", this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Views are bound only after the url check, so an early finish never touches the WebView.
        bindViews();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }
}
