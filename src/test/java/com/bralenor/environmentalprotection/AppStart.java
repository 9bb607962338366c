/*
 * Chains two activities by hand: the welcome guide's button is clicked, the intent it tried to
 * start is captured from the shadow and used to build MainActivity, and the home screen is printed
 * and drawn once its tile text has loaded. The server is started first and stopped last.
 */
package com.bralenor.environmentalprotection;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.bralenor.environmentalprotection.ui.MainActivity;
import com.bralenor.environmentalprotection.ui.WelcomeViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import trashsort.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test): runs the app under Robolectric against the server stand-in, from the
 * launcher to the home screen, prints the texts shown and writes target/start.png.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        server.pointApp();
        System.out.println("server stand-in at " + server.url());
        WelcomeViewPager welcome = Robolectric.buildActivity(WelcomeViewPager.class).setup().get();
        System.out.println("welcome guide: " + TestSupport.texts(welcome));
        // The guide's third page carries the button that leads on to the home screen.
        ((android.support.v4.view.ViewPager) welcome.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        welcome.findViewById(R.id.intent_btn).performClick();
        // The intent the click asked to start is taken from the shadow and passed to
        // buildActivity, so MainActivity gets the same extras it would on a device.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Waits for the eighth tile to get its text, then settle() runs whatever else is queued so
        // the printed texts and the picture show the loaded screen.
        TestSupport.waitFor(() -> ((TextView) main.findViewById(R.id.tv_eight)).getText().length() > 0);
        TestSupport.settle();
        System.out.println("home screen:");
        for (String text : TestSupport.texts(main)) {
            System.out.println("  " + text);
        }
        View root = main.getWindow().getDecorView();
        // An exact 1080×1920 measure and layout give the decor view the same size as the bitmap
        // below, so draw() fills the whole picture.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File("target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument 100 has no effect on the file.
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
        server.stop();
    }
}
