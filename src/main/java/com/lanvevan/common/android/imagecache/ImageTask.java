package com.lanvevan.common.android.imagecache;

/**
 * One image load queued on an ImageTaskExecutor; subclasses do the work in execute().
 */
public abstract class ImageTask {

	protected final String url;

	public ImageTask(String url) {
		this.url = url;
	}

	public abstract void execute();
}
