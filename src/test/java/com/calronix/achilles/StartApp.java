/*
 * Reads the stub server's base URL from STUB_SERVER and points configUrl and updateUrl at it. It
 * then starts the splash and polls up to 300 times, each round 50 ms of real sleep and 100 ms of
 * looper time. Each round builds a one-line account of the loading dialog text, the image with its
 * entry index and size, and the countdown text. That line is printed with the elapsed time only
 * when it changes. The run ends once the splash starts another activity, whose short class name is
 * printed.
 */
package com.calronix.achilles;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.calronix.achilles.view.activity.SplashActivity;
import com.cgame.vbeauty.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.PrefsHelper;

/** Not a test: stubs/start runs it to launch the app against the stub server and print what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        String server = System.getenv("STUB_SERVER");
        PrefsHelper.getInstance().prefs.edit().putString("configUrl", server + "/config.json").putString("updateUrl", server + "/update.html").commit();
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String shown = "";
        for (int i = 0; i < 300 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            Drawable image = splash.splashImage.getDrawable();
            String screen = (splash.loadingDialog.isShowing() ? "dialog \"" + ((TextView) splash.loadingDialog.findViewById(R.id.tipTextView)).getText() + "\" " : "")
                    + (image == null ? "" : "image of entry " + splash.currentIndex + " (" + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight() + ") ")
                    + (splash.timeText.isShown() ? "time \"" + splash.timeText.getText() + "\"" : "");
            if (!screen.equals(shown)) {
                System.out.println((SystemClock.uptimeMillis() - start) + " ms: " + (shown = screen));
                // Taps the countdown once it shows the close mark, which lets the splash move on.
                if (shown.endsWith("\" X \"")) {
                    splash.timeText.performClick();
                }
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("opened " + shadowOf(splash).getNextStartedActivity().getComponent().getShortClassName());
    }
}
