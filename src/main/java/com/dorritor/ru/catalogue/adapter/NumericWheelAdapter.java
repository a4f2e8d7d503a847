/*
 * Serves the integers from minValue to maxValue inclusive as wheel labels, built on demand rather
 * than stored.
 */
package com.dorritor.ru.catalogue.adapter;

import com.dorritor.ru.catalogue.view.WheelAdapter;

/**
 * The whole numbers from min to max, for a WheelView.
 */
public class NumericWheelAdapter implements WheelAdapter {

	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		// The count is inclusive: 1 to 12 gives 12 - 1 + 1 = 12 items.
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		// An index out of range gives null instead of throwing.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return Integer.toString(minValue + index);
	}

	@Override
	public int getMaximumLength() {
		// The widest label in characters, minus sign included: -5 to 10 gives max(2, 2) = 2.
		return Math.max(Integer.toString(maxValue).length(), Integer.toString(minValue).length());
	}
}
