/*
 * Runs a camera preview that decodes barcodes and turns a decoded code into a product lookup. When
 * the preview surface exists, initCamera opens the CameraManager driver and creates a
 * CaptureActivityHandler, which reports decodes back through handleDecode. A text starting with
 * "200" is kept in plu and sent to findByPluNetHelper. The reply comes back through
 * findByPluSuccess or findByPluFail into uiHandler, which opens the product details page or shows
 * a dialog whose OK button restarts decoding. onPause drops the handler and closes the camera, and
 * onResume rebuilds them.
 */
package com.dorritor.ru.catalogue.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.dorritor.ru.catalogue.R;
import com.dorritor.ru.catalogue.bean.findByPluBean;
import com.dorritor.ru.catalogue.bean.findByPluListBean;
import com.dorritor.ru.catalogue.common.DialogTools;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.dorritor.ru.catalogue.nethelper.findByPluNetHelper;
import com.dorritor.ru.catalogue.util.AppsFlyerUtil;
import com.dorritor.ru.catalogue.util.LogUtil;
import com.dorritor.ru.catalogue.view.CustomDialog;
import com.dorritor.ru.catalogue.view.ViewfinderView;
import com.dorritor.ru.catalogue.zxing.camera.CameraManager;
import com.dorritor.ru.catalogue.zxing.decoding.CaptureActivityHandler;
import com.dorritor.ru.catalogue.zxing.decoding.InactivityTimer;
import com.lanvevan.common.android.tabbar.ITabBarHelper;

import java.io.IOException;
import java.util.Vector;

