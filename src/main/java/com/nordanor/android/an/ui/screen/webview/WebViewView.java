package com.nordanor.android.an.ui.screen.webview;

/**
 * One callback: the web view screen closes when asked.
 */
public interface WebViewView {
    void close();
}
