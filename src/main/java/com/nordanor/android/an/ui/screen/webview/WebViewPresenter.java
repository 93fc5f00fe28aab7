/*
 * Builds the web view screen's URL from a landing page and an optional id, both set before getUrl
 * is called.
 */
package com.nordanor.android.an.ui.screen.webview;

import android.net.Uri;

import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.ui.base.BasePresenter;
import com.nordanor.android.an.util.helper.AppHelper;

import javax.inject.Inject;

public class WebViewPresenter extends BasePresenter<WebViewView> {
    private String id;
    private String landingPage;

    @Inject
    public WebViewPresenter(DataManager dataManager, AppHelper helper) {
        super(dataManager, helper);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    /** The landing page, carrying the message id when a push message opened it. */
    public String getUrl() {
        if (id == null) {
            return landingPage;
        }
        // With id 42, a landing page without a query gains ?id=42 and one with a query gains
        // &id=42.
        return Uri.parse(landingPage).buildUpon().appendQueryParameter("id", id).build().toString();
    }
}
