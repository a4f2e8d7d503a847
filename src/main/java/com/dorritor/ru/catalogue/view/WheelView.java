/*
 * Draws five rows of adapter text around the current item and turns vertical drags into item
 * steps. setCurrentItem clamps or wraps the index, tells the changing listeners and redraws. Each
 * row is twice TEXT_SIZE tall, and the view asks for five rows of height.
 */
package com.dorritor.ru.catalogue.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: shows the adapter's items around the current one, with the label beside the
 * current item; dragging up or down moves the current item, wrapping round when cyclic.
 */
public class WheelView extends View {

	/**
	 * Odd, so the current row sits in the middle, with rows -2 to 2 drawn in onDraw.
	 */
	private static final int VISIBLE_ITEMS = 5;

	/** Text size of the items, in pixels. */
	public int TEXT_SIZE = 30;

	private WheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private String label;
	private float lastY;
	private float dragOffset;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Keeps the old index if the new adapter has it, else moves to the last item: index 7 with
		// 5 items becomes 4. With no items setCurrentItem returns at once and currentItem is left
		// as it was.
		setCurrentItem(Math.min(currentItem, Math.max(adapter.getItemsCount() - 1, 0)));
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (cyclic) {
			// The double modulo keeps negatives in range: -1 with 12 items gives ((-1 % 12) + 12)
			// % 12 = 11.
			index = ((index % count) + count) % count;
		} else {
			// Non-cyclic wheels stop at the ends: -3 becomes 0, and 20 with 12 items becomes 11.
			index = Math.max(0, Math.min(index, count - 1));
		}
		// Listeners hear only real changes; an index clamped back to the current one fires
		// nothing.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	/** Moves to the item; the wheel shows it at once, animated or not. */
	public void setCurrentItem(int index, boolean animated) {
		setCurrentItem(index);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int itemHeight() {
		// 60 px per row at the default TEXT_SIZE of 30.
		return TEXT_SIZE * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height defaults to five rows, 300 px at the default size, unless the parent's spec sets
		// it; width follows the spec.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		paint.setTextSize(TEXT_SIZE);
		paint.setTextAlign(Paint.Align.CENTER);
		int count = adapter.getItemsCount();
		float centerY = getHeight() / 2f;
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			int index = currentItem + i;
			// Non-cyclic wheels pass indices beyond the ends straight to the adapter; rows whose
			// item comes back null are skipped.
			if (cyclic && count > 0) {
				index = ((index % count) + count) % count;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			if (i == 0 && label != null) {
				text = text + " " + label;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Rows are one itemHeight apart from the centre; the baseline is moved down a third of
			// the text size so the text sits about the row's middle.
			canvas.drawText(text, getWidth() / 2f, centerY + i * itemHeight() + TEXT_SIZE / 3f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				dragOffset = 0;
				return true;
			case MotionEvent.ACTION_MOVE:
				// Dragging up makes dragOffset positive and moves to later items.
				dragOffset += lastY - event.getY();
				lastY = event.getY();
				// The cast truncates toward zero, so a step comes only after a full row: a 150 px
				// drag with 60 px rows gives 2 steps and carries 30 px over.
				int steps = (int) (dragOffset / itemHeight());
				if (steps != 0) {
					dragOffset -= steps * itemHeight();
					setCurrentItem(currentItem + steps);
				}
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}
}
