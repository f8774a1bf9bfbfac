package com.nd.enaea.android.edu.study.commune.view.testpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.enaea.android.account.remote.RemoteAccountRepository;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.cache.ClusterCache;
import com.nd.enaea.android.commune.data.model.ClusterForMobile;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.nd.enaea.android.stubserver.State;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static com.nd.enaea.android.testing.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The way a user reaches an exam: the app started and logged in, the learning centre's syllabus
 * row, the paper row, the intro dialog; then the pages and the answer sheet of the exam.
 */
final class ExamTestSupport {

    private ExamTestSupport() {
    }

    /** Shows the screen for this intent; StubServerRule ends it after the test, as the system would: a process runs one exam at a time. */
    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * MainActivity after the consent, with the user logged in through the app's own login call
     * and project 601 chosen before (the choice the app keeps in ClusterCache).
     */
    static MainActivity startLoggedIn(String username, String password) {
        // the login cache (an enum's preferences) outlives a test: a fresh install starts logged out
        AuthProvider.INSTANCE.logout();
        MainActivity main = open(MainActivity.class, null).get();
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            consent.findViewById(R.id.positiveButton).performClick();
        }
        waitUntil(AppContext::isInitialized);
        AtomicInteger code = new AtomicInteger(-1);
        new RemoteAccountRepository().loginWithPassword(username, State.md5(password), "")
                .subscribe(results -> code.set(results.getCode()), error -> code.set(-2));
        waitUntil(() -> code.get() != -1);
        assertEquals(0, code.get());
        ClusterForMobile chosen = new ClusterForMobile();
        chosen.setCircleId(601);
        ClusterCache.saveCluster(chosen);
        return main;
    }

    /** The learning centre tab, then its syllabus row of that name: the exam list it opens. */
    static ActivityController<ContainerActivity> openSyllabus(MainActivity main, String syllabusName) throws InterruptedException {
        main.findViewById(R.id.img_protruding).performClick();
        View[] name = new View[1];
        waitUntil(() -> (name[0] = find(main.getWindow().getDecorView(), R.id.tv_lesson_name, syllabusName)) != null);
        View row = name[0];
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // the syllabus row has the double-tap guard too: an earlier tap may be under 1 s ago
        tap(row.findViewById(R.id.rl_lesson));
        ActivityController<ContainerActivity> container = open(ContainerActivity.class, started(main, ContainerActivity.class));
        waitUntil(() -> paperRow(container.get(), null) != null);
        return container;
    }

    /** The clickable row of the paper with this title (or any paper), or null. */
    static View paperRow(Activity activity, String title) {
        View titleView = find(activity.getWindow().getDecorView(), R.id.homework_title, title);
        return titleView == null ? null : ((View) titleView.getParent()).findViewById(R.id.ll_content);
    }

    /** A text of the paper's row. */
    static String rowText(Activity activity, String title, int id) {
        return ((TextView) paperRow(activity, title).findViewById(id)).getText().toString();
    }

    /** Taps the paper's row, and "start the exam" in the intro dialog: the exam screen. */
    static ExamActivity startPaper(ContainerActivity container, String title) throws InterruptedException {
        tap(paperRow(container, title));
        Dialog intro = ((DialogFragment) container.getSupportFragmentManager()
                .findFragmentByTag(TestPaperFragment.TAG)).getDialog();
        tap(intro.findViewById(R.id.tv_examination));
        return openExam(container);
    }

    /** The exam screen the activity started, once its paper has loaded. */
    static ExamActivity openExam(Activity from) {
        Intent intent = started(from, ExamActivity.class);
        ExamActivity exam = open(ExamActivity.class, intent).get();
        waitUntil(() -> page(exam, 0) != null);
        return exam;
    }

    /** The latest screen of that class the app started (others it started meanwhile are passed over), or null. */
    static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent found = null;
        for (Intent intent = shadowOf(from).getNextStartedActivity(); intent != null; intent = shadowOf(from).getNextStartedActivity()) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                found = intent;
            }
        }
        return found;
    }

    /** The text of the app's latest toast (its own toast view). */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_title)).getText().toString();
    }

    /** The page of the question at this (zero-based) index. */
    static View page(FragmentActivity exam, int index) {
        for (Fragment fragment : exam.getSupportFragmentManager().getFragments()) {
            View view = fragment.getView();
            if (fragment instanceof QuestionItemFragment && view != null && ((TextView) view
                    .findViewById(R.id.question_item_name)).getText().toString().startsWith((index + 1) + ".")) {
                return view;
            }
        }
        return null;
    }

    /** Picks the options (by position) of a choice or true/false question. */
    static void choose(ExamActivity exam, int index, int listId, int... positions) {
        ListView list = page(exam, index).findViewById(listId);
        for (int position : positions) {
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        }
    }

    /** Types into the blanks of a fill-in question. */
    static void fill(ExamActivity exam, int index, String... blanks) {
        ListView list = page(exam, index).findViewById(R.id.lv_fill);
        for (int i = 0; i < blanks.length; i++) {
            ((EditText) list.getChildAt(i).findViewById(R.id.fill_edittext)).setText(blanks[i]);
        }
    }

    /** Types the text of an essay question. */
    static void write(ExamActivity exam, int index, String text) {
        ((EditText) page(exam, index).findViewById(R.id.aswer_edittext)).setText(text);
    }

    /** The answer sheet, opened from the exam's header. */
    static ScantronItemActivity openSheet(ExamActivity exam) throws InterruptedException {
        tap(exam.findViewById(R.id.img_right));
        Intent intent = shadowOf(exam).getNextStartedActivityForResult().intent;
        return open(ScantronItemActivity.class, intent).get();
    }

    /**
     * Submits from the answer sheet; once the server has the paper the sheet closes itself after
     * its short delay.
     */
    static void submit(ScantronItemActivity sheet, State state) throws InterruptedException {
        int before = state.list("examResults").size();
        tap(sheet.findViewById(R.id.tv_submit_result));
        waitUntil(() -> state.list("examResults").size() > before);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return sheet.isFinishing();
        });
    }

    /** The view of that id in the answer sheet's cell of the question (its number, one-based). */
    static TextView sheetCell(ScantronItemActivity sheet, String number, int id) {
        View numberView = find(sheet.getWindow().getDecorView(), R.id.gridview_img_bg, number);
        return ((View) numberView.getParent()).findViewById(id);
    }

    /** A view of the popup window the activity shows (exit or submitted popups). */
    static View popupView(Activity activity, int id) {
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            View view = window.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** Taps after the app's double-tap guard (1 s) has passed, and lets the main thread run. */
    static void tap(View view) throws InterruptedException {
        Thread.sleep(1100);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view of that id whose text is the given one (any text when null). */
    static View find(View view, int id, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id && view instanceof TextView
                && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
