package com.nd.enaea.android.edu.study.commune.view.testpaper;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static com.nd.enaea.android.edu.study.commune.view.testpaper.ExamTestSupport.choose;
import static com.nd.enaea.android.edu.study.commune.view.testpaper.ExamTestSupport.openSheet;
import static com.nd.enaea.android.edu.study.commune.view.testpaper.ExamTestSupport.openSyllabus;
import static com.nd.enaea.android.edu.study.commune.view.testpaper.ExamTestSupport.paperRow;
import static com.nd.enaea.android.edu.study.commune.view.testpaper.ExamTestSupport.rowText;
import static com.nd.enaea.android.edu.study.commune.view.testpaper.ExamTestSupport.startLoggedIn;
import static com.nd.enaea.android.edu.study.commune.view.testpaper.ExamTestSupport.startPaper;
import static com.nd.enaea.android.edu.study.commune.view.testpaper.ExamTestSupport.started;
import static com.nd.enaea.android.edu.study.commune.view.testpaper.ExamTestSupport.toastText;
import static com.nd.enaea.android.edu.study.commune.view.testpaper.ExamTestSupport.submit;
import static com.nd.enaea.android.edu.study.commune.view.testpaper.ExamTestSupport.tap;
import static com.nd.enaea.android.edu.study.commune.view.testpaper.ExamTestSupport.write;
import static com.nd.enaea.android.testing.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the exam jobs rest on: expiry, the study threshold, the sheet's minimum, the timer, the pass mark. */
@RunWith(RobolectricTestRunner.class)
// a tall screen: the learning centre shows its header and every syllabus row at once
@Config(qualifiers = "h2000dp")
public class ExamRulesTest {

    static final String STAGE_ONE = "阶段测验一：课程标准";
    static final String STAGE_TWO = "阶段测验二：教学设计";

    @Rule
    public StubServerRule server = new StubServerRule();

    /** A paper past its end only says so; nothing opens. */
    @Test
    public void endedPaperOnlyShowsAToast() throws Exception {
        server.server().state().find("exams", "id", 831).put("endTime", "2024-06-30 18:00");
        ContainerActivity list = openSyllabus(startLoggedIn("teacher01", "teacher123"), "结业考试").get();

        assertEquals("已截止", rowText(list, ExamJobsTest.FINAL_EXAM, R.id.get_score));
        tap(paperRow(list, ExamJobsTest.FINAL_EXAM));
        assertEquals("考试已截止", toastText());
        assertNull(started(list, ExamActivity.class));
    }

    /** In a training past its end no paper opens, whatever its state. */
    @Test
    public void endedTrainingOnlyShowsAToast() throws Exception {
        server.server().state().find("clusters", "circleId", 601).put("end", "2024-06-30");
        ContainerActivity list = openSyllabus(startLoggedIn("teacher01", "teacher123"), "阶段测验").get();

        tap(paperRow(list, STAGE_ONE));
        assertEquals(list.getString(R.string.training_has_ended), toastText());
        assertNull(started(list, ExamActivity.class));
    }

    /** An advanced paper waits for the course minutes: the row says not started and a tap explains why. */
    @Test
    public void advancedPaperWaitsForTheStudyThreshold() throws Exception {
        server.server().state().find("examSyllabi", "syllabusId", 710).put("courseRequire", 600);
        ContainerActivity list = openSyllabus(startLoggedIn("teacher01", "teacher123"), "阶段测验").get();

        assertEquals("未开始", rowText(list, STAGE_ONE, R.id.get_score));
        assertEquals("课程学满600分钟即可考试(已学45分钟)",
                ((TextView) list.findViewById(R.id.tv_requCount_head)).getText().toString());
        tap(paperRow(list, STAGE_ONE));
        DialogFragment claim = (DialogFragment) list.getSupportFragmentManager()
                .findFragmentByTag(CommonDialogFragment.class.getSimpleName());
        assertTrue(claim.getDialog().isShowing());
        assertNull(started(list, ExamActivity.class));
    }

