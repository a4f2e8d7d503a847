package com.dorritor.ru.catalogue.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dorritor.ru.catalogue.R;

/**
 * The scanner's overlay: a square frame in the middle of the preview to aim the code at, and,
 * once a code is read, the frame it was read from inside that square.
 */
public final class ViewfinderView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap resultBitmap;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private Rect frame() {
		int side = Math.min(getWidth(), getHeight()) * 3 / 4;
		int left = (getWidth() - side) / 2;
		int top = (getHeight() - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Rect frame = frame();
		if (resultBitmap != null) {
			canvas.drawBitmap(resultBitmap, null, frame, paint);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(getResources().getColor(resultBitmap != null ? R.color.result_points : R.color.result_image_border));
		canvas.drawRect(frame, paint);
	}

	/** Clears the last result and shows the empty frame again. */
	public void drawViewfinder() {
		resultBitmap = null;
		invalidate();
	}

	/** Shows the frame the code was read from. */
	public void drawResultBitmap(Bitmap barcode) {
		resultBitmap = barcode;
		invalidate();
	}
}