public final class CaptureActivityPortrait extends UniqloBaseActivity
        implements SurfaceHolder.Callback, OnClickListener {
    /**
     * Passed to MediaPlayer.setVolume for both channels, on its 0 to 1 scale.
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * Created only in initCamera, and only when null; onPause clears it after quitting it. While
     * it is null no decode loop runs, so every sender of restart_preview checks it first.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; onResume reads it to choose between
     * opening the camera now or waiting for the callback.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Set to false in onResume when the ringer is not in normal mode; nothing in this class sets
     * it back to true.
     */
    private boolean playBeep = true;
    /**
     * Holds the latest decode until resetStatusView clears it; while it is non-null, Back restarts
     * scanning instead of leaving.
     */
    private Result lastResult;
    /**
     * Reset to NONE on every onResume; handleDecode switches on it to pick internal or external
     * handling.
     */
    private Source source;
    /**
     * Only read in the ZXING_LINK case, where null means internal handling.
     */
    private String returnUrlTemplate;
    SharedPreferences preferences;
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }
    public Handler getHandler() {
        return handler;
    }
    private CustomDialog msimpleDialog;
    private CustomDialog msimpleDialog4jc;
    /**
     * The JSON body from the last successful lookup, stored by findByPluSuccess and parsed by
     * uiHandler for message 0.
     */
    private String result="";
    private String couponAmount="";
    private String couponImg="";
    ImageView redLine,kuangImg;
    DisplayMetrics mDisplayMetrics;
    @Override
    protected void process(Bundle savedInstanceState) {
        // Must run before any CameraManager.get() call in initCamera or onPause.
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        findViewById(R.id.leftBtn).setVisibility(View.VISIBLE);
        findViewById(R.id.leftBtn).setOnClickListener(this);
        redLine=(ImageView) findViewById(R.id.redLine);
        // kuangImg is looked up only in the coupon mode (intentType 0); redLineMove reads its
        // bounds.
        if (intentType == 0) {
            kuangImg = (ImageView) findViewById(R.id.kuangImg1);
        }
        handler = null;
        lastResult = null;
        hasSurface = false;
        // Notified on each decode in handleDecode and shut down in onDestroy.
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_qrscanning;
    }

    @Override
    protected ITabBarHelper setTabBar() {
        return null;
    }
    private RelativeLayout leftBack;

    @Override
    protected void initPageViewListener() {

    }

    @Override
    protected void initPageView() {
        mDisplayMetrics = new DisplayMetrics();
        // Fills mDisplayMetrics with the default display's size and density.
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        preferences = getSharedPreferences("yindao", MODE_PRIVATE);
        // The extras set the defaults first, and a data URL can then override type.
        if (getIntent() != null) {
            intentType = getIntent().getIntExtra("intentType", 0);
            type = getIntent().getIntExtra("type", 0);

            String url = getIntent().getDataString();

            if (url != null && !"".equals(url)) {
                // The data URL is split on every "="; only a URL with exactly one "=" whose value
                // is a number sets type.
                String[] parts = url.split("=");
                if (parts.length == 2) {
                    try {
                        type = Integer.parseInt(parts[1]);
                    } catch (NumberFormatException e) {
                    }
                    // Example: a data string "a=2" splits into ["a","2"], so type becomes 2 and
                    // intentType is forced to 1, giving the store-stock title below. "a=b=2" has
                    // three parts and is ignored.
                    if (type == 2)
                        intentType = 1;
                }
            }
        }

        // intentType 0 selects the coupon scanning layout; any other value selects the QR layout,
        // titled by whether type is 2.
        if (intentType == 0) {
            setContentView(R.layout.activity_scanning);

            if (getIntent() != null) {
                // getStringExtra returns null for an absent key, so these fields can lose their
                // empty-string defaults here.
                couponId = getIntent().getStringExtra("couponId");
                couponAmount = getIntent().getStringExtra("couponAmount");
                couponName = getIntent().getStringExtra("couponName");
                couponImg = getIntent().getStringExtra("couponImg");
            }

            findViewById(R.id.leftBack).setOnClickListener(this);
            findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
            findViewById(R.id.rightBtn).setOnClickListener(this);
            ((TextView) findViewById(R.id.title)).setText(getString(R.string.ScanQR));
        } else {
            setContentView(R.layout.activity_qrscanning);

            if (type != 2) {
                ((TextView) findViewById(R.id.title)).setText(getString(R.string.scanning));
            } else {
                ((TextView) findViewById(R.id.title)).setText(getString(R.string.StoreStock));
            }
            findViewById(R.id.leftBack).setOnClickListener(this);
            findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
            findViewById(R.id.rightBtn).setOnClickListener(this);
            // Opens manual code entry; isSearchStock is true only when type is 2.
            findViewById(R.id.confirmBtn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CaptureActivityPortrait.this, InputQRCodeActivity.class);
                    if (type == 2)
                        intent.putExtra("isSearchStock", true);
                    else
                        intent.putExtra("isSearchStock", false);
                    startActivity(intent);
                }
            });
            findViewById(R.id.history_record_Btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CaptureActivityPortrait.this, HistoryRecordActivity.class);
                    startActivity(intent);
                }
            });
            // Opens a help page in WebViewContentActivityBack with the scanning-method title.
            findViewById(R.id.showMethodBtn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CaptureActivityPortrait.this, WebViewContentActivityBack.class);
                    intent.putExtra("url", "https://shop-guide.example/ru/guideru/process.html");
                    intent.putExtra("urlNoTime", "Y");
                    intent.putExtra("title", getString(R.string.scanningMethod));
                    startActivity(intent);
                }
            });
        }

    }
    /**
     * Moves the red line from y = top to y = top + height of kuangImg over 5 seconds, repeating.
     * Example: top 100 and height 400 give a move from 100 to 500. The screen position put in
     * location is not used for the offsets.
     */
    private void redLineMove() {
        int location[] = new int[2];
        kuangImg.getLocationOnScreen(location);
        float x = kuangImg.getLeft();
        float y = kuangImg.getTop();
        float  y2 = y + kuangImg.getHeight();
        TranslateAnimation animation=new TranslateAnimation(x, x,y , y2);
        animation.setDuration(5000);//设置动画持续时间
        animation.setRepeatCount(Integer.MAX_VALUE);//设置重复次数
        redLine.setAnimation(animation);
    }
    @Override
    public void onClick(View v) {
        // Both header buttons just close the scanner.
        if (v.getId() == R.id.leftBack) {
            finish();
        } else if (v.getId() == R.id.rightBtn) {
            finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Set to "Y" while the scanner is resumed; onDestroy sets it to "N".
        UserHelper.getInstance(this).setCarriedCart("Y");
        // Makes the viewfinder visible again after handleDecodeInternally hid it.
        resetStatusView();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            // Push buffers are the surface type that camera previews needed on older Android
            // versions.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }

        // Resetting to NONE means the switch in handleDecode takes the internal path after each
        // resume.
        source = Source.NONE;
        decodeFormats = null;
        characterSet = null;
        // Runs after playBeep is settled, so a silent ringer means no player is created.
        initBeepSound();
        boolean isShow = preferences.getBoolean("isshow", true);
        // For modes other than 0 and 2, the "isshow" flag is cleared the first time; isShow only
        // avoids writing it again.
        if(intentType != 0 && intentType != 2) {
            if(isShow) {
                preferences.edit().putBoolean("isshow", false).commit();
            }
        }
    }
    private int type = 0;
    public String couponName = "";
    /**
     * Replaces any earlier dialog held in msimpleDialog, so at most one of these alerts is tracked
     * at a time.
     */
    public void showOneButtonAlertDialog(String text) {
        if (msimpleDialog != null) {
            if (msimpleDialog.isShowing()) {
                msimpleDialog.dismiss();
            }

            msimpleDialog = null;
        }
        OnClickListener listener =new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msimpleDialog != null){
                    msimpleDialog.dismiss();
                }
                resetStatusView();
                if (handler != null) {
                    // Asks the decode handler to resume scanning after the user confirms the
                    // alert.
                    handler.sendEmptyMessage(R.id.restart_preview);
                }
            }
        };
        msimpleDialog = new CustomDialog(this, R.layout.layout_confirm_dialog, R.style.dialog, false);
        msimpleDialog.setMessage(text);
        msimpleDialog.setConfirmListener(listener);
        msimpleDialog.setConfirmButtonText(getString(R.string.OK));
        msimpleDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is stopped and dropped before the camera driver closes; onResume recreates
        // both through initCamera.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }
    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
        // Runs after super.onDestroy, clearing the flag that onResume set.
        UserHelper.getInstance(this).setCarriedCart("N");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With the source reset to NONE in onResume, Back leaves the screen only when no
            // result is pending; otherwise it clears the result and restarts scanning.
            if (source == Source.NATIVE_APP_INTENT) {
                setResult(RESULT_CANCELED);
                finish();
                return true;
            }
            if ((source == Source.NONE || source == Source.ZXING_LINK)
                    && lastResult != null) {
                resetStatusView();
                if (handler != null) {
                    handler.sendEmptyMessage(R.id.restart_preview);
                }
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS
                || keyCode == KeyEvent.KEYCODE_CAMERA) {
            // Focus and camera keys are consumed here
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera twice if the callback repeats.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for surfaceCreated instead of opening the camera on a
        // dead surface.
        hasSurface = false;

    }

    /**
     * A valid barcode has been found, so give an indication of success and show
     * the results.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        lastResult = rawResult;
        // Without a bitmap there is no beep and nothing is drawn; the text goes straight to
        // internal handling.
        if (barcode == null) {
            handleDecodeInternally(rawResult, null);
        } else {
            playBeepSoundAndVibrate();
            drawResultPoints(barcode, rawResult);
            switch (source) {
                case NATIVE_APP_INTENT:
                case PRODUCT_SEARCH_LINK:
                    handleDecodeExternally(rawResult, barcode);
                    break;
                case ZXING_LINK:
                    if (returnUrlTemplate == null) {
                        handleDecodeInternally(rawResult, barcode);
                    } else {
                        handleDecodeExternally(rawResult, barcode);
                    }
                    break;
                case NONE:
                    handleDecodeInternally(rawResult, barcode);
                    break;
            }
        }
    }


    private enum Source {
        NATIVE_APP_INTENT, PRODUCT_SEARCH_LINK, ZXING_LINK, NONE
    }



    /**
     * Superimpose a line for 1D or dots for 2D to highlight the key features of
     * the barcode.
     */
    private void drawResultPoints(Bitmap barcode, Result rawResult) {
        // Two points give a line, four points on UPC-A or EAN-13 give two lines, and any other
        // count gives 10-pixel dots.
        ResultPoint[] points = rawResult.getResultPoints();
        if (points != null && points.length > 0) {
            Canvas canvas = new Canvas(barcode);
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.result_image_border));
            paint.setStrokeWidth(3.0f);
            paint.setStyle(Paint.Style.STROKE);
            // Inset by 2 pixels so the 3-pixel stroke stays inside the bitmap; a 200x100 bitmap
            // gives the rectangle (2,2,198,98).
            Rect border = new Rect(2, 2, barcode.getWidth() - 2, barcode.getHeight() - 2);
            canvas.drawRect(border, paint);

            paint.setColor(getResources().getColor(R.color.result_points));
            if (points.length == 2) {
                paint.setStrokeWidth(4.0f);
                drawLine(canvas, paint, points[0], points[1]);
            } else if (points.length == 4
                    && (rawResult.getBarcodeFormat().equals(BarcodeFormat.UPC_A)
                    || rawResult.getBarcodeFormat().equals(BarcodeFormat.EAN_13))) {
                drawLine(canvas, paint, points[0], points[1]);
                drawLine(canvas, paint, points[2], points[3]);
            } else {
                paint.setStrokeWidth(10.0f);
                for (ResultPoint point : points) {
                    canvas.drawPoint(point.getX(), point.getY(), paint);
                }
            }
        }
    }


    private static void drawLine(Canvas canvas, Paint paint, ResultPoint a,
                                 ResultPoint b) {
        canvas.drawLine(a.getX(), a.getY(), b.getX(), b.getY(), paint);
    }
    private String couponId = "";

    // Put up our own UI for how to handle the decoded contents.
    private void handleDecodeInternally(Result rawResult, Bitmap barcode) {

        // Stays hidden until resetStatusView shows it again.
        viewfinderView.setVisibility(View.GONE);
        String data = rawResult.getText();
        // When the "xiaoyou" extra is 1, the raw text goes back to the caller as "imgcode" and no
        // lookup is made.
        if (getIntent().getIntExtra("xiaoyou", 0) == 1) {
            setResult(RESULT_OK, new Intent().putExtra("imgcode", data));
            finish();
            return;
        }
        // Example: "2001234567890" gives the prefix "200" and starts a lookup; "12" is shorter
        // than three characters, so it is used whole and brings up the alert.
        String prefix = data.length() >= 3 ? data.substring(0, 3) : data;
        LogUtil.e("二维码处理成功: " + data);
        if ("200".equals(prefix)) {
            // The scanned text is kept in plu so the success branch of uiHandler can pass it to the
            // details page after the network reply arrives.
            plu=data;
            UserHelper.getInstance(this).setPlu(data);
            requestGetNetData(data);
        } else {
            showOneButtonAlertDialog(getString(R.string.commodityTag));
        }
    }
