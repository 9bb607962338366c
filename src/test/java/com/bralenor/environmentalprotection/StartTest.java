/*
 * Checks app start-up: on first launch the three-page guide leads to MainActivity, which fills
 * eight tiles from the server, and a second launch of the guide goes straight to MainActivity.
 */
package com.bralenor.environmentalprotection;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bralenor.environmentalprotection.ui.MainActivity;
import com.bralenor.environmentalprotection.ui.WelcomeViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;


import static com.bralenor.environmentalprotection.TestSupport.click;
import static com.bralenor.environmentalprotection.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the guide on first launch, then the home tiles from the server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {

    @Test
    public void firstLaunchGuidesToHomeWithServerSortsAndLaterLaunchesSkipTheGuide() {
        // The first launch in this test shows the guide pager.
        WelcomeViewPager welcome = Robolectric.buildActivity(WelcomeViewPager.class).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to the last page, where the button into the app sits.
        pager.setCurrentItem(2, false);
        click(welcome.findViewById(R.id.intent_btn));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final TextView last = (TextView) main.findViewById(R.id.tv_eight);
        // Waits until the last tile has text, the sign that the server's list has arrived; the
        // tiles fill in order.
        waitFor(() -> last.getText().length() > 0);
        int[] tiles = {R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five, R.id.tv_six,
                R.id.tv_seven, R.id.tv_eight};
        String[] shown = new String[8];
        for (int i = 0; i < 8; i++) {
            shown[i] = ((TextView) main.findViewById(tiles[i])).getText().toString();
        }
        assertEquals(Arrays.asList("塑料", "纸类", "金属", "玻璃", "织物", "电器", "有害垃圾", "预约回收"),
                Arrays.asList(shown));

        // The second launch relies on state left by the first launch in this same test. It must
        // start MainActivity at once and finish itself, skipping the guide.
        WelcomeViewPager again = Robolectric.buildActivity(WelcomeViewPager.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
