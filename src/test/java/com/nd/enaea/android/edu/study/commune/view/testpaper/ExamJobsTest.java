/*
 * Tests the exam jobs end to end under Robolectric, each one starting from a logged-in learning
 * centre and opening the exam syllabus through ExamTestSupport. Some tests change the server's
 * state before the app reads it; others read back what the app posted, such as the examResults
 * list. The exam's questions and recorded answers live in ExamActivity's static lists, which the
 * tests read after answering. answerAll and answers let the answer-recording, answer-sheet and
 * submit tests share one way of answering and one way of reading the answers back.
 */
package com.nd.enaea.android.edu.study.commune.view.testpaper;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.util.PromptPreferences;
import com.nd.enaea.android.stubserver.State;
import com.nd.enaea.android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.nd.enaea.android.edu.study.commune.view.testpaper.ExamTestSupport.choose;
import static com.nd.enaea.android.edu.study.commune.view.testpaper.ExamTestSupport.fill;
import static com.nd.enaea.android.edu.study.commune.view.testpaper.ExamTestSupport.openExam;
import static com.nd.enaea.android.edu.study.commune.view.testpaper.ExamTestSupport.openSheet;
import static com.nd.enaea.android.edu.study.commune.view.testpaper.ExamTestSupport.openSyllabus;
import static com.nd.enaea.android.edu.study.commune.view.testpaper.ExamTestSupport.paperRow;
import static com.nd.enaea.android.edu.study.commune.view.testpaper.ExamTestSupport.rowText;
import static com.nd.enaea.android.edu.study.commune.view.testpaper.ExamTestSupport.sheetCell;
import static com.nd.enaea.android.edu.study.commune.view.testpaper.ExamTestSupport.startLoggedIn;
import static com.nd.enaea.android.edu.study.commune.view.testpaper.ExamTestSupport.startPaper;
import static com.nd.enaea.android.edu.study.commune.view.testpaper.ExamTestSupport.started;
import static com.nd.enaea.android.edu.study.commune.view.testpaper.ExamTestSupport.submit;
import static com.nd.enaea.android.edu.study.commune.view.testpaper.ExamTestSupport.tap;
import static com.nd.enaea.android.edu.study.commune.view.testpaper.ExamTestSupport.write;
import static com.nd.enaea.android.testing.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exam jobs, each from the app's start (learning centre, exam syllabus) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
// a tall screen: the learning centre shows its header and every syllabus row at once
@Config(qualifiers = "h2000dp")
public class ExamJobsTest {

    /**
     * The final exam's title locates its syllabus row; ExamRulesTest uses it too.
     */
    static final String FINAL_EXAM = "2024年全员培训结业考试";
    /**
     * Long enough for the sheet to count the essay as finished, unlike the short text written in
     * the answer-sheet test.
     */
    static final String ESSAY = "围绕真实情境设计语文学习任务，让学生在任务驱动下开展阅读、表达与交流的语言实践活动。";

    /**
     * Tests reach the server's mutable state through server.server().state().
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * The syllabus' papers with status, score and pass mark; a new paper starts after its
     * intro, with the exam's guide shown on the first entry.
     */
    @Test
    public void examListShowsThePapersAndStartsOneAfterItsIntro() throws Exception {
        // Clearing the stored prompt flag makes the guide appear, which the last assertion checks.
        PromptPreferences.remove(PromptPreferences.EXAM_PROMPT_SP); // the app's statics outlive a test: a first entry
        ContainerActivity list = openSyllabus(startLoggedIn("teacher01", "teacher123"), "结业考试").get();

        assertEquals("立即作答", rowText(list, FINAL_EXAM, R.id.get_score));
        assertEquals("总分100/及格分60/", rowText(list, FINAL_EXAM, R.id.total_score));
        // startPaper taps the row, passes the intro, and returns the ExamActivity that was
        // started.
        ExamActivity exam = startPaper(list, FINAL_EXAM);
        // The id travels as a string and the circle id as a long; this is the same paper that
        // ExamRulesTest finds as 831.
        assertEquals("831", exam.getIntent().getStringExtra("id"));
        assertEquals(601, exam.getIntent().getLongExtra("circleId", 0));
        // questions is static, filled when the paper loads.
        assertEquals(5, ExamActivity.questions.size());
        assertEquals("/5", ((TextView) exam.findViewById(R.id.right)).getText().toString());
        // A PromptActivity started from the exam is the guide shown on first entry.
        assertNotNull(started(exam, PromptActivity.class));
    }

