/*
 * An abstract base Activity that fixes the order in which a screen is set up and gives subclasses
 * shared helpers for images, dialogs, a bottom tab bar, the options menu, network requests and
 * back-key exit. onCreate calls the subclass hooks in a set order: layout id, then views, then
 * listeners, then the tab bar, then process, and finally registers the activity with
 * ActivityManagerTool. mIsActive is true between onCreate/onResume and onStop, and the dialog
 * helpers do nothing while it is false. The inflateImage overloads tag the target view with the
 * URL and try the memory cache first. Some overloads then try a local file cache, and the rest
 * fall back to an ImageTask on mTaskExecutor, whose UI-thread handler applies the bitmap only if
 * the view's tag still matches.
 */
package com.lanvevan.common.android.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.util.LogUtil;
import com.lanvevan.common.android.imagecache.CacheManager;
import com.lanvevan.common.android.imagecache.ImageFactory;
import com.lanvevan.common.android.imagecache.ImageTask;
import com.lanvevan.common.android.imagecache.ImageTaskExecutor;
import com.lanvevan.common.android.menu.IMenuHepler;
import com.lanvevan.common.android.net.ConnectNetHelper;
import com.lanvevan.common.android.net.DataRequestTask;
import com.lanvevan.common.android.tabbar.AbsTabBarHelper;
import com.lanvevan.common.android.tabbar.ITabBar;
import com.lanvevan.common.android.tabbar.ITabBarHelper;
import com.lanvevan.common.android.tabbar.TabBar;
import com.lanvevan.common.android.tools.ActivityManagerTool;
import com.lanvevan.common.android.net.NetworkWrapperFactory;

import java.util.TimerTask;

/**
 * Subclasses supply the four abstract hooks, and onCreate calls each of them exactly once per
 * creation.
 */
public abstract class BaseActivity extends Activity{
	
	/**
	 * 标志当前的页面是否是栈顶的页面
	 */
	public boolean mIsTop = false;
	
	/**
	 * onCreate reads mIsTop only once, after process(). A subclass must set it by then to be
	 * recorded as the index activity.
	 */
	public boolean getmIsTop() {
		return mIsTop;
	}
	
    /**
     * 标识当前的Activity状态 -> 真：活跃, 假：进入后台
     */
    public boolean mIsActive = false;
    
    /**
     * 如果你需要在页面显示之前初始化其它项目相关的一些数据，请在该方法下初始化。
     * @param savedInstanceState
     */
    protected abstract void process(Bundle savedInstanceState);
    
    /**
     * 页面中所有布局组件都放在该方法内初始化
     */
    protected abstract void initPageView();
    
    /**
     * onCreate passes the returned resource id to setContentView before initPageView runs, so
     * views can be looked up inside initPageView.
     */
    protected abstract int initPageLayoutID();
    
    /**
     * 初始化页面组件的事件
     */
    protected abstract void initPageViewListener();
    
    
    /**
     *  页面显示信息
     */
    public DisplayMetrics mDisplayMetrics = null;

    /**
     * 载入画面对话框
     */
	protected ProgressDialog mLoadingDialog = null;
	
	/**
	 * 信息提示对话框
	 */
	protected AlertDialog mSimpleAlertDialog = null;

	/**
	 * 信息提示对话框(用户自定义)
	 */
	protected AlertDialog mCustomAlertDialog = null;
	
	/**
	 * Shared builder field that each radio dialog call overwrites; it holds only the most recent
	 * dialog's builder.
	 */
	AlertDialog.Builder adb;
	/**
	 * 请求客户端WebService请求类
	 */
	protected DataRequestTask mRequestTask = null;
	/**
	 * Stored by requestNetData before the task starts and handed back by getConnectNetHelper.
	 */
	protected ConnectNetHelper connectNetHelper = null;
	
	/**
	 * 是否隐藏标题栏
	 * @return
	 */
	public boolean IsNoActivityTitle(){
		// onCreate requests FEATURE_NO_TITLE when this returns true. That happens before
		// setContentView, as Android requires for window features. Override it to return false to
		// keep the title bar.
		return true;
	}
	
	/**
     * 是否全屏
     * @return
     */
    public boolean setIsFullScreen(){
    	// When an override returns true, onCreate adds FLAG_FULLSCREEN to the window before the
    	// content view is set.
    	return false;
    }

