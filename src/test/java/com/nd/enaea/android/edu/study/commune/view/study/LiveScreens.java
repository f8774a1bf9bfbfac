package com.nd.enaea.android.edu.study.commune.view.study;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nd.enaea.android.commons.util.code.DebugLogger;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.hermes.frame.base.AppContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static com.nd.enaea.android.testing.AppTestSupport.await;
import static com.nd.enaea.android.testing.AppTestSupport.waitUntil;
import static com.nd.enaea.android.testing.ScreenSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on the live screens: start the app logged in, tap, pull, follow the next screen. */
final class LiveScreens {

    private LiveScreens() {
    }

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /** Shows the screen for this intent; {@link #closeAll} ends it after the test. */
    static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(controller);
        return controller;
    }

    /** Ends the screens a test opened, so none of them keeps receiving the app's events. */
    static void closeAll() {
        for (ActivityController<?> controller : OPEN) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or stopped
            }
        }
        OPEN.clear();
    }

    /** MainActivity on Wi-Fi after the privacy consent, with teacher01 logged in through the app's API. */
    static MainActivity startLoggedIn() {
        network(ConnectivityManager.TYPE_WIFI);
        if (AppContext.getContext() != null) {
            AuthProvider.INSTANCE.logout(); // no session kept from an earlier test
        }
        MainActivity main = open(MainActivity.class, null).get();
        waitUntil(AppContext::isInitialized);
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing() && consent.findViewById(R.id.positiveButton) != null) {
            consent.findViewById(R.id.positiveButton).performClick();
        }
        await(main.getPresenter().getUserApi().loginWithPassword("teacher01", DebugLogger.md5("teacher123"), ""));
        await(main.getPresenter().getUserApi().getUserInfo("teacher01"));
        return main;
    }

    /** The device's active network: Wi-Fi or mobile data. */
    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper with its clock moving on (delayed posts) until the condition holds. */
    static void awaitShown(BooleanSupplier condition) {
        waitUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** The next screen the app started, which must be of this class, shown. */
    static <T extends Activity> T follow(Class<T> type) {
        return open(type, started(type)).get();
    }

    /** No screen of this class was started (other screens started meanwhile are passed over). */
    static boolean startedNone(Class<?> type) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (type.getName().equals(next.getComponent().getClassName())) {
                return false;
            }
        }
        return true;
    }

    static Intent started(Class<?> type) {
        Intent[] found = new Intent[1];
        awaitShown(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        assertNotNull(found[0]);
        assertEquals(type.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    /** Waits until the text shows, then taps the clickable view around it. */
    static void tapText(View root, String text) {
        awaitShown(() -> find(root, text) != null);
        settle(); // the app drops taps within a second of the last; a reloaded list rebinds its rows
        awaitShown(() -> find(root, text) != null);
        View view = find(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static void tap(View view) {
        settle(); // the app drops taps that come within a second of the last one
        view.performClick();
    }

    /** Lets a second pass with the main looper running (answers arrive, delayed posts run). */
    static void settle() {
        long end = System.currentTimeMillis() + 1100;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A finger drag over the view: down, moves by dy in steps, up (pull to refresh or load more). */
    static void drag(View view, float dy) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = dy > 0 ? view.getHeight() / 4f : view.getHeight() * 3 / 4f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
