package com.nd.enaea.android.edu.study.commune.view.study;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.enaea.android.commune.data.cache.ClusterCache;
import com.nd.enaea.android.download.core.service.DownloadService;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static com.nd.enaea.android.edu.study.commune.view.study.LiveScreens.awaitShown;
import static org.robolectric.Shadows.shadowOf;
import static com.nd.enaea.android.testing.ScreenSupport.find;
import static com.nd.enaea.android.edu.study.commune.view.study.LiveScreens.follow;
import static com.nd.enaea.android.testing.ScreenSupport.root;
import static com.nd.enaea.android.testing.ScreenSupport.shows;
import static com.nd.enaea.android.edu.study.commune.view.study.LiveScreens.started;
import static com.nd.enaea.android.edu.study.commune.view.study.LiveScreens.startedNone;
import static com.nd.enaea.android.edu.study.commune.view.study.LiveScreens.tap;
import static com.nd.enaea.android.edu.study.commune.view.study.LiveScreens.tapText;

/** The course screens as a user reaches them (the generic steps are LiveScreens'). */
final class CourseScreens {

    private CourseScreens() {
    }

    /**
     * teacher01 logged in, the 2024 project chosen in My projects as a user without a project
     * does from the learning centre, then the learning centre's row of that name tapped.
     */
    static ContainerActivity openFromLearningCentre(String row) {
        // a phone with storage, whose download service binds as Android binds it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent service = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(service,
                service.getComponent(), Robolectric.buildService(DownloadService.class, service).create().get().onBind(service));
        MainActivity main = LiveScreens.startLoggedIn();
        ClusterCache.saveCluster(null);
        startedNone(Activity.class); // what the start opened before the user did anything
        tap(main.findViewById(R.id.img_protruding));
        List<ActivityController<?>> open = ReflectionHelpers.getStaticField(LiveScreens.class, "OPEN");
        Intent projects = started(ContainerActivity.class);
        ActivityController<?> back = open.get(open.size() - 1).pause().stop(); // covered by My projects
        tapText(root(LiveScreens.open(ContainerActivity.class, projects).get()), "2024年中小学教师全员培训");
        back.newIntent(started(MainActivity.class)).restart().start().resume();
        LiveScreens.settle(); // the app drops taps within a second of the last; the row is looked up after it,
        row(root(main), row).performClick(); // as the list may have been reloaded meanwhile
        return follow(ContainerActivity.class);
    }

    /** Back on the main screen left open by {@link #openFromLearningCentre}, another row tapped. */
    static ContainerActivity openAgainFromLearningCentre(String row) {
        List<ActivityController<?>> open = ReflectionHelpers.getStaticField(LiveScreens.class, "OPEN");
        for (ActivityController<?> controller : open) {
            if (controller.get() instanceof MainActivity) {
                scroll(root(controller.get()), -10_000); // back to the top of the list
                LiveScreens.settle();
                row(root(controller.get()), row).performClick();
                return follow(ContainerActivity.class);
            }
        }
        throw new AssertionError("no main screen open");
    }

    /** The user swipes the shown lists up by dy pixels (down when negative); false. */
    private static boolean scroll(View view, int dy) {
        if (view instanceof RecyclerView && view.isShown()) {
            view.scrollBy(0, dy);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scroll(((ViewGroup) view).getChildAt(i), dy);
            }
        }
        return false;
    }

    /** The list row (the RecyclerView's child) that shows the text, scrolled to. */
    static View row(View root, String text) {
        awaitShown(() -> find(root, text) != null || scroll(root, 200));
        View view = find(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Long-presses the list row that shows the text. */
    static void longPress(View root, String text) {
        row(root, text).performLongClick();
    }

    /** Types the text into the reply composer on top and sends it. */
    static void send(String text) {
        awaitShown(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_quiz_content) != null);
        Dialog composer = ShadowDialog.getLatestDialog();
        ((EditText) composer.findViewById(R.id.et_quiz_content)).setText(text);
        tap(composer.findViewById(R.id.tv_send));
        awaitShown(() -> !composer.isShowing());
    }

    /** Taps the right (confirm) button of the dialog on top. */
    static void confirm() {
        awaitShown(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_right) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.btn_right));
    }
}
