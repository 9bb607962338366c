package com.bralenor.environmentalprotection;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bralenor.environmentalprotection.ui.base.LoginAty;
import com.bralenor.environmentalprotection.utils.Code;

import org.robolectric.Robolectric;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests and the start: runs the main looper until what is waited for has arrived
 * (the server's answers come on OkHttp's threads), and reads the texts a screen shows.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Idles the main looper until cond holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> cond) {
        long end = System.currentTimeMillis() + 10000;
        try {
            // cond is checked before any idling, so a condition that already holds returns without
            // waiting.
            while (!cond.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                // Idling runs the tasks that OkHttp's threads posted to the main looper. The sleep
                // gives those threads time to post.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // One more idle runs whatever was posted along with the awaited result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks view, then idles the looper. ButterKnife turns its clicks off until a posted task runs;
     * a task dropped when Robolectric resets the looper between tests is made up for here.
     */
    public static void click(View view) {
        try {
            // The field is written with a null target because it is static, so the flag is shared
            // by every ButterKnife click listener.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through LoginAty, as a user would, and waits until it has stored the member. */
    public static void signIn(String name, String password) {
        final LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        ((EditText) login.findViewById(R.id.et_LUserName)).setText(name);
        ((EditText) login.findViewById(R.id.et_LPassWord)).setText(password);
        ((EditText) login.findViewById(R.id.et_Verification)).setText(Code.getInstance().getCode());
        click(login.findViewById(R.id.btn_Login));
        // LoginAty finishing is taken as the sign that the login was answered and stored.
        waitFor(login::isFinishing);
    }

    /** Lets requests that may still be running land, then idles the looper. */
    public static void settle() {
        // This waits a fixed time, 30 × 10 ms = about 300 ms of sleeping plus idling. It is used
        // where nothing is expected to arrive.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // When interrupted it returns early and skips the final idle.
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of every shown TextView under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so a blank TextView adds no entry.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
