/*
 * Holds the web screen's WebView, found by id under the root. No settings or page are applied to
 * it here.
 */
package com.nordanor.android.an.h;

import android.view.View;
import android.webkit.WebView;
import androidx.databinding.DataBindingComponent;
import com.nordanor.android.an.R;

public class ActivityWebviewBinding extends Binding {
    public final WebView webView;

    public ActivityWebviewBinding(DataBindingComponent component, View root) {
        super(component, root);
        webView = root.findViewById(R.id.webView);
    }
}
