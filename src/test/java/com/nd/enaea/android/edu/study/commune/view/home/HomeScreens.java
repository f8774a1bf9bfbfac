package com.nd.enaea.android.edu.study.commune.view.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.util.code.DebugLogger;
import com.nd.enaea.android.download.api.DownloadManager2;
import com.nd.enaea.android.download.core.service.DownloadService;
import com.nd.enaea.android.edu.study.commune.view.util.PromptPreferences;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseActivity;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.hermes.frame.base.AppContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static com.nd.enaea.android.testing.AppTestSupport.await;
import static com.nd.enaea.android.testing.AppTestSupport.waitUntil;
import static com.nd.enaea.android.testing.ScreenSupport.find;
import static com.nd.enaea.android.testing.ScreenSupport.nextStarted;
import static com.nd.enaea.android.testing.ScreenSupport.root;
import static com.nd.enaea.android.testing.ScreenSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on the home screens: start the app, log in, tap, follow the next screen. */
final class HomeScreens {

    /** The launcher screen of startLoggedIn. */
    static ActivityController<MainActivity> mainScreen;

    /** An intent for the single-task MainActivity brings it back to the front with the intent. */
    static void returnToMain(Intent intent) {
        cover();
        if (intent != null) {
            mainScreen.newIntent(intent);
        }
        mainScreen.restart().start().resume();
    }

    /** The learning centre without a project opens My projects; the first project is chosen and the app goes back to the learning tab, which shows its syllabus. */
    static View chooseProject() {
        SurveyLink survey = new SurveyLink();
        EventTracker.register(survey);
        tap(mainScreen.get().findViewById(R.id.img_protruding));
        // the user sees the learning centre before My projects covers it: its one-time loads (the year report asked for
        // as the tab is made, the survey list 200 ms after it shows) are dropped if they arrive once the tab has stopped
        waitUntil(() -> survey.arrived && mainScreen.get().findViewById(R.id.rl_advertisement_content).isShown());
        EventTracker.unregister(survey);
        tapText(root(followContainer(MenuFragmentTag.MineProjectFragment)), "2024年中小学教师全员培训");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        Intent back = awaitStarted();
        for (Intent before = nextStarted(); before != null; before = nextStarted()) {
            // started before (Robolectric hands the newest first): the learning centre sends a user without a project to
            // My projects on each load of its list (its loader's and its request's); the single-task main screen closes them
            assertEquals(MenuFragmentTag.MineProjectFragment, before.getSerializableExtra("container_fragment_tag"));
        }
        assertEquals(2, back.getIntExtra("checkedId", -1));
        returnToMain(back);
        View learning = tab("LearningFragment");
        waitUntil(() -> shows(learning, "结业考试"));
        return learning;
    }

    /** Told when the learning centre's survey list has arrived with the survey's link. */
    private static final class SurveyLink {
        boolean arrived;

        @ReceiveEvents(name = "main_iq")
        private void onSurvey() {
            arrived = true;
        }
    }

