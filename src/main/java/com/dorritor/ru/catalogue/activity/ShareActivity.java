/*
 * Backs a share screen. process copies the image URL, product id and name from the intent, then
 * checks whether one hard-coded package is installed. If it is, flow continues through
 * onSinaStart; if not, a toast is shown and the activity finishes. Image download runs on a worker
 * thread: getShareBitmap fetches through the static getBitmap helper and reports to handler, which
 * moves the result into SinaBitmap on the main thread.
 */
package com.dorritor.ru.catalogue.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorritor.ru.catalogue.R;
import com.lanvevan.common.android.tabbar.ITabBarHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class ShareActivity extends UniqloBaseActivity {

	public static final int SHARE_CLIENT = 1;

	public static final int SHARE_ALL_IN_ONE = 2;

	public static final String KEY_SHARE_TYPE = "key_share_type";
	/**
	 * Defaults to SHARE_CLIENT; KEY_SHARE_TYPE is the extra key paired with these type constants.
	 */
	private int mShareType = SHARE_CLIENT;

	public String shareImgUrl;
	public String shareUrl = "";
	public String shareContent;
	/**
	 * SinaShareBitmap is written by the download thread, and SinaBitmap receives it on the main
	 * thread through handler.
	 */
	public Bitmap SinaShareBitmap, SinaBitmap;
	public Bitmap bitmap = null;
	public Activity context;
	private String productId = "", goodName = "";

	/**
	 * Created as an instance field while the activity is constructed, this handler binds to the
	 * main thread's looper, so handleMessage runs on the main thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 0 means a bitmap was fetched. Any other code, such as the 1000 sent when the
			// fetch fails, is ignored here.
			case 0:
				SinaBitmap = SinaShareBitmap;
				break;
			}
		}

	};

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_sinashare;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			shareImgUrl = getIntent().getStringExtra("shareImage");
			getIntent().getStringExtra("shareUrl");
			productId = getIntent().getStringExtra("productId");
			goodName = getIntent().getStringExtra("goodName");
		}
		// The installed-package check comes before anything else. When the package is missing, the
		// activity finishes straight away.
		if (isApplicationAvilible(this, "com.sina.weibo")) {
			onSinaStart();
		} else {
			Toast.makeText(this, "未安装新浪微博客户端  无法进行分享", Toast.LENGTH_LONG)
					.show();
			finish();
		}
	}

	protected void onSinaStart() {
		super.onStart();
	}

	@Override
	protected void initPageView() {

	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	private void getShareBitmap(final String shareImgUrl) {
		new Thread() {
			@Override
			public void run() {
				try {
					SinaShareBitmap = getBitmap(shareImgUrl);
				} catch (IOException e1) {

					e1.printStackTrace();

				}
				// A null bitmap means the download failed. That covers a non-200 response,
				// undecodable data, or an IOException with no earlier bitmap. In that case 1000 is
				// posted instead of 0.
				if (SinaShareBitmap != null && !"".equals(SinaShareBitmap)) {
					handler.sendEmptyMessage(0);
				} else {
					handler.sendEmptyMessage(1000);
				}
			}
		}.start();

	}

	/**
	 * Opens a GET connection with a 5000 ms connect timeout and decodes the body only for an HTTP
	 * 200 response. Otherwise, or if BitmapFactory cannot decode the stream, it returns null.
	 * Network errors surface as IOException. Because it performs network I/O, it has to be called
	 * off the main thread.
	 */
	public static Bitmap getBitmap(String url) throws IOException {
		Bitmap decoded = null;
		URL myFileUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");
		int responsecode = conn.getResponseCode();
		if (responsecode == HttpURLConnection.HTTP_OK) {
			decoded = BitmapFactory.decodeStream(conn.getInputStream());

		}
		conn.disconnect();
		return decoded;
	}

	private String getSharedText() {
		// Prefers the "shareContent" extra and falls back to "sinaShareContent" when the first is
		// absent. It returns null when both are missing.
		String shareContent = getIntent().getStringExtra("shareContent");
		if (shareContent == null) {
			shareContent = getIntent().getStringExtra("sinaShareContent");
		} else {
			shareContent = getIntent().getStringExtra("shareContent");
		}
		return shareContent;
	}

	/**
	 * 检查应用程序是否已安装
	 */
	public static boolean isApplicationAvilible(Context context,
			String packageName) {
		final PackageManager packageManager = context.getPackageManager();
		// Flag 0 asks for basic PackageInfo only, which is enough to read packageName.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			// Linear scan: it returns true on the first exact name match, and false when the list
			// is null or holds no match.
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (packageName.equals(pn))
					return true;
			}
		}
		return false;
	}

}
