/*
 * Starts MainActivity under Robolectric with the StubServerRule server running, and checks what a
 * first start shows. The tests cover the five-tab bar with TheoryFragment on the first tab, the
 * tab bar after the screen was left and the start-up work finished while it was stopped, and the
 * consent dialog, whose agreement PromptPreferences stores. The screen is read only after
 * AppContext reports itself initialized.
 */
package com.nd.enaea.android.edu.study.commune;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.util.PromptPreferences;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.testing.StubServerRule;
import com.nd.enaea.android.tracking.event.EventTracker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.nd.enaea.android.testing.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void startShowsTheTabBarWithTheDefaultTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() returns before the start's background work ends, so the tab bar is checked only
        // once AppContext reports itself initialized.
        waitUntil(AppContext::isInitialized);

        CommonTabLayout tabs = main.findViewById(R.id.tl_main);
        // There must be five tabs with index 0 selected, and the default tab's fragment, found by
        // the tag "TheoryFragment", must be attached.
        assertEquals(5, tabs.getTabCount());
        assertEquals(0, tabs.getCurrentTab());
        Fragment theory = main.getSupportFragmentManager().findFragmentByTag("TheoryFragment");
        assertNotNull(theory);
        assertTrue(theory.isAdded());
    }

    @Test
    public void startLeftBeforeTheAppIsReadyShowsTheTabBarOnReturn() {
        waitUntil(AppContext::isInitialized);
        // the screen comes up while the start's background work is still running
        AppContext.setInitialized(false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // pause().stop() takes the screen to the background before the ready event is sent, so the
        // event and the initialized flag both land while the screen is stopped.
        main.pause().stop();
        // and the work ends, as AppBootstrap ends it, while the user is away
        EventTracker.dispatch("sGlobalEventApplicationIsReady");
        AppContext.setInitialized(true);
        // restart().resume() brings the screen back, and a tab count of five shows that the bar
        // was still built although the event came while the screen was away.
        main.restart().resume();

        assertEquals(5, main.get().<CommonTabLayout>findViewById(R.id.tl_main).getTabCount());
    }

    @Test
    public void consentDialogShowsOnFirstStartAndAgreeingIsKept() {
        // On a fresh start the consent dialog is showing and the secret flag is still false.
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull(consent);
        assertTrue(consent.isShowing());
        assertFalse(PromptPreferences.getSecretFlag());

        // Tapping positiveButton must set the flag and close the dialog.
        consent.findViewById(R.id.positiveButton).performClick();

        assertTrue(PromptPreferences.getSecretFlag());
        assertFalse(consent.isShowing());
        // A second start must open no new dialog: the latest dialog is still the same closed
        // instance, because the stored flag skips the prompt.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() == consent);
    }
}
