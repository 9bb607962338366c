/*
 * Drives the merchant-billing and payment flows end to end in Robolectric against the test server
 * that ServerTest starts fresh for each test. A merchant scans or enters a customer and sends a
 * bill from GatheringActivity. The buyer's app finds that bill through PollingExamineService or a
 * push broadcast and opens OrderActivity, then pays it in PayActivity. The tests then check the
 * points the server moved and the takings and expenses lists. The helpers share the
 * ShadowApplication's queue of started activities, so drain() must empty it before opened() reads
 * the next intent.
 */
package com.bralenor.environmentalprotection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralenor.environmentalprotection.entities.OrderInfoEntities;
import com.bralenor.environmentalprotection.ui.PollingExamineService;
import com.bralenor.environmentalprotection.ui.center.GatheringActivity;
import com.bralenor.environmentalprotection.ui.center.IncomeAndExpensesActivity;
import com.bralenor.environmentalprotection.ui.center.MerchantCharge;
import com.bralenor.environmentalprotection.ui.center.OrderActivity;
import com.bralenor.environmentalprotection.ui.center.PayActivity;
import com.bralenor.environmentalprotection.ui.center.PersonalCenter;
import com.bralenor.environmentalprotection.utils.AppManager;
import com.bralenor.environmentalprotection.utils.Constant;
import com.bralenor.environmentalprotection.utils.Variable;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mylhyl.zxing.scanner.ScannerView;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import trashsort.StandInServer;

