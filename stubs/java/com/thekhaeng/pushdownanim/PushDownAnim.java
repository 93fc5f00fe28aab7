/*
 * Stand-in for the PushDownAnim library (com.github.thekhaeng:pushdown-anim-click), which no
 * registry here serves: only the members the app calls. A pressed view shrinks and the click
 * goes on to the listener.
 */
package com.thekhaeng.pushdownanim;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public final class PushDownAnim {
    /** The scale value is how far, in dp, the view's width shrinks while pressed. */
    public static final int MODE_STATIC_DP = 1;

    private static final long DURATION_MILLIS = 50;

    private final View view;
    private int mode;
    /**
     * Stays 0 until setScale is called, so a press before then shrinks the view to nothing,
     * whereas the library defaults to 0.97.
     */
    private float scale;

    private PushDownAnim(View view) {
        this.view = view;
    }

    @SuppressLint("ClickableViewAccessibility")
    public static PushDownAnim setPushDownAnimTo(View view) {
        PushDownAnim anim = new PushDownAnim(view);
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                anim.animateTo(anim.pressedScale());
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                anim.animateTo(1f);
            }
            return false; // the view's own handling makes the click
        });
        return anim;
    }

    public PushDownAnim setScale(int mode, float scale) {
        this.mode = mode;
        this.scale = scale;
        return this;
    }

    public PushDownAnim setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }

    private float pressedScale() {
        if (mode != MODE_STATIC_DP) {
            return scale;
        }
        float shrink = scale * view.getResources().getDisplayMetrics().density;
        return view.getWidth() > shrink ? (view.getWidth() - shrink) / view.getWidth() : 1f;
    }

    private void animateTo(float target) {
        view.animate().scaleX(target).scaleY(target).setDuration(DURATION_MILLIS);
    }
}
