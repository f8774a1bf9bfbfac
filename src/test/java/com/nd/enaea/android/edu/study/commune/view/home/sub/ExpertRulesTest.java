/*
 * Checks the limits the expert Q&A screens enforce and the search history they keep. The first
 * test edits the expertSettings record of circle 601 on the server, both before and while the
 * screens are open, and reads the refusals the app shows as toasts. The second drives
 * ExpertReplySearchActivity directly and builds a new activity for every search and every read, so
 * the history has to outlive a single screen. toast reads the tv_title view inside the latest
 * toast's custom layout.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.enaea.android.commons.ui.CustomEditText;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.home.sub.Expert.ExpertFragment;
import com.nd.enaea.android.edu.study.commune.view.home.sub.Expert.ExpertMeFragment;
import com.nd.enaea.android.edu.study.commune.view.home.sub.Expert.ExpertReplySearchActivity;
import com.nd.enaea.android.edu.study.commune.view.study.ReplyFullScreenDialogFragment;
import com.nd.enaea.android.testing.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.nd.enaea.android.edu.study.commune.view.home.sub.ExpertJobsTest.list;
import static com.nd.enaea.android.edu.study.commune.view.home.sub.ExpertJobsTest.openExpert;
import static com.nd.enaea.android.edu.study.commune.view.home.sub.Screens.row;
import static com.nd.enaea.android.edu.study.commune.view.home.sub.Screens.tap;
import static com.nd.enaea.android.testing.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules expert Q&A rests on: the question window and quotas, and the search history. */
@RunWith(RobolectricTestRunner.class)
public class ExpertRulesTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Before
    public void start() throws Exception {
        // Resets the statics that Robolectric keeps between tests, before any activity starts.
        Screens.freshProcess();
    }

    /**
     * Returns null before any toast is shown, so callers put the expected text first in equals to
     * avoid a NullPointerException while waiting.
     */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_title)).getText().toString();
    }

    /** No question is asked once the user's questions or a question's follow-ups are used up, or outside the window. */
    @Test
    public void questionsNeedTheWindowOpenAndQuestionsLeft() {
        ObjectNode settings = server.server().state().find("expertSettings", "circleId", 601);
        // teacher01 already has one question, so a questionLimit of 1 refuses a new one, and the
        // single follow-up on that question uses up a closelyLimit of 1.
        settings.put("questionLimit", 1);
        settings.put("closelyLimit", 1);
        ContainerActivity expert = openExpert("teacher01", "teacher123");
        RecyclerView experts = list(expert, 0, ExpertFragment.class, 2);

        tap(row(experts, 0).findViewById(R.id.expert_ask_questions));
        waitUntil(() -> expert.getString(R.string.you_run_out).equals(toast()));

        RecyclerView mine = list(expert, 1, ExpertMeFragment.class, 1);
        tap(row(mine, 0).findViewById(R.id.tv_ask));
        waitUntil(() -> "追问次数已用尽".equals(toast()));

        // This end closes the window; the change is made after the screens are open and must take
        // effect on the next tap. The expected toast repeats the window's start from the settings
        // and this end.
        settings.put("end", "2024-03-31 23:59");
        tap(row(mine, 0).findViewById(R.id.tv_ask));
        waitUntil(() -> "不在提问时间内，提问时间为2024-03-01 00:00 至 2024-03-31 23:59".equals(toast()));
        // None of the refused taps may leave a reply dialog open.
        assertNull(Screens.find(expert.getSupportFragmentManager(), ReplyFullScreenDialogFragment.class));
    }

    /** The history keeps the newest ten terms, a repeated term moves to the top, and clearing empties it. */
    @Test
    public void searchHistoryKeepsTheNewestTenWithARepeatOnTop() {
        // Started only so that the app is initialized; the controller is not needed.
        Screens.start();
        // Eleven terms overflow the ten kept, so 词1 drops out and the history is 词11 down to 词2;
        // searching 词3 again then moves it to the top, which gives the expected list.
        for (int i = 1; i <= 11; i++) {
            search("词" + i);
        }
        search("词3");
        // A new activity shows the stored history, so the match proves the history is kept outside
        // any single screen.
        ExpertReplySearchActivity screen = Robolectric.buildActivity(ExpertReplySearchActivity.class).setup().get();
        assertEquals(Arrays.asList("词3", "词11", "词10", "词9", "词8", "词7", "词6", "词5", "词4", "词2"), history(screen));

        tap(screen.findViewById(R.id.iv_delete_history));
        assertEquals(Collections.emptyList(), history(Robolectric.buildActivity(ExpertReplySearchActivity.class).setup().get()));
    }

    /**
     * Each search uses a fresh activity and the keyboard search action, as a user starting from
     * the search screen would.
     */
    private static void search(String term) {
        ExpertReplySearchActivity screen = Robolectric.buildActivity(ExpertReplySearchActivity.class).setup().get();
        EditText input = ((CustomEditText) screen.findViewById(R.id.ce_search)).getEditText();
        input.setText(term);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Chips are read in display order, newest first, from the tv label inside each child of
     * flow_recently.
     */
    private static List<String> history(ExpertReplySearchActivity screen) {
        ViewGroup chips = screen.findViewById(R.id.flow_recently);
        List<String> terms = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            terms.add(((TextView) chips.getChildAt(i).findViewById(R.id.tv)).getText().toString());
        }
        return terms;
    }
}