    /**
     * Created in onCreate and used by every inflateImage overload. It is recycled and set to null
     * in onDestroy, so calls after that fail inside the overloads' try blocks and are only logged.
     */
    protected ImageFactory 		 mImageFactory = null;
	/**
	 * Receives the ImageTask downloads queued on cache misses. onStop calls terminateTaskThread on
	 * it.
	 */
	protected ImageTaskExecutor  mTaskExecutor = null;
    /**
     * Stays null unless barHelper supplies tab views, so onResume and drawShopCarNum check it
     * before use.
     */
    protected ITabBar iTabBar;
    /**
     * Consulted by the menu callbacks; when it is null the menu is left untouched.
     */
    protected IMenuHepler menuHelper;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mIsActive = true;
		//debug模式不启动错误关闭处理
		if(!AbsInitApplication.isDebug){
			// The custom crash handler is installed only when AbsInitApplication.isDebug is false,
			// so debug builds keep the default crash behaviour.
			errorProcess();
		}
		if(IsNoActivityTitle()){
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		if(setIsFullScreen()){	
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
								 WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		}
		
		// Filled from the default display so subclasses can size views from mDisplayMetrics during
		// initPageView and later.
		mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		
		mImageFactory = new ImageFactory();
		mTaskExecutor = new ImageTaskExecutor();
		// The layout must be set before initPageView so the subclass can find its views.
		setContentView(this.initPageLayoutID());
		
		initPageView();
		
		initPageViewListener();
		
		// Runs after initPageView and initPageViewListener and before process. A tab bar is built
		// only if setTabBarHelper was called in one of the first two hooks or earlier.
		initTableBar();
		
		// process runs last, so it can rely on views, listeners and the tab bar already existing.
		process(savedInstanceState);
		
		//加入堆栈管理
		ActivityManagerTool.getActivityManager().add(this);
		
		//放入首页
		if(mIsTop){
			// Remembers the class, not the instance, as the index page that onKeyDown compares
			// against.
			ActivityManagerTool.indexActivity = getClass();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Marks the page active again after it returns from the background, so dialogs can be
		// shown once more.
		mIsActive = true;
		// 恢复tabBar高亮状态
		if(iTabBar != null){
			// Restores the highlighted tab, which may have changed while another page was on top.
			iTabBar.onDrawBottomLightImage();
		}
		// Re-reads the cart count from shared preferences, so a change saved by another page shows
		// up here on return.
		drawShopCarNum();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 设置当前页面已经进入后台
		mIsActive = false;
		// Dialogs are dismissed when the page leaves the foreground. Together with the mIsActive
		// checks, this keeps dialogs from being shown on a background page.
		dismissLoadingDialog();
		dismissSimpleAlertDialog();
		dismissCustomAlertDialog();

		//停止线程
		mTaskExecutor.terminateTaskThread();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(mImageFactory != null){
			// Frees the factory's bitmaps. The reference is then nulled so no later call can reach
			// recycled bitmaps through it.
			mImageFactory.recycleBitmaps();
			mImageFactory = null;
		}
		//移除堆栈
		ActivityManagerTool.getActivityManager().removeActivity(this);
	}
	
	/**
	 * Installs a handler on the current thread, which is the UI thread when called from onCreate.
	 * Each new activity replaces the previous handler, so the crash dialog uses the most recently
	 * created activity as its context.
	 */
	private final void errorProcess(){
		/**
		 * 简体中文：
		 * 自定义异常处理，解决系统报错后强制关闭按钮点击事件
		 */
		Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {			
			@Override
			public void uncaughtException(Thread thread, Throwable ex){
				try {
					// Asks for a collection before the dialog is allocated, while the process is
					// in a failing state.
					System.gc();
					// The dialog is shown from a new thread because the crashed thread cannot keep
					// running its loop.
					Thread dialogThread = new Thread() {
						public void run() {
							// The new thread needs its own Looper before an AlertDialog can be
							// created and shown on it.
							Looper.prepare();
							
							new AlertDialog.Builder(BaseActivity.this)
											.setTitle(getString(R.string.prompt))
											.setCancelable(false)
											.setMessage(getString(R.string.NetworkIsNotGood))
					             			.setNeutralButton(
					             					getString(R.string.button_ok), 
					             					new DialogInterface.OnClickListener() {
					         							@Override
					         							public void onClick(DialogInterface di, int which) {
					         								// The only way out of the non-cancelable dialog is
					         								// this button, which exits the whole app.
					         								exitApp();
					         							}
					             					}
					             			).create().show();
							
							// loop() blocks and keeps the dialog's thread processing events until
							// the process is killed by exitApp.
							Looper.loop();// Loop ending with show() method
						}
					};
					dialogThread.start();
					
				} catch (Exception e) {
					// If the dialog thread cannot be set up, the app exits straight away.
					exitApp();
				}
			}
		});
		
    }
	