private String plu="";
    /**
     * Built with no Looper argument, so it runs on the thread that created the activity, where
     * dialogs and startActivity belong. Message 0 means success, 1000 means failure, and 4000
     * starts the red-line animation.
     */
    Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Every message first closes the loading dialog that the request left open.
            DialogTools.getInstance().dismissLoadingdialog();
            if (msg.what == 0) {
                Gson gson = new Gson();
                findByPluBean bean = gson.fromJson(result, findByPluBean.class);
                if (bean!=null) {
                    if (bean.success) {
                        findByPluListBean  []list=bean.getResp();
                        // Only the first entry of resp is used, for the goods number and the SKU.
                        String goods_num=list[0].goods_num;
                        String sku = list[0].getSku();
                        String ecid = UserHelper.getInstance(CaptureActivityPortrait.this).getEcToken();
                        String env = UserHelper.getInstance(CaptureActivityPortrait.this).getenv();
                        Intent intent = new Intent(CaptureActivityPortrait.this, SuperWebviewActivity.class);
                        intent.putExtra("startUrl", "file:///android_asset/widget/html/commodity_details_win.html");
                        intent.putExtra("key1",goods_num);
                        intent.putExtra("plu",plu);
                        intent.putExtra("productSku", sku);
                        intent.putExtra("ecid", ecid);
                        intent.putExtra("env", env);
                        startActivity(intent);
                        // Records the scan through AppsFlyerUtil, with the SKU as the spu value.
                        AppsFlyerUtil.AppsFlyerTrackEvent(CaptureActivityPortrait.this, "af_scan_uq", "spu", sku);
                    } else {
                        // This dialog is a local, so showOneButtonAlertDialog cannot dismiss it.
                        final CustomDialog notFoundDialog = new CustomDialog(CaptureActivityPortrait.this, R.layout.layout_confirm_dialog, R.style.dialog, false);
                        notFoundDialog.setMessage( "Товар не найден");
                        notFoundDialog.setConfirmButtonText("OK");
                        notFoundDialog.setConfirmListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                notFoundDialog.dismiss();
                                CaptureActivityPortrait.this.resetStatusView();
                                if (handler != null) {
                                    handler.sendEmptyMessage(R.id.restart_preview);
                                }
                            }

                        });

                        notFoundDialog.show();

                    }
                }
            }else  if (msg.what == 1000) {
                // A failed request shows the same not-found dialog as an unsuccessful reply.
                final CustomDialog notFoundDialog = new CustomDialog(CaptureActivityPortrait.this, R.layout.layout_confirm_dialog, R.style.dialog, false);
                notFoundDialog.setMessage( "Товар не найден");
                notFoundDialog.setConfirmButtonText("OK");
                notFoundDialog.setConfirmListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notFoundDialog.dismiss();
                        CaptureActivityPortrait.this.resetStatusView();
                        if (handler != null) {
                            handler.sendEmptyMessage(R.id.restart_preview);
                        }
                    }

                });

                notFoundDialog.show();
            }else if(msg.what == 4000){
                // The animation is skipped in mode 1, the stock-search mode.
                if(intentType !=1){
                    redLineMove();
                }
            }
        }
    };
    private void handleDecodeExternally(Result rawResult, Bitmap barcode) {
        // The external path only draws the decoded bitmap in the viewfinder; no lookup is made.
        viewfinderView.drawResultBitmap(barcode);
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final OnCompletionListener beepListener = new OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    private void initBeepSound() {
        // Built at most once per instance. A read failure leaves mediaPlayer null, so
        // playBeepSoundAndVibrate stays silent.
        if (playBeep && mediaPlayer == null) {
            // The beep is played on the music stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Initialize the camera.
     *
     * @param surfaceHolder The surface object which the camera will draw
     *                      preview frames into.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // If the driver fails to open, the method returns with no handler, so nothing is decoded
        // until a later resume succeeds.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // Reusing an existing handler stops a second decode loop from starting when this is
        // reached twice.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
    }
    /**
     * Read from the "intentType" extra. 0 selects coupon mode; a data URL whose type is 2 forces
     * 1.
     */
    int intentType = 0;

    private void resetStatusView() {
        viewfinderView.setVisibility(View.VISIBLE);
        lastResult = null;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * findByPluSuccess and findByPluFail below are the callbacks that pass the reply to uiHandler.
     */
    public void requestGetNetData(String plu){
        requestNetDataHande(new findByPluNetHelper(this, plu,"CaptureActivityPortrait"));
    }

    public void findByPluSuccess(String jsonString){
        // result must be stored before the message is posted, because uiHandler parses it when
        // message 0 arrives.
        result=jsonString;
        uiHandler.sendEmptyMessage(0);
        LogUtil.e("miao", result);
    }
    public void findByPluFail(int failureStatus){
        // The failure status is not used; every failure shows the same not-found dialog.
        uiHandler.sendEmptyMessage(1000);
    }
}
