/*
 * Abstract base for the catalogue screens, built on the shared BaseActivity. Subclasses supply the
 * layout, views, listeners, processing step and an optional tab bar. This class does the common
 * setup in onCreate, reports screen views in onResume and handles the back key and exit prompt.
 * Data reaches subclasses in two ways: requestNetData hands a ConnectNetHelper to a
 * MyDataRequestTask, and returnData parses a cached JSON file on a worker thread, stores the
 * result in modelObject and posts NEXT so that pHandler calls getData. The isExit flag, set in
 * onDestroy, makes pHandler drop messages that arrive after the screen is destroyed.
 */
package com.dorritor.ru.catalogue.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.common.AppConstant;
import com.dorritor.ru.catalogue.common.DialogTools;
import com.dorritor.ru.catalogue.common.MyDataRequestTask;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.dorritor.ru.catalogue.tabbar.UniqloTabBar;
import com.dorritor.ru.catalogue.util.LogUtil;
import com.dorritor.ru.catalogue.util.httptools.ConnectNetHelperHande;
import com.dorritor.ru.catalogue.view.CustomDialog;
import com.lanvevan.common.android.base.BaseActivity;
import com.lanvevan.common.android.net.ConnectNetHelper;
import com.lanvevan.common.android.parse.ParserFactory;
import com.lanvevan.common.android.parse.ParserInterface;
import com.lanvevan.common.android.tabbar.ITabBarHelper;
import com.lanvevan.common.android.tools.ActivityManagerTool;
import com.lanvevan.common.bitmap.utils.ykBitmapUtils;
import com.lanvevan.common.android.net.NetworkWrapperFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

public abstract class UniqloBaseActivity extends BaseActivity {

	protected ITabBarHelper barHelper = null;

	/**
	 * Created in onCreate with its disk cache under AppConstant.CACHE_PATH, the same directory
	 * that returnData and returnDataJson read cached JSON from.
	 */
	public ykBitmapUtils bitmapUtils;

	/**
	 * Static, so every screen shares one tracker. Each onCreate reassigns it from the application,
	 * and onResume, which runs after onCreate, relies on that having happened.
	 */
	private static Tracker mTracker;

	protected ConnectNetHelper connectNetHelper = null;

	protected ConnectNetHelperHande connectNetHelperHande = null;

	/**
	 * Set to true in onDestroy and read by pHandler; once it is true, queued NEXT and CLOSE
	 * messages are ignored.
	 */
	boolean isExit = false;
	/**
	 * Written by the returnData worker thread and read by pHandler when NEXT arrives; a later
	 * returnData call overwrites it.
	 */
	Object modelObject;

	private PopupWindow mPop;

	//版本语言设置

	private static final Locale Locale_HK = new Locale("zh", "HK", "");
	private static final Locale Locale_RU = new Locale("ru", "RU", "");


	public void showToast(String msg) {
		Toast.makeText(UniqloBaseActivity.this, msg, Toast.LENGTH_LONG).show();
	}

	protected SharedPreferences sp;

	/**
	 * A null list is ignored; otherwise the bitmaps go to the cache manager of mImageFactory,
	 * which comes from BaseActivity.
	 */
	public void setImageCache(ArrayList<Bitmap> bp) {

		if (bp != null) {
			mImageFactory.getCacheManager().setImageCache(bp);

		}

	}

	@Override
	protected void onStop() {
		super.onStop();

	}


	@Override
	protected abstract int initPageLayoutID();

	@Override
	protected abstract void initPageView();

	@Override
	protected abstract void initPageViewListener();

	@Override
	protected abstract void process(Bundle savedInstanceState);

	protected abstract ITabBarHelper setTabBar();

