package com.nd.enaea.android.edu.study.commune.view.setting;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.nd.enaea.android.commons.util.code.DebugLogger;
import com.nd.enaea.android.download.api.DownloadManager2;
import com.nd.enaea.android.download.core.service.DownloadService;
import com.nd.enaea.android.edu.study.commune.view.ijkdownload.IjkDownloadService;
import com.nd.enaea.android.edu.study.commune.view.util.PromptPreferences;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.util.SecretDialog;
import com.nd.enaea.android.edu.study.commune.view.util.ToastHelper;
import com.nd.enaea.android.hermes.frame.base.AppContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import static com.nd.enaea.android.testing.AppTestSupport.await;
import static com.nd.enaea.android.testing.AppTestSupport.waitUntil;
import static com.nd.enaea.android.testing.ScreenSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on the settings and help screens: start the app, log in, tap, follow the next screen. */
final class SettingScreens {

    private SettingScreens() {
    }

    /** MainActivity after the privacy consent, with the user logged in (and stored locally). */
    static MainActivity startLoggedIn(String user, String password) throws Exception {
        freshProcess();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(AppContext::isInitialized);
        for (Dialog consent : ShadowDialog.getShownDialogs()) {
            if (consent instanceof SecretDialog && consent.isShowing()) {
                consent.findViewById(R.id.positiveButton).performClick();
            }
        }
        await(main.getPresenter().getUserApi().loginWithPassword(user, DebugLogger.md5(password), ""));
        await(main.getPresenter().getUserApi().getUserInfo(user));
        while (nextStarted() != null) {
            // what the start opened before the user did anything
        }
        return main;
    }

    /** Robolectric keeps the statics of one test for the next: no download manager, no consent, no screen on the event bus. */
    private static void freshProcess() throws Exception {
        setStatic(DownloadManager2.class, "instance", null);
        setStatic(PromptPreferences.class, "preferences", null);
        setStatic(ToastHelper.class, "noImageToast", null);
        Field receivers = EventTracker.class.getDeclaredField("receivers");
        receivers.setAccessible(true);
        ((Map<?, ?>) receivers.get(null)).clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        bindOnRequest(DownloadService.class);
        bindOnRequest(IjkDownloadService.class);
    }

    /** Binding the service hands over the binder of a created instance, as Android does. */
    private static <T extends Service> void bindOnRequest(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, type);
        T service = Robolectric.buildService(type, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.onBind(intent));
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Mine tab, then one of its entries, which opens the container with this fragment. */
    static ContainerActivity openFromMine(MainActivity main, int entry, MenuFragmentTag tag) {
        main.onTabSelect(4);
        waitUntil(() -> main.findViewById(entry) != null);
        tap(main.findViewById(entry));
        return followContainer(tag);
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

    /** The dialog on top, once one shows. */
    static Dialog shownDialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
