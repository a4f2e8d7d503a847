/*
 * Drives the barcode scanner screen against the test shop backend: each test builds the scanner,
 * runs its surface callback by hand, then feeds a synthetic camera frame that holds a barcode. The
 * frame goes through the app's own camera manager and decoder, and the decoded code then opens the
 * product page, shows an alert, or is returned to the caller. setUp starts the backend and
 * registers one back-facing camera with the shadow before any scanner is built, so the scanner has
 * a camera to open. The remaining tests cover typing a code by hand, the guide page, the scan
 * history list, and the scan-list and favourites databases.
 */
package com.dorritor.ru.catalogue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.appsflyer.AppsFlyerLib;
import com.dorritor.ru.catalogue.activity.CaptureActivityPortrait;
import com.dorritor.ru.catalogue.activity.HistoryRecordActivity;
import com.dorritor.ru.catalogue.activity.InputQRCodeActivity;
import com.dorritor.ru.catalogue.activity.SuperWebviewActivity;
import com.dorritor.ru.catalogue.activity.WebViewContentActivityBack;
import com.dorritor.ru.catalogue.common.UserHelper;
import com.dorritor.ru.catalogue.db.StockHistoryRecordDB;
import com.dorritor.ru.catalogue.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import shopbackend.ShopBackend;