    /** A picture in a paper's intro comes over the network: the intro is up while it is still coming, and shows it once it came. */
    @Test
    public void introPictureLoadsWhileTheIntroIsUp() throws Exception {
        State state = server.server().state();
        ((ObjectNode) state.list("exams").get(0)).put("introduce",
                "<p>请看下图。</p><img src=\"http://127.0.0.1:" + StubServerRule.PORT + "/d/file/intro.png\">");
        ContainerActivity list = openSyllabus(startLoggedIn("teacher01", "teacher123"), "结业考试").get();
        CountDownLatch arrived = new CountDownLatch(1);
        // Holding the state's monitor keeps the server from answering; the 10 s wait bounds how
        // long it can block if the test fails before countDown.
        Thread slowNetwork = new Thread(() -> {
            synchronized (state) { // the server answers nothing while this holds its state
                try {
                    arrived.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
        });
        // Started before the tap, so the picture request is stalled from the outset.
        slowNetwork.start();
        tap(paperRow(list, FINAL_EXAM));
        Dialog intro = ((DialogFragment) list.getSupportFragmentManager().findFragmentByTag(TestPaperFragment.TAG)).getDialog();
        // The intro is showing while the holder thread is still alive, so the dialog did not wait
        // for the picture.
        assertTrue(intro.isShowing() && slowNetwork.isAlive());

        // Releases the thread, and with it the monitor, so the picture request can be answered.
        arrived.countDown();
        TextView text = intro.findViewById(R.id.intro_textview);
        // Polls until the text is a Spanned with exactly one ImageSpan, which happens once the
        // picture has arrived.
        waitUntil(() -> text.getText() instanceof Spanned && ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class).length == 1);
        // Checks that the span's drawable has the loaded picture's width.
        assertEquals(64, ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class)[0].getDrawable().getIntrinsicWidth());
    }

    /** Each kind of question records its answer as the code writes it; leaving submits nothing. */
    @Test
    public void takingAnExamRecordsEachKindOfAnswerAndLeavingSubmitsNothing() throws Exception {
        ContainerActivity list = openSyllabus(startLoggedIn("teacher01", "teacher123"), "结业考试").get();
        ExamActivity exam = startPaper(list, FINAL_EXAM);

        // Options 0 and 2 are picked for the multiple choice.
        answerAll(exam, new int[]{0, 2});
        // Each answer is a JSON array string in question order: single choice ["1"], multiple
        // ["0","2"], judgment ["0"], the two blanks, and the essay text.
        assertEquals(List.of("[\"1\"]", "[\"0\",\"2\"]", "[\"0\"]", "[\"语言\",\"审美\"]", "[\"" + ESSAY + "\"]"), answers());

        // The left button asks for confirmation through a popup, and btn_right confirms leaving.
        exam.findViewById(R.id.left).performClick();
        View leave = ExamTestSupport.popupView(exam, R.id.btn_right);
        leave.performClick();
        assertTrue(exam.isFinishing());
        // An empty examResults list shows that nothing was posted.
        assertEquals(0, server.server().state().list("examResults").size());
    }

    /** The sheet counts an empty blank and a short essay unfinished, jumps to a question, and submits once complete. */
    @Test
    public void answerSheetJumpsToAQuestionAndAllowsSubmittingOnlyWhenComplete() throws Exception {
        ContainerActivity list = openSyllabus(startLoggedIn("teacher01", "teacher123"), "结业考试").get();
        ExamActivity exam = startPaper(list, FINAL_EXAM);
        answerAll(exam, new int[]{0, 2});
        // Clearing the second blank and shortening the essay leave two questions unfinished.
        fill(exam, 3, "语言", "");
        write(exam, 4, "太短了");

        ScantronItemActivity sheet = openSheet(exam);
        assertFalse(sheet.findViewById(R.id.tv_submit_result).isEnabled());
        // The cell's parent is the grid item that performItemClick expects.
        View cell = (View) sheetCell(sheet, "5", R.id.gridview_img_bg).getParent();
        GridView grid = (GridView) cell.getParent();
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        // Result 222 carries the chosen question back to the exam.
        assertEquals(222, shadowOf(sheet).getResultCode());
        // Delivered with request 111; the pager moves to index 4, the zero-based index of question
        // 5.
        shadowOf(exam).callOnActivityResult(111, 222, shadowOf(sheet).getResultIntent());
        assertEquals(4, ((ViewPager) exam.findViewById(R.id.exam_viewpager)).getCurrentItem());

        fill(exam, 3, "语言", "审美");
        write(exam, 4, ESSAY);
        // openSheet starts a fresh sheet, which re-counts the now complete answers.
        assertTrue(openSheet(exam).findViewById(R.id.tv_submit_result).isEnabled());
    }

