package com.dorritor.ru.catalogue.util;

import android.os.CountDownTimer;

/**
 * One shared count-down: set its length and what to do at the end, then start it; cancel stops it
 * without calling the delegate.
 */
public class CountDownTimerUtils {

	public interface FinishDelegate {
		void onFinish();
	}

	private static final CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils();
	private long millisInFuture;
	private FinishDelegate finishDelegate;
	private CountDownTimer timer;

	public static CountDownTimerUtils getCountDownTimer() {
		return countDownTimerUtils;
	}

	public CountDownTimerUtils setMillisInFuture(long millisInFuture) {
		this.millisInFuture = millisInFuture;
		return this;
	}

	public CountDownTimerUtils setFinishDelegate(FinishDelegate finishDelegate) {
		this.finishDelegate = finishDelegate;
		return this;
	}

	public void start() {
		cancel();
		timer = new CountDownTimer(millisInFuture, millisInFuture) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				timer = null;
				if (finishDelegate != null) {
					finishDelegate.onFinish();
				}
			}
		}.start();
	}

	public void cancel() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
