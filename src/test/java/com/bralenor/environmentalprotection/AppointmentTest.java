/*
 * Exercises the booking screen under Robolectric: sort picking through ClassifyList, the date
 * popup and time sheet, photo and voice attachments, validation and the upload. Each test builds
 * AppointmentActivity and waits for its loading dialog to close. Small helpers then fill fields by
 * clicking views and by handing results back through the activity shadow. The checks read the
 * screen, toasts, dialogs, and the requests and stored orders kept by the inherited server field.
 * A MediaRecorder shadow leaves a real file on stop, so a recorded note can be uploaded and
 * compared byte for byte.
 */
package com.bralenor.environmentalprotection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralenor.environmentalprotection.ui.AppointmentActivity;
import com.bralenor.environmentalprotection.ui.ClassifyList;
import com.bralenor.environmentalprotection.ui.MainActivity;
import com.bralenor.environmentalprotection.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import trashsort.StandInServer;

import static com.bralenor.environmentalprotection.TestSupport.click;
import static com.bralenor.environmentalprotection.TestSupport.texts;
import static com.bralenor.environmentalprotection.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Config line puts RecorderWritingFile in place for every MediaRecorder in these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppointmentTest.RecorderWritingFile.class)
public class AppointmentTest extends ServerTest {

    /**
     * After the shadow's own stop, the recorder's output path gets a short fixed byte string, so
     * each recording leaves a file behind; the submit test compares the uploaded tvedio bytes with
     * exactly this string.
     */
    @Implements(MediaRecorder.class)
    public static class RecorderWritingFile extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try {
                Files.write(new File(getOutputPath()).toPath(), "#!AMR\nvoice".getBytes());
            } catch (Exception e) {
                // The write failure is rethrown unchecked because the overridden stop() declares
                // no checked exceptions.
                throw new RuntimeException(e);
            }
        }
    }

    @Before
    public void setUp() {
        // Every test runs as user 1, which the submit test expects back as the order's uid.
        Constant.userID = "1";
    }

    private AppointmentActivity open() {
        AppointmentActivity a = Robolectric.buildActivity(AppointmentActivity.class).setup().get();
        waitLoaded();
        return a;
    }

    /**
     * Returns once the most recent dialog is no longer showing, which after opening is the
     * activity's loading dialog; it needs some dialog to have been shown already.
     */
    private void waitLoaded() {
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private TextView text(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    /**
     * Drives the two sort pickers by returning a result with extra position, as the chooser would.
     * A negative index skips that level, so pick(a, -1, 1) changes only the second level. Only the
     * first level is followed by a wait, since that choice loads the second-level sorts behind a
     * dialog.
     */
    private void pick(Activity a, int first, int second) {
        if (first >= 0) {
            click(a.findViewById(R.id.ll_one_level));
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("position", first));
            waitLoaded();
        }
        if (second >= 0) {
            click(a.findViewById(R.id.ll_two_level));
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("position", second));
        }
    }

    /**
     * Depth-first search, root included, for the first TextView whose whole text equals s exactly;
     * returns null when nothing matches.
     */
    private static TextView byText(View root, String s) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(s)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = byText(((ViewGroup) root).getChildAt(i), s);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Opens the time sheet from tv_Time and taps the row whose text is which, such as 上午 or 下午.
     */
    private void chooseTime(Activity a, String which) {
        click(a.findViewById(R.id.tv_Time));
        click(byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), which));
    }

    private void commit(Activity a) {
        click(a.findViewById(R.id.btn_commit));
    }

    /**
     * Writes an 8×8 ARGB PNG into file, so the activity finds a decodable image where a camera or
     * gallery result points.
     */
    private File png(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // job 1: tile 8 opens the booking; sorts from the server through ClassifyList, price in yuan, bargain row
    @Test
    public void sortsComeFromTheServerAndArePickedInClassifyList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_eight)).getText().length() > 0);
        click(main.findViewById(R.id.ll_eight));
        // Tile 8 only has to start the booking screen; open() then builds a separate
        // AppointmentActivity of its own.
        assertEquals(AppointmentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        AppointmentActivity a = open();
        click(a.findViewById(R.id.ll_two_level));
        // Before a first level is chosen, tapping the second level only shows a toast and starts
        // nothing.
        assertEquals("请选择一级分类", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        click(a.findViewById(R.id.ll_one_level));
        Intent first = shadowOf(a).getNextStartedActivityForResult().intent;
        ClassifyList list = Robolectric.buildActivity(ClassifyList.class, first).setup().get();
        assertTrue(texts(list).containsAll(Arrays.asList("一级分类", "塑料", "纸类", "金属", "玻璃", "织物", "电器")));
        ListView lv = (ListView) list.findViewById(R.id.lv_classify);
        // Row 5 is 电器, the sixth entry listed above; ClassifyList finishes with RESULT_OK, and its
        // result intent is handed back to the booking screen by hand.
        lv.performItemClick(lv.getChildAt(5), 5, 5);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        shadowOf(a).receiveResult(first, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("电器", text(a, R.id.tv_one_level).getText().toString());
        waitLoaded();
        // Choosing a first level fetched the second-level sorts, which shows in the recorded
        // request path.
        assertTrue(server.requests().contains("sort/get2subscribe.php"));

        click(a.findViewById(R.id.ll_two_level));
        Intent second = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("二级分类", second.getStringExtra("Title"));
        assertEquals(Arrays.asList("电视机", "洗衣机", "手机"), second.getStringArrayListExtra("list"));
        // Position 2 picks 手机, whose price shows in yuan per piece as 5.0/件 and which brings up
        // the bargain row.
        shadowOf(a).receiveResult(second, Activity.RESULT_OK, new Intent().putExtra("position", 2));
        assertEquals("手机", text(a, R.id.tv_two_level).getText().toString());
        assertEquals("5.0/件", text(a, R.id.tv_price).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_Bargain).getVisibility());
    }

    // job 2: the date popup (today preset, only today onwards) and the 上午/下午 sheet
    @Test
    public void dateComesFromTheBottomPickerAndTimeFromTheSheet() {
        AppointmentActivity a = open();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(a, R.id.tv_date).getText().toString());
        click(a.findViewById(R.id.tv_date));
        // The date field opens a PopupWindow whose content view holds the DatePicker as child
        // index 1.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup root = (ViewGroup) popup.getContentView();
        DatePicker picker = (DatePicker) root.getChildAt(1);
        Calendar c = Calendar.getInstance();
        assertEquals(c.get(Calendar.DAY_OF_MONTH), picker.getDayOfMonth());
        // The minimum date is no later than now, so today stays selectable. Moving the picker
        // three days ahead and pressing 确定 must write that date back as yyyy-MM-dd.
        assertTrue(picker.getMinDate() <= System.currentTimeMillis());
        c.add(Calendar.DAY_OF_MONTH, 3);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        click(byText(root, "确定"));
        assertFalse(popup.isShowing());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()), text(a, R.id.tv_date).getText().toString());

        click(a.findViewById(R.id.tv_Time));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(texts(sheet.getWindow().getDecorView()).containsAll(Arrays.asList("上午", "下午", "取消")));
        click(byText(sheet.getWindow().getDecorView(), "下午"));
        assertFalse(sheet.isShowing());
        assertEquals("下午", text(a, R.id.tv_Time).getText().toString());
    }

    // job 3: the add cell takes a photo or picks one; the grid and the count follow
    @Test
    public void photosTakenOrPickedFillTheGrid() throws Exception {
        AppointmentActivity a = open();
        GridView grid = (GridView) a.findViewById(R.id.grid_photo);
        // With no photos the adapter holds only the add cell, so its count is 1.
        assertEquals(1, grid.getAdapter().getCount());
        click(grid.getAdapter().getView(0, null, grid));
        // Item 0 of the chooser dialog takes a photo and item 1 picks one from the gallery, as the
        // intent actions below show.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries no data; the image is expected in the EXTRA_OUTPUT file, so
        // the PNG is written there before the null result is delivered.
        png(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals("1", text(a, R.id.tv_photoSize).getText().toString());

        // After one photo, the add cell has moved to index 1.
        click(grid.getAdapter().getView(1, null, grid));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picked = png(new File(a.getFilesDir(), "picked.png"));
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals("2", text(a, R.id.tv_photoSize).getText().toString());
        // Two photos plus the add cell make three cells, and position 1 now holds the picked
        // photo's Bitmap.
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(grid.getAdapter().getItem(1) instanceof Bitmap);
    }

    /**
     * Holds the record button for millis of main-looper time. ACTION_DOWN goes first, then idleFor
     * advances the clock and runs anything scheduled meanwhile, then ACTION_UP is sent at the new
     * uptime, so the held length is read from the clock.
     */
    private void record(Activity a, long millis) {
        View button = a.findViewById(R.id.recordButton);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    // job 4: hold to record, the bar shows the length, a tap plays with the animation, 删除 hides it and it is not sent
    @Test
    public void heldButtonRecordsAVoiceNoteThatPlaysAndDeletes() {
        AppointmentActivity a = open();
        record(a, 4600);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_voice).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_HintVoice).getVisibility());
        // 4600 ms shows as 5 seconds, while the bar width uses 4.6. The width is 15% of the screen
        // plus 30% of it divided by 60 for each second held. On a 1080-pixel screen that is 162 +
        // 324 / 60 × 4.6 = 186.84, compared within 1 pixel.
        assertEquals("5\"", text(a, R.id.recorder_time).getText().toString());
        int width = a.getResources().getDisplayMetrics().widthPixels;
        assertEquals((int) (width * 0.15f) + (int) (width * 0.3f) / 60f * 4.6f,
                a.findViewById(R.id.recorder_length).getLayoutParams().width, 1);

        click(a.findViewById(R.id.recorder_length));
        // Tapping the bar plays the note, and its AnimationDrawable must be running.
        assertTrue(((AnimationDrawable) a.findViewById(R.id.id_recorder_anim).getBackground()).isRunning());

        click(a.findViewById(R.id.tv_delete));
        assertEquals(View.GONE, a.findViewById(R.id.ll_voice).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_HintVoice).getVisibility());
        pick(a, 0, 1);
        chooseTime(a, "上午");
        commit(a);
        waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        // The deleted note is not sent, so the last stored order has no files.
        assertTrue(server.orders().get(server.orders().size() - 1).files.isEmpty());
    }

    // jobs 5 and 6: every field, the photo, the voice and the location reach the server; the dialog closes the screen
    @Test
    public void submitUploadsTheBookingWithFilesAndLocation() throws Exception {
        // The location is set as the last known GPS position before the activity opens, and the
        // order must carry these coordinates.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(36.07);
        fix.setLongitude(120.38);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        AppointmentActivity a = open();
        // Sort 1/102 with count 4 is stored below with sumprice 320 fen, that is 80 fen per kilo.
        pick(a, 0, 1);
        ((EditText) a.findViewById(R.id.et_Number)).setText("4");
        chooseTime(a, "下午");
        ((EditText) a.findViewById(R.id.et_Remarks)).setText("放在门口");
        click(a.findViewById(R.id.rb_Donate2));
        GridView grid = (GridView) a.findViewById(R.id.grid_photo);
        click(grid.getAdapter().getView(0, null, grid));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = png(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        record(a, 3000);

        commit(a);
        waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        StandInServer.Order o = server.orders().get(server.orders().size() - 1);
        // Expected in order: uid 1 from setUp, type 1, status 0, timezone 2 for 下午, the remarks,
        // donate 2 from rb_Donate2, then the longitude and latitude.
        assertEquals(Arrays.asList("1", "1", "0", "2", "放在门口", "2", "120.38", "36.07"),
                Arrays.asList(o.uid, o.type, o.status, o.timezone, o.vnote, o.donate, o.longti, o.lati));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The date field was left at today, and 下午 is sent as 14:00:00.
        assertEquals(today + " 14:00:00", o.visittime);
        assertEquals("{columnid1=1, columnid2=102, count=4, piece=公斤, sumprice=320}", o.goods.get(0).toString());
        assertEquals("320", o.totalprice);
        // The photo goes first as img1 with its exact bytes, then the voice note as tvedio.
        assertEquals(2, o.files.size());
        assertEquals("img1", o.files.get(0).field);
        assertTrue(Arrays.equals(Files.readAllBytes(photo.toPath()), o.files.get(0).data));
        assertEquals("tvedio", o.files.get(1).field);
        assertEquals("#!AMR\nvoice", new String(o.files.get(1).data));

        // The success dialog's first text begins with 预约成功, and its 确认 button finishes the booking
        // screen.
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(texts(done.getWindow().getDecorView()).get(0).startsWith("预约成功"));
        click(byText(done.getWindow().getDecorView(), "确认"));
        assertTrue(a.isFinishing());
    }

    // rule: missing sorts, time or asked price (bargain row shown) are refused before any upload; an empty count becomes 1
    @Test
    public void incompleteBookingIsRefusedWithoutSending() {
        AppointmentActivity a = open();
        // An empty booking is refused, and on the way the empty count field is filled with 1.
        commit(a);
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(a, R.id.et_Number).getText().toString());
        // Each step fills one more gap. First come sorts without a time. Next a new first level
        // leaves the second level empty. Last, 电器/手机 shows a bargain row whose asked price is
        // still blank.
        pick(a, 0, 0);
        commit(a);
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        chooseTime(a, "上午");
        pick(a, 1, -1);
        commit(a);
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        pick(a, 5, 2);
        // Resetting toasts makes the last assertion see a fresh refusal rather than the one left
        // from before.
        ShadowToast.reset();
        commit(a);
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        // settle() runs queued work first, so a late upload would show up in the request list.
        assertFalse(server.requests().contains("order/submitsubscribe.php"));
    }

    // rule: a failed upload is told; closing the screen while one runs drops its answer
    @Test
    public void failedUploadIsToldAndClosingDropsARunningOne() {
        ActivityController<AppointmentActivity> c = Robolectric.buildActivity(AppointmentActivity.class).setup();
        waitLoaded();
        pick(c.get(), 0, 1);
        chooseTime(c.get(), "上午");
        int before = server.orders().size();
        // Commit and the activity's pause, stop and destroy all happen while this thread holds the
        // server object's monitor. The order is still stored afterwards, yet no toast appears for
        // the destroyed screen.
        synchronized (server) {
            commit(c.get());
            c.pause().stop().destroy();
        }
        waitFor(() -> server.orders().size() == before + 1);
        TestSupport.settle();
        assertNull(ShadowToast.getTextOfLatestToast());

        AppointmentActivity b = open();
        pick(b, 0, 1);
        chooseTime(b, "上午");
        // With the server stopped the upload fails, the network-error toast appears, and the
        // screen stays open for another try.
        server.stop();
        commit(b);
        waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(b.isFinishing());
    }

    // rule: a new first level clears the second level, price and asked price; the bargain row follows discuss
    @Test
    public void changedFirstLevelClearsTheSecondAndDiscussDrivesTheBargainRow() {
        AppointmentActivity a = open();
        pick(a, 5, 2);
        ((EditText) a.findViewById(R.id.et_Bargain)).setText("3");
        // After an asked price of 3 on 电器/手机, choosing 织物 clears the second level, the price and
        // the asked price together.
        pick(a, 4, -1);
        assertEquals("织物", text(a, R.id.tv_one_level).getText().toString());
        assertEquals(Arrays.asList("", "", ""), Arrays.asList(text(a, R.id.tv_two_level).getText().toString(),
                text(a, R.id.tv_price).getText().toString(), text(a, R.id.et_Bargain).getText().toString()));
        click(a.findViewById(R.id.ll_two_level));
        // 织物 offers two second-level sorts; position 1 hides the bargain row and position 0 shows
        // it again at 0.5/件.
        assertEquals(Arrays.asList("旧衣服", "床上用品"), shadowOf(a).getNextStartedActivityForResult().intent.getStringArrayListExtra("list"));
        pick(a, -1, 1);
        assertEquals(View.GONE, a.findViewById(R.id.ll_Bargain).getVisibility());
        pick(a, -1, 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_Bargain).getVisibility());
        assertEquals("0.5/件", text(a, R.id.tv_price).getText().toString());
    }

    // rule: total = yuan price × count × 100 (an empty count is 1); the asked price is sent only with the bargain row
    @Test
    public void totalAndAskedPriceAreSentInFen() {
        int before = server.orders().size();
        AppointmentActivity a = open();
        pick(a, 5, 2);
        chooseTime(a, "上午");
        ((EditText) a.findViewById(R.id.et_Bargain)).setText("3.5");
        commit(a);
        waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        StandInServer.Order o = server.orders().get(before);
        // 手机 at 5.0 yuan with the empty count taken as 1 gives 5.0 × 1 × 100 = 500 fen. The asked
        // 3.5 yuan becomes 350, and the count is sent as 1.
        assertEquals(Arrays.asList("500", "350", "1"), Arrays.asList(o.totalprice, o.askedprice, o.goods.get(0).get("count")));

        AppointmentActivity b = open();
        pick(b, 0, 1);
        chooseTime(b, "上午");
        ((EditText) b.findViewById(R.id.et_Number)).setText("3");
        ((EditText) b.findViewById(R.id.et_Bargain)).setText("9");
        commit(b);
        waitFor(() -> server.orders().size() == before + 2);
        o = server.orders().get(before + 1);
        // For sort 1/102 with count 3 the total is 3 × 80 = 240 fen. That sort hides the bargain
        // row, so the typed 9 is not sent and askedprice is 0.
        assertEquals(Arrays.asList("240", "0"), Arrays.asList(o.totalprice, o.askedprice));
    }
}
