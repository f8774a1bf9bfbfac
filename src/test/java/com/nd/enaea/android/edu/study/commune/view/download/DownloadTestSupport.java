package com.nd.enaea.android.edu.study.commune.view.download;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.activeandroid.ActiveAndroid;
import com.nd.enaea.android.download.api.DownloadManager2;
import com.nd.enaea.android.download.core.service.DownloadService;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.ijkdownload.IjkDownloadService;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.tracking.event.EventTracker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import static com.nd.enaea.android.testing.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a device gives the download screens and Robolectric leaves out (mounted external storage
 * with free space, a network, services that bind), the app's start up to the consent, and a fresh
 * process: Robolectric keeps the statics of one test for the next.
 */
final class DownloadTestSupport {

    private DownloadTestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A new process: no download manager, no Aria engine, no screen on the event bus, this test's database. */
    static void freshProcess() throws Exception {
        setStatic(DownloadManager2.class, "instance", null);
        setStatic(Class.forName("com.arialyy.aria.core.download.DownloadEngine"), "instance", null);
        Field receivers = EventTracker.class.getDeclaredField("receivers");
        receivers.setAccessible(true);
        ((Map<?, ?>) receivers.get(null)).clear();
        ActiveAndroid.dispose();
        ActiveAndroid.initialize(app());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        useWifi(true);
        bindOnRequest(DownloadService.class);
        bindOnRequest(IjkDownloadService.class);
    }

    /** The app as a user starts it: MainActivity, then agreeing to the privacy dialog. */
    static MainActivity startApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(AppContext::isInitialized);
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.positiveButton).performClick();
        // the download service's binder arrives on the main thread
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static void useWifi(boolean wifi) {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    /** Binding the service hands over the binder of a created instance, as Android does. */
    private static <T extends Service> void bindOnRequest(Class<T> type) {
        Intent intent = new Intent(app(), type);
        T service = Robolectric.buildService(type, intent).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app(), type), service.onBind(intent));
    }

    /** Taps a view after the app's double-tap guard (1 s) has passed. */
    static void tap(View view) throws InterruptedException {
        Thread.sleep(1100);
        view.performClick();
    }

    /** What the server sends for a URL (or its Range). */
    static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
