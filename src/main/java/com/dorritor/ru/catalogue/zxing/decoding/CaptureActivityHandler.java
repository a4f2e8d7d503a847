/*
 * Main-thread Handler that runs barcode scanning together with its own decode thread. The
 * constructor sets the reader hints, starts the thread and the camera preview, and asks for the
 * first frame. CameraManager sends each frame to the decode handler, and decode posts
 * decode_succeeded or decode_failed back here; a failure asks for the next frame, so frames are
 * read one at a time. After a success this handler asks for no new frame until restart_preview
 * arrives. quitSynchronously clears running so late messages are ignored.
 */
package com.dorritor.ru.catalogue.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.activity.CaptureActivityPortrait;
import com.dorritor.ru.catalogue.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * The scanner's decode loop: each preview frame goes to a decode thread, which reads it with
 * zxing's readers; a code found is handed to the screen's handleDecode, otherwise the next frame
 * is asked for. restart_preview starts the loop again.
 */
public final class CaptureActivityHandler extends Handler {

	private final CaptureActivityPortrait activity;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private final MultiFormatReader reader = new MultiFormatReader();
	private boolean running;

	public CaptureActivityHandler(CaptureActivityPortrait activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		// Bound to the main looper, so handleMessage, and with it handleDecode, runs on the UI
		// thread while decode runs on the decode thread.
		super(Looper.getMainLooper());
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// A null or empty format list adds no POSSIBLE_FORMATS hint.
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		reader.setHints(hints);
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message message) {
				if (message.what == R.id.decode) {
					decode((byte[]) message.obj, message.arg1, message.arg2);
				}
			}
		};
		// Set before the first frame is asked for, so its result isn't dropped by handleMessage.
		running = true;
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	private void decode(byte[] data, int width, int height) {
		PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
		try {
			// decodeWithState uses the hints set once in the constructor rather than taking them
			// for every frame.
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			int[] pixels = source.renderThumbnail();
			int thumbnailWidth = source.getThumbnailWidth(), thumbnailHeight = source.getThumbnailHeight();
			// Mutable, since the screen draws the result points onto it.
			Bitmap thumbnail = Bitmap.createBitmap(thumbnailWidth, thumbnailHeight, Bitmap.Config.ARGB_8888);
			thumbnail.setPixels(pixels, 0, thumbnailWidth, 0, 0, thumbnailWidth, thumbnailHeight);
			// Result and thumbnail travel together in one Object[], unpacked in the same order in
			// handleMessage.
			obtainMessage(R.id.decode_succeeded, new Object[] {result, thumbnail}).sendToTarget();
		} catch (ReaderException e) {
			obtainMessage(R.id.decode_failed).sendToTarget();
		} finally {
			// Runs after success and failure alike, so each frame starts from a fresh reader
			// state.
			reader.reset();
		}
	}

	@Override
	public void handleMessage(Message message) {
		// After quitSynchronously, messages still coming from the decode thread are dropped here.
		if (!running) {
			return;
		}
		if (message.what == R.id.restart_preview) {
			restartPreviewAndDecode();
		} else if (message.what == R.id.decode_succeeded) {
			Object[] decoded = (Object[]) message.obj;
			activity.handleDecode((Result) decoded[0], (Bitmap) decoded[1]);
		} else if (message.what == R.id.decode_failed) {
			// The camera callback is one-shot, so each request yields a single frame.
			CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
		}
	}

	private void restartPreviewAndDecode() {
		CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
		activity.drawViewfinder();
	}

	/** Stops the preview and the decode thread, and drops the messages still queued. */
	public void quitSynchronously() {
		// Cleared first, so any message already on its way is ignored by handleMessage.
		running = false;
		CameraManager.get().stopPreview();
		decodeThread.quit();
		try {
			// Waits at most half a second for the decode thread; an interrupt is restored on the
			// current thread.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// Removes results queued before running went false, so none reaches handleDecode after
		// quitting.
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}
}
