/*
 * Drives the home screen and the sort page through Robolectric against the server inherited from
 * ServerTest. It checks which activity each tile, tile label and title icon starts, and with which
 * extras and request code. The helpers build an activity and then poll with waitFor until its data
 * has been applied: home() waits for the eighth tile's label, goodsOf for a non-empty goods list.
 * All tests share the static Constant.userID, so each one sets it before the step that reads it.
 * Two tests build the screen while holding the lock on server, and their checks depend on no home
 * answer being shown at that moment.
 */
package com.bralenor.environmentalprotection;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralenor.environmentalprotection.entities.HomeEntities;
import com.bralenor.environmentalprotection.entities.SecondaryPageEntities;
import com.bralenor.environmentalprotection.ui.AppointmentActivity;
import com.bralenor.environmentalprotection.ui.MainActivity;
import com.bralenor.environmentalprotection.ui.SecondaryPage;
import com.bralenor.environmentalprotection.ui.ThreeLevelPage;
import com.bralenor.environmentalprotection.ui.base.LoginAty;
import com.bralenor.environmentalprotection.ui.center.PersonalCenter;
import com.bralenor.environmentalprotection.utils.ConnectionChangeReceiver;
import com.bralenor.environmentalprotection.utils.Constant;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;


import static com.bralenor.environmentalprotection.TestSupport.click;
import static com.bralenor.environmentalprotection.TestSupport.settle;
import static com.bralenor.environmentalprotection.TestSupport.texts;
import static com.bralenor.environmentalprotection.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTest {

    /**
     * Builds and starts MainActivity, then blocks until tv_eight has text, which these tests treat
     * as the sign that the home answer was applied; tiles are only clicked after this returns.
     */
    static MainActivity home() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_eight)).getText().length() > 0);
        return main;
    }

    /** The title's left (back) or right icon. */
    static View titleIcon(Activity activity, boolean right) {
        // Children are taken by position: child 0 holds the back icon as its first child and child
        // 2 holds the right icon as its second child, so any reordering of the title layout breaks
        // this lookup.
        ViewGroup title = (ViewGroup) activity.findViewById(R.id.Title);
        return ((ViewGroup) title.getChildAt(right ? 2 : 0)).getChildAt(right ? 1 : 0);
    }

    /**
     * Only suits a sort whose goods can arrive, from the server or the cache, because it waits for
     * at least one row; the uncached case below builds its page directly instead.
     */
    static SecondaryPage goodsOf(Intent intent) {
        final SecondaryPage page = Robolectric.buildActivity(SecondaryPage.class, intent).setup().get();
        final ListView lv = (ListView) page.findViewById(R.id.lv_Secondary);
        waitFor(() -> lv.getAdapter().getCount() > 0);
        return page;
    }

    // Job 2: tiles 1–7 (and the first tile's label) open SecondaryPage with title/pid, tile 8 the appointment, the title icon login or centre.
    @Test
    public void homeTilesOpenTheirSortsAppointmentAndLoginOrPersonalCenter() {
        Constant.userID = "1";
        final MainActivity main = home();
        // Only the first receiver registered for the connectivity broadcast is checked, so
        // ConnectionChangeReceiver must be the earliest one registered for that action once the
        // home screen is up.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).get(0) instanceof ConnectionChangeReceiver);
        // Clicks wait for the first tile's image, so that every tile has been filled from the
        // answer before any of them is pressed.
        waitFor(() -> ((ImageView) main.findViewById(R.id.iv_one)).getDrawable() != null);
        int[] tiles = {R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four, R.id.ll_five, R.id.ll_six, R.id.ll_seven};
        String[] titles = {"塑料", "纸类", "金属", "玻璃", "织物", "电器", "有害垃圾"};
        ShadowActivity shadow = shadowOf(main);
        // Tile i, counted from 0, must start SecondaryPage for request 100 with titles[i] and pid
        // i+1; for example ll_three gives the title 金属 and pid "3".
        for (int i = 0; i < tiles.length; i++) {
            click(main.findViewById(tiles[i]));
            ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
            assertEquals(SecondaryPage.class.getName(), next.intent.getComponent().getClassName());
            assertEquals(100, next.requestCode);
            assertEquals(titles[i], next.intent.getStringExtra("title"));
            assertEquals(String.valueOf(i + 1), next.intent.getStringExtra("pid"));
        }
        // The first tile's label must behave exactly like the tile itself, giving the same title,
        // pid and request code.
        click(main.findViewById(R.id.tv_one));
        ShadowActivity.IntentForResult label = shadow.getNextStartedActivityForResult();
        assertEquals(Arrays.asList("塑料", "1", 100), Arrays.asList(label.intent.getStringExtra("title"), label.intent.getStringExtra("pid"), label.requestCode));
        click(main.findViewById(R.id.ll_eight));
        assertEquals(AppointmentActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Although it was set to "1" before home() ran, userID now reads "-1", so the right icon
        // has to lead to login; putting "1" back makes the same icon open PersonalCenter.
        assertEquals("-1", Constant.userID);
        click(titleIcon(main, true));
        assertEquals(LoginAty.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        Constant.userID = "1";
        click(titleIcon(main, true));
        assertEquals(PersonalCenter.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    // Rule: a tile does nothing before the home data arrives, nor when fewer sorts came than tiles.
    @Test
    public void tilesWithoutTheirSortDoNothing() {
        // The screen is built and clicked while the server's lock is held, so the first two clicks
        // happen before any home data is on screen.
        synchronized (server) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            click(main.findViewById(R.id.ll_one));
            click(main.findViewById(R.id.ll_four));
            // Hands MainActivity a home answer with only two sorts, so tiles three to seven have
            // no sort behind them while tile two does.
            main.fetchedData(new Gson().fromJson("{status:0,sorts:[{id:'1',title:'塑料'},{id:'2',title:'纸类'}]}", HomeEntities.class));
            click(main.findViewById(R.id.ll_seven));
            // getNextStartedActivity hands out the oldest start not yet taken, so this single null
            // covers all three earlier clicks: the two made before data arrived and ll_seven
            // afterwards.
            assertNull(shadowOf(main).getNextStartedActivity());
            click(main.findViewById(R.id.ll_two));
            assertEquals("纸类", shadowOf(main).getNextStartedActivity().getStringExtra("title"));
        }
    }

    // Job 3: SecondaryPage lists a sort's goods, opens the basket with goods/first, and passes RESULT_OK back to home.
    @Test
    public void sortPageListsGoodsOpensBasketAndPassesItsOkBackToHome() {
        // A logged-out user, so the RESULT_OK passed back to home below must open the login
        // screen.
        Constant.userID = "-1";
        MainActivity main = home();
        click(main.findViewById(R.id.ll_one));
        ShadowActivity.IntentForResult toSort = shadowOf(main).getNextStartedActivityForResult();
        // The sort page is built from the very intent the first tile started, so it receives that
        // tile's title and pid.
        SecondaryPage page = goodsOf(toSort.intent);
        ListView lv = (ListView) page.findViewById(R.id.lv_Secondary);
        // Three adapter rows come back for sort 1, and the texts check below reads the page title
        // together with two goods names and their prices.
        assertEquals(3, lv.getAdapter().getCount());
        assertTrue(texts(page).containsAll(Arrays.asList("塑料", "塑料瓶", "5分/个", "塑料盆桶", "80分/公斤")));

        // Clicking row 1 must start ThreeLevelPage with the goods bean of that row (id "102") and
        // the sort page's pid as "first".
        shadowOf(lv).performItemClick(1);
        ShadowActivity.IntentForResult toBasket = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ThreeLevelPage.class.getName(), toBasket.intent.getComponent().getClassName());
        SecondaryPageEntities.SecondSortsBean goods = toBasket.intent.getParcelableExtra("goods");
        assertEquals("102", goods.getId());
        assertEquals("1", toBasket.intent.getStringExtra("first"));

        // Feeding RESULT_OK from the basket must finish the sort page and forward RESULT_OK;
        // feeding that result to home with userID "-1" must then start LoginAty.
        shadowOf(page).receiveResult(toBasket.intent, Activity.RESULT_OK, null);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        shadowOf(main).receiveResult(toSort.intent, Activity.RESULT_OK, null);
        assertEquals(LoginAty.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A second page is built because the first one is already finishing; its left title icon
        // alone must finish it.
        SecondaryPage other = goodsOf(toSort.intent);
        click(titleIcon(other, false));
        assertTrue(other.isFinishing());
    }

    // Job 6: the loading dialog spans the request; with the server down the cached answer (same url+body) shows, an uncached one nothing.
    @Test
    public void cacheServesTheLastAnswerWhenTheServerIsDownAndNothingWhenNotCached() {
        Constant.userID = "-1";
        final MainActivity main;
        Dialog loading;
        // While the lock is held the loading dialog must already be showing; it may only close
        // after the lock is released and the home answer has come in.
        synchronized (server) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            loading = ShadowDialog.getLatestDialog();
            assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        }
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_eight)).getText().length() > 0);
        assertFalse(loading.isShowing());
        // Fetches pid 1's goods while the server is still up, so that the offline run below has an
        // answer to replay for the identical request.
        goodsOf(new Intent(main, SecondaryPage.class).putExtra("title", "塑料").putExtra("pid", "1"));

        server.stop();
        // With the server stopped, home() still finishes because the eighth tile's label comes
        // from the cached home answer.
        MainActivity offline = home();
        assertEquals("预约回收", ((TextView) offline.findViewById(R.id.tv_eight)).getText().toString());
        SecondaryPage cached = goodsOf(new Intent(main, SecondaryPage.class).putExtra("title", "塑料").putExtra("pid", "1"));
        assertEquals(3, ((ListView) cached.findViewById(R.id.lv_Secondary)).getAdapter().getCount());
        // Sort pid 2 was never requested while the server was up, and goodsOf would wait for rows
        // that never come, so this page is built directly.
        SecondaryPage uncached = Robolectric.buildActivity(SecondaryPage.class,
                new Intent(main, SecondaryPage.class).putExtra("title", "纸类").putExtra("pid", "2")).setup().get();
        // The latest dialog is this page's spinner. The wait ensures the failed request has ended,
        // and settle lets pending main-thread work run before the empty list is asserted.
        final Dialog spinner = ShadowDialog.getLatestDialog();
        waitFor(() -> !spinner.isShowing());
        settle();
        assertEquals(0, ((ListView) uncached.findViewById(R.id.lv_Secondary)).getAdapter().getCount());
    }
}
