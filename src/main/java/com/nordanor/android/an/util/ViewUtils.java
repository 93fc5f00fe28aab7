/*
 * Widens a view's tap area by putting TouchDelegates on its parent. It also builds countdown
 * buttons on top of that, whose callback fires once, either on a tap or after ten seconds. A view
 * keeps only one TouchDelegate, so all widened children of one parent share a single Delegates
 * object, and each call adds one entry to it.
 */
package com.nordanor.android.an.util;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;

import java.util.ArrayList;
import java.util.List;

public final class ViewUtils {
    /** How long a countdown button waits before it finishes on its own. */
    private static final long COUNTDOWN_MILLIS = 10_000;

    private ViewUtils() {
    }

    public interface OnCountdownFinish {
        void callbackFinish();
    }

    /**
     * Runs action when target is tapped, and widens its tap area: touches on the view with the
     * given id inside parent, grown by extraPx on each side, go to target.
     */
    public static void expandTouchArea(View target, View parent, @IdRes int id, int extraPx, Runnable action) {
        target.setOnClickListener(v -> action.run());
        // After layout, when the views have their bounds
        parent.post(() -> {
            View area = parent.findViewById(id);
            if (area == null) { // parent does not hold the view: the tap area stays as it is
                return;
            }
            Rect bounds = new Rect();
            area.getDrawingRect(bounds);
            ((ViewGroup) parent).offsetDescendantRectToMyCoords(area, bounds);
            // Negative insets grow the rect. With extraPx 12, a 40x40 child becomes 64x64 in
            // parent coordinates; the cast above requires parent to be a ViewGroup.
            bounds.inset(-extraPx, -extraPx);
            // An existing Delegates is reused so earlier widened children keep working; any other
            // kind of TouchDelegate already on parent is replaced.
            Delegates delegates = parent.getTouchDelegate() instanceof Delegates
                    ? (Delegates) parent.getTouchDelegate() : new Delegates(parent);
            // Entries are only ever added, so widening the same id twice leaves two delegates for
            // that area.
            delegates.delegates.add(new TouchDelegate(bounds, target));
            parent.setTouchDelegate(delegates);
        });
    }

    /**
     * As expandTouchArea, with a countdown: onFinish comes once, on a tap or on its own after
     * COUNTDOWN_MILLIS if the button is still on screen then.
     */
    public static void setupCountdownButton(View target, View parent, @IdRes int id, int extraPx, OnCountdownFinish onFinish) {
        Runnable finish = new Runnable() {
            private boolean finished;

            @Override
            public void run() {
                // The finished flag lets the first qualifying run be the only one. A timer firing
                // while the button is hidden, or its window is not visible, does nothing and is
                // not retried.
                if (!finished && target.isShown() && target.getWindowVisibility() == View.VISIBLE) {
                    finished = true;
                    onFinish.callbackFinish();
                }
            }
        };
        expandTouchArea(target, parent, id, extraPx, finish);
        // The timer stays queued after a tap; when it fires, finished is already true, so the
        // callback does not repeat.
        target.postDelayed(finish, COUNTDOWN_MILLIS);
    }

    /** A view holds one TouchDelegate; this one offers each touch to every widened child in turn. */
    private static final class Delegates extends TouchDelegate {
        /**
         * Filled by expandTouchArea and tried in insertion order; the first delegate that consumes
         * a touch ends the search.
         */
        private final List<TouchDelegate> delegates = new ArrayList<>();

        Delegates(View parent) {
            // The empty rect and the parent given to super are not used for routing, because
            // onTouchEvent is overridden to walk the list.
            super(new Rect(), parent);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            for (TouchDelegate delegate : delegates) {
                if (delegate.onTouchEvent(event)) {
                    return true;
                }
            }
            return false;
        }
    }
}
