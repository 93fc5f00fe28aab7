package com.nordanor.android.an.resource;

import com.nordanor.android.an.R;

/** Styleable arrays read by index; attrs.xml declares each one's attrs in that index order. */
public final class Styleable {
    /** 0 top, 1 right, 2 left, 3 all corners, 4 bottom radius. */
    public static final int[] RoundedImageView = R.styleable.RoundedImageView;

    private Styleable() {
    }
}
