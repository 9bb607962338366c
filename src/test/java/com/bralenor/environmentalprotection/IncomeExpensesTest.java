/*
 * Exercises the income-and-expenses screen, its order rows, the order details screen and the
 * evaluation screen against the server from ServerTest, asserting on shown texts, visibilities,
 * started intents and the orders the server holds. open() builds the screen and keeps its two
 * content pages, income (child 0 of fl_Content) and expenses (child 1), together with each page's
 * lv_Details list, then waits until both lists hold orders. Most helpers read those fields, so
 * open must run first in a test that uses them. The lists carry a footer view, which is why data()
 * unwraps HeaderViewListAdapter to read only the orders. A reload from page 0 installs a new
 * adapter while load-more appends into the same one, and reload() and the paging test rely on that
 * difference.
 */
package com.bralenor.environmentalprotection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bralenor.environmentalprotection.entities.IncomeListEntities.OrderBean;
import com.bralenor.environmentalprotection.ui.ShowBigPictrue;
import com.bralenor.environmentalprotection.ui.center.IncomeAndExpensesActivity;
import com.bralenor.environmentalprotection.ui.center.OrderDetailsActivity;
import com.bralenor.environmentalprotection.ui.center.OrderEvaluateActivity;
import com.bralenor.environmentalprotection.ui.center.PersonalCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import trashsort.StandInServer;