	/**
	 * 更新界面小球数据
	 */
	public void drawShopCarNum(){
		// Nothing happens without a tab bar helper. With one, the badge needs both the number view
		// and its background images, and otherwise only an error is logged.
		if(barHelper != null){
			// The count comes from shared preferences and defaults to 0 when it was never saved.
			int shopCarNum = getShopCarNum();
			if(iTabBar != null
					&& barHelper.initShopCarNumView() != null
					&& barHelper.initShopCarNumBgs() != null){
				iTabBar.drawShopCarNum(barHelper.initShopCarNumBgs(),
									   barHelper.initShopCarNumView(),
									   shopCarNum);
			}else{
				LogUtil.e("请初始化购物车数量背景图片以及显示购物车数量控件");
			}
		}
	}
	
	public int getShopCarNum() {
		// Every page reads and writes the same private preferences file, so the count is shared
		// across all activities.
		SharedPreferences shareData = getSharedPreferences("shopcarNumTable", MODE_PRIVATE);
		return shareData.getInt(AbsTabBarHelper.SHOPCARTNUM, 0);
	}

	public void setShopCarNum(int shopCarNum) {
		SharedPreferences shareData = getSharedPreferences("shopcarNumTable", MODE_PRIVATE);
		Editor editor = shareData.edit();
		editor.putInt(AbsTabBarHelper.SHOPCARTNUM, shopCarNum);
		// commit writes synchronously. A later drawShopCarNum on any page, such as in onResume,
		// sees the new value.
		editor.commit();
	}
	/**
	 * 初始化底部tab条
	 */
	public void initTableBar() {
		// Does nothing when no helper is set. When the helper has no tab views, it logs a
		// configuration error and leaves iTabBar null.
		if (barHelper != null) {
			if (barHelper.getTabViews() != null) {
				iTabBar = new TabBar(this, barHelper.getTabViews());
				// Click handling is wired first, then the highlight is drawn for the initial page.
				iTabBar.OnClickListener();
				// 初次显示首页内容
				iTabBar.onDrawBottomLightImage();
			}else{
				LogUtil.e("如果没底部导航tabbar栏请先配置hastTabBar变量为false，如果有底部导航栏请先设置底部导航view，调用方法getTabBarViews()");
			}
		}
	}
	/**
	 * Must be set before initTableBar runs in onCreate for the bar to be built. drawShopCarNum
	 * also returns early while it is null.
	 */
	protected ITabBarHelper barHelper;
	/**
	 * 设置tabbar
	 * @param barHelper
	 */
	public void setTabBarHelper(ITabBarHelper barHelper){
		this.barHelper = barHelper;
	}
	/**
	 * 拿到tabbar就可以取东西
	 * @return
	 */
	public ITabBarHelper getTabBarHelper(){
		return barHelper;
	}
	
