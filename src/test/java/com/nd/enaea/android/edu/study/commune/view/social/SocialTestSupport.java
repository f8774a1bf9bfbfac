package com.nd.enaea.android.edu.study.commune.view.social;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.cache.ClusterCache;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.classstudy.ClassDiscussMeFragment;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.util.PromptPreferences;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.stubserver.State;
import com.nd.enaea.android.tracking.event.EventTracker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static com.nd.enaea.android.testing.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start and login as a user does them, the screens the app opens through intents, and
 * a fresh process per test (Robolectric keeps the statics of one test for the next).
 */
final class SocialTestSupport {

    private SocialTestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A new process: nobody logged in, no project chosen, no prompt seen, no screen listening to
     * the event bus (StubServerRule gives it a new database).
     */
    static void freshProcess() throws Exception {
        AuthProvider.INSTANCE.logout();
        ClusterCache.saveCluster(null);
        clearStatic(PromptPreferences.class, "preferences");
        Field receivers = EventTracker.class.getDeclaredField("receivers");
        receivers.setAccessible(true);
        ((Map<?, ?>) receivers.get(null)).clear();
        ClassDiscussMeFragment.pendingRefreshTime = -1L;
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** MainActivity after agreeing to the privacy dialog, logged in through the app's own login call. */
    static MainActivity startLoggedIn(String username, String password) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(AppContext::isInitialized);
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing() && consent.findViewById(R.id.positiveButton) != null) {
            consent.findViewById(R.id.positiveButton).performClick();
        }
        main.getPresenter().getUserApi().loginWithPassword(username, State.md5(password), "")
                .subscribe(result -> { }, error -> { });
        waitFor(AuthProvider.INSTANCE::isLogin);
        boolean[] stored = new boolean[1];
        main.getPresenter().getUserApi().getUserInfo(username).subscribe(info -> stored[0] = true, error -> stored[0] = true);
        waitFor(() -> stored[0]);
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // what the start opened before the user did anything
        }
        return main;
    }

    /** The screen of a tag, opened as the app opens it: ContainerActivity with its arguments. */
    static ActivityController<ContainerActivity> open(MenuFragmentTag tag, Bundle args) {
        ContainerActivity.start(app(), tag, args);
        return next();
    }

    /** The screen the app started last, brought up. */
    static ActivityController<ContainerActivity> next() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen was started");
        }
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup();
    }

    /** The first fragment of a type in the activity, its children and their dialogs. */
    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Waits for a fragment (a dialog often comes a moment later) and returns it. */
    static <T extends Fragment> T await(FragmentActivity activity, Class<T> type) {
        waitFor(() -> find(activity, type) != null && find(activity, type).getView() != null);
        return find(activity, type);
    }

    /** The text of the app's last toast (its own view with the text in tv_title). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Waits as AppTestSupport.waitUntil does, letting the app's clock move on too, so what the
     * screens post for later (dismissing a dialog, ending a refresh) happens as it would.
     */
    static void waitFor(BooleanSupplier condition) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Taps a view once the app's double-tap guard (1 s) has passed, as a user would. */
    static void tap(View view) throws InterruptedException {
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Picks a file as a user does: the button opens the picker (ACTION_GET_CONTENT), which answers with the file. */
    static void pickFile(Activity screen, View button, File file) throws InterruptedException {
        tap(button);
        ShadowActivity shadow = shadowOf(screen);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        if (!Intent.ACTION_GET_CONTENT.equals(picker.getAction())) {
            throw new AssertionError("no file picker: " + picker);
        }
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The row of a list's item (the header, when there is one, comes first), laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount());
        }
        return holder.itemView;
    }

    /** Rows of a list with a header: its adapter count less the header. */
    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 1;
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** An element of a state list by id. */
    static ObjectNode record(com.nd.enaea.android.stubserver.StubServer server, String list, long id) {
        return server.state().find(list, "id", id);
    }

    /** How many elements of a state list have a field equal to a value. */
    static int count(com.nd.enaea.android.stubserver.StubServer server, String list, String field, String value) {
        int count = 0;
        for (JsonNode node : server.state().list(list)) {
            if (node.path(field).asText().equals(value)) {
                count++;
            }
        }
        return count;
    }
}
