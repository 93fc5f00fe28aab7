/*
 * Shows a web page in a WebView, with the URL taken from the presenter. The presenter is given an
 * optional id and a landing page passed as Intent extras. The two factory methods fill those
 * extras. onCreate hands them to the presenter before init, so getUrl sees them when the page
 * loads. close simply finishes the activity.
 */
package com.nordanor.android.an.ui.screen.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.nordanor.android.an.R;
import com.nordanor.android.an.h.ActivityWebviewBinding;
import com.nordanor.android.an.di.component.ActivityComponent;
import com.nordanor.android.an.ui.base.BaseActivity;

public class WebViewActivity extends BaseActivity<ActivityWebviewBinding, WebViewPresenter> implements WebViewView{

    /**
     * Extra keys shared by the factory methods and onCreate; createLandingPageIntent sets no id,
     * so onCreate then passes null to setId.
     */
    private static final String EXTRA_LANDING_PAGE = "ARGUMENT_LANDING_PAGE";
    private static final String EXTRA_ID = "ARGUMENT_ID";

    public static Intent createLandingPageIntent(Context context, String landingPage) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_LANDING_PAGE, landingPage);
        return intent;
    }

    /**
     * Carries both an id and a landing page for the presenter to build the URL from.
     */
    public static Intent createIntent(Context context, String id, String landingPage) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_LANDING_PAGE, landingPage);
        return intent;
    }

    private void init(){
        // The client is set before loadUrl, so the first load and every later navigation go
        // through it.
        binding.webView.setWebViewClient(new UrlLoadingClient());
        binding.webView.getSettings().setLoadsImagesAutomatically(true);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        binding.webView.getSettings().setBlockNetworkImage(false);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setLoadsImagesAutomatically(true);
        binding.webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Compatibility mode lets the WebView load some insecure subresources on secure pages,
        // following its own mixed-content policy.
        binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Together with the wide viewport, wide pages are scaled down to fit the screen width when
        // first shown.
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        // Must run after setId and setLandingPage in onCreate, since the URL is built from them.
        binding.webView.loadUrl(viewModel.getUrl());
    }

    //Override functions
    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_webview;
    }

    @Override
    public void injectComponent(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel.attachView(this);
        // getStringExtra returns null when the extra is absent.
        viewModel.setId(getIntent().getStringExtra(EXTRA_ID));
        viewModel.setLandingPage(getIntent().getStringExtra(EXTRA_LANDING_PAGE));
        init();
    }

    // Keeps every navigation inside this WebView
    private class UrlLoadingClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
