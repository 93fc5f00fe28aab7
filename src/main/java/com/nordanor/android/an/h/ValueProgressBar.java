/*
 * Adds setValue as another name for setProgress, so the progress can be set through a property
 * named value.
 */
package com.nordanor.android.an.h;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The review-ending progress view: a ProgressBar whose setValue sets the progress (0..max). */
public class ValueProgressBar extends ProgressBar {
    public ValueProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(int value) {
        // ProgressBar clamps the value to its range, so out-of-range input is pinned rather than
        // rejected.
        setProgress(value);
    }
}
