/*
 * Robolectric tests that check study-progress uploads, course deletion, course-info timing and
 * live leave-time reports against a stub server. The server's State holds JSON lists such as
 * studyLogs, courseSelections and liveLeaveTimes, plus a lastStudyLog node that tests edit
 * directly. After a test calls EventTracker.register(this), the annotated handlers add labels to
 * the shared events list. upload() starts a StudyProgressTask and waits until the events, the
 * counters or the server logs show it has done something. Screens open through LiveScreens and
 * CourseScreens, and tearDown closes them.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commune.data.model.StudyProgress;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.stubserver.State;
import com.nd.enaea.android.testing.StubServerRule;
import com.nd.enaea.android.tracking.event.EventTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static com.nd.enaea.android.edu.study.commune.view.study.CourseScreens.longPress;
import static com.nd.enaea.android.edu.study.commune.view.study.LiveScreens.awaitShown;
import static com.nd.enaea.android.edu.study.commune.view.study.LiveScreens.tapText;
import static com.nd.enaea.android.testing.AppTestSupport.waitUntil;
import static com.nd.enaea.android.testing.ScreenSupport.root;
import static com.nd.enaea.android.testing.ScreenSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the course jobs rest on: study-time conflicts and failures, deleting a course. */
@RunWith(RobolectricTestRunner.class)
public class CourseRulesTest {
    @Rule
    public final StubServerRule server = new StubServerRule();
    private State state;
    /**
     * Shared by the handlers and the assertions, and never cleared, so the checks count over the
     * whole test.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        state = server.server().state();
    }

    @After
    public void tearDown() {
        LiveScreens.closeAll();
    }

    /**
     * Handlers fire only after the test registers this instance with EventTracker.
     */
    @ReceiveEvents(name = "same_a_course_no")
    private void onSameCourse() {
        events.add("same_a_course_no");
    }

    @ReceiveEvents(name = "Study_Progress_Upload_Task_Failure")
    private void onFailure() {
        events.add("failure");
    }

    @ReceiveEvents(name = "updateStudyProgress")
    private void onProgress(StudyProgress progress) {
        events.add("progress " + progress.getResourceId());
    }

    private StudyProgress upload(long contentId) {
        StudyProgress progress = new StudyProgress();
        progress.setResourceId(contentId);
        progress.setCircleId(601);
        progress.setUserName("teacher01");
        // Counts taken before the task starts, so the wait below can tell when something changed.
        int before = events.size();
        // The serialized length of studyLogs marks whether the server accepted a new log.
        long logs = state.list("studyLogs").toString().length();
        new StudyProgressTask(RuntimeEnvironment.getApplication(), progress).start();
        // The conflict and failure counters read 1 when untouched. The conflict test shows this,
        // because its third conflict wraps the counter back to 1.
        awaitShown(() -> events.size() > before || CommuneUtils.getConflictTime(RuntimeEnvironment.getApplication(), progress) != 1
                || CommuneUtils.getFailureTime(RuntimeEnvironment.getApplication(), progress) != 1 || state.list("studyLogs").toString().length() != logs);
        // One more wait, with a condition that is already true, before returning.
        awaitShown(() -> true);
        return progress;
    }

    /**
     * Code 104 (another content studied at the same time) counts 1, 2, 3; the third reports once
     * and starts over. An accepted minute hands the progress on to the study tab.
     */
    @Test
    public void conflictsCountToThreeThenReportTheSameCourseRule() {
        LiveScreens.startLoggedIn();
        EventTracker.register(this);
        // Three conflicting uploads: the conflict counter goes 2, then 3, and on the third upload
        // it goes back to 1 and reports.
        for (int conflict = 2; conflict <= 4; conflict++) {
            // Records that content 8031 was studied just now, so uploading 8021 collides with it.
            ObjectNode other = state.root().with("lastStudyLog").putObject("teacher01");
            other.put("courseContentId", 8031);
            other.put("time", System.currentTimeMillis());
            StudyProgress progress = upload(8021);
            // An effectively final copy that the lambda can capture.
            int expected = conflict;
            awaitShown(() -> CommuneUtils.getConflictTime(RuntimeEnvironment.getApplication(), progress) == (expected == 4 ? 1 : expected));
        }
        awaitShown(() -> events.contains("same_a_course_no"));
        // Exactly one report, even though there were three conflicts.
        assertEquals(1, events.stream().filter("same_a_course_no"::equals).count());
        // None of the conflicting uploads left a log for 8021.
        assertEquals(0, state.list("studyLogs").findValues("courseContentId").stream().filter(id -> id.asLong() == 8021).count());

        // Clearing the other study lets the next upload be accepted and emit updateStudyProgress.
        state.root().with("lastStudyLog").removeAll();
        upload(8021);
        awaitShown(() -> events.contains("progress 8021"));
    }