import static com.bralenor.environmentalprotection.TestSupport.click;
import static com.bralenor.environmentalprotection.TestSupport.settle;
import static com.bralenor.environmentalprotection.TestSupport.signIn;
import static com.bralenor.environmentalprotection.TestSupport.texts;
import static com.bralenor.environmentalprotection.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MerchantPayTest extends ServerTest {
    /**
     * Shadow of the application, used to read activities and popups started by any component, not
     * only by one activity.
     */
    ShadowApplication app;

    @Before
    public void setUp() {
        // The app keeps a global Variable.Pay flag and an AppManager activity stack across tests
        // in the same JVM. Clearing both here stops a bill screen or PersonalCenter left by an
        // earlier test from blocking a new bill or keeping order screens open on a push click.
        app = shadowOf(RuntimeEnvironment.getApplication());
        Variable.Pay = false;
        AppManager m = AppManager.getInstance();
        while (m.getTopActivity() != null) {
            m.removeActivity(m.getTopActivity());
        }
    }

    /**
     * Depth-first, pre-order search that tests the root itself first and returns the first match
     * or null. Non-ViewGroup views end the loop at once through the instanceof guard.
     */
    private static View find(View v, Predicate<View> p) {
        if (p.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), p);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /**
     * Matches on exact full text, so "600" does not match "600 积分".
     */
    private static TextView byText(View root, String s) {
        return (TextView) find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(s));
    }

    /**
     * Reads the window of the most recent dialog, whichever screen opened it.
     */
    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Inflates every row through the adapter into a throwaway LinearLayout, so texts() sees all
     * rows, not only those the ListView has laid out. Positions with a negative view type, which
     * ListView uses for header/footer and ignored items, are skipped.
     */
    private static ViewGroup rowViews(View root) {
        Adapter adapter = ((ListView) root.findViewById(R.id.lv_Details)).getAdapter();
        LinearLayout all = new LinearLayout(root.getContext());
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) >= 0) {
                all.addView(adapter.getView(i, null, all));
            }
        }
        return all;
    }

    private static List<String> rows(Activity a) {
        return texts(rowViews(a.getWindow().getDecorView()));
    }

    private MerchantCharge merchantCharge() {
        // Waits for a text ending in "可用积分" before clicking, so the profile has loaded from the
        // server before the merchant entry is used.
        PersonalCenter pc = Robolectric.buildActivity(PersonalCenter.class).setup().get();
        waitFor(() -> texts(pc).stream().anyMatch(t -> t.endsWith("可用积分")));
        click(pc.findViewById(R.id.tv_merchant_charge));
        Intent i = shadowOf(pc).getNextStartedActivity();
        assertEquals(MerchantCharge.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(MerchantCharge.class, i).setup().get();
    }

    private GatheringActivity bill(String name, String goods, String count, String points) {
        // Acts as seller id 3 without signing in, the same id the signed-in "shop1" gets as seller
        // in the first test.
        Constant.userID = "3";
        return send(new Intent(RuntimeEnvironment.getApplication(), GatheringActivity.class).putExtra("name", name), goods, count, points);
    }

    private GatheringActivity send(Intent scanned, String goods, String count, String points) {
        GatheringActivity g = Robolectric.buildActivity(GatheringActivity.class, scanned).setup().get();
        ((EditText) g.findViewById(R.id.et_GoodsName)).setText(goods);
        ((EditText) g.findViewById(R.id.et_GoodsCount)).setText(count);
        ((EditText) g.findViewById(R.id.et_Points)).setText(points);
        click(g.findViewById(R.id.btn_Gathering));
        return g;
    }

    private Intent pushShow() {
        // Empties the started-activity queue first, so opened() returns the intent this push
        // started and not a leftover one.
        drain();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_SHOW));
        return opened();
    }

    private void drain() {
        // The empty body is intentional: each call removes one queued intent until none remain.
        while (app.getNextStartedActivity() != null) {
        }
    }

    private Intent opened() {
        // Peeks without consuming while waiting, then takes the intent once it exists.
        waitFor(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    private ActivityController<PayActivity> payFrom(OrderActivity order, String points) {
        // Confirm shows a popup with the bill's points, for example "600 积分" for the 600-point
        // bill. Its "支付" button must dismiss the popup and start PayActivity for result with
        // request code 100.
        click(order.findViewById(R.id.tv_Confirm));
        PopupWindow pop = app.getLatestPopupWindow();
        assertTrue(pop.isShowing() && texts(pop.getContentView()).contains(points + " 积分"));
        click(byText(pop.getContentView(), "支付"));
        assertFalse(pop.isShowing());
        ShadowActivity.IntentForResult next = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(100, next.requestCode);
        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, next.intent).setup();
        InputMethodManager imm = (InputMethodManager) pay.get().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Waits for the soft keyboard so the pin box is ready before type() appends digits.
        waitFor(() -> shadowOf(imm).isSoftInputVisible());
        return pay;
    }

    private void type(PayActivity pay, String pin) {
        // Appends one character at a time, as keystrokes would, so listeners on the box see each
        // digit rather than one paste.
        EditText box = (EditText) pay.findViewById(R.id.txt_pin_entry2);
        for (char c : pin.toCharArray()) {
            box.append(String.valueOf(c));
        }
    }

    // job 1: the merchant scans the customer's code (nothing found: 未发现二维码) and bills him
    @Test
    public void merchantScansTheCustomerCodeAndBillsHim() {
        // Signs in as a merchant, since this test takes the merchant's side.
        signIn("shop1", "123456");
        MerchantCharge empty = merchantCharge();
        ((ScannerView) empty.findViewById(R.id.scanner_view)).deliver(null);
        assertEquals("未发现二维码", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
        assertNull(shadowOf(empty).getNextStartedActivity());

        MerchantCharge charge = merchantCharge();
        ((ScannerView) charge.findViewById(R.id.scanner_view)).deliver(new Result("lisi", null, null, BarcodeFormat.QR_CODE));
        Intent i = shadowOf(charge).getNextStartedActivity();
        assertEquals(GatheringActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(charge.isFinishing());

        GatheringActivity g = send(i, "酱油", "2", "40");
        assertEquals("lisi", text(g, R.id.tv_Customer));
        waitFor(g::isFinishing);
        assertEquals("收款订单已发送", ShadowToast.getTextOfLatestToast());
        // The newest bill is the last one the server recorded.
        StandInServer.Bill b = server.bills().get(server.bills().size() - 1);
        // Expected values: buyer id 2 for lisi, seller id 3 for shop1, the typed goods, count and
        // points, and a null pay time because nothing is paid yet.
        assertEquals(Arrays.asList("2", "3", "酱油", "2", "40", null),
                Arrays.asList(b.buyerid, b.sellerid, b.goodsname, b.goodscnt, b.usebonus, b.paytime));
    }

    // rule: GatheringActivity refuses empty fields without sending, and stays when the server refuses the customer or
    // cannot be reached
    @Test
    public void gatheringRefusesEmptyFieldsAndUnknownCustomers() {
        int before = server.bills().size();
        // Each triple blanks one field. The last uses a single space for points, so a blank-only
        // value also counts as empty.
        for (String[] f : new String[][]{{"", "1", "5"}, {"牛奶", "", "5"}, {"牛奶", "1", " "}}) {
            GatheringActivity g = bill("zhangsan", f[0], f[1], f[2]);
            assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
            assertFalse(g.isFinishing());
        }
        // Lets any pending request finish before checking that none of the three attempts reached
        // createorder.
        settle();
        assertFalse(server.requests().contains("shop/createorder.php"));

        // An unknown customer name makes the server refuse, so no bill is stored and the screen
        // stays open.
        GatheringActivity g = bill("nobody", "牛奶", "1", "5");
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(g.isFinishing());
        assertEquals(before, server.bills().size());
        // With the server down, the same valid bill must fail with the network toast and keep the
        // screen open.
        server.stop();
        GatheringActivity offline = bill("zhangsan", "牛奶", "1", "5");
        waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(offline.isFinishing());
    }

    // job 2: 历史 shows the takings (yuan), the rows (own payments red, minus, also in a reused row only those) and the
    // drawer's date filter (back closes only the drawer), which after a load-more asks its first page again
    @Test
    public void takingsShowTotalsRowsAndTheDateFilter() throws Exception {
        // Makes bill 3 a purchase by user 3 (shop1) itself, so shop1's history holds one payment
        // of its own next to its takings.
        server.bills().get(3).buyerid = "3";
        signIn("shop1", "123456");
        MerchantCharge a = merchantCharge();
        click(a.findViewById(R.id.tv_expenses));
        waitFor(() -> rows(a).size() > 0);
        // Totals appear to be shown in hundreds of points; the filtered total later reads 12 for
        // the single 1200-point row in range.
        assertEquals(Arrays.asList("40", "80"), Arrays.asList(text(a, R.id.tv_Total_Income), text(a, R.id.tv_Usable_Income)));
        List<String> rows = rows(a);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("660000000003", "酱油", "2024-05-22 11:00:40", "-30",
                "洗衣液", "1200", "大米5公斤", "2500", "矿泉水", "300")));
        int red = a.getResources().getColor(R.color.red);
        View list = rowViews(a.getWindow().getDecorView());
        // Only the shop's own payment (goods "酱油", shown as "-30") is red. A takings row such as
        // "1200" keeps its normal colour.
        assertEquals(Arrays.asList(red, red, false), Arrays.asList(byText(list, "-30").getCurrentTextColor(),
                byText(list, "酱油").getCurrentTextColor(), byText(list, "1200").getCurrentTextColor() == red));
        ListView history = (ListView) a.findViewById(R.id.lv_Details);
        View own = history.getAdapter().getView(1, null, history);
        assertEquals(red, ((TextView) own.findViewById(R.id.tv_GoodsName)).getCurrentTextColor());
        // Passing the red row as convertView to a takings position checks that the adapter resets
        // both colours instead of keeping red on a reused row.
        View reused = history.getAdapter().getView(2, own, history);
        assertEquals(Arrays.asList(false, false), Arrays.asList(((TextView) reused.findViewById(R.id.tv_GoodsName)).getCurrentTextColor() == red,
                ((TextView) reused.findViewById(R.id.tv_GoodsPrice)).getCurrentTextColor() == red));

        click(a.findViewById(R.id.tv_Filtrate));
        assertEquals(View.VISIBLE, a.findViewById(R.id.right_drawer_layout).getVisibility());
        // A full down/up back-key pair must close only the drawer, leaving the activity running.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, a.findViewById(R.id.right_drawer_layout).getVisibility());
        assertFalse(a.isFinishing());
        click(a.findViewById(R.id.tv_Filtrate));
        // Minimum after maximum is invalid. Confirming must toast "请正确输入日期" and send no request,
        // which the unchanged request count checks.
        setDate(a, R.id.et_minimum, 2024, 5, 21);
        setDate(a, R.id.et_maxmum, 2024, 5, 10);
        int asked = server.requests().size();
        click(a.findViewById(R.id.tv_confirm));
        assertEquals("请正确输入日期", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(asked, server.requests().size());

        setDate(a, R.id.et_maxmum, 2024, 5, 22);
        click(a.findViewById(R.id.tv_confirm));
        // A confirmed filter marks the filter tab as selected and shows the chosen range in
        // tv_Time.
        assertTrue(a.findViewById(R.id.tv_Filtrate).isSelected());
        waitFor(() -> text(a, R.id.tv_Total_Income).equals("12"));
        assertEquals("2024-05-21－2024-05-22", text(a, R.id.tv_Time));
        rows = rows(a);
        assertTrue(rows.contains("洗衣液") && rows.contains("-30") && !rows.contains("大米5公斤"));

        // Reset drops the filter and brings back the unfiltered totals and rows.
        click(a.findViewById(R.id.tv_reset));
        waitFor(() -> text(a, R.id.tv_Total_Income).equals("40"));
        assertFalse(a.findViewById(R.id.tv_Filtrate).isSelected());
        assertTrue(rows(a).contains("大米5公斤"));

        // Creates and pays 15 more bills through the server, so the history exceeds one page and
        // load-more has work. Order ids run 6 to 20 because the server starts with five bills.
        for (int i = 0; i < 15; i++) {
            post("shop/createorder.php", "{sellerid:'3',buyername:'zhangsan',goodsname:'面包',goodscnt:'1',bonus:'1'}");
            post("shop/submitpay.php", "{buyerid:'1',orderid:'" + (6 + i) + "',paypasswd:'123456'}");
        }
        ListView lv = (ListView) a.findViewById(R.id.lv_Details);
        int shown = lv.getAdapter().getCount();
        // The first child of the last row acts as the load-more control.
        click(((ViewGroup) lv.getAdapter().getView(shown - 1, null, lv)).getChildAt(0));
        waitFor(() -> lv.getAdapter().getCount() > shown);
        setDate(a, R.id.et_minimum, 2024, 5, 21);
        setDate(a, R.id.et_maxmum, 2024, 5, 22);
        // Re-applying the filter after a load-more must fetch page one again. If the load-more
        // page carried over, unfiltered rows such as "大米5公斤" would remain and the total would not
        // be 12.
        click(a.findViewById(R.id.tv_confirm));
        waitFor(() -> text(a, R.id.tv_Total_Income).equals("12"));
        assertFalse(rows(a).contains("大米5公斤"));
        assertTrue(rows(a).containsAll(Arrays.asList("洗衣液", "-30")));
    }

    private void setDate(Activity a, int id, int y, int m, int d) {
        click(a.findViewById(id));
        // The date popup holds the DatePicker as its second child. Months are zero-based there,
        // hence m - 1.
        ViewGroup root = (ViewGroup) app.getLatestPopupWindow().getContentView();
        ((DatePicker) root.getChildAt(1)).updateDate(y, m - 1, d);
        click(byText(root, "确定"));
    }

    // job 3a: the QR tap starts polling; the first poll finds the bill and opens OrderActivity by its action with from 1
    @Test
    public void pollingFindsTheBillAndOpensTheBillScreen() {
        signIn("zhangsan", "123456");
        PersonalCenter pc = Robolectric.buildActivity(PersonalCenter.class).setup().get();
        // Tapping the QR code starts the polling service instead of opening a screen.
        click(pc.findViewById(R.id.iv_QRcode));
        Intent start = shadowOf(pc).getNextStartedService();
        assertEquals(PollingExamineService.class.getName(), start.getComponent().getClassName());

        // Only create() runs; the service's first poll must find the pending bill on its own.
        ServiceController<PollingExamineService> service = Robolectric.buildService(PollingExamineService.class, start).create();
        Intent open = opened();
        assertEquals("com.bralenor.environmentalprotection.OrderActivity", open.getAction());
        // The intent carries an action and no component, so the manifest's resolution must map it
        // to OrderActivity.
        assertEquals(OrderActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0).activityInfo.name);
        // from = 1 marks a screen opened by polling; 0 is only this assertion's default.
        assertEquals(1, open.getIntExtra("from", 0));
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, open).setup().get();
        assertEquals(Arrays.asList("海信便利店", "鸡蛋", "1", "600", "王店长", "2024-05-25 08:30:00"), Arrays.asList(
                text(order, R.id.tv_merchantName), text(order, R.id.tv_GoodsName), text(order, R.id.tv_Number),
                text(order, R.id.tv_AllPrice), text(order, R.id.tv_Contacts), text(order, R.id.order_Time)));
        assertEquals("有订单需要支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After delivering the bill the service stops itself.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    // job 3b: a shown push opens the bill; a click closes the order/pay screens unless the personal centre is open
    @Test
    public void pushOpensTheBillAndItsClickClosesOrderAndPayScreens() {
        signIn("zhangsan", "123456");
        Intent open = pushShow();
        // The shown push must fetch the pending bill; bid "5" is the fifth bill the server starts
        // with.
        assertEquals("5", ((OrderInfoEntities.OrderBean) open.getParcelableExtra("order")).getBid());
        Intent click = new Intent(XGPushBaseReceiver.ACTION_CLICK);

        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, open).setup().get();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        // A push click closes both OrderActivity and PayActivity when no PersonalCenter is open.
        RuntimeEnvironment.getApplication().sendBroadcast(click);
        settle();
        assertTrue(order.isFinishing() && pay.isFinishing());

        OrderActivity order2 = Robolectric.buildActivity(OrderActivity.class, open).setup().get();
        RuntimeEnvironment.getApplication().sendBroadcast(click);
        settle();
        assertTrue(order2.isFinishing());

        // With PersonalCenter on the activity stack, the same click leaves the order screen open.
        Robolectric.buildActivity(PersonalCenter.class).setup();
        OrderActivity order3 = Robolectric.buildActivity(OrderActivity.class, open).setup().get();
        RuntimeEnvironment.getApplication().sendBroadcast(click);
        settle();
        assertFalse(order3.isFinishing());
    }

    // rule: of two answers (poll and push) only the first opens OrderActivity; closing it lets the next one open
    @Test
    public void onlyTheFirstAnswerOpensTheBillScreen() {
        // Sets the user id directly without signing in; polling and push only need this id.
        Constant.userID = "1";
        Intent open = pushShow();
        Robolectric.buildService(PollingExamineService.class).create();
        // Waits until both the push and the poll have asked for the pending bill. The second
        // answer must start nothing, because the first set Variable.Pay.
        waitFor(() -> server.requests().stream().filter("shop/getneedpay.php"::equals).count() == 2);
        settle();
        assertNull(app.getNextStartedActivity());

        // Destroying the bill screen must clear Variable.Pay, so the next push can open it again;
        // pushShow() waits for that.
        Robolectric.buildActivity(OrderActivity.class, open).setup().destroy();
        assertFalse(Variable.Pay);
        pushShow();
    }

    // job 4: 取消 asks first; 确认 with a pay password → popup → PayActivity (100) → pin pays; OrderActivity closes
    @Test
    public void billIsPaidWithThePayPassword() {
        signIn("zhangsan", "123456");
        Intent open = pushShow();
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, open).setup().get();
        // "取消" asks first, and "继续支付" keeps the bill screen open.
        click(order.findViewById(R.id.tv_Cancel));
        assertTrue(texts(dialogView()).contains("确认要离开?"));
        click(byText(dialogView(), "继续支付"));
        assertFalse(order.isFinishing());

        ActivityController<PayActivity> pay = payFrom(order, "600");
        // Buyer 1 pays bill 5, passed on as string extras.
        assertEquals(Arrays.asList("1", "5"), Arrays.asList(pay.getIntent().getStringExtra("buyerid"), pay.getIntent().getStringExtra("orderid")));
        type(pay.get(), "123456");
        waitFor(pay.get()::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay.get()).getResultCode());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The 600 points move from the first user (12345 → 11745) to the third, the seller (8000 →
        // 8600).
        assertEquals(Arrays.asList(12345 - 600, 8000 + 600), Arrays.asList(server.users().get(0).points, server.users().get(2).points));
        // Feeding RESULT_OK back under the same intent closes the bill screen.
        shadowOf(order).receiveResult(pay.getIntent(), Activity.RESULT_OK, null);
        assertTrue(order.isFinishing());

        OrderActivity again = Robolectric.buildActivity(OrderActivity.class, open).setup().get();
        // The title bar's image is a second way to leave; it shows the same dialog, and "确认离开"
        // closes the screen.
        click(find(again.findViewById(R.id.Title), v -> v instanceof ImageView));
        click(byText(dialogView(), "确认离开"));
        assertTrue(again.isFinishing());
    }

    // rule: a wrong pay password, too few points (no pay password: paid straight away) and no server move nothing
    @Test
    public void wrongPasswordAndTooFewPointsMoveNothing() {
        signIn("zhangsan", "123456");
        ActivityController<OrderActivity> order = Robolectric.buildActivity(OrderActivity.class, pushShow()).setup();
        ActivityController<PayActivity> pay = payFrom(order.get(), "600");
        // A wrong pin only toasts. PayActivity stays open and bill 5 keeps a null pay time.
        type(pay.get(), "654321");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.get().isFinishing());
        assertNull(server.bills().get(4).paytime);

        // lisi is billed 60 points while holding 50.
        waitFor(bill("lisi", "大米", "1", "60")::isFinishing);
        // Destroying the first bill screen clears Variable.Pay, so lisi's push can open a new one.
        order.destroy();
        signIn("lisi", "123456");
        OrderActivity lisi = Robolectric.buildActivity(OrderActivity.class, pushShow()).setup().get();
        // lisi has no pay password, so Confirm pays directly. The server answers "积分不足" and the
        // screen stays.
        click(lisi.findViewById(R.id.tv_Confirm));
        waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(lisi.isFinishing());
        assertNull(server.bills().get(5).paytime);
        // No user's points changed during the wrong pin and the refused payment.
        assertEquals(Arrays.asList(12345, 50, 8000), Arrays.asList(server.users().get(0).points,
                server.users().get(1).points, server.users().get(2).points));
        // With the server down, Confirm must toast the network error and keep the screen open.
        server.stop();
        click(lisi.findViewById(R.id.tv_Confirm));
        waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(lisi.isFinishing());
    }

    // the whole round: merchant bills → buyer polls → pays → takings and expenses show it
    @Test
    public void merchantBillsBuyerPollsPaysAndBothListsShowIt() {
        signIn("shop1", "123456");
        MerchantCharge charge = merchantCharge();
        ((ScannerView) charge.findViewById(R.id.scanner_view)).deliver(new Result("zhangsan", null, null, BarcodeFormat.QR_CODE));
        // The merchant bills zhangsan 900 points for "牛奶" and waits until the bill is sent.
        waitFor(send(shadowOf(charge).getNextStartedActivity(), "牛奶", "3", "900")::isFinishing);

        signIn("zhangsan", "123456");
        // Drops anything queued so far, so opened() returns the bill screen the poll starts.
        drain();
        Robolectric.buildService(PollingExamineService.class).create();
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, opened()).setup().get();
        assertEquals("牛奶", text(order, R.id.tv_GoodsName));
        ActivityController<PayActivity> pay = payFrom(order, "900");
        type(pay.get(), "123456");
        waitFor(pay.get()::isFinishing);
        shadowOf(order).receiveResult(pay.getIntent(), Activity.RESULT_OK, null);
        assertTrue(order.isFinishing());

        IncomeAndExpensesActivity mine = Robolectric.buildActivity(IncomeAndExpensesActivity.class).setup().get();
        click(mine.findViewById(R.id.tv_expenses));
        // Selects the expenses page: a direct child of fl_Content that contains
        // tv_integral_Expenses.
        View spent = find(mine.findViewById(R.id.fl_Content), v -> v.findViewById(R.id.tv_integral_Expenses) != null
                && ((View) v.getParent()).getId() == R.id.fl_Content);
        waitFor(() -> texts(rowViews(spent)).contains("牛奶"));
        assertTrue(texts(rowViews(spent)).containsAll(Arrays.asList("海信便利店", "900")));

        signIn("shop1", "123456");
        MerchantCharge takings = merchantCharge();
        click(takings.findViewById(R.id.tv_expenses));
        waitFor(() -> rows(takings).contains("牛奶"));
        // The takings row shows the buyer's number, "660000000001" for user 1, just as user 3's
        // own payment showed "660000000003".
        assertTrue(rows(takings).containsAll(Arrays.asList("660000000001", "900")));
        // The 900-point payment adds 9 to both shown totals compared with the first takings test
        // (40 → 49, 80 → 89).
        assertEquals(Arrays.asList("49", "89"), Arrays.asList(text(takings, R.id.tv_Total_Income), text(takings, R.id.tv_Usable_Income)));
    }
}
