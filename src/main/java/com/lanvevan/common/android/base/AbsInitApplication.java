/*
 * Holds process-wide static settings that other classes read directly: ImageHelper reads
 * CACHE_PATH, and ImageFactory reads taskCount. Constructing any subclass overwrites three of
 * these settings from its overrides: the cache path, the error-handling activity class and the
 * debug flag.
 */
package com.lanvevan.common.android.base;

import android.os.Environment;

public abstract class AbsInitApplication {
	/** 文件保存路径 */
	public static String CACHE_PATH = Environment.getExternalStorageDirectory()
			+ "/yekmobiledata/";

	/** 一键锁屏快捷键ID */
	public static int LIGHTMODELID = 1000;

	public static  Class<?> errorProcessActivity ;


	/** 错误日志扩展名 */
	public static String ERROR_INFO = "error_info";

	/** 是否开启调试 */
	public static boolean isDebug = true;
	// 传给图片缓存管理器 CacheManager 的任务数
	public static int taskCount = 20;

	/** 按下手机后退按键次数 */
	public static int BackKeyCount = 0;

	/**
	 * activity 是否使用ActivityManager 管理，true为使用，false为不使用
	 */
	public static boolean isUseActivityManager = true;

	/** 是否使用开发模拟数据 */
	public static boolean SAMULATION;

	/**
	 * These overrides run before the subclass's own field initializers. An override that reads
	 * subclass fields therefore sees their default values.
	 */
	public  AbsInitApplication(){
		CACHE_PATH = initCachePath();
		errorProcessActivity = getErrorProcessActivity();
		isDebug = initIsDebug();

	}

	/**
	 * 设置缓存地址
	 * 
	 * @return
	 */
	public abstract String initCachePath();

	/**
	 * 返回 错误处理的Activity
	 * @return
	 */
	public abstract Class<?> getErrorProcessActivity();


	/**
	 * Debug stays on unless a subclass overrides this method.
	 */
	public boolean  initIsDebug(){
		return true;
	}

}