	@Override
	protected void onResume() {
		super.onResume();
		//获取名称
		String name=getClass().getSimpleName();
		// The simple class name of the concrete subclass is reported as the screen name, so each
		// screen is recorded separately.
		mTracker.setScreenName(name);
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	protected AnimationDrawable animationLoading;

	/**
	 * Message codes for pHandler: NEXT delivers the parsed model to getData, and CLOSE dismisses
	 * mPop if it is set.
	 */
	private static final int NEXT = 0x0a;

	private static final int CLOSE = 0x0b;

	/**
	 * Created on the thread that builds the activity, so getData runs there rather than on the
	 * returnData worker thread.
	 */
	private Handler pHandler = new Handler() {
		public void handleMessage(Message msg) {
			if(isExit){
				return;
			}
			switch (msg.what) {

				case NEXT:
					if (modelObject != null) {
						getData(modelObject);
					}
					break;

				case CLOSE:
					if (mPop != null) {
						mPop.dismiss();
					}
					break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {


		// Screen metrics are measured before super.onCreate runs, so they are already filled
		// during the base class setup.
		mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		super.onCreate(savedInstanceState);
		// setTabBar must be called before initTabBar, which reads barHelper; a subclass that
		// returns null gets no tab bar.
		barHelper = setTabBar();
		sp = getSharedPreferences("UniqloApp", Activity.MODE_PRIVATE);
		initTabBar();
		bitmapUtils = ykBitmapUtils.create(this);
		bitmapUtils.configDiskCachePath(AppConstant.CACHE_PATH); // 设置磁盘缓存路径
		// The saved language is applied each time a screen is created, and switchLanguage writes
		// it back.
		switchLanguage(UserHelper.getLanguage(this));
		mTracker=((UniqloApplication)getApplication()).getDefaultTracker();


	}

	// 如果要请求页面的数据
	protected void getData(Object obj) {

	}

	public void intentToHome() {
		finish();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event counts; auto-repeats while the key is held are ignored. An
		// open loading dialog is closed first. On a screen that is not the top one (mIsTop comes
		// from the base class), the bottom activity of the managed stack goes back to the index
		// and any other uses the default back handling. Only the top screen asks the user to
		// confirm exit.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				dismissLoadingDialog();
			} else if (!mIsTop) {
				if (ActivityManagerTool.getActivityManager().isBottomActivity(
						this)) {
					ActivityManagerTool.getActivityManager().backIndex(this);
				} else {
					return super.onKeyDown(keyCode, event);
				}
			} else {
				// The left button exits the app and the right button only closes the dialog; the
				// options menu builds the same prompt.
				msimpleDialog = new CustomDialog(
						UniqloBaseActivity.this,
						R.layout.layout_confirm_dialog, R.style.dialog, true);
				msimpleDialog.setMessage(getString(R.string.withdrawUNIQLO));
				msimpleDialog.setLeftButtonListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						exitApp();
						msimpleDialog.dismiss();
					}
				});
				msimpleDialog.setRightButtonListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						msimpleDialog.dismiss();
					}
				});
				msimpleDialog.show();// 显示
			}
		}
		// Apart from the case passed to super, the event is reported as not handled, and non-back
		// keys never reach super.onKeyDown.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isExit = true;
		// A dialog that is still showing is dismissed so it does not outlive the activity's
		// window, and clearing the field drops the dialog's reference to this activity.
		if (msimpleDialog != null) {
			if (msimpleDialog.isShowing()) {
				msimpleDialog.dismiss();
			}
			msimpleDialog = null;
		}
	}

	/**
	 * Shared by the back-key and menu exit prompts; each new prompt replaces the previous
	 * reference.
	 */
	private CustomDialog msimpleDialog;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu item id 5 opens the exit confirmation; every item, including 5, is still passed on
		// to super.
		if (item.getItemId() == 5) {
			msimpleDialog = new CustomDialog(
					UniqloBaseActivity.this, R.layout.layout_confirm_dialog,
					R.style.dialog, true);
			msimpleDialog.setMessage(getString(R.string.withdrawUNIQLO));
			msimpleDialog.setLeftButtonListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					exitApp();
					msimpleDialog.dismiss();
				}
			});
			msimpleDialog.setRightButtonListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					msimpleDialog.dismiss();
				}
			});
			msimpleDialog.show();// 显示
		}
		return super.onOptionsItemSelected(item);
	}

	private void initTabBar() {

		if (barHelper != null) {
			// The tab bar is built from the views returned by the subclass's helper, and the
			// instance is not kept.
			new UniqloTabBar(this, barHelper.getTabViews());
		}

	}




	/**
	 * 向服务器请求数据
	 *
	 * @param connectNetHelper
	 */
	@Override
	public void requestNetData(ConnectNetHelper connectNetHelper) {
		if (connectNetHelper == null) {
			return;
		}
		// Kept in the field; the task then receives the API type, parameters, parser, server URL
		// and model, in that order.
		this.connectNetHelper = connectNetHelper;
		if (connectNetHelper.isShowDialog()) {
			DialogTools.getInstance().showLoadingDialog(UniqloBaseActivity.this );
		}
		MyDataRequestTask requestTask = new MyDataRequestTask(this, connectNetHelper);

			requestTask.execute(NetworkWrapperFactory.API_TYPE_APACHE,
					this.connectNetHelper.initParameter(),
					this.connectNetHelper.initParser(),
					this.connectNetHelper.initServerUrl(),
					this.connectNetHelper.getModel());

	}

	@Override
	public void showLoadingDialog(String message) {
		if (!mIsActive) {
			return;
		}
	}


	/**
	 * 判断网络是否可用
	 *
	 * @param context
	 */
	public boolean isAccessNetwork(Context context) {
		// Returns false when there is no active network; otherwise it returns whether the active
		// network is available.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() != null) {
			return cm.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}


	/**
	 * 从缓存文件中读取json并解析，解析完成后交给getData
	 */
	public void returnData(final String url, final Object model) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (url == null) {
					return;
				}
				InputStream is = null;
				StringBuffer dataBuffer = new StringBuffer();
				// The url is a path relative to the cache directory and is appended as-is, with no
				// separator added.
				String path = AppConstant.CACHE_PATH + url;
				try {
					try {
						int count = -1;
						// The file is read as UTF-8 in chunks of up to 100 chars. Any error is
						// printed, and parsing goes on with whatever text was collected.
						char[] data = new char[100];
						try {
							is = new FileInputStream(new File(path));
						} catch (FileNotFoundException fnfe) {
						}
						InputStreamReader reader = new InputStreamReader(is, "UTF-8");
						while ((count = reader.read(data)) != -1) {
							dataBuffer.append(data, 0, count);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} finally {
					// Closing in finally releases the stream even if reading fails.
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
						}
					}
				}
				try {
					ParserFactory factory = new ParserFactory();
					// The auto-JSON parser maps the JSON onto the given model. Any parse failure is
					// swallowed, and no NEXT message is sent.
					ParserInterface parser = factory.createParser(ParserFactory.PARSE_AUTO_JSON);
					modelObject = parser.parse(dataBuffer.toString(),model);
					// getData receives the parsed model through the handler, not on this worker
					// thread.
					pHandler.sendEmptyMessage(NEXT);

				} catch (Exception e) {
				}
			}



		}).start();
	}

	/**
	 * Returns the model passed in straight away, before the background read starts; the thread
	 * then fills it from the cached file.
	 */
	public Object returnDataJson(final String url, final Object model) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (url == null) {
					return;
				}
				InputStream is = null;
				StringBuffer dataBuffer = new StringBuffer();
				String path = AppConstant.CACHE_PATH + url;
				try {

					try {
						int count = -1;
						char[] data = new char[100];
						try {
							is = new FileInputStream(new File(path));
						} catch (FileNotFoundException fnfe) {
						}
						InputStreamReader reader = new InputStreamReader(is, "UTF-8");
						while ((count = reader.read(data)) != -1) {
							dataBuffer.append(data, 0, count);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
						}
					}
				}
				// Unlike returnData, this uses the plain JSON parser type, discards the parser's
				// return value and sends no message, so the caller gets no notice when parsing
				// ends.
				try {
					ParserFactory factory = new ParserFactory();
					ParserInterface parser = factory
							.createParser(ParserFactory.PARSER_TYPE_JSON);
					parser.parse(dataBuffer.toString(), model);
				} catch (Exception e) {
					e.printStackTrace();
				}





			}
		}).start();



		return model;
	}

	public void exitApp(Activity activity) {
		// Closes the activities tracked by the activity manager, then kills the process.
		ActivityManagerTool.getActivityManager().exit();
		android.os.Process.killProcess(android.os.Process.myPid()); // 结束进程之前可以把你程序的注销或者退出代码放在这段代码之前

		finish();
		System.exit(0);
	}


	protected void switchLanguage(String language) {
		Resources resources = this.getResources();
		Configuration configuration = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// Maps the stored code to a locale; for example, "zh_HK" picks Locale_HK. A code not in
		// the list leaves the configuration unchanged, but it is still applied and saved.
		switch (language) {
			case "en_GB":
				// From API 24 the locale is set through setLocale; older versions assign the
				// locale field directly.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					configuration.setLocale(Locale.US);
				} else {
					configuration.locale = Locale.US;
				}
				LogUtil.e("HttpData", getLocalClassName() + "Locale.US");
				break;
			case "zh_CN":
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					configuration.setLocale(Locale.SIMPLIFIED_CHINESE);
				} else {
					configuration.locale = Locale.SIMPLIFIED_CHINESE;
				}
				LogUtil.e("HttpData", getLocalClassName() + "SIMPLIFIED_CHINESE");
				break;
			case "zh_HK":

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					configuration.setLocale(Locale_HK);
				} else {
					configuration.locale = Locale_HK;
				}
				LogUtil.e("HttpData", getLocalClassName() + "Locale_HK");
				break;
			case "ru_RU":
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					configuration.setLocale( Locale_RU);
				} else {
					configuration.locale =  Locale_RU;
				}
				LogUtil.e("HttpData", getLocalClassName() + "Locale.US");
				break;
		}
		// Applies the change to this activity's resources, then saves the code through UserHelper
		// so that later screens read it back in onCreate.
		resources.updateConfiguration(configuration, dm);
		UserHelper.setLanguage(this, language);
	}




	public void requestNetDataHande(ConnectNetHelperHande connectNetHelperHande) {
		if (connectNetHelperHande == null) {
			return;
		}

		this.connectNetHelperHande = connectNetHelperHande;

		// Unlike requestNetData, this starts no loading dialog or task; the helper's
		// NetworkRequest does the work.
		connectNetHelperHande.NetworkRequest();

	}

	@Override
	public void dismissLoadingDialog() {

	}


}
