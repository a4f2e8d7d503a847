package com.dorritor.ru.catalogue.util;

/**
 * Guards against double taps.
 */
public class UniqloUtils {

	private static final int MIN_CLICK_DELAY_TIME = 1000;
	private static long lastClickTime;

	/** True when at least a second has passed since the last accepted click. */
	public static boolean isFastClick() {
		long now = System.currentTimeMillis();
		boolean accepted = now - lastClickTime >= MIN_CLICK_DELAY_TIME;
		if (accepted) {
			lastClickTime = now;
		}
		return accepted;
	}
}
