/*
 * Builds the launcher screen with the stub server running, waits for the app's background start,
 * and then runs the main looper for a few more seconds. It then walks the view tree of the screen,
 * and of the latest dialog if that is still showing, and prints each shown non-empty text.
 */
package com.nd.enaea.android.start;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.nd.enaea.android.testing.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server, then the real Application and MainActivity (the launcher), and
 * prints the texts the first screen shows. Run by {@link StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstScreen {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void show() throws InterruptedException {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(AppContext::isInitialized);
        // The wait uses real time. Each pass moves the looper clock 50 ms and sleeps 50 ms, so
        // delayed posts and background threads both get about 3 s to settle the first screen.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        System.out.println("First screen of " + main.getClass().getSimpleName() + ":");
        print(main.getWindow().getDecorView());
        // ShadowDialog holds only the latest dialog, so an earlier dialog still showing under it
        // is not printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog over it:");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // A hidden view ends the walk for its whole subtree, because its children cannot be shown
        // either.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
