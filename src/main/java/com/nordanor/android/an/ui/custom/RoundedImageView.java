/*
 * Draws the view's picture cropped to a circle or a rounded square in place of the usual image
 * drawing. Radii come from XML attributes read once in the two-argument constructor. onDraw turns
 * the current drawable into a bitmap. createRoundedBitmap then scales it to a square, paints a
 * shape mask and keeps only the image pixels inside that mask.
 */
package com.nordanor.android.an.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.nordanor.android.an.R;
import com.nordanor.android.an.util.AppInitializer;

public class RoundedImageView extends AppCompatImageView {
	/**
	 * Radius for all four corners; when nonzero it beats every per-side radius in
	 * createRoundedBitmap. All radii stay 0 unless the two-argument constructor sets them, and 0
	 * everywhere gives a circle.
	 */
	private float cornerRadius;
	private float rightCornerRadius;
	private float bottomCornerRadius;
	private float leftCornerRadius;
	private float topCornerRadius;

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Reads the RoundedImageView attributes from the XML tag; any absent attribute falls back
		// to 0.
		final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundedImageView, 0, 0);

		try {
			cornerRadius = typedArray.getDimension(R.styleable.RoundedImageView_allCornerRadius, 0);
			rightCornerRadius = typedArray.getDimension(R.styleable.RoundedImageView_rightCornerRadius, 0);
			bottomCornerRadius = typedArray.getDimension(R.styleable.RoundedImageView_bottomCornerRadius, 0);
			leftCornerRadius = typedArray.getDimension(R.styleable.RoundedImageView_leftCornerRadius, 0);
			topCornerRadius = typedArray.getDimension(R.styleable.RoundedImageView_topCornerRadius, 0);
		} finally {
			// The TypedArray must be recycled once read, and finally does so even if a lookup
			// throws.
			typedArray.recycle();
		}
	}

	/**
	 * Like the one-argument constructor, this leaves all radii at 0, so the view draws a circle.
	 */
	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private Bitmap createRoundedBitmap(Bitmap bitmapResource, int diameter) {
		// Scale the source to a square of the given diameter before masking
		if (bitmapResource.getWidth() != diameter || bitmapResource.getHeight() != diameter) {
			bitmapResource = Bitmap.createScaledBitmap(bitmapResource, diameter, diameter, false);
		}

		Bitmap output = Bitmap.createBitmap(bitmapResource.getWidth(), bitmapResource.getHeight(),
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmapResource.getWidth(), bitmapResource.getHeight());

		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		// Clears the output to fully transparent so pixels outside the mask stay see-through.
		canvas.drawARGB(0, 0, 0, 0);
		// Only the mask's coverage matters, since SRC_IN later replaces its colour with the
		// image's.
		paint.setColor(Color.parseColor("#BAB399"));
		// Only the first nonzero radius in this order is used: all, right, bottom, left, top.
		if (cornerRadius != 0) {
			canvas.drawRoundRect(0, 0, bitmapResource.getWidth(), bitmapResource.getHeight(),
					cornerRadius, cornerRadius, paint);
		} else if (rightCornerRadius != 0) {
			canvas.drawRoundRect(0, 0, bitmapResource.getWidth(), bitmapResource.getHeight(),
					rightCornerRadius, rightCornerRadius, paint);
			// Fills the rightmost rightCornerRadius pixels back in, squaring the right-hand
			// corners so only the left-hand ones stay rounded.
			canvas.drawRect(bitmapResource.getWidth() - rightCornerRadius, 0,
					bitmapResource.getWidth(), bitmapResource.getHeight(), paint);
		} else if (bottomCornerRadius != 0) {
			canvas.drawRoundRect(0, 0, bitmapResource.getWidth(), bitmapResource.getHeight(),
					bottomCornerRadius, bottomCornerRadius, paint);
			// Squares the bottom corners, leaving the top ones rounded.
			canvas.drawRect(0, bitmapResource.getHeight() - bottomCornerRadius,
					bitmapResource.getWidth(), bitmapResource.getHeight(), paint);
		} else if (leftCornerRadius != 0) {
			canvas.drawRoundRect(0, 0, bitmapResource.getWidth(), bitmapResource.getHeight(),
					leftCornerRadius, leftCornerRadius, paint);
			// Squares the left corners, leaving the right ones rounded.
			canvas.drawRect(0, 0, leftCornerRadius, bitmapResource.getHeight(), paint);
		} else if (topCornerRadius != 0) {
			canvas.drawRoundRect(0, 0, bitmapResource.getWidth(), bitmapResource.getHeight(),
					topCornerRadius, topCornerRadius, paint);
			// Squares the top corners, leaving the bottom ones rounded.
			canvas.drawRect(0, 0, bitmapResource.getWidth(), topCornerRadius, paint);
		} else {
			// For a 200-pixel square this is a circle of radius 100 centred at (100, 100),
			// touching all four edges.
			canvas.drawCircle(bitmapResource.getWidth() / 2.0f, bitmapResource.getHeight() / 2.0f,
					bitmapResource.getWidth() / 2.0f, paint);
		}
		// SRC_IN keeps each image pixel only where the mask already drew, so the anti-aliased mask
		// edge becomes the image edge.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmapResource, rect, rect, paint);
		return output;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Any exception is logged and the frame is left without the image; super.onDraw is never
		// called, so the normal image drawing never happens.
		try {
			final Drawable drawable = getDrawable();
			if (drawable == null)
				return;
			if (getWidth() == 0 || getHeight() == 0)
				return;

			int w = getWidth(), h = getHeight();
			if (w <= 0 || h <= 0) return;

			Bitmap bitmap;
			if (drawable instanceof BitmapDrawable) {
				// Works on a mutable ARGB_8888 copy rather than the drawable's own bitmap.
				bitmap = ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
			} else if (drawable instanceof ColorDrawable) {
				// A plain colour has no bitmap, so one is made at view size and filled with it.
				bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				Canvas bitmapCanvas = new Canvas(bitmap);
				bitmapCanvas.drawColor(((ColorDrawable) drawable).getColor());
			} else {
				// Other drawable types are not drawn at all.
				return;
			}

			// For a 300 by 200 view the diameter is 200, so the shape fills the left 200 by 200
			// square at the top-left and the rest stays empty.
			Bitmap roundBitmap = createRoundedBitmap(bitmap, Math.min(w, h));
			canvas.drawBitmap(roundBitmap, 0, 0, null);
		} catch (Exception e) {
			AppInitializer.log(e, "onDraw Exception");
		}
	}
}