import static android.os.Looper.getMainLooper;
import static com.bralenor.environmentalprotection.TestSupport.click;
import static com.bralenor.environmentalprotection.TestSupport.settle;
import static com.bralenor.environmentalprotection.TestSupport.signIn;
import static com.bralenor.environmentalprotection.TestSupport.texts;
import static com.bralenor.environmentalprotection.TestSupport.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IncomeExpensesTest extends ServerTest {
    /**
     * Filled by open(): screen is the activity under test, income and expenses are its two pages,
     * list and paid their order lists.
     */
    IncomeAndExpensesActivity screen;
    View income, expenses;
    ListView list, paid;
    /**
     * The date range labels end with today's date in this format, so expected range strings are
     * built from it.
     */
    final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    void open(Intent intent) {
        screen = Robolectric.buildActivity(IncomeAndExpensesActivity.class, intent).setup().get();
        ViewGroup content = (ViewGroup) screen.findViewById(R.id.fl_Content);
        income = content.getChildAt(0);
        expenses = content.getChildAt(1);
        list = (ListView) income.findViewById(R.id.lv_Details);
        paid = (ListView) expenses.findViewById(R.id.lv_Details);
        // Both lists must hold orders before open returns, because the income and expenses answers
        // can arrive in either order.
        waitFor(() -> data(list).size() > 0 && data(paid).size() > 0);
    }

    void open() {
        signIn("zhangsan", "123456");
        open(new Intent(RuntimeEnvironment.getApplication(), IncomeAndExpensesActivity.class));
    }

    static List<Object> data(ListView lv) {
        List<Object> out = new ArrayList<>();
        // Returns only the wrapped adapter's orders, without header or footer; before any adapter
        // exists it returns an empty list, so waitFor conditions can call it from the start
        // without a null dereference.
        Adapter a = lv.getAdapter() == null ? null : ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) out.add(a.getItem(i));
        return out;
    }

    /**
     * Oids in the order the income list shows them, which is what the paging and filter assertions
     * compare against.
     */
    List<String> oids() {
        List<String> out = new ArrayList<>();
        for (Object o : data(list)) out.add(((OrderBean) o).getOid());
        return out;
    }

    View row(String oid) {
        // Builds a fresh, unattached row view through the wrapped adapter, so clicks go to that
        // view's own listeners; the oid must be present in the list, because indexOf would give -1
        // otherwise.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(oids().indexOf(oid), null, list);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    void reload(View view) {
        // Waits for a different adapter instance, so it only suits clicks that make the screen
        // reload from page 0; a click that appends would keep the same adapter and the wait would
        // never be met.
        final Adapter before = list.getAdapter();
        click(view);
        waitFor(() -> list.getAdapter() != before);
    }

    static TextView footer(ListView lv) {
        Adapter a = lv.getAdapter();
        // The last position of the full adapter is the footer, and its first child holds the
        // load-more text that also reports when there are no more rows.
        return (TextView) ((ViewGroup) a.getView(a.getCount() - 1, null, lv)).getChildAt(0);
    }

    OrderDetailsActivity details(String oid, String type) {
        final OrderDetailsActivity d = Robolectric.buildActivity(OrderDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderDetailsActivity.class).putExtra("oid", oid).putExtra("type", type)).setup().get();
        // Appointment details (type "1") fill tv_Status, while other types fill tv_Status1, so the
        // wait has to watch the view that matches the type.
        waitFor(() -> text(d, type.equals("1") ? R.id.tv_Status : R.id.tv_Status1).length() > 0);
        return d;
    }

    // Job 1: opened from the centre; tabs switch by show/hide; the drawer opens, back closes it.
    @Test
    public void opensFromCentreAndSwitchesTabsAndDrawer() {
        signIn("zhangsan", "123456");
        PersonalCenter centre = Robolectric.buildActivity(PersonalCenter.class).setup().get();
        click(centre.findViewById(R.id.IncomeAndExpenses));
        // Opening the screen from the intent the centre started checks the real navigation path
        // rather than a hand-made intent.
        open(shadowOf(centre).getNextStartedActivity());
        assertEquals(asList(View.VISIBLE, View.GONE), asList(income.getVisibility(), expenses.getVisibility()));
        click(screen.findViewById(R.id.tv_expenses));
        assertEquals(asList(View.GONE, View.VISIBLE), asList(income.getVisibility(), expenses.getVisibility()));
        assertTrue(screen.findViewById(R.id.tv_expenses).isSelected());
        click(screen.findViewById(R.id.tv_income));
        assertEquals(asList(View.VISIBLE, View.GONE), asList(income.getVisibility(), expenses.getVisibility()));

        View drawer = screen.findViewById(R.id.right_drawer_layout);
        click(screen.findViewById(R.id.tv_Filtrate));
        assertEquals(View.VISIBLE, drawer.getVisibility());
        // Back with the drawer open must only close the drawer; the screen keeps running until
        // ll_back is pressed.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, drawer.getVisibility());
        assertFalse(screen.isFinishing());
        click(screen.findViewById(R.id.ll_back));
        assertTrue(screen.isFinishing());
    }

    // Job 2: card totals and range, badges, rows; the list title folds and restores the card.
    @Test
    public void incomeShowsTotalsRangeBadgesRowsAndTitleFoldsCard() {
        open();
        // In this data the cash figure is the points figure divided by 100 (2360 → 23.60).
        assertEquals(asList("2360", "23.60", "2024-05-08－" + today), asList(text(income, R.id.tv_integral_income),
                text(income, R.id.tv_cash_income), text(income, R.id.tv_Time)));
        List<String> shown = texts(income);
        // A badge is the text that follows its tab label in the page's text order, so layout order
        // matters to this lookup.
        assertEquals("2", shown.get(shown.indexOf("议价") + 1));
        assertEquals("1", shown.get(shown.indexOf("积分调整") + 1));
        assertEquals(15, oids().size());

        View card = income.findViewById(R.id.cd_view);
        // The unfolded height is recorded first, so that the second toggle can be checked against
        // it.
        int full = card.getHeight();
        assertTrue(full > 0);
        click(income.findViewById(R.id.ct_listTitle));
        animate();
        assertEquals(0, card.getLayoutParams().height);
        // While the card is folded, the list title offers to restore the list.
        assertTrue(texts(income).contains("恢复列表"));
        click(income.findViewById(R.id.ct_listTitle));
        animate();
        assertEquals(full, card.getLayoutParams().height);
    }

    /**
     * Moves the main looper on 50 ms at a time and draws the whole window into an offscreen bitmap
     * after each step, eight times or 400 ms in all, so animation steps driven by time and by
     * drawing both get to run.
     */
    void animate() {
        View decor = screen.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 8; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(canvas);
        }
    }

    // Job 6: expenses total, range and payments; load-more past the end keeps them.
    @Test
    public void expensesShowTotalRangeAndPayments() {
        open();
        click(screen.findViewById(R.id.tv_expenses));
        assertEquals(asList("4000", "2024-05-03－" + today), asList(text(expenses, R.id.tv_integral_Expenses), text(expenses, R.id.tv_TimeAll)));
        assertTrue(texts(expenses).containsAll(asList("海信便利店", "洗衣液", "2024-05-21 17:41:02", "1200")));
        // Load-more past the last page must only change the footer text and leave the three
        // payments as they were.
        click(footer(paid));
        waitFor(() -> footer(paid).getText().toString().equals("没有更多了"));
        assertEquals(3, data(paid).size());
        // the list title stays blocked while its card folds, and is usable once it has folded
        View title = expenses.findViewById(R.id.ct_listTitle);
        // With the choreographer paused the fold cannot advance, so the title must stay disabled
        // 20 ms after the click; once resumed and one second has passed, it must be usable again.
        ShadowChoreographer.setPaused(true);
        click(title);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        assertFalse(title.isEnabled());
        ShadowChoreographer.setPaused(false);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(title.isEnabled());
    }

    // Rule: tab i asks type i; tabs 4 and 5 hide the card and keep its totals, and their list title stays usable.
    @Test
    public void tabsAskTheirTypeAndBargainAndPointsTabsHideTheCard() {
        open();
        View card = income.findViewById(R.id.cd_view);
        // Each tab reloads from page 0 with its own type. The totals shown are consistent:
        // appointment 1800 plus delivery 560 equals the overall 2360.
        reload(income.findViewById(R.id.tv_appointment));
        assertEquals(asList("1", "2", "3", "4", "5", "6", "7", "8"), oids());
        assertEquals("1800", text(income, R.id.tv_integral_income));
        reload(income.findViewById(R.id.tv_deliver));
        assertEquals(asList("9", "10", "11", "12", "13", "14", "15", "16"), oids());
        assertEquals("560", text(income, R.id.tv_integral_income));
        reload(income.findViewById(R.id.tv_bargain));
        assertEquals(asList("3", "11"), oids());
        assertEquals(View.GONE, card.getVisibility());
        // With the card hidden there is nothing to fold, so a title click must leave the title
        // enabled.
        click(income.findViewById(R.id.ct_listTitle));
        assertTrue(income.findViewById(R.id.ct_listTitle).isEnabled());
        reload(income.findViewById(R.id.tv_integral));
        assertEquals(asList("6"), oids());
        assertEquals(View.GONE, card.getVisibility());
        // The points tab hides the card without changing its figures, so the delivery total of 560
        // is still shown.
        assertEquals("560", text(income, R.id.tv_integral_income));
        reload(income.findViewById(R.id.tv_total));
        assertEquals(15, oids().size());
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("2360", text(income, R.id.tv_integral_income));
    }

    // Rule: inverted range refused, nothing sent; a good range reaches both lists (also after load-more); reset clears.
    @Test
    public void dateFilterRefusesInvertedRangeFiltersBothListsAndResetClears() {
        open();
        // Load-more is done first so the filter can be seen to replace a list that has grown to 16
        // rows.
        click(footer(list));
        waitFor(() -> oids().size() == 16);
        click(screen.findViewById(R.id.tv_Filtrate));
        TextView min = (TextView) screen.findViewById(R.id.et_minimum), max = (TextView) screen.findViewById(R.id.et_maxmum);
        min.setText("2024-05-20");
        max.setText("2024-05-10");
        // Counting server requests before the confirm shows that an inverted range sends nothing
        // at all.
        int sent = server.requests().size();
        click(screen.findViewById(R.id.tv_confirm));
        settle();
        assertEquals("请正确输入日期", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests().size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.right_drawer_layout).getVisibility());

        max.setText("2024-05-25");
        click(screen.findViewById(R.id.tv_confirm));
        // A valid range must reload both lists: 4 income rows and 1 payment, replacing the 16 rows
        // loaded earlier.
        waitFor(() -> oids().size() == 4 && data(paid).size() == 1);
        assertEquals(asList("3", "11", "4", "12"), oids());
        assertEquals(asList("2024-05-20－2024-05-25", "1200", "2024-05-20－2024-05-25"), asList(text(income, R.id.tv_Time),
                text(expenses, R.id.tv_integral_Expenses), text(expenses, R.id.tv_TimeAll)));
        assertEquals(View.GONE, screen.findViewById(R.id.right_drawer_layout).getVisibility());

        click(screen.findViewById(R.id.tv_reset));
        waitFor(() -> oids().size() == 15 && data(paid).size() == 3);
        // Reset must empty both date fields and bring back the full lists, 15 income rows and 3
        // payments.
        assertEquals("", min.getText().toString() + max.getText());
        assertEquals(asList("2024-05-08－" + today, "4000"), asList(text(income, R.id.tv_Time), text(expenses, R.id.tv_integral_Expenses)));
    }

    // Rule: later pages append, an empty one steps back (asked again next time), pull-down's page 0 replaces.
    @Test
    public void pagingAppendsStepsBackOnEmptyPageAndRefreshReplaces() throws Exception {
        open();
        // Kept so that the appended page can be shown to reuse this same adapter, while the
        // pull-down must replace it.
        final Adapter first = list.getAdapter();
        click(footer(list));
        waitFor(() -> oids().size() == 16);
        assertSame(first, list.getAdapter());
        assertEquals("16", oids().get(15));
        click(footer(list));
        // The next page is empty, so the footer reports no more rows and the row count stays at
        // 16.
        waitFor(() -> footer(list).getText().toString().equals("没有更多了"));
        assertEquals(16, oids().size());

        // Fifteen new orders on the server let the page that came back empty now return a row when
        // it is asked again.
        for (int i = 0; i < 15; i++) {
            post("order/submitorder.php",
                    "{uid:'1',type:'2',totalprice:'10',code:'BOX-0001',goods:[{columnid1:'1',columnid2:'101',count:'1',piece:'1',sumprice:'10'}]}");
        }
        // One more row arrives and its oid is "16" again, which shows that the empty page was
        // asked again rather than skipped.
        click(footer(list));
        waitFor(() -> oids().size() == 17);
        assertEquals("16", oids().get(16));

        long t = SystemClock.uptimeMillis();
        // A synthetic drag at x 10 goes down at y 10, moves to 200 and then 400, and lifts at 400;
        // t is read for downTime before t += 50 runs, so each event is stamped 50 ms after the one
        // before.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            list.onTouchEvent(MotionEvent.obtain(t, t += 50, e[0], 10, e[1], 0));
        }
        // The pull-down must reload page 0 into a new adapter, leaving 15 rows, the first with an
        // oid above the 16 orders that existed before the posts.
        waitFor(() -> list.getAdapter() != first);
        assertEquals(15, oids().size());
        assertTrue(Integer.parseInt(oids().get(0)) > 16);
    }

    // Job 3: a row shows kind, status, time, yuan and its actions; a tap opens its details for request 1.
    @Test
    public void rowShowsOrderAndTapOpensItsDetailsForRequestOne() {
        open();
        View row = row("6");
        // The row's texts in layout order are kind, status, time, price in yuan, then the visible
        // action.
        assertEquals(asList("预约回收", "已完成", "2024-05-15 10:05:00", "18.00元", "评价"), texts(row));
        click(row);
        IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(OrderDetailsActivity.class.getName(), next.intent.getComponent().getClassName());
        // Only the low 16 bits are compared, because the support library's FragmentActivity keeps
        // a fragment's own request code there and uses the upper bits to identify the fragment.
        assertEquals(asList("6", "1", 1), asList(next.intent.getStringExtra("oid"), next.intent.getStringExtra("type"), next.requestCode & 0xffff));
    }

    // Rule: the actions each status offers; cancel only while the visit is over an hour after the server's now; with no
    // server an answer to a bargain is told as failed.
    @Test
    public void actionsOfferedByStatusAndTheOneHourCancelRule() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        // Order 1's visit is 50 minutes away and order 9's is 70 minutes away, so only order 9 may
        // offer cancel under the one-hour rule.
        server.orders().get(0).visittime = f.format(new Date(now + 50 * 60000));
        server.orders().get(8).visittime = f.format(new Date(now + 70 * 60000));
        open();
        int[] ids = {R.id.btn_income_Accept, R.id.btn_income_Refuse, R.id.btn_income_Cancel, R.id.btn_income_Retry, R.id.btn_income_Evaluate};
        List<String> offered = new ArrayList<>();
        for (String oid : asList("1", "9", "2", "3", "4", "5", "6", "7", "8", "11")) {
            View row = row(oid);
            List<String> actions = new ArrayList<>();
            for (int id : ids) if (row.findViewById(id).getVisibility() == View.VISIBLE) actions.add(text(row, id));
            // The actions container must be gone exactly when no action button is visible.
            assertEquals(actions.isEmpty(), row.findViewById(R.id.ll_income_Actions).getVisibility() == View.GONE);
            offered.add(oid + actions);
        }
        assertEquals(asList("1[]", "9[取消订单]", "2[]", "3[接受, 拒绝]", "4[]", "5[]", "6[评价]", "7[撤回取消]", "8[]", "11[接受, 拒绝]"), offered);
        // With the server stopped, accepting a bargain must end in the network error toast.
        server.stop();
        click(row("3").findViewById(R.id.btn_income_Accept));
        waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    // Rule: accept, refuse, cancel, withdraw each change the status on the server; the list, asked again from page 0
    // (also after load-more), shows it.
    @Test
    public void eachActionChangesTheStatusOnTheServerAndTheListShowsIt() {
        open();
        click(footer(list));
        waitFor(() -> oids().size() == 16);
        // Each step gives the oid, the button to press, the status the server must then hold and
        // the status word the row's second text must show.
        Object[][] steps = {{"3", R.id.btn_income_Accept, "4", "接受议价"}, {"11", R.id.btn_income_Refuse, "5", "拒绝议价"},
                {"1", R.id.btn_income_Cancel, "7", "客户取消"}, {"7", R.id.btn_income_Retry, "0", "待回收"}};
        for (Object[] s : steps) {
            reload(row((String) s[0]).findViewById((Integer) s[1]));
            // The server keeps orders by position, so oid n sits at index n-1.
            assertEquals(s[2], server.orders().get(Integer.parseInt((String) s[0]) - 1).status);
            assertEquals(s[3], texts(row((String) s[0])).get(1));
        }
        // The rows added by load-more are gone, because each action reloaded the list from page 0.
        assertEquals(15, oids().size());
    }

    // Job 4: details: yuan prices, goods, complaint, feedback photos opening the big picture (also with a photo missing),
    // voice playing once loaded off the UI thread.
    @Test
    public void detailsShowOrderGoodsFeedbackPhotosVoiceAndComplaint() {
        signIn("zhangsan", "123456");
        OrderDetailsActivity d = details("6", "1");
        // A type "1" order shows the appointment section and hides the delivery section.
        assertEquals(asList(View.VISIBLE, View.GONE), asList(d.findViewById(R.id.vs_Appointment).getVisibility(), d.findViewById(R.id.vs_Deliver).getVisibility()));
        assertEquals(asList("已完成", "20", "18", "刘师傅", "2024-05-16 09:00:00"), asList(text(d, R.id.tv_Status), text(d, R.id.tv_Totalprice),
                text(d, R.id.tv_Checkedprice), text(d, R.id.tv_Collector), text(d, R.id.tv_Visittime)));
        assertEquals(asList(View.VISIBLE, View.GONE), asList(d.findViewById(R.id.ll_Donate).getVisibility(), d.findViewById(R.id.ll_Gone).getVisibility()));
        ListView goods = (ListView) d.findViewById(R.id.lv_Goods), complain = (ListView) d.findViewById(R.id.lv_Complain);
        assertEquals(asList("预约", "纸类", "报纸", "20", "确认", "纸类", "报纸", "18"), texts(goods.getAdapter().getView(0, null, goods)));
        assertTrue(texts(complain.getAdapter().getView(0, null, complain)).contains("　　称重为什么少了两公斤？"));

        ListView feedback = (ListView) d.findViewById(R.id.lv_FeedBack);
        View fb = feedback.getAdapter().getView(0, null, feedback);
        assertTrue(texts(fb).contains("　　报纸受潮，按实际重量18公斤结算"));
        // Tapping the second photo must start the big-picture screen at position 1 with the URLs
        // of all three photos.
        click(fb.findViewById(R.id.iv_Photo2));
        Intent big = shadowOf(d).getNextStartedActivity();
        assertEquals(1, big.getIntExtra("position", -1));
        assertEquals(asList(server.url() + "img/fb1.png", server.url() + "img/fb2.png", server.url() + "img/fb3.png"), big.getStringArrayListExtra("list_img"));
        ViewPager pager = (ViewPager) Robolectric.buildActivity(ShowBigPictrue.class, big).setup().get().findViewById(R.id.vp_BigPicture);
        assertEquals(asList(3, 1), asList(pager.getAdapter().getCount(), pager.getCurrentItem()));
        // The pager must request the current photo from the server, and it does so off the main
        // thread, so the test waits for it.
        waitFor(() -> server.requests().contains("img/fb2.png"));

        // Registers the voice URL with a 60 s duration and a 500 ms preparation delay, so playback
        // may only start after the main looper has moved on 500 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "voice/fb1.wav"), new ShadowMediaPlayer.MediaInfo(60000, 500));
        click(fb.findViewById(R.id.iv_Voice));
        assertFalse(d.mediaPlayer.isPlaying());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(d.mediaPlayer.isPlaying());
        d.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());

        // Blanks the first photo of order 6 (index 5). The third photo then reports position 1,
        // which shows the missing photo is skipped.
        server.orders().get(5).feedback.get(0).put("img1", "");
        OrderDetailsActivity e = details("6", "1");
        ListView rows = (ListView) e.findViewById(R.id.lv_FeedBack);
        click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_Photo3));
        assertEquals(1, shadowOf(e).getNextStartedActivity().getIntExtra("position", -1));
    }

    // Rule: the status word of every status; appointment fen to whole yuan; delivery points as sent.
    @Test
    public void detailsStatusWordsAndYuanConversion() {
        signIn("zhangsan", "123456");
        List<String> words = new ArrayList<>();
        // Details are opened for orders 1 to 8 in turn, each needing its own wait for its status.
        for (int i = 1; i <= 8; i++) words.add(text(details("" + i, "1"), R.id.tv_Status));
        assertEquals(asList("待回收", "待评估", "议价中", "接受议价", "拒绝议价", "已完成", "客户取消", "平台取消"), words);
        OrderDetailsActivity d = details("3", "1");
        assertEquals(asList("30", "35", "32"), asList(text(d, R.id.tv_Totalprice), text(d, R.id.tv_Askedprice), text(d, R.id.tv_Replyprice)));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_Gone).getVisibility());
        assertEquals("2", text(details("8", "1"), R.id.tv_Totalprice));
        // A delivery order (type "2") fills the views suffixed with 1 and shows its points as
        // sent, 560.
        d = details("14", "2");
        assertEquals(asList("已完成", "560", "560"), asList(text(d, R.id.tv_Status1), text(d, R.id.tv_Totalprice1), text(d, R.id.tv_Checkedprice1)));
    }

    // Job 5: evaluate from a row: stored scores shown, new ones and a complaint stored, RESULT_OK asks again.
    @Test
    public void evaluateFromRowStoresScoresAndComplaintAndReturnsOk() {
        open();
        click(row("14").findViewById(R.id.btn_income_Evaluate));
        IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(asList(OrderEvaluateActivity.class.getName(), 1), asList(next.intent.getComponent().getClassName(), next.requestCode & 0xffff));
        OrderEvaluateActivity e = Robolectric.buildActivity(OrderEvaluateActivity.class, next.intent).setup().get();
        int[] bars = {R.id.rb_Punctuality, R.id.rb_Operation, R.id.rb_Service};
        float[] stars = {4, 3.5f, 5};
        for (int i = 0; i < 3; i++) {
            // The stored scores shown are 2.5, 2 and 2.5.
            assertEquals(i == 1 ? 2f : 2.5f, ((RatingBar) e.findViewById(bars[i])).getRating(), 0);
            ((RatingBar) e.findViewById(bars[i])).setRating(stars[i]);
        }
        ((TextView) e.findViewById(R.id.et_Complain)).setText("回收员迟到了");
        click(e.findViewById(R.id.btn_commit));
        waitFor(e::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        StandInServer.Order o = server.orders().get(13);
        // Stored scores are the stars doubled: 4 → 8.0, 3.5 → 7.0, 5 → 10.0; orders.get(13) is oid
        // 14.
        assertEquals(asList("14", "8.0", "7.0", "10.0", "回收员迟到了"), asList(o.oid, o.eval1, o.eval2, o.eval3, o.complain.get(0).get("question")));
        int sent = server.requests().size();
        shadowOf(screen).receiveResult(next.intent, Activity.RESULT_OK, null);
        waitFor(() -> server.requests().size() > sent);
        // RESULT_OK handed back to the list screen must make its next server request ask for the
        // orders again.
        assertEquals("order/getorder.php", server.requests().get(sent));
    }
}