    /**
     * An auto-graded paper's essay needs its minimum of words before the sheet submits; the server
     * grades it in full, the paper passes with its badge and completes the assessment, so the
     * other paper is not offered.
     */
    @Test
    public void autoGradedPaperNeedsTheMinimumWordsAndPassingCompletesTheAssessment() throws Exception {
        MainActivity main = startLoggedIn("teacher01", "teacher123");
        ActivityController<ContainerActivity> container = openSyllabus(main, "阶段测验");
        ContainerActivity list = container.get();
        ExamActivity exam = startPaper(list, STAGE_ONE);
        choose(exam, 0, R.id.lv_options, 2);
        choose(exam, 1, R.id.lv_judgment, 1);
        write(exam, 2, "课程标准让我更加关注学生的核心素养。");
        assertFalse(openSheet(exam).findViewById(R.id.tv_submit_result).isEnabled());

        write(exam, 2, "课程标准让我更加关注学生的核心素养，在教学中设计真实情境的学习任务。");
        ScantronItemActivity sheet = openSheet(exam);
        assertTrue(sheet.findViewById(R.id.tv_submit_result).isEnabled());
        submit(sheet, server.server().state());
        assertEquals("2", server.server().state().list("examResults").get(0).path("examStatus").asText());

        container.pause().resume();
        waitUntil(() -> "得分60".equals(rowText(list, STAGE_ONE, R.id.get_score)));
        assertEquals(R.drawable.icon_qualified, shadowOf(((android.widget.ImageView) paperRow(list, STAGE_ONE)
                .findViewById(R.id.img_item_qualified)).getDrawable()).getCreatedFromResId());
        ContainerActivity reopened = openSyllabus(main, "阶段测验").get();
        tap(paperRow(reopened, STAGE_TWO));
        assertEquals("您已完成考核要求，无需再作答了", toastText());
    }

    /**
     * When the timer of an advanced paper runs out the paper is submitted by itself; unanswered
     * it scores 0, under the pass mark: the list shows the unqualified badge.
     */
    @Test
    public void countdownSubmitsByItselfAndAFailedPaperIsUnqualified() throws Exception {
        ActivityController<ContainerActivity> container = openSyllabus(startLoggedIn("teacher01", "teacher123"), "阶段测验");
        ContainerActivity list = container.get();
        ExamActivity exam = startPaper(list, STAGE_ONE);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        waitUntil(() -> server.server().state().list("examResults").size() == 1);
        JsonNode result = server.server().state().list("examResults").get(0);
        assertTrue(result.path("autoSubmit").asBoolean());
        assertEquals(601, result.path("circleId").asLong());
        assertEquals(0.0, result.path("userScore").asDouble(), 0);

        exam.finish();
        container.pause().resume();
        waitUntil(() -> "得分0".equals(rowText(list, STAGE_ONE, R.id.get_score)));
        assertEquals(R.drawable.icon_unqualified, shadowOf(((android.widget.ImageView) paperRow(list, STAGE_ONE)
                .findViewById(R.id.img_item_qualified)).getDrawable()).getCreatedFromResId());
    }

    /**
     * When the timer's paper is refused (here: handed in already from another device) the exam
     * says why instead of the notice that the paper was handed in.
     */
    @Test
    public void countdownSubmitRefusedByTheServerShowsItsMessage() throws Exception {
        ContainerActivity list = openSyllabus(startLoggedIn("teacher01", "teacher123"), "阶段测验").get();
        ExamActivity exam = startPaper(list, STAGE_ONE);
        ObjectNode elsewhere = server.server().state().list("examResults").addObject();
        elsewhere.put("uuid", "another-device");
        elsewhere.put("username", "teacher01");
        elsewhere.put("examId", 832);
        elsewhere.put("circleId", 601);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        waitUntil(() -> "您已提交过该试卷".equals(toastText()));
        assertEquals(1, server.server().state().list("examResults").size());
        assertFalse(exam.isFinishing());
    }
}