    /**
     * The sheet posts the answers; the server grades the choices and the blanks and keeps
     * the essay for review; the list and the submitted paper's sheet show it.
     */
    @Test
    public void submittedAnswersAreGradedAndShownInTheListAndTheSheet() throws Exception {
        // The controller is kept so the list can be paused and resumed later to reload.
        ActivityController<ContainerActivity> container = openSyllabus(startLoggedIn("teacher01", "teacher123"), "结业考试");
        ContainerActivity list = container.get();
        ExamActivity exam = startPaper(list, FINAL_EXAM);
        // Only option 0 for the multiple choice, which the results sheet later marks wrong for
        // question 2.
        answerAll(exam, new int[]{0});

        ScantronItemActivity sheet = openSheet(exam);
        submit(sheet, server.server().state());
        // Result 333 means submitted; fed back to the exam below, it finishes the exam.
        assertEquals(333, shadowOf(sheet).getResultCode());
        JsonNode result = server.server().state().list("examResults").get(0);
        assertEquals(601, result.path("circleId").asLong());
        assertEquals("1", result.path("examStatus").asText());
        // The server-side total for the submitted answers.
        assertEquals(70.0, result.path("userScore").asDouble(), 0);
        assertEquals(10.0, result.path("scores").path("93121").asDouble(), 0);
        // A null score marks a question left ungraded for review.
        assertTrue(result.path("scores").path("93151").isNull());
        shadowOf(exam).callOnActivityResult(111, 333, shadowOf(sheet).getResultIntent());
        assertTrue(exam.isFinishing());

        // Pausing and resuming makes the list fetch its rows again, so it picks up the new status.
        container.pause().resume();
        waitUntil(() -> "未评阅".equals(rowText(list, FINAL_EXAM, R.id.get_score)));
        tap(paperRow(list, FINAL_EXAM));
        // openExam opens the submitted paper that the tap started; its bottom bar is hidden.
        ExamActivity submitted = openExam(list);
        assertEquals(View.GONE, submitted.findViewById(R.id.ll_bottom).getVisibility());
        ScantronItemActivity results = openSheet(submitted);
        assertEquals(R.mipmap.gridview_bonnom_correct, shadowOf(sheetCell(results, "1", R.id.gridview_img_bonnom).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.gridview_bonnom_wrong, shadowOf(sheetCell(results, "2", R.id.gridview_img_bonnom).getBackground()).getCreatedFromResId());
        assertEquals("未评阅", sheetCell(results, "5", R.id.gridview_tv).getText().toString());
        assertEquals("未评阅", ((TextView) results.findViewById(R.id.scantron_fraction)).getText().toString());
    }

    /** Answers the final exam's five questions, the multiple choice with the given options. */
    static void answerAll(ExamActivity exam, int[] multiple) {
        choose(exam, 0, R.id.lv_options, 1);
        choose(exam, 1, R.id.lv_options, multiple);
        choose(exam, 2, R.id.lv_judgment, 0);
        fill(exam, 3, "语言", "审美");
        write(exam, 4, ESSAY);
    }

    /**
     * Reads getSub of each static answer bean in question order.
     */
    static List<String> answers() {
        List<String> answers = new ArrayList<>();
        for (int i = 0; i < ExamActivity.answerBeans.size(); i++) {
            answers.add(ExamActivity.answerBeans.get(i).getSub());
        }
        return answers;
    }

    /** "Next question" turns the exam to the next page at once, with no paging animation to wait for. */
    @Test
    public void nextQuestionShowsTheNextPageAtOnce() throws Exception {
        ContainerActivity list = openSyllabus(startLoggedIn("teacher01", "teacher123"), "结业考试").get();
        ExamActivity exam = startPaper(list, FINAL_EXAM);
        ViewPager pager = exam.findViewById(R.id.exam_viewpager);

        tap(exam.findViewById(R.id.but_next_question));
        assertEquals(1, pager.getCurrentItem());
        // A scroll offset of exactly one page width means the pager is settled on page 1, with no
        // animation still running.
        assertEquals(pager.getWidth(), pager.getScrollX());
    }
}
