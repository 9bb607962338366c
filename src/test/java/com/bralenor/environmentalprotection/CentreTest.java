package com.bralenor.environmentalprotection;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bralenor.environmentalprotection.entities.NewsEntities;
import com.bralenor.environmentalprotection.entities.OrderInfoEntities;
import com.bralenor.environmentalprotection.entities.PersonalInfoEntities;
import com.bralenor.environmentalprotection.ui.MainActivity;
import com.bralenor.environmentalprotection.ui.PollingExamineService;
import com.bralenor.environmentalprotection.ui.base.LoginAty;
import com.bralenor.environmentalprotection.ui.center.IncomeAndExpensesActivity;
import com.bralenor.environmentalprotection.ui.center.MerchantCharge;
import com.bralenor.environmentalprotection.ui.center.NewsDetails;
import com.bralenor.environmentalprotection.ui.center.NewsListActivity;
import com.bralenor.environmentalprotection.ui.center.OrderActivity;
import com.bralenor.environmentalprotection.ui.center.PersonalCenter;
import com.bralenor.environmentalprotection.ui.center.UserInfoActivity;
import com.bralenor.environmentalprotection.utils.Constant;
import com.bralenor.environmentalprotection.utils.Variable;
import com.bralenor.environmentalprotection.widegt.BadgeView;
import com.bralenor.matecommon.xlistview.view.XListView;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import trashsort.StandInServer;

