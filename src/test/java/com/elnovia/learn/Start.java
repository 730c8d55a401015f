package com.elnovia.learn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: Robolectric plays Android, the app's host. It launches the activity that the
 * manifest marks MAIN/LAUNCHER inside the manifest's App, runs the main looper while real time
 * passes (-Dstart.seconds, 15 by default), and prints each new screen: the top activity and its
 * texts, and a dialog's texts. A user's taps are given in order as the words they land on, for
 * example -Dstart.tap=Yes,Two. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity top = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        String shown = "";
        String[] taps = System.getProperty("start.tap", "").split(",");
        int tapped = 0;
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 15);
        while (System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next != null) {
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            String screen = screen(top);
            if (!screen.equals(shown)) {
                System.out.println(screen);
                shown = screen;
            }
            if (tapped < taps.length && tap(top, taps[tapped])) {
                System.out.println("-- tap " + taps[tapped++]);
            }
        }
    }

    /**
     * Taps the view that shows the word, in the showing dialog if there is one, else in the activity.
     */
    static boolean tap(Activity activity, String word) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View window = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        for (View view : window.getTouchables()) {
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(word)) {
                view.performClick();
                return true;
            }
        }
        return false;
    }

    /**
     * The top activity with the texts it shows, and the showing dialog's texts.
     */
    public static String screen(Activity activity) {
        String screen = "== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : "")
                + ": " + texts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            screen += "\n== dialog: " + texts(dialog.getWindow().getDecorView());
        }
        return screen;
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add((view instanceof Checkable && ((Checkable) view).isChecked() ? "(checked) " : "") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