import static com.dorritor.ru.catalogue.SuperWebviewActivityTest.screenOf;
import static com.dorritor.ru.catalogue.WebViewContentActivityTest.alert;
import static com.dorritor.ru.catalogue.WebViewContentActivityTest.field;
import static com.dorritor.ru.catalogue.WebViewContentActivityTest.nextStarted;
import static com.dorritor.ru.catalogue.WebViewContentActivityTest.waitFor;
import static com.dorritor.ru.catalogue.WebViewContentActivityTest.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scanner with the camera's shadow: frames made here go through the app's own camera and decode path. */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    /**
     * Preview size forced onto the camera; the frame buffer's length and the barcode's placement
     * below are both derived from it.
     */
    private static final int WIDTH = 320, HEIGHT = 240;
    private Context app;

    @Before
    public void setUp() throws Exception {
        ShopBackend.start();
        app = RuntimeEnvironment.getApplication();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Any source a MediaPlayer opens gets a 150 ms length and no preparation delay from the
        // shadow, so media the screen loads doesn't fail under the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
    }

    private ActivityController<CaptureActivityPortrait> scanner(Intent intent) {
        ActivityController<CaptureActivityPortrait> controller = Robolectric.buildActivity(CaptureActivityPortrait.class, intent).setup();
        CaptureActivityPortrait screen = controller.get();
        // Under Robolectric setup() doesn't create a real surface, so surfaceCreated is called by
        // hand with the preview view's holder.
        screen.surfaceCreated(((SurfaceView) screen.findViewById(R.id.preview_view)).getHolder());
        return controller;
    }

    private Intent scan() {
        // The two extras set the scan mode every test shares; a test adds further extras to this
        // intent when it needs another mode.
        return new Intent(app, CaptureActivityPortrait.class).putExtra("type", 0).putExtra("intentType", 1);
    }

    /** A preview frame (NV21) whose luminance plane shows the text as an EAN-13 barcode, passed to the camera's callback. */
    static void showToCamera(String text) throws Exception {
        // Reads, by reflection, the camera the manager holds; the manager is reached through its
        // static get(), so this is the camera the open scanner uses.
        Camera camera = (Camera) field(CameraManager.get(), "camera");
        Camera.Parameters parameters = camera.getParameters();
        // The preview size is set to the frame's dimensions, so the camera reports the same width
        // and height the buffer below is laid out with.
        parameters.setPreviewSize(WIDTH, HEIGHT);
        camera.setParameters(parameters);
        // Encodes the text as an EAN-13 matrix 280 wide and 80 high, leaving a 20-pixel margin on
        // each side of the 320-pixel frame.
        BitMatrix code = new MultiFormatWriter().encode(text, BarcodeFormat.EAN_13, WIDTH - 40, 80);
        // NV21 holds a full-size luminance plane followed by interleaved chroma at a quarter size:
        // 320 * 240 * 3 / 2 = 115200 bytes.
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        // 0xFF makes every luminance byte white, so only the bars written below are dark.
        java.util.Arrays.fill(frame, (byte) 0xFF);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Writes only into the luminance plane, shifted 20 pixels right and 80 down;
                    // rows 80 to 159 stay inside the 240-row frame and columns 20 to 299 inside
                    // its 320-pixel width.
                    frame[(y + 80) * WIDTH + x + 20] = 0;
                }
            }
        }
        // Hands the frame to whatever preview callback the app registered on this camera, as a
        // real camera would deliver it.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    @Test
    public void priceTagCodeOpensTheProductPage() throws Exception {
        ActivityController<CaptureActivityPortrait> controller = scanner(scan());
        // Opening the scanner is expected to set the carried-cart flag to Y; destroying it at the
        // end sets it back to N.
        assertEquals("Y", UserHelper.getInstance(app).getCarriedCart());
        // The backend knows this code, so the lookup opens the product page with the style id, the
        // scanned code and the full SKU as extras.
        showToCamera("2004412340004");
        // The lookup runs asynchronously, so the test waits until an activity has been started
        // before reading it.
        waitForStart();
        Intent product = nextStarted();
        assertEquals(SuperWebviewActivity.class.getName(), screenOf(product));
        assertEquals("E441234000", product.getStringExtra("key1"));
        assertEquals("2004412340004", product.getStringExtra("plu"));
        assertEquals("E441234000-09-M", product.getStringExtra("productSku"));
        // The scan is also logged as an attribution event; only the newest one is checked.
        List<Map<String, Object>> events = AppsFlyerLib.getInstance().getEvents();
        assertEquals("af_scan_uq", events.get(events.size() - 1).get("eventName"));
        controller.pause().stop().destroy();
        assertEquals("N", UserHelper.getInstance(app).getCarriedCart());
    }

    @Test
    public void unknownProductSaysSoAndScanningGoesOn() throws Exception {
        CaptureActivityPortrait screen = scanner(scan()).get();
        // A well-formed code the backend doesn't know gives the not-found alert; confirming it and
        // idling the main looper lets scanning resume before the next frame arrives.
        showToCamera("2009999999997");
        waitFor(() -> "Товар не найден".equals(alert()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // This code is expected to give the commodityTag message instead of opening a product.
        showToCamera("4601234567893");
        waitFor(() -> app.getString(R.string.commodityTag).equals(alert()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        // After both alerts are confirmed the viewfinder still shows, so scanning carries on.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.viewfinder_view).getVisibility());
        // Back is sent as a down and up pair, as a device sends it, and the screen finishes.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void scanForThePageReturnsTheCode() throws Exception {
        // With the xiaoyou extra the scanner finishes with RESULT_OK and returns the decoded code
        // under imgcode instead of looking it up.
        CaptureActivityPortrait screen = scanner(scan().putExtra("xiaoyou", 1)).get();
        showToCamera("4601234567893");
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("4601234567893", shadowOf(screen).getResultIntent().getStringExtra("imgcode"));
    }

    @Test
    public void codeTypedByHandIsLookedUp() throws Exception {
        CaptureActivityPortrait scanner = scanner(scan()).get();
        // The scanner's confirm button opens the manual entry screen.
        scanner.findViewById(R.id.confirmBtn).performClick();
        Intent typing = nextStarted();
        assertEquals(InputQRCodeActivity.class.getName(), screenOf(typing));
        InputQRCodeActivity screen = Robolectric.buildActivity(InputQRCodeActivity.class, typing).setup().get();
        // Confirming with the field still empty only shows the inputCode toast.
        screen.findViewById(R.id.confirmBtn).performClick();
        assertEquals(app.getString(R.string.inputCode), ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.code_edit)).setText("2004506780006");
        // A known code typed by hand goes through the same lookup as a scanned one and opens the
        // product with its SKU.
        screen.findViewById(R.id.confirmBtn).performClick();
        waitForStart();
        assertEquals("E450678000-00-S", nextStarted().getStringExtra("productSku"));
        ((EditText) screen.findViewById(R.id.code_edit)).setText("2000000000008");
        // An unknown typed code gives the same not-found alert as an unknown scan.
        screen.findViewById(R.id.confirmBtn).performClick();
        waitFor(() -> "Товар не найден".equals(alert()));
    }

    @Test
    public void howToPageAndHistoryListOpenAndClear() throws Exception {
        CaptureActivityPortrait scanner = scanner(scan()).get();
        scanner.findViewById(R.id.showMethodBtn).performClick();
        Intent guide = nextStarted();
        assertEquals(WebViewContentActivityBack.class.getName(), screenOf(guide));
        // The guide address is pinned exactly.
        assertEquals("https://shop-guide.example/ru/guideru/process.html", guide.getStringExtra("url"));

        StockHistoryRecordDB db = new StockHistoryRecordDB(app);
        db.open();
        // One record is written straight into the table, so the history list must show exactly one
        // row.
        db.addRecord("E441234000", "Джинсы прямые", "https://img.example/e441234.jpg", "", "", "", "2990");
        db.close();
        scanner.findViewById(R.id.history_record_Btn).performClick();
        Intent history = nextStarted();
        assertEquals(HistoryRecordActivity.class.getName(), screenOf(history));
        HistoryRecordActivity list = Robolectric.buildActivity(HistoryRecordActivity.class, history).setup().get();
        ListView records = list.findViewById(R.id.listView);
        assertEquals(1, records.getAdapter().getCount());
        // Tapping that row reopens the product by its id.
        records.performItemClick(null, 0, 0);
        assertEquals("E441234000", nextStarted().getStringExtra("key1"));
        list.findViewById(R.id.clear_btn).performClick();
        // Clearing asks for confirmation; the dialog's right-hand button confirms, after which the
        // empty-list text shows and the table holds nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.notRecord_text).getVisibility());
        db.open();
        assertTrue(db.getAll().isEmpty());
        db.close();
    }

    @Test
    public void scanListKeepsTheNewestAndFavouritesDeleteByRow() {
        com.dorritor.ru.catalogue.db.SweepSearchDB sweeps = new com.dorritor.ru.catalogue.db.SweepSearchDB(app);
        sweeps.open();
        // Twenty-four scans are added but only 21 are kept, newest first: E24 leads, E4 comes
        // last, and E1 to E3 are dropped.
        for (int i = 1; i <= 24; i++) {
            com.dorritor.ru.catalogue.bean.SweepBean scanned = new com.dorritor.ru.catalogue.bean.SweepBean();
            scanned.productId = "E" + i;
            sweeps.addsweep(scanned);
        }
        List<com.dorritor.ru.catalogue.bean.SweepBean> kept = sweeps.getAll();
        sweeps.close();
        assertEquals(21, kept.size());
        assertEquals("E24", kept.get(0).productId);
        assertEquals("E4", kept.get(20).productId);

        com.dorritor.ru.catalogue.db.FavoriteDB favourites = new com.dorritor.ru.catalogue.db.FavoriteDB(app);
        favourites.open();
        favourites.insertdata("E441234", "Джинсы прямые", "2990", "https://img.example/e441234.jpg");
        favourites.open();
        // The single inserted row gets id 1 in the test's empty database, so deleting row 1
        // empties the table.
        favourites.deleteRecord(1);
        assertEquals(0, favourites.getAll().getCount());
        favourites.close();
    }
}
