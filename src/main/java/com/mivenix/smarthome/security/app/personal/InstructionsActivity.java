/*
 * Shows a help page from a fixed URL in a WebView, swapping to a tappable TextView when loading
 * fails and back again when a new load starts. The WebViewClient keeps every followed link inside
 * the same WebView, and the nested WebChromeClient drives a progress bar from load progress.
 * Tapping the text view reloads the same URL, which fires onPageStarted and so restores the
 * WebView.
 */
package com.mivenix.smarthome.security.app.personal;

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

public class InstructionsActivity extends BaseNoMainActivity {

    private WebView mWebView;
    private TextView textView;
    private ProgressBar progressBar;
    private String url="http://home.vendor-cloud.example:8080/security/static/QA.html";
    @Override
    public String getTitleData() {
        return getString(R.string.help);
    }

    @Override
    public int getContentViewRid() {
        return R.layout.activity_instructions;
    }

    @Override
    public void initViewVisable() {

    }

    @Override
    public void initView() {
        mWebView = (WebView) findViewById(R.id.instruction_web);
        textView= (TextView) findViewById(R.id.instruction_text);
        progressBar= (ProgressBar) findViewById(R.id.instruction_progressbar);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads the fixed url field, not any page the user had navigated to.
                mWebView.loadUrl(url);
            }
        });
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
               // The view swap is posted through a Handler created on the callback's thread rather
               // than run inline.
               final Handler handler=new Handler();
                handler.post(new Runnable() {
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
                // Undoes the swap made in onReceivedError, so a retry tapped from the text view
                // shows the WebView again.
                if(mWebView.getVisibility()==View.GONE){
                    mWebView.setVisibility(View.VISIBLE);
                }
                if(textView.getVisibility()==View.VISIBLE){
                    textView.setVisibility(View.GONE);
                }
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        //设置WebView属性
        webSettings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        mWebView.setWebChromeClient(new WebChromeClient());
        // Uses a cached copy whenever one exists, even an expired one, and goes to the network
        // only otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.loadUrl(url);
    }

    @Override
    public void initViewDataOrListener() {

    }
    /**
     * Shares its simple name with the platform class, so the instance set in initView is this
     * subclass.
     */
    class WebChromeClient extends android.webkit.WebChromeClient{
        @Override
        public void onProgressChanged(WebView webView, int i) {
            // At 100 the bar is filled and hidden. Any lower value shows it again, so a new load
            // after completion brings the bar back.
            if (i >= 100) {
                progressBar.setProgress(i);
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(i);
            }
            super.onProgressChanged(webView, i);
        }
    }
}
