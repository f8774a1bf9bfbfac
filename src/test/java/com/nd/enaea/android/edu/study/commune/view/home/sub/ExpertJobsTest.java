/*
 * Drives the expert Q&A screens end to end under Robolectric and checks both the views and the
 * records in the server's State after each action. Every test logs in through the app and walks
 * from the learning centre header into the expert container with openExpert; the static helpers
 * list, dialog and send then select a tab, wait for dialogs and submit text, and ExpertRulesTest
 * reuses openExpert and list. The container's ViewPager holds the experts tab at index 0, My
 * questions at 1 and All at 2, and a tab must be selected before list can read its rows. Server
 * changes arrive asynchronously, so State is always read inside waitUntil.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.enaea.android.commons.ui.CustomEditText;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.home.sub.Expert.AnswerSearchForresultActivity;
import com.nd.enaea.android.edu.study.commune.view.home.sub.Expert.ExpertAllFragment;
import com.nd.enaea.android.edu.study.commune.view.home.sub.Expert.ExpertFragment;
import com.nd.enaea.android.edu.study.commune.view.home.sub.Expert.ExpertMeFragment;
import com.nd.enaea.android.edu.study.commune.view.home.sub.Expert.ExpertReplySearchActivity;
import com.nd.enaea.android.edu.study.commune.view.study.CommonOperationDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.study.ReplyFullScreenDialogFragment;
import com.nd.enaea.android.stubserver.State;
import com.nd.enaea.android.testing.StubServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.nd.enaea.android.edu.study.commune.view.home.sub.Screens.count;
import static com.nd.enaea.android.edu.study.commune.view.home.sub.Screens.follow;
import static com.nd.enaea.android.edu.study.commune.view.home.sub.Screens.followContainer;
import static com.nd.enaea.android.edu.study.commune.view.home.sub.Screens.row;
import static com.nd.enaea.android.edu.study.commune.view.home.sub.Screens.tap;
import static com.nd.enaea.android.edu.study.commune.view.home.sub.Screens.text;
import static com.nd.enaea.android.testing.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Expert Q&A from the learning centre's header, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ExpertJobsTest {
    @Rule
    public final StubServerRule server = new StubServerRule();
    /**
     * Assigned in start, so it is only valid inside a test; questions are looked up in its
     * professorQuestions list.
     */
    private State state;

    @Before
    public void start() throws Exception {
        // Must run before any activity starts, because Robolectric keeps static singletons from
        // the previous test.
        Screens.freshProcess();
        state = server.server().state();
    }

    /**
     * Returns the expert container activity, whose main_vp pager holds the three tabs that list
     * switches between.
     */
    static ContainerActivity openExpert(String user, String password) {
        ActivityController<MainActivity> main = Screens.start();
        Screens.logIn(main.get(), user, password);
        return Screens.openExpert(main);
    }

    /** A list of a tab of the expert screen once it shows the given number of rows. */
    static RecyclerView list(ContainerActivity expert, int tab, Class<? extends androidx.fragment.app.Fragment> page, int rows) {
        ((ViewPager) expert.findViewById(R.id.main_vp)).setCurrentItem(tab);
        // Screens.await only returns a fragment whose view already exists, so findViewById here
        // cannot hit a page that has not been created yet.
        RecyclerView list = Screens.await(expert, page).getView().findViewById(R.id.rv_list);
        // The wait is for an exact count, so a server answer with more or fewer rows does not
        // satisfy it.
        waitUntil(() -> count(list) == rows);
        return list;
    }

    /**
     * Waits for an instance other than previous, because the fragment manager can still hold the
     * earlier dialog of the same type; for example, the follow-up dialog would otherwise resolve
     * to the finished edit dialog. Pass null when no earlier instance exists.
     */
    static <T extends androidx.fragment.app.Fragment> T dialog(FragmentActivity activity, Class<T> type, T previous) {
        waitUntil(() -> Screens.find(activity.getSupportFragmentManager(), type) != null
                && Screens.find(activity.getSupportFragmentManager(), type) != previous);
        return Screens.find(activity.getSupportFragmentManager(), type);
    }

    /**
     * tap waits past the app's one-second repeat-tap guard before clicking, so the send is not
     * swallowed right after the text is set.
     */
    static void send(ReplyFullScreenDialogFragment dialog, String text) {
        EditText content = dialog.getView().findViewById(R.id.et_quiz_content);
        content.setText(text);
        tap(dialog.getView().findViewById(R.id.tv_send));
    }

    /**
     * Returns null once the question is deleted, which the delete step relies on.
     */
    private ObjectNode question(long id) {
        return state.find("professorQuestions", "questionId", id);
    }

    /** The project's experts; a question asked inside the window reaches the server and My questions. */
    @Test
    public void askAnExpertWithinTheQuestionWindow() {
        // teacher01 sees two experts and has two questions left in the current window.
        ContainerActivity expert = openExpert("teacher01", "teacher123");
        RecyclerView experts = list(expert, 0, ExpertFragment.class, 2);
        assertEquals("陈静", text(row(experts, 0), R.id.expert_name));
        // The footer is read from the whole window, because it sits outside the list's rows.
        assertTrue(text(expert.getWindow().getDecorView(), R.id.tv_expert_footer).endsWith("您还可提问2个"));

        tap(row(experts, 0).findViewById(R.id.expert_ask_questions));
        send(dialog(expert, ReplyFullScreenDialogFragment.class, null), "如何设计单元整体教学？");
        // The server starts with three questions, so the entry at index 3 is the one just asked;
        // its username and professorAccountId show which user asked and which expert was chosen.
        waitUntil(() -> state.list("professorQuestions").size() == 4);
        JsonNode asked = state.list("professorQuestions").get(3);
        assertEquals("teacher01", asked.path("username").asText());
        assertEquals(3001, asked.path("professorAccountId").asLong());

        // Checks that the app switches to My questions on its own after sending; list then selects
        // the same tab again, which changes nothing.
        waitUntil(() -> ((ViewPager) expert.findViewById(R.id.main_vp)).getCurrentItem() == 1);
        // teacher01 already has one question of its own, so two rows are expected, and the new
        // question is in row 0.
        RecyclerView mine = list(expert, 1, ExpertMeFragment.class, 2);
        assertEquals("如何设计单元整体教学？", text(row(mine, 0), R.id.tv_content));
    }

    /** My questions: an open one is edited, made public and deleted; an answered one is followed up. */
    @Test
    public void myQuestionsAreEditedMadePublicFollowedUpAndDeleted() {
        // For teacher02, row 0 is the open question 4002 and row 1 is the answered question 4001,
        // so the follow-up is asked on row 1.
        ContainerActivity expert = openExpert("teacher02", "welcome02");
        RecyclerView mine = list(expert, 1, ExpertMeFragment.class, 2);
        assertEquals("作业分层设计有哪些常见做法？", text(row(mine, 0), R.id.tv_content));

        tap(row(mine, 0).findViewById(R.id.tv_edit));
        // No reply dialog exists yet, so null is passed; the follow-up below passes this instance
        // so that it waits for a new dialog.
        ReplyFullScreenDialogFragment edit = dialog(expert, ReplyFullScreenDialogFragment.class, null);
        assertEquals("作业分层设计有哪些常见做法？", ((EditText) edit.getView().findViewById(R.id.et_quiz_content)).getText().toString());
        send(edit, "作业分层设计有哪些常见做法和案例？");
        waitUntil(() -> question(4002).path("content").asText().endsWith("和案例？"));

        tap(row(mine, 0).findViewById(R.id.tv_is_public));
        waitUntil(() -> question(4002).path("isPublic").asBoolean());

        tap(row(mine, 1).findViewById(R.id.tv_ask));
        send(dialog(expert, ReplyFullScreenDialogFragment.class, edit), "课时紧张时先做哪一步？");
        // closely holds a question's follow-ups, so one follow-up gives a size of 1.
        waitUntil(() -> question(4001).path("closely").size() == 1);

        // Deletion is confirmed in CommonOperationDialogFragment with btn_right, and the wait
        // requires both the server record to be gone and the list to drop from two rows to one.
        tap(row(mine, 0).findViewById(R.id.tv_delete));
        tap(dialog(expert, CommonOperationDialogFragment.class, null).getView().findViewById(R.id.btn_right));
        waitUntil(() -> question(4002) == null && count(mine) == 1);
    }

    /** A question's detail: its answer and follow-ups, marked useful by the asker and unmarked by a second tap; another's public answer opens its attachment. */
    @Test
    public void questionDetailShowsTheAnswersAndOpensAttachments() {
        // teacher01's only question, 4003, has an expert answer and one follow-up, which makes the
        // two rows of the detail list.
        ContainerActivity expert = openExpert("teacher01", "teacher123");
        RecyclerView mine = list(expert, 1, ExpertMeFragment.class, 1);
        tap(row(mine, 0));
        ContainerActivity detail = followContainer(MenuFragmentTag.ExpertReplyDetailsFragment);
        View root = detail.getWindow().getDecorView();
        RecyclerView replies = detail.findViewById(R.id.rv_list);
        waitUntil(() -> count(replies) == 2);
        assertTrue(text(row(replies, 0), R.id.tv_expert_reply).endsWith("先把目标拆成可观察的行为，再为每条行为设计评价等级。"));
        assertEquals("评价等级一般分几档？", text(row(replies, 1), R.id.tv_content));
        // Opening the detail is enough to mark the reply as seen on the server; nothing else was
        // tapped.
        assertTrue(question(4003).path("replySeen").asBoolean());
        TextView works = root.findViewById(R.id.tv_expert_reply_is_works);
        // The useful label turns white when marked, and the waits below require the server flag
        // commentLevel and the label colour to change together.
        int marked = detail.getResources().getColor(R.color.white);
        tap(root.findViewById(R.id.expert_reply_is_works));
        waitUntil(() -> question(4003).path("commentLevel").asBoolean() && works.getCurrentTextColor() == marked);
        // The same button toggles, so a second tap clears the flag and restores the colour.
        tap(root.findViewById(R.id.expert_reply_is_works));
        waitUntil(() -> !question(4003).path("commentLevel").asBoolean() && works.getCurrentTextColor() != marked);

        // The All tab of the first container still works after the detail screen was opened; row 1
        // is another user's public question whose answer has an attachment.
        RecyclerView all = list(expert, 2, ExpertAllFragment.class, 2);
        assertEquals("整本书阅读如何安排课时？", text(row(all, 1), R.id.tv_content));
        tap(row(all, 1));
        ContainerActivity other = followContainer(MenuFragmentTag.ExpertReplyDetailsFragment);
        RecyclerView answer = other.findViewById(R.id.rv_list);
        // The attachment link is only shown when an answer has one, so the wait is on isShown
        // rather than on the row count.
        waitUntil(() -> row(answer, 0).findViewById(R.id.tv_expert_reply_annex).isShown());
        tap(row(answer, 0).findViewById(R.id.tv_expert_reply_annex));
        // The attachment opens through an ACTION_VIEW intent on its download URL, not through a
        // screen of the app.
        Intent open = Screens.awaitStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString().endsWith("/download/attachments/lesson-plan.pdf"));
    }

    /** The search screen (its box staying when the input loses focus) finds public questions by keyword on the server and keeps the term. */
    @Test
    public void searchFindsQuestionsByKeywordAndKeepsTheTerm() {
        // The search entry is in the header while the All tab (index 2) is selected.
        ContainerActivity expert = openExpert("teacher01", "teacher123");
        ((ViewPager) expert.findViewById(R.id.main_vp)).setCurrentItem(2);
        tap(expert.findViewById(R.id.tv_header_right));
        ExpertReplySearchActivity search = follow(ExpertReplySearchActivity.class);
        View box = search.findViewById(R.id.ce_search);
        EditText input = ((CustomEditText) box).getEditText();
        // Focus is given and then taken away before the visibility check, so the check covers the
        // box after it loses focus.
        input.requestFocus();
        input.clearFocus();
        waitUntil(() -> true);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertTrue(input.requestFocus());
        input.setText("评价");
        // The keyboard's search action submits the term, and the app then starts the results
        // activity.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        AnswerSearchForresultActivity results = follow(AnswerSearchForresultActivity.class);
        RecyclerView found = results.findViewById(R.id.rv_list);
        // Exactly one public question on the server matches the keyword.
        waitUntil(() -> count(found) == 1);
        assertEquals("课堂评价量表怎样与教学目标对应？", text(row(found, 0), R.id.tv_content));

        // Tapping the results' search bar opens a new search screen, and the first chip of its
        // recent list must be the term just searched.
        tap(results.findViewById(R.id.ll_ce_search));
        ExpertReplySearchActivity again = follow(ExpertReplySearchActivity.class);
        assertEquals("评价", text(again.findViewById(R.id.flow_recently), R.id.tv));
    }
}
