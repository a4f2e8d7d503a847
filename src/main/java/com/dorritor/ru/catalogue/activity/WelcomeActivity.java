/*
 * Shows the splash screen and decides where the launch goes next. process reads deep-link and push
 * extras into the Intent* fields and runs a signature check. It then shows the data-consent dialog
 * if needed and, when online, an update check whose result comes back through postSuccess or
 * postFail. Both messages go through handler: NEXT2NOTICE leads to NEXT2INDEX, which opens the
 * store web page in WebViewContentActivity with the collected push values and finishes this
 * screen. UpdateType records the last update outcome so onResume can repeat the check or resume
 * navigation.
 */
package com.dorritor.ru.catalogue.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.bean.UpdateInfo;
import com.dorritor.ru.catalogue.bean.UserBean;
import com.dorritor.ru.catalogue.common.DialogTools;
import com.dorritor.ru.catalogue.common.SharePreferenceHelper;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.dorritor.ru.catalogue.nethelper.CommonNetHelper;
import com.dorritor.ru.catalogue.nethelper.NetHeaderHelper;
import com.dorritor.ru.catalogue.nethelper.UpdateNetHelper;
import com.dorritor.ru.catalogue.util.AppSignCheck;
import com.dorritor.ru.catalogue.util.AppsFlyerUtil;
import com.dorritor.ru.catalogue.util.LogUtil;
import com.dorritor.ru.catalogue.view.CustomDialog;
import com.lanvevan.common.android.base.AbsInitApplication;
import com.lanvevan.common.android.net.AbstractNetworkWrapper;
import com.lanvevan.common.android.net.ErrorInfo;
import com.lanvevan.common.android.tabbar.ITabBarHelper;
import com.lanvevan.common.android.tools.ActivityManagerTool;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends UniqloBaseActivity {
	
	private ImageView welcomeImage;
	public boolean isExit = false;
	/**
	 * Message codes for handler; NEXT2NOTICE is sent first and turns into NEXT2INDEX through
	 * RunnableTime.
	 */
	private final static int NEXT2INDEX = 10;
	private final static int NEXT2NOTICE = 12;
	private SharedPreferences sharep;
    private CustomDialog updateDialog;
    /**
     * Holds "0" until postSuccess sets "1" for a forced update or "2" for an optional one;
     * onResume reads it.
     */
    private String UpdateType="0";

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_welcome;
	}

	@Override
	protected ITabBarHelper setTabBar() {
		return null;
	}

	public void GetMemberId(){
		HashMap<String,String> params = new HashMap();
		// Sends an empty parameter map; on result "0" the member id and encrypted id from the
		// response are stored in UserHelper. The loading dialog is dismissed on success only, and
		// the failure callback does nothing.
		requestNetData(new CommonNetHelper(this, "https://event.shop.example/ru/ru_cms_api/api/member/getUserInfo", params,new UserBean(), new CommonNetHelper.SuccessListener() {
			@Override
			public void success(Object data) {
				UserBean bean = (UserBean) data;
				if("0".equals(bean.getResult())){
					UserHelper.getInstance(WelcomeActivity.this).setMemberId(bean.getUserInfo().getMemberid());
					UserHelper.getInstance(WelcomeActivity.this).setEncryptMid(bean.getUserInfo().getEncryptMid());
				}
				DialogTools.getInstance().dismissLoadingdialog();
			}
		}, new CommonNetHelper.DataFailListener() {
			@Override
			public void datafail(ErrorInfo errorInfo) {
			}
		}, true));
	}

	/**
	 * Runs after consent is settled. Without a network it skips the update check, and the alert's
	 * OK button opens the same page that NEXT2INDEX opens.
	 */
	private void initAll() {
		if(isAccessNetwork(WelcomeActivity.this)) {
            upDate();
        }else{
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.NetworkIsNot))
                    .setMessage(getString(R.string.checkYourNetwork))
                    .setPositiveButton(getString(R.string.button_ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
									Intent intent = new Intent(WelcomeActivity.this, WebViewContentActivity.class);
									String env = UserHelper.getInstance(WelcomeActivity.this).getenv();
									String language = UserHelper.getLanguage(WelcomeActivity.this);
									String openForm = getIntent().getStringExtra("openForm");
									// openForm ends as "FirebasePush" when the extra already says
									// so or a push message id was read. For example, a null extra
									// with googleMessageId "abc" becomes "WelcomeActivity", then
									// "FirebasePush".
									openForm = "FirebasePush".equals(openForm) ? openForm : "WelcomeActivity";
									openForm = "".equals(googleMessageId) ? openForm : "FirebasePush";
									intent.putExtra("url", "https://m.shop.example/ru/estore/?ecenv=" + env + "&lang=" + language + "&version=1.6.0.0&type=android");
									intent.putExtra("code", "0");
									intent.putExtra("title", WelcomeActivity.this.getString(R.string.ShoppingMall));
									intent.putExtra("Intenttype", Intenttype);
									intent.putExtra("Intentcontent", Intentcontent);
									intent.putExtra("Intenttitle", Intenttitle);
									intent.putExtra("openForm", openForm);

									intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
									startActivity(intent);
									finish();
                                }
                            }).show();
        }
	}

	@Override
	protected void initPageView() {
		// Clears the static SAMULATION flag on the shared application base before any request is
		// built.
		AbsInitApplication.SAMULATION = false;
		welcomeImage = (ImageView) findViewById(R.id.welcomeImage);
		// Private "UniqloApp" preferences, opened here and kept in sharep.
		sharep = getSharedPreferences("UniqloApp", Context.MODE_PRIVATE);
	}

	@Override
	protected void initPageViewListener() {
	}

	/**
	 * 控制跳转
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// isExit is set in onDestroy, so messages still queued after the activity is gone
			// start nothing.
			if (!isExit) {
				switch (msg.what) {
					// Builds the store home URL from the current env and language, passes the push
					// values on, and finishes so that back does not return to the splash.
					case NEXT2INDEX:
						LogUtil.e("1111type:"+Intenttype+"...."+"content:"+Intentcontent+"....."+"title："+Intenttitle);


						Intent intent = new Intent(WelcomeActivity.this, WebViewContentActivity.class);
						String env = UserHelper.getInstance(WelcomeActivity.this).getenv();
						String language = UserHelper.getLanguage(WelcomeActivity.this);
						String openForm = getIntent().getStringExtra("openForm");
						openForm = "FirebasePush".equals(openForm) ? openForm : "WelcomeActivity";
						openForm = "".equals(googleMessageId) ? openForm : "FirebasePush";
						LogUtil.e("openForm:" + openForm+"、、、"+ googleMessageId);
						intent.putExtra("url", "https://m.shop.example/ru/estore/?ecenv=" + env + "&lang=" + language + "&version=1.6.0.0&type=android");
						intent.putExtra("code", "0");
						intent.putExtra("title", getString(R.string.ShoppingMall));
						intent.putExtra("Intenttype", Intenttype);
						intent.putExtra("Intentcontent", Intentcontent);
						intent.putExtra("Intenttitle", Intenttitle);
						intent.putExtra("openForm", openForm);
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intent);
						finish();
						welcomeImage.setVisibility(View.GONE);
						break;
					// Goes through RunnableTime instead of starting the page directly, so every
					// path that continues sends the same NEXT2INDEX message.
					case NEXT2NOTICE:
						RunnableTime();
						break;
				}

			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// "1" means a forced update was shown, so the check runs again on every resume, for
		// example after returning from the store. "2" means an optional update was found, so
		// navigation continues once its dialog is closed. The initial "0" does nothing here,
		// because process drives the first check.
		if("1".equals(UpdateType)){
			upDate();
		}else if("2".equals(UpdateType) && !updateDialog.isShowing()){
			handler.sendEmptyMessage(NEXT2NOTICE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Set before super so any later handler message sees it and does nothing.
		isExit = true;
		super.onDestroy();
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		LogUtil.e("miao1");
		// A non-root instance means another activity is already below it in the task. A plain
		// launcher start then just finishes to reveal that screen; only a launcher start carrying
		// a push message id and click type continues.
		if (!isTaskRoot()) {
			Intent intent = getIntent();
			if (intent != null) {
				String action = intent.getAction();
				String openForm = getIntent().getStringExtra("openForm");
				if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
					if (getIntent().getExtras()==null){
						LogUtil.e("正常进入的");
						finish();
						return;
					}
					// Push payload keys arrive as extras; each value is turned into a string with
					// obj + "".
					Set<String> set = getIntent().getExtras().keySet();
					Object obj;
					for (String key : set) {
						obj = getIntent().getExtras().get(key);
						if ("click_type".equals(key)) {
							Intenttype = obj + "";
						} else if ("click_event".equals(key)) {
							Intentcontent = obj + "";
						}else if ("google.message_id".equals(key)) {
							googleMessageId = obj + "";
						}
					}
					Intenttitle = "UNIQLO";

					LogUtil.e("click_type: " + Intenttype + " click_event: " + Intentcontent);
					// No message id means this was not a push, so the running task is shown
					// instead.
					if("".equals(googleMessageId)) {
						LogUtil.e("正常进入的");
						finish();
						return;
					}else {
						LogUtil.e("推送进来的1");
						if(!"".equals(Intenttype)){
							LogUtil.e("推送进来的并且有跳转");
						}else {
							LogUtil.e("推送进来的 但没跳转");
							finish();
							return;
						}
					}
				} else {
					LogUtil.e("推送进来的2");
				}
				// Records a push-open event through AppsFlyerUtil when the opening came from a
				// push, whether marked by the extra or by a message id.
				if("FirebasePush".equals(openForm) || !"".equals(googleMessageId)) {
					AppsFlyerPush();
				}
			}
		}
		// Collects deep-link and extra values before the signature check, so they are set before
		// any navigation.
		urlOpenActivity();
		// check() compares the app's signing certificate with this fixed fingerprint; on a
		// mismatch every tracked activity is closed and the process is killed.
		AppSignCheck check = new AppSignCheck(this, "07:F0:A2:08:B3:41:6F:A4:95:D6:84:D4:91:43:96:B2:C7:36:B0:2A");
		if(check.check()) {
			// Static timeout, 60 * 1000 = 60000 ms, which applies to later requests made through
			// AbstractNetworkWrapper.
			AbstractNetworkWrapper.REQUEST_TIMEOUT = 60 * 1000;
			initAgreeAgreement();
		}else{
			LogUtil.e("前往官方渠道下载正版 app");
			ActivityManagerTool.getActivityManager().exit();
			android.os.Process.killProcess(android.os.Process.myPid());
			finish();
		}

	}

	private void AppsFlyerPush() {
		AppsFlyerUtil.AppsFlyerTrackEvent(this,"af_opened_from_push_notification");
	}

	private void initAgreeAgreement() {
		// A stored "true" shows the consent dialog; agreeing writes "false", so later launches go
		// straight to initAll.
		if("true".equals(SharePreferenceHelper.getIsAgreeAgreement(this))){
			AgreeAgreementDialog();
		}else{
			initAll();
		}
	}

	private void AgreeAgreementDialog() {
		AlertDialog dialog = new AlertDialog
				.Builder(this).create();
		dialog.show();
		// Not cancelable, so the only way past is the agree button, which then continues to
		// initAll.
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		if(window != null) {
			window.setContentView(R.layout.dialog_initmate);
			window.setGravity(Gravity.CENTER);
			WindowManager.LayoutParams lp = window.getAttributes();

			// 90% of the display width, for example 1080 px becomes (int) 972.0 = 972.
			lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.9);
			window.setAttributes(lp);

			TextView tv_content = window.findViewById(R.id.tv_content);
			final TextView tv_agree = window.findViewById(R.id.tv_agree);

			SpannableStringBuilder agreementText =
					new SpannableStringBuilder("Благодарим вас за установку мобильного приложения UNIQLO.\n" +
							"Используя наше приложение, вы даете согласие на сбор, обработку, хранение и передачу ваших персональных данных и обязательных файлов cookies в соответствии с Политикой конфиденциальности. " +
							"Также мы используем действующие файлы cookies, которые позволяют нам считать количество посещений, измерять популярность страниц, чтобы мы могли использовать результаты измерений для улучшения работы нашего приложения. " +
							"Для подробной информации об использовании ваших персональных данных ознакомьтесь с нашей Политикой конфиденциальности. \n" +
							"Чтобы продолжить пользоваться приложением UNIQLO, нажмите «Согласен».                                   ");
			// Both clickable spans use fixed character offsets into agreementText, 216 to 245 and
			// 554 to 583, so any edit to the text must move these ranges with it. Tapping either
			// opens the privacy page in WebViewContentActivityBack.
			agreementText.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					String env =  UserHelper.getInstance(WelcomeActivity.this).getenv();
					String language = UserHelper.getLanguage(WelcomeActivity.this);

					Intent intent = new Intent(WelcomeActivity.this, WebViewContentActivityBack.class);
					intent.putExtra("url", "https://m.shop.example/ru/estore/home/privacy_policy?h5Flag=true&ecenv="+ env+"&lang="+language+"&version=1.6.0.0&type=android");
					intent.putExtra("title","Политика конфиденциальности");
					startActivity(intent);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					// Draws the link text in red; the flags set next replace the paint flags with
					// the underline flag only.
					ds.setColor(WelcomeActivity.this.getResources().getColor(R.color.red));
					ds.setUnderlineText(false);
					ds.setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
				}
			},216,245, 0);

			agreementText.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					String env =  UserHelper.getInstance(WelcomeActivity.this).getenv();
					String language = UserHelper.getLanguage(WelcomeActivity.this);

					Intent intent = new Intent(WelcomeActivity.this, WebViewContentActivityBack.class);
					intent.putExtra("url", "https://m.shop.example/ru/estore/home/privacy_policy?h5Flag=true&ecenv="+ env+"&lang="+language+"&version=1.6.0.0&type=android");
					intent.putExtra("title","Политика конфиденциальности");
					startActivity(intent);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(WelcomeActivity.this.getResources().getColor(R.color.red));
					ds.setUnderlineText(false);
					ds.setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
				}
			},554,583, 0);
			// Without LinkMovementMethod the ClickableSpans would draw but not respond to taps.
			tv_content.setMovementMethod(LinkMovementMethod.getInstance());
			tv_content.setText(agreementText, TextView.BufferType.SPANNABLE);

			tv_agree.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clears the dialog, stores agreement, then moves on to the network and update
					// step.
					dialog.cancel();
					SharePreferenceHelper.setIsAgreeAgreement(WelcomeActivity.this,"false");
					initAll();
				}
			});
		}
	}

	/**
	 * Start as "" so the "".equals checks in process and the handler see "not set" rather than
	 * null.
	 */
	private String Intenttype = "";
	private String Intentcontent = "";
	private String Intenttitle = "";
	private String googleMessageId = "";
	Intent intent = null;
	private void urlOpenActivity() {

		Intent intent = getIntent();
		// For a VIEW link, type and content come from the URI query; getQueryParameter gives null
		// for a missing key.
		if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
			Uri uri = intent.getData();
			Intenttype = uri.getQueryParameter("type");
			Intentcontent = uri.getQueryParameter("content");

		}
		// The extras read next replace the URI values. An absent extra keeps the value before it.
		if(getIntent()!=null){
			Intenttype = getIntent().hasExtra("Intenttype") ? getIntent().getStringExtra("Intenttype") : Intenttype;
			Intentcontent = getIntent().hasExtra("Intentcontent") ? getIntent().getStringExtra("Intentcontent") : Intentcontent;
			// Unlike type and content, the title is replaced even when the extra is absent, which
			// gives null; the extras loop below sets it again whenever extras exist.
			Intenttitle = getIntent().getStringExtra("Intenttitle");
			LogUtil.e(getIntent().getAction()+"..1....."+"推送值："+Intenttype+"......."+Intentcontent);
		}

		// Push keys are read last, so click_type and click_event override both URI and named
		// extras. Any extras bundle also fixes the title to "UNIQLO".
		if(getIntent().getExtras() != null) {
			Set<String> set = getIntent().getExtras().keySet();
			Object obj;
			for (String key : set) {
				obj = getIntent().getExtras().get(key);
				if ("click_type".equals(key)) {
					Intenttype = obj + "";
				} else if ("click_event".equals(key)) {
					Intentcontent = obj + "";
				}else if ("google.message_id".equals(key)) {
					googleMessageId = obj + "";
				}
			}
			Intenttitle = "UNIQLO";

			LogUtil.e("2click_type: " + Intenttype + " click_event: " + Intentcontent);
		}else{
			LogUtil.e("getExtras() = null");
		}

	}

	/**
	 * Sends NEXT2INDEX to the same handler, so the page launch runs in a later message than the
	 * one that called this.
	 */
	private void RunnableTime() {
		handler.sendEmptyMessage(NEXT2INDEX);
	}

    //app更新
    private void upDate() {
        // from is set to 0 before the request; postSuccess or postFail is called when it
        // completes.
        UpdateNetHelper helper = new UpdateNetHelper(NetHeaderHelper.getInstance(), this);
        helper.setFrom(0);
        requestNetData(helper);
    }
    public void postSuccess(UpdateInfo info){
        // An update is offered only when isNeedUpdate is "1" and currentVersion is non-empty;
        // every other case continues to the store page.
        if("1".equals(info.getIsNeedUpdate()) && !"".equals(info.getCurrentVersion())){
            // Dismisses any earlier dialog first, because onResume repeats the check while
            // UpdateType is "1" and dialogs would otherwise pile up.
            if (updateDialog != null) {
                updateDialog.dismiss();
            }
            if("1".equals(info.getUpdateType())){
                /*强制*/
				UpdateType = "1";
                // Forced: a single confirm button and no cancel, so the dialog stays open after
                // going to the store and the next resume checks again.
                updateDialog = new CustomDialog(this, R.layout.layout_appup_dialog, R.style.dialog,false);
                updateDialog.setMessage(info.getUpdateMessage());
                updateDialog.setConfirmButtonText("Обновить сейчас");
                updateDialog.setTitle("Новая версия приложения доступна для установки (version"+info.getCurrentVersion()+")");
                updateDialog.setCancelable(false);
                updateDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
						upNow(WelcomeActivity.this);
                    }
                });
                // Showing a dialog for a finishing activity is skipped; the UpdateType value stays
                // set.
                if (!isFinishing()) {
                    updateDialog.show();
                }
            }else{
                /*非强制*/
				UpdateType = "2";
                // Optional: "Отменить" continues navigation, and confirm dismisses the dialog,
                // then goes to the store; on return onResume sees "2" with no dialog showing and
                // continues.
                updateDialog = new CustomDialog(this, R.layout.layout_appup_dialog, R.style.dialog,true);
                updateDialog.setMessage(info.getUpdateMessage());
                updateDialog.setCancelable(false);
                updateDialog.setLeftButtonText("Отменить");
                updateDialog.setConfirmButtonText("Обновить сейчас");
                updateDialog.setTitle("Новая версия приложения доступна для установки (version"+info.getCurrentVersion()+")");
                updateDialog.setRightButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
						updateDialog.dismiss();
						upNow(WelcomeActivity.this);
                    }
                });
                updateDialog.setLeftButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
			    // Queued before the dismiss, and onResume only sends its own message while the
			    // dialog is closed.
			    handler.sendEmptyMessage(NEXT2NOTICE);
				updateDialog.dismiss();
                    }
                });
                if (!isFinishing()) {
                    updateDialog.show();
                }
            }

        }else{
            /*无版本更新*/
		handler.sendEmptyMessage(NEXT2NOTICE);
        }
    }

	public void upNow(Context context){
		try {
			//前往谷歌商店进行更新
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Targets the store app package directly; if no activity handles it, the web store URL
			// is tried, and if that also fails to resolve nothing is started.
			intent.setData(Uri.parse("market://details?id=" + getPackageName()));
			intent.setPackage("com.android.vending");
			if(intent.resolveActivity(context.getPackageManager()) != null){
				context.startActivity(intent);
			}else{
				// 市场不存在,调用浏览器
				Intent intent1 =  new Intent(Intent.ACTION_VIEW);
				intent1.setData(Uri.parse("https://play.google.com/store/apps/details?id="+ getPackageName()));
				if(intent1.resolveActivity(context.getPackageManager()) != null){
					context.startActivity(intent1);
				}
			}
		}catch (ActivityNotFoundException anfe) {
			LogUtil.e("GoogleMarket Intent not found");
		}
	}

	/**
	 * A failed update check never blocks launch; it continues just like "no update".
	 */
	public void postFail(){
		handler.sendEmptyMessage(NEXT2NOTICE);
	}


}
