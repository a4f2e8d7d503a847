/*
 * Resets the shared AbsInitApplication.BackKeyCount to zero each time a Timer runs this task.
 */
package com.dorritor.ru.catalogue.common;

import com.lanvevan.common.android.base.AbsInitApplication;

import java.util.TimerTask;

/**
 * Timer计时器 重置双击退出标识（BackKeyCount）
 */
public class MyTask extends TimerTask{

	@Override
    public void run() {
		AbsInitApplication.BackKeyCount = 0;
	}
}
