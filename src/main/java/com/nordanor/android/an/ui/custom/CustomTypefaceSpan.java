/*
 * Applies one Typeface to the spanned text, both when it is drawn and when it is measured.
 */
package com.nordanor.android.an.ui.custom;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/** Sets a font (not only a family name) on a part of a text. */
public class CustomTypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Setting the font here as well means widths are measured with the same font that draws
        // the text, so the span's text does not clip or overlap its neighbours.
        paint.setTypeface(typeface);
    }
}
