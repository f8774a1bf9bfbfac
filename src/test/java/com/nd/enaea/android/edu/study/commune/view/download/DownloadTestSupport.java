package com.nd.enaea.android.edu.study.commune.view.download;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import com.nd.enaea.android.download.api.DownloadManager2;
import com.nd.enaea.android.download.api.constant.DownloadConfig;
import com.nd.enaea.android.download.core.service.DownloadService;
import com.nd.enaea.android.commons.util.code.DebugLogger;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.ijkdownload.IjkDownloadService;
import com.nd.enaea.android.edu.study.commune.view.setting.DownloadManagerActivity;
import com.nd.enaea.android.edu.study.commune.view.study.CourseStudyActivity;
import com.nd.enaea.android.edu.study.commune.view.util.PromptPreferences;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.stubserver.State;
import com.nd.enaea.android.tracking.event.EventTracker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static com.nd.enaea.android.testing.AppTestSupport.waitUntil;
import static com.nd.enaea.android.testing.ScreenSupport.find;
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

    /** A new process: no download manager, no Aria engine, no consent yet, no screen on the event bus. */
    static void freshProcess() throws Exception {
        setStatic(DownloadManager2.class, "instance", null);
        DownloadConfig.downloadDirectory = null;
        setStatic(Class.forName("com.arialyy.aria.core.download.DownloadEngine"), "instance", null);
        setStatic(PromptPreferences.class, "preferences", null);
        Field receivers = EventTracker.class.getDeclaredField("receivers");
        receivers.setAccessible(true);
        ((Map<?, ?>) receivers.get(null)).clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        ShadowStatFs.registerStats(app().getExternalFilesDir(Environment.DIRECTORY_MOVIES), 1 << 20, 1 << 20, 1 << 20);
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

    /** The app started, with teacher01 logged in through the app's own login call. */
    static MainActivity startLoggedIn() {
        return logIn(startApp());
    }

    /** teacher01 logged in through the app's own login call. */
    static MainActivity logIn(MainActivity main) {
        Object[] result = new Object[1];
        main.getPresenter().getUserApi().loginWithPassword("teacher01", DebugLogger.md5("teacher123"), "")
                .flatMap(login -> main.getPresenter().getUserApi().getUserInfo("teacher01"))
                .subscribe(info -> result[0] = info, error -> result[0] = error);
        waitUntil(() -> result[0] != null);
        if (result[0] instanceof Throwable) {
            throw new AssertionError((Throwable) result[0]);
        }
        return main;
    }

    /**
     * A course's study screen as a user opens it from the learning centre: the required syllabus
     * row (ContainerActivity with the row's tag and arguments), then the course's row.
     */
    static CourseStudyActivity openCourse(MainActivity main, String course) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putLong("clusterId", 501);
        bundle.putLong("circleId", 601);
        bundle.putLong("syllabusId", 701);
        bundle.putBoolean("is_required", true);
        bundle.putString("syllabusName", "必修课程");
        bundle.putString("SyllabusType", "course");
        bundle.putInt("totalCount", 3);
        bundle.putString("endTime", "2099-12-31");
        bundle.putString("cluster_name", "2024年中小学教师全员培训");
        bundle.putBoolean("isShowAssessRequirement", true);
        bundle.putBoolean("isCourseCategory", false);
        ContainerActivity.start(main, MenuFragmentTag.LessonFragment, bundle);
        Activity lessons = follow(ContainerActivity.class);
        tapText(lessons, course);
        return follow(CourseStudyActivity.class);
    }

    /** On a course's study screen: the player's download button, a lesson chosen, the confirm button. */
    static void downloadLesson(CourseStudyActivity course, String lesson) throws InterruptedException {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapText(course, "下载");
        View list = course.findViewById(R.id.rv_content);
        // the lessons show their check boxes in download mode
        awaitShown(() -> list.findViewById(R.id.checkbox) != null && list.findViewById(R.id.checkbox).isShown());
        tapText(list, lesson);
        tap(course.findViewById(R.id.tv_determine));
    }

    /**
     * A lesson of the course downloaded while the server's state is held (the server answers
     * nothing then: the download stays running), Mine's download manager opened, what the test
     * checks there while it runs, then the row tapped: the download pauses.
     */
    static DownloadManagerActivity pauseHeldDownload(MainActivity main, CourseStudyActivity course, State state,
                                                     Consumer<DownloadManagerActivity> whileRunning) throws InterruptedException {
        DownloadManagerActivity manager;
        synchronized (state) {
            downloadLesson(course, "第一讲 课程理念");
            manager = openManager(main);
            whileRunning.accept(manager);
            tapText(manager, "第一讲 课程理念");
        }
        awaitShown(() -> find(manager.getWindow().getDecorView(), "已暂停") != null);
        return manager;
    }

    /** Mine, then its download manager. */
    static DownloadManagerActivity openManager(MainActivity main) throws InterruptedException {
        main.onTabSelect(MainActivity.TAB_MINE);
        awaitShown(() -> main.findViewById(R.id.tv_download_manager) != null && main.findViewById(R.id.tv_download_manager).isShown());
        tap(main.findViewById(R.id.tv_download_manager));
        return follow(DownloadManagerActivity.class);
    }

    /** The next screen of this class that the app started, shown. */
    static <T extends Activity> T follow(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** The next intent the app started for a screen of this class (others are passed over). */
    static Intent started(Class<?> type) {
        Intent[] found = new Intent[1];
        awaitShown(() -> {
            Intent next;
            while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Waits until the text shows on the screen, then taps the clickable view around it. */
    static void tapText(Activity screen, String text) throws InterruptedException {
        tapText(screen.getWindow().getDecorView(), text);
    }

    static void tapText(View root, String text) throws InterruptedException {
        awaitShown(() -> find(root, text) != null);
        View view = find(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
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

    /** Taps the row of a list view (an item click, as the list handles touches) that shows the text. */
    static void tapRow(AbsListView list, String text) throws InterruptedException {
        awaitShown(() -> find(list, text) != null);
        View row = find(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        Thread.sleep(1100);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Runs the main looper, its clock moving on (the screens' delayed posts), until the condition holds. */
    static void awaitShown(BooleanSupplier condition) {
        waitUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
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
