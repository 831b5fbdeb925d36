/*
 * Shows the service agreement page in a WebView, using the instructions layout. initView sets a
 * WebViewClient that swaps to a retry text view when loading fails and back to the WebView when
 * any load starts. Tapping the text reloads the page. The inner WebChromeClient drives the
 * progress bar from the load progress and hides it once loading completes.
 */
package com.mivenix.smarthome.security.app.personal;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivenix.smarthome.security.app.base.activity.BaseNoMainActivity;
import com.mivenix.xiaofang.R;

public class ServiceAgreementActivity extends BaseNoMainActivity {

    private WebView mWebView;
    private TextView textView;
    private ProgressBar progressBar;
    private String url = "https://home.agreement-host.example:8080/security/static/service_agreement.html";

    @Override
    public String getTitleData() {
        return getString(R.string.title_serviceargeemnt);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        mWebView = (WebView) findViewById(R.id.instruction_web);
        textView = (TextView) findViewById(R.id.instruction_text);
        progressBar = (ProgressBar) findViewById(R.id.instruction_progressbar);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebView.loadUrl(url);
            }
        });

        // Every link opens inside this WebView instead of being handed to another app; returning
        // true tells the WebView the load was handled here.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // show the item when error
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        textView.setVisibility(View.VISIBLE);
                        mWebView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new load hides the error text and restores the WebView, so a retry from the
                // text view shows the page again.
                if (mWebView.getVisibility() == View.GONE) {
                    mWebView.setVisibility(View.VISIBLE);
                }

                if (textView.getVisibility() == View.VISIBLE) {
                    textView.setVisibility(View.GONE);
                }
            }
        });

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        // Without a chrome client, onProgressChanged would never reach the progress bar.
        mWebView.setWebChromeClient(new WebChromeClient());

        // view not always load the html page file from the server, but from cache
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.loadUrl(url);

    }

    @Override
    public void initViewDataOrListener() {

    }

    @Override
    public void initViewVisable() {

    }

    @Override
    public int getContentViewRid() {
        return R.layout.activity_instructions;
    }

    class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // A value of 100 or more hides the bar; any lower value shows it again, so every new
            // load, including a retry, brings the bar back.
            if (newProgress >= 100) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
