package com.nd.enaea.android.edu.study.commune.view.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.enaea.android.commons.util.code.DebugLogger;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.hermes.frame.base.AppContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

import static com.nd.enaea.android.testing.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on the settings and help screens: start the app, log in, tap, follow the next screen. */
final class SettingScreens {

    private SettingScreens() {
    }

    /** MainActivity after the privacy consent, with the user logged in (and stored locally). */
    static MainActivity startLoggedIn(String user, String password) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(AppContext::isInitialized);
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing() && consent.findViewById(R.id.positiveButton) != null) {
            consent.findViewById(R.id.positiveButton).performClick();
        }
        await(main.getPresenter().getUserApi().loginWithPassword(user, DebugLogger.md5(password), ""));
        await(main.getPresenter().getUserApi().getUserInfo(user));
        while (nextStarted() != null) {
            // what the start opened before the user did anything
        }
        return main;
    }

    /** Mine tab, then one of its entries, which opens the container with this fragment. */
    static ContainerActivity openFromMine(MainActivity main, int entry, MenuFragmentTag tag) {
        main.onTabSelect(4);
        tap(main.findViewById(entry));
        return followContainer(tag);
    }

    static <T> T await(Observable<T> observable) {
        AtomicReference<Object> result = new AtomicReference<>();
        observable.first().subscribe(result::set, result::set);
        waitUntil(() -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static ContainerActivity followContainer(MenuFragmentTag tag) {
        Intent intent = nextStarted();
        assertNotNull("no screen started", intent);
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(tag, intent.getSerializableExtra("container_fragment_tag"));
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    static void tap(View view) {
        // the app drops taps that come within a second of the last one
        long end = System.currentTimeMillis() + 1100;
        while (System.currentTimeMillis() < end) {
            waitUntil(() -> true);
        }
        view.performClick();
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog on top, once one shows. */
    static Dialog shownDialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
