/*
 * The single callback this screen offers: going back.
 */
package com.nordanor.android.an.ui.screen.vocabulary.faq;

public interface FaqView {
    void goBack();
}