import static com.bralenor.environmentalprotection.TestSupport.click;
import static com.bralenor.environmentalprotection.TestSupport.settle;
import static com.bralenor.environmentalprotection.TestSupport.signIn;
import static com.bralenor.environmentalprotection.TestSupport.texts;
import static com.bralenor.environmentalprotection.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tall screen so that more list rows exist as child views; badged() and tap() can only reach
 * rows that are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CentreTest extends ServerTest {
    MainActivity main;
    Intent toCentre;

    @Before
    public void setUp() {
        // Variable.Pay is static, so it can carry over from an earlier test; each test starts with
        // it false.
        Variable.Pay = false;
    }

    /**
     * Signs in, opens the centre from the home title's right icon and returns it once the points
     * line shows. That line appears only after the user info has been fetched.
     */
    private ActivityController<PersonalCenter> centre(String name) {
        signIn(name, "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Same path as HomeTest.titleIcon(main, true): the title's child 2, then its child 1.
        click(((ViewGroup) ((ViewGroup) main.findViewById(R.id.Title)).getChildAt(2)).getChildAt(1));
        toCentre = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PersonalCenter.class.getName(), toCentre.getComponent().getClassName());
        // Cleared so that a later getNextStartedActivityForResult on main returns what main starts
        // next (the login in the exit test), not this intent.
        shadowOf(main).clearNextStartedActivities();
        ActivityController<PersonalCenter> c = Robolectric.buildActivity(PersonalCenter.class, toCentre).setup();
        waitFor(() -> pointsLine(c.get()).toString().contains("可用积分"));
        return c;
    }

    private static CharSequence pointsLine(PersonalCenter c) {
        ViewGroup ie = (ViewGroup) c.findViewById(R.id.IncomeAndExpenses);
        return ((TextView) ((ViewGroup) ((ViewGroup) ie.getChildAt(0)).getChildAt(1)).getChildAt(0)).getText();
    }

    /**
     * Returns the text of the BadgeView next to target in the same parent. Returns "" if that
     * badge is hidden and null if there is none.
     */
    private static String badge(View target) {
        ViewGroup box = (ViewGroup) target.getParent();
        for (int i = 0; i < box.getChildCount(); i++) {
            View v = box.getChildAt(i);
            if (v instanceof BadgeView) return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
        }
        return null;
    }

    /**
     * Keeps only AlertDialogs, because the QR zoom and loading dialogs are shown dialogs too.
     */
    private static List<AlertDialog> billDialogs() {
        List<AlertDialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog) out.add((AlertDialog) d);
        return out;
    }

    /**
     * Returns null when the click starts nothing; the merchant test relies on this.
     */
    private static Intent next(Activity a, int id) {
        click(a.findViewById(id));
        return shadowOf(a).getNextStartedActivity();
    }

    private static String bid(Intent i) {
        return ((OrderInfoEntities.OrderBean) i.getParcelableExtra("order")).getBid();
    }

    /** Job 1: the centre shows user, QR, points, badges and the bill prompt, refreshes on resume and opens its links. */
    @Test
    public void centreShowsUserQrPointsBadgesBillAndLinks() throws Exception {
        ActivityController<PersonalCenter> ctl = centre("zhangsan");
        PersonalCenter c = ctl.get();
        assertEquals("zhangsan", ((TextView) c.findViewById(R.id.tv_Name)).getText().toString());
        assertEquals("660000000001", ((TextView) c.findViewById(R.id.tv_number)).getText().toString());
        assertNotNull(((ImageView) c.findViewById(R.id.iv_Avatar)).getDrawable());
        Bitmap qr = ((BitmapDrawable) ((ImageView) c.findViewById(R.id.iv_QRcode)).getDrawable()).getBitmap();
        int w = qr.getWidth(), h = qr.getHeight();
        int[] px = new int[w * h];
        qr.getPixels(px, 0, w, 0, 0, w, h);
        // ZXing decodes the shown bitmap, which proves the QR encodes the user name.
        // RGBLuminanceSource reads the ARGB pixel array row by row, w pixels per row.
        assertEquals("zhangsan", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText());
        // The score is grouped by thousands: 12345 shows as "12,345", then two spaces, then the
        // label.
        assertEquals("12,345  可用积分", pointsLine(c).toString());
        assertTrue(texts(c.findViewById(R.id.ct_Consult)).contains("商家资讯：六月促销活动预告"));
        int[] targets = {R.id.IncomeAndExpenses, R.id.iv_inform, R.id.iv_living, R.id.iv_consult};
        // Each count belongs to the target at the same index.
        String[] counts = {"2", "2", "1", "2"};
        for (int i = 0; i < 4; i++) assertEquals(counts[i], badge(c.findViewById(targets[i])));

        // The bill prompt arrives after an asynchronous request; exactly one must appear.
        waitFor(() -> billDialogs().size() == 1);
        AlertDialog bill = billDialogs().get(0);
        assertEquals("有订单需要支付", shadowOf(bill).getMessage().toString());
        click(bill.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent pay = shadowOf(c).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("5", bid(pay));

        // Opening news 23 on the server marks it read for uid 1. After the refresh on resume, the
        // inform badge drops from 2 to 1.
        new URL(server.url() + "webapp/news.php?id=23&uid=1").openStream().close();
        ctl.pause().resume();
        waitFor(() -> "1".equals(badge(c.findViewById(R.id.iv_inform))));

        assertEquals(IncomeAndExpensesActivity.class.getName(), next(c, R.id.IncomeAndExpenses).getComponent().getClassName());
        int[] lists = {R.id.ct_garbage_classification, R.id.ct_living, R.id.ct_inform, R.id.ct_Merchant, R.id.ct_Consult};
        String[] titles = {"垃圾分类", "绿色生活", "通知提醒", "社区商家", "商家资讯"};
        for (int i = 0; i < 5; i++) {
            Intent list = next(c, lists[i]);
            assertEquals(NewsListActivity.class.getName(), list.getComponent().getClassName());
            // type is the list's 1-based position: 垃圾分类 is "1" and 商家资讯 is "5".
            assertEquals(String.valueOf(i + 1), list.getStringExtra("type"));
            assertEquals(titles[i], list.getStringExtra("title"));
        }
        // Each next() consumes one started intent, so the two clicks must stay in this order.
        Intent green = next(c, R.id.ct_Commuting), join = next(c, R.id.ct_MerchantJoin);
        assertEquals(NewsDetails.class.getName(), green.getComponent().getClassName());
        assertEquals(Arrays.asList(Constant.CommutingUrl, "绿色出行", Constant.MerchantJoinUrl, "商家加盟"), Arrays.asList(
                green.getStringExtra("url"), green.getStringExtra("title"), join.getStringExtra("url"), join.getStringExtra("title")));
    }

    /** Job 2: a QR tap zooms the code, darkens the status bar and starts the polling, which stops itself on a bill. */
    @Test
    public void qrTapStartsPollingServiceWhichOpensTheBillAndStops() {
        PersonalCenter c = centre("zhangsan").get();
        // Kept so the colour change caused by the QR tap can be checked.
        int bar = c.getWindow().getStatusBarColor();
        click(c.findViewById(R.id.iv_QRcode));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotEquals(bar, c.getWindow().getStatusBarColor());
        // The toast shows whether or not a service is started; compare the running-service test.
        assertEquals("轮询开始", ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(c).getNextStartedService();
        assertEquals(PollingExamineService.class.getName(), started.getComponent().getClassName());

        // Only create() runs, so the polling must begin in onCreate for this test to finish.
        ServiceController<PollingExamineService> svc = Robolectric.buildService(PollingExamineService.class, started).create();
        waitFor(() -> shadowOf(svc.get()).isStoppedBySelf());
        // The order page is started from the application with an action rather than a component.
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.bralenor.environmentalprotection.OrderActivity", order.getAction());
        assertEquals("5", bid(order));
        svc.destroy();

        // No running service is registered with the ActivityManager, so a second tap starts the
        // service again.
        click(c.findViewById(R.id.iv_QRcode));
        assertEquals(PollingExamineService.class.getName(), shadowOf(c).getNextStartedService().getComponent().getClassName());
    }

    /** Rules: a QR tap while the polling runs starts no second service; no bill prompt without an unpaid bill. */
    @Test
    public void qrTapWhilePollingRunsStartsNoSecondServiceAndNoBillNoPrompt() {
        PersonalCenter c = centre("lisi").get();
        // Registers a running PollingExamineService with the shadow ActivityManager, so the centre
        // sees the polling as already running.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(c, PollingExamineService.class);
        shadowOf((ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        click(c.findViewById(R.id.iv_QRcode));
        assertEquals("轮询开始", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(c).getNextStartedService());
        // Lets the getneedpay request finish; lisi has no unpaid bill, so no prompt may follow.
        settle();
        assertTrue(server.requests().contains("shop/getneedpay.php"));
        assertTrue(billDialogs().isEmpty());
    }

    /** Job 3: 退出 in user info returns avatar "false"; the centre returns RESULT_OK and home opens the login. */
    @Test
    public void exitThroughUserInfoLogsOutAndHomeOpensLogin() {
        PersonalCenter c = centre("lisi").get();
        click(c.findViewById(R.id.ll_UserInfo));
        Intent toInfo = shadowOf(c).getNextStartedActivityForResult().intent;
        assertEquals(UserInfoActivity.class.getName(), toInfo.getComponent().getClassName());
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, toInfo).setup().get();
        click(info.findViewById(R.id.btn_exit));
        assertTrue(info.isFinishing());
        // Exiting resets userID to "-1" and empties the UserInfo preferences.
        assertEquals("-1", Constant.userID);
        assertTrue(c.getSharedPreferences(Constant.UserInfo, Context.MODE_PRIVATE).getAll().isEmpty());

        // Activities built separately get no results delivered, so each result is handed on by
        // hand: user info to centre, then centre to main.
        shadowOf(c).receiveResult(toInfo, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertTrue(c.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        shadowOf(main).receiveResult(toCentre, shadowOf(c).getResultCode(), null);
        assertEquals(LoginAty.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Rule: the points line and its two text appearances, for a score and for a missing score. */
    @Test
    public void pointsLineFormatsScoreAndMissingScoreWithStyles() {
        PersonalCenter c = centre("zhangsan").get();
        // Number span 0..6. The label starts at 7, leaving the first space (index 6) outside both
        // spans, and ends at 12. For "0  可用积分" the spans are 0..1 and 2..7.
        checkPoints(pointsLine(c), "12,345  可用积分", 6);
        // Without a score the line shows 0.
        c.fetchInfo(new Gson().fromJson("{\"status\":0,\"havepay\":\"0\"}", PersonalInfoEntities.class));
        checkPoints(pointsLine(c), "0  可用积分", 1);
    }

    private static void checkPoints(CharSequence line, String text, int numberLength) {
        assertEquals(text, line.toString());
        Spanned s = (Spanned) line;
        TextAppearanceSpan[] spans = s.getSpans(0, s.length(), TextAppearanceSpan.class);
        assertEquals(2, spans.length);
        // getSpans gives no fixed order, so the number span is the one that starts at 0.
        TextAppearanceSpan number = s.getSpanStart(spans[0]) == 0 ? spans[0] : spans[1];
        TextAppearanceSpan label = number == spans[0] ? spans[1] : spans[0];
        assertEquals(Arrays.asList(numberLength, numberLength + 1, s.length()),
                Arrays.asList(s.getSpanEnd(number), s.getSpanStart(label), s.getSpanEnd(label)));
        // Opaque ARGB colour.
        assertEquals(0xFFFF8F00, number.getTextColor().getDefaultColor());
        assertTrue(number.getTextSize() > label.getTextSize());
    }

    /** Rule: MerchantCharge opens only when havepay is present and not "0". */
    @Test
    public void merchantGateOpensOnlyForHavepayOtherThanZero() {
        PersonalCenter c = centre("shop1").get();
        assertEquals(MerchantCharge.class.getName(), next(c, R.id.tv_merchant_charge).getComponent().getClassName());
        // havepay "0" and a missing havepay must both be refused.
        for (String json : new String[]{"{\"status\":0,\"score\":\"1\",\"havepay\":\"0\"}", "{\"status\":0,\"score\":\"1\"}"}) {
            c.fetchInfo(new Gson().fromJson(json, PersonalInfoEntities.class));
            // Cleared so the next assertion sees the toast from this click, not an older one.
            ShadowToast.reset();
            assertNull(next(c, R.id.tv_merchant_charge));
            assertEquals("只有商家才可以进入", ShadowToast.getTextOfLatestToast());
        }
    }

    private static NewsListActivity open(Intent intent) {
        // Sets the component, so both intents from the centre and bare intents open the list.
        intent.setClassName(RuntimeEnvironment.getApplication(), NewsListActivity.class.getName());
        NewsListActivity a = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
        // The adapter is set only once the first page has loaded.
        waitFor(() -> list(a).getAdapter() != null);
        return a;
    }

    private static XListView list(Activity a) {
        return (XListView) a.findViewById(R.id.lv_News);
    }

    private static List<String> titles(Activity a) {
        // XListView wraps the adapter with header and footer; unwrapping counts only the news
        // items.
        ListAdapter ad = ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ad.getCount(); i++) out.add(((NewsEntities.NewsBean) ad.getItem(i)).getNname());
        return out;
    }

    private static List<String> badged(Activity a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list(a).getChildCount(); i++) {
            View row = list(a).getChildAt(i), right = row.findViewById(R.id.iv_Right);
            if (right != null && "1".equals(badge(right))) out.add(((TextView) row.findViewById(R.id.tv_News_Title)).getText().toString());
        }
        return out;
    }

    private static String lesson(int n) {
        String[] topics = {"塑料怎么分", "纸类回收要点", "电池为何要单独投放", "厨余垃圾沥干再扔", "玻璃回收注意事项", "旧衣物的去处"};
        // Topics cycle every 6 issues. For example, issues 3, 9 and 15 all get "电池为何要单独投放", which
        // the search test depends on.
        return "垃圾分类小课堂第" + n + "期：" + topics[(n - 1) % 6];
    }

    private static Intent tap(NewsListActivity a, int i) {
        XListView lv = list(a);
        // Adapter position i + 1 because the header takes position 0. The child index subtracts
        // the first visible position.
        lv.performItemClick(lv.getChildAt(i + 1 - lv.getFirstVisiblePosition()), i + 1, i + 1);
        Intent details = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(NewsDetails.class.getName(), details.getComponent().getClassName());
        return details;
    }

    private int newsAsked() {
        // Counting news requests shows whether the list asked the server again.
        return Collections.frequency(server.requests(), "member/getnews.php");
    }

    private static void readAndReturn(NewsListActivity a, Intent details) throws Exception {
        // Opening the page on the server marks the news read, so the list's next load shows one
        // badge fewer.
        new URL(details.getStringExtra("url")).openStream().close();
        shadowOf(a).receiveResult(details, Activity.RESULT_OK, null);
    }

    private String loadMore(NewsListActivity a) {
        XListView lv = list(a);
        // The footer is the last adapter item; its first child holds the status text.
        TextView footer = (TextView) ((ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getChildAt(0);
        int asked = newsAsked();
        click(footer);
        // Waits for a new request and for the footer to leave its "正在…" loading text.
        waitFor(() -> newsAsked() > asked && !footer.getText().toString().startsWith("正在"));
        return footer.getText().toString();
    }

    /** Job 4: the 垃圾分类 list shows page 0 with unread badges; a tap opens the news' page (its own or the server's); on return the list is asked again. */
    @Test
    public void newsListShowsPageBadgesOpensDetailsAndRefreshesOnReturn() throws Exception {
        PersonalCenter c = centre("zhangsan").get();
        NewsListActivity a = open(next(c, R.id.ct_garbage_classification));
        assertTrue(texts(a.findViewById(R.id.Title)).contains("垃圾分类"));
        // Page 0 has 15 items, newest first: issues 18 down to 4.
        assertEquals(15, titles(a).size());
        assertEquals(Arrays.asList(lesson(18), lesson(4)), Arrays.asList(titles(a).get(0), titles(a).get(14)));
        assertEquals(Arrays.asList(lesson(16), lesson(13), lesson(10), lesson(7)), badged(a));

        assertEquals(server.url() + "webapp/news.php?id=18&uid=1", tap(a, 1).getStringExtra("url"));
        Intent page = tap(a, 0);
        assertEquals(server.url() + "webapp/news.php?id=19&uid=1", page.getStringExtra("url"));
        NewsDetails details = Robolectric.buildActivity(NewsDetails.class, page).setup().get();
        assertTrue(texts(details.findViewById(R.id.Title)).contains(lesson(18)));

        // Row 2 is issue 16, the first badged one; reading it leaves three badges.
        readAndReturn(a, tap(a, 2));
        waitFor(() -> badged(a).size() == 3);
        assertEquals(Arrays.asList(lesson(13), lesson(10), lesson(7)), badged(a));
    }

    /** Rules: load-more appends the next page, an empty later page steps back, pull-down and the return from a news page show page 0. */
    @Test
    public void pagingLoadsNextStepsBackOnEmptyAndRefreshesFirstPage() throws Exception {
        signIn("lisi", "123456");
        NewsListActivity a = open(new Intent().putExtra("type", "1").putExtra("title", "垃圾分类"));
        loadMore(a);
        List<String> t = titles(a);
        // The second page adds only issues 3 to 1, so 15 + 3 = 18.
        assertEquals(18, t.size());
        assertEquals(Arrays.asList(lesson(3), lesson(2), lesson(1)), t.subList(15, 18));

        // A further page is empty, so nothing is appended and the footer says there is no more.
        assertEquals("没有更多了", loadMore(a));
        assertEquals(18, titles(a).size());

        XListView lv = list(a);
        lv.scrollListBy(-lv.getHeight()); // back to the top, where a pull refreshes
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down at y=10, then move and up at y=400, 50 ms apart: a 390 px downward drag that
        // triggers the pull refresh.
        for (int i = 0; i < 3; i++) lv.onTouchEvent(MotionEvent.obtain(now, now + i * 50, actions[i], 50, i == 0 ? 10 : 400, 0));
        // The refresh replaces all 18 rows with page 0's 15.
        waitFor(() -> titles(a).size() == 15);
        assertEquals(lesson(18), titles(a).get(0));

        loadMore(a);
        int asked = newsAsked();
        // Row 17 (issue 1) is on page 1. The return reloads page 0 even when the tapped news was
        // further down.
        readAndReturn(a, tap(a, 17));
        waitFor(() -> newsAsked() > asked && titles(a).size() == 15);
        assertEquals(lesson(18), titles(a).get(0));
    }

    /** Rules: only type 1 shows the search box; 搜索 lists the news whose title has the keyword. */
    @Test
    public void searchBoxOnlyForType1AndFiltersByKeyword() {
        signIn("zhangsan", "123456");
        NewsListActivity other = open(new Intent().putExtra("type", "2").putExtra("title", "绿色生活"));
        assertEquals(View.GONE, other.findViewById(R.id.ll_SearchLayout).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.division).getVisibility());
        assertEquals(3, titles(other).size());

        NewsListActivity a = open(new Intent().putExtra("type", "1").putExtra("title", "垃圾分类"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_SearchLayout).getVisibility());
        ((EditText) a.findViewById(R.id.et_Search)).setText("电池");
        click(a.findViewById(R.id.tv_Search));
        // Only issues 3, 9 and 15 have 电池 in the title.
        waitFor(() -> titles(a).size() == 3);
        assertEquals(Arrays.asList(lesson(15), lesson(9), lesson(3)), titles(a));
    }
}
