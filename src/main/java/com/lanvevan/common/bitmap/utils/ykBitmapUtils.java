/*
 * Shows a url's image in an ImageView in three steps. It first tries the in-memory cache
 * synchronously. Otherwise it queues a task that tries the disk cache folder and then the network.
 * The disk path defaults to the app cache directory from create and can be replaced with
 * configDiskCachePath before later display calls. A loaded bitmap is posted back to the main
 * looper and applied only if the view still shows the same url.
 */
package com.lanvevan.common.bitmap.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lanvevan.common.android.base.AbsInitApplication;
import com.lanvevan.common.android.imagecache.CacheManager;
import com.lanvevan.common.android.imagecache.ImageTask;
import com.lanvevan.common.android.imagecache.ImageTaskExecutor;

/**
 * Shows an image from a url in an ImageView: from memory, from the disk cache folder, or
 * downloaded in the background and saved there.
 */
public class ykBitmapUtils {

	private final CacheManager mCacheManager = new CacheManager(AbsInitApplication.taskCount);
	private final ImageTaskExecutor mExecutor = new ImageTaskExecutor();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private String mDiskCachePath;

	public static ykBitmapUtils create(Context context) {
		ykBitmapUtils utils = new ykBitmapUtils();
		utils.mDiskCachePath = context.getCacheDir().getPath();
		return utils;
	}

	public void configDiskCachePath(String path) {
		mDiskCachePath = path;
	}

	public void display(final ImageView view, final String url) {
		// The url tag lets a late result be dropped if the view has since been asked to show
		// another url.
		view.setTag(url);
		Bitmap cached = mCacheManager.getSoftReferenceImage(url);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		mExecutor.addNewTask(new ImageTask(url) {
			@Override
			public void execute() {
				Bitmap bitmap = mCacheManager.loadLocalImage(url, mDiskCachePath);
				// The network load is tried only when the disk folder has no copy.
				if (bitmap == null) {
					bitmap = mCacheManager.loadImageWithUrl(url, true, mDiskCachePath);
				}
				final Bitmap loaded = bitmap;
				if (loaded != null) {
					// The ImageView is touched only from the main looper, whatever thread runs
					// execute.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (url.equals(view.getTag())) {
								view.setImageBitmap(loaded);
							}
						}
					});
				}
			}
		});
	}
}
