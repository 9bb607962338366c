/*
 * Exercises the recycling basket on ThreeLevelPage. Goods opened from SecondaryPage join a SQLite
 * basket, counts and totals follow +, − and delete, and 投递 hands off to ScannerActivity, whose
 * scanned box code submits the basket. Static helpers open the basket for a sort and row, read row
 * texts, feed a scan result back and press dialog buttons. Tests then check the screen, the
 * DataBaseDao rows, toasts, and the orders kept by the inherited server. Basket rows persist
 * between basket() calls within a test, so earlier calls set up later ones.
 */
package com.bralenor.environmentalprotection;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralenor.environmentalprotection.db.DataBaseDao;
import com.bralenor.environmentalprotection.ui.SecondaryPage;
import com.bralenor.environmentalprotection.ui.ThreeLevelPage;
import com.bralenor.environmentalprotection.ui.base.LoginAty;
import com.bralenor.environmentalprotection.utils.Constant;
import com.bralenor.environmentalprotection.zxing.ScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mylhyl.zxing.scanner.ScannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import trashsort.StandInServer;

import static com.bralenor.environmentalprotection.TestSupport.click;
import static com.bralenor.environmentalprotection.TestSupport.settle;
import static com.bralenor.environmentalprotection.TestSupport.texts;
import static com.bralenor.environmentalprotection.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BasketTest extends ServerTest {

    /** Opens the basket as SecondaryPage does for goods row of sort pid. */
    static ThreeLevelPage basket(String pid, int row) {
        // Builds the goods page through HomeTest.goodsOf, clicks the row, and builds
        // ThreeLevelPage from the intent that page started for result. Opening the basket this way
        // by itself puts the goods row in the basket.
        SecondaryPage page = HomeTest.goodsOf(new Intent(RuntimeEnvironment.getApplication(), SecondaryPage.class)
                .putExtra("title", "t").putExtra("pid", pid));
        shadowOf((ListView) page.findViewById(R.id.lv_Secondary)).performItemClick(row);
        ThreeLevelPage basket = Robolectric.buildActivity(ThreeLevelPage.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        // settle() lets the basket's queued work finish before its views are read.
        settle();
        return basket;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of every basket row, as the list's adapter draws them. */
    static List<String> rows(ThreeLevelPage b) {
        ListView lv = (ListView) b.findViewById(R.id.lv_Goods);
        List<String> out = new ArrayList<>();
        // Each adapter position is drawn fresh with no convert view, so every row is read whether
        // or not the ListView has laid it out; all texts go into one flat list.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) out.addAll(texts(lv.getAdapter().getView(i, null, lv)));
        return out;
    }

    /** Delivers a scanned code to the basket as ScannerActivity would, started by 投递. */
    static void scan(ThreeLevelPage b, String code) {
        click(b.findViewById(R.id.btn_Submit));
        ShadowActivity.IntentForResult toScanner = shadowOf(b).getNextStartedActivityForResult();
        assertEquals(ScannerActivity.class.getName(), toScanner.intent.getComponent().getClassName());
        // The basket must start the scanner for result with request code 188, and the same intent
        // is used when the result is handed back.
        assertEquals(188, toScanner.requestCode);
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, toScanner.intent).setup().get();
        ((ScannerView) scanner.findViewById(R.id.scanner_view)).deliver(new Result(code, null, null, BarcodeFormat.QR_CODE));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        shadowOf(b).receiveResult(toScanner.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        settle();
    }

    // Job 4: chosen goods join the SQLite basket with count 1 (or their stored count); the list shows every row.
    @Test
    public void chosenGoodsJoinTheBasketWithCountOneOrTheirStoredCount() {
        ThreeLevelPage bottle = basket("1", 0);
        assertEquals("塑料瓶", text(bottle, R.id.tv_select));
        // A new goods row is stored with count 1; + raises it to 2 before btn_Continue closes the
        // page.
        assertEquals("1", text(bottle, R.id.et_Number));
        click(bottle.findViewById(R.id.btn_Add));
        click(bottle.findViewById(R.id.btn_Continue));
        assertTrue(bottle.isFinishing());

        ThreeLevelPage paper = basket("2", 0);
        assertEquals("报纸", text(paper, R.id.tv_select));
        // The current goods come first under 当前, then older rows, with prices in fen: 报纸 100 × 1 =
        // 100 and 塑料瓶 5 × 2 = 10, so 3 pieces make 110 in all.
        assertEquals(Arrays.asList("当前", "报纸", "100分/公斤", "已选1公斤", "合计100分", "删除",
                "塑料瓶", "5分/个", "已选2个", "合计10分", "删除"), rows(paper));
        assertEquals("已选3", text(paper, R.id.tv_Total_Number));
        assertEquals("总计110分", text(paper, R.id.tv_Total_Price));

        ThreeLevelPage again = basket("1", 0);
        // Reopening 塑料瓶 reads its stored count 2 without adding a second row, so the database
        // still holds two rows.
        assertEquals("2", text(again, R.id.et_Number));
        assertEquals("塑料瓶", rows(again).get(1));
        assertEquals(2, new DataBaseDao(again).selectAll().size());
    }

    // Rules: − is disabled at 1 and after − (also from a typed 1); totals follow +, −, delete; deleting the first row moves
    // the header on, and the row view keeps its height for the row it shows next.
    @Test
    public void countFloorTotalsAndDeleteAfterItsCollapse() {
        // Row 1 of sort 1 (塑料盆桶, 80 fen by the totals below) goes in first. 塑料瓶 at 5 fen then
        // becomes current with count 1, so − starts disabled.
        basket("1", 1);
        ThreeLevelPage b = basket("1", 0);
        assertFalse(b.findViewById(R.id.btn_Subtract).isEnabled());
        click(b.findViewById(R.id.btn_Add));
        click(b.findViewById(R.id.btn_Add));
        assertTrue(b.findViewById(R.id.btn_Subtract).isEnabled());
        // 3 × 5 + 80 = 95. Two presses of − bring the count back to 1, giving 5 + 80 = 85 and
        // disabling − again.
        assertEquals("总计95分", text(b, R.id.tv_Total_Price));
        click(b.findViewById(R.id.btn_Subtract));
        click(b.findViewById(R.id.btn_Subtract));
        assertEquals("1", text(b, R.id.et_Number));
        assertFalse(b.findViewById(R.id.btn_Subtract).isEnabled());
        assertEquals("已选2", text(b, R.id.tv_Total_Number));
        assertEquals("总计85分", text(b, R.id.tv_Total_Price));
        click(b.findViewById(R.id.btn_Add));
        ((TextView) b.findViewById(R.id.et_Number)).setText("1");
        click(b.findViewById(R.id.btn_Subtract));
        assertEquals("1", text(b, R.id.et_Number));
        assertFalse(b.findViewById(R.id.btn_Subtract).isEnabled());
        assertEquals("总计85分", text(b, R.id.tv_Total_Price));

        ListView lv = (ListView) b.findViewById(R.id.lv_Goods);
        // Delete starts a collapse animation while the adapter still holds both rows; 700 ms of
        // looper time lets it end and the row leave.
        lv.getChildAt(0).findViewById(R.id.tv_selected_Del).performClick();
        assertEquals(2, lv.getAdapter().getCount());
        assertNotNull(lv.getChildAt(0).getAnimation());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(1, lv.getAdapter().getCount());
        // Deleting the current row makes the remaining 塑料盆桶 current, and the reused row view must
        // not keep the collapsed zero height.
        assertEquals("塑料盆桶", text(b, R.id.tv_select));
        assertEquals("总计80分", text(b, R.id.tv_Total_Price));
        assertTrue(lv.getChildAt(0).getLayoutParams().height != 0);
        click(lv.getChildAt(0).findViewById(R.id.tv_selected_Del));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // Deleting the last row empties the list and zeroes the total, while the header still
        // names 塑料盆桶.
        assertEquals(0, lv.getAdapter().getCount());
        assertEquals("塑料盆桶", text(b, R.id.tv_select));
        assertEquals("总计0分", text(b, R.id.tv_Total_Price));
    }

    // Job 5: 投递 → scanner (188) → the box's code; the server stores the order and the basket empties behind the dialog.
    @Test
    public void deliveryScansTheBoxAndSubmitsTheBasket() {
        TestSupport.signIn("zhangsan", "123456");
        basket("1", 1);
        ThreeLevelPage b = basket("1", 0);
        click(b.findViewById(R.id.btn_Add));
        int before = server.orders().size();
        // The basket holds 塑料瓶 × 2 (10 fen) and 塑料盆桶 (80 fen), 90 in all; the current row is the
        // first goods entry sent.
        scan(b, "BOX-0001");
        waitFor(() -> server.orders().size() == before + 1);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("录入成功，请等待平台回收确认"));
        StandInServer.Order o = server.orders().get(before);
        assertEquals(Arrays.asList("1", "2", "BOX-0001", "90"), Arrays.asList(o.uid, o.type, o.boxcode, o.totalprice));
        Map<String, String> first = o.goods.get(0);
        assertEquals(Arrays.asList("1", "101", "2", "5", "10"), Arrays.asList(first.get("columnid1"),
                first.get("columnid2"), first.get("count"), first.get("piece"), first.get("sumprice")));
        assertEquals(2, o.goods.size());
        // The toast, the emptied database, the dialog, and RESULT_OK after 确认 all follow a stored
        // order.
        assertEquals("投递成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new DataBaseDao(b).selectAll().isEmpty());
        clickDialog("确认");
        assertTrue(b.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
    }

    /** Clicks the button of the latest dialog that reads label. */
    static void clickDialog(String label) {
        // findViewsWithText matches any text containing label, ignoring case, so each hit is
        // checked for an exact match; every exact match is clicked.
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (((TextView) v).getText().toString().equals(label)) click(v);
    }

    // Rule: with no box chosen the scan stops at the dialog (前往 → login when signed out) and nothing is sent.
    @Test
    public void deliveryWithoutABoxStopsAtTheDialogAndSendsNothing() {
        // userID -1 is the signed-out case this rule covers, so 前往 must lead to LoginAty.
        Constant.userID = "-1";
        ThreeLevelPage b = basket("1", 0);
        scan(b, "BOX-0001");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请到个人中心选择回收箱后，重新投递"));
        clickDialog("前往");
        assertEquals(LoginAty.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        settle();
        // No order request was made, and the basket still holds its one row.
        assertFalse(server.requests().contains("order/submitorder.php"));
        assertEquals(1, new DataBaseDao(b).selectAll().size());
    }

    // Rule: an unknown box code is refused: the server's msg shows, no order is stored and the basket stays.
    @Test
    public void refusedOrderShowsTheServersMsgAndKeepsTheBasket() {
        TestSupport.signIn("zhangsan", "123456");
        ThreeLevelPage b = basket("1", 0);
        int before = server.orders().size();
        scan(b, "BOX-9999");
        // The server refuses BOX-9999 and its msg shows as a toast; no order is stored and the
        // basket row stays.
        waitFor(() -> "回收箱不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server.orders().size());
        assertEquals(1, new DataBaseDao(b).selectAll().size());
        assertFalse(b.isFinishing());
    }
}