	/**
	 * Time of the last back press on the index page. Its initial value is 0, so the first press
	 * always counts as more than 2000 ms ago and shows the toast.
	 */
	public long 			mExitTime = 0l;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		
		ActivityManagerTool.getActivityManager();
		// Only the first down event of a back press is handled. Repeats and all other keys fall
		// through to return false without reaching super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// An open loading dialog takes the first back press, which only dismisses it.
			if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
				dismissLoadingDialog();
				return false;
			}
			
			// On a non-index page: if this page is the bottom of ActivityManagerTool's stack, it
			// returns to the index page; otherwise the default back handling finishes it.
			if(getClass()!=ActivityManagerTool.indexActivity){
				if(ActivityManagerTool.getActivityManager().isBottomActivity(this)){
					ActivityManagerTool.getActivityManager().backIndex(this);
				}else{
					return super.onKeyDown(keyCode, event);
				}
			}else if((System.currentTimeMillis() - mExitTime) > 2000){
				Toast.makeText(this, getString(R.string.goFinash), Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			}else{
				// Asks ActivityManagerTool to close its activities, then kills this process.
				// finish() follows the kill call.
				ActivityManagerTool.getActivityManager().exit();
	        	int pid = android.os.Process.myPid();
	            android.os.Process.killProcess(pid);
	            finish();
			}
		}
		return false;
	}
	
	/**
	 * Hook that transforms a bitmap before display. It runs on the UI thread for cache hits and on
	 * the executor thread for downloads, where it receives whatever getAsynchronousImage returned.
	 */
	public static interface Custom {
		Bitmap perform(Bitmap bmp);
	}
	/**
	 * 刷新缓存有图片
	 * @param imgUrl
	 * @param view
	 * @param listener
	 */
	@Deprecated
	public void inflateImage(String imgUrl, final View view, final int error_bg_Id, Custom listener) {
		// Deprecated form that always sets the image as the view's background.
		inflateImage(imgUrl, view, error_bg_Id, listener, true);
	}
	/**
	 * 刷新缓存有图片
	 * @param imgUrl
	 * @param view
	 * @param listener
	 * @param isBackground 设置
	 */
	public void inflateImage(String imgUrl, final View view, final int error_bg_Id, 
			Custom listener, final boolean isBackground) {
		// A null URL returns at once, leaving the view's previous image and tag unchanged.
		if (imgUrl == null) return;
		
		try{
			// The URL tag is set before any async work. Example: a recycled row tagged A is
			// re-tagged B before A's download finishes; A's result then fails the tag check and is
			// dropped.
			view.setTag(imgUrl);
			
			/**
			 * 从内存缓存中取得图片，提高显示速度
			 */
			Bitmap bmp = mImageFactory.getCachedImage(imgUrl);
			
			// Memory-cache hit: the listener and display run synchronously. The view must be an
			// ImageView, or the cast throws and the catch below logs it.
			if (bmp != null){
				//对取回的图片进行处理
				Bitmap processed = listener.perform(bmp);
				
				//设置图片(背景或内容)
				if(isBackground){
					((ImageView)view).setBackgroundDrawable(new BitmapDrawable(processed));
				}else{
					((ImageView)view).setBackgroundDrawable(null);
					((ImageView)view).setImageBitmap(processed);
				}
				
				bmp = null;
			}else{
				// Cache miss: the download is queued and the view is updated later by the handler.
				mTaskExecutor.addNewTask(new ImageTask(imgUrl){
					Bitmap bmp = null;
					
					// The no-argument Handler binds to the looper of the thread that builds the
					// task, which is the calling UI thread. That makes handleMessage safe for
					// touching views.
					Handler inflateHandler = new Handler(){
						@Override
						public void handleMessage(Message msg) {
							if(view != null && view instanceof ImageView){
								/**
								 * imgUrl.equals(view.getTag()): 检测view容器对应的bitmap是否错位
								 */
								if(imgUrl.equals(view.getTag())){
									// A failed or null result is replaced by the error_bg_Id
									// resource, so the view always gets a bitmap.
									if (bmp == null) {
										bmp = BitmapFactory.decodeResource(getResources(), error_bg_Id);
									}
									
									if(isBackground){
										((ImageView)view).setBackgroundDrawable(new BitmapDrawable(bmp));
									}else{
										((ImageView)view).setBackgroundDrawable(null);
										((ImageView)view).setImageBitmap(bmp);
									}
								}
							}
						}
					}; 
					
					@Override
					public void execute() {
						//从异步线程中取得图片
						bmp = mImageFactory.getAsynchronousImage(imgUrl, false, "");
						
						// The listener transforms the image on the worker thread, before the
						// handoff to the UI thread.
						bmp = listener.perform(bmp);
						
						// The empty message only wakes the handler; the bitmap travels through the
						// task's bmp field.
						inflateHandler.sendMessage(new Message());
					}
				});
				
			}
		}catch(Exception e){
			LogUtil.e("Error --> BaseActivity.inflateImage(): e = " + e.toString());
		}
    }

	/**
	 * 处理有缓存多图片
	 * @param imgUrl
	 * @param view
	 * @param isSaveImage
	 * @param SaveImagepath
	 * @param listener
	 */
	@Deprecated
	public void inflateImage(String imgUrl, final View view, final int error_bg_Id, 
			final boolean isSaveImage, final String SaveImagepath, Custom listener) {
		// Deprecated form that always sets the result as the background.
		inflateImage(imgUrl, view, error_bg_Id, isSaveImage, SaveImagepath, listener, true);
	}
	/**
	 * 处理有缓存多图片
	 * @param imgUrl
	 * @param view
	 * @param isSaveImage
	 * @param SaveImagepath
	 * @param listener
	 */
	public void inflateImage(String imgUrl, final View view, final int error_bg_Id, 
			final boolean isSaveImage, final String SaveImagepath, Custom listener,
			final boolean isBackground) {
		if (imgUrl == null) return;
		
		try{
			view.setTag(imgUrl);
			
			/**
			 * 从内存缓存中取得图片，提高显示速度
			 */
			Bitmap bmp = mImageFactory.getCachedImage(imgUrl);
			
			if (bmp != null){
				//对取回的图片进行处理
				Bitmap processed = listener.perform(bmp);
				
				//设置图片(背景或内容)
				if(isBackground){
					((ImageView)view).setBackgroundDrawable(new BitmapDrawable(processed));
				}else{
					((ImageView)view).setBackgroundDrawable(null);
					((ImageView)view).setImageBitmap(processed);
				}
				
				bmp = null;
			}else{
				/**
				 * 先从本地缓存中取得图片
				 */
				CacheManager cacheManager = new CacheManager(AbsInitApplication.taskCount);
				// Second lookup tier: a fresh CacheManager reads the locally saved file under
				// SaveImagepath, skipping the network when it is found.
				bmp = cacheManager.loadLocalImage(imgUrl,SaveImagepath);
				if(bmp == null){
					mTaskExecutor.addNewTask(new ImageTask(imgUrl){
						Bitmap bmp = null;
						
						Handler inflateHandler = new Handler(){
							@Override
							public void handleMessage(Message msg) {
								if(view != null && view instanceof ImageView){
									/**
									 * imgUrl.equals(view.getTag()): 检测view容器对应的bitmap是否错位
									 */
									if(imgUrl.equals(view.getTag())){
										if (bmp == null) {
											bmp = BitmapFactory.decodeResource(getResources(), error_bg_Id);
										}
										
										if(isBackground){
											((ImageView)view).setBackgroundDrawable(new BitmapDrawable(bmp));
										}else{
											((ImageView)view).setBackgroundDrawable(null);
											((ImageView)view).setImageBitmap(bmp);
										}
									}
								}
							}
						}; 
						
						@Override
						public void execute() {
							//从异步线程中取得图片
							bmp = mImageFactory.getAsynchronousImage(imgUrl, isSaveImage,SaveImagepath);
							
							bmp = listener.perform(bmp);
		
							inflateHandler.sendMessage(new Message());
						}
					});
				}else{
					//对取回的图片进行处理
					Bitmap processed = listener.perform(bmp);
					
					if(isBackground){
						((ImageView)view).setBackgroundDrawable(new BitmapDrawable(processed));
					}else{
						((ImageView)view).setBackgroundDrawable(null);
						((ImageView)view).setImageBitmap(processed);
					}
				}
			}
		}catch(Exception e){
			LogUtil.e("Error --> BaseActivity.inflateImage(): e = " + e.toString());
		}
    }
	
	
	/**
	 * 刷新缓存中图片
	 * @param imgUrl
	 * @param view
	 */
	@Deprecated
	public void inflateImage(String imgUrl, final View view) {
		// Bare deprecated form with no error image or listener; a cache hit is set as the image
		// content.
		if (imgUrl == null) return;
		
		try{
			view.setTag(imgUrl);
			
			/**
			 * 从内存缓存中取得图片，提高显示速度
			 */
			Bitmap bmp = mImageFactory.getCachedImage(imgUrl);
			
			if (bmp != null){
				((ImageView)view).setImageBitmap(bmp);
				bmp = null;
			}else{
				mTaskExecutor.addNewTask(new ImageTask(imgUrl){
					Bitmap loaded;
					Handler inflateHandler = new Handler(){
						@Override
						public void handleMessage(Message msg) {
							if(view != null && view instanceof ImageView){
								/**
								 * imgUrl.equals(view.getTag()): 检测view容器对应的bitmap是否错位
								 */
								if(imgUrl.equals(view.getTag())){
									((ImageView)view).setImageBitmap(loaded);
								}
							}
						}
					}; 
					
					@Override
					public void execute() {
						//从异步线程中取得图片
						loaded = mImageFactory.getAsynchronousImage(imgUrl, false, "");
						// On a matching tag, the handler sets the downloaded image.
						inflateHandler.sendMessage(new Message());
					}
				});
			}
		}catch(Exception e){
			LogUtil.e("Error --> BaseActivity.inflateImage(): e = " + e.toString());
		}
    }
	
	
	/**
	 * 刷新缓存中图片
	 * @param imgUrl 图片路径
	 * @param view 背景
	 * @param error_bg_Id 默认图片Id
	 */
	@Deprecated
	public void inflateImage(String imgUrl, final View view, final int error_bg_Id) {
		// Deprecated form that always targets the background.
		inflateImage(imgUrl, view, error_bg_Id, true);
	}
	/**
	 * 刷新缓存中图片
	 * @param imgUrl 图片路径
	 * @param view 背景
	 * @param error_bg_Id 默认图片Id
	 * @param isBackground 标识是否显示到背景中
	 */
	public void inflateImage(String imgUrl, final View view, final int error_bg_Id, 
			final boolean isBackground) {
		if (imgUrl == null) return;
		
		try{
			view.setTag(imgUrl);
			
			/**
			 * 从内存缓存中取得图片，提高显示速度
			 */
			Bitmap bmp = mImageFactory.getCachedImage(imgUrl);
			
			if (bmp != null){
				if(isBackground){
					((ImageView)view).setBackgroundDrawable(new BitmapDrawable(bmp));
				}else{
					((ImageView)view).setBackgroundDrawable(null);
					((ImageView)view).setImageBitmap(bmp);
				}
				bmp = null;
			}else{
				mTaskExecutor.addNewTask(new ImageTask(imgUrl){
					Bitmap bmp = null;
					
					Handler inflateHandler = new Handler(){
						@Override
						public void handleMessage(Message msg) {
							if(view != null && view instanceof ImageView){
								/**
								 * imgUrl.equals(view.getTag()): 检测view容器对应的bitmap是否错位
								 */
								if(imgUrl.equals(view.getTag())){
									// Passing 0 as error_bg_Id skips the fallback decode. A failed
									// download then leaves a drawable with a null bitmap.
									if (bmp == null && error_bg_Id != 0) {
										bmp = BitmapFactory.decodeResource(getResources(), error_bg_Id);
									}
									
									if(isBackground){
										((ImageView)view).setBackgroundDrawable(new BitmapDrawable(bmp));
									}else{
										((ImageView)view).setBackgroundDrawable(null);
										((ImageView)view).setImageBitmap(bmp);
									}
								}
							}
						}
					}; 
					
					@Override
					public void execute() {
						//从异步线程中取得图片
						bmp = mImageFactory.getAsynchronousImage(imgUrl, false, "");
						
						inflateHandler.sendMessage(new Message());
					}
				});
			}
		}catch(Exception e){
			LogUtil.e("Error --> BaseActivity.inflateImage(): e = " + e.toString());
		}
    }
	
	/**
	 * 处理多图片
	 * @param imgUrl 图片路径
	 * @param view 背景
	 * @param error_bg_Id 默认图片Id
	 * @param isSaveImage 是否保存到本机
	 * @param SaveImagepath 保存路径
	 */
	@Deprecated
	public void inflateImage(String imgUrl, final View view, final int error_bg_Id, 
									final boolean isSaveImage, final String SaveImagepath) {
		// Deprecated form that always targets the background.
		inflateImage(imgUrl, view, error_bg_Id, isSaveImage, SaveImagepath, true);
	}
	/**
	 * 处理多图片
	 * @param imgUrl 图片路径
	 * @param view 背景
	 * @param error_bg_Id 默认图片Id
	 * @param isSaveImage 是否保存到本机
	 * @param SaveImagepath 保存路径
	 * @param isBackground 标识是否显示到背景中
	 */
	public void inflateImage(String imgUrl, final View view, final int error_bg_Id, 
			final boolean isSaveImage, final String SaveImagepath, final boolean isBackground) {
		if (imgUrl == null) return;
		
		try{
			view.setTag(imgUrl);
			
			/**
			 * 从内存缓存中取得图片，提高显示速度
			 */
			Bitmap bmp = mImageFactory.getCachedImage(imgUrl);
			
			if (bmp != null){
				if(isBackground){
					((ImageView)view).setBackgroundDrawable(new BitmapDrawable(bmp));
				}else{
					((ImageView)view).setBackgroundDrawable(null);
					((ImageView)view).setImageBitmap(bmp);
				}
				bmp = null;
			}else{
				/**
				 * 先从本地缓存中取得图片
				 */
				CacheManager cacheManager = mImageFactory.getCacheManager();
				bmp = cacheManager.loadLocalImage(imgUrl,SaveImagepath);
				// Only a miss in both memory and local file caches goes to the network.
				if(bmp == null){
					mTaskExecutor.addNewTask(new ImageTask(imgUrl){
						Bitmap bmp = null;
						
						Handler inflateHandler = new Handler(){
							@Override
							public void handleMessage(Message msg) {
								if(view != null && view instanceof ImageView){
									/**
									 * imgUrl.equals(view.getTag()): 检测view容器对应的bitmap是否错位
									 */
									if(imgUrl.equals(view.getTag())){
										if (bmp == null) {
											bmp = BitmapFactory.decodeResource(getResources(), error_bg_Id);
										}
										
										if(isBackground){
											((ImageView)view).setBackgroundDrawable(new BitmapDrawable(bmp));
										}else{
											((ImageView)view).setBackgroundDrawable(null);
											((ImageView)view).setImageBitmap(bmp);
										}
									}
								}
							}
						}; 
						
						@Override
						public void execute() {
							//从异步线程中取得图片
							bmp = mImageFactory.getAsynchronousImage(imgUrl, isSaveImage, SaveImagepath);
		
							inflateHandler.sendMessage(new Message());
						}
					});
				}else{
					// A local-file hit is shown directly, with no transformation.
					if(isBackground){
						((ImageView)view).setBackgroundDrawable(new BitmapDrawable(bmp));
					}else{
						((ImageView)view).setBackgroundDrawable(null);
						((ImageView)view).setImageBitmap(bmp);
					}
				}
			}
		}catch(Exception e){
			LogUtil.e("Error --> BaseActivity.inflateImage(): e = " + e.toString());
		}
    }

	/**
	 * 等待dialog
	 * @param message
	 */
	public void showLoadingDialog(String message) {
		LogUtil.e("showLoadingDialog  mIsActive = " + mIsActive);
		// Does nothing while the page is in the background, because onStop has cleared mIsActive.
		if(!mIsActive) return;
		
		// While a loading dialog is showing, further calls are ignored and its message is not
		// updated.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()){
			return;
		}
		// Kept in mLoadingDialog so dismissLoadingDialog, onStop and the back key can close it.
		mLoadingDialog = new ProgressDialog(this);
		mLoadingDialog.setMessage(message); 
		mLoadingDialog.show();
	}
	
	/**
	 * 等待dialog
	 * @param title
	 * @param message
	 */
	public void showLoadingDialog(String title, String message) {
		LogUtil.e("showLoadingDialog  mIsActive = " + mIsActive);
		// Same rules as the message-only form, with a title added.
		if(!mIsActive) return;
		
		if (mLoadingDialog != null && mLoadingDialog.isShowing()){
			return;
		}
		mLoadingDialog = new ProgressDialog(this);
		mLoadingDialog.setTitle(title);
		mLoadingDialog.setMessage(message);
		mLoadingDialog.show();
	}
	
	/**
	 * 单选对话框
	 * @param view 显示选择后结果的控件
	 * @param title dialog标题
	 * @param list 所有可选项
	 */
	public void radioDialog(final TextView view, String title,final String[] list,final OnItemSelected selected){
		// The pre-checked item is the view's tag, or 0 when the tag is null, so the tag must be
		// null or an Integer.
		adb = new AlertDialog.Builder(BaseActivity.this);
		adb.setTitle(title);
		adb.setSingleChoiceItems(list, view.getTag()==null?0:(Integer)view.getTag(), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface di, int which) {
				di.cancel();
				selected.itemSelected(which);
				view.setText(list[which]);
				view.setTag(which);
			}
		});
		// The Cancel button and the cancel listener are empty; closing this way changes neither
		// the view nor the callback.
		adb.setPositiveButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface di, int which) {
			}
		});
		adb.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
			}
		});
		adb.show();
	}
	
	/**
	 * 单选对话框
	 * @param view 显示选择后结果的控件
	 * @param title dialog标题
	 * @param list 所有可选项
	 * @param defaultIndex 控件未记录选择时默认选中的索引
	 */
	public void radioDialog(final TextView view, String title,final String[] list, final int defaultIndex,final OnItemSelected selected){
		adb = new AlertDialog.Builder(BaseActivity.this);
		adb.setTitle(title);
		// defaultIndex is used only while the view has no tag; after the first choice, the stored
		// tag wins.
		adb.setSingleChoiceItems(list, view.getTag()==null?defaultIndex:(Integer)view.getTag(), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface di, int which) {
				di.cancel();
				selected.itemSelected(which);
				view.setText(list[which]);
				view.setTag(which);
			}
		});
		adb.setPositiveButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface di, int which) {
			}
		});
		adb.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
			}
		});
		adb.show();
	}
	
	public void imageRadioDialog(Context context,BaseAdapter adapter , String title, final int defaultIndex, final OnItemSelected selected){
		// Returns silently for a null context or an empty adapter, so no dialog appears.
		if(context == null ) return;
		if(adapter == null || adapter.getCount() < 1)return;
		adb = new AlertDialog.Builder(context);
		adb.setTitle(title);
		adb.setPositiveButton(getString(R.string.Cancel), null);
		// The dialog is built on the supplied context. A choice only reaches the callback; no view
		// text or tag is updated.
		adb.setSingleChoiceItems(adapter, defaultIndex, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface di, int which) {
				di.cancel();
				selected.itemSelected(which);
			}
		});
		adb.show();
		
	}
	
	public interface OnItemSelected{
		/**
		 * 选择的结果
		 * @param position 选中项的索引
		 */
		void itemSelected(int position);
	}
	/**
	 * 结束dialog
	 */
	public void dismissLoadingDialog() {
		// Dismisses without clearing the field. showLoadingDialog checks isShowing, so a dismissed
		// instance is replaced on the next call.
		if (mLoadingDialog != null){
        	mLoadingDialog.dismiss();
        }
	}

	/**
	 * 显示带有确认按钮提示对话框
	 * @param message
	 */
	public void showSimpleAlertDialog(String message) {
		// Ignored while inactive. Each call builds a new dialog and overwrites mSimpleAlertDialog
		// without dismissing an earlier one.
		if(!mIsActive) return;
		
		mSimpleAlertDialog = new AlertDialog.Builder(this)
		.setTitle(getString(R.string.prompt))
		.setMessage(message)
		.setPositiveButton(
			getString(R.string.confirm), 
			null
		).create();
		mSimpleAlertDialog.show();
	}
	
	/**
	 * 显示带有确认按钮提示对话框
	 * @param title
	 * @param message
	 */
	public void showSimpleAlertDialog(String title, String message) {
		// Same as the one-argument form, but with a caller-supplied title and an OK button label.
		if(!mIsActive) return;
		
		mSimpleAlertDialog = new AlertDialog.Builder(this)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(
			getString(R.string.OK), 
			null
		).create();
		mSimpleAlertDialog.show();
	}
	
	/**
	 * 显示带有确认按钮提示对话框
	 * @param title
	 * @param message
	 * @param buttonText
	 */
	public void showSimpleAlertDialog(String title, String message, String buttonText) {
		// The button text comes from the caller, and the button only closes the dialog.
		if(!mIsActive) return;
		
		mSimpleAlertDialog = new AlertDialog.Builder(this)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton(
			buttonText, 
			null
		).create();
		mSimpleAlertDialog.show();
	}
	
	/**
	 * 隐藏带有确认按钮信息提示对话框
	 */
	public void dismissSimpleAlertDialog() {
		if(mSimpleAlertDialog != null){
			mSimpleAlertDialog.dismiss();
		}
	}

	/**
	 * 隐藏自定义信息提示对话框
	 */
	public void dismissCustomAlertDialog() {
		// Only a dialog stored in mCustomAlertDialog can be closed here.
		if(mCustomAlertDialog != null){
			mCustomAlertDialog.dismiss();
		}
	}
	
	/**
	 * 弹出确定/取消对话框
	 */
	private void showExitDialog() {
		// Confirming Exit runs exitApp; Cancel just closes the dialog.
		new AlertDialog.Builder(this)
        .setTitle(getString(R.string.prompt))
        .setMessage(getString(R.string.IsExit))
        .setPositiveButton(getString(R.string.Exit), new DialogInterface.OnClickListener() {
 			public void onClick(DialogInterface di, int which) {
 				exitApp();
 			}
         })
         .setNegativeButton(getString(R.string.Cancel), null).show();
	}
	/**
	 * 退出
	 */
	public void exitApp(){
		// ActivityManagerTool closes its tracked activities before this process kills itself.
		ActivityManagerTool.getActivityManager().exit();
		int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
        finish();	
	}
	
	/**
	 * 请求业务数据
	 * @param connectNetHelper 请求参数封装类
	 * @see ConnectNetHelper
	 */
	public void requestNetData(ConnectNetHelper connectNetHelper){
		// A null helper is ignored, and the previously stored helper stays in place.
		if(connectNetHelper == null){
			return;
		}
		
		// Stored before the task starts, so getConnectNetHelper returns it for the request in
		// progress.
		this.connectNetHelper = connectNetHelper;
		
		mRequestTask = new DataRequestTask(this, connectNetHelper);
		// A new DataRequestTask is created for each call. It receives the helper's parameters,
		// parser, server URL and model as execution arguments.
		mRequestTask.execute(NetworkWrapperFactory.API_TYPE_APACHE,
				             this.connectNetHelper.initParameter(),
						     this.connectNetHelper.initParser(),
							 this.connectNetHelper.initServerUrl(),
							 this.connectNetHelper.getModel());
	}
	
	public ConnectNetHelper getConnectNetHelper() {
		return connectNetHelper;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if(menuHelper != null){
			// The helper fills the menu each time it is about to be shown; the return value comes
			// from super.onCreateOptionsMenu.
			menuHelper.initMenu(menu);
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(menuHelper != null){
			menuHelper.initMenuListener(item);
		}
		// Always reports the item as handled, even when no helper is set.
		return true;
	}
	
	public IMenuHepler getMenuHelper() {
		return menuHelper;
	}

	public void setMenuHelper(IMenuHepler menuHelper) {
		this.menuHelper = menuHelper;
	}
	
	/**
	 * 重置返回键计数
	 */
	class MyTask extends TimerTask {
		@Override
		public void run() {
			AbsInitApplication.BackKeyCount = 0;
		}
	}
}
