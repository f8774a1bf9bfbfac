package com.nd.enaea.android.testing;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManagerGlobal;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;

import com.activeandroid.ActiveAndroid;
import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.commune.data.cache.ClusterCache;
import com.nd.enaea.android.commune.data.cache.UserLoginCacheWrapper;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.util.AppVersionInfoWrapper;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsFooterCustomize;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.PromptPreferences;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.stubserver.StubServer;
import com.nd.enaea.android.tracking.event.EventTracker;

import com.nd.enaea.android.tracking.cache.DiskCache;
import com.nd.enaea.android.util.common.core.PreferencesHelper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ActivityReflector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Starts the stand-in server with a fresh state for each test, on the port of the app's config
 * (127.0.0.1:18080), or on -Dstub.port when given; then the app's Config is pointed at it.
 * After the test, the screens it left are ended, as leaving them would: one sandbox holds all tests,
 * and a window left attached would be laid out in a later test when late background work touches it.
 */
public class StubServerRule extends ExternalResource {
    private static final String CONFIGURED = "127.0.0.1:18080";
    public static final int PORT = Integer.getInteger("stub.port", 18080);

    private StubServer server;

    /** The screens this test's Application created and has not destroyed, oldest first, with how far each came. */
    private final Map<Activity, Lifecycle.State> screens = new LinkedHashMap<>();
    private final Application.ActivityLifecycleCallbacks steps = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity screen, Bundle state) {
            screens.put(screen, Lifecycle.State.CREATED);
        }

        @Override
        public void onActivityStarted(Activity screen) {
            screens.put(screen, Lifecycle.State.STARTED);
        }

        @Override
        public void onActivityResumed(Activity screen) {
            screens.put(screen, Lifecycle.State.RESUMED);
        }

        @Override
        public void onActivityPaused(Activity screen) {
            screens.put(screen, Lifecycle.State.STARTED);
        }

        @Override
        public void onActivityStopped(Activity screen) {
            screens.put(screen, Lifecycle.State.CREATED);
        }

        @Override
        public void onActivitySaveInstanceState(Activity screen, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity screen) {
            screens.remove(screen);
        }
    };

    public StubServer server() {
        return server;
    }

    @Override
    protected void before() throws Throwable {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(steps);
        server = new StubServer().start(PORT);
        // Robolectric keeps the app's statics between tests but gives each test fresh preferences:
        // the singletons that hold a preferences file are pointed at this test's
        AppContext.init(RuntimeEnvironment.getApplication());
        setField(UserLoginCacheWrapper.class, UserLoginCacheWrapper.INSTANCE, "preHelper", "login_cache");
        setField(AppVersionInfoWrapper.class, AppVersionInfoWrapper.INSTANCE, "spTool", "app_version_info");
        Field prompt = PromptPreferences.class.getDeclaredField("preferences");
        prompt.setAccessible(true);
        prompt.set(null, null);
        // and the caches and flags a new process starts without
        for (String cache : new String[]{"ClusterCache", "ChosenProjectCache", "RecentStudyCache", "TotalCache", "CourseTotalCache",
                "CourseCategoryCache", "ReadCountCache", "RefreshFlagCache", "DownloadTaskCache", "MobileNetDownloadCache"}) {
            Field field = Class.forName("com.nd.enaea.android.commune.data.cache." + cache).getDeclaredField("cache");
            field.setAccessible(true);
            ((DiskCache<?, ?>) field.get(null)).clear();
        }
        ClusterCache.clearCurrentCluster();
        Field tabs = MainActivity.class.getDeclaredField("tabSwitchEnabled");
        tabs.setAccessible(true);
        tabs.set(null, true);
        MainActivity.returnFromSettings = false;
        MainActivity.useLearningCard = false;
        // and no tap yet: the guards against fast taps keep the time of the last one, which would
        // drop the first tap of a test that comes within a second of an earlier test's last
        for (Field guard : new Field[]{ClickUtil.class.getDeclaredField("lastClickTime"),
                ClickUtil.class.getDeclaredField("lastDoubleClickTime"), ClassicsFooterCustomize.class.getDeclaredField("lastClickTime")}) {
            guard.setAccessible(true);
            guard.setLong(null, 0);
        }
        // and no file provider roots: it keeps them per authority from the first test's directories
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // and a new database: the database helper is a static too, and screens would first show
        // what an earlier test stored
        ActiveAndroid.dispose();
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
        if (PORT != 18080) {
            for (Field field : Config.class.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && field.getType() == String.class && field.get(null) != null) {
                    field.set(null, ((String) field.get(null)).replace(CONFIGURED, "127.0.0.1:" + PORT));
                }
            }
        }
    }

    private static void setField(Class<?> type, Object owner, String name, String file) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, new PreferencesHelper(RuntimeEnvironment.getApplication(), file));
    }

    @Override
    protected void after() {
        try {
            endScreens();
        } finally {
            forget();
        }
    }

    /**
     * Pauses, stops and destroys the screens left, newest first (as ActivityController does), then
     * removes the windows still attached (dialogs, popups), as Android does with a destroyed screen's.
     */
    private void endScreens() {
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(steps);
        List<Activity> left = new ArrayList<>(screens.keySet());
        Collections.reverse(left);
        for (Activity screen : left) {
            ActivityReflector activity = reflector(ActivityReflector.class, screen);
            if (screens.get(screen) == Lifecycle.State.RESUMED) {
                activity.getInstrumentation().callActivityOnPause(screen);
            }
            if (screens.get(screen) != Lifecycle.State.CREATED) {
                activity.performStop(true, "stop()");
            }
            activity.getInstrumentation().callActivityOnDestroy(screen);
        }
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            WindowManagerGlobal.getInstance().removeView(window, true);
        }
    }

    private void forget() {
        server.stop();
        // the next test's Application starts logged out, with its own preferences, and sets this
        // again once its background start is done
        UserLoginCacheWrapper.INSTANCE.cleanLoginUserCache();
        AppContext.setInitialized(false);
        try {
            Field prompt = PromptPreferences.class.getDeclaredField("preferences");
            prompt.setAccessible(true);
            prompt.set(null, null);
            // Robolectric keeps the app's statics between tests: screens of this test must not
            // receive the next test's events
            for (String name : new String[]{"receivers", "pending"}) {
                Field field = EventTracker.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(null);
                synchronized (value) {
                    if (value instanceof java.util.Map) {
                        ((java.util.Map<?, ?>) value).clear();
                    } else {
                        ((java.util.List<?>) value).clear();
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
