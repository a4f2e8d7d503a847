/*
 * Lazily owns one CacheManager, built with AbsInitApplication.taskCount, and forwards image
 * requests to it. getCachedImage calls getSoftReferenceImage, and getAsynchronousImage calls
 * loadImageWithUrl. recycleBitmaps recycles everything and drops the manager, so the next request
 * builds a fresh one.
 */
package com.lanvevan.common.android.imagecache;

import android.graphics.Bitmap;

import com.lanvevan.common.android.base.AbsInitApplication;

/**
 * 图片获取工厂
 * 
 */
public class ImageFactory  {

	private CacheManager mCacheManager = null;

	/**
	 * 获取图片缓存管理器
	 * 
	 * @return
	 */
	public CacheManager getCacheManager() {
		if (mCacheManager == null) {
			// taskCount is read only when the manager is created. Changing it later affects only a
			// manager built after recycleBitmaps has cleared this one.
			mCacheManager = new CacheManager(AbsInitApplication.taskCount);
		}
		return mCacheManager;
	}

	/**
	 * 读取指定地址图片，如果存在直接返回
	 * 
	 * @param imageUrl
	 *            远程图片地址
	 * @return
	 */
	public Bitmap getCachedImage(String imageUrl) {
		if (mCacheManager == null) {
			mCacheManager = new CacheManager(AbsInitApplication.taskCount);
		}
		return mCacheManager.getSoftReferenceImage(imageUrl);
	}

	/**
	 * Task Manager获取图片（ 所有页面加的图片都可以从缓存和手机中取出，不用每次都取一遍）
	 * 
	 * @param imageUrl
	 *            远程图片地址
	 * @param isLocalCache
	 *            是否从本地取
	 * @param localPath
	 *            本地地址
	 */
	public Bitmap getAsynchronousImage(String imageUrl, boolean isLocalCache, String localPath) {
		return getCacheManager().loadImageWithUrl(imageUrl, isLocalCache, localPath);
	}

	/**
	 * 回收图片
	 */
	public void recycleBitmaps() {
		if (mCacheManager != null) {
			mCacheManager.recycleAll();
			// Clearing the reference makes both getters build a new manager instead of reusing the
			// recycled one.
			mCacheManager = null;
		}
	}

}
