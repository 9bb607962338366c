// Replacement for the StatusBarUtil library (com.jaeger.library), written for this project:
// sets the window's status bar colour.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    public static final int DEFAULT_STATUS_BAR_ALPHA = 112;

    public static void setColor(Activity activity, int color) {
        setColor(activity, color, DEFAULT_STATUS_BAR_ALPHA);
    }

    /** The colour darkened by alpha (0 keeps it, 255 gives black), as the library shows it. */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        setStatusBarColor(activity, calculateStatusColor(color, statusBarAlpha));
    }

    /**
     * The colour is used as given, with no darkening.
     */
    public static void setColorNoTranslucent(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    /**
     * Ignores needOffsetView; the library lays content under the bar and shifts that view down by
     * its height.
     */
    public static void setTransparentForImageViewInFragment(Activity activity, View needOffsetView) {
        setStatusBarColor(activity, Color.TRANSPARENT);
    }

    private static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    private static int calculateStatusColor(int color, int alpha) {
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }
}
