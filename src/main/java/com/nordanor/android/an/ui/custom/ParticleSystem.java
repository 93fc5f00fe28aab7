/*
 * Draws a short burst of drifting images. start runs a ValueAnimator whose value, kept in now, is
 * both the clock and the trigger for spawning, and onDraw positions and fades each live particle
 * from its stored array and that clock. Each frame in the first half appends particles with a
 * random position, size and rise, then invalidates so onDraw repaints.
 */
package com.nordanor.android.an.ui.custom;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Particles of one drawable rising over the view it is added to. For `duration` ms each frame
 * sends out `count` new ones; each lives `duration` ms more, fading from startAlpha to endAlpha.
 */
public class ParticleSystem extends View {
    private final Builder config;
    private final Drawable drawable;
    private final Random random = new Random();
    /** Each particle: x, y, size in px, rise over its life as a share of the height, birth time. */
    private final List<float[]> particles = new ArrayList<>();
    private float now;

    private ParticleSystem(Context context, Builder config) {
        super(context);
        this.config = config;
        // mutate gives this view its own drawable state, so the alpha set in onDraw does not reach
        // other users of the same resource.
        drawable = ContextCompat.getDrawable(context, config.imageRes).mutate();
    }

    /** Time runs in units of `duration`: particles are born during the first, the last dies by the end of the second. */
    public void start() {
        // With duration 1000 the animator runs 2000 ms; at one frame every 16 ms, the first 1000
        // ms spawn count particles in each of about 62 frames.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 2f).setDuration(2 * config.duration);
        animator.addUpdateListener(animation -> {
            now = (float) animation.getAnimatedValue();
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; now < 1f && i < config.count; i++) {
                // maxSize must be at least minSize, since nextInt needs a positive bound. Sizes of
                // 4 to 8 dp at density 2 give 8 to 16 px.
                float size = density * (config.minSize + random.nextInt(config.maxSize - config.minSize + 1));
                particles.add(new float[]{random.nextFloat() * getWidth(), random.nextFloat() * getHeight(), size,
                        0.2f + 0.3f * random.nextFloat(), now});
            }
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (float[] p : particles) {
            float age = now - p[4];
            if (age >= 1f) {
                continue;
            }
            int x = (int) p[0];
            // A particle born at 0.2 and drawn at 0.7 has age 0.5; with a rise of 0.4 and a height
            // of 1000 it sits 200 px above its start.
            int y = (int) (p[1] - p[3] * age * getHeight());
            drawable.setBounds(x, y, x + (int) p[2], y + (int) p[2]);
            // Alpha is interpolated linearly in the 0..1 range, then scaled to 0..255; a start of
            // 1 and an end of 0 at age 0.5 give 127.
            drawable.setAlpha((int) (255 * (config.startAlpha + (config.endAlpha - config.startAlpha) * age)));
            drawable.draw(canvas);
        }
    }

    public static class Builder {
        private int count;
        private long duration;
        private int imageRes;
        private float startAlpha;
        private float endAlpha;
        private int minSize;
        private int maxSize;

        /** New particles per frame. */
        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setImageRes(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public Builder setStartAlpha(float startAlpha) {
            this.startAlpha = startAlpha;
            return this;
        }

        public Builder setEndAlpha(float endAlpha) {
            this.endAlpha = endAlpha;
            return this;
        }

        /** In dp. */
        public Builder setMinSize(int minSize) {
            this.minSize = minSize;
            return this;
        }

        /** In dp. */
        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        /**
         * Only constructs the view with the activity as its context; nothing here adds it to a
         * layout or starts it.
         */
        public ParticleSystem attachTo(Activity activity) {
            return new ParticleSystem(activity, this);
        }
    }
}
