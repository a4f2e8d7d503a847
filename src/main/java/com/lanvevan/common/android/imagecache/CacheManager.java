package com.lanvevan.common.android.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanvevan.common.android.encrypt.MD5Encrypt;
import com.lanvevan.common.android.tools.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Image cache in three tiers: soft references in memory (at most taskCount of them, oldest
 * dropped first), files under a local folder named by the MD5 of the url, and the network.
 */
public class CacheManager {

	private final int mMaxSize;
	private final LinkedHashMap<String, SoftReference<Bitmap>> mCache;
	private final ArrayList<Bitmap> mImageCache = new ArrayList<Bitmap>();

	public CacheManager(int taskCount) {
		mMaxSize = taskCount;
		mCache = new LinkedHashMap<String, SoftReference<Bitmap>>(16, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
				return size() > mMaxSize;
			}
		};
	}

	public synchronized Bitmap getSoftReferenceImage(String url) {
		SoftReference<Bitmap> ref = mCache.get(url);
		Bitmap bitmap = ref == null ? null : ref.get();
		if (ref != null && (bitmap == null || bitmap.isRecycled())) {
			mCache.remove(url);
			return null;
		}
		return bitmap;
	}

	private synchronized void put(String url, Bitmap bitmap) {
		mCache.put(url, new SoftReference<Bitmap>(bitmap));
	}

	/** Reads the image saved for this url under path, and keeps it in memory. */
	public Bitmap loadLocalImage(String url, String path) {
		File file = new File(path, new MD5Encrypt().encrypt(url));
		if (!file.exists()) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap != null) {
			put(url, bitmap);
		}
		return bitmap;
	}

	/** Downloads the image, keeps it in memory and, when asked, saves it under localPath. */
	public Bitmap loadImageWithUrl(String url, boolean isLocalCache, String localPath) {
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			byte[] data = out.toByteArray();
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bitmap == null) {
				return null;
			}
			put(url, bitmap);
			if (isLocalCache && localPath != null) {
				FileUtil.saveStreamAsFile(new ByteArrayInputStream(data),
						new File(localPath, new MD5Encrypt().encrypt(url)));
			}
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Keeps these bitmaps too, so that recycleAll frees them with the rest. */
	public synchronized void setImageCache(ArrayList<Bitmap> bitmaps) {
		mImageCache.addAll(bitmaps);
	}

	public synchronized void recycleAll() {
		for (Iterator<SoftReference<Bitmap>> it = mCache.values().iterator(); it.hasNext();) {
			Bitmap bitmap = it.next().get();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		mCache.clear();
		for (Bitmap bitmap : mImageCache) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		mImageCache.clear();
	}
}
