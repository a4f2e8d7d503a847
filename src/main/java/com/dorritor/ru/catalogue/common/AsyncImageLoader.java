/*
 * Fetches raw image bytes for a URL, answering from an in-memory cache when it still holds them
 * and otherwise downloading on a new thread. Both loadDrawable overloads check imageCache first,
 * then start a worker that calls loadImageFromUrl and stream2Bytes, stores the result, and posts
 * it to a Handler. That Handler invokes ImageCallback on the thread that called loadDrawable.
 */
package com.dorritor.ru.catalogue.common;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps downloaded image bytes in a per-instance synchronized map of soft references keyed by URL;
 * each worker thread keeps the bytes it downloads to itself.
 */
public class AsyncImageLoader {
	
	private Map<String, SoftReference<byte[]>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<byte[]>>());
	/**
	 * Holds the bytes of the latest cache hit of the three-argument loadDrawable; worker threads
	 * use their own local variable instead.
	 */
	byte[] imageBytes = null;
	private String filePath;
	
	public AsyncImageLoader(){
		
	}
	
	public AsyncImageLoader(String filePath){
		this.filePath = filePath;
	}
	/***
	 * size 原样回传给回调
	 */
	public byte[] loadDrawable(final String imageUrl, final ImageCallback imageCallback,final String size){
		 // An entry can remain after the garbage collector cleared its soft reference; then get
		 // returns null and the method falls through to a fresh download.
		 if(imageCache.containsKey(imageUrl)){
			 SoftReference<byte[]> softReference = imageCache.get(imageUrl);
			 if(imageBytes != null){
			 imageBytes = null;
			}
			 imageBytes = softReference.get();
			 if(imageBytes != null){
				return imageBytes;
			 }
		 }
		 // Must be built on a thread with a Looper, which is where imageLoaded will run.
		 final Handler handler = new Handler(){
			 public void handleMessage(Message message){
				 imageCallback.imageLoaded((byte[])message.obj, imageUrl, size);
			 }
		 };
		 new Thread(){
			 public void run(){
				 // For an empty URL the worker exits at once and the callback never fires.
				 if(!TextUtils.isEmpty(imageUrl)){
					 byte[] imageBytes = loadImageFromUrl(imageUrl);
					if(imageBytes == null){
						return;
					}
					 if(imageBytes != null && filePath!=null && !filePath.equals("")){
					 }
					 // Stored before posting, so a later call for this URL can return the bytes
					 // directly.
					 imageCache.put(imageUrl, new SoftReference<byte[]>(imageBytes));
					 Message message = handler.obtainMessage(0, imageBytes);
					 handler.sendMessage(message);
				 }
			 }
		 }.start();
		 // Null means the bytes will arrive only through the callback.
		 return null;
	 }
/**
 * Same flow without the empty-URL check, and imageUrl is passed as the size argument; an empty URL
 * makes new URL throw, which loadImageFromUrl turns into null, so no callback follows.
 */
public byte[] loadDrawable(final String imageUrl, final ImageCallback imageCallback){
	
	
		 if(imageCache.containsKey(imageUrl)){
			 SoftReference<byte[]> softReference = imageCache.get(imageUrl);
			 byte[] drawable = softReference.get();
			 if(drawable != null){
			return drawable;
			 }
		}
		 final Handler handler = new Handler(){
			 public void handleMessage(Message message){
				 imageCallback.imageLoaded((byte[])message.obj, imageUrl, imageUrl);
			 }
		 };
		 new Thread(){
			 public void run(){
				 byte[] imageBytes = loadImageFromUrl(imageUrl);
				if(imageBytes == null){
					return;
				}
				 if(imageBytes != null && filePath!=null && !filePath.equals("")){
					
				 }
				 imageCache.put(imageUrl, new SoftReference<byte[]>(imageBytes));
				 Message message = handler.obtainMessage(0, imageBytes);
				 handler.sendMessage(message);
			 }
		 }.start();
		 return null;
	 }
	
	/**
	 * Returns the whole body, or null on any exception, including a failure to close the stream
	 * after a successful read.
	 */
	public byte[] loadImageFromUrl(String urls){
		InputStream inputStream = null;
		try{
			URL url = new URL(urls);
			inputStream = url.openStream();
			if(inputStream == null){
				return null;
			}
			byte[] b = stream2Bytes(inputStream);
			if(inputStream!=null){
				try {
					inputStream.close();
					inputStream = null;
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}
			return b;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 读取输入流到byte 数组
	 */
	public static byte[] stream2Bytes(InputStream is) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len = 0;
		// Reads 1024 bytes at a time until end of stream; the stream is not closed here, so
		// closing stays with the caller.
		while ((len = is.read(buf, 0, buf.length)) != -1) {
			bos.write(buf, 0, len);
		}
		bos.flush();
		return bos.toByteArray();
	}

	public interface ImageCallback {
		public void imageLoaded(byte[] imageBytes, String imageUrl, String size);
	}
}