    /** The learning centre's prompt (a WhiteRedDialogFragment) once it shows. */
    static View prompt() {
        androidx.fragment.app.FragmentManager screens = mainScreen.get().getSupportFragmentManager();
        String tag = "WhiteRedDialogFragment";
        waitUntil(() -> screens.findFragmentByTag(tag) != null && ((androidx.fragment.app.DialogFragment) screens.findFragmentByTag(tag)).getDialog() != null
                && ((androidx.fragment.app.DialogFragment) screens.findFragmentByTag(tag)).getDialog().isShowing());
        return ((androidx.fragment.app.DialogFragment) screens.findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** The view of one of MainActivity's tabs, by the fragment's tag. */
    static View tab(String tag) {
        return mainScreen.get().getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The screen that follow opened last. */
    static ActivityController<? extends Activity> lastScreen;

    /** The screen that followContainer opened last, to take it through its lifecycle. */
    static ActivityController<ContainerActivity> lastContainer;

    private HomeScreens() {
    }

    /** MainActivity after the privacy consent, with the user logged in (and stored locally). */
    static MainActivity startLoggedIn(String user, String password) {
        freshProcess();
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        waitUntil(AppContext::isInitialized);
        clearDiskCaches();
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing() && consent.findViewById(R.id.positiveButton) != null) {
            consent.findViewById(R.id.positiveButton).performClick();
        }
        await(main.getPresenter().getUserApi().loginWithPassword(user, DebugLogger.md5(password), ""));
        await(main.getPresenter().getUserApi().getUserInfo(user));
        for (Intent started = nextStarted(); started != null; started = nextStarted()) {
            // what the start opened before the user did anything: the first start's college chooser is left
            if (FirstChooseAppActivity.class.getName().equals(started.getComponent().getClassName())) {
                shadowOf(main).receiveResult(started, Activity.RESULT_CANCELED, null);
            }
        }
        return main;
    }

    /** A new process on a phone with storage (Robolectric keeps one test's statics for the next): no download manager, no cached preferences or file roots, nothing on the event bus. */
    static void freshProcess() {
        try {
            for (Object[] field : new Object[][]{{DownloadManager2.class, "instance"}, {PromptPreferences.class, "preferences"}}) {
                Field f = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
                f.setAccessible(true);
                f.set(null, null);
            }
            Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
            Field receivers = EventTracker.class.getDeclaredField("receivers");
            receivers.setAccessible(true);
            ((java.util.Map<?, ?>) receivers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // binding the download service hands over the binder of a created instance, as Android does
        Intent service = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(service,
                service.getComponent(), Robolectric.buildService(DownloadService.class, service).create().get().onBind(service));
    }

    /**
     * A fresh install keeps no chosen project, recent study or counts: the app's disk caches are
     * static, bound to the first test's Application, so they hold the previous test's values.
     */
    static void clearDiskCaches() {
        try {
            for (String cache : new String[]{"ClusterCache", "ChosenProjectCache", "RecentStudyCache", "TotalCache", "CourseTotalCache",
                    "CourseCategoryCache", "ReadCountCache", "RefreshFlagCache", "DownloadTaskCache", "MobileNetDownloadCache"}) {
                Field field = Class.forName("com.nd.enaea.android.commune.data.cache." + cache).getDeclaredField("cache");
                field.setAccessible(true);
                ((com.nd.enaea.android.tracking.cache.DiskCache<?, ?>) field.get(null)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        com.nd.enaea.android.commune.data.cache.ClusterCache.clearCurrentCluster();
    }

    /** The next screen the app starts (waiting for it while the app works). */
    static Intent awaitStarted() {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted()) != null);
        cover();
        return started[0];
    }

    /** Another screen covers MainActivity: it stops (and its fragments leave the event bus). */
    static void cover() {
        androidx.lifecycle.Lifecycle.State state = mainScreen.get().getLifecycle().getCurrentState();
        if (state == androidx.lifecycle.Lifecycle.State.RESUMED) {
            mainScreen.pause();
        }
        if (state.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
            mainScreen.stop();
        }
    }

    /**
     * The user picks an image in the album and crops it (other apps) for the photo dialog now
     * shown on the host screen; returns the cropped file.
     */
    static java.io.File pickAndCropPicture(ActivityController<? extends Activity> host) throws java.io.IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        androidx.fragment.app.FragmentManager screens = ((androidx.fragment.app.FragmentActivity) host.get()).getSupportFragmentManager();
        String tag = PickAblumDialogFragment.class.getName();
        waitUntil(() -> screens.findFragmentByTag(tag) != null && screens.findFragmentByTag(tag).getView() != null);
        tap(screens.findFragmentByTag(tag).getView().findViewById(R.id.tv_from_album));
        Intent pick = awaitStarted();
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "picked.jpg");
        writeJpeg(picture);
        deliver(host, pick, new Intent().setData(android.net.Uri.fromFile(picture)));
        Intent crop = awaitStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        java.io.File cropped = new java.io.File(((android.net.Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        writeJpeg(cropped);
        deliver(host, crop, null);
        return cropped;
    }

    /** An activity's answer to the host's request, received as the host comes back to the front. */
    private static void deliver(ActivityController<? extends Activity> host, Intent request, Intent data) {
        if (host.get() == mainScreen.get()) {
            mainScreen.restart().start();
        }
        shadowOf(host.get()).receiveResult(request, Activity.RESULT_OK, data);
        if (host.get() == mainScreen.get()) {
            mainScreen.resume();
        }
    }

    private static void writeJpeg(java.io.File file) throws java.io.IOException {
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(48, 48, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The next screen the app started, which must be the container with this fragment. */
    static ContainerActivity followContainer(MenuFragmentTag tag) {
        Intent intent = awaitStarted();
        assertNotNull("no screen started", intent);
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(tag, intent.getSerializableExtra("container_fragment_tag"));
        lastContainer = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        return lastContainer.get();
    }

    static <T extends Activity> T follow(Class<T> type) {
        Intent intent = awaitStarted();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        lastScreen = screen;
        return screen.get();
    }

    /** Waits until a shown text equals the given one, then taps the row (clickable parent) around it. */
    static void tapText(View root, String text) {
        waitUntil(() -> find(root, text) != null);
        pause(1100); // the row is found after the pause: a list refreshed meanwhile binds its rows anew
        waitUntil(() -> find(root, text) != null);
        View view = find(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static void tap(View view) {
        tap(view, 1100);
    }

    /** A tap after the given pause (the app drops taps that come within a second, or three, of the last one). */
    static void tap(View view, long pauseMillis) {
        pause(pauseMillis);
        view.performClick();
    }

    private static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            waitUntil(() -> true);
        }
    }

    static TextView findAny(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findAny(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static BaseActivity base(Activity activity) {
        return (BaseActivity) activity;
    }
}