    /** Refused uploads count up to five failures; the next one reports the failure. */
    @Test
    public void failedUploadsCountToFiveThenReport() {
        LiveScreens.startLoggedIn();
        EventTracker.register(this);
        StudyProgress progress = null;
        // Four refused uploads raise the failure counter 2, 3, 4, 5; the fifth upload, after the
        // loop, reports.
        for (int failures = 2; failures <= 5; failures++) {
            progress = upload(9999);
            // A copy for the lambda, because progress is reassigned on each pass.
            StudyProgress sent = progress;
            int expected = failures;
            awaitShown(() -> CommuneUtils.getFailureTime(RuntimeEnvironment.getApplication(), sent) == expected);
        }
        assertTrue(events.isEmpty());
        upload(9999);
        awaitShown(() -> events.contains("failure"));
    }

    /** Deleting asks the server first whether the course is done, and the confirmation says so. */
    @Test
    public void deletingAskFirstWhetherTheCourseIsDone() throws Exception {
        // Gives content 8051 recorded study time before the screen opens.
        ObjectNode log = state.list("studyLogs").addObject();
        log.put("username", "teacher01");
        log.put("courseContentId", 8051);
        log.put("seconds", 1800);
        ContainerActivity lessons = CourseScreens.openFromLearningCentre("选修课程");
        LessonFragment fragment = (LessonFragment) lessons.getSupportFragmentManager().getFragments().get(0);
        // Moves to the pager's second page, where the long-pressed row is listed.
        fragment.mVpContent.setCurrentItem(1);
        longPress(root(lessons), "信息技术与课堂融合");
        awaitShown(() -> dialogShows(lessons.getString(R.string.sure_to_del_course)));
        // The selection is still there, because only the confirmation has been shown.
        assertEquals(1, state.list("courseSelections").size());
    }

    /**
     * A course whose information answers before its screen is first laid out (a fast network)
     * still shows it in the pages made at that layout: the introduction and the articles.
     */
    @Test
    public void courseInfoAnsweredBeforeThePagesExistStillReachesThem() {
        tapText(root(CourseScreens.openFromLearningCentre("必修课程")), "新课标解读");
        // Only create() runs at first, so the course-info answer can arrive before the screen is
        // laid out.
        ActivityController<CourseStudyActivity> controller = Robolectric.buildActivity(CourseStudyActivity.class,
                LiveScreens.started(CourseStudyActivity.class)).create();
        try {
            // Waits until the answer has filled courseContents, and only then runs the rest of the
            // lifecycle.
            waitUntil(() -> ReflectionHelpers.getField(controller.get(), "courseContents") != null);
            View course = root(controller.start().postCreate(null).resume().visible().get());
            tapText(course, "简介");
            awaitShown(() -> shows(course, "解读新课程标准的理念、目标与内容要求。"));
            tapText(course, "文章");
            awaitShown(() -> shows(course, "核心素养导向的课堂评价（PDF）"));
        } finally {
            // Tears down the controller even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }

    /** A leave time of a recorded or live lesson that the server accepts is handed on, and the call completes. */
    @Test
    public void acceptedLeaveTimeIsHandedOnAndCompletes() {
        MainActivity main = LiveScreens.startLoggedIn();
        List<Object> got = new ArrayList<>();
        // Collects each item's code, any error, and a completion marker. "[0, completed]"
        // therefore means one item with code 0 and no error.
        main.getPresenter().getCourseApi().reportLiveStatus(811, 601, System.currentTimeMillis(), "0")
                .subscribe(entry -> got.add(entry.getCode()), got::add, () -> got.add("completed"));
        // Waits for two entries: the item and the completion marker.
        awaitShown(() -> got.size() >= 2);
        assertEquals("[0, completed]", got.toString());
        assertEquals(1, state.list("liveLeaveTimes").size());
    }

    private static boolean dialogShows(String text) {
        // Robolectric's most recent dialog; the method returns false if there is none or it is no
        // longer showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
    }
}
