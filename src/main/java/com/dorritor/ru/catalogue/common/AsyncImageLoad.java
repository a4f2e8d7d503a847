/*
 * Loads an image for a URL as a Drawable, first from a file cache and otherwise from the network
 * on a new thread. loadDrawable decodes the cache file named by getFileName. On a miss, a worker
 * runs loadImageFromUrl over getDataFromUrl, writes the bitmap with saveImageToSD, then posts it
 * to a Handler that calls the ImageCallback. The static filePath is the one cache directory shared
 * by every instance.
 */
package com.dorritor.ru.catalogue.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncImageLoad {
	/**
	 * Built once when the class loads; the trailing slash lets a file name be appended directly,
	 * as in filePath+getFileName(url).
	 */
	private static String filePath = AppConstant.initCachePath()+"/";
	
	/** Cache file name is the MD5 of the whole URL, so each URL has its own file. */
	private static String getFileName(String url){
		return MD5Tools.encrypt(url);
	}
	
	/**
	 * Returns the cached drawable at once, or null while a download runs; on success the callback
	 * also receives the drawable later through the handler.
	 */
	public Drawable loadDrawable(final String imageUrl, final int position, final ImageCallback imageCallback){
		if(TextUtils.isEmpty(imageUrl)){
			return null;
		}
		// Created on the calling thread, so that thread needs a Looper and imageLoaded runs there;
		// exceptions thrown by the callback are printed and swallowed.
		final Handler handler = new Handler(){
			public void handleMessage(Message message){
				try {
					imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		};
		Drawable drawable = null;
		Bitmap  bitmap = BitmapFactory.decodeFile(filePath+getFileName(imageUrl));
	     if(bitmap!=null){
		 drawable = new BitmapDrawable(bitmap);
		 // A cache hit still posts to the handler, so the callback fires after this method has
		 // already returned the same drawable.
		 handler.sendMessage(handler.obtainMessage(0, drawable));
		 return drawable;
		 }else{
			 new Thread(){
				 public void run() {
					 // On a download or decode failure the thread ends without posting, so the
					 // callback never fires for that URL.
					 SoftReference<Drawable> softReference = loadImageFromUrl(imageUrl);
					 if(softReference == null){
						 return;
					 }
					 Drawable drawable = softReference.get();
					 if(drawable == null){
						 return;
					 }
					String fileName = getFileName(imageUrl);
					if(drawable != null && !TextUtils.isEmpty(filePath)){
						// The file is written before the callback is posted, so the next call for
						// the same URL finds it on disk.
						saveImageToSD(((BitmapDrawable)drawable).getBitmap(), filePath, fileName);
					}
					Message message = handler.obtainMessage(0, drawable);
					handler.sendMessage(message);
				}
			 }.start();
		 }
		 // Reached only on a cache miss, where drawable is still null.
		 return drawable;
	 }
		
		private static SoftReference<Drawable> loadImageFromUrl(String urls){
			byte[] data = getDataFromUrl(urls);
			if(data == null){
				return null;
			}
			Drawable d = new BitmapDrawable(BitmapFactory.decodeByteArray(data, 0, data.length));
			return new SoftReference<Drawable>(d);
		}
		
		/**
		 * Returns the response body of a GET, or null when the status is not HTTP_OK or any
		 * exception is thrown while connecting or reading.
		 */
		private static byte[] getDataFromUrl(String urls){
			byte[] data = null;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				URL url = new URL(urls);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// Only the read timeout is set; the connect step keeps the connection's default.
				conn.setReadTimeout(10*1000);
				conn.setRequestMethod("GET");
				InputStream is = conn.getInputStream();
				int length = -1;
				byte[] temp = new byte[512];
				if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
					// Copies the body in 512-byte chunks until read reports end of stream.
					while((length = is.read(temp)) > 0){
						baos.write(temp,0,length);
					}
					is.close();
					data = baos.toByteArray();
					baos.close();
				}else{
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return data;
		} 
public void clearAll(){}
/**
 * Nothing is written when an existing cache directory is not writable; a missing one is created.
 */
private static void saveImageToSD(Bitmap bitmap, String filePath, String fileName){
	File fileDir = new File(filePath);
	if(fileDir.exists() && !fileDir.canWrite()){
		return;
	}
	if(!fileDir.exists()){
		fileDir.mkdirs();
	}
	File file = new File(filePath+fileName);
	FileOutputStream fos = null;
	try {
		fos = new FileOutputStream(file);
		BufferedOutputStream bos = new BufferedOutputStream(fos);
		if(bitmap!=null){
			// PNG is lossless and ignores the quality value, so the cache file keeps the decoded
			// pixels unchanged.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
			bos.close();
		}
	} catch (FileNotFoundException e) {
		e.printStackTrace();
	} catch(IOException e){
		e.printStackTrace();
	}finally{
		// Closes fos even when bitmap is null or compress throws, paths where bos.close was never
		// reached.
		if(fos !=null){
			try {
				fos.close();	
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
	}
}

	/**
	 * Called on the handler's thread with the drawable and the same URL string passed to
	 * loadDrawable.
	 */
	public interface ImageCallback {
		 public void imageLoaded(Drawable imageDrawable, String imageUrl);
}
	

}
