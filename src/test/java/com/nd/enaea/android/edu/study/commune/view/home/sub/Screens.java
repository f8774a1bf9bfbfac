package com.nd.enaea.android.edu.study.commune.view.home.sub;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.enaea.android.commons.util.code.DebugLogger;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.cache.ClusterCache;
import com.nd.enaea.android.download.api.DownloadManager2;
import com.nd.enaea.android.download.core.service.DownloadService;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.ijkdownload.IjkDownloadService;
import com.nd.enaea.android.edu.study.commune.view.util.PromptPreferences;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.testing.AppTestSupport;
import com.nd.enaea.android.testing.ScreenSupport;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import static com.nd.enaea.android.testing.AppTestSupport.waitUntil;
import static com.nd.enaea.android.testing.ScreenSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on the article and expert screens: start the app, log in, open, tap, read. */
final class Screens {

    private Screens() {
    }

    /**
     * A new process on a phone with its storage mounted (Robolectric keeps the statics of one test
     * for the next): nothing listens to the event bus, nobody is logged in, no project is chosen.
     */
    static void freshProcess() throws Exception {
        AuthProvider.INSTANCE.logout();
        clearStatic(DownloadManager2.class, "instance");
        clearStatic(PromptPreferences.class, "preferences");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        bindOnRequest(DownloadService.class);
        bindOnRequest(IjkDownloadService.class);
        Field receivers = EventTracker.class.getDeclaredField("receivers");
        receivers.setAccessible(true);
        ((Map<?, ?>) receivers.get(null)).clear();
    }

    /** Binding the service hands over the binder of a created instance, as Android does. */
    private static <T extends Service> void bindOnRequest(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, type);
        T service = Robolectric.buildService(type, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.onBind(intent));
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The launcher screen after the privacy consent, with what its start opened set aside. */
    static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(AppContext::isInitialized);
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing() && consent.findViewById(R.id.positiveButton) != null) {
            consent.findViewById(R.id.positiveButton).performClick();
        }
        while (nextStarted() != null) {
            // the college chooser of the first start
        }
        return main;
    }

    /** Logs in through the app's own calls, which also store the user locally. */
    static void logIn(MainActivity main, String user, String password) {
        AppTestSupport.await(main.getPresenter().getUserApi().loginWithPassword(user, DebugLogger.md5(password), ""));
        AppTestSupport.await(main.getPresenter().getUserApi().getUserInfo(user));
        // no project chosen yet, as after a fresh install
        ClusterCache.saveCluster(null);
    }

    /** The learning centre of the first project, chosen in My projects, then its expert Q&A. */
    static ContainerActivity openExpert(ActivityController<MainActivity> main) {
        tap(main.get().findViewById(R.id.img_protruding));
        ContainerActivity projects = followContainer(MenuFragmentTag.MineProjectFragment);
        waitUntil(() -> ScreenSupport.find(projects.getWindow().getDecorView(), "2024年中小学教师全员培训") != null);
        View project = ScreenSupport.find(projects.getWindow().getDecorView(), "2024年中小学教师全员培训");
        while (!(project.getParent() instanceof RecyclerView)) {
            project = (View) project.getParent();
        }
        tap(project.findViewById(R.id.ll_root));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        main.newIntent(awaitStarted());
        View expert = main.get().findViewById(R.id.tv_header_expert);
        waitUntil(expert::isShown);
        tap(expert);
        return followContainer(MenuFragmentTag.Expert_ReplyFragment);
    }

    /** The next screen the app starts, once it has started one. */
    static Intent awaitStarted() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** The next screen the app started, which must be the container with this fragment. */
    static ContainerActivity followContainer(MenuFragmentTag tag) {
        Intent intent = awaitStarted();
        assertEquals(tag, intent.getSerializableExtra("container_fragment_tag"));
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    static <T extends Activity> T follow(Class<T> type) {
        Intent intent = awaitStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps once the app's guard against quick repeated taps (1 s) and its delayed steps have passed. */
    static void tap(View view) {
        long end = System.currentTimeMillis() + 1100;
        while (System.currentTimeMillis() < end) {
            waitUntil(() -> true);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A fragment of a type that is added somewhere in the screen, once its view exists. */
    static <T extends Fragment> T await(FragmentActivity activity, Class<T> type) {
        waitUntil(() -> find(activity.getSupportFragmentManager(), type) != null);
        return find(activity.getSupportFragmentManager(), type);
    }

    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded() && fragment.getView() != null) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The laid out row of a list at an adapter position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount());
        }
        return holder.itemView;
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Pulls a list up at its end, as a user asks for the next page. */
    static void loadMore(SmartRefreshLayout layout) throws Exception {
        Field listener = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        listener.setAccessible(true);
        ((OnLoadMoreListener) listener.get(layout)).onLoadMore(layout);
    }
}
